/*
 * Shows the licenses layout under a toolbar whose up arrow acts as back and whose centred custom
 * view displays the activity title.
 */
package com.qualerel.reader;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.bokon.android.R;

public class LicensesActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.licenses);
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // setDisplayOptions replaces every display flag with home-as-up alone. The title and
        // custom-view flags must therefore be set after this call, or it would undo them.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Inflated with no parent, so its size and position come from the layoutParams later
        // passed to setCustomView.
        View customView = getLayoutInflater().inflate(R.layout.main_toolbar_custom_view_with_spacer, null);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // Clears the horizontal gravity bits and sets CENTER_HORIZONTAL, keeping any vertical bits
        // as they were.
        layoutParams.gravity = layoutParams.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK | Gravity.CENTER_HORIZONTAL;

        TextView titleTextView = customView.findViewById(R.id.section_title);
        titleTextView.setText(getTitle());
        getSupportActionBar().setCustomView(customView, layoutParams);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Treats the toolbar's up arrow like the back key and returns true to mark the item as
            // handled.
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
