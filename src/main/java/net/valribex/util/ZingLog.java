/*
 * Static warn and error logging. While debug is set, messages go to the Android Log under a fixed
 * tag; otherwise they print to standard output with a W/ or E/ prefix. The flag never changes
 * within this class.
 */
package net.valribex.util;

import android.util.Log;

public final class ZingLog {
  private static boolean debug = true;
  
  public static void warn(String msg) {
    if (debug) {
      Log.w("Zing: ", msg);  
    }
    else {
      System.out.println("W/Zing:  " + msg);
    }
  }
  
  public static void error(String msg) {
    if (debug) {
      Log.e("Zing: ", msg);  
    }
    else {
      System.out.println("E/Zing:  " + msg);
    }
  }
}
