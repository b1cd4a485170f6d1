/*
 * Holds one speed row's text and checkmark views, bound through ButterKnife in the constructor.
 * Taps on the row's parent view are reported to the listener as the holder's current adapter
 * position.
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

public class AudioBookSpeedControlViewHolder extends RecyclerView.ViewHolder {
    private final AudioBookSpeedControlListener listener;

    @BindView(R.id.speed_text)
    public TextView speedText;
    @BindView(R.id.speed_checkmark)
    public ImageView speedCheckmark;

    public AudioBookSpeedControlViewHolder(@NonNull View itemView, AudioBookSpeedControlListener listener) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        this.listener = listener;
    }

    @OnClick(R.id.parent)
    public void onItemClicked() {
        // The position is read at click time, so it follows moves made since binding and can be
        // NO_POSITION for a holder that is no longer bound.
        listener.onItemSelected(getAdapterPosition());
    }
}
