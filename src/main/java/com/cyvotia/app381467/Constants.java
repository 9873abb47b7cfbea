/*
 * An empty final class with a public no-argument constructor and no members.
 */
package com.cyvotia.app381467;

public final class Constants
{

    public Constants()
    {
    }
}
