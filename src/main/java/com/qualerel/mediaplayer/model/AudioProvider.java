/*
 * Loads an audio book's track metadata on a background thread into a map keyed by media id and
 * ordered by ChaptersComparator, and serves it to media browser clients with cumulative chapter
 * lengths. retrieveMediaAsync picks a local source when the database records a completed download
 * and a remote one otherwise. The synchronized load clears and refills the map, builds
 * chaptersLength and moves currentState to INITIALIZED, or back to NON_INITIALIZED on failure.
 * Getters read the map and array without locking, so they reflect the latest load. Callback
 * reports the outcome after the load thread ends.
 */
package com.qualerel.mediaplayer.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.qualerel.api.PubfrontApi;
import com.qualerel.bookDownload.DownloadState;
import com.qualerel.database.models.DownloadedBook;
import com.qualerel.injection.DummyBookHelper;
import com.qualerel.mediaplayer.BookPreparingException;
import com.qualerel.mediaplayer.BookTranscodingException;
import com.qualerel.mediaplayer.ChaptersComparator;
import com.qualerel.mediaplayer.PaymentRequiredException;
import com.qualerel.reader.LibraryBook;
import com.qualerel.reader.ReaderApplication;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;

import javax.inject.Inject;

import timber.log.Timber;

public class AudioProvider {

    public enum State {
        NON_INITIALIZED, INITIALIZING, INITIALIZED;
    }

    private final Context context;

    private LibraryBook book;

    // Categorized by musicId:
    private final ConcurrentSkipListMap<String, MutableMediaMetadata> musicListById;

    /**
     * Volatile because the load thread writes it while callers and the callback check read it from
     * other threads.
     */
    private volatile State currentState = State.NON_INITIALIZED;

    /**
     * Running totals in seconds in map order, so entry i holds the sum of chapters 0..i; lengths
     * of 90000 ms and 60000 ms give [90, 150]. Null before any load and after a failed one.
     */
    private long[] chaptersLength;

    public LibraryBook getCurrentBook() {
        return book;
    }

    /**
     * Builds a fresh list on each call, in the map's comparator order; an empty map yields an
     * immutable empty list.
     */
    public Iterable<MediaMetadataCompat> getMusicsList() {
        if (musicListById.size() == 0) {
            return Collections.emptyList();
        } else {
            final List<MediaMetadataCompat> mediaMetadataCompats = new LinkedList<>();
            for (MutableMediaMetadata mutableMetadata : musicListById.values()) {
                mediaMetadataCompats.add(mutableMetadata.metadata);
            }
            return mediaMetadataCompats;
        }
    }

    public MediaMetadataCompat getMusic(String mediaId) {
        return musicListById.containsKey(mediaId) ? musicListById.get(mediaId).metadata : null;
    }

    public synchronized void updateMusicArt(String mediaId, Bitmap albumArt,
                                            Bitmap icon) {
        MediaMetadataCompat oldMetadata = getMusic(mediaId);
        MediaMetadataCompat newMetadata =
                new MediaMetadataCompat.Builder(oldMetadata)
                        .putBitmap(
                                MediaMetadataCompat.METADATA_KEY_ALBUM_ART, albumArt)
                        .putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, icon)
                        .build();

        MutableMediaMetadata mutableMetadata = musicListById.get(mediaId);
        if (mutableMetadata == null) {
            throw new IllegalStateException("Unexpected error: Inconsistent data structures in " + "AudioProvider");
        }

