/*
 * Turns numeric cache result codes into text for display. Two static tables are filled once when
 * the class loads. One maps failure codes to string resource ids, and the other maps every known
 * code to its constant name. getMessage prefers the localized resource text and falls back to the
 * name, so success codes still get readable text.
 */
package com.cyvotia.app381467.cache;

import android.content.Context;

import com.cyvotia.app381467.R;

import java.util.Map;
import java.util.TreeMap;

public final class CacheResults
{
  /**
   * Every code in this table also has an entry in names, so a code reaches the name fallback only
   * when it has no resource.
   */
  private static final Map<Integer, Integer> messageIds = new TreeMap();
  /**
   * This field is not final, but only the static block below writes to it.
   */
  private static Map<Integer, String> names = new TreeMap();

  public static final String getMessage(Context c, int resultCode) {
    // For example, 268435457 yields the RESULT_FAIL_NOT_FOUND resource text, 16777216 yields
    // "SUCCESS", and a code found in neither map yields null.
    return messageIds.get(Integer.valueOf(resultCode)) != null ? c.getString(((Integer)messageIds.get(Integer.valueOf(resultCode))).intValue()) : getResultName(resultCode);
  }

  public static final String getResultName(int resultCode)
  {
    // Returns null for a code that is not in the table.
    String str = (String)names.get(Integer.valueOf(resultCode));

    return str;
  }

  static {
    // Filling happens during class initialization, before any static method can run, so lookups
    // never see partly filled tables.
    messageIds.put(Integer.valueOf(268435457), Integer.valueOf(R.string.RESULT_FAIL_NOT_FOUND));
    messageIds.put(Integer.valueOf(268435472), Integer.valueOf(R.string.RESULT_FAIL_OUT_OF_MEMORY));
    messageIds.put(Integer.valueOf(268435473), Integer.valueOf(R.string.RESULT_FAIL_IO_ERROR));
    messageIds.put(Integer.valueOf(268435712), Integer.valueOf(R.string.RESULT_FAIL_UNKNOWN));
    messageIds.put(Integer.valueOf(268439552), Integer.valueOf(R.string.RESULT_FAIL_TIMEOUT));
    messageIds.put(Integer.valueOf(268439553), Integer.valueOf(R.string.RESULT_FAIL_INVALID_URL));
    messageIds.put(Integer.valueOf(268435713), Integer.valueOf(R.string.RESULT_FAIL_NO_PROVIDER));
    messageIds.put(Integer.valueOf(268439568), Integer.valueOf(R.string.RESULT_FAIL_DATA_TOO_LARGE));
    messageIds.put(Integer.valueOf(268439569), Integer.valueOf(R.string.RESULT_FAIL_INTERNAL_ERROR));
    messageIds.put(Integer.valueOf(268435729), Integer.valueOf(R.string.RESULT_FAIL_BAD_FEED));
    messageIds.put(Integer.valueOf(268439824), Integer.valueOf(R.string.RESULT_FAIL_NO_CONNECTION));

    names.put(Integer.valueOf(268435456), "FAIL");
    names.put(Integer.valueOf(16777216), "SUCCESS");
    names.put(Integer.valueOf(17895697), "RESULT_NEW");
    names.put(Integer.valueOf(16777217), "RESULT_SUCCESS");
    names.put(Integer.valueOf(16777232), "RESULT_SUCCESS_CACHE");
    names.put(Integer.valueOf(16777233), "RESULT_SUCCESS_FILE");
    names.put(Integer.valueOf(268435457), "RESULT_FAIL_NOT_FOUND");
    names.put(Integer.valueOf(268435472), "RESULT_FAIL_OUT_OF_MEMORY");
    names.put(Integer.valueOf(268435473), "RESULT_FAIL_IO_ERROR");
    names.put(Integer.valueOf(268435712), "RESULT_FAIL_UNKNOWN");
    names.put(Integer.valueOf(268435713), "RESULT_FAIL_NO_PROVIDER");
    names.put(Integer.valueOf(268439568), "RESULT_FAIL_DATA_TOO_LARGE");
    names.put(Integer.valueOf(268439552), "RESULT_FAIL_TIMEOUT");
    names.put(Integer.valueOf(268439553), "RESULT_FAIL_INVALID_URL");
    names.put(Integer.valueOf(268439569), "RESULT_FAIL_INTERNAL_ERROR");
    names.put(Integer.valueOf(268435729), "RESULT_FAIL_BAD_FEED");
    names.put(Integer.valueOf(268439824), "RESULT_FAIL_NO_CONNECTION");
  }
}
