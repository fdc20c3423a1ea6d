/*
 * Reads the server_url string resource once in onCreate and keeps it in a static field, so any
 * class can get it through getServerURL.
 */
package com.soltevio.mcent.referearn.application;

import android.app.Application;

import com.soltevio.mcent.referearn.R;

/**
 * Holds the SOAP service address, read from the server_url setting when the app starts.
 */
public class ReferEarnApplication extends Application {

    /**
     * This stays null until the application's onCreate has run.
     */
    private static String serverURL;

    @Override
    public void onCreate() {
        super.onCreate();
        serverURL = getString(R.string.server_url);
    }

    public static String getServerURL() {
        return serverURL;
    }
}
