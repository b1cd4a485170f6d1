/*
 * Keeps a media-style notification for an audio service in step with the service's media session,
 * and turns taps on its buttons into transport commands. The constructor builds a controller from
 * the service's session token and four broadcast PendingIntents. startNotification reads the
 * current metadata and playback state, posts the notification through startForeground, and
 * registers both the controller callback and this receiver. Callback events then rebuild the
 * notification with createNotification, which shares the cached metadata and playbackState fields
 * with the public variant and the play/pause chooser. Button broadcasts come back through
 * onReceive, and stopNotification undoes the registrations, leaves the foreground and stops the
 * service.
 */
package com.qualerel.mediaplayer.others;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.RemoteException;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.bokon.android.R;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qualerel.mediaplayer.playback.PlaybackManager;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.ui.audiobook.normalplayer.NormalPlayerAudioBookActivity;
import com.qualerel.utils.gui.GuiUtils;

import timber.log.Timber;

/**
 * One instance is both the broadcast target of the notification buttons and the owner of the
 * controller callback; it is registered as a receiver only while started.
 */
public class MediaNotificationManager extends BroadcastReceiver {
    private static final int NOTIFICATION_ID = 412;
    private static final int REQUEST_CODE = 100;
    private static final String NOTIFICATION_CHANNEL = "CHANNEL_01";
    /**
     * Supplies the session token, the Context for intents and resources, and foreground control.
     */
    private final AudioPlaybackService service;
    private final NotificationManager notificationManager;
    private final PendingIntent pauseIntent;
    private final PendingIntent playIntent;
    private final PendingIntent nextIntent;
    private final PendingIntent previousIntent;
    private final int notificationColor;
    /**
     * True from a successful startNotification until stopNotification; the callback and the
     * cover-image target read it as well.
     */
    private boolean started;

    private static final String ACTION_PAUSE = "com.qualerel.mediaplayer.pause";
    private static final String ACTION_PLAY = "com.qualerel.mediaplayer.play";
    private static final String ACTION_RW = "com.qualerel.mediaplayer.rw";
    private static final String ACTION_FF = "com.qualerel.mediaplayer.ff";
    private static final String OPEN_APP = "openAppIntent";

    /**
     * Taken from the current controller and replaced whenever the session token changes.
     */
    private MediaControllerCompat.TransportControls transportControls;

    /**
     * Last metadata seen from the controller; createNotification returns null while it or
     * playbackState is null.
     */
    private MediaMetadataCompat metadata;
    private MediaSessionCompat.Token sessionToken;
    private MediaControllerCompat controller;
    private PlaybackStateCompat playbackState;

    public MediaNotificationManager(AudioPlaybackService service) throws RemoteException {
        started = false;
        this.service = service;
        // Instance field initializers have already run, so callback exists here, but started is
        // false, so the callback is not registered yet.
        updateSessionToken();

        notificationColor = ReaderApplication.getAppContext().getResources().getColor(R.color.menu_bg_u);

        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        String pkg = this.service.getPackageName();

        // All four share one request code but differ by action, so the system keeps them apart;
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same action, and
        // setPackage limits delivery to this app.
        pauseIntent = PendingIntent.getBroadcast(this.service, REQUEST_CODE,
                new Intent(ACTION_PAUSE).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT);
        playIntent = PendingIntent.getBroadcast(this.service, REQUEST_CODE,
                new Intent(ACTION_PLAY).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT);
        previousIntent = PendingIntent.getBroadcast(this.service, REQUEST_CODE,
                new Intent(ACTION_RW).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT);
        nextIntent = PendingIntent.getBroadcast(this.service, REQUEST_CODE,
                new Intent(ACTION_FF).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT);

        // Clear any notifications left over from an earlier run.
        notificationManager.cancelAll();
    }

    /**
     * Posts the notification and starts tracking the session to keep it
     * updated.
     */
    public void startNotification() {
        if (!started) {
            // Snapshot of the session; if either value is null no notification is built, nothing
            // is registered and started stays false, so a later call can try again.
            metadata = controller.getMetadata();
            playbackState = controller.getPlaybackState();

            Notification notification = createNotification();
            if (notification != null) {
                // Registration happens only once a notification exists, which keeps it paired with
                // the started flag that stopNotification checks.
                controller.registerCallback(callback);
                IntentFilter filter = new IntentFilter();
                filter.addAction(ACTION_FF);
                filter.addAction(ACTION_PAUSE);
                filter.addAction(ACTION_PLAY);
                filter.addAction(ACTION_RW);
                service.registerReceiver(this, filter);
                // Uses the same ID that every later notify and startForeground call replaces.
                service.startForeground(NOTIFICATION_ID, notification);
                started = true;
            }
        }
    }

