/*
 * Shows a single web page whose URL arrives as the "url" intent extra. onCreate sets up the
 * toolbar with an up button and a centered custom title showing the activity title, enables
 * JavaScript, installs a WebViewClient and then loads the URL. The up button and onPause handle
 * leaving the screen.
 */
package com.qualerel.reader;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.bokon.android.R;

public class ActivityWebView extends BaseActivity {
    public static final String URL = "url";
    protected WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        Toolbar actionToolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(actionToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // setDisplayOptions replaces every display flag with just DISPLAY_HOME_AS_UP, so the
        // custom view has to be switched back on by the later setDisplayShowCustomEnabled call.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        webView = findViewById(R.id.activityWebView);
        webView.getSettings().setJavaScriptEnabled(true);

        View customView = getLayoutInflater().inflate(R.layout.main_toolbar_custom_view_with_spacer, null);

        getSupportActionBar().setDisplayShowCustomEnabled(true);
        //assign the view to the actionbar
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // Clears the horizontal gravity bits and sets CENTER_HORIZONTAL while keeping any vertical
        // bits, so the custom title sits centered in the bar.
        params.gravity = (params.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK)
                | Gravity.CENTER_HORIZONTAL;
        ((TextView) customView.findViewById(R.id.section_title)).setText(getTitle());
        getSupportActionBar().setCustomView(customView, params);

        // Stops navigating to external browser links
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Asks the WebView to free memory after every finished page load.
                view.freeMemory();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });
        // If the intent has no extras, getExtras() returns null and getString throws; the empty
        // catch swallows that and the view stays blank.
        try {
            String url = getIntent().getExtras().getString(URL);
            if (webView != null) {
                webView.loadUrl(url);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow behaves like the back button.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Uses the hold animation for both the enter and the exit of the pending transition when
        // the activity pauses.
        this.overridePendingTransition(R.anim.hold, R.anim.hold);
        super.onPause();
    }

}
