/*
 * A mutable pair of public integer coordinates, both starting at 0.
 */
package com.cyvotia.app381467.util;

public final class Point
{

    public Point()
    {
    }

    public int x;
    public int y;
}
