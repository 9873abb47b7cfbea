/*
 * Builds a single-line, space-separated text from an Address's feature name, address lines,
 * locality, admin area and country.
 */
package com.cyvotia.app381467.util;

import android.location.Address;

public final class AddressUtils
{

    public AddressUtils()
    {
    }

    /**
     * Each part is appended with a trailing space only when Strings.isNullOrEmpty rejects it,
     * which also drops the literal text "null". The loop uses <= because getMaxAddressLineIndex
     * gives the last index, and it returns -1 when there are no lines, so the loop is skipped.
     */
    public static final String formatAddress(Address address)
    {
        StringBuilder builder = new StringBuilder();
        if(!Strings.isNullOrEmpty(address.getFeatureName()))
        {
            builder.append(address.getFeatureName());
            builder.append(" ");
        }
        for(int i = 0; i <= address.getMaxAddressLineIndex(); i++)
            if(!Strings.isNullOrEmpty(address.getAddressLine(i)))
            {
                builder.append(address.getAddressLine(i));
                builder.append(" ");
            }

        if(!Strings.isNullOrEmpty(address.getLocality()))
        {
            builder.append(address.getLocality());
            builder.append(" ");
        }
        if(!Strings.isNullOrEmpty(address.getAdminArea()))
        {
            builder.append(address.getAdminArea());
            builder.append(" ");
        }
        if(!Strings.isNullOrEmpty(address.getCountryName()))
        {
            builder.append(address.getCountryName());
            builder.append(" ");
        }
        // trim removes the final trailing space; an address with every part missing yields an
        // empty string.
        return builder.toString().trim();
    }
}
