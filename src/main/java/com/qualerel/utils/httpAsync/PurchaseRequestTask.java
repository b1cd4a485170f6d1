/*
 * Runs one of two signed POST requests for a product on a background thread and routes the outcome
 * to the UI. doRequest reads the request type and product from params and calls the purchase or
 * add-to-library method. Those methods write the parsed JSON body, the server's error text, the
 * HTTP status or the auth flag into fields. The base class's onPostExecute then calls
 * doNextOnSuccess or doNextOnFailure on the UI thread, and both handlers read those same fields. A
 * non-OK, non-401 add-to-library response also refills the shared static list of unlimited books.
 */
package com.qualerel.utils.httpAsync;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import com.bokon.android.R;
import com.qualerel.data.OAuthCredentials;
import com.qualerel.data.QualerelArchiveItem;
import com.qualerel.data.QualerelProduct;
import com.qualerel.data.remote.BaseDomainProvider;
import com.qualerel.reader.BookDetailsActivity;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.utils.NetworkUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import timber.log.Timber;

/**
 * Sends either a purchase or an add-to-library request for one product. params[0] is the request
 * type (BUY_REQUEST or ADD_TO_LIBRARY_REQUEST) and params[1] is the QualerelProduct.
 */
public class PurchaseRequestTask extends ProgressAsyncTask {
    /**
     * Index into params of the request type; it shares the value 0 with BUY_REQUEST, but one is a
     * position and the other a value.
     */
    @SuppressWarnings("unused")

    public static final int REQUEST_TYPE = 0;
    /**
     * Values expected in params[REQUEST_TYPE]; any other value leaves doRequest returning false.
     */
    public static final int BUY_REQUEST = 0;
    public static final int ADD_TO_LIBRARY_REQUEST = 1;
    /**
     * Static, so it is shared by every task instance and outlives this one; it is cleared and
     * refilled only from the body of an add-to-library response whose status is neither 200 nor
     * 401.
     */
    public static LinkedList<QualerelArchiveItem> mUnlimitedBooksList = new LinkedList<>();
    /**
     * Index into params of the QualerelProduct.
     */
    private static final int PRODUCT = 1;
    /**
     * Known values of the "error" field in a purchase response; each is only logged as an
     * exception.
     */
    private static final String SET_PASSWORD = "set_password";
    private static final String VERIFY = "verify";
    private static final String LOGIN_REQUIRED = "login_required";
    private final OkHttpClient httpClient;
    private AddToLibraryRequestObserver observer;
    private int reqType;
    private String orderError;
    private JSONObject reqResponse;
    private QualerelProduct product;

    /**
     * HTTP status of a failed add-to-library response other than 401; it stays 0 for purchases and
     * network errors, so doNextOnFailure can tell 409 and 402 apart from other failures.
     */
    private int mErrorCode = 0;

    @SuppressWarnings("unused")
    private boolean purchase_started = false;
    @SuppressWarnings("unused")
    private boolean purchase_canceled = false;

    /**
     * The observer is kept both as the base class's messageObserver and as the typed observer, so
     * the same object gets error text and the add-to-library callbacks.
     */
    public PurchaseRequestTask(FragmentActivity activity, AddToLibraryRequestObserver observer, OkHttpClient httpClient) {
        super(activity, observer);
        this.observer = observer;
        this.httpClient = httpClient;
    }

    @Override
    protected boolean doRequest(Object... params) {
        // The casts throw if params is not ordered as type first, then product, and they run on
        // the background thread.
        reqType = (Integer) params[REQUEST_TYPE];
        product = (QualerelProduct) params[PRODUCT];
        boolean res = false;
        // An unknown type leaves res false, which leads to doNextOnFailure.
        switch (reqType) {
            case BUY_REQUEST:
                res = doPurchaseRequestDefault(product);
                break;

            case ADD_TO_LIBRARY_REQUEST:
                res = doAddToLibraryRequestDefault(product);
                break;

        }
        return res;
    }

