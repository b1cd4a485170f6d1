/*
 * Lets the user type a page number and keeps the OK button enabled only while the entry is usable.
 * newInstance stores the highest page in the arguments, and onCreateView reads it, binds the views
 * through ButterKnife and checks the text once at the start and again after every edit. A lone 0
 * is rejected by clearing the field, and a number above the maximum gets an error on the field.
 * Both cases disable OK and grey its text.
 */
package com.qualerel.reader.dialogs;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bokon.android.R;

/**
 * Dialog for entering the number of the page to go to
 */
public class GoToPageDialog extends DialogFragment {

    public static final int CODE_GOTO_PAGE = 1;
    private static final String KEY_MAX_PAGE_NUMBER = "MAX_PAGE_NUMBER";
    @BindView(R.id.edittext_page_number)
    EditText pageNumber;
    @BindView(R.id.ok_btn)
    Button okButton;

    /**
     * Upper bound read from the arguments in onCreateView; it stays 0 until then.
     */
    private int maxPageNumber = 0;

    public static GoToPageDialog newInstance(int maxPageNumber) {

        Bundle arguments = new Bundle();
        arguments.putInt(KEY_MAX_PAGE_NUMBER, maxPageNumber);
        GoToPageDialog dialog = new GoToPageDialog();
        dialog.setArguments(arguments);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Bundle params = getArguments();
        // Without arguments no view is made, so only instances built by newInstance get the
        // layout.
        if (params == null) {
            return null;
        }
        maxPageNumber = params.getInt(KEY_MAX_PAGE_NUMBER);
        View view = inflater.inflate(R.layout.go_to_page_dialog, container, false);
        ButterKnife.bind(this, view);
        getDialog().setTitle(R.string.go_to_page);
        // Runs the check once before any typing so the button starts in the right state; an empty
        // field leaves it enabled.
        onNumberUpdated();
        pageNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                onNumberUpdated();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        android.view.Window window = getDialog().getWindow();
        if(window == null) return;
        // Shrinks the window to its content each time the dialog resumes.
        window.setLayout(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    @OnClick(R.id.ok_btn)
    void onGoToClicked() {
    }

    @OnClick(R.id.cancel_btn)
    void onCancelClicked() {
        dismiss();
    }

    private void onNumberUpdated() {
        String page = pageNumber.getText().toString();
        boolean enabled = true;
        // A lone "0" is cleared. Clearing re-enters this method through the watcher, which enables
        // the button for the empty text, but this outer call then disables it, so the field ends
        // empty with OK disabled.
        if (page.equals("0")) {
            pageNumber.setText("");
            enabled = false;
        } else if(!page.isEmpty() && Integer.parseInt(page) > maxPageNumber) {
            pageNumber.setError(getResources().getString(R.string.error_max_page_number, maxPageNumber));
            enabled = false;
        }
        okButton.setEnabled(enabled);
        okButton.setTextColor(getResources().getColor(enabled ? R.color.modal_text_s : R.color.disabled_text_s));
    }
}
