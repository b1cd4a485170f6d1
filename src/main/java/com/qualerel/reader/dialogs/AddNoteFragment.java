/*
 * Shows a note editor with save and cancel buttons and reports the choice to the hosting activity.
 * The host must implement AddNoteListener, because onAttach casts the context to it. ButterKnife
 * binds the views in onCreateView and unbinds them in onDestroyView. The soft keyboard opens on
 * the note field's first pre-draw pass and closes when the view is destroyed. onStart empties the
 * field each time the fragment starts, so an earlier note is not shown again.
 */
package com.qualerel.reader.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bokon.android.R;
import com.qualerel.reader.AddNoteListener;
import com.qualerel.shared.drawable.StateDrawable;

public class AddNoteFragment extends Fragment {

    public static final int CODE_ADD_NOTE = 1;

    private AddNoteListener addNoteListener;

    private Unbinder unbinder;

    @BindView(R.id.note)
    EditText noteText;

    @BindView(R.id.cancel_btn)
    ImageButton cancelBtn;

    @BindView(R.id.save_btn)
    ImageButton saveBtn;

    public static AddNoteFragment newInstance() {
        AddNoteFragment fragment = new AddNoteFragment();
        return fragment;
    }

    public AddNoteFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_note_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Show the keyboard once the note field is about to be drawn for the first time
        noteText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                requestFocusAndShowKeyboard();
                // Removing the listener after its first call stops focus and keyboard requests
                // from repeating on every later frame. Returning true lets the current draw go
                // ahead.
                noteText.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The color resource is read as one int, and StateDrawable builds a background from it for
        // each button.
        int top_bat_action = ContextCompat.getColor(requireContext(), R.color.add_note_top_bar_action_selector);
        saveBtn.setBackground(StateDrawable.getDrawable(top_bat_action, true, false, 0));
        cancelBtn.setBackground(StateDrawable.getDrawable(top_bat_action, true, false, 0));

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this fragment always shows an empty note.
        noteText.setText("");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement AddNoteListener.
        addNoteListener = (AddNoteListener) context;
    }


    @Override
    public void onDestroyView() {
        // Must run before unbind, because unbind sets noteText to null.
        removeFocusAndHideKeyboard();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @OnClick(R.id.cancel_btn)
    void onCancelClicked() {
        addNoteListener.onCancelClicked();
    }

    @OnClick(R.id.save_btn)
    void onSaveClicked() {
        // Leading and trailing whitespace is trimmed, so a note made only of spaces is passed on
        // as an empty string.
        String text = noteText.getText().toString().trim();
        addNoteListener.onSaveClicked(text);
    }

    private void requestFocusAndShowKeyboard() {
        // The keyboard is requested only when the field actually took focus.
        boolean isRequestFocus = noteText.requestFocus();
        if (isRequestFocus) {
            InputMethodManager imm = (InputMethodManager) noteText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(noteText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    private void removeFocusAndHideKeyboard() {
        InputMethodManager imm = (InputMethodManager) noteText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(noteText.getWindowToken(), 0);
        }
    }

}
