/*
 * Checks once, by reflection at class load, whether Context declares getExternalFilesDir(String),
 * and exposes the answer through getSupported.
 */
package com.cyvotia.app381467.storage;

public final class StorageSupport
{
  private static boolean supported = false;

  static {
    try {
      Class clz = Class.forName("android.content.Context");
      clz.getDeclaredMethod("getExternalFilesDir", new Class[] { String.class });
      supported = true;
    }
    catch (ClassNotFoundException e) {
      // If Context itself cannot be found, class initialization fails rather than reporting false.
      throw new RuntimeException(e);
    }
    catch (NoSuchMethodException e) {
      // platform without getExternalFilesDir: stays unsupported
    }
  }

  public static boolean getSupported() {
    return supported;
  }
}