    /**
     * Removes the notification and stops tracking the session.
     */
    public void stopNotification() {
        if (started) {
            // Cleared first so the cover-image target and any callback still running see the
            // stopped state.
            started = false;
            controller.unregisterCallback(callback);
            try {
                notificationManager.cancel(NOTIFICATION_ID);
                service.unregisterReceiver(this);
            } catch (IllegalArgumentException ignored) {
                // ignore if the receiver is not registered.
            }
            // Passing true also removes the notification before the service is told to stop
            // itself.
            service.stopForeground(true);
            service.stopSelf();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action == null) {
            return;
        }

        switch (action) {
            case ACTION_PAUSE:
                transportControls.pause();
                break;
            case ACTION_PLAY:
                {
                    // Example: at position 5400 ms the player seeks to 4400 before playing; at 600
                    // ms the result is -400, clamped to 0. With no controller, play is sent
                    // without a seek.
                    int currentPosition = 0;
                    if (controller != null) {
                        // Resume one second before the current position, never before the start
                        currentPosition = (int) controller.getPlaybackState().getPosition() - 1000;
                        if (currentPosition < 0) {
                            currentPosition = 0;
                        }
                        controller.getTransportControls().seekTo(currentPosition);
                    }
                    transportControls.play();
                    break;
                }
            case ACTION_RW:
                // Skips 30 seconds back through PlaybackManager; ACTION_FF skips 30 seconds
                // forward.
                PlaybackManager.sendSkipSecondsAction(transportControls, -30);
                break;
            case ACTION_FF:
                PlaybackManager.sendSkipSecondsAction(transportControls, 30);
                break;
        }
    }

    /**
     * Update the state based on a change on the session token. Called either when
     * we are running for the first time or when the media session owner has destroyed the session
     * (see {@link android.support.v4.media.session.MediaControllerCompat.Callback#onSessionDestroyed()})
     */
    private void updateSessionToken() throws RemoteException {
        MediaSessionCompat.Token freshToken = service.getSessionToken();
        // True when a token appears for the first time or differs from the held one, including
        // becoming null; an unchanged token leaves everything as it is.
        if (sessionToken == null && freshToken != null ||
                sessionToken != null && !sessionToken.equals(freshToken)) {
            if (controller != null) {
                // Detaches from the old controller before it is replaced so events from the old
                // session stop arriving.
                controller.unregisterCallback(callback);
            }
            sessionToken = freshToken;
            if (sessionToken != null) {
                controller = new MediaControllerCompat(service, sessionToken);
                transportControls = controller.getTransportControls();
                // Re-registers only if already started; before that, startNotification does the
                // registration.
                if (started) {
                    controller.registerCallback(callback);
                }
            }
        }
    }

