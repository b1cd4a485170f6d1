/*
 * Robolectric tests that log in, download a book from the library and drive the reader, checking
 * the position slider, the texts on screen, the page web view's CSS properties and the test
 * backend. openFromLibrary brings each test to an open EPUB or PDF and returns the reader
 * activity; position and page then read its state. Touch helpers dispatch down and up events, and
 * click helpers call performClick. Each returns the activity in front after device.settle(), so
 * callers can check where the action led. runWork drives WorkManager's unique work until it
 * finishes and requires that it succeeded.
 */
package com.bokon.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.material.slider.Slider;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.qualerel.database.MigrationV6ToV7;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.ui.MainActivity;

import org.junit.Test;
import org.readium.r2.navigator.R2WebView;
import org.readium.r2.navigator.pager.R2PageFragment;
import org.readium.r2.navigator.pager.R2PagerAdapter;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Reading: EPUB and PDF, bookmarks, finishing and rating, and the migration of books older versions downloaded. */
@Config(qualifiers = "h1200dp")
public class ReaderTest extends AppTest {
    /**
     * The EPUB that most tests open.
     */
    private static final String BOOK = "The Quiet Harbour";

    /** The process ends: the next test's app gets new app-wide singletons (credentials, reader), as a new process would. */
    @Test
    public void epubOpensAtSavedPlaceAndKeepsWhereTheReaderWent() {
        Device device = new Device();
        Activity reader = openFromLibrary(device, BOOK);
        // the server's progress (0.2 of 33 positions) places the reader
        assertEquals(6, position(reader), 0);
        assertTrue(device.visibleTexts().containsAll(List.of(BOOK, "Chapter 1")));

        // Three taps at 90% of the width go forward and one at 10% goes back, so from 6 the net
        // two steps reach 8.
        for (int i = 0; i < 3; i++) {
            tap(device, page(reader), 0.9f);
        }
        tap(device, page(reader), 0.1f);
        assertEquals(8, position(reader), 0);
        assertTrue(device.visibleTexts().contains("Chapter 2"));

        // jump_to_btn opens the contents list, where the chapter title is tapped.
        device.click(R.id.jump_to_btn);
        clickText(device, "Chapter 4");
        assertEquals(18, position(reader), 0);
        assertTrue(device.visibleTexts().contains("Chapter 4"));

        Slider slider = reader.findViewById(R.id.positionListOnLight);
        // With 33 positions the slider spans 1..33 over 32 steps, so value 24 lies (24-1)/32 of
        // the track width past the side padding.
        tapAt(device, slider, slider.getTrackSidePadding() + slider.getTrackWidth() * (24 - 1) / 32f);
        assertEquals(24, position(reader), 0);
        assertTrue(device.visibleTexts().contains("Chapter 5"));

        // Back leaves the reader; its last position must survive for the reopen below.
        device.back();
        // the main screen shows again, with the book just read in its status bar
        View bar = device.current().findViewById(R.id.expand_btn);
        assertTrue(device.visibleTexts().toString(), bar != null && bar.isShown() && device.visibleTexts().contains("Start reading"));
        // Reopening the book must land on 24, the last place reached rather than the server's
        // starting place.
        reader = clickText(device, BOOK);
        assertEquals(24, position(reader), 0);
    }

    @Test
    public void readingSettingsAndFontReachThePageAndStay() {
        Device device = new Device();
        Activity reader = openFromLibrary(device, BOOK);
        device.click(R.id.menu_reader_settings);
        // font_size_plus raises the size shown to 125%; font_container opens the list in which PT
        // Serif is picked.
        clickInDialog(device, R.id.font_size_plus);
        clickInDialog(device, R.id.font_container);
        clickText(device, "PT Serif");
        assertTrue(device.visibleTexts().containsAll(List.of("125%", "PT Serif")));
        // The size reaches the page as the --USER__fontSize CSS property of the page's web view.
        assertEquals("125%", page(reader).getProperties().get("--USER__fontSize"));

        // Two backs close the settings dialog and the reader, so reopening must restore the size
        // and font from what was saved.
        device.back();
        device.back();
        reader = clickText(device, BOOK);
        device.click(R.id.menu_reader_settings);
        assertTrue(device.visibleTexts().containsAll(List.of("125%", "PT Serif")));
        assertEquals("125%", page(reader).getProperties().get("--USER__fontSize"));
    }

