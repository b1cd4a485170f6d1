/*
 * Offers to reset a timer and forwards the choice to the host activity, which onAttach casts to
 * AudioBookResetTimerListener. The reset button notifies the host and then dismisses; the close
 * button only dismisses.
 */
package com.qualerel.mediaplayer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bokon.android.R;

public class AudioBookResetTimerDialog extends DialogFragment {

    private AudioBookResetTimerListener listener;

    public static AudioBookResetTimerDialog newInstance() {
        AudioBookResetTimerDialog fragment = new AudioBookResetTimerDialog();
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);

        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Throws ClassCastException when the host activity does not implement
        // AudioBookResetTimerListener.
        this.listener = (AudioBookResetTimerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.audio_book_dialog_reset_timer, container, false);

        ButterKnife.bind(this, v);

        return v;
    }

    @OnClick(R.id.reset_button)
    protected void onResetClicked() {
        // The host is told before dismiss, while the dialog is still attached.
        listener.onReset();
        dismiss();
    }

    @OnClick(R.id.close_button)
    protected void onCloseClicked() {
        dismiss();
    }
}
