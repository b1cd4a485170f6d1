/*
 * Posts a JSON review body, signed with the stored OAuth credentials, to the user review endpoint
 * on a background thread. It reports success for HTTP 200 or 201, and neither follow-up handler
 * does anything. A 401 sets userNeedsAuth, which makes the base class choose the failure handler.
 */
package com.qualerel.utils.httpAsync;

import androidx.fragment.app.FragmentActivity;

import com.qualerel.data.OAuthCredentials;
import com.qualerel.data.remote.BaseDomainProvider;
import com.qualerel.reader.ReaderApplication;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import timber.log.Timber;

public class RateAppAsyncTask extends ProgressAsyncTask {


    public RateAppAsyncTask(FragmentActivity activity) {
        // No message observer is passed, so nothing is shown to the user on any outcome.
        super(activity, null);
    }

    @Override
    protected void doNextOnSuccess() {
        //nothing for now
    }

    @Override
    protected void doNextOnFailure() {
        //nothing for now
    }

    @Override

    protected boolean doRequest(Object... params) {
        // params[0] must be a JSONObject or null; a null body skips the request and fails without
        // network access.
        JSONObject postJson = (JSONObject) params[0];
        return (postJson != null && addRatting(postJson));
    }

    private boolean addRatting(JSONObject postJson) {
        String baseURL = BaseDomainProvider.get() + "api/v3/user/review/";
        final QualerelApacheHttpClient client = new QualerelApacheHttpClient();
        HttpPost request = new HttpPost(baseURL);

        try {
            // If building the entity fails, the exception is printed and the request is still
            // signed and sent without a body.
            StringEntity entity = new StringEntity(postJson.toString(), "UTF-8");
            entity.setContentType("application/json");
            request.setEntity(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // signature
        OAuthCredentials.signRequest(ReaderApplication.getAppContext(), request);
        HttpResponse response;
        try {
            response = client.execute(request);
            // Both 200 and 201 count as success; any other status, or an I/O error, returns false.
            if (response.getStatusLine().getStatusCode() == 200
                    || response.getStatusLine().getStatusCode() == 201) {

                return true;
            } else if (response.getStatusLine().getStatusCode() == 401) {
                userNeedsAuth = true;
            }
        } catch (IllegalStateException | IOException e) {
            Timber.e(e);
        }
        return false;
    }
}
