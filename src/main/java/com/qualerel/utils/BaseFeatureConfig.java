/*
 * Reports a feature as enabled only when it is HAS_MULTIPLE_ONBOARDING_BACKGROUND.
 */
package com.qualerel.utils;

public abstract class BaseFeatureConfig {
    public static boolean isEnabled(Feature feature) {
        return feature == Feature.HAS_MULTIPLE_ONBOARDING_BACKGROUND;
    }
}
