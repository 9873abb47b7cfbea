/*
 * Holds an int array whose only entry is the generated attribute id R.attr.intensity.
 */
package com.cyvotia.app381467;

public final class ResourceIds
{

    public ResourceIds()
    {
    }

    public static final int resourceIds[] = {
        R.attr.intensity
    };

}
