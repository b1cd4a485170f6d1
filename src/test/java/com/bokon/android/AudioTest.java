/*
 * Drives the audiobook player end to end under Robolectric through Device. Each test logs in,
 * opens the library tab and taps a book title to open the player, then checks two things: the
 * playback state read from the activity's media controller, and the texts on screen. The helpers
 * clickText and clickIn tap a view and then call settle, so the app's looper, services and started
 * activities run before anything is asserted. The offline test stops the shared backend and starts
 * it again on the same port in its finally block.
 */
package com.bokon.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualerel.reader.BaseActivity;
import com.qualerel.ui.audiobook.carplayer.CarPlayerAudioBookActivity;
import com.qualerel.ui.audiobook.normalplayer.NormalPlayerAudioBookActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import server.BackendServer;

/** Audiobooks: the player on a device whose media session service and speaker work (see MediaSystem). */
@Config(qualifiers = "h1600dp", shadows = {MediaSystem.SessionService.class, MediaSystem.PlatformController.class, MediaSystem.Speaker.class})
public class AudioTest extends AppTest {
    /** Job 24: the library opens the player, which resumes at the saved second (22) and plays; pause; skip 30 s on and back. */
    @Test
    public void playsAudiobookFromLibraryAtSavedPosition() {
        // The Device constructor binds the app's media browser services, so the player's media
        // controller can connect once the book opens.
        Device device = new Device();
        logIn(device, PASSWORD);
        device.click(R.id.library_bottom_nav);
        Activity player = clickText(device, "The Night Train");
        assertTrue(player instanceof NormalPlayerAudioBookActivity);
        assertTrue(device.visibleTexts().toString(), device.visibleTexts().containsAll(java.util.List.of("The Night Train", "Ann Larsen")));
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state(player).getState());
        long resumed = state(player).getPosition();
        // The lower bound is the saved second in milliseconds. The upper bound leaves room for the
        // seconds played while settle runs the looper.
        assertTrue("resumed at " + resumed, resumed >= 22000 && resumed < 40000);

