/*
 * Computes the current position in a book as the length of all chapters before the playing one
 * plus the stream position divided by 1000, and returns 0 when no media id is playing or the
 * provider has no children.
 */
package com.qualerel.mediaplayer.utils;

import com.qualerel.mediaplayer.model.AudioProvider;
import com.qualerel.mediaplayer.playback.Playback;

public class SaveLocationHelper {

    private AudioProvider audioProvider;
    private Playback playback;

    public SaveLocationHelper(Playback playback, AudioProvider audioProvider) {
        this.playback = playback;
        this.audioProvider = audioProvider;
    }

    public long getCurrentLocationInBook() {
        long locationInBook = 0;
        if(playback.getCurrentMediaId()!=null&&audioProvider.getChildren().size()>0) {
            String id = playback.getCurrentMediaId();
            // the chapter number sits between the first and the last separator
            int lastIndex = id.lastIndexOf("_");
            // For id "book_3_end" the text between the first and last '_' is "3", giving
            // zero-based chapter 2.
            int realChapterNumber = Integer.parseInt(id.substring(id.indexOf("_")+1, lastIndex))-1;
            locationInBook = audioProvider.getPartialLengthTillChapter(realChapterNumber) + (playback.getCurrentStreamPosition()/1000L);
        }

        return locationInBook;
    }
}
