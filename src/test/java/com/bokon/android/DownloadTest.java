/*
 * Tests how a book is downloaded from the library against the test backend, using Device and
 * ReaderTest helpers. Each test logs in, opens the library tab and taps a title, then checks the
 * dialog texts and what the downloads folder holds. Without joinWifi the network counts as
 * metered. Holding the backend's lock keeps the server silent while the download is cancelled. The
 * last test runs the progress upload work and reads what the server stored.
 */
package com.bokon.android;

import static com.bokon.android.ReaderTest.clickText;
import static com.bokon.android.ReaderTest.downloads;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.work.OneTimeWorkRequest;

import com.qualerel.readium.ReadingActivity;
import com.qualerel.work.UploadProgressWork;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/** Downloading a book from the library (progress, cancel, retry, the refusals a person is told about); the upload of reading progress. */
@Config(qualifiers = "h1200dp")
public class DownloadTest extends AppTest {
    private static final String BOOK = "The Quiet Harbour";

    @Test
    public void downloadOnMeteredNetworkAsksThenOpensTheBook() {
        Device device = new Device();
        logIn(device, PASSWORD);
        device.click(R.id.library_bottom_nav);
        clickText(device, BOOK);
        // With no Wi-Fi joined, the app asks first; the number in the prompt is the file length
        // checked at the end.
        assertTrue(device.visibleTexts().contains("You are on a metered connection. Download 12901 anyway?"));
        clickText(device, "OK");

        // The download and the book's opening take no fixed time, so the test waits for the reader
        // activity itself.
        Activity reader = device.settleUntil(shown -> shown instanceof ReadingActivity);
        assertTrue(reader instanceof ReadingActivity);
        assertTrue(device.visibleTexts().contains(BOOK));
        // The first file in the downloads folder has exactly the length named in the prompt.
        assertEquals(12901, downloads().listFiles()[0].length());
    }

    @Test
    public void cancelledDownloadLeavesNoFile() {
        Device device = new Device();
        logIn(device, PASSWORD);
        device.click(R.id.library_bottom_nav);
        // An unmetered network skips the prompt, so the tap goes straight to the progress dialog.
        device.joinWifi();
        // a slow server: it answers nothing while the person watches and cancels
        synchronized (backend) {
            clickText(device, BOOK);
            // "0 %" shows that no bytes arrived before the cancel.
            assertTrue(device.visibleTexts().containsAll(List.of(BOOK, "0 %", "Cancel")));
            clickText(device, "Cancel");
            assertEquals(null, Device.topDialog());
        }
        // Once the lock is released the server may answer, and settle lets the cancelled download
        // end; it must still leave the folder empty.
        device.settle();
        assertArrayEquals(new String[0], downloads().list());
    }

    @Test
    public void refusedLicenceAndMissingMembershipAreExplained() {
        Device device = new Device();
        logIn(device, PASSWORD);
        device.click(R.id.library_bottom_nav);
        device.joinWifi();
        // the LCP licence server refuses the licence
        clickText(device, "The Locked Room");
        assertTrue(device.visibleTexts().containsAll(List.of("An unexpected problem occurred.", "Retry")));
        assertArrayEquals(new String[0], downloads().list());
        // Back closes the error dialog before the next title is tapped.
        device.back();

        // an unlimited book without a membership is not downloaded at all
        clickText(device, "Members' Evening");
        assertTrue(device.visibleTexts().containsAll(List.of("This book needs an active Unlimited membership.", "Dismiss")));
        assertArrayEquals(new String[0], downloads().list());
    }

    @Test
    public void serverRefusalOfAnEndedMembershipIsShown() {
        // The account starts as a member with an expiry far ahead, so the app's own check lets the
        // download start.
        backend.account(USER).put("unlimited_is_member", true);
        backend.account(USER).put("unlimited_expiry_date", "2099-01-01T00:00:00.000000+00:00");
        Device device = new Device();
        logIn(device, PASSWORD);
        device.click(R.id.library_bottom_nav);
        device.joinWifi();
        // the membership ends after the app last heard of it: the server answers 402
        backend.account(USER).put("unlimited_is_member", false);
        clickText(device, "Members' Evening");
        // This text differs from the local refusal above, which shows that the server's answer
        // reached the person.
        assertTrue(device.visibleTexts().contains("An active unlimited membership is needed for this book."));
        assertArrayEquals(new String[0], downloads().list());
    }

    @Test
    public void uploadWorkSendsReadingProgressToTheServer() throws Exception {
        Device device = new Device();
        Activity reader = ReaderTest.openFromLibrary(device, BOOK);
        for (int i = 0; i < 3; i++) {
            // Three taps on the reader's page, each at 0.9 along the page.
            ReaderTest.tap(device, ReaderTest.page(reader), 0.9f);
        }
        // the work the app's periodic upload enqueues
        ReaderTest.runWork(device, "uploadPings", OneTimeWorkRequest.from(UploadProgressWork.class));
        Map<String, Object> item = backend.library(USER).get(0);
        assertEquals("9", item.get("location"));
        // The server stores the location as the text "9" and progress as the fraction 9 / 33,
        // about 0.2727, compared to within 1e-9.
        assertEquals(9 / 33.0, (Double) item.get("progress"), 1e-9);
    }
}
