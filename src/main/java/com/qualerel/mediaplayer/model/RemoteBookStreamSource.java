/*
 * Builds a one-item playback queue for a remote audiobook. iterator() first fetches the library
 * item from the API. Only if that succeeds does it ask the two link helpers for signed streaming
 * URLs, one for each format the book advertises, preferring HLS over MP3. It then wraps the chosen
 * URL and the item's display data in a single MediaMetadataCompat. Status codes 402, 513 and 503
 * from either link request become checked exceptions that propagate out of iterator().
 * IOExceptions are logged and turn into a null result instead.
 */
package com.qualerel.mediaplayer.model;

import android.net.Uri;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.qualerel.api.PubfrontApi;
import com.qualerel.data.model.LibraryItem;
import com.qualerel.mediaplayer.BookPreparingException;
import com.qualerel.mediaplayer.BookTranscodingException;
import com.qualerel.mediaplayer.PaymentRequiredException;
import com.qualerel.reader.LibraryBook;
import com.qualerel.utils.gui.GuiUtils;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Response;

import timber.log.Timber;

class RemoteBookStreamSource implements MusicProviderSource {
    private final LibraryBook book;
    private final PubfrontApi api;

    /**
     * Only stores its arguments; no network request is made until iterator() is called.
     */
    RemoteBookStreamSource(PubfrontApi api, LibraryBook book) {
        Timber.i("RemoteBookStreamSource");
        this.book = book;
        this.api = api;
    }

    /**
     * Returns null when the library item request is unsuccessful, its body is null, no format
     * yields a link, or an IOException occurs. Otherwise it returns an iterator over exactly one
     * metadata entry. Payment, preparing and transcoding exceptions from the link helpers are not
     * caught here.
     */
    @Override
    @Nullable
    public Iterator<MediaMetadataCompat> iterator() throws PaymentRequiredException, BookPreparingException, BookTranscodingException {
        long id = book.get_id();
        try {
            // Blocking call: execute() runs on the caller's thread, so this method must not be
            // invoked on the main thread.
            final Response<LibraryItem> responseLibraryItem = api.libraryItem(id).execute();

            if (!responseLibraryItem.isSuccessful())
                return null;

            LibraryItem libraryItem;
            if ((libraryItem = responseLibraryItem.body()) != null) {
                String libraryHlsLinkUrl = null;
                String libraryMp3LinkUrl = null;

                // A format is requested only when it is listed here and the book also has a
                // non-empty link for it. A null list means no link is fetched and the method
                // returns null.
                List<String> availableFormats = book.getAudioStreamingFormats();
                if (availableFormats != null) {
                    if (availableFormats.contains("streaming-hls") && !TextUtils.isEmpty(book.getHlsLink())) {
                        // This helper can return null when the response lacks a download_url
                        // header or the request fails, and the MP3 link is then the only
                        // candidate.
                        libraryHlsLinkUrl = getStreamingHlsLinkUrl(id);
                    }
                    if (availableFormats.contains("mp3") && !TextUtils.isEmpty(book.getMp3Link())) {
                        libraryMp3LinkUrl = getMp3StreamingLinkUrl(id);
                    }
                }

                // A non-null but empty HLS string still passes this check. Because the isEmpty
                // tests below prefer HLS only when it is non-empty, that case falls through to the
                // MP3 value.
                if (libraryHlsLinkUrl != null || libraryMp3LinkUrl != null) {
                    String urlToPlay = !TextUtils.isEmpty(libraryHlsLinkUrl) ? libraryHlsLinkUrl : libraryMp3LinkUrl;
                    // Chosen by the same rule as urlToPlay, so local playback and casting always
                    // use the same URL.
                    String urlToCastToBackend = !TextUtils.isEmpty(libraryHlsLinkUrl) ? libraryHlsLinkUrl : libraryMp3LinkUrl;
                    long expiresTimestampMillis = 0;

                    if (!TextUtils.isEmpty(urlToCastToBackend)) {
                        Uri url = Uri.parse(urlToCastToBackend);
                        // Expires is read as seconds and stored as milliseconds: Expires=3600
                        // gives 3600000. Without the parameter the value stays 0.
                        if (url.getQueryParameterNames().contains("Expires")) {
                            expiresTimestampMillis = Long.parseLong(url.getQueryParameter("Expires")) * 1000L;
                        }
                    }

                    // The media id joins the book id with fixed parts: id 42 yields "42_1_-1000".
                    // Artist is the first author's name, or null when the author list is empty.
                    MediaMetadataCompat m = new MediaMetadataCompat.Builder()
                            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, book.getQualerel_id() + "_" + 1 + "_" + (-1000L))
                            .putString("__SOURCE__", urlToPlay)
                            .putString("__CAST_SOURCE__", urlToCastToBackend)
                            .putLong("__SOURCE_EXPIRES__", expiresTimestampMillis)
                            .putLong("__CUSTOM_METADATA_BOOK_ID__", book.getQualerel_id())
                            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, libraryItem.getName())
                            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, libraryItem.getMeta().getAuthors().isEmpty() ? null : libraryItem.getMeta().getAuthors().get(0).getName())
                            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, -1000L)
                            .putLong("__TOTAL_DURATION__", -1000L)
                            .putLong("__DURATION_TILL_CHAPTER__", 0)
                            .putString(MediaMetadataCompat.METADATA_KEY_GENRE, "Audio book")
                            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, GuiUtils.getFormatedImageUri(libraryItem.getMeta().getImage().getResourceUri(), 512))
                            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, libraryItem.getName())
                            .putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, 1)
                            .putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, 1)
                            .build();

                    // The single entry is wrapped in a list only so the method can return an
                    // Iterator.
                    List<MediaMetadataCompat> result = new LinkedList<>();
                    result.add(m);

                    return result.iterator();
                }
            }
        } catch (IOException e) {Timber.e(e);}
        // Reached when the item body is null, when neither link is available, or after a logged
        // IOException.
        return null;
    }

    /**
     * Maps status 402 to PaymentRequiredException, 513 to BookTranscodingException and 503 to
     * BookPreparingException. Any other code, including other errors, returns the download_url
     * response header, which is null if absent. A logged IOException returns null.
     */
    @Nullable
    private String getStreamingHlsLinkUrl(long id) throws PaymentRequiredException, BookPreparingException, BookTranscodingException {
        try {
            Response<String> response = api.downloadHlsStreamingLink(id).execute();
            if (response.code() == 402) {
                throw new PaymentRequiredException();
            } else if (response.code() == 513) {
                throw new BookTranscodingException();
            } else if (response.code() == 503) {
                throw new BookPreparingException();
            } else {
                return response.headers().get("download_url");
            }
        } catch (IOException e) {Timber.e(e);}
        return null;
    }

    /**
     * Same status mapping as the HLS helper, but it uses the plain download link endpoint for the
     * MP3 stream.
     */
    @Nullable
    private String getMp3StreamingLinkUrl(long id) throws PaymentRequiredException, BookPreparingException, BookTranscodingException {
        try {
            Response<String> response = api.downloadLink(id).execute();
            if (response.code() == 402) throw new PaymentRequiredException();
            else if (response.code() == 513) throw new BookTranscodingException();
            else if (response.code() == 503) {throw new BookPreparingException();}
            else return response.headers().get("download_url");
        } catch (IOException e) {Timber.e(e);}
        return null;
    }
}