    @Test
    public void bookmarkIsListedAndSyncedWithTheServer() {
        Device device = new Device();
        openFromLibrary(device, BOOK);
        device.click(R.id.create_bookmark);
        List<Map<String, Object>> marks = backend.bookmarks(USER);
        assertEquals(1, marks.size());
        // page_index is the opening position, 6, sent as a string; libraryitem points at entry
        // 501.
        assertEquals("6", marks.get(0).get("page_index"));
        assertEquals("/api/v3/library-items/501/", marks.get(0).get("libraryitem"));

        device.click(R.id.jump_to_btn);
        clickText(device, "Bookmarks");
        assertTrue(device.visibleTexts().containsAll(List.of("Page 6", "Chapter 1")));
        device.back();

        // A second press at the same place removes the bookmark, and the removal reaches the
        // server.
        device.click(R.id.create_bookmark);
        assertEquals(List.of(), backend.bookmarks(USER));
    }

    @Test
    public void finishedBookIsRatedReportedAndRemovedFromTheDevice() {
        Device device = new Device();
        openFromLibrary(device, BOOK);
        device.click(R.id.menu_more_options);
        clickInDialog(device, R.id.book_finish_content);
        // the user's earlier review is shown to edit
        assertTrue(device.visibleTexts().contains("Could not put it down."));
        ((SimpleRatingBar) dialogView(R.id.bookRatingBar)).setRating(3);
        ((TextView) dialogView(R.id.comment)).setText("Good, slow start.");
        // the finish screen and the reader close on the main screen
        assertTrue(clickInDialog(device, R.id.save_btn) instanceof MainActivity);
        // The first review of USER is the one the finish dialog edited.
        Map<String, Object> review = backend.reviews(USER).get(0);
        assertEquals(3L, review.get("rating"));
        assertEquals("Good, slow start.", review.get("content"));
        assertEquals(true, backend.library(USER).get(0).get("finished"));
        // Finishing deletes the book's file, leaving the downloads directory empty.
        assertEquals(0, downloads().list().length);
    }

    @Test
    public void pdfTurnsPagesJumpsAndResumes() {
        Device device = new Device();
        Activity reader = openFromLibrary(device, "Maps of the Old Road");
        // The PDF slider counts pages from 1, so the first page is 1.
        assertEquals(1, position(reader), 0);
        // A tap at 90% of the PDF view's width turns to the next page.
        tap(device, reader.findViewById(R.id.pdf_view), 0.9f);
        assertEquals(2, position(reader), 0);
        device.click(R.id.jump_to_btn);
        clickText(device, "Page 5");
        assertEquals(5, position(reader), 0);

        // Back closes the reader; reopening must resume at page 5.
        device.back();
        reader = clickText(device, "Maps of the Old Road");
        assertEquals(5, position(reader), 0);
    }

    @Test
    public void migrationRegistersBooksAnOlderVersionDownloaded() throws Exception {
        Device device = new Device();
        logIn(device, PASSWORD);
        device.click(R.id.library_bottom_nav);
        // a book file as the older version left it, with no download record
        try (InputStream in = new URL("http://127.0.0.1:" + backend.port() + "/files/sample/104.pdf").openStream()) {
            // Saved as 104.pdf in downloads(), named by the book's id.
            Files.copy(in, new File(downloads(), "104.pdf").toPath());
        }
        // migrate works on the download database directly; no request is given to runWork, so it
        // only waits for the work that migrate enqueued.
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        new MigrationV6ToV7(workManager).migrate(ReaderApplication.getAppComponent().provideBookRepository()
                .getBookDownloadRepository().getDatabase().getOpenHelper().getWritableDatabase());
        runWork(device, "migrateDownloadedBooks", null);

        Activity reader = clickText(device, "Maps of the Old Road");
        assertTrue(device.visibleTexts().toString(), device.visibleTexts().containsAll(List.of("Maps of the Old Road (sample)", "Page 1")));
        // The slider's upper bound is the page count of the migrated file.
        assertEquals(2, ((Slider) reader.findViewById(R.id.positionListOnLight)).getValueTo(), 0);
    }

