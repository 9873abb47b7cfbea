/*
 * Stand-in for the Socialize SDK's action bar options, which no registry serves.
 */
package com.socialize.ui.actionbar;

public class ActionBarOptions {

    public void setAddScrollView(boolean addScrollView) {
    }
}
