/*
 * An empty interface with no methods; ClickDismissListener holds a field of this type.
 */
package com.cyvotia.app381467.util;

public interface Marker
{
}
