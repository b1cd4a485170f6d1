/*
 * Registers local e-book files and audiobook folders in the books content provider, and drops
 * records whose files are gone. addNewBookToDatabase does the main work. It derives an id from the
 * product or from the file name, then takes one of three paths. ACSM files are only flagged. Audio
 * products get a total duration from a meta.json cache and a book.json written beside the audio.
 * Other files are inserted once per file_url. addNewBooksToDatabase passes a list of files through
 * it as imported books, first building a product from each folder's book.json. Failures are
 * reported through two static fields, which are reset only when a book is added or an ACSM file is
 * seen.
 */
package com.qualerel.reader;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.text.TextUtils;

import com.bokon.android.R;
import com.qualerel.data.ReaderDataCommon;
import com.qualerel.data.QualerelProduct;
import com.qualerel.mediaplayer.AudioBookUtils;
import com.qualerel.utils.BookUtils;
import com.qualerel.utils.Constants;
import com.qualerel.utils.httpAsync.CollectionsHttpRequestTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class LocalBooksScanner {
    /**
     * Kind of the most recent failure, shared by all instances. It is cleared to null only after
     * an ACSM file or a successful add, so an older value survives later unsuccessful calls that
     * set nothing.
     */
    public static Constants.AddingToDatabaseErrorMessages mErrorType;
    /**
     * Product name that goes with mErrorType; it is set and cleared at the same points.
     */
    public static String mAddingToDatabaseErrorMessage;

    public LocalBooksScanner(Activity activity) {
    }

    public LocalBooksScanner() {
    }

    /**
     * Walks every row of the books table and returns a File for each file_url that exists on disk.
     * Each row whose file is gone is deleted, so the scan also prunes the table. With no
     * application context it returns an empty list and leaves the table alone.
     */
    private List<File> getKnownBooks() {
        List<File> existingBooks = new ArrayList<>();

        if (ReaderApplication.getAppContext() != null) {
            Cursor books = ReaderApplication.getAppContext().getContentResolver().query(ReaderDataCommon.Books.CONTENT_URI, null, null, null, null);
            if (books != null && books.moveToFirst()) {
                do {
                    String url = books.getString(books.getColumnIndex("file_url"));
                    File file = new File(url);
                    if (file.exists()) {
                        existingBooks.add(file);
                    } else {
                        // Drop records whose file no longer exists
                        Uri uri = ContentUris.withAppendedId(ReaderDataCommon.Books.CONTENT_URI, books.getLong(books.getColumnIndex("_id")));
                        ReaderApplication.getAppContext().getContentResolver().delete(uri, null, null);
                    }
                } while (books.moveToNext());
            }
            if (books != null) {
                // The cursor is closed after the loop, so it is also released when the table is
                // empty and moveToFirst fails.
                books.close();
            }
        }
        return existingBooks;
    }

    /**
     * Lists only the immediate subdirectories of fromDirectory that pass isAudioDir. Plain files
     * are ignored, and a null, unreadable or empty directory yields an empty list.
     */
    private List<File> getAudioBooksInDirectory(File fromDirectory) {
        List<File> sdCardFiles = new ArrayList<>();
        if (fromDirectory != null) {
            if (fromDirectory.listFiles() != null && fromDirectory.listFiles().length > 0) {
                for (File f : fromDirectory.listFiles()) {
                    if (f != null && f.isDirectory()) {
                        if (isAudioDir(f)) {
                            sdCardFiles.add(f);
                        }
                    }
                }
            }
        }
        return sdCardFiles;
    }

    /**
     * Accepts a directory whose name contains neither image-cache name nor the cover path resource
     * string. The test is a substring match, so a folder named e.g. "oldLocalImageCacheDir2" is
     * also rejected.
     */
    private boolean isAudioDir(File file) {
        String fileName = file.getName();

        return !(fileName.contains("OnlineImageCacheDir") ||
                fileName.contains("LocalImageCacheDir") ||
                fileName.contains(ReaderApplication.getAppContext().getString(R.string.BOOKS_COVER_RELATIVE_PATH)));
    }

    /**
     * Returns the files directly inside fromDirectory whose names end in .epub, .pdf or .acsm,
     * compared case-insensitively ("Book.EPUB" matches). Subdirectories are not searched, and
     * fromDirectory must be non-null.
     */
    private List<File> getBooksInDirectory(File fromDirectory) {
        FilenameFilter filenameFilter = (dir, filename) -> {
            String filenameLowercase = filename.toLowerCase();
            return filenameLowercase.endsWith(".epub") ||
                    filenameLowercase.endsWith(".pdf") ||
                    filenameLowercase.endsWith(".acsm");
        };

        List<File> sdCardFiles = new ArrayList<>();
        // listFiles returns null when the path is not a readable directory, so that case gives an
        // empty list.
        if ((fromDirectory.listFiles(filenameFilter) != null)) {
            Collections.addAll(sdCardFiles, fromDirectory.listFiles(filenameFilter));
        }
        return sdCardFiles;
    }

    /**
     * Registers one book and returns a row id: the insert uri's id, or the existing _id when the
     * file_url is already registered. It returns -1 for ACSM files or an insert with no uri, and 0
     * when nothing was added. Caught database errors go to the static error fields rather than
     * being thrown.
     */
    public int addNewBookToDatabase(File fileOrDirectory, QualerelProduct qualerelProduct, BookOriginType bookOriginType) {
        String filePath;
        boolean isInSpecialCollection = false;
        // Only products with an archive item are checked against the online unlimited collection.
        // This network call decides the path handling and, for audio, where the audio folder
        // lives.
        if (qualerelProduct != null && qualerelProduct.getQualerelArchiveItem() != null)
            isInSpecialCollection = CollectionsHttpRequestTask.bookIsInsideCollectionOnline("api/v3/library-collections/_unlimited/", qualerelProduct.getQualerelArchiveItem().getId());
        if (!isInSpecialCollection) {
            // Outside the collection any "/file:" fragment is removed, e.g. "/data/file:/x.epub"
            // becomes "/data/x.epub".
            filePath = fileOrDirectory.getAbsolutePath().replace("/file:", "");
        } else {
            filePath = fileOrDirectory.getAbsolutePath();
        }

        long qualerelId = 0;
        // Non-audio products carry their own id. For audio, or with no product, the id comes from
        // the file name. An unparsable name leaves qualerelId at 0.
        if (qualerelProduct != null && !qualerelProduct.getBook_type().equals("audio")) {
            qualerelId = qualerelProduct.getId();
        } else {
            // Derive the Qualerel id from the file name, e.g. "123.epub" or "123_sample.epub"
            try {
                String fileName = fileOrDirectory.getName();
                int indexOfExtensionDot = fileName.indexOf(".");
                if (indexOfExtensionDot != -1) {
                    if (fileName.contains("_sample")) {
                        // 7 is the length of "_sample". For "123_sample.epub" the dot is at 10,
                        // the stripped name is "123.epub", and substring(0, 3) gives "123".
                        qualerelId = Long.parseLong(fileName.replace("_sample", "").substring(0, indexOfExtensionDot - 7));
                        // A sample name overrides whatever origin type the caller passed.
                        bookOriginType = BookOriginType.SAMPLE_BOOK;
                    } else {
                        // "123.epub" gives "123". A non-numeric stem such as "cover.pdf" throws,
                        // and the id stays 0.
                        qualerelId = Long.parseLong(fileName.substring(0, indexOfExtensionDot));
                    }
                } else if (fileName.contains("_sample")) {
                    qualerelId = Long.parseLong(fileName.replace("_sample", ""));
                    bookOriginType = BookOriginType.SAMPLE_BOOK;
                } else {
                    qualerelId = Long.parseLong(fileName);
                }
            } catch (NumberFormatException e) {
            }
        }

        boolean fileIsAcsmFile = false,
                addedToDatabaseSuccessfully = false;
        Uri uri = null;

        // ACSM files are never written to the table here; the flag only makes the method clear the
        // error fields and return -1.
        if (filePath.toLowerCase().endsWith(".acsm")) {
            fileIsAcsmFile = true;
        } else if (qualerelProduct != null && qualerelProduct.getBook_type().equals("audio")) {
            // This branch needs the product's archive item, whose id becomes the row's _id; the
            // other columns come from the product itself.
            ContentValues values = new ContentValues();
            BookUtils.getQualerelProductContentValues(values, qualerelProduct, fileOrDirectory);
            values.put("_id", qualerelProduct.getQualerelArchiveItem().getId());
            if(qualerelProduct != null && qualerelProduct.getQualerelArchiveItem() != null)
                values.put("product_format",qualerelProduct.getQualerelArchiveItem().getProduct_format());
            values.put("status_book_type", bookOriginType.getValue());

            File audioDir = null;
            String audioDirPath = "";
            // Outside the collection the audio folder sits beside the given file, named after it
            // without the last extension, e.g. ".../42.mp3" maps to ".../42".
            if (!isInSpecialCollection) {
                if (fileOrDirectory.getName().contains("."))
                    audioDirPath = fileOrDirectory.getParentFile().getPath() + "/" + fileOrDirectory.getName().substring(0, fileOrDirectory.getName().lastIndexOf("."));
                else
                    audioDirPath = fileOrDirectory.getParentFile().getPath() + "/" + fileOrDirectory.getName();
                // meta.json caches the per-part metadata, so durations are gathered from the audio
                // only once and later runs read the cache.
                File metaFile = new File(audioDirPath + "/meta.json");
                if (!metaFile.exists()) {
                    JSONArray metaData = AudioBookUtils.getAudioBookMetadata(audioDirPath);
                    List<Integer> partLengths = new ArrayList<>();
                    // Each element should be an object with an integer "duration"; elements that
                    // fail are logged and left out of the sum.
                    for (int i = 0; i < metaData.length(); i++) {
                        try {
                            JSONObject partData = (JSONObject) metaData.get(i);
                            partLengths.add(partData.getInt("duration"));
                        } catch (JSONException e) {
                            Timber.e(e);
                        }
                    }
                    // The total is the sum of the part durations, e.g. parts of 120 and 300 give
                    // 420, stored in total_pages_or_seconds.
                    long audioLength = 0;
                    for (int i = 0; i < partLengths.size(); i++) {
                        audioLength += partLengths.get(i);
                    }
                    try {
                        values.put("total_pages_or_seconds", audioLength);
                    } catch (Exception e) {
                    }
                    FileWriter metaFileWriter = null;
                    try {
                        // The cache is written after the total is computed, so a failed write only
                        // means the metadata is gathered again next time.
                        metaFileWriter = new FileWriter(audioDirPath + "/meta.json");
                        metaFileWriter.write(metaData.toString());
                        metaFileWriter.flush();
                        metaFileWriter.close();
                    } catch (IOException e) {
                        Timber.w(e);
                    }
                } else {
                    JSONArray metaData = null;
                    try {
                        File audioFolder = new File(audioDirPath);
                        File audioMetaFile = new File(audioFolder.getAbsolutePath() + "/meta.json");
                        FileInputStream fileInputStream = new FileInputStream(audioMetaFile);
                        StringBuilder jsonString = new StringBuilder();
                        // The buffer is sized to the whole file, so the loop normally needs a
                        // single read.
                        byte[] reader = new byte[(int)audioMetaFile.length()];
                        int readCount;
                        while((readCount = fileInputStream.read(reader)) > 0){
                            jsonString.append(new String(reader, 0, readCount));
                        }
                        fileInputStream.close();
                        try {
                            metaData = new JSONArray(jsonString.toString());
                        } catch (JSONException e) {
                            Timber.e(e);
                        }
                    } catch (IOException e) {
                        Timber.w(e);
                    }
                    // If meta.json cannot be read or parsed, total_pages_or_seconds is left unset
                    // rather than recomputed from the audio.
                    if (metaData != null) {
                        List<Integer> partLengths = new ArrayList<>();
                        for (int i = 0; i < metaData.length(); i++) {
                            try {
                                JSONObject partData = (JSONObject) metaData.get(i);
                                partLengths.add(partData.getInt("duration"));
                            } catch (JSONException e) {
                                Timber.e(e);
                            }
                        }
                        long audioLength = 0;
                        for (int i = 0; i < partLengths.size(); i++) {
                            audioLength += partLengths.get(i);
                        }
                        try {
                            values.put("total_pages_or_seconds", audioLength);
                        } catch (Exception e) {
                            Timber.w(e);
                        }
                    }
                }
            } else {
                // Collection audio lives in the app-private "unlimited" directory, in a folder
                // named after the file without its extension; mkdir creates it if absent.
                File baseDir = ReaderApplication.getAppContext().getDir("unlimited", Context.MODE_PRIVATE);

                String audioFolderName;
                if (fileOrDirectory.getName().contains("."))
                    audioFolderName = fileOrDirectory.getName().substring(0, fileOrDirectory.getName().lastIndexOf("."));
                else
                    audioFolderName = fileOrDirectory.getName();
                audioDir = new File(baseDir, audioFolderName);
                audioDir.mkdir();

                File metaFile = new File(audioDir, "meta.json");
                // A total is computed here only when meta.json is missing; when it already exists,
                // no total_pages_or_seconds is put into values.
                if (!metaFile.exists()) {
                    JSONArray metaData = AudioBookUtils.getAudioBookMetadata(audioDir.getAbsolutePath());
                    List<Integer> partLengths = new ArrayList<>();
                    for (int i = 0; i < metaData.length(); i++) {
                        try {
                            JSONObject partData = (JSONObject) metaData.get(i);
                            partLengths.add(partData.getInt("duration"));
                        } catch (JSONException e) {
                            Timber.e(e);
                        }
                    }
                    long audioLength = 0;
                    for (int i = 0; i < partLengths.size(); i++) {
                        audioLength += partLengths.get(i);
                    }
                    try {
                        values.put("total_pages_or_seconds", audioLength);
                    } catch (Exception e) {
                        Timber.w(e);
                    }
                    FileWriter metaFileWriter = null;
                    try {
                        metaFileWriter = new FileWriter(new File(audioDir, "meta.json"));
                        metaFileWriter.write(metaData.toString());
                        metaFileWriter.flush();
                        metaFileWriter.close();
                    } catch (IOException e) {
                        Timber.w(e);
                    }
                }
            }

            try {
                // If the insert gives no uri or the product has no image, the row matched by
                // qualerel_id is updated instead. If zero rows are updated, an access error is
                // recorded.
                uri = ReaderApplication.getAppContext().getContentResolver().insert(ReaderDataCommon.Books.CONTENT_URI, values);
                // Success is recorded only on this path. The update fallback leaves
                // addedToDatabaseSuccessfully false, so the method then returns 0 even if rows
                // changed.
                if (qualerelProduct != null && qualerelProduct.getImage() != null && uri != null) {
                    addedToDatabaseSuccessfully = true;
                    ContentValues cs = new ContentValues();
                    cs.put("thumbnail_url",qualerelProduct.getImage().getResource_uri());
                    try {
                        ReaderApplication.updateDatabaseRecord(ReaderApplication.getAppContext(), uri, cs, null, null);
                    } catch (NullPointerException e) {
                        Timber.e(e);
                    }
                } else {
                    // The fallback matches by qualerel_id, which for audio was parsed from the
                    // file name and may be 0.
                    int updated = ReaderApplication.updateDatabaseRecord(ReaderApplication.getAppContext(), ReaderDataCommon.Books.CONTENT_URI, values, "qualerel_id=" + qualerelId, null);
                    if (updated == 0) {
                        mErrorType = Constants.AddingToDatabaseErrorMessages.ACCESSING_DATABASE_ERROR;
                        mAddingToDatabaseErrorMessage = qualerelProduct.getName();
                    }
                }
            } catch (java.lang.IllegalArgumentException e) {
                Timber.e(e);
                // Both catch blocks record the kind of failure with the product name; the
                // book.json write below still runs.
                mErrorType = Constants.AddingToDatabaseErrorMessages.ILLEGAL_ARGUMENT_EXCEPTION;
                mAddingToDatabaseErrorMessage = qualerelProduct.getName();
            } catch (SQLException e) {
                Timber.e(e);
                mErrorType = Constants.AddingToDatabaseErrorMessages.SQL_EXCEPTION;
                mAddingToDatabaseErrorMessage = qualerelProduct.getName();
            }
            // book.json stores the product data in the audio folder. addNewBooksToDatabase reads
            // it back to rebuild the product when folders are rescanned.
            JSONObject qualerelProductData = null;
            try {
                qualerelProductData = AudioBookUtils.getQualerelProductData(qualerelProduct);
                File bookJsonFile;
                FileWriter metaFileWriter = null;
                try {
                    // The target folder matches the one chosen above: beside the file, or under
                    // the unlimited directory.
                    if (!isInSpecialCollection) {
                        metaFileWriter = new FileWriter(audioDirPath + "/book.json");
                    } else {
                        bookJsonFile = new File(audioDir, "book.json");
                        metaFileWriter = new FileWriter(bookJsonFile);
                    }
                    metaFileWriter.write(qualerelProductData.toString());
                    metaFileWriter.flush();
                    metaFileWriter.close();
                } catch (IOException e) {
                    Timber.w(e);
                }
            } catch (JSONException e) {
                Timber.e(e);
            }
        } else {
            // Other formats are registered only when filePath names an existing regular file; a
            // directory or missing path falls through and returns 0.
            File fileOrDirectoryFile = new File(filePath);
            if (fileOrDirectoryFile.exists() && fileOrDirectoryFile.isFile()) {
                // Starts from the archive item's reading progress; the file location, id and
                // product fields are added next.
                ContentValues values = getMetadataFromRMSDK(qualerelProduct);
                values.put("file_url", filePath);

                try {
                    values.put("qualerel_id", qualerelId);
                    if (qualerelProduct != null) {
                        // mergeQualerelWithMetadata returns the values to use from here on, so its
                        // result replaces the local map.
                        values = BookUtils.mergeQualerelWithMetadata(values, qualerelProduct);
                    }
                    if (qualerelProduct != null && qualerelProduct.getQualerelArchiveItem() != null)
                        values.put("_id", qualerelProduct.getQualerelArchiveItem().getId());
                    values.put("status_book_type", bookOriginType.getValue());
                    if(qualerelProduct != null && qualerelProduct.getQualerelArchiveItem() != null)
                        values.put("product_format",qualerelProduct.getQualerelArchiveItem().getProduct_format());

                    // See if the file is already registered
                    String selection = "file_url=?";
                    String[] selectionArgs = {filePath};
                    Cursor cursor = ReaderApplication.getAppContext().getContentResolver().query(ReaderDataCommon.Books.CONTENT_URI, null, selection, selectionArgs, null);
                    try {
                        // A registered file_url ends the method early. The existing _id is
                        // returned without inserting or clearing the error fields, so repeated
                        // scans do not duplicate rows.
                        if (cursor != null && cursor.moveToFirst()) {
                            int i = cursor.getInt(cursor.getColumnIndex("_id"));
                            return i;
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    // insert new record
                    uri = ReaderApplication.getAppContext().getContentResolver().insert(ReaderDataCommon.Books.CONTENT_URI, values);
                    // Success is set once insert returns, whether or not it gave a uri; a null uri
                    // ends in a -1 result.
                    addedToDatabaseSuccessfully = true;
                    String imgUrl = null;
                    if (qualerelProduct != null && qualerelProduct.getImage() != null && qualerelProduct.getImage().getResource_uri() != null) {
                        imgUrl = qualerelProduct.getImage().getResource_uri();
                    }
                    // The thumbnail is set in a second update on the new row. If that throws
                    // NullPointerException, the add counts as failed and UPDATING_DATABASE_ERROR
                    // is recorded, although the row stays inserted.
                    if(!TextUtils.isEmpty(imgUrl)) {
                        ContentValues cs = new ContentValues();
                        cs.put("thumbnail_url", imgUrl);
                        try {
                            ReaderApplication.updateDatabaseRecord(ReaderApplication.getAppContext(), uri, cs, null, null);
                        } catch (NullPointerException e) {
                            Timber.e(e);
                            mErrorType = Constants.AddingToDatabaseErrorMessages.UPDATING_DATABASE_ERROR;
                            mAddingToDatabaseErrorMessage = qualerelProduct.getName();
                            addedToDatabaseSuccessfully = false;
                        }
                    }
                } catch (java.lang.IllegalArgumentException e) {
                    // These exceptions leave the error fields untouched. If the insert did not
                    // finish, success stays false and 0 is returned.
                    Timber.d("Caught IllegalArgumentException" + e.toString());
                } catch (SQLException e) {
                    Timber.e(e);
                }
            }
        }

        // This is the only place the error fields are reset to null.
        if (fileIsAcsmFile || addedToDatabaseSuccessfully) {
            mErrorType = null;
            mAddingToDatabaseErrorMessage = null;
        }

        // An ACSM file gives -1, and a failed add reaches the final return 0 through the empty
        // branch. An insert uri gives its last segment as the row id, e.g. ".../books/17" gives
        // 17.
        if (fileIsAcsmFile) {
            return -1;
        } else if (!addedToDatabaseSuccessfully) {
        } else if (uri != null) {
            return Integer.valueOf(uri.getLastPathSegment());
        } else {
            return -1;
        }
        return 0;
    }

    /**
     * Only progress is filled in, from the archive item or 0.0 when there is none; every other
     * column is added by the caller.
     */
    private ContentValues getMetadataFromRMSDK(QualerelProduct qualerelProduct) {
        ContentValues values = new ContentValues();
        values.put("progress", (qualerelProduct != null && qualerelProduct.getQualerelArchiveItem() != null) ? qualerelProduct.getQualerelArchiveItem().getProgress() : 0.0);
        return values;
    }

    /**
     * Imports each file as IMPORTED_BOOK, unless a "_sample" name turns it into a sample in
     * addNewBookToDatabase. Each directory is first turned into a product from its book.json.
     * Plain files get no product, so their id comes from the file name.
     */
    private void addNewBooksToDatabase(List<File> books) {
        for (File file : books) {
            QualerelProduct qualerelProduct = null;
            if (file.isDirectory()) {
                JSONObject bookData = null;
                try {
                    String bookJsonPath = file.getAbsolutePath() + "/book.json";
                    File bookJsonFile = new File(bookJsonPath);
                    if (bookJsonFile.exists()) {
                        // The file is read in 1 KB chunks into one buffer and decoded as a whole,
                        // so a multibyte character split across chunks stays intact.
                        FileInputStream fileInputStream = new FileInputStream(file.getAbsolutePath() + "/book.json");
                        ByteArrayOutputStream buf = new ByteArrayOutputStream();
                        byte[] reader = new byte[1024];
                        int readCount;
                        while ((readCount = fileInputStream.read(reader)) != -1) {
                            buf.write(reader, 0, readCount);
                        }
                        fileInputStream.close();
                        try {
                            bookData = new JSONObject(buf.toString());
                        } catch (JSONException e) {
                            Timber.e(e);
                        }
                    }
                } catch (IOException e) {
                    Timber.e(e);
                }
                // A missing, unreadable or unparsable book.json leaves the product null. The
                // folder is still passed on, but a directory with no product registers nothing.
                if (bookData != null) {
                    try {
                        qualerelProduct = new QualerelProduct(bookData);
                    } catch (
                            JSONException e) {
                        Timber.e(e);
                    }
                }
            }
            // ACSM files are skipped here, so this path never reaches the ACSM branch of
            // addNewBookToDatabase.
            if (file.getAbsoluteFile().toString().endsWith(".acsm"))
                continue;
            // The returned id is not used; failures for a single book show only in the static
            // error fields.
            addNewBookToDatabase(file, qualerelProduct, BookOriginType.IMPORTED_BOOK);
        }
    }

    /**
     * Origin of a book, stored as its integer value in the status_book_type column.
     */
    public enum BookOriginType {
        //books contents type: default/sample/imported/etc.
        FULL_BOOK(0),
        SAMPLE_BOOK(1),
        IMPORTED_BOOK(2);

        private final int value;

        BookOriginType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Maps a stored value back to a type; an unknown value such as 5 falls back to SAMPLE_BOOK
         * rather than failing.
         */
        public static BookOriginType getType(int value) {
            for (BookOriginType bookOriginType : values())
                if (bookOriginType.getValue() == value)
                    return bookOriginType;
            return SAMPLE_BOOK;
        }
    }
}
