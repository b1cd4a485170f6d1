/*
 * Lists BookmarkData entries in a RecyclerView, one row for each item in the list it receives.
 * Each row shows a page or time position, a bookmark, highlight or note label with its date, and
 * the note or highlight text cut to 120 characters. Tapping the row reports GO_TO through
 * Callbacks. The row's menu button opens a popup whose buttons report GO_TO or DELETE; DELETE also
 * removes the entry from the list and the view.
 */
package com.qualerel.reader.dialogs.jumpto;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bokon.android.R;
import com.qualerel.utils.TimeUtils;

import java.util.List;

class BookmarksAdapter extends RecyclerView.Adapter<BookmarksAdapter.ViewHolder> {

    /**
     * Longer text keeps its first 120 characters plus "...": a 200-character note is shown as 123
     * characters.
     */
    private static final int MAX_TEXT_LENGTH = 120;

    interface Callbacks {
        /**
         * Receives the chosen action and the row's adapter position at the moment of the click.
         */
        void onClicked(BookmarkAction bookmarkAction, int adapterPosition);
    }

    enum BookmarkAction {
        GO_TO,
        DELETE
    }

    private final List<BookmarkData> bookmarks;
    private final Callbacks callbacks;

    BookmarksAdapter(List<BookmarkData> bookmarks, Callbacks callbacks) {
        // The list is kept by reference, not copied, so DELETE removes the entry from the caller's
        // list as well.
        this.bookmarks = bookmarks;
        this.callbacks = callbacks;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Resources resources = holder.pageNumber.getResources();
        final BookmarkData bookmarkData = bookmarks.get(position);
        if (bookmarkData.getType() == JumpToDialog.JumpToDialogType.BOOK) {
            holder.pageNumber.setText(resources.getString(R.string.page_nr, bookmarkData.getPageNumber()));
        } else {
            holder.pageNumber.setText(TimeUtils.formatToUse(bookmarkData.getPageNumber()));
        }

        String noteText = bookmarkData.getNoteText();
        // A note stored as the literal text "null" is treated as no note.
        if (noteText != null && noteText.equals("null")) {
            noteText = null;
        }
        // The bookmark flag wins; otherwise an empty note means a highlight and any other note
        // means a note. For example, isBookmark false with note "abc" gives note_created_on.
        int resId = bookmarkData.getIsBookmark() ? R.string.bookmark_created_on : TextUtils.isEmpty(noteText) ? R.string.highlight_created_on : R.string.note_created_on;
        // The format argument is an empty string because the date goes into its own view below.
        holder.createOn.setText(resources.getString(resId, ""));
        holder.createOnDate.setText(bookmarkData.getDate());

        // With no note, the row shows the highlighted text instead.
        if (TextUtils.isEmpty(noteText)) {
            noteText = bookmarkData.getHighlightedText();
        }
        if (noteText != null && noteText.length() > MAX_TEXT_LENGTH) {
            noteText = noteText.substring(0, MAX_TEXT_LENGTH) + "...";
        }
        holder.text.setText(noteText);
        // The text view is hidden when both the note and the highlight are empty.
        holder.text.setVisibility(TextUtils.isEmpty(noteText) ? View.GONE : View.VISIBLE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.page_number)
        TextView pageNumber;

        @BindView(R.id.text)
        TextView text;

        @BindView(R.id.created_on)
        TextView createOn;

        @BindView(R.id.created_on_date)
        TextView createOnDate;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.container)
        void onClick() {
            // The position is read at click time because earlier deletions can shift rows after
            // binding.
            callbacks.onClicked(BookmarkAction.GO_TO, getAdapterPosition());
        }

        @OnClick(R.id.context_menu_btn)
        void onContextMenuClicked(View view) {
            LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.bookmark_actions_popup, null);

            final PopupWindow popupWindow = new PopupWindow(
                    popupView,
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );
            // setElevation is only available from API 21.
            if (Build.VERSION.SDK_INT >= 21) {
                popupWindow.setElevation(5.0f);
            }
            popupWindow.setFocusable(true);

            popupView.findViewById(R.id.go_to_btn).setOnClickListener(v -> {
                callbacks.onClicked(BookmarkAction.GO_TO, getAdapterPosition());
                popupWindow.dismiss();
            });

            popupView.findViewById(R.id.delete_btn).setOnClickListener(v -> {
                // The position is read once and used in all three steps. Callbacks sees the entry
                // while it is still in the list, then the list and the view are updated together
                // so their positions stay in step.
                final int adapterPosition = getAdapterPosition();
                callbacks.onClicked(BookmarkAction.DELETE, adapterPosition);
                bookmarks.remove(adapterPosition);
                notifyItemRemoved(adapterPosition);
                popupWindow.dismiss();
            });

            // show the popup window
            popupWindow.showAsDropDown(view);
        }
    }
}
