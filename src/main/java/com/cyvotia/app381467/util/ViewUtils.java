package com.cyvotia.app381467.util;

import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils
{

    public ViewUtils()
    {
    }

    // Returns one above the largest child id of a ViewGroup, or Integer.MAX_VALUE for other views.
    public static int getMaxChildId(View view)
    {
        int j;
        if(view instanceof ViewGroup)
        {
            ViewGroup viewgroup = (ViewGroup)view;
            int k = viewgroup.getChildCount();
            j = 0;
            for(int l = 0; l < k; l++)
            {
                int id = viewgroup.getChildAt(l).getId();
                if(id > j)
                    j = id;
            }

            if(j < Integer.MAX_VALUE)
                j++;
        } else
        {
            j = Integer.MAX_VALUE;
        }
        return j;
    }
}
