/*
 * Holds one timer row's text and checkmark views, bound through ButterKnife in the constructor.
 * Taps on the parent view are passed to the listener as the holder's current adapter position.
 */
package com.qualerel.ui.audiobook;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bokon.android.R;

public class AudioBookTimerControlViewHolder extends RecyclerView.ViewHolder {
    private final AudioBookTimerControlAdapterListener listener;

    @BindView(R.id.timer_text)
    public TextView timerText;
    @BindView(R.id.timer_checkmark)
    public ImageView timerCheckmark;

    public AudioBookTimerControlViewHolder(@NonNull View itemView, AudioBookTimerControlAdapterListener listener) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        this.listener = listener;
    }

    @OnClick(R.id.parent)
    public void onItemClicked() {
        // The position is read at click time and can be NO_POSITION, which the adapter's lambda
        // filters out.
        listener.onItemSelected(getAdapterPosition());
    }
}
