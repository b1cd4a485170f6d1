/*
 * Fetches the category list for one store type from the server and caches the parsed categories in
 * one of two static maps keyed by store type. The caller passes a request type as the first
 * parameter. doRequest turns it into a universe query suffix, and getCategories builds the URL,
 * runs the GET, parses the JSON and fills the matching map. On success the observer is told which
 * store type was loaded. The maps are shared by every instance and emptied together by
 * clearAllLists.
 */
package com.qualerel.utils.httpAsync;

import androidx.fragment.app.FragmentActivity;

import com.bokon.android.R;
import com.qualerel.data.QualerelCategory;
import com.qualerel.data.remote.BaseDomainProvider;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.utils.BookUtils;
import com.qualerel.utils.NetworkUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import timber.log.Timber;

public class StoreCategoryRequestTask extends ProgressAsyncTask
{
    public static final int REQUEST_TYPE = 0;
    public static final String STORE_MAIN_PAGE_CAT = "Main Page";

    /**
     * Values accepted as the first doRequest parameter; each picks the universe suffix appended to
     * the URL.
     */
    private static final int GET_STORE = 0;
    private static final int GET_UNLIMITED = 1;
    private static final int GET_NOTHING = 2;

    private String storeType;
    private StoreCategoryRequestObserver observer;
    /**
     * Set by doRequest before getCategories runs, and read there to choose which static map
     * receives the result.
     */
    private int reqType;

    public StoreCategoryRequestTask(FragmentActivity currentActivity, String storeType,
                                    StoreCategoryRequestObserver observer) {
        super(currentActivity, observer);
        useProgressDialog();
        this.storeType = storeType;
        this.observer = observer;
    }

    @Override
    protected boolean doRequest(Object... params) {
        // The first parameter must be a boxed Integer; a missing, null or non-Integer value throws
        // here.
        reqType = (int) params[0];
        switch (reqType) {
            case GET_UNLIMITED:
                return getCategories("&universe=unlimited");
            case GET_STORE:
                return getCategories("&universe=store");
            case GET_NOTHING:
                // A null suffix makes getCategories return true without any network call, so the
                // success path runs with nothing fetched.
                return getCategories(null);
            default:
                break;
        }
        return false;
    }

    @Override
    protected void doNextOnSuccess() {
        if(observer != null) {
            observer.onCategoriesDownlaod(storeType);
        }
    }

    @Override
    protected void doNextOnFailure() {
        // A message is shown only when the device reports no connection; a failure while connected
        // shows nothing here.
        if(NetworkUtil.isConnected(ReaderApplication.getAppContext())) {

        } else if(messageObserver != null) {
            messageObserver.showMessage(true,
                    ReaderApplication.getAppContext().
                            getString(R.string.no_internet));
        }
    }

    /** Maps of store type to list of categories */
    public static Map<String, ArrayList<QualerelCategory>> storeCategoriesStore =
            new HashMap<>();
    /**
     * Filled by GET_UNLIMITED requests, while storeCategoriesStore above is filled by GET_STORE;
     * each put replaces the whole list for that store type.
     */
    public static Map<String, ArrayList<QualerelCategory>> storeCategoriesUnlimited =
            new HashMap<>();

    private boolean getCategories(String mReqAppend){
        boolean isSuccess = true;

        if (mReqAppend == null) return isSuccess;

        // Shape: <base>api/v3/category/?format=json<book type part>&universe=store for a GET_STORE
        // request.
        String categoryListUrl = BaseDomainProvider.get() + "api/v3/category/?format=json" +
                BookUtils.getReqAppendByBookType(storeType) + mReqAppend;

        QualerelApacheHttpClient mHttpClient = new QualerelApacheHttpClient();
        HttpGet httpGet = new HttpGet(categoryListUrl);

        try {
            HttpResponse httpResponse = mHttpClient.execute(httpGet);
            int statusCode = httpResponse.getStatusLine().getStatusCode();

            if (statusCode == 200) {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(httpResponse.getEntity().getContent(),
                                StandardCharsets.UTF_8));

                String line;
                try {
                    // Only the first line of the body is parsed; the finally closes the reader
                    // even when readLine throws.
                    line = reader.readLine();
                } finally {
                    reader.close();
                }
                JSONTokener tokener = new JSONTokener(line);

                statusCode = httpResponse.getStatusLine().getStatusCode();

                if (statusCode == 200) {
                    JSONObject jsonObject = new JSONObject(tokener);
                    JSONObject jMeta = jsonObject.getJSONObject("meta");
                    // When total_count is zero or less, nothing is stored and the request still
                    // counts as success, so any earlier list for this store type stays.
                    int tempDocCount = jMeta.getInt("total_count");

                    if (tempDocCount > 0) {
                        JSONArray jObjectsArr = jsonObject.getJSONArray("objects");
                        ArrayList<QualerelCategory> tempQualerelCategoryList = new ArrayList<>();

                        // The loop is bounded by total_count; if that exceeds the array length,
                        // getJSONObject throws a JSONException and the catch below reports
                        // failure.
                        for (int i = 0; i < tempDocCount; i++) {
                            QualerelCategory cat = new QualerelCategory(jObjectsArr.getJSONObject(i));
                            tempQualerelCategoryList.add(cat);
                        }

                        // GET_NOTHING never reaches this point, so any other type here means
                        // GET_UNLIMITED.
                        if (reqType == GET_STORE) {
                            storeCategoriesStore.put(storeType, tempQualerelCategoryList);
                        } else {
                            storeCategoriesUnlimited.put(storeType, tempQualerelCategoryList);
                        }
                    }
                } else {
                    if (httpResponse.getStatusLine().getStatusCode() == 401) {
                        userNeedsAuth = true;
                    }

                    isSuccess = false;
                }
            } else {
                // A 401 sets the inherited userNeedsAuth flag; every non-200 status counts as
                // failure.
                if (statusCode == 401) {
                    userNeedsAuth = true;
                }

                isSuccess = false;
            }
        } catch (JSONException | IOException e) {
            isSuccess = false;
            Timber.e(e);
        }

        return isSuccess;
    }

    /**
     * The null checks matter because both maps are public and non-final, so other code can set
     * them to null.
     */
    public static void clearAllLists() {
        if(storeCategoriesStore != null)
        {
            storeCategoriesStore.clear();
        }
        if(storeCategoriesUnlimited != null)
        {
            storeCategoriesUnlimited.clear();
        }
    }
}
