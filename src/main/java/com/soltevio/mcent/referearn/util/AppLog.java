/*
 * Wraps Android Log so that info and error output can be switched off separately by two static
 * flags, both set on.
 */
package com.soltevio.mcent.referearn.util;

import android.util.Log;

/**
 *
 * For logging purpose
 */
public class AppLog {

    /**
     * No code here changes these flags.
     */
    private static boolean infoEnabled = true;
    private static boolean errorEnabled = true;


    /**
     * Log Error Messages.
     */
    public static void e(String tag, String message) {
        if (errorEnabled)
            Log.e(tag, message);
    }


    /**
     * Log Info Messages.
     */
    public static void i(String tag, String message) {
        if (infoEnabled) {
            Log.i(tag, message);
        }
    }
	
}
