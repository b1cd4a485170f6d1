/*
 * Robolectric tests that drive the store screens through a Device helper and check the results
 * against the backend object's library and account data. Each test builds a fresh Device, logs in
 * with PASSWORD, and then moves around by clicking view ids or by tapping texts found in any
 * window. It then checks the order of the visible texts, the contents of the popups, the intents
 * handed out and the flags on the user's library entries. Two tests change shared backend state,
 * maxLimit and the account map, and put it back in a finally block.
 */
package com.bokon.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.qualerel.reader.BookDetailsActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Jobs 9-13: home, store layouts, book lists, search and book details, from a logged-in start. */
@Config(qualifiers = "w411dp-h2400dp")
public class StoreTest extends AppTest {

    /** Taps the shown text (in any window: screen, dialog, popup), as a finger on it would. */
    private static Activity tap(Device device, String text) {
        // Every window root is searched, not only the current activity, so texts in dialogs and
        // popups can be tapped too.
        List<View> hits = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) find(root, text, hits);
        // The message lists both the screen's texts and the popup texts, so a failure shows what
        // could have been tapped instead.
        if (hits.isEmpty()) throw new AssertionError("no " + text + " in " + device.visibleTexts() + popupTexts());
        // The last match wins: the one from the last window root listed and, within it, the last
        // in depth-first order.
        View view = hits.get(hits.size() - 1);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        // The activity on top after settling is returned, so a test can check which screen the tap
        // opened.
        return device.settle();
    }

    private static void find(View view, String text, List<View> hits) {
        // isShown is false when the view or any ancestor is not visible, so whole hidden subtrees
        // are skipped.
        if (!view.isShown()) return;
        // The match is exact after trimming, so "View all" does not match a longer label that
        // contains it.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) hits.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), text, hits);
        }
    }

    /** Texts of the popup windows on screen (search suggestions). */
    private static List<String> popupTexts() {
        List<String> texts = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            // Popup windows are recognised only by their root's class name containing "Popup".
            // Dialogs and the activity's own window are left out.
            if (root.getClass().getName().contains("Popup")) collect(root, texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        // Empty TextViews are skipped, so the list holds only words that can be seen.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static void back(Device device) {
        // The back press goes straight to the current activity rather than through a key event.
        // settle then lets the resulting navigation finish.
        device.current().onBackPressed();
        device.settle();
    }

    /** The texts appear on screen in this order. */
    private static void assertShownInOrder(Device device, String... texts) {
        List<String> shown = device.visibleTexts();
        int at = -1;
        for (String text : texts) {
            // Each text is looked up only after the previous match, and other texts may sit in
            // between. For shown [A, B, A, C] and texts A, A, C: A is found at 0 (at=0); the next
            // A is index 1 of [B, A, C], so at=0+1+1=2; C is index 0 of [C], so at=3.
            int next = shown.subList(at + 1, shown.size()).indexOf(text);
            assertTrue(text + " after position " + at + " in " + shown, next >= 0);
            // at becomes the absolute position of the match, so a repeated text (such as "Crime",
            // "Crime") must appear that many times.
            at += next + 1;
        }
    }

    private static boolean holds(String kind, long product) {
        for (Map<String, Object> item : backend.library(USER)) {
            // The product id is read as a Number, so an Integer or a Long id both compare. The
            // flag counts only when it is exactly Boolean.TRUE, so a missing or null flag gives
            // false.
            if (((Number) item.get("product")).longValue() == product && Boolean.TRUE.equals(item.get(kind))) return true;
        }
        return false;
    }

    private static void search(Device device, String query) {
        device.type(R.id.search_src_text, query);
        ((TextView) device.current().findViewById(R.id.search_src_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        device.settle();
    }

    @Test
    public void homeShowsReadingListBannersAndServerRows() {
        Device device = new Device();
        logIn(device, PASSWORD);
        assertShownInOrder(device, "Continue reading", "Bestsellers", "New books", "E-book picks", "Audiobook picks");
        // the reading list holds the five books of the library
        View cover = device.current().findViewById(R.id.book_progress_bar);
        // The reading list is found through a view inside one of its items: two parents up from
        // the progress bar is the RecyclerView. Its adapter count is the number of books in the
        // list.
        assertEquals(5, ((androidx.recyclerview.widget.RecyclerView) cover.getParent().getParent()).getAdapter().getItemCount());

        ViewPager2 banners = device.current().findViewById(R.id.banner_image_recycler_view);
        assertEquals(3, banners.getAdapter().getItemCount());
        // the first banner leads to the list it links to
        ((ViewGroup) ((ViewGroup) banners.getChildAt(0)).getChildAt(0)).performClick();
        device.settle();
        assertShownInOrder(device, "Summer reads", "Winter Letters", "A Garden in the City", "Sea Stories");
    }

    @Test
    public void storeLayoutsForEbooksAudiobooksAndNestedLayouts() {
        Device device = new Device();
        logIn(device, PASSWORD);
        device.click(R.id.ebooks_toolbar_menu_item);
        assertShownInOrder(device, "E-books", "E-book picks", "Crime", "Summer reads");
        assertFalse(device.visibleTexts().contains("Bestsellers"));

        // the Crime row links to a layout of its own
        List<String> shown = device.visibleTexts();
        int viewAll = 0;
        // Exactly one "View all" comes before "Crime". That is why the second match in tree order,
        // hits.get(1), is taken as the Crime row's link.
        for (String text : shown.subList(0, shown.indexOf("Crime"))) viewAll += text.equals("View all") ? 1 : 0;
        assertEquals(1, viewAll);
        List<View> hits = new ArrayList<>();
        find(device.current().getWindow().getDecorView(), "View all", hits);
        hits.get(1).performClick();
        device.settle();
        // The nested layout repeats "Crime", once as the page title and once as its row's title,
        // followed by its own "View all" and prices.
        assertShownInOrder(device, "Crime", "Crime", "View all", "99 DKK", "109 DKK", "129 DKK");
        assertFalse(device.visibleTexts().contains("E-book picks"));
        tap(device, "View all"); // its row lists the books of the Crime list
        assertShownInOrder(device, "Crime", "The Quiet Harbour", "The Locked Room", "The Night Train");

        // These back presses return through the screens opened from the e-book store before the
        // audiobooks tab is chosen.
        back(device);
        back(device);
        back(device);
        device.click(R.id.audiobooks_toolbar_menu_item);
        assertShownInOrder(device, "Audiobooks", "Audiobook picks");
        assertFalse(device.visibleTexts().contains("E-book picks"));
    }

    @Test
    public void bookListLoadsEveryPageAndSorts() {
        // Capping the page size at 3 means the list's books arrive over several requests. The full
        // list appearing below shows that the later pages were fetched.
        backend.maxLimit = 3;
        try {
            Device device = new Device();
            logIn(device, PASSWORD);
            List<View> hits = new ArrayList<>();
            find(device.current().getWindow().getDecorView(), "View all", hits);
            hits.get(1).performClick(); // New books: 8 books in pages of 3
            device.settle();
            // The first order is the list as the server gives it. The one after choosing Price
            // comes from the app's sort.
            assertShownInOrder(device, "New books", "Members' Evening", "The Locked Room", "Sea Stories", "The Night Train",
                    "The Quiet Harbour", "Winter Letters", "A Garden in the City", "Maps of the Old Road");

            device.click(R.id.options);
            tap(device, "Price");
            assertShownInOrder(device, "New books", "Members' Evening", "Winter Letters", "Sea Stories", "The Quiet Harbour",
                    "The Locked Room", "A Garden in the City", "The Night Train", "Maps of the Old Road");
        } finally {
            // Reset in finally so that a failed assertion does not leave the cap on for the tests
            // that follow.
            backend.maxLimit = 1000;
        }
    }

    @Test
    public void searchShowsCategoriesSuggestionsAndFilteredResults() {
        Device device = new Device();
        logIn(device, PASSWORD);
        device.click(R.id.search_bottom_nav);
        assertShownInOrder(device, "Browse", "Crime", "Fiction", "Non-fiction", "History");
        tap(device, "Crime");
        assertShownInOrder(device, "Crime", "The Quiet Harbour", "The Night Train", "The Locked Room");
        back(device);

        // Focusing the empty search field opens the suggestion popup. Its first line is a heading,
        // followed by the recommended searches.
        device.current().findViewById(R.id.search_src_text).requestFocus();
        device.settle();
        assertEquals(Arrays.asList("Recommended searches", "crime", "winter", "Ann Larsen", "garden"), popupTexts());
        device.type(R.id.search_src_text, "harb");
        device.settle();
        // Once text is typed, the popup holds only the matches for it.
        assertEquals(Arrays.asList("The Quiet Harbour"), popupTexts());

        search(device, "ann");
        assertShownInOrder(device, "The Night Train", "The Quiet Harbour");
        device.click(R.id.image_filters_fragment_search_result);
        // Choosing Price in the filter panel and closing the panel reverses the two results of the
        // search for "ann".
        tap(device, "Price");
        device.click(R.id.image_view_close_fragment_search_filters);
        assertShownInOrder(device, "The Quiet Harbour", "The Night Train");

        // the E-books tab leaves audiobooks out
        back(device);
        // The search is repeated after switching to the E-books tab so the same query can be
        // compared across tabs.
        device.click(R.id.e_books_top_bar_item);
        search(device, "ann");
        assertTrue(device.visibleTexts().contains("The Quiet Harbour"));
        assertFalse(device.visibleTexts().contains("The Night Train"));
    }

    @Test
    public void bookDetailsShowDataSampleAndBuyOpensWebPayment() {
        Device device = new Device();
        logIn(device, PASSWORD);
        // The tap reaches the row holding this price. The returned activity shows that it opened
        // the details screen.
        assertTrue(tap(device, "119 DKK") instanceof BookDetailsActivity);
        assertShownInOrder(device, "A Garden in the City", "Maria Berg", "Sample", "Buy e-book", "119 DKK", "149 DKK",
                "How to grow herbs and vegetables in a small city space.", "Growing food on a balcony", "Green Page",
                "Non-fiction", "9788700000103");
        // A missing field printed through string concatenation would show as the word "null", so
        // none may appear.
        assertFalse(device.visibleTexts().contains("null"));

        device.click(R.id.sample_button);
        // Asking for the sample adds product 103 to the user's library as a sample entry.
        assertTrue(holds("is_sample", 103));
        assertTrue(device.visibleTexts().contains("Start reading"));

        device.click(R.id.button_buy);
        // The purchase is handed out as a VIEW intent, so the last intent the Device recorded is
        // the payment page.
        Intent payment = device.handedOut().get(device.handedOut().size() - 1);
        assertEquals(Intent.ACTION_VIEW, payment.getAction());
        assertTrue(payment.getDataString(), payment.getDataString().contains("/payment/"));
        for (Map<String, Object> item : backend.library(USER)) {
            // Opening the payment page must not put a non-sample copy of 103 in the library; only
            // the server's payment step may.
            assertFalse(((Number) item.get("product")).longValue() == 103 && !Boolean.TRUE.equals(item.get("is_sample")));
        }
    }

    @Test
    public void wishListAddsAndRemovesTheBook() {
        Device device = new Device();
        logIn(device, PASSWORD);
        tap(device, "89 DKK"); // Sea Stories
        assertTrue(device.visibleTexts().contains("Sea Stories"));
        device.click(R.id.wish_menu);
        assertTrue(holds("wish", 106));
        device.click(R.id.wish_menu);
        assertFalse(holds("wish", 106));
    }

    @Test
    public void paymentSuccessLinkShowsTheBoughtBook() {
        Device device = new Device();
        logIn(device, PASSWORD);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ebok://payment/success/"))
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .putExtra("library", "502")
                .putExtra("resourceUri", "/api/v3/product/104/");
        // the system hands the link to the activity whose filter matches it
        link.setComponent(device.current().getPackageManager().resolveActivity(link, 0).getComponentInfo().getComponentName());
        assertTrue(device.launch(link) instanceof BookDetailsActivity);
        assertTrue(device.visibleTexts().toString(), device.visibleTexts().contains("Maps of the Old Road"));
        assertTrue(device.visibleTexts().toString(), device.visibleTexts().contains("Start reading"));
    }

    /** A member adds with unlimited; the server refuses at the download limit (409), and when the membership has ended (402). */
    @Test
    public void addWithUnlimitedIsRefusedAtTheLimitAndAfterMembershipEnds() {
        Map<String, Object> account = backend.account(USER);
        // A copy of the account's entries is taken before the in-place changes below, and is
        // written back in finally.
        Map<String, Object> before = new java.util.HashMap<>(account);
        account.put("unlimited_is_member", true);
        account.put("unlimited_expiry_date", "2099-12-31T23:59:59.000000+00:00");
        // A download limit of 1 makes the first add with unlimited meet the limit case.
        account.put("unlimited_download_limit", 1);
        try {
            Device device = new Device();
            logIn(device, PASSWORD);
            device.click(R.id.search_bottom_nav);
            search(device, "winter");
            tap(device, "Winter Letters");
            assertTrue(device.visibleTexts().toString(), device.visibleTexts().contains("Add and start reading"));

            device.click(R.id.button_buy);
            assertTrue(device.visibleTexts().toString(), device.visibleTexts().contains("Members' Evening"));
            // The refusal must leave no unlimited entry for Winter Letters (product 102).
            assertFalse(holds("is_unlimited", 102));

            // Raising the limit takes the limit case away, so ending the membership makes the
            // second press meet only the expiry case.
            account.put("unlimited_download_limit", 5);
            account.put("unlimited_is_member", false);
            device.click(R.id.button_buy);
            // The expected message is read from the app's own string resource, so the check does
            // not depend on its wording.
            assertTrue(device.visibleTexts().toString(), device.visibleTexts().contains(device.current().getString(R.string.label_unlimited_expired)));
            assertFalse(holds("is_unlimited", 102));
        } finally {
            account.putAll(before);
        }
    }
}