    @Override
    protected void doNextOnSuccess() {
        // Runs on the UI thread only after doRequest returned true and userNeedsAuth is false;
        // reqType and reqResponse were set on the background thread before that.
        switch (reqType) {
            case BUY_REQUEST:
                try {
                    // A purchase returns true on HTTP 200 or 401 with a JSON body, so success here
                    // still depends on the body's "success" flag; a missing key throws
                    // JSONException, which is only logged.
                    if (reqResponse.getBoolean("success")) {
                        String url = reqResponse.getString("redirect");
                        // A JSON null read through getString yields the text "null", so that is
                        // treated like an empty URL.
                        if (url != null && url.length() > 0 && !url.equals("null")) {
                            // A usable redirect is opened with ACTION_VIEW; otherwise the activity
                            // is cast to BookDetailsActivity for its buy callback, so this branch
                            // needs that activity.
                            Intent urlIntent = new Intent(
                                    Intent.ACTION_VIEW, Uri.parse(url));
                            activity.startActivity(urlIntent);
                        } else {
                            ((BookDetailsActivity) activity).onBuyCallback();
                        }

                    } else {
                        // A false success with a known error code is only logged; other codes are
                        // ignored, and no message reaches the user on this path.
                        String error = reqResponse.getString("error");
                        if (error.equals(SET_PASSWORD)) {
                            Timber.e(new RuntimeException("purchase error: " + SET_PASSWORD));
                        } else if (error.equals(VERIFY)) {
                            Timber.e(new RuntimeException("purchase error: " + VERIFY));
                        } else if (error.equals(LOGIN_REQUIRED)) {
                            Timber.e(new RuntimeException("purchase error: " + LOGIN_REQUIRED));
                        }
                    }

                } catch (JSONException e) {
                    Timber.w(e);
                }
                break;

            case ADD_TO_LIBRARY_REQUEST:

                // Add-to-library success needs nothing from reqResponse; only the observer is
                // told.
                if (observer != null) {
                    observer.onAddToLibraryReqSuccess();
                }

                break;

        }

    }

    /**
     * Reached when doRequest returned false or userNeedsAuth was set; chooses between a
     * status-specific observer callback and a text message.
     */
    @Override
    protected void doNextOnFailure() {
        // 409: already owned, 402: payment needed
        if (mErrorCode == 409 || mErrorCode == 402) {
            // Only doAddToLibraryRequestDefault sets mErrorCode, so purchases never take this
            // branch.
            observer.onAddToLibraryReqFailure(mErrorCode);
        } else {
            // With a connection, the server's error text is shown if one was stored, else the
            // failed_buy string; without one, the no_internet and failed_buy strings are joined by
            // a space.
            if (NetworkUtil.isConnected(ReaderApplication.getAppContext())) {
                if (orderError == null)
                    orderError = ReaderApplication.getAppContext().getString(R.string.failed_buy);
                if (messageObserver != null)
                    messageObserver.showMessage(true, orderError);
            } else {
                if (messageObserver != null)
                    messageObserver.showMessage(true, ReaderApplication.getAppContext().getString(R.string.no_internet)
                            + " " + ReaderApplication.getAppContext().getString(R.string.failed_buy));
            }
        }
    }

