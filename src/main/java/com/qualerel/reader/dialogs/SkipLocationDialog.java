/*
 * Confirms a jump to a stored playback position and reports the choice to the host, which must
 * implement SkipLocationListener. newInstance stores the target time in the arguments;
 * onCreateView shows it, divided by 1000 and formatted. Save reports onProceedClicked with that
 * time and cancel reports onCancelled. resultSent makes any other dismissal report onCancelled,
 * and keeps a button-triggered dismissal from reporting twice.
 */
package com.qualerel.reader.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bokon.android.R;
import com.qualerel.utils.TimeUtils;

public class SkipLocationDialog extends DialogFragment {

    private static final String KEY_SKIP_TIME = "KEY_SKIP_TIME";

    @BindView(R.id.skip_to_location)
    TextView skipToLocation;
    private SkipLocationListener listener;
    /**
     * Set by either button before dismissing; onDismiss reads it to decide whether a cancel still
     * needs reporting.
     */
    private boolean resultSent;

    public static SkipLocationDialog newInstance(long skipToTime) {

        Bundle args = new Bundle();
        args.putLong(KEY_SKIP_TIME, skipToTime);
        SkipLocationDialog fragment = new SkipLocationDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        Bundle arguments = getArguments();
        // Without arguments there is no time to show, so no view is returned.
        if(arguments == null) {
            return null;
        }
        long skipToTime = arguments.getLong(KEY_SKIP_TIME);
        View rootView = inflater.inflate(R.layout.audio_book_skip_location_dialog, container, false);
        // Fills skipToLocation and connects both buttons to their click handlers.
        ButterKnife.bind(this, rootView);
        // The cast applies before the division: the long is narrowed to int, then divided, so
        // 90000 becomes 90 before formatting.
        skipToLocation.setText(getString(R.string.dialog_skip_location_text, TimeUtils.formatToUse((int) skipToTime / 1000)));
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (SkipLocationListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement SkipLocationListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // Each resume resizes the window to wrap its content.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @OnClick(R.id.save_button)
    void onSaveClicked() {
        // Set before dismiss so the onDismiss that follows does not also send onCancelled.
        resultSent = true;
        dismiss();
        listener.onProceedClicked(getArguments().getLong(KEY_SKIP_TIME));
    }

    @OnClick(R.id.cancel_button)
    void onCancelClicked() {
        resultSent = true;
        dismiss();
        listener.onCancelled();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Covers any dismissal that did not come from the save or cancel button.
        if (!resultSent) {
            listener.onCancelled();
        }
    }
}