    private PendingIntent createContentIntent(MediaMetadataCompat description) {
        final String folderBookPath = description.getString("__CUSTOM_METADATA_BOOK_FOLDER__");
        Intent openUI;
        long dbBookId = description.getLong("__CUSTOM_METADATA_BOOK_ID__");
        // getLong yields 0 when the key is absent; a nonzero id opens the player without
        // arguments, otherwise the folder path is passed.
        if (dbBookId != 0) {
            openUI = NormalPlayerAudioBookActivity.newIntent(service);
        } else {
            openUI = NormalPlayerAudioBookActivity.newIntent(service, folderBookPath);
        }
        // SINGLE_TOP reuses a player activity already on top, and FLAG_UPDATE_CURRENT refreshes
        // the extras of an existing matching PendingIntent.
        openUI.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(service, REQUEST_CODE, openUI,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private Notification createNotification() {
        // Callers check for null and skip posting until both values are cached.
        if (metadata == null || playbackState == null) {
            return null;
        }

        NotificationCompat.Builder notificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new NotificationCompat.Builder(service, NOTIFICATION_CHANNEL);
        } else {
            notificationBuilder = new NotificationCompat.Builder(service);
        }

        final NotificationCompat.Action previousAction = new NotificationCompat.Action(
                R.drawable.ic_rewind_notification,
                service.getString(R.string.label_previous),
                previousIntent
        );
        // Pause or play depending on the cached playback state.
        final NotificationCompat.Action playPauseAction = addPlayPauseAction(notificationBuilder);
        final NotificationCompat.Action nextAction = new NotificationCompat.Action(
                R.drawable.ic_forward_notification,
                service.getString(R.string.label_next),
                nextIntent
        );

        MediaDescriptionCompat description = metadata.getDescription();

        // Default large icon, shown until the cover loads asynchronously.
        Bitmap art = BitmapFactory.decodeResource(service.getResources(),
                R.drawable.status_bar_icon);

        String uri = null;
        if (description.getIconUri() != null) {
            // Cover URL sized for the player; loaded asynchronously below
            uri = description.getIconUri().toString();
            if (!TextUtils.isEmpty(uri)) {
                // Formatted to the player cover height; TargetForNotification rebuilds the current
                // URL the same way so the two strings can be compared.
                uri = GuiUtils.getFormatedImageUri(uri, (int) ReaderApplication.getAppContext().getResources().getDimension(R.dimen.media_player_cover_image_height));
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance with no sound and a single-zero vibration pattern, so updates to the
            // player notification stay quiet.
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL, "MUSIC_CHANNEL",
                    NotificationManager.IMPORTANCE_LOW);

            notificationBuilder.setChannelId(chan.getId());
            NotificationManager service = this.service.getSystemService(NotificationManager.class);

            chan.enableVibration(true);
            chan.setVibrationPattern(new long[]{0});
            chan.setSound(null, null);
            service.createNotificationChannel(chan);
        }

        // Compact index 1 is play/pause, because the actions are added as previous, play/pause,
        // next.
        notificationBuilder
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setShowActionsInCompactView(1)
                        .setMediaSession(sessionToken))
                .setColor(notificationColor)
                .setSmallIcon(R.drawable.status_bar_icon)
                .setShowWhen(false)
                .setUsesChronometer(false)
                .setContentIntent(createContentIntent(metadata))
                .setContentTitle(description.getTitle())
                .setContentText(description.getSubtitle())
                .setLargeIcon(art)
                .setPublicVersion(getPublicNotification());

        notificationBuilder.addAction(previousAction);
        notificationBuilder.addAction(playPauseAction);
        notificationBuilder.addAction(nextAction);

        // Sets the timestamp and ongoing flag; it has to run before build to affect the result.
        setNotificationPlaybackState(notificationBuilder);
        if (!TextUtils.isEmpty(uri)) {
            // The notification is built and returned now with the default art; the target later
            // re-posts it with the cover if the track has not changed.
            GuiUtils.getPicassoLocalCacheRequest(uri, R.drawable.book_cover_placeholder).into(new TargetForNotification(notificationBuilder, uri));
        }
        return notificationBuilder.build();
    }

    /**
     * Same null guard as createNotification; builds a reduced lock-screen version with only the
     * play/pause action and public visibility.
     */
    private Notification getPublicNotification() {
        if (metadata == null || playbackState == null) {
            return null;
        }

        NotificationCompat.Builder notificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new NotificationCompat.Builder(service, NOTIFICATION_CHANNEL);
        } else {
            notificationBuilder = new NotificationCompat.Builder(service);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Same channel id as createNotification, but with a different name and default
            // importance.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL,
                    "NOTIFICATION_CHANNEL_NAME",
                    NotificationManager.IMPORTANCE_DEFAULT);

            notificationBuilder.setChannelId(notificationChannel.getId());

