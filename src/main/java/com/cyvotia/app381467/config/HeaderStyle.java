/*
 * Holds header and row colours plus an optional header image flag parsed from the configuration,
 * and applies the header to an activity's title bar. ConfigLoader fills it through the setters;
 * until then, backgrounds are white and text colours black. applyTitleBar reads only the header
 * background colour and the image flag, choosing between a text title and a bundled image by
 * orientation and flag.
 */
package com.cyvotia.app381467.config;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvotia.app381467.R;

public final class HeaderStyle
{
    private int headerBgColor = Color.WHITE;
    private int sectionHeaderBgColor = Color.WHITE;
    private int headerTitleBgColor = Color.BLACK;
    private int rowDescColor = Color.BLACK;
    private int rowTitleColor = Color.BLACK;
    /**
     * CSS-style text for the row title colour, set by ConfigLoader as "rgb(r,g,b)"; the default
     * here is a hex string instead.
     */
    private String rowTitleColorText = "#000000";
    private String headerImage;
    private boolean hasHeaderImage = false;

    public void setHeaderBgColor(int aHeaderBgColor)
    {
        headerBgColor = aHeaderBgColor;
    }
    
    public void setSectionHeaderBgColor(int aSectionHeaderBgColor)
    {
        sectionHeaderBgColor = aSectionHeaderBgColor;
    }
    
    public void setHeaderTitleBgColor(int aHeaderTitleBgColor)
    {
        headerTitleBgColor = aHeaderTitleBgColor;
    }

    public int getRowDescColor()
    {
        return rowDescColor;
    }

    public void setRowDescColor(int aRowDescColor)
    {
        rowDescColor = aRowDescColor;
    }

    public int getRowTitleColor()
    {
        return rowTitleColor;
    }

    public void setRowTitleColor(int aRowTitleColor)
    {
        rowTitleColor = aRowTitleColor;
    }
    
    public String getRowTitleColorText()
    {
        return rowTitleColorText;
    }

    public void setRowTitleColorText(String aRowTitleColorText)
    {
        rowTitleColorText = aRowTitleColorText;
    }
    
    public void setHasHeaderImage(boolean aHasHeaderImage)
    {
        hasHeaderImage = aHasHeaderImage;
    }

    public void setHeaderImage(String aHeaderImage)
    {
        headerImage = aHeaderImage;
    }

    /**
     * Needs an activity whose layout contains the titletext and titleimage views, since both are
     * used without a null check. In landscape, both views are hidden and the window goes full
     * screen. In portrait, a true hasHeaderImage shows the R.drawable.header resource, not the
     * headerImage name; otherwise the title text is shown on headerBgColor.
     */
    public void applyTitleBar(Activity activity, String title)
    {
        
        TextView titleText = (TextView)activity.findViewById(R.id.titletext);
        ImageView titleImage = (ImageView) activity.findViewById(R.id.titleimage);
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            titleImage.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        else
        { 
            if(hasHeaderImage) {
                titleText.setVisibility(View.GONE);
                titleImage.setImageResource(R.drawable.header);
                titleImage.setVisibility(View.VISIBLE);
            } else {
                titleImage.setVisibility(View.GONE);
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(title);
                titleText.setBackgroundColor(headerBgColor);
            }
        }
    }

}
