/*
 * Static helpers for screen-size checks, date parsing and formatting, recursive file deletion,
 * link and email intents, storage sizes, toasts and clearing cached library and store lists. Most
 * methods build their own formatters and other objects per call. The exception is the two
 * last-read formatters, which are static and shared, so getTimeForLastRead is synchronized to keep
 * concurrent calls from using them at the same moment.
 */
package com.qualerel.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bokon.android.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.reader.dialogs.InfoAlertDialog;
import com.qualerel.ui.MainActivity;
import com.qualerel.utils.gui.GuiUtils;
import com.qualerel.utils.httpAsync.CollectionsHttpRequestTask;
import com.qualerel.utils.httpAsync.LibraryItemsTask;
import com.qualerel.utils.httpAsync.StoreCategoryRequestTask;
import com.qualerel.utils.httpAsync.StoreMainPageRequestTask;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import timber.log.Timber;

public class Utils {

    /**
     * These are screen diagonals in inches. The 7-inch range is from 5.8 up to, but not including,
     * 6.8.
     */
    private static final double TABLET_MIN_DIAGONAL_10_INCH = 6.8;
    private static final double TABLET_MIN_DIAGONAL_7_INCH = 5.8;
    public static final String CLASS_NAME = "ClassName";
    public static final String CAT_NAME = "CatName";
    public static final String QUALEREL_PRODUCT_ID = "ProductId";
    public static final String STORE_TYPE = "StoreType";

    public static String getStringDateFormattedAudioBookmark(String millisString) {

        DateFormat formatter = new SimpleDateFormat("MMM dd yyyy");
        formatter.setLenient(false);

        Calendar cal = Calendar.getInstance();
        // Non-numeric input throws NumberFormatException. Month names follow the default locale,
        // and the time zone is the device's default.
        cal.setTimeInMillis(Long.valueOf(millisString));
        Date date = cal.getTime();

        return formatter.format(date.getTime());
    }


    public static boolean is10InchTablet(FragmentActivity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Diagonal in inches is sqrt((w/dpi)² + (h/dpi)²). For example, 1200×1920 at 240 dpi gives
        // 5 and 8, and sqrt(89) ≈ 9.43 counts as 10-inch.
        double x = Math.pow((double) dm.widthPixels / dm.densityDpi, 2);
        double y = Math.pow((double) dm.heightPixels / dm.densityDpi, 2);
        double screenDiagonal = Math.sqrt(x + y);
        return screenDiagonal >= TABLET_MIN_DIAGONAL_10_INCH;
    }


    public static boolean is7InchTablet(FragmentActivity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        double x = Math.pow((double) dm.widthPixels / dm.densityDpi, 2);
        double y = Math.pow((double) dm.heightPixels / dm.densityDpi, 2);
        double screenDiagonal = Math.sqrt(x + y);
        // Excludes anything the 10-inch check accepts, so at most one of the two checks returns
        // true.
        return (screenDiagonal >= TABLET_MIN_DIAGONAL_7_INCH && screenDiagonal < TABLET_MIN_DIAGONAL_10_INCH);
    }

    public static String getStringDate(Long date) {
        String dateString = null;
        Date d = new Date(date);
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.setTime(d);
        // S counts milliseconds, so six S letters zero-pad them: 123 ms prints as ".000123". Z
        // prints an offset such as "+0100".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", Locale.getDefault());
        dateString = dateFormat.format(cal.getTime());
        return dateString;
    }