    /**
     * Posts the product's format id as a UTF-8 form body with android_purchase=1, signed with the
     * stored OAuth credentials, and returns true only when a 200 or 401 body parses.
     */
    private boolean doPurchaseRequestDefault(QualerelProduct product) {
        String baseURL = BaseDomainProvider.get()
                + "api/v3/product/purchase/";
        final QualerelApacheHttpClient client = new QualerelApacheHttpClient();
        HttpPost request = new HttpPost(baseURL);
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", "" + product.getFormats().getId()));
        params.add(new BasicNameValuePair("android_purchase", "1"));

        try {
            request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Timber.e(e);
        }
        // signature
        OAuthCredentials.signRequest(ReaderApplication.getAppContext(), request);
        try {
            HttpResponse response = client.execute(request);

            // A 401 is parsed like a 200 so its body can be read in doNextOnSuccess; unlike
            // add-to-library, it does not set userNeedsAuth.
            if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK
                    || response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                BufferedReader br = new BufferedReader(new InputStreamReader((response.getEntity().getContent()), StandardCharsets.UTF_8));
                // Only the first line of the body is read, so the JSON must arrive on one line;
                // invalid JSON throws JSONException, caught below, and the method returns false.
                String strLine = br.readLine();
                JSONTokener jsonTokener = new JSONTokener(strLine);
                reqResponse = new JSONObject(jsonTokener);

                try {
                    // If the body has no "error" key, getString throws JSONException, which
                    // escapes this inner try to the outer catch, so the method returns false.
                    orderError = reqResponse.getString("error");
                } catch (NullPointerException e) {
                    Timber.w(e);
                }

                return true;
            } else {
                // Other statuses read the first body line but keep nothing from it; any failure
                // there is only logged, and false is returned.
                try {
                    BufferedReader br = new BufferedReader(new InputStreamReader((response.getEntity().getContent()), StandardCharsets.UTF_8));
                    String strLine = br.readLine();
                    JSONTokener jsonTokener = new JSONTokener(strLine);
                } catch (Exception e) {
                    Timber.e(e);
                }

            }
        } catch (IllegalStateException | IOException | JSONException e) {
            Timber.e(e);
        }
        return false;
    }

    /**
     * Posts an empty, signed request to the product's add_unlimited endpoint, built from its slug.
     * Only a 200 returns true. A 401 sets userNeedsAuth, and any other status records mErrorCode
     * and parses the body into mUnlimitedBooksList.
     */
    private boolean doAddToLibraryRequestDefault(QualerelProduct product) {
        String url = BaseDomainProvider.get()
                + "api/v3/product/" + product.getSlug() + "/add_unlimited/";
        final QualerelApacheHttpClient client = new QualerelApacheHttpClient();
        HttpPost request = new HttpPost(url);
        // signature
        OAuthCredentials.signRequest(ReaderApplication.getAppContext(), request);

        try {
            HttpResponse response = client.execute(request);
            // On 200 the activity is cast to BookDetailsActivity and its callback runs here, on
            // the background thread, before the body is parsed.
            if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
                ((BookDetailsActivity) activity).onAddUnlimitedFullBookCallback();
                BufferedReader br = new BufferedReader(new InputStreamReader((response.getEntity().getContent()), StandardCharsets.UTF_8));
                String strLine = br.readLine();
                JSONTokener jsonTokener = new JSONTokener(strLine);
                reqResponse = new JSONObject(jsonTokener);

                try {
                    // As in the purchase path, a body without "error" throws JSONException to the
                    // outer catch, and the method returns false after the activity callback has
                    // already run.
                    orderError = reqResponse.getString("error");
                } catch (NullPointerException e) {
                    Timber.w(e);
                }
                // The Location header is matched case-insensitively and the first match wins; with
                // no such header no archive request is started.
                Header[] allHeaders = response.getAllHeaders();
                String archiveItemUrl = null;
                if (allHeaders != null && allHeaders.length > 0) {
                    for (Header header : allHeaders) {
                        Pair<String, String> pair = NetworkUtil.parseHeader(header.toString());
                        if (pair.first.equalsIgnoreCase("Location")) {
                            archiveItemUrl = pair.second;
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(archiveItemUrl)) {
                        // the id is the last path segment of the Location header
                        String archiveItemUrlWitoutEnd = archiveItemUrl.substring(0, archiveItemUrl.lastIndexOf("/"));
                        // For a Location of "/a/b/123/", cutting at the last slash gives
                        // "/a/b/123", and the text after its last slash is "123".
                        String productId = archiveItemUrlWitoutEnd.substring(archiveItemUrlWitoutEnd.lastIndexOf("/") + 1);
                        // The activity is cast to ArchiveRequestObserver, so it must implement
                        // that interface too; the new task runs on the thread pool.
                        new ArchiveHttpRequestTask(false, activity, (ArchiveRequestObserver) activity)
                                .executeMulthithreaded(4, Integer.parseInt(productId));
                    }
                }

                if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK)
                    return true;
                else
                    return false;
            } else if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // A 401 makes onPostExecute choose doNextOnFailure; mErrorCode stays 0, so the
                // text message path is used.
                userNeedsAuth = true;
                return false;
            } else if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                userNeedsAuth = true;
                return false;
            } else {
                // A 409 or 402 stored here is later passed to observer.onAddToLibraryReqFailure
                // instead of showing a text message.
                mErrorCode = response.getStatusLine().getStatusCode();
                // try to get book response if it exists
                BufferedReader br = new BufferedReader(new InputStreamReader((response.getEntity().getContent()), StandardCharsets.UTF_8));
                String strLine = br.readLine();
                JSONTokener tokener = new JSONTokener(strLine);
                JSONObject result = new JSONObject(tokener);
                // The shared list is emptied before parsing, so it ends up empty when the body has
                // no items; a body lacking "library_items" throws JSONException after the list was
                // cleared.
                mUnlimitedBooksList.clear();
                if (!TextUtils.isEmpty(result.getString("library_items"))) {
                    JSONArray array = result.getJSONArray("library_items");
                    for (int i = 0; i < array.length(); i++) {
                        QualerelArchiveItem item = new QualerelArchiveItem(array.getJSONObject(i));
                        mUnlimitedBooksList.add(item);
                    }
                }

            }
        } catch (IllegalStateException | IOException | JSONException e) {
            Timber.e(e);
        }

        return false;
    }

}
