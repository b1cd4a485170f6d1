/*
 * Tracks a "now playing" list of queue items and an index into it, and turns the current item into
 * metadata pushed to a MetadataUpdateListener. Selection calls move the index: by queue id, by
 * media id, or by a relative skip. When a media id is not in the list, setQueueFromMusic replaces
 * the whole list with one built by QueueHelper from the AudioProvider. updateMetadata then looks
 * up the current item's metadata and reports it at once. If that metadata has an icon URI but no
 * bitmap, it also starts an image load into a TargetMetadata, which stores the art back in the
 * provider and reports again only if that item is still current.
 */
package com.qualerel.mediaplayer.playback;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;

import com.bokon.android.R;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qualerel.mediaplayer.model.AudioProvider;
import com.qualerel.mediaplayer.utils.QueueHelper;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.utils.gui.GuiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * Simple data provider for queues. Keeps track of a current queue and a current index in the
 * queue, relying on a given AudioProvider to provide the actual media metadata.
 */
public class QueueManager {

    /**
     * Source of track metadata and the store that fetched cover art is written back into.
     */
    private AudioProvider audioProvider;
    private MetadataUpdateListener listener;

    // "Now playing" queue:
    private List<MediaSessionCompat.QueueItem> playingQueue;
    /**
     * Kept in range by setCurrentQueueIndex, clamped to 0 by setCurrentQueue and wrapped or
     * clamped by skipQueuePosition.
     */
    private int currentIndex;

    public QueueManager(AudioProvider audioProvider,
                        MetadataUpdateListener listener) {
        this.audioProvider = audioProvider;
        this.listener = listener;

        // Only the starting empty list; setCurrentQueue swaps in the list it is given rather than
        // filling this one.
        this.playingQueue = Collections.synchronizedList(new ArrayList<>());
        currentIndex = 0;
    }

    /**
     * A negative lookup result (item not found) or any index past the end is ignored: the index
     * stays put and no notification is sent.
     */
    private void setCurrentQueueIndex(boolean suppressNotify, int index) {
        if (index >= 0 && index < playingQueue.size()) {
            currentIndex = index;
            if(!suppressNotify) {
                listener.onCurrentQueueIndexUpdated(currentIndex);
            }
        }
    }

    boolean setCurrentQueueItem(long queueId) {
        // set the current index on queue from the queue Id:
        int index = QueueHelper.getMusicIndexOnQueue(playingQueue, queueId);
        setCurrentQueueIndex(false, index);
        // True only when the id was found, which is also the only case where the index moved.
        return index >= 0;
    }

    boolean setCurrentQueueItem(boolean suppressNotify, String musicId) {
        // set the current index on queue from the music Id:
        int index = QueueHelper.getMusicIndexOnQueue(playingQueue, musicId);
        setCurrentQueueIndex(suppressNotify, index);
        return index >= 0;
    }

    /**
     * Moves without notifying the listener. With 5 items, index 4 plus 1 gives 5 % 5 = 0 (wraps to
     * the first), index 2 plus 7 gives 9 % 5 = 4, and index 0 minus 1 clamps to 0.
     */
    boolean skipQueuePosition(int amount) {
        int index = currentIndex + amount;
        if (index < 0) {
            // skip backwards before the first song will keep you on the first song
            index = 0;
        } else {
            // skip forwards when in last song will cycle back to start of the queue
            if(playingQueue.size() == 0) {
                return false;
            }
            index %= playingQueue.size();
        }
        // If QueueHelper rejects the computed index, currentIndex keeps its old value.
        if (!QueueHelper.isIndexPlayable(index, playingQueue)) {
            return false;
        }
        currentIndex = index;
        return true;
    }

    void setQueueFromMusic(boolean suppressNotify, String mediaId) {
        setQueueFromMusic(suppressNotify,mediaId, false);
    }
    /**
     * The list is rebuilt only when mediaId is not already queued and updateMetadata is false; in
     * every case the metadata of whatever is current is then reported.
     */
    void setQueueFromMusic(boolean suppressNotify, String mediaId, boolean updateMetadata) {
        Timber.d("setQueueFromMusic"+mediaId);
        // Rebuild the playing queue only if the item is not already in it
        boolean queueInitialized = setCurrentQueueItem(suppressNotify, mediaId);
        if (!queueInitialized && !updateMetadata) {

            // The title string is passed through to listener.onQueueUpdated.
            setCurrentQueue("Ceva setQueueFromMusic", QueueHelper.getPlayingQueue(audioProvider), mediaId);
        }

        updateMetadata();
    }

