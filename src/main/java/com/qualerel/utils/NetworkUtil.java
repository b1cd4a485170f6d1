/*
 * Answers connectivity questions from the platform's active network info, and splits header lines
 * into a name and a value.
 */
package com.qualerel.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.util.Pair;

public class NetworkUtil {
    public static boolean isConnected(Context context) {

        // A null context counts as offline rather than failing.
        if (context == null)
            return false;
        ConnectivityManager cm = getConnectivityManager(context);
        // This is null when no network is active, and both checks then return false.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());

    }

    public static boolean isOnMobileConnection(Context context) {

        if (context == null)
            return false;
        ConnectivityManager cm = getConnectivityManager(context);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE);

    }

    private static ConnectivityManager getConnectivityManager(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm;

    }

    public static Pair<String, String> parseHeader(String h) {
        // Splits at the first colon only, so "Host: a:b" gives ("Host", "a:b"). With no colon it
        // returns two empty strings. A null h throws.
        int i = h.indexOf(':');
        if (i == -1) {
            return new Pair<String,  String>("", "");
        }
        return new Pair<String,  String>(h.substring(0, i), h.substring(i + 1).trim());
    }
}
