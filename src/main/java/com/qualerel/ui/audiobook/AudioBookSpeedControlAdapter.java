/*
 * RecyclerView adapter that shows playback speeds and marks the selected one with bold text and a
 * visible checkmark. Each view holder gets a lambda that forwards the clicked adapter position to
 * the AudioBookSpeedControlListener. The list is held by reference, so changes to its items appear
 * only after the adapter is notified.
 */
package com.qualerel.ui.audiobook;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bokon.android.R;
import com.qualerel.data.SpeedControlItem;

import java.util.List;

public class AudioBookSpeedControlAdapter extends RecyclerView.Adapter<AudioBookSpeedControlViewHolder> {
    private final List<SpeedControlItem> speedControlItems;
    private final AudioBookSpeedControlListener listener;

    public AudioBookSpeedControlAdapter(List<SpeedControlItem> speedControlItems, AudioBookSpeedControlListener listener) {
        this.speedControlItems = speedControlItems;
        this.listener = listener;
    }

    @NonNull
    @Override
    public AudioBookSpeedControlViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_book_speed_control_recyclerview_item, parent, false);

        // The position is forwarded unchanged, including RecyclerView.NO_POSITION, so the listener
        // must check it before indexing.
        return new AudioBookSpeedControlViewHolder(view, position -> listener.onItemSelected(position));
    }

    @Override
    public void onBindViewHolder(@NonNull AudioBookSpeedControlViewHolder holder, int position) {
        SpeedControlItem currentItem = speedControlItems.get(position);

        holder.speedText.setText(currentItem.getSpeedAsString());
        // The style is derived from the current typeface on every bind, so a recycled holder
        // switches between bold and normal instead of keeping the old style.
        holder.speedText.setTypeface(Typeface.create(holder.speedText.getTypeface(), currentItem.isSelected() ? Typeface.BOLD : Typeface.NORMAL));
        holder.speedCheckmark.setVisibility(currentItem.isSelected() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return speedControlItems.size();
    }
}
