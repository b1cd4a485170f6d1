/*
 * Connects SkipLocationDialog's text field and both button handlers to the inflated layout. The
 * constructor looks up required views, assigns skipToLocation, and installs debouncing click
 * listeners that call onSaveClicked and onCancelClicked. unbind clears the target, the field and
 * both listeners, and may run only once per binding.
 */
package com.qualerel.reader.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokon.android.R;

public class SkipLocationDialog_ViewBinding implements Unbinder {
    private SkipLocationDialog target;

    /**
     * The save and cancel views are kept so unbind can remove their click listeners.
     */
    private View view7f0a031b;
    private View view7f0a00fc;

    public SkipLocationDialog_ViewBinding(final SkipLocationDialog target, View source) {
        this.target = target;

        View view;
        // Fails with the quoted description if the layout lacks this id.
        target.skipToLocation = Utils.findRequiredViewAsType(source, R.id.skip_to_location, "field 'skipToLocation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.save_button, "method 'onSaveClicked'");
        view7f0a031b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSaveClicked();
            }
        });
        // The cancel id comes from the shared module's R class, not the app's own R.
        view = Utils.findRequiredView(source, com.qualerel.shared.R.id.cancel_button, "method 'onCancelClicked'");
        view7f0a00fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCancelClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SkipLocationDialog target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.skipToLocation = null;

        view7f0a031b.setOnClickListener(null);
        view7f0a031b = null;
        view7f0a00fc.setOnClickListener(null);
        view7f0a00fc = null;
    }
}
