package com.millennialmedia.android;

final class AdHolder {
    
    private AdCache adUnit;
    
    AdHolder(AdCache adGen) {
        // The byte argument only selects the private constructor and is ignored.
        this(adGen, (byte)0);
    }
    
    
    private AdHolder(AdCache adGen, byte temp) {
        adUnit = adGen;
    }
}
