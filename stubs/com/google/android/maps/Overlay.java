/*
 * Stand-in for the Google Maps add-on (com.google.android.maps), which no registry serves: a plain
 * view that keeps its overlays and the point it is centred on, and draws no map.
 */
package com.google.android.maps;

public abstract class Overlay {
}
