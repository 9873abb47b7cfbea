/*
 * Empty abstract base type with no members for size-change listeners.
 */
package com.cyvotia.app381467.ui;

public abstract class OnSizeChangeListener {
}
