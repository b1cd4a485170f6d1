/*
 * A web-view activity that loads the FAQ page URL from a string resource, uses the action bar's
 * home button as back, and suppresses the transition animation when it pauses.
 */
package com.qualerel.reader;

import android.os.Bundle;
import android.view.MenuItem;

import com.bokon.android.R;

public class FAQWebActivity extends ActivityWebView {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setup actionBar's title as the activity's title
        getSupportActionBar().setTitle(getTitle());

        // webView is set up by the ActivityWebView superclass; when it is null, the page is not
        // loaded.
        if (webView != null) {
            webView.loadUrl(getString(R.string.faq_url));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Home acts as back. Returning true marks the item as handled, so the superclass never
            // sees it.
            super.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Anti animation
        overridePendingTransition(R.anim.hold, R.anim.hold);
        super.onPause();
    }
}
