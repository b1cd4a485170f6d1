/*
 * Lists chapter titles for the jump-to dialog and reports the index of a tapped row through
 * Callbacks. Each row is filled from the chapters list by position. The row at currentChapterIndex
 * is bold and shows its selection icon. Both the list and the current index are fixed at
 * construction.
 */
package com.qualerel.reader.dialogs.jumpto;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bokon.android.R;

import java.util.List;

class ChaptersAdapter extends RecyclerView.Adapter<ChaptersAdapter.ViewHolder> {

    private final Callbacks callbacks;
    private final List<String> chapters;
    private final int currentChapterIndex;

    ChaptersAdapter(List<String> chapters, int currentChapterIndex, Callbacks callbacks) {
        this.chapters = chapters;
        this.currentChapterIndex = currentChapterIndex;
        this.callbacks = callbacks;
        notifyDataSetChanged();
    }

    @Override
    public ChaptersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chapter_row, parent, false);
        return new ChaptersAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ChaptersAdapter.ViewHolder holder, int position) {
        holder.chapterName.setText(chapters.get(position));
        // 1 is Typeface.BOLD, 0 is Typeface.NORMAL
        int isSelected = position == currentChapterIndex ? 1 : 0;
        holder.chapterName.setTypeface(null, isSelected);
        holder.selectedChapterView.setVisibility(isSelected == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    interface Callbacks {
        void onChapterClicked(int chapterIndex);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.chapter_name)
        TextView chapterName;

        @BindView(R.id.selected_chapter_icon)
        View selectedChapterView;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.container)
        void onClicked() {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row has no
            // settled position. JumpToDialog.onActivityResult drops negative indices, so such a
            // tap does nothing.
            callbacks.onChapterClicked(getAdapterPosition());
        }
    }
}