    public static void openURL(String url, FragmentActivity context) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        // Unlike sendEmail, an ActivityNotFoundException here reaches the caller.
        context.startActivity(i);
    }

    public static void sendEmail(FragmentActivity context, String emailTo, String subject,
                                 String body) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits handlers to email apps. If none exists, the catch below
        // shows a dialog instead of crashing.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailTo});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            context.startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            InfoAlertDialog.showDialog(context, context.getString(R.string.no_email_client));
        }
    }

    public static Date getDate(String dateInString) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss");
        Date date = formatter.parse(dateInString);
        return date;
    }

    public static String releaseDateFormater(String dateString) throws ParseException {

        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss");
        Date date = formatter.parse(dateString);
        // Prints the day without padding, for example "2. Jan 2020", with month names from the
        // default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("d. MMM yyyy");
        return sdf.format(date);

    }

    /**
     * These formatters are static and shared, and SimpleDateFormat is not thread-safe, so they are
     * used only inside the synchronized getTimeForLastRead.
     */
    private static DateFormat LAST_READ_PATTERN_0 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS", Locale.getDefault());
    private static DateFormat LAST_READ_PATTERN_1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());

    public synchronized static long getTimeForLastRead(String dateString) {
        if (dateString == null) {
            return 0;
        }
        try {
            // The first try trims the fraction and reads the string without a zone, and any
            // trailing zone is ignored. Input without a fraction fails here and falls through to
            // the zone-aware pattern, for example "2020-01-02T03:04:05+0000".
            Date date = LAST_READ_PATTERN_0.parse(toMillisecondFraction(dateString));
            return date.getTime();
        } catch (ParseException e) {
            Timber.w("failed to parse date %s", dateString);
        }
        try {
            Date date = LAST_READ_PATTERN_1.parse(dateString);
            return date.getTime();
        } catch (ParseException e) {
            Timber.w(e);
        }
        // Null or unparsable input gives 0.
        return 0;
    }

    /**
     * Keeps three digits of a fraction of a second, so a pattern's S letters read milliseconds:
     * "09:00:00.123456" becomes "09:00:00.123".
     */
    private static String toMillisecondFraction(String dateString) {
        // Without this, ".123456" would be read as 123456 ms, about two minutes late. A fraction
        // of three digits or fewer is left as is.
        return dateString.replaceFirst("(\\.\\d{3})\\d+", "$1");
    }

    public static long parseDateTimeStringToMillis(String dateString) {
        if (dateString == null) {
            return 0;
        }

        // The patterns are tried most specific first, and the first one that parses wins. For
        // example, "2020-01-02T03:04:05" fails the first three and is read by the last one in the
        // default time zone.
        String[] patterns = {
                "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ",
                "yyyy-MM-dd'T'HH:mm:ss.SSSSSS",
                "yyyy-MM-dd'T'HH:mm:ssZ",
                "yyyy-MM-dd'T'HH:mm:ss"
        };

        String millisDateString = toMillisecondFraction(dateString);
        for(String pattern : patterns) {
            try {
                // A new formatter is made on each try, so this method needs no lock, unlike
                // getTimeForLastRead.
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
                Date date = format.parse(millisDateString);
                return date.getTime();
            } catch (ParseException e) {
                // Each failed pattern logs, so a string that matches only the last pattern logs
                // three warnings.
                Timber.w("failed to parse date %s", dateString);
            }
        }
        return 0;
    }

    public static boolean isAfterNow(Date pastDate) throws ParseException {
        Long now = System.currentTimeMillis();
        Date nowDate = new Date(now);
        // True only when the date is strictly later than the current clock. A null date throws.
        return pastDate.after(nowDate);
    }

    public static void deleteFolder(File folder) {

        // A null list means nothing is deleted, not even the folder itself.
        String[] files = folder.list();
        if (files != null) {
            for (String temp : files) {
                File fileDelete = new File(folder, temp);
                if (!fileDelete.isDirectory()) {
                    fileDelete.delete();
                } else {
                    // A subdirectory whose listing fails is removed directly instead of recursed
                    // into.
                    if (fileDelete.list() == null) {
                        renameAndDelete(fileDelete);
                    } else {
                        deleteFolder(fileDelete);
                    }
                }
            }
            renameAndDelete(folder);
        }
    }

    private static void renameAndDelete(File file) {
        // The file is renamed with a "_" prefix in the same parent before deletion, so /a/b
        // becomes /a/_b.
        File newName = new File(file.getParent() + File.separator + "_" + file.getName());
        file.renameTo(newName);
        newName.delete();
    }

    /**
     * Children go first because File.delete removes only empty directories.
     */
    public static void delete(File folder) {
        if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            if (files != null) {
                for (File temp : files) {
                    delete(temp);
                }
            }
        }
        folder.delete();
    }

    public static boolean isGooglePlayServicesAvailable(Context context) {
        final GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        final int result = googleAPI.isGooglePlayServicesAvailable(context);
        if (result == ConnectionResult.SUCCESS) {
            return true;
        }
        return false;
    }

    public static long getInternalStorageFreeSpace() {
        // Converts free bytes to KiB, and integer division drops the remainder.
        return ReaderApplication.getAppContext().getFilesDir().getFreeSpace() / 1024;
    }

    /**
     * Expects a number, a space and a two-letter unit in any case, because the last three
     * characters are cut off. For example, "12.5 MB" gives 12.5 × 1024 = 12800. An unknown unit
     * returns 1, and a non-numeric prefix throws NumberFormatException.
     */
    public static float getKbSize(String itemSize) {
        HashMap<String, Integer> sizes = new HashMap<>();
        sizes.put("kb", 1);
        sizes.put("mb", 1024);
        sizes.put("gb", 1024 * 1024);
        // 1024³ = 1073741824, which still fits in an int.
        sizes.put("tb", 1024 * 1024 * 1024);

        for (String key : sizes.keySet()) {
            if (itemSize.toLowerCase().contains(key)) {
                int val = sizes.get(key);
                float size = Float.valueOf(itemSize.substring(0, itemSize.length() - 3));
                return size * val;
            }
        }
        return 1f;
    }

    public static void showToast(FragmentActivity activity, String text) {
        if (activity != null) {
            activity.runOnUiThread(() -> Toast.makeText(activity, text, Toast.LENGTH_SHORT).show());
        } else {
            // Without an activity there is no thread switch, so this path must run on a thread
            // with a Looper.
            Toast.makeText(ReaderApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
    public static void changeMenuItemColor(MenuItem item, int color) {

        // SRC_ATOP tints only the icon's visible pixels and keeps its transparency. An item
        // without an icon throws.
        item.getIcon().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public static void clearLocalOldInformations(Context context) {
        // Empties the static lists held by several classes and resets the home view refresh time
        // to 0.
        MainActivity.libraryBooks.clear();
        LibraryItemsTask.clearBookList();
        CollectionsHttpRequestTask.clearAllLists();
        StoreCategoryRequestTask.clearAllLists();
        StoreMainPageRequestTask.clearAllLists();
        LibraryItemsTask.setHomeviewLastTimeRefresh(0);
        // Tears down Glide's singleton so that the next Glide call builds a new one.
        Glide.tearDown();

    }

    public static int getWindowWidth(FragmentActivity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static void showMessage(Fragment fragment, boolean showToasts, String errorMessage) {
        // isAdded is checked first so getActivity is attached before isFinishing is called. With
        // showToasts false, nothing is shown.
        if (fragment.isAdded() && !fragment.getActivity().isFinishing()) {
            if (showToasts) {
                new GuiUtils.GuiUtilsInfoAlertDialog(errorMessage).create(fragment.getActivity(), null);
            }
        }
    }

    public final static String getFragmentTag(Class<? extends Fragment> clazz) {

        // For anonymous or local classes, getCanonicalName returns null.
        return clazz.getCanonicalName();
    }
}
