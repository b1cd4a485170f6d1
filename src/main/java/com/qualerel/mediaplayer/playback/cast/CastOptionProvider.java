/*
 * Supplies the Cast framework's options: a media notification with rewind, play/pause, forward and
 * stop-casting actions and a 30-second skip step. AudioBookActivity is both the notification's
 * target and the expanded controller, and images come from an ImagePicker subclass. The resulting
 * CastOptions carry the receiver application id used to start sessions.
 */
package com.qualerel.mediaplayer.playback.cast;

import android.content.Context;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.common.images.WebImage;
import com.qualerel.ui.audiobook.AudioBookActivity;

import java.util.Arrays;
import java.util.List;

public class CastOptionProvider implements OptionsProvider {

    @Override
    public CastOptions getCastOptions(Context context) {
// Showing "rewind", "play/pause" and "forward" buttons on the compat slots.
        int[] compatButtonActionsIndices = new int[] {0, 1, 2 };

// Building a notification options instance with the above-defined button preferences.
        NotificationOptions notificationOptions = new NotificationOptions.Builder()
                .setActions(Arrays.asList(MediaIntentReceiver.ACTION_REWIND, MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,  MediaIntentReceiver.ACTION_FORWARD, MediaIntentReceiver.ACTION_STOP_CASTING ),

                        compatButtonActionsIndices)
                .setSkipStepMs(30000)
                .setTargetActivityClassName(AudioBookActivity.class.getName())
                .build();

        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .setImagePicker(new QualerelMediaPicker())
                .setExpandedControllerActivityClassName(AudioBookActivity.class.getName())
                .build();
        // The receiver application id string selects which receiver app a Cast session launches.
        return new CastOptions.Builder()
                .setReceiverApplicationId("CC1AD845")
                .setCastMediaOptions(mediaOptions)
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // No session types beyond the default Cast session are added.
        return null;
    }

    /**
     * Overrides onPickImage but returns the default choice from the superclass.
     */
    private class QualerelMediaPicker extends ImagePicker {
        @Override
        public WebImage onPickImage(MediaMetadata mediaMetadata, ImageHints type) {
            return super.onPickImage(mediaMetadata, type);
        }
    }
}
