/*
 * Lists toggleable features and delegates each one's enabled state to FeatureConfig.isEnabled.
 */
package com.qualerel.utils;

public enum Feature {
    LOGIN_AFTER_SUCCESSFUL_SIGNUP,
    AUDIO_STREAMING,
    HAS_MULTIPLE_ONBOARDING_BACKGROUND;

    public boolean isEnabled() {
        return FeatureConfig.isEnabled(this);
    }

    public boolean isDisabled() {
        return !isEnabled();
    }
}
