/*
 * Builds media-session queues from the provider's track list and answers questions about them.
 * getPlayingQueue pulls every track and hands it to convertToQueue, which gives each item its
 * position as its queue id, so items are numbered 0, 1, 2 in list order. The two lookups scan the
 * queue in order for a media id or a queue id and return its position, or -1 when nothing matches.
 * equals compares two queues position by position.
 */
package com.qualerel.mediaplayer.utils;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;

import com.qualerel.mediaplayer.model.AudioProvider;

import java.util.ArrayList;
import java.util.List;

public class QueueHelper {

    public static List<MediaSessionCompat.QueueItem> getPlayingQueue(AudioProvider musicProvider) {

        Iterable<MediaMetadataCompat> tracks = musicProvider.getMusicsList();

        return convertToQueue(tracks);
    }

    /**
     * Returns the position of the first item whose description media id equals mediaId; equals is
     * called on mediaId, so a null mediaId throws instead of returning -1.
     */
    public static int getMusicIndexOnQueue(Iterable<MediaSessionCompat.QueueItem> queue, String mediaId) {
        int index = 0;
        for (MediaSessionCompat.QueueItem item : queue) {
            if (mediaId.equals(item.getDescription().getMediaId())) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * Matches on queue id rather than on position; for a queue built by convertToQueue the two
     * agree, so queue id 4 gives 4 when present.
     */
    public static int getMusicIndexOnQueue(Iterable<MediaSessionCompat.QueueItem> queue, long queueId) {
        int index = 0;
        for (MediaSessionCompat.QueueItem item : queue) {
            if (queueId == item.getQueueId()) {
                return index;
            }
            index++;
        }
        return -1;
    }

    private static List<MediaSessionCompat.QueueItem> convertToQueue(Iterable<MediaMetadataCompat> tracks) {
        List<MediaSessionCompat.QueueItem> result = new ArrayList<>();
        int count = 0;

        for (MediaMetadataCompat track : tracks) {
            String hierarchyAwareMediaID = track.getDescription().getMediaId();

            // Rebuilds the metadata with its media id set to the value the description already
            // reports, and the queue item takes its description from this copy.
            MediaMetadataCompat trackCopy = new MediaMetadataCompat.Builder(track)
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, hierarchyAwareMediaID)
                    .build();

            // We don't expect queues to change after created, so we use the item index as the
            // queue id. Any other number unique in the queue would work.
            MediaSessionCompat.QueueItem item = new MediaSessionCompat.QueueItem(
                    trackCopy.getDescription(), count++);
            result.add(item);
        }
        return result;
    }

    /**
     * True only for a non-null queue and 0 <= index < size, so a queue of 3 accepts indexes 0 to
     * 2.
     */
    public static boolean isIndexPlayable(int index, List<MediaSessionCompat.QueueItem> queue) {
        return (queue != null && index >= 0 && index < queue.size());
    }

    public static boolean equals(List<MediaSessionCompat.QueueItem> queueA, List<MediaSessionCompat.QueueItem> queueB) {
        // if only one of the queues is null, they are not equal
        if (queueA == queueB) {
            return true;
        }

        if (queueA == null || queueB == null) {
            return false;
        }

        if (queueA.size() != queueB.size()) {
            return false;
        }

        // Both the queue id and the media id must match at each position; media ids go through
        // TextUtils.equals, so two null ids count as equal.
        for (int i = 0; i < queueA.size(); i++) {

            if(queueA.get(i).getQueueId()!=queueB.get(i).getQueueId()) {
                return false;
            }

            if (!TextUtils.equals(queueA.get(i).getDescription().getMediaId(),
                    queueB.get(i).getDescription().getMediaId())) {
                return false;
            }
        }

        return true;
    }

}
