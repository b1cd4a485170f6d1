package com.qualerel.reader;

import android.os.Environment;

import com.bokon.android.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;

import timber.log.Timber;

/**
 * Helper class to check writability of shared/external storage
 * and to locate the Qualerel custom books folder on it.
 */
public class StorageUtil {

    public static final String LOCAL_IMAGE_CACHE_DIR = "LocalImageCacheDir";
    public static final String ONLINE_IMAGE_CACHE_DIR = "OnlineImageCacheDir";
    public static final String UNLIMITED_DIR = "unlimited";

    /**
     * Created lazily by getInstance, so the storage state and paths below are read only once per
     * instance.
     */
    private static StorageUtil instance = null;
    private URI sdcard;
    private URI customBooks;
    private File customBooksDirectory = null;
    private boolean sdcardIsWritable = false;

    public StorageUtil()
    {
        // Must run first because it sets sdcard, which the custom books URI below is built from.
        updateExternalStorageState();

        // The path is concatenated and passed to the multi-argument URI constructor,
        // which quotes characters that are illegal in a URI (e.g. whitespace in folder names).
        try {
            customBooks = new URI(null,
                    null,
                    sdcard.toString() + ReaderApplication.getAppContext().getString(R.string.QUALEREL_BOOKS_RELATIVE_PATH),
                    null,
                    null);
        } catch (URISyntaxException e) {
            // If this fails, customBooks stays null and the error is only logged.
            Timber.e(e);
        }
    }

    public static StorageUtil getInstance()
    {
        if (instance == null)
        {
            instance = new StorageUtil();
        }
        return instance;
    }

    /**
     * @return true if external storage was mounted when its state was last read
     */
    public boolean isWritable() {
        // This reflects the state read in the constructor, because updateExternalStorageState is
        // only called from there.
        return sdcardIsWritable;
    }

    private void updateExternalStorageState() {
        String state = Environment.getExternalStorageState();
        // Kept as a URI so its string form can be joined with the relative books path.
        sdcard = Environment.getExternalStorageDirectory().toURI();
        sdcardIsWritable = Environment.MEDIA_MOUNTED.equals(state);
    }

    public File getCustomBooksFolder() {
        makeCustomBooksFolder();
        return customBooksDirectory;
    }

    boolean makeCustomBooksFolder() {
        boolean result = false;
        customBooksDirectory = new File(customBooks);
        return result;
    }

    private boolean makeDirectory(URI location) {
        File directory = new File(location);
        if (!directory.exists()) {
            return directory.mkdir();
        }

        return false;
    }

    /**
     * Copies src to dst, creating the parent folders of dst if it doesn't exist yet.
     */
    public static void copyFile(File src, File dst) throws IOException {

        // A missing source is logged and ignored rather than thrown, so a normal return does not
        // prove a copy happened.
        if (!src.exists()) {
            Timber.e("File '%s' doesn't exist!", src.toString());
            return;
        }

        if (!dst.exists()) {
            String filePath = dst.toString();
            // The parent is everything before the last '/', e.g. "/a/b/c.epub" gives "/a/b". dst
            // must contain a '/'. The mkdirs result is ignored; if the folder is still missing,
            // opening the output stream throws.
            new File(filePath.substring(0, filePath.lastIndexOf("/"))).mkdirs();
        }

        // try-with-resources closes both streams even when the copy throws. An existing dst is
        // overwritten.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            copyStream(in, out);
        }
    }

    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        // Copies in 4096-byte chunks. Neither stream is closed here; the caller owns both.
        byte[] buf = new byte[4096];
        while (true) {
            int count = in.read(buf);
            // read returns -1 only at end of stream when given a non-empty buffer, so this stops
            // exactly at the end.
            if (count <= 0)
                break;
            out.write(buf, 0, count);
        }
    }
}
