/*
 * Shared SimpleDateFormat patterns. rfcDateFormat is fixed to English, so day and month names do
 * not follow the device locale; the others use the default locale.
 */
package com.cyvotia.app381467.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateFormats
{

    public DateFormats()
    {
    }

    public static final DateFormat rfcDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
    public static final DateFormat shortDateFormat = new SimpleDateFormat("dd MMM yyyy h:mm a");
    private static DateFormat timeFormat = new SimpleDateFormat("h:mm a");
    private static DateFormat monthDayFormat = new SimpleDateFormat("MM/dd h:mm a");

}
