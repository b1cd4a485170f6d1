/*
 * Reports two features as always enabled and passes every other feature to the base class's
 * isEnabled.
 */
package com.qualerel.utils;

public class FeatureConfig extends BaseFeatureConfig {

    public static boolean isEnabled(Feature feature) {
        if (feature == Feature.LOGIN_AFTER_SUCCESSFUL_SIGNUP) {
            return true;
        }
        if (feature == Feature.AUDIO_STREAMING) {
            return true;
        }
        return BaseFeatureConfig.isEnabled(feature);
    }

}
