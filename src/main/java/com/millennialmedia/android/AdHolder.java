/*
 * Holds one AdCache reference, set once by the constructor.
 */
package com.millennialmedia.android;

final class AdHolder {
    
    private AdCache adUnit;
    
    AdHolder(AdCache adCache) {
        adUnit = adCache;
    }
}
