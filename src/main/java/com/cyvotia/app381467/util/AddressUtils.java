package com.cyvotia.app381467.util;

import android.location.Address;

public final class AddressUtils
{

    public AddressUtils()
    {
    }

    public static final String formatAddress(Address address)
    {
        StringBuilder stringbuilder = new StringBuilder();
        if(!Strings.isNullOrEmpty(address.getFeatureName()))
        {
            stringbuilder.append(address.getFeatureName());
            stringbuilder.append(" ");
        }
        for(int i = 0; i <= address.getMaxAddressLineIndex(); i++)
            if(!Strings.isNullOrEmpty(address.getAddressLine(i)))
            {
                stringbuilder.append(address.getAddressLine(i));
                stringbuilder.append(" ");
            }

        if(!Strings.isNullOrEmpty(address.getLocality()))
        {
            stringbuilder.append(address.getLocality());
            stringbuilder.append(" ");
        }
        if(!Strings.isNullOrEmpty(address.getAdminArea()))
        {
            stringbuilder.append(address.getAdminArea());
            stringbuilder.append(" ");
        }
        if(!Strings.isNullOrEmpty(address.getCountryName()))
        {
            stringbuilder.append(address.getCountryName());
            stringbuilder.append(" ");
        }
        return stringbuilder.toString().trim();
    }
}
