package com.qualerel.mediaplayer.model;

import android.support.v4.media.MediaMetadataCompat;

/**
 * One track of the loaded book under its media id. The metadata is replaced in place, e.g. once
 * the cover art of the track has been loaded.
 */
public class MutableMediaMetadata {

    public MediaMetadataCompat metadata;
    public final String trackId;

    public MutableMediaMetadata(String trackId, MediaMetadataCompat metadata) {
        this.metadata = metadata;
        this.trackId = trackId;
    }
}