    /**
     * Null when QueueHelper does not consider the current index playable, which updateMetadata
     * turns into an error callback.
     */
    MediaSessionCompat.QueueItem getCurrentMusic() {
        if (!QueueHelper.isIndexPlayable(currentIndex, playingQueue)) {
            return null;
        }
        return playingQueue.get(currentIndex);
    }

    int getCurrentQueueSize() {
        if (playingQueue == null) {
            return 0;
        }
        return playingQueue.size();
    }

    /**
     * A null id, or one not found (negative index), leaves the position at the first item; the
     * listener is told of the new list in every case.
     */
    private  void setCurrentQueue(String title, List<MediaSessionCompat.QueueItem> newQueue,
                                  String initialMediaId) {
        playingQueue =  newQueue;
        int index = 0;
        if (initialMediaId != null) {
            index = QueueHelper.getMusicIndexOnQueue( playingQueue , initialMediaId);
        }
        currentIndex = Math.max(index, 0);
        listener.onQueueUpdated(title, newQueue);
    }

    /**
     * An empty selection reports onMetadataRetrieveError, but a provider with no metadata for the
     * id returns silently with no callback.
     */
    void updateMetadata() {
        MediaSessionCompat.QueueItem currentMusic = getCurrentMusic();
        if (currentMusic == null) {
            listener.onMetadataRetrieveError();
            return;
        }
        String musicId = currentMusic.getDescription().getMediaId();

        MediaMetadataCompat metadata = audioProvider.getMusic(currentMusic.getDescription().getMediaId());

        if (metadata == null) {
            return;
        }

        // Reported before any art is fetched, so the listener may get this item twice: now, and
        // again when the image arrives.
        listener.onMetadataChanged(metadata);
        if (metadata.getDescription().getIconBitmap() == null && metadata.getDescription().getIconUri() != null ){
            String icon = metadata.getDescription().getIconUri().toString() ;
            if(!TextUtils.isEmpty(icon)) {
                // The URI is reformatted for the player cover height before loading; an empty URI
                // is loaded unchanged.
                icon = GuiUtils.getFormatedImageUri(icon,(int) ReaderApplication.getAppContext().getResources().getDimension(R.dimen.media_player_cover_image_height));
            }
            // The target keeps the id of the item this load started for, so a late image for an
            // earlier item is stored but not announced.
            GuiUtils.getPicassoLocalCacheRequest(icon,R.drawable.book_cover_placeholder).load(icon)
                    .into(new TargetMetadata(musicId));
        }

    }

    boolean isLastTrack() {
        return currentIndex == playingQueue.size()-1;
    }

    public boolean isFirstTrack() {
        return currentIndex == 0;
    }

    /**
     * Receives new metadata, the error for no current item, index changes from id-based selection,
     * and full list replacements with their title.
     */
    public interface MetadataUpdateListener {
        void onMetadataChanged(MediaMetadataCompat metadata);
        void onMetadataRetrieveError();
        void onCurrentQueueIndexUpdated(int queueIndex);
        void onQueueUpdated(String title, List<MediaSessionCompat.QueueItem> newQueue);
    }


    class TargetMetadata extends SimpleTarget<BitmapDrawable> {

        private String musicId;

        public TargetMetadata(String id) {
            musicId = id;
        }

        @Override
        public void onResourceReady(BitmapDrawable resource, Transition<? super BitmapDrawable> transition) {
            try {
                if (resource.getBitmap() != null) {
                    // Both sides use cast_image_size, so the scaled copy is square.
                    int artSize = (int) ReaderApplication.getAppContext().getResources().getDimension(R.dimen.cast_image_size);
                    int iconSize = (int) ReaderApplication.getAppContext().getResources().getDimension(R.dimen.cast_image_size);

                    Bitmap bitmap = Bitmap.createScaledBitmap(resource.getBitmap(),artSize, iconSize, false);

                    // Art is saved to the provider before the current-item check, so it is cached
                    // even if playback has moved on.
                    audioProvider.updateMusicArt(musicId, resource.getBitmap(), bitmap);
                    // If we are still playing the same music
                    MediaSessionCompat.QueueItem currentMusic = getCurrentMusic();
                    if (currentMusic == null) {
                        return;
                    }
                    String currentPlayingId = currentMusic.getDescription().getMediaId();
                    // Re-announced only while the loaded item is still the current one, so the
                    // listener gets the metadata with art attached.
                    if (musicId.equals(currentPlayingId)) {
                        listener.onMetadataChanged(audioProvider.getMusic(currentPlayingId));
                    }
                }
            } catch (NullPointerException e){
                // A NullPointerException anywhere in this callback is logged rather than thrown
                // back into the image loader.
                Timber.e(e);
            }
        }
    }

}