    /** Logs in, downloads the book from the library (confirming the phone's metered network) and opens it. */
    static Activity openFromLibrary(Device device, String title) {
        logIn(device, PASSWORD);
        device.click(R.id.library_bottom_nav);
        clickText(device, title);
        clickText(device, "OK");
        // Waits until either an EPUB pager or a PDF view exists and returns the activity that
        // holds it.
        return device.settleUntil(shown -> shown.findViewById(R.id.resourcePager) != null || shown.findViewById(R.id.pdf_view) != null);
    }

    static File downloads() {
        // App-private directory "unlimited" opened in mode 0, private to the app, where the tests
        // find downloaded book files.
        return RuntimeEnvironment.getApplication().getDir("unlimited", 0);
    }

    /** Waits while WorkManager runs the unique work (enqueued first when given) until it ends, then lets the app run. */
    static void runWork(Device device, String name, OneTimeWorkRequest request) {
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        if (request != null) {
            // REPLACE drops any earlier work under this name, so the state read later is this
            // request's.
            workManager.enqueueUniqueWork(name, ExistingWorkPolicy.REPLACE, request);
        }
        // A finished state covers success, failure and cancellation, so the wait ends either way
        // and the next line demands success.
        device.settleUntil(shown -> state(workManager, name).isFinished());
        assertEquals(WorkInfo.State.SUCCEEDED, state(workManager, name));
        device.settle();
    }

    private static WorkInfo.State state(WorkManager workManager, String name) {
        try {
            // The first WorkInfo under the unique name; get() blocks on the future, and any
            // failure, including an empty list, is rethrown as IllegalStateException.
            return workManager.getWorkInfosForUniqueWork(name).get().get(0).getState();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static float position(Activity reader) {
        // A float: a reading position in an EPUB, a page number in a PDF.
        return ((Slider) reader.findViewById(R.id.positionListOnLight)).getValue();
    }

    /** The web view of the page on screen. */
    static R2WebView page(Activity reader) {
        ViewPager pager = reader.findViewById(R.id.resourcePager);
        // The adapter's fragment list is indexed by the pager's current item to reach the fragment
        // of the page on screen.
        return ((R2PageFragment) ((R2PagerAdapter) pager.getAdapter()).getMFragments().get(pager.getCurrentItem())).getWebView();
    }

    /** A finger tap at this fraction of the width the view fills on screen, in its middle. */
    static Activity tap(Device device, View view, float fraction) {
        // The fraction applies to the parent's width: 0.9 of a 1000 px parent taps at x=900.
        return tapAt(device, view, ((View) view.getParent()).getWidth() * fraction);
    }

    static Activity tapAt(Device device, View view, float x) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        // Down and up 50 ms apart at one point, at the view's vertical middle, read as a tap, not
        // a drag or a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        return device.settle();
    }

    private static View dialogView(int id) {
        return Device.topDialog().findViewById(id);
    }

    private static Activity clickInDialog(Device device, int id) {
        // Clicks the view itself without climbing to a parent, so the id must be that of the
        // clickable view.
        dialogView(id).performClick();
        return device.settle();
    }

    /** Taps the text on screen (a dialog's first), as a person does. */
    static Activity clickText(Device device, String text) {
        // Matches the whole text exactly, not a part of it.
        Predicate<View> shows = v -> v instanceof TextView && text.equals(((TextView) v).getText().toString());
        Dialog dialog = Device.topDialog();
        // The top dialog is searched first, and the activity's window only when the dialog has no
        // such text.
        View view = dialog != null ? first(dialog.getWindow().getDecorView(), shows) : null;
        view = view != null ? view : first(device.current().getWindow().getDecorView(), shows);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + device.visibleTexts());
        }
        // The climb reaches the first ancestor with a click listener, the way a touch on a label
        // reaches its clickable row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        return device.settle();
    }

    private static View first(View view, Predicate<View> test) {
        // A hidden view returns null without its children being searched; a shown match is
        // returned before its children are checked.
        if (!view.isShown() || test.test(view)) {
            return view.isShown() ? view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
