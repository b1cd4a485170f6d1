/*
 * Reads and writes the WebView cookie string for the app's base domain through the platform
 * CookieManager.
 */
package com.qualerel.utils;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.qualerel.data.remote.BaseDomainProvider;

public class CookieUtils {

    public static String getQualerelSessionCookie(Context context) {
        // syncCookie calls CookieSyncManager.getInstance, which throws unless createInstance has
        // already run in the process. Expired cookies are removed before the cookie string is
        // read.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeExpiredCookie();

        String cookieString = cookieManager.getCookie(BaseDomainProvider.get());
        return cookieString;
    }

    public static void syncCookie(String cookieString, Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(BaseDomainProvider.get(), cookieString);
        CookieSyncManager.getInstance().sync();
    }
}
