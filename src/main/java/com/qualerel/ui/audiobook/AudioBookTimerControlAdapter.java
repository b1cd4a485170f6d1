/*
 * RecyclerView adapter for timer options, styled like the speed list: bold text and a visible
 * checkmark mark the selected item. Unlike the speed adapter, the lambda given to each view holder
 * turns the clicked position into its TimerControlItem before calling the
 * AudioBookTimerContolListener. The view holder expects an AudioBookTimerControlAdapterListener,
 * so this lambda bridges the two callback types.
 */
package com.qualerel.ui.audiobook;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bokon.android.R;
import com.qualerel.data.TimerControlItem;

import java.util.List;

public class AudioBookTimerControlAdapter extends RecyclerView.Adapter<AudioBookTimerControlViewHolder> {
    private final List<TimerControlItem> timerControlItems;
    private final AudioBookTimerContolListener listener;

    public AudioBookTimerControlAdapter(List<TimerControlItem> timerControlItems, AudioBookTimerContolListener listener) {
        this.timerControlItems = timerControlItems;
        this.listener = listener;
    }

    @NonNull
    @Override
    public AudioBookTimerControlViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_book_timer_control_item, parent, false);

        return new AudioBookTimerControlViewHolder(view, position -> {
            // A click on a holder that is no longer bound reports NO_POSITION (-1), and get(-1)
            // would throw, so such clicks are dropped.
            if (position != RecyclerView.NO_POSITION) {
                listener.onTimerControlSelected(timerControlItems.get(position));
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull AudioBookTimerControlViewHolder holder, int position) {
        TimerControlItem currentItem = timerControlItems.get(position);

        holder.timerText.setText(currentItem.getStringValue());
        // Deriving the style from the current typeface on each bind keeps recycled holders from
        // retaining bold text.
        holder.timerText.setTypeface(Typeface.create(holder.timerText.getTypeface(), currentItem.isSelected() ? Typeface.BOLD : Typeface.NORMAL));
        holder.timerCheckmark.setVisibility(currentItem.isSelected() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return timerControlItems.size();
    }
}
