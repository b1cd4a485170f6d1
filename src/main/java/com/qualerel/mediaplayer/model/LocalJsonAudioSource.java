/*
 * Builds the single-track metadata for a downloaded audio book from its book.json, its
 * reading-list entry and, when casting is enabled, freshly requested HLS or MP3 links. iterator
 * reads book.json into a QualerelProduct and finds the library item whose product id is the
 * folder's last path segment. It then asks the API for streaming links, writes a source link back
 * to book.json when it had none, and returns an iterator over one MediaMetadataCompat, or null
 * when book.json cannot be read. HTTP statuses 402, 513 and 503 surface as exceptions that
 * AudioProvider turns into broadcasts, while I/O and JSON errors are only logged. The static
 * helpers read values back out of such metadata.
 */
package com.qualerel.mediaplayer.model;

import android.content.Context;
import android.net.Uri;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;

import com.qualerel.api.PubfrontApi;
import com.qualerel.data.QualerelProduct;
import com.qualerel.database.models.LibraryItemDB;
import com.qualerel.injection.DummyBookHelper;
import com.qualerel.mediaplayer.AudioBookUtils;
import com.qualerel.mediaplayer.BookPreparingException;
import com.qualerel.mediaplayer.BookTranscodingException;
import com.qualerel.mediaplayer.PaymentRequiredException;
import com.qualerel.reader.LibraryBook;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.utils.BookUtils;
import com.qualerel.utils.BookUtilsKt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import timber.log.Timber;

public class LocalJsonAudioSource implements MusicProviderSource {
    private final String audioBookFolder;
    private final PubfrontApi api;

    public LocalJsonAudioSource(final String audioBookFolder, final PubfrontApi api) {
        Timber.i("LocalJsonAudioSource");
        this.audioBookFolder = audioBookFolder;
        this.api = api;
    }

    /**
     * A missing key reads as 0 and, like any non-positive value, becomes -1; items built here
     * store -1000, so they also give -1.
     */
    public static long getTotalDurationMs(MediaMetadataCompat metadataCompat) {
        long value = metadataCompat.getLong(CUSTOM_METADATA_TOTAL_DURATION_MILLIS);
        if (value <= 0) {
            return -1;
        }
        return value;
    }

    /**
     * Reads the milliseconds after the last underscore of the media id and truncates to seconds:
     * "7_1_-1000" gives -1, and a null id also gives -1.
     */
    public static long getChapterLengthSec(String mediaId) {
        if (mediaId == null)
            return -1;
        return Long.parseLong(mediaId.substring(mediaId.lastIndexOf("_") + 1)) / 1000;
    }

