/*
 * Hard-codes the build flavor: only isPubfront returns true, so DrawerSections takes its non-Bokon
 * branch.
 */
package com.qualerel.utils;

public class CurrentFlavor {

    public static boolean isBokon() {
        return false;
    }

    public static boolean isEbok() {
        return false;
    }

    public static boolean isPubfront() {
        return true;
    }

    public static boolean isPolitikenBooks() {
        return false;
    }
}
