/*
 * Orders LibraryBook instances by one sorting type fixed at construction. Author last name and
 * title are compared through StringComparator, while creation date and last-read date sort newest
 * first. A null book is compared as a null string or as a date of 0.
 */
package com.qualerel.reader;

import com.qualerel.mediaplayer.StringComparator;
import com.qualerel.utils.Constants;

import java.util.Comparator;

public class LibraryBookComparator implements Comparator<LibraryBook> {
    private final Constants.BookSortingType type;
    private final StringComparator stringComparator;

    public LibraryBookComparator(Constants.BookSortingType type) {
        this.type = type;
        stringComparator = new StringComparator(true);
    }

    @Override
    public int compare(LibraryBook book1, LibraryBook book2) {
        int val = 0;

        // A type with no case here leaves val at 0, so every pair of books compares as equal.
        switch (type) {

            case SORT_AUTHOR:
                val = stringComparator
                        .compare((book1 != null) ? book1.getAuthorLastName() : null,
                                (book2 != null) ? book2.getAuthorLastName() : null);
                break;

            case SORT_TITLE:
                val = stringComparator
                        .compare((book1 != null) ? book1.getTitle() : null,
                                (book2 != null) ? book2.getTitle() : null);
                break;

            // The arguments are swapped so that larger dates come first. For book1 at 100 and
            // book2 at 200, Long.compare(200, 100) returns 1, which places book2 ahead.
            case SORT_MOST_RECENT:
                val = Long.compare((book2 != null) ? book2.getDateOfCreationInPersonalLibrary() : 0,
                        (book1 != null) ? book1.getDateOfCreationInPersonalLibrary() : 0);
                break;

            case SORT_LAST_READ:
                val = Long.compare((book2 != null) ? book2.getDate_last_read() : 0,
                        (book1 != null) ? book1.getDate_last_read() : 0);
                break;
        }

        return val;
    }
}
