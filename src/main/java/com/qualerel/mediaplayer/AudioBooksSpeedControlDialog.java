/*
 * Shows a no-title dialog listing five fixed playback speeds, with the speed passed to newInstance
 * marked as current. The host context must implement SpeedControlListener. A tap on a row
 * dismisses the dialog and hands that row's speed to the listener. The speed travels in the
 * fragment arguments, which onCreateView reads back to build the adapter items.
 */
package com.qualerel.mediaplayer;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bokon.android.R;
import com.qualerel.data.SpeedControlItem;
import com.qualerel.reader.customviews.CircleImageView;
import com.qualerel.ui.audiobook.AudioBookSpeedControlAdapter;

import java.util.ArrayList;
import java.util.List;

public class AudioBooksSpeedControlDialog extends DialogFragment {
    /**
     * Each value needs a matching branch in getSpeedText, or its row shows the fallback label "x".
     */
    private static final float[] playbackSpeedArray = {.75f, 1f, 1.25f, 1.5f, 2f};
    private static final String KEY_PLAYBACK_SPEED = "PLAYBACK_SPEED";

    @BindView(R.id.speed_control_recycler_view)
    RecyclerView speedControlRecyclerView;

    @BindView(R.id.speed_control_image)
    CircleImageView speedControlImage;

    @BindView(R.id.speed_control_title)
    TextView speedControlTitle;

    @BindView(R.id.speed_control_description)
    TextView speedControlDescription;

    private SpeedControlListener listener;
    private List<SpeedControlItem> speedControlItems;

    /**
     * Create the dialog only through this method: onCreateView reads the speed from the arguments
     * set here, and Android restores arguments when it recreates the fragment.
     */
    public static AudioBooksSpeedControlDialog newInstance(float playbackSpeed) {
        Bundle args = new Bundle();
        args.putFloat(KEY_PLAYBACK_SPEED, playbackSpeed);
        AudioBooksSpeedControlDialog speedControlDialog = new AudioBooksSpeedControlDialog();
        speedControlDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        speedControlDialog.setArguments(args);
        return speedControlDialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement SpeedControlListener fails here with ClassCastException.
        listener = (SpeedControlListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_audio_book_speed_control, container, false);
        ButterKnife.bind(this, v);

        speedControlTitle.setTypeface(Typeface.DEFAULT_BOLD);
        speedControlDescription.setTypeface(Typeface.DEFAULT_BOLD);
        speedControlItems = getAdapterItems(getArguments().getFloat(KEY_PLAYBACK_SPEED));
        AudioBookSpeedControlAdapter adapter = new AudioBookSpeedControlAdapter(speedControlItems, position -> {
            // The dialog is dismissed first, and then the listener gets the speed stored in the
            // tapped item.
            dismiss();
            listener.onSpeedSelected(speedControlItems.get(position).getSpeed());
        });

        speedControlRecyclerView.setAdapter(adapter);
        return v;
    }

    private List<SpeedControlItem> getAdapterItems(float currentSpeed) {
        List<SpeedControlItem> list = new ArrayList<>();
        for (float speed : playbackSpeedArray) {
            // The comparison is an exact float match, so a current speed of 1.3f, or any value not
            // in the array, marks no row.
            list.add(new SpeedControlItem(speed, getSpeedText(speed), speed == currentSpeed));
        }
        return list;
    }

    private String getSpeedText(float speed) {
        if (speed == .75f) {
            return "0.75x";
        } else if (speed == 1f) {
            return "Normal";
        } else if (speed == 1.25f) {
            return "1.25x";
        } else if (speed == 1.5f) {
            return "1.5x";
        } else if (speed == 2f) {
            return "2.0x";
        }
        return "x";
    }
}
