/*
 * Robolectric tests that drive the library tab through a Device created fresh before each case:
 * log in, open the tab, then check the texts on screen and what the test backend holds for USER.
 * Helpers find a list row or a text by walking the window's view tree and tap by climbing to the
 * nearest ancestor with a click listener. They read from, or type into, views of the latest dialog
 * shown. tap and the long presses end with device.settle(), so the app's pending work has run
 * before the next lookup or assertion. download must run before a book can be read offline or
 * removed from the device.
 */
package com.bokon.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualerel.data.ReaderDataCommon;
import com.qualerel.reader.SingleCollectionActivity;
import com.qualerel.readium.ReadingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Jobs 14-17: the library tab, collections, removing books, library sync. A tall screen shows the whole list. */
@Config(qualifiers = "h1600dp")
public class LibraryTest extends AppTest {
    /**
     * A new Device for each test, set in startDevice; every helper reads the current activity from
     * it and settles it after acting.
     */
    private Device device;

    @Before
    public void startDevice() {
        device = new Device();
    }

    @Test
    public void libraryTabShowsSyncedBooksAndCollections() {
        logIn(device, PASSWORD);
        device.click(R.id.library_bottom_nav);
        List<String> texts = device.visibleTexts();
        // containsAll checks presence, not order; on failure the message prints every visible text
        // so the missing one can be seen.
        assertTrue(texts.toString(), texts.containsAll(List.of("Recently read", "The Quiet Harbour", "The Night Train", "Collections", "Favourites")));
        // the sync also keeps the library in the content provider
        try (Cursor items = RuntimeEnvironment.getApplication().getContentResolver().query(ReaderDataCommon.ArchiveItems.CONTENT_URI, null, null, null, null)) {
            // Only backend entries whose "wish" value is absent or null are counted, so the
            // provider's ArchiveItems table must hold exactly those and no entry that carries a
            // wish value.
            assertEquals(backend.library(USER).stream().filter(i -> i.get("wish") == null).count(), items.getCount());
        }
    }

    @Test
    public void pullToRefreshShowsABookAddedElsewhere() throws Exception {
        logIn(device, PASSWORD);
        device.click(R.id.library_bottom_nav);
        // Checked first, so the later assertion proves that the refresh, not the first sync,
        // brought the book in.
        assertFalse(device.visibleTexts().contains("Sea Stories"));
        // Entry 106 is added on the backend only after the list has loaded, so only a new sync can
        // show it.
        backend.addToLibrary(USER, 106);
        pull(R.id.swipe_refresh_fragment_library);
        assertTrue(device.visibleTexts().toString(), device.visibleTexts().contains("Sea Stories"));
    }

    @Test
    public void downloadedBooksStayAvailableOffline() {
        logIn(device, PASSWORD);
        device.click(R.id.library_bottom_nav);
        // Downloading first gives the offline filter a book to keep.
        download("The Quiet Harbour");
        // The first click turns the offline filter on, leaving only downloaded books; the second
        // click turns it off again.
        device.click(R.id.switch_offline_area);
        assertTrue(device.visibleTexts().contains("The Quiet Harbour"));
        assertFalse(device.visibleTexts().contains("The Night Train"));
        device.click(R.id.switch_offline_area);
        assertTrue(device.visibleTexts().contains("The Night Train"));

        // without a network, after a restart: the switch is forced on and locked, the downloaded book opens
        device.network(false);
        device.launchApp();
        device.click(R.id.library_bottom_nav);
        // Looked up on the activity after the relaunch, since the views from before the restart
        // are gone.
        View offlineSwitch = device.current().findViewById(R.id.switch_offline_button);
        assertTrue(((android.widget.Checkable) offlineSwitch).isChecked());
        assertFalse(offlineSwitch.isEnabled());
        assertFalse(device.visibleTexts().contains("The Night Train"));
        tap(row("The Quiet Harbour"));
        assertTrue(device.current() instanceof ReadingActivity);
    }

    @Test
    public void collectionsAreCreatedFilledRenamedAndDeleted() {
        logIn(device, PASSWORD);
        device.click(R.id.library_bottom_nav);
        // The header item opens the new-collection dialog; its edit text is filled, then
        // button_yes confirms.
        device.click(R.id.create_library_header_item);
        dialogView(R.id.new_collection_edittext, "Holiday");
        tap(dialogView(R.id.button_yes, null));
        assertTrue(device.visibleTexts().contains("Holiday"));
        // A new collection opens on its empty-state text; back returns to the library list.
        tap(row("Holiday"));
        assertTrue(device.visibleTexts().contains("This collection is empty."));
        device.back();

        // The row's more-menu icon opens the book options; the collection is then picked by its
        // name in the latest dialog.
        tap(row("The Locked Room").findViewById(R.id.more_menu_recently_read_item));
        tap(dialogView(R.id.book_options_add_to_collection, null));
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Holiday"));
        // The backend lists the collection under slug "holiday", and its items hold 504, the entry
        // of The Locked Room.
        assertEquals(List.of(504L), items("holiday"));

        tap(row("Holiday"));
        assertTrue(device.current() instanceof SingleCollectionActivity);
        assertTrue(device.visibleTexts().contains("The Locked Room"));
        tap(row("The Locked Room").findViewById(R.id.more_menu_recently_read_item));
        tap(dialogView(R.id.book_options_delete_from_collection, null));
        assertEquals(List.of(), items("holiday"));
        device.back();

        // Favourites already exists, so the rename dialog stays open with an error, which back
        // then dismisses.
        rename("Holiday", "Favourites");
        assertEquals("A collection with this name already exists.", ((TextView) dialogView(R.id.error_info, null)).getText().toString());
        device.back();
        rename("Holiday", "Trips");
        assertTrue(device.visibleTexts().contains("Trips"));
        // The backend keeps slug "holiday" after the rename, so the new name is read through the
        // old slug.
        assertEquals("Trips", collection("holiday").get("name"));

        // A long press opens the collection options dialog; settle runs before dialogView reads
        // the latest dialog.
        row("Trips").performLongClick();
        device.settle();
        tap(dialogView(R.id.colection_options_delete, null));
        assertFalse(device.visibleTexts().contains("Trips"));
        // collection returns null when no slug matches, so this confirms the deletion reached the
        // backend.
        assertNull(collection("holiday"));
    }