    /**
     * Items built here always report one track; a null item gives -1.
     */
    public static long getChaptersCount(MediaMetadataCompat item) {
        return item != null ? item.getLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS) : -1;
    }

    public static String getImageUrl(MediaMetadataCompat item) {
        if (item == null) {
            return null;
        }
        return item.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI);
    }

    /**
     * Null when the folder has no local id, when book.json cannot be read or when its JSON is
     * invalid; the id from the folder replaces any id in the JSON.
     */
    private QualerelProduct getBookData(String bookFolder) {
        long id = BookUtils.getLocalId(bookFolder);
        if (id == -1) {
            return null;
        }
        JSONObject jsonObj = null;
        try {
            FileInputStream fis = new FileInputStream(getMetadataFile(bookFolder));

            ByteArrayOutputStream fileBytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            // All bytes are collected before decoding, so a UTF-8 character split across two 1 KB
            // reads still decodes intact.
            while ((read = fis.read(buffer)) != -1) {
                fileBytes.write(buffer, 0, read);
            }
            fis.close();
            try {
                jsonObj = new JSONObject(fileBytes.toString("UTF-8"));
            } catch (JSONException e) {
                Timber.e(e);
            }
        } catch (IOException e) {
            Timber.e(e);
        }
        QualerelProduct bp = null;
        try {
            if (jsonObj != null) {
                bp = new QualerelProduct(jsonObj);
                bp.setId(id);
            }
        } catch (JSONException e) {
            Timber.e(e);
        }
        return bp;
    }

    /**
     * The book.json that getBookData reads and saveBookData writes. For a path containing
     * "app_unlimited" it lies in the app's "unlimited" dir, under the folder name minus its
     * extension; that folder is created when missing.
     */
    private static File getMetadataFile(String bookFolder) {
        File bookDir = new File(bookFolder);
        if (!bookFolder.contains("app_unlimited")) {
            return new File(bookDir.getAbsolutePath() + "/book.json");
        }
        File bookMetadataFolder = ReaderApplication.getAppContext().getDir("unlimited", Context.MODE_PRIVATE);
        String bookNameDirectory;
        // Only the last extension is dropped: "a.b.zip" gives the folder "a.b".
        if (bookDir.getName().contains(".")) {
            bookNameDirectory = bookDir.getName().substring(0, bookDir.getName().lastIndexOf("."));
        } else {
            bookNameDirectory = bookDir.getName();
        }
        File folder = new File(bookMetadataFolder, bookNameDirectory);
        // Only the directory is created. A missing book.json still fails the read and yields null.
        folder.mkdir();
        return new File(folder, "book.json");
    }

    /**
     * Only 402, 513 and 503 are mapped to exceptions; any other status, error codes included,
     * returns the download_url header, which is null when absent. An I/O failure is logged and
     * also gives null.
     */
    private String getMp3StreamingLinkUrl(long archiveId) throws PaymentRequiredException, BookPreparingException, BookTranscodingException {
        try {
            Response<String> response = api.downloadLink(archiveId).execute();
            if (response.code() == 402) {
                throw new PaymentRequiredException();
            } else if (response.code() == 513) {
                throw new BookTranscodingException();
            } else if (response.code() == 503) {
                throw new BookPreparingException();
            } else {
                return response.headers().get("download_url");
            }
        } catch (IOException e) {
            Timber.e(e);
        }
        return null;
    }

    /**
     * Same status mapping as getMp3StreamingLinkUrl, for the HLS link endpoint.
     */
    private String getStreamingHlsLinkUrl(long archiveId) throws PaymentRequiredException, BookPreparingException, BookTranscodingException {
        try {
            final Response<String> response = api.downloadHlsStreamingLink(archiveId).execute();
            if (response.code() == 402) {
                throw new PaymentRequiredException();
            } else if (response.code() == 513) {
                throw new BookTranscodingException();
            } else if (response.code() == 503) {
                throw new BookPreparingException();
            } else {
                return response.headers().get("download_url");
            }
        } catch (final IOException e) {
            Timber.e(e);
        }
        return null;
    }

    @Override
    public Iterator<MediaMetadataCompat> iterator() throws BookPreparingException, PaymentRequiredException, BookTranscodingException {
        QualerelProduct bp = getBookData(audioBookFolder);
        if (bp != null) {
            // The folder's last path segment is taken as the product id; a non-numeric name makes
            // parseLong throw NumberFormatException, which AudioProvider's load catches and logs.
            final String bookId = audioBookFolder.substring(audioBookFolder.lastIndexOf("/") + 1);
            final DummyBookHelper dummyBookHelper = new DummyBookHelper();
            ReaderApplication.getAppComponent().inject(dummyBookHelper);
            final LibraryItemDB libraryItemDB = dummyBookHelper.qualerelDatabase.readingListDao().getReadingListItemByProductId(Long.parseLong(bookId));
            // A book missing from the reading list is reported as still preparing.
            if (libraryItemDB == null) {
                throw new BookPreparingException();
            }
            final LibraryBook book = BookUtilsKt.mapToLegacyItem(libraryItemDB);

            long archiveId = book.getArchiveId();
            final List<String> audioStreamingFormats = book.getAudioStreamingFormats();
            String streamingHlsLink = null;
            String mp3Link = null;
            // Links are requested only when the book lists streaming formats and has casting
            // enabled, and each format also needs its own stored link; otherwise both stay null.
            if (audioStreamingFormats != null && book.isEnableChromeCast()) {
                if (audioStreamingFormats.contains("streaming-hls") && !TextUtils.isEmpty(book.getHlsLink())) {
                    streamingHlsLink = getStreamingHlsLinkUrl(archiveId);
                }

                if (audioStreamingFormats.contains("mp3") && !TextUtils.isEmpty(book.getMp3Link())) {
                    mp3Link = getMp3StreamingLinkUrl(archiveId);
                }
            }
            // A missing stored source link is filled once and persisted, preferring HLS over MP3;
            // with neither, null is stored.
            if (TextUtils.isEmpty(bp.getSourceLink())) {
                if (!TextUtils.isEmpty(streamingHlsLink)) {
                    bp.setSourceLink(streamingHlsLink);
                } else {
                    bp.setSourceLink(mp3Link);
                }
                saveBookData(bp);
            }
            String castSoruceUrl = null;
            // The cast source prefers the fresh HLS link, then the fresh MP3 link, then the stored
            // source link.
            if (!TextUtils.isEmpty(streamingHlsLink)) {
                castSoruceUrl = streamingHlsLink;
            } else if (!TextUtils.isEmpty(mp3Link)) {
                castSoruceUrl = mp3Link;
            } else {
                castSoruceUrl = bp.getSourceLink();
            }
            long bookLink_expires = 0;
            if (!TextUtils.isEmpty(castSoruceUrl)) {
                final Uri uri = Uri.parse(castSoruceUrl);
                // Expires is read as seconds and stored as milliseconds, so Expires=120 becomes
                // 120000; with no such parameter it stays 0, and a non-numeric value throws
                // NumberFormatException.
                if (uri.getQueryParameterNames().contains("Expires")) {
                    bookLink_expires = Long.parseLong(uri.getQueryParameter("Expires")) * 1000;
                }
            }
            final List<MediaMetadataCompat> tracks = new LinkedList<>();
            // The media id ends in _1_-1000, which getChapterLengthSec and AudioProvider parse as
            // a chapter length of -1 seconds; the duration keys carry the same -1000. Album art
            // comes from the archive item, then the product image, else null.
            final MediaMetadataCompat.Builder item = new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, book.getQualerel_id() + "_1_" + -1000)
                    .putString(CUSTOM_METADATA_TRACK_SOURCE, bp.getSourceLink())
                    .putString(CUSTOM_METADATA_TRACK_CAST_SOURCE, castSoruceUrl)
                    .putLong(CUSTOM_METADATA_TRACK_EXPIRES, bookLink_expires)
                    .putLong(CUSTOM_METADATA_BOOK_ID, book.getQualerel_id())
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, book.getTitle())
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, book.getAuthor())
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, -1000)
                    .putLong(CUSTOM_METADATA_TOTAL_DURATION_MILLIS, -1000)
                    .putLong(CUSTOM_METADATA_DURATION_TILL_CHAPTER_MILLIS, 0)
                    .putString(MediaMetadataCompat.METADATA_KEY_GENRE, "Audio book")
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, book.getArchiveItem() != null ? book.getArchiveItem().getImage_resource_uri() : bp.getImage() != null ? bp.getImage().getResource_uri() : null)
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, book.getTitle())
                    .putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, 1).putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, 1)
                    .putString(CUSTOM_METADATA_BOOK_DOWNLOADED_PATH, audioBookFolder);

            tracks.add(item.build());
            return tracks.iterator();
        }
        // A null iterator is what AudioProvider counts as a failed load.
        return null;
    }

    /**
     * Writes to the same book.json that getBookData reads; JSON and write failures are only
     * logged, so the caller cannot tell whether the file changed.
     */
    private void saveBookData(QualerelProduct book) {
        try {
            JSONObject json_data = AudioBookUtils.getQualerelProductData(book);
            FileWriter writer;
            try {
                writer = new FileWriter(getMetadataFile(audioBookFolder));
                writer.write(json_data.toString());
                writer.flush();
                writer.close();
            } catch (IOException e) {
                Timber.w(e);
            }
        } catch (JSONException e) {
            Timber.e(e);
        }
    }
}