            notificationManager.createNotificationChannel(notificationChannel);
        }
        final NotificationCompat.Action playPauseAction = addPlayPauseAction(notificationBuilder);

        MediaDescriptionCompat description = metadata.getDescription();

        notificationBuilder
                .setColor(notificationColor)
                .setSmallIcon(R.drawable.status_bar_icon)
                .setShowWhen(false)
                .setUsesChronometer(false)
                .setContentIntent(createContentIntent(metadata))
                .setContentTitle(description.getTitle())
                .setContentText(description.getSubtitle())
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        notificationBuilder.addAction(playPauseAction);

        setNotificationPlaybackState(notificationBuilder);
        return notificationBuilder.build();
    }

    public boolean isStarted() {
        return started;
    }

    private NotificationCompat.Action addPlayPauseAction(NotificationCompat.Builder builder) {
        String label;
        int icon;
        PendingIntent intent;
        // Playing or buffering offers pause; paused and every other state, such as stopped or
        // error, offer play.
        switch (playbackState.getState()) {
            case PlaybackStateCompat.STATE_PLAYING:
            case PlaybackStateCompat.STATE_BUFFERING:
                label = service.getString(R.string.label_pause);
                icon = R.drawable.notification_pause_icon;
                intent = pauseIntent;
                break;
            case PlaybackStateCompat.STATE_PAUSED:
            default:
                label = service.getString(R.string.label_play);
                icon = R.drawable.notification_play_icon;
                intent = playIntent;
                break;
        }
        return new NotificationCompat.Action(icon, label, intent);
    }

    private void setNotificationPlaybackState(NotificationCompat.Builder builder) {
        // Without a state, or when not started, the service leaves the foreground (true removes
        // the notification) and no timestamp or ongoing flag is set.
        if (playbackState == null || !started) {
            service.stopForeground(true);
            return;
        }
        // Example: playing at 90000 ms gives when = now − 90000, the moment playback would have
        // begun; show-when and the chronometer stay off, so it is not displayed.
        if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING
                && playbackState.getPosition() >= 0) {
            builder
                    .setWhen(System.currentTimeMillis() - playbackState.getPosition())
                    .setShowWhen(false)
                    .setUsesChronometer(false);
        } else {
            builder
                    .setWhen(0)
                    .setShowWhen(false)
                    .setUsesChronometer(false);
        }

        // Make sure that the notification can be dismissed by the user when we are not playing:
        builder.setOngoing(playbackState.getState() == PlaybackStateCompat.STATE_PLAYING);
    }

    /**
     * Sets the loaded cover as the notification's large icon if it still matches
     * the current metadata.
     */
    class TargetForNotification extends SimpleTarget<BitmapDrawable> {
        /**
         * Kept so the notification can be rebuilt with the loaded bitmap.
         */
        private final NotificationCompat.Builder builder;
        private final String url;

        TargetForNotification(NotificationCompat.Builder builder, String url) {
            this.builder = builder;
            this.url = url;
        }

        @Override
        public void onResourceReady(BitmapDrawable resource, Transition<? super BitmapDrawable> transition) {
            try {
                // Applies the bitmap only if still started and the current cover URL, formatted as
                // in createNotification, equals the URL this load was made for. A late load for a
                // previous track is dropped.
                if (started && metadata != null && metadata.getDescription().getIconUri() != null) {
                    String currentUrl = metadata.getDescription().getIconUri().toString();
                    String currentUrlModif = GuiUtils.getFormatedImageUri(currentUrl, (int) ReaderApplication.getAppContext().getResources().getDimension(R.dimen.media_player_cover_image_height));
                    if (currentUrlModif.equalsIgnoreCase(url)) {

                        builder.setLargeIcon(resource.getBitmap());
                        // Same ID, so the posted notification is replaced in place.
                        notificationManager.notify(NOTIFICATION_ID, builder.build());
                    }
                }
            } catch (NullPointerException e) {
                // A null anywhere in this chain is logged and the image is skipped.
                Timber.e(e);
            }
        }
    }


    // Receives callbacks from the MediaController to keep the notification in sync
    // with the playback state and the metadata.
    private final MediaControllerCompat.Callback callback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            // firstRemove is true when the old state carried the unknown-error code and the new
            // one is STOPPED; that STOPPED then skips the stop branch and falls to the last else,
            // which re-posts the notification.
            boolean firstRemove = playbackState != null && playbackState.getErrorCode() == PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR
                    && state.getState() == PlaybackStateCompat.STATE_STOPPED;

            // Stored before branching so createNotification builds from the new state.
            playbackState = state;

            if (!firstRemove && (state.getState() == PlaybackStateCompat.STATE_STOPPED
                    || state.getState() == PlaybackStateCompat.STATE_NONE)) {
                stopNotification();
            } else if (state.getState() == PlaybackStateCompat.STATE_PAUSED) {
                // false keeps the notification posted while the service leaves the foreground;
                // setOngoing(false) then lets the user dismiss it.
                service.stopForeground(false);
                Notification notification = createNotification();
                if (notification != null) {
                    notificationManager.notify(NOTIFICATION_ID, notification);
                }
            } else if (state.getState() == PlaybackStateCompat.STATE_PLAYING) {
                Notification notification = createNotification();
                if (notification != null) {
                    // Playing puts the service back in the foreground with a fresh notification.
                    service.startForeground(NOTIFICATION_ID, notification);
                }

            } else {
                // Covers buffering, error and any other state, and the STOPPED case let through by
                // firstRemove.
                Notification notification = createNotification();
                if (notification != null) {
                    notificationManager.notify(NOTIFICATION_ID, notification);
                }
            }
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat newMetadata) {
            // Stored first so the rebuild uses the new title and cover; null metadata makes
            // createNotification return null and nothing is posted.
            metadata = newMetadata;
            Notification notification = createNotification();
            if (notification != null) {
                notificationManager.notify(NOTIFICATION_ID, notification);
            }
        }

        @Override
        public void onSessionDestroyed() {
            super.onSessionDestroyed();
            try {
                // Builds a controller for the new token; on RemoteException the previous
                // controller fields stay as they were.
                updateSessionToken();
            } catch (RemoteException ignored) {
            }
        }
    };
}