        device.click(R.id.play_pause_button);
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state(player).getState());
        long paused = state(player).getPosition();
        device.settle();
        // settle advances the looper clock further, and a paused position must not move with it.
        assertEquals(paused, state(player).getPosition());
        // The label shows whole seconds, because timeText truncates: 25400 ms formats as second
        // 25.
        assertEquals(timeText(paused), ((TextView) player.findViewById(R.id.textTimePass)).getText().toString());

        // the skips go to a whole second from the player's own position, which the pause may leave a second past the
        // one shown, and the player lands on it to within its seek precision
        device.click(R.id.forward_30_button);
        long forward = state(player).getPosition();
        // With the delta of 1: paused at 25400 gives 25 + 30 = 55, and a forward position of 55900
        // gives 55.9, which passes.
        assertEquals(paused / 1000 + 30, forward / 1000.0, 1);
        device.click(R.id.backward_30_button);
        // forward / 1000 is integer division (55900 gives 55, minus 30 gives 25), and the rounding
        // lets 24998 ms count as second 25.
        assertEquals(forward / 1000 - 30, Math.round(state(player).getPosition() / 1000.0));
    }

    /** Job 24: sleep timer, the notification's pause, timer reset, speed, and the mini player on the main screen. */
    @Test
    public void timerSpeedNotificationAndMiniPlayer() {
        Device device = new Device();
        logIn(device, PASSWORD);
        device.click(R.id.library_bottom_nav);
        Activity player = clickText(device, "The Night Train");

        device.click(R.id.sleeptimer_section);
        clickText(device, "5 minutes");
        // The countdown has already run a little while the app settled, so the counter shows 4 and
        // some seconds, not 5:00.
        assertTrue(text(player, R.id.sleeptimer_counter), text(player, R.id.sleeptimer_counter).matches("4:[0-5][0-9]"));
        NotificationManager notifications = player.getSystemService(NotificationManager.class);
        // The first posted notification is taken to be the player's, and its title is the book's.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("The Night Train", shown.extras.getString(Notification.EXTRA_TITLE));
        // Sending the PendingIntent of the notification's second action plays the part of a tap on
        // it; settle then lets the session handle it.
        send(shown.actions[1].actionIntent);
        device.settle();
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state(player).getState());

        device.click(R.id.sleeptimer_section);
        // clickIn looks only in the dialog on top, where the timer's reset button is.
        clickIn(device, R.id.reset_button);
        assertEquals("Off", text(player, R.id.sleeptimer_counter));
        device.click(R.id.speed_section);
        clickText(device, "1.5x");
        // The chosen speed has to reach the session's playback state, not only the label at
        // speed_value.
        assertEquals(1.5f, state(player).getPlaybackSpeed(), 0);
        assertEquals("1.5x", text(player, R.id.speed_value));

        // Back leaves the player for the main screen. Its mini player uses the same
        // play_pause_button id, which device.click now finds in the new current activity.
        Activity main = device.back();
        assertTrue(device.visibleTexts().toString(), device.visibleTexts().contains("The Night Train"));
        device.click(R.id.play_pause_button);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state(main).getState());
        device.click(R.id.play_pause_button);
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state(main).getState());
    }

    /** Job 25: a bookmark with a comment at the second heard is sent to the server and listed under the player's marks. */
    @Test
    public void bookmarkWithCommentReachesServer() {
        Device device = new Device();
        logIn(device, PASSWORD);
        device.click(R.id.library_bottom_nav);
        Activity player = clickText(device, "The Night Train");
        // Pausing fixes the position, so the second read next is the one the bookmark records.
        device.click(R.id.play_pause_button);
        // Integer division: 31750 ms gives second 31.
        long second = state(player).getPosition() / 1000;

        device.click(R.id.add_bookmark_button);
        assertTrue(device.visibleTexts().contains(timeText(second * 1000)));
        clickIn(device, R.id.add_comment_button);
        // device.type and device.click search the current activity, so the comment field is
        // expected outside the dialog.
        device.type(R.id.note, "Platform scene");
        device.click(R.id.save_btn);
        // Once the comment is saved, the bookmark dialog, still on top, shows the comment in place
        // of its add-comment label.
        assertEquals("Platform scene", ((TextView) Device.topDialog().findViewById(R.id.add_comment_button)).getText().toString());
        clickIn(device, R.id.save_button);

        List<Map<String, Object>> saved = backend.bookmarks(USER);
        assertEquals(saved.toString(), 1, saved.size());
        assertEquals("annotation", saved.get(0).get("type"));
        assertEquals("Platform scene", saved.get(0).get("text"));
        // The server may hand page_index back as a floating-point number such as 31.0, so it is
        // compared as text with ".0" dropped; it holds seconds, not milliseconds.
        assertEquals(String.valueOf(second), String.valueOf(saved.get(0).get("page_index")).replace(".0", ""));
        // Tapping this view opens the player's list of marks; settle lets it show before the texts
        // are read.
        player.findViewById(R.id.image_jump_to_menu).performClick();
        device.settle();
        assertTrue(device.visibleTexts().toString(), device.visibleTexts().contains("Platform scene"));
    }

    /** Job 26: the player's "Car mode" opens the car player on the same book and session: pause, 30 s on and back, play. */
    @Test
    public void carModeControlsTheSameBook() {
        Device device = new Device();
        logIn(device, PASSWORD);
        device.click(R.id.library_bottom_nav);
        Activity player = clickText(device, "The Night Train");
        Menu menu = ((androidx.appcompat.widget.Toolbar) player.findViewById(R.id.toolbar)).getMenu();
        MenuItem carMode = null;
        // Keeps the last menu item titled "Car mode"; if there is none, carMode stays null.
        for (int i = 0; i < menu.size(); i++) {
            carMode = "Car mode".contentEquals(menu.getItem(i).getTitle()) ? menu.getItem(i) : carMode;
        }
        // Runs the item as a tap would, and settle then starts the activity the app asks for and
        // returns it.
        menu.performIdentifierAction(carMode.getItemId(), 0);
        Activity car = device.settle();
        assertTrue(car instanceof CarPlayerAudioBookActivity);
        assertTrue(device.visibleTexts().contains("The Night Train"));

        device.click(R.id.image_view_play_pause_car_player);
        // The first player's controller is read after a tap on the car player, so a pause here
        // shows that both screens drive one session.
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state(player).getState());
        assertEquals(timeText(state(car).getPosition()), text(car, R.id.text_view_car_player_current_time));
        device.click(R.id.view_forward_clickable_area_car_player);
        long forward = state(player).getPosition();
        device.click(R.id.view_rewind_clickable_area_car_player);
        // Same whole-second arithmetic as the skips on the normal player.
        assertEquals(forward / 1000 - 30, Math.round(state(player).getPosition() / 1000.0));
        device.click(R.id.image_view_play_pause_car_player);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state(player).getState());
    }

    /**
     * Job 28: the player's more menu keeps the book for offline listening; once playback was stopped while it played
     * (as from the lock screen), with no network and no server, the book plays from the device, resuming at the second
     * where it was stopped.
     */
    @Test
    public void keepsAudiobookOfflineAndPlaysIt() throws Exception {
        Device device = new Device();
        logIn(device, PASSWORD);
        device.click(R.id.library_bottom_nav);
        Activity player = clickText(device, "The Night Train");
        device.click(R.id.play_pause_button);
        device.click(R.id.book_info);
        clickIn(device, R.id.switch_text_availability_offline);
        String downloaded = player.getString(R.string.dialog_more_menu_downloaded);
        // The download takes no fixed time, so settle is repeated until the downloaded label
        // shows, within ten times the settle limit.
        device.settleUntil(shown -> device.visibleTexts().contains(downloaded));
        assertTrue(device.visibleTexts().toString(), device.visibleTexts().contains(downloaded));

        device.back();
        // The first back closes the more menu dialog, and the second leaves the player for the
        // main screen.
        Activity main = device.back();
        device.click(R.id.play_pause_button);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state(main).getState());
        // The position before the stop is the second the offline player has to resume from.
        long stopped = state(main).getPosition();
        ((BaseActivity) main).getSupportMediaController().getTransportControls().stop();
        // The port is kept so the finally block can start a server at the same address.
        int port = backend.port();
        backend.stop();
        try {
            // network(false) clears the active network and calls onLost on every registered
            // network callback before settling.
            device.network(false);
            device.click(R.id.library_bottom_nav);
            player = clickText(device, "The Night Train");
            assertTrue(player + " " + device.visibleTexts(), player instanceof NormalPlayerAudioBookActivity);
            // An array, so the anonymous callback can write to it; -1 means no playing state has
            // been seen yet.
            long[] resumed = {-1};
            ((BaseActivity) player).getSupportMediaController().registerCallback(new MediaControllerCompat.Callback() {
                @Override
                public void onPlaybackStateChanged(PlaybackStateCompat state) {
                    // Only the first playing state is kept: its position is where playback
                    // resumed, before it moves on.
                    if (resumed[0] < 0 && state.getState() == PlaybackStateCompat.STATE_PLAYING) {
                        resumed[0] = state.getPosition();
                    }
                }
            });
            device.click(R.id.play_pause_button);
            assertEquals(PlaybackStateCompat.STATE_PLAYING, state(player).getState());
            // The app keeps whole seconds, and a seek may land a millisecond before one.
            assertTrue("resumed at " + resumed[0] + ", stopped at " + stopped, Math.round(resumed[0] / 1000.0) >= stopped / 1000);
            long playing = state(player).getPosition();
            device.settle();
            assertEquals(PlaybackStateCompat.STATE_PLAYING, state(player).getState());
            // The position grows across a settle, which shows the local file really plays with no
            // server.
            assertTrue(state(player).getPosition() > playing);
        } finally {
            // The backend field again points at a running server once the test has ended.
            backend = BackendServer.start(port);
        }
    }

    // Reads the last state the activity's media controller holds, so every activity that connects
    // to the session sees the same playback.
    private static PlaybackStateCompat state(Activity player) {
        return ((BaseActivity) player).getSupportMediaController().getPlaybackState();
    }

    private static String timeText(long ms) {
        // Truncates milliseconds to whole seconds (25999 gives 25) and formats them with the app's
        // own formatter, so the result equals the on-screen label.
        return com.qualerel.utils.TimeUtils.formatToUse((int) (ms / 1000));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void send(android.app.PendingIntent intent) {
        try {
            intent.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            // Turns the checked exception into a test failure that keeps the cause.
            throw new AssertionError(e);
        }
    }

    /** Taps the view with this id in the dialog shown, then lets the app run. */
    static Activity clickIn(Device device, int id) {
        Device.topDialog().findViewById(id).performClick();
        return device.settle();
    }

    /** Taps the view showing this text (or its nearest parent that listens for taps), then lets the app run. */
    static Activity clickText(Device device, String text) {
        Dialog dialog = Device.topDialog();
        // The dialog on top is searched first, so a text shown both there and on the activity is
        // tapped in the dialog.
        View view = dialog != null ? find(dialog.getWindow().getDecorView(), text) : null;
        view = view != null ? view : find(device.current().getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + device.visibleTexts());
        }
        // Climbs from the text to the nearest ancestor with a click listener, such as from a row's
        // title to the row, stopping at the window root.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return device.settle();
    }

    // Depth-first in child order, skipping hidden subtrees. It returns the first TextView whose
    // whole text equals the given text, untrimmed.
    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
