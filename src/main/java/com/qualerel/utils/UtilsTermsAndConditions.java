/*
 * Offers a terms-and-conditions check whose body is empty, so calling it has no effect.
 */
package com.qualerel.utils;

import android.app.Activity;

public class UtilsTermsAndConditions {

    public static void checkTermsAndConditions(final Activity activity){
    }
}
