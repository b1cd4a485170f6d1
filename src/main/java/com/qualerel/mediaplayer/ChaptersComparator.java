/*
 * Orders chapter names by the number that BookUtils.getChapterNumber returns for each, putting a
 * null before any name.
 */
package com.qualerel.mediaplayer;

import com.qualerel.utils.BookUtils;

import java.util.Comparator;

public class ChaptersComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        if (o2 == null) return 1;
        if (o1 == null) return -1;

        String chapterName1 = (String) o1;
        String chapterName2 = (String) o2;

        // Subtraction gives a negative, zero or positive result; elements that are not Strings
        // fail the cast.
        return BookUtils.getChapterNumber(chapterName1) - BookUtils.getChapterNumber(chapterName2);
    }
}
