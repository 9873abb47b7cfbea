/*
 * Finds a child id for a view that is above every existing child id.
 */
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
        int maxId;
        if(view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup)view;
            int count = group.getChildCount();
            // Starting at 0 ignores negative ids such as View.NO_ID, and a group with no children
            // returns 1.
            maxId = 0;
            for(int i = 0; i < count; i++)
            {
                int id = group.getChildAt(i).getId();
                if(id > maxId)
                    maxId = id;
            }

            // The guard stops overflow: if a child's id is Integer.MAX_VALUE, that same value is
            // returned rather than wrapping to a negative number.
            if(maxId < Integer.MAX_VALUE)
                maxId++;
        } else
        {
            maxId = Integer.MAX_VALUE;
        }
        return maxId;
    }
}
