/*
 * Wires GoToPageDialog to its layout for ButterKnife. The constructor looks up the page field and
 * the OK button, stores them on the dialog, and routes clicks on OK and Cancel to onGoToClicked
 * and onCancelClicked. unbind undoes all of this and may run only once.
 */
package com.qualerel.reader.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokon.android.R;

public class GoToPageDialog_ViewBinding implements Unbinder {

    private GoToPageDialog target;
    private View okButtonView;
    private View cancelButtonView;

    @UiThread
    public GoToPageDialog_ViewBinding(final GoToPageDialog target, View source) {
        this.target = target;

        // Required lookups fail with an error naming the field or method when the id is missing
        // from the layout.
        target.pageNumber = Utils.findRequiredViewAsType(source, R.id.edittext_page_number, "field 'pageNumber'", EditText.class);

        View okButton = Utils.findRequiredView(source, R.id.ok_btn, "field 'okButton' and method 'onGoToClicked'");
        target.okButton = Utils.castView(okButton, R.id.ok_btn, "field 'okButton'", Button.class);

        okButtonView = okButton;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // calls the handler once.
        okButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onGoToClicked();
            }
        });

        // The cancel button is bound only to a method and is not stored on the dialog, so this
        // binding alone keeps a reference to it.
        View cancelButtonView = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onCancelClicked'");

        this.cancelButtonView = cancelButtonView;
        cancelButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCancelClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GoToPageDialog target = this.target;
        // A null target means unbind has already run, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.pageNumber = null;
            target.okButton = null;

            // Removing the listeners stops them from calling back into the released dialog.
            this.okButtonView.setOnClickListener(null);
            this.okButtonView = null;
            this.cancelButtonView.setOnClickListener(null);
            this.cancelButtonView = null;
        }
    }
}
