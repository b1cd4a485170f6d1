/*
 * Sends one signed POST that adds a product's sample and reports the outcome to a
 * FreeSampleRequestObserver. doRequest returns true only for a 200 or 201 reply, and
 * doNextOnSuccess and doNextOnFailure pass the two outcomes to the observer's matching callbacks.
 */
package com.qualerel.utils.httpAsync;

import androidx.fragment.app.FragmentActivity;

import com.qualerel.data.OAuthCredentials;
import com.qualerel.data.remote.BaseDomainProvider;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.utils.RESTConst;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;

import java.io.IOException;

import timber.log.Timber;

/**
 * Adds the sample of a product to the library. params[0] is the product's resource URI
 * ("/api/v3/product/42/"); the request is a POST to that path + RESTConst.ADD_SAMPLE.
 */
public class FreeSampleHttpRequestTask extends ProgressAsyncTask {
    private final FreeSampleRequestObserver observer;

    public FreeSampleHttpRequestTask(FragmentActivity activity, FreeSampleRequestObserver observer) {
        super(activity, observer);
        this.observer = observer;
    }

    @Override
    protected boolean doRequest(Object... params) {
        String resourceUri = (String) params[0];
        // substring(1) drops the URI's leading slash, so "/api/v3/product/42/" is joined to the
        // base as "api/v3/product/42/" followed by ADD_SAMPLE; a URI without that slash would lose
        // its first character, and an empty one throws.
        String url = BaseDomainProvider.get() + resourceUri.substring(1) + RESTConst.ADD_SAMPLE;
        HttpPost httpPost = new HttpPost(url);
        // Signing has to happen before execute so the sent request carries the OAuth credentials.
        OAuthCredentials.signRequest(ReaderApplication.getAppContext(), httpPost);
        try {
            HttpResponse response = new QualerelApacheHttpClient().execute(httpPost);
            int code = response.getStatusLine().getStatusCode();
            // A 401 sets the inherited userNeedsAuth flag and still falls through to return false.
            if (code == 401) {
                userNeedsAuth = true;
            }
            return code == 200 || code == 201;
        } catch (IOException e) {
            Timber.e(e);
        }
        // Reached only after a logged IOException, which counts as failure.
        return false;
    }

    @Override
    protected void doNextOnSuccess() {
        observer.onFreeSampleReqSuccess();
    }

    @Override
    protected void doNextOnFailure() {
        observer.onFreeSampleReqFailure();
    }
}
