/*
 * Holds one entry of the jump-to list: highlighted text, note text, a date string, a page number,
 * the JumpToDialog type and a bookmark flag. The @Parcel annotation lets Parceler serialize it,
 * and BookmarkData$$Parcelable reads and writes these package-private fields directly.
 */
package com.qualerel.reader.dialogs.jumpto;

import org.parceler.Parcel;

@Parcel
class BookmarkData {
    String highlightedText;
    String date;
    String noteText;

    /**
     * In BookmarksAdapter, BOOK shows pageNumber as a page label; any other type passes it to
     * TimeUtils.formatToUse.
     */
    JumpToDialog.JumpToDialogType type;
    int pageNumber;

    /**
     * When true, the row is labelled as a bookmark no matter what note or highlight text it has.
     */
    boolean isBookmark;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHighlightedText() {
        return highlightedText;
    }

    public void setHighlightedText(String highlightedText) {
        this.highlightedText = highlightedText;
    }

    public boolean getIsBookmark() {
        return isBookmark;
    }

    public void setIsBookmark(boolean isBookmark) {
        this.isBookmark = isBookmark;
    }

    public String getNoteText() {
        return noteText;
    }

    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setType(JumpToDialog.JumpToDialogType type) {
        this.type = type;
    }

    public JumpToDialog.JumpToDialogType getType() {
        return type;
    }
}