        // The entry object is updated in place, so the map key and ordering stay as they were.
        mutableMetadata.metadata = newMetadata;
    }

    public interface Callback {
        void onMusicCatalogReady(boolean success);
    }

    /**
     * Set after construction through AudioProvider_MembersInjector; both sources receive it, so it
     * must be set before a load starts.
     */
    @Inject
    PubfrontApi api;

    public boolean isInitializedForBook(final LibraryBook book) {
        // True only for a completed load of the same book id in the same state; a change in the
        // book's state makes a new load run instead of the shortcut.
        if (currentState == State.INITIALIZED && this.book != null && this.book.get_id() == book.get_id() && this.book.getState() == book.getState()) {
            return true;
        }
        return false;
    }

    public void retrieveMediaAsync(final Callback callback, final LibraryBook book) {
        retrieveMediaAsync(callback, book, false);
    }

    /**
     * forceReload true skips the shortcut and reloads even the same book; in the shortcut case the
     * callback runs synchronously on the caller's thread.
     */
    public void retrieveMediaAsync(final Callback callback, final LibraryBook book, boolean forceReload) {
        Timber.d("retrieveMediaAsync called");
        if (isInitializedForBook(book) && !forceReload) {
            if (callback != null) {
                callback.onMusicCatalogReady(true);
            }
            return;
        }
        executeRetrieveMedia(callback, () -> {
            final DummyBookHelper dummyBookHelper = new DummyBookHelper();
            ReaderApplication.getAppComponent().inject(dummyBookHelper);

            final DownloadedBook downloadedBook = dummyBookHelper.qualerelDatabase.downloadedBookDao().getBookEntry(book.getArchiveId());

            final String audioBookFolder;
            if (downloadedBook != null && DownloadState.COMPLETED == downloadedBook.getState()) {
                String relativeFilePath = downloadedBook.getRelativeFilePath();
                // Keeps the path up to the last slash: "books/42/audio.mp3" gives "books/42".
                audioBookFolder = relativeFilePath.substring(0, relativeFilePath.lastIndexOf("/"));
            } else {
                audioBookFolder = null;
            }

            final MusicProviderSource source;
            if (audioBookFolder == null) {
                source = new RemoteBookStreamSource(api, book);
            } else {
                source = new LocalJsonAudioSource(audioBookFolder, api);
            }
            // The book is remembered only after a successful load, so after a failed load
            // isInitializedForBook is false.
            this.book = executeRetrieveMedia(source) ? book : null;
        });
    }

    /**
     * Each call starts a new thread; the callback runs on that thread, not on the caller's.
     */
    private void executeRetrieveMedia(final Callback callback, final Runnable runnable) {
        new Thread(() -> {
            runnable.run();
            if (callback != null) {
                callback.onMusicCatalogReady(currentState == State.INITIALIZED);
            }
        }).start();
    }

    /**
     * Synchronized so that two loads cannot interleave their clear and fill steps on the shared
     * map. On a null iterator, a checked exception or a runtime exception, the finally block
     * resets the state. Only the two broadcast cases and a malformed chapter length suffix are
     * swallowed; anything else still propagates after the reset.
     */
    private synchronized boolean executeRetrieveMedia(final MusicProviderSource source) {
        try {
            currentState = State.INITIALIZING;
            // Clearing first means entries from the previous book never mix with the new ones.
            musicListById.clear();
            final Iterator<MediaMetadataCompat> tracks = source.iterator();
            if (tracks == null) {
                return false;
            }
            while (tracks.hasNext()) {
                final MediaMetadataCompat item = tracks.next();
                // Items sharing a media id overwrite each other, so the map may hold fewer entries
                // than the source yielded.
                musicListById.put(item.getDescription().getMediaId(),
                        new MutableMediaMetadata(item.getDescription().getMediaId(), item));
            }
            if (musicListById.size() > 0) {
                // Sized to the map after duplicates are merged and filled in the map's key order,
                // which is the chapter order getPartialLengthTillChapter uses.
                chaptersLength = new long[musicListById.size()];
                final Set<String> keys = musicListById.keySet();
                if (keys.size() > 0) {
                    int i = 0;
                    for (final String key : keys) {
                        // The chapter length in milliseconds is the media id text after its last
                        // underscore: "12_3_125000" gives 125000, that is 125 s after the
                        // truncating division. The single local item's suffix -1000 gives -1.
                        final long length =
                                Long.parseLong(musicListById.get(key).metadata.getDescription().getMediaId()
                                        .substring(musicListById.get(key).metadata.getDescription().getMediaId().
                                                lastIndexOf("_") + 1));
                        if (i == 0) {
                            chaptersLength[i] = length / 1000;
                        } else {
                            chaptersLength[i] = chaptersLength[i - 1] + length / 1000;
                        }
                        ++i;
                    }
                }
            }
            currentState = State.INITIALIZED;
        } catch (NumberFormatException e) {
            Timber.e(e, "Malformed chapter length in media id");
        } catch (PaymentRequiredException e) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_PAYMENT_REQUIRED"));
        } catch (BookPreparingException | BookTranscodingException e) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_BOOK_TRANSCODING"));
        } finally {
            if (currentState != State.INITIALIZED) {
                // Something went wrong, so reset state to NON_INITIALIZED to allow retries
                currentState = State.NON_INITIALIZED;
                musicListById.clear();
                chaptersLength = null;
            }
        }

        return currentState == State.INITIALIZED;
    }

    @Inject
    public AudioProvider(final Context context) {
        this.context = context;
        // The comparator, not insertion order, decides iteration order and so the chapter index
        // that chaptersLength follows.
        musicListById = new ConcurrentSkipListMap<>(new ChaptersComparator());
    }

    public List<MediaBrowserCompat.MediaItem> getChildren() {
        List<MediaBrowserCompat.MediaItem> mediaItems = new LinkedList<>();
        for (MutableMediaMetadata metadata : musicListById.values()) {
            mediaItems.add(createMediaItem(metadata.metadata));
        }
        return mediaItems;
    }

    /**
     * The copy also carries the duration under the folder-type key; the bundle's getLong gives 0
     * when no duration was stored.
     */
    private static MediaBrowserCompat.MediaItem createMediaItem(MediaMetadataCompat metadata) {
        // Metadata is immutable, so build a copy carrying the media id and the duration
        String hierarchyAwareMediaID = metadata.getDescription().getMediaId();
        MediaMetadataCompat trackCopy = new MediaMetadataCompat.Builder(metadata).putString(
                MediaMetadataCompat.METADATA_KEY_MEDIA_ID, hierarchyAwareMediaID).putLong(MediaMetadataCompat.METADATA_KEY_BT_FOLDER_TYPE, metadata.getBundle().getLong(MediaMetadataCompat.METADATA_KEY_DURATION)).build();
        return new MediaBrowserCompat.MediaItem(trackCopy.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
    }

    /**
     * The last running total is the whole book in seconds; 0 before a load or after a failed one.
     */
    public long getTotalDuration() {
        if (chaptersLength != null && chaptersLength.length > 0) {
            return chaptersLength[chaptersLength.length - 1];
        }
        return 0;
    }

    /**
     * Seconds before the zero-based chapter index: with [90, 150], index 1 gives 90 and index 2
     * gives 150; index 0 or no loaded data gives 0.
     */
    public long getPartialLengthTillChapter(int index) {
        if (index > 0 && chaptersLength != null) {
            return chaptersLength[index - 1];
        }
        return 0;
    }
}