    @Test
    public void booksAreRemovedFromTheDeviceAndTheAccount() {
        logIn(device, PASSWORD);
        device.click(R.id.library_bottom_nav);
        download("The Quiet Harbour");
        tap(row("The Quiet Harbour").findViewById(R.id.more_menu_recently_read_item));
        // Removing from the device keeps the book listed; its menu then offers download again and
        // hides delete-from-device.
        tap(dialogView(R.id.book_options_delete_from_device, null));
        tap(row("The Quiet Harbour").findViewById(R.id.more_menu_recently_read_item));
        assertTrue(dialogView(R.id.download_book, null).isShown());
        assertFalse(dialogView(R.id.book_options_delete_from_device, null).isShown());
        device.back();

        // Removing from the account drops entry 502 both from the screen and from the backend
        // library.
        tap(row("Maps of the Old Road").findViewById(R.id.more_menu_recently_read_item));
        tap(dialogView(R.id.book_options_delete_from_account, null));
        assertFalse(device.visibleTexts().contains("Maps of the Old Road"));
        assertTrue(backend.library(USER).stream().noneMatch(i -> Long.valueOf(502).equals(i.get("id"))));
    }

    /** Opens a book from the library, agrees to download it, waits until the reader shows it, and comes back. */
    private void download(String title) {
        tap(row(title));
        // The row opens a dialog whose OK confirms the download.
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK"));
        // resourcePager exists only once the reader has laid out the book, so waiting for it keeps
        // the next check from running too early.
        device.settleUntil(shown -> shown.findViewById(R.id.resourcePager) != null);
        assertTrue(device.current() + " " + device.visibleTexts(), device.current() instanceof ReadingActivity);
        device.back();
    }

    /**
     * Long press, settle, the rename option, the new name, then confirm; the caller checks whether
     * the name was taken or accepted.
     */
    private void rename(String from, String to) {
        row(from).performLongClick();
        device.settle();
        tap(dialogView(R.id.colection_options_rename, null));
        dialogView(R.id.rename_collection_edittext, to);
        tap(dialogView(R.id.button_yes, null));
    }

    /**
     * The first backend collection of USER with this slug, or null when none matches.
     */
    private Map<String, Object> collection(String slug) {
        return backend.collections(USER).stream().filter(c -> slug.equals(c.get("slug"))).findFirst().orElse(null);
    }

    /**
     * Item ids as longs, whatever numeric type the backend map holds them in.
     */
    private List<Long> items(String slug) {
        return ((List<?>) collection(slug).get("items")).stream().map(i -> ((Number) i).longValue()).collect(Collectors.toList());
    }

    /** A person's downward drag on this view, from its top. */
    private void pull(int id) throws Exception {
        View view = device.current().findViewById(id);
        // Every event shares the down time t, and each move's event time is t plus its y, so event
        // times rise with the finger.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Sixteen moves from y=60 to y=810 in steps of 50 carry the finger 800 px down from the
        // press at y=10.
        for (int y = 60; y <= 810; y += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // The finger lifts at t+900, after the last move at t+810, at the same point.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 810, 0));
        // Robolectric draws no frames, so the spinner's animation is ended as its last frame would end it
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (child.getAnimation() != null) {
                // onAnimationEnd is not public, so it is found by reflection on View and made
                // accessible before it is called.
                Method end = View.class.getDeclaredMethod("onAnimationEnd");
                end.setAccessible(true);
                end.invoke(child);
            }
        }
        device.settle();
    }

    private void tap(View view) {
        // A text inside a row usually has no listener of its own, so the climb goes up to the
        // clickable row; the view must lie under some clickable ancestor.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        device.settle();
    }

    /** A view of the dialog on screen; with text, types it in. */
    private static View dialogView(int id, String text) {
        // Always the latest dialog shown, so the tap that opened the dialog must have settled
        // first.
        View view = ShadowDialog.getLatestDialog().findViewById(id);
        if (text != null) {
            ((TextView) view).setText(text);
        }
        return view;
    }

    /** The row of a list on the screen that shows this text. */
    private View row(String text) {
        // Searches the whole decor view of the current activity, so rows of any list on screen are
        // found.
        View row = row(device.current().getWindow().getDecorView(), text);
        if (row == null) {
            throw new AssertionError("no row " + text + " in " + device.visibleTexts());
        }
        return row;
    }

    /**
     * Depth-first: the first child of the first RecyclerView met that holds a matching text is the
     * row, and a RecyclerView's own children are not searched further, so a match inside a nested
     * list returns the outer row.
     */
    private static View row(View view, String text) {
        if (view instanceof RecyclerView) {
            for (int i = 0; i < ((RecyclerView) view).getChildCount(); i++) {
                if (withText(((RecyclerView) view).getChildAt(i), text) != null) {
                    return ((RecyclerView) view).getChildAt(i);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View withText(View view, String text) {
        // The text must match exactly and the view must be shown; a hidden view with the same text
        // is skipped.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
