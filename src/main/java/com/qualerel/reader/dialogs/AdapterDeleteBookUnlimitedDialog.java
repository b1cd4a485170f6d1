/*
 * Builds the rows of a dialog list of unlimited-library books, each with a cover thumbnail, title,
 * author and book-type icon. The adapter is typed to QualerelCollection, but its rows come from a
 * separate LibraryBook list given to the constructor. getCount reports that list's size, and
 * getView reads from it by position, so the superclass's own item storage is never used. Rows are
 * recycled through a ViewHolder kept in the view's tag. Each bind sets title, author, thumbnail
 * and icon visibility on every path, so a reused row does not keep the previous book's values.
 */
package com.qualerel.reader.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokon.android.R;
import com.qualerel.data.QualerelCollection;
import com.qualerel.reader.LibraryBook;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.utils.gui.GuiUtils;

import java.util.ArrayList;

public class AdapterDeleteBookUnlimitedDialog extends ArrayAdapter<QualerelCollection> {

    private LayoutInflater mInflater;
    private ArrayList<LibraryBook> mAllBooksUnlimited;

    /**
     * The list may be null. getCount then reports zero rows.
     */
    AdapterDeleteBookUnlimitedDialog(Context context, int layoutResourceId, ArrayList<LibraryBook> mAllBooksUnlimited) {
        super(context, layoutResourceId);
        mInflater = LayoutInflater.from(context);
        this.mAllBooksUnlimited = mAllBooksUnlimited;
    }

    /**
     * Caches a row's child views, so findViewById runs once per inflated row rather than on every
     * bind.
     */
    public static class ViewHolder {
        ImageView libraryBookThumbnail;
        TextView libraryBookTitle;
        TextView libraryBookAuthor;
        ImageView libraryBookTypeIcon;
        View mItemLayoutView;

        public ViewHolder(View convertView) {
            libraryBookThumbnail = (ImageView) convertView.findViewById(R.id.library_thumbnail);
            libraryBookTitle = (TextView) convertView.findViewById(R.id.library_book_title);
            libraryBookAuthor = (TextView) convertView.findViewById(R.id.library_book_author);
            libraryBookTypeIcon = (ImageView) convertView.findViewById(R.id.book_type_icon);
            mItemLayoutView = convertView;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null list or a null entry returns convertView as it was passed in, without binding
        // anything.
        if (mAllBooksUnlimited == null || mAllBooksUnlimited.get(position) == null) {
            return convertView;
        }

        final ViewHolder holder;
        // A new row gets a new holder stored in its tag. A recycled row reuses the holder stored
        // when that row was inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.delete_unlimited_book_listview_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LibraryBook book = mAllBooksUnlimited.get(position);

        // An empty title or author clears the text the recycled row last showed.
        if (!TextUtils.isEmpty(book.getTitle())) {
            holder.libraryBookTitle.setText(book.getTitle());
        } else {
            holder.libraryBookTitle.setText("");
        }

        if (!TextUtils.isEmpty(book.getAuthor())) {
            holder.libraryBookAuthor.setText(book.getAuthor());
        } else {
            holder.libraryBookAuthor.setText("");
        }

        // With no thumbnail URL, the recycled row shows the placeholder. getDimension returns
        // pixels as a float, and the cast drops the fraction.
        if (!TextUtils.isEmpty(book.getThumbnailUrl())) {
            int width = (int) ReaderApplication.getAppContext().getResources().getDimension(R.dimen.thumbnail_width);
            int height = (int) ReaderApplication.getAppContext().getResources().getDimension(R.dimen.thumbnail_height);
            String thumbnail = GuiUtils.getFormatedImageUri(book.getThumbnailUrl(), width, height);

            // An empty formatted URI falls back to the placeholder, the same as a missing
            // thumbnail URL.
            if (!TextUtils.isEmpty(thumbnail)) {
                GuiUtils.loadImage(holder.libraryBookThumbnail, thumbnail, R.drawable.book_cover_placeholder);
            } else {
                GuiUtils.getPicassoLocalCacheRequest(R.drawable.book_cover_placeholder, R.drawable.book_cover_placeholder)
                        .into(holder.libraryBookThumbnail);
            }
        } else {
            GuiUtils.getPicassoLocalCacheRequest(R.drawable.book_cover_placeholder, R.drawable.book_cover_placeholder)
                    .into(holder.libraryBookThumbnail);
        }

        if (book.getBook_type() != null) {

            // A file URL ending in .pdf, matched case-insensitively, takes priority over the book
            // type. For example, a book of type "audio" whose file is BOOK.PDF still gets the PDF
            // icon. Types other than "text" and "audio" get the single-book icon.
            if (book.getFileURL() != null && book.getFileURL().toLowerCase().endsWith(".pdf")) {
                holder.libraryBookTypeIcon.setImageDrawable(ReaderApplication.getAppContext().getResources().getDrawable(R.drawable.pdfbook_icon));
            } else if (book.getBook_type().equals("text")) {
                holder.libraryBookTypeIcon.setImageDrawable(ReaderApplication.getAppContext().getResources().getDrawable(R.drawable.textbook_icon));
            } else if (book.getBook_type().equals("audio")) {
                holder.libraryBookTypeIcon.setImageDrawable(ReaderApplication.getAppContext().getResources().getDrawable(R.drawable.audiobook_icon));
            } else {
                holder.libraryBookTypeIcon.setImageDrawable(ReaderApplication.getAppContext().getResources().getDrawable(R.drawable.singlebook_icon));
            }

            // The tint is reapplied on every bind, so each of the four icons shows in the same
            // text color.
            holder.libraryBookTypeIcon.setColorFilter(ReaderApplication.getAppContext().getResources().getColor(R.color.text_1_color_s));


            holder.libraryBookTypeIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the icon's space in the row layout.
            holder.libraryBookTypeIcon.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        if (mAllBooksUnlimited != null) {
            return mAllBooksUnlimited.size();
        }
        return 0;
    }
}
