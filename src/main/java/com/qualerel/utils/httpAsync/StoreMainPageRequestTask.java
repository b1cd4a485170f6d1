/*
 * Downloads the nested main-page layout for one store type, with an optional banner and a series
 * of product lists, and caches the results in static maps split by universe. doRequest maps the
 * request type to a universe suffix. getMainPageData builds the URL with platform and device size,
 * reads the response and calls getArrayList for each item, which also records that list's
 * description under its slug. reqType must be set by doRequest before parsing, since both methods
 * read it to pick the target maps. The six maps are shared by all instances and emptied together
 * by clearAllLists.
 */
package com.qualerel.utils.httpAsync;

import androidx.fragment.app.FragmentActivity;

import com.bokon.android.R;
import com.qualerel.data.QualerelBanner;
import com.qualerel.data.QualerelProduct;
import com.qualerel.data.remote.BaseDomainProvider;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.utils.NetworkUtil;
import com.qualerel.utils.StoreListItem;
import com.qualerel.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import timber.log.Timber;

public class StoreMainPageRequestTask extends ProgressAsyncTask
{
    public static final int REQUEST_TYPE = 0;
    /**
     * Values accepted as the first doRequest parameter; GET_NOTHING makes no request and reports
     * success.
     */
    public static final int GET_STORE = 0;
    public static final int GET_UNLIMITED = 1;
    public static final int GET_NOTHING = 2;

    private StoreMainPageRequestObserver observer;
    /**
     * Set on each doRequest call and read by getMainPageData and getArrayList to choose between
     * the Store and Unlimited maps.
     */
    private int reqType;
    private String store_type;
    /**
     * Kept only to decide whether the URL asks for the tablet or the phone layout.
     */
    private FragmentActivity currentActivity;

    public StoreMainPageRequestTask(FragmentActivity currentActivity, String store_type,
                                    StoreMainPageRequestObserver observer) {
        super(currentActivity, observer);
        useProgressDialog();
        this.observer = observer;
        this.store_type = store_type;
        this.currentActivity = currentActivity;
    }

    @Override
    protected boolean doRequest(Object... params) {
        reqType = (int) params[0];
        switch (reqType) {
            case GET_STORE:
                return getMainPageData("&universe=store");
            case GET_UNLIMITED:
                return getMainPageData("&universe=unlimited");
            case GET_NOTHING:
                // A null suffix returns success at once without a network call, so the observer is
                // notified with no new data.
                return getMainPageData(null);
            default:
                break;
        }
        return false;
    }

    @Override
    protected void doNextOnSuccess() {
        if(observer != null) {
            observer.onStoreMainPageDownloaded(store_type);
        }
    }

    @Override
    protected void doNextOnFailure() {
        // The no-internet message is shown only when offline; a failure while connected is silent
        // here.
        if(NetworkUtil.isConnected(ReaderApplication.getAppContext())) {

        } else if(observer != null) {
            observer.showMessage(true,
                    ReaderApplication.getAppContext().
                            getString(R.string.no_internet));
        }
    }

    /** Main page lists, descriptions and banners for each store type. Store universe. */
    public static LinkedHashMap<String, ArrayList<LinkedHashMap<String, ArrayList<QualerelProduct>>>>
            mainPageListsStore = new LinkedHashMap<>();
    /**
     * Keyed by list slug, not store type, so lists with the same slug from different store types
     * overwrite each other.
     */
    public static LinkedHashMap<String, StoreListItem>
            mainPageListsDescStore = new LinkedHashMap<>();
    /**
     * A value may be null when the response carries no banner.
     */
    public static LinkedHashMap<String, QualerelBanner>
            mainPageBannerStore = new LinkedHashMap<>();

    /** Main page lists, descriptions and banners for each store type. Unlimited universe. */
    public static LinkedHashMap<String, ArrayList<LinkedHashMap<String, ArrayList<QualerelProduct>>>>
            mainPageListsUnlimited = new LinkedHashMap<>();
    public static LinkedHashMap<String, StoreListItem>
            mainPageListsDescUnlimited = new LinkedHashMap<>();
    public static LinkedHashMap<String, QualerelBanner>
            mainPageBannerUnlimited = new LinkedHashMap<>();

    private boolean getMainPageData(String mReqAppend){
        boolean isSuccess = true;

        if (mReqAppend == null) return isSuccess;

        // For a GET_STORE request on a phone the result is
        // <base>api/v3/nestedlayout/<storeType>/?format=json&platform=android&device=phone&universe=store.
        String mainPageDataUrl = BaseDomainProvider.get() + "api/v3/nestedlayout/";
        mainPageDataUrl = mainPageDataUrl + store_type + "/";
        mainPageDataUrl = mainPageDataUrl + "?format=json";
        mainPageDataUrl = mainPageDataUrl + "&platform=android";

        if(Utils.is10InchTablet(currentActivity)){
            mainPageDataUrl = mainPageDataUrl + "&device=tablet";
        }
        else{
            mainPageDataUrl = mainPageDataUrl + "&device=phone";
        }

        mainPageDataUrl = mainPageDataUrl + mReqAppend;

        QualerelApacheHttpClient mHttpClient = new QualerelApacheHttpClient();
        HttpGet httpGet = new HttpGet(mainPageDataUrl);

        try {
            HttpResponse httpResponse = mHttpClient.execute(httpGet);
            int statusCode = httpResponse.getStatusLine().getStatusCode();

            if (statusCode == 200) {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(httpResponse.getEntity().getContent(),
                                StandardCharsets.UTF_8));

                String line;
                try {
                    // Only the first line of the body is parsed; the reader is closed even if
                    // readLine throws.
                    line = reader.readLine();
                } finally {
                    reader.close();
                }
                JSONTokener tokener = new JSONTokener(line);
                statusCode = httpResponse.getStatusLine().getStatusCode();

                if (statusCode == 200) {
                    JSONObject jMainPageObj = new JSONObject(tokener);

                    // optJSONObject gives null when the banner key is absent or not an object, so
                    // the page still loads and a null banner is stored.
                    JSONObject jMainPageBannerObj = jMainPageObj.optJSONObject("banner");

                    QualerelBanner mainPageBanner = null;

                    if(jMainPageBannerObj != null){
                        mainPageBanner = new QualerelBanner(jMainPageBannerObj);
                    }

                    // Unlike the banner, items is required: if it is missing, a JSONException is
                    // thrown and the whole request fails.
                    JSONArray jItemsArray = jMainPageObj.getJSONArray("items");

                    ArrayList<ArrayList<LinkedHashMap<String,
                                    ArrayList<QualerelProduct>>>> mainPageList = new ArrayList<>();

                    for (int i = 0; i < jItemsArray.length(); i++) {

                        JSONObject jListObj = (JSONObject) jItemsArray.get(i);
                        ArrayList<LinkedHashMap<String, ArrayList<QualerelProduct>>> listData = null;

                        //JSON can result in exceptions if improperly formatted
                        try {
                            // A failing item is logged and skipped so the rest of the page still
                            // loads; an IOException from getArrayList is not caught here and fails
                            // the whole request through the outer catch.
                            listData = getArrayList(jListObj);
                        }
                        catch(JSONException ex){
                            Timber.e(ex);
                        }

                        // A null result means the list had no products, so the item is dropped.
                        if(listData != null) {
                            mainPageList.add(listData);
                        }
                    }

                    if (reqType == GET_STORE) {

                        // A fresh list replaces the old entry first, so each download overwrites
                        // rather than adds to earlier results. Each item yields at most one
                        // slug-to-products map, and addAll flattens them into one list in item
                        // order.
                        mainPageListsStore.put(store_type, new ArrayList<>());

                        for(int i=0; i < mainPageList.size(); i++){

                            mainPageListsStore.get(store_type).addAll(mainPageList.get(i));
                        }

                        // Stored even when null, replacing any banner from an earlier download.
                        mainPageBannerStore.put(store_type, mainPageBanner);
                    } else {

                        mainPageListsUnlimited.put(store_type, new ArrayList<>());

                        for(int i=0; i < mainPageList.size(); i++){

                            mainPageListsUnlimited.get(store_type).addAll(mainPageList.get(i));
                        }

                        mainPageBannerUnlimited.put(store_type, mainPageBanner);
                    }
                } else {
                    if (httpResponse.getStatusLine().getStatusCode() == 401) {
                        userNeedsAuth = true;
                    }

                    isSuccess = false;
                }
            } else {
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
     * Reads an item's list object, records its description and link under its slug, and parses its
     * products. It returns a one-element list holding a map from slug to products, or null when
     * there are no products. A JSONException from a missing list, slug or products key, or from a
     * bad product, propagates to the caller.
     */
    private ArrayList<
            LinkedHashMap<String, ArrayList<QualerelProduct>>
                > getArrayList(JSONObject jsonObject) throws JSONException, IOException {

        ArrayList<LinkedHashMap<String, ArrayList<QualerelProduct>>> list = new ArrayList<>();

        JSONObject jsonObject2 = jsonObject.getJSONObject("list");
        StoreListItem listItem;

        LinkedHashMap<String, ArrayList<QualerelProduct>> tempQualerelBooks = null;
        ArrayList<QualerelProduct> tempList = new ArrayList<>();

        if (JSONObject.NULL != jsonObject2) {
            listItem = new StoreListItem(jsonObject2);

            String link;
            try {
                // A missing link is logged as a warning and stored as an empty string rather than
                // failing the item.
                link = jsonObject.getString("link");
            }
            catch(JSONException ex){
                Timber.w(ex);
                link = "";
            }

            listItem.setLink(link);

            String slug = jsonObject2.getString("slug");
            if (reqType == GET_STORE) {
                // The description is recorded before products are parsed, so it stays even when
                // the item is later dropped for having no products.
                mainPageListsDescStore.put(slug, listItem);
            } else {
                mainPageListsDescUnlimited.put(slug, listItem);
            }

            tempQualerelBooks = new LinkedHashMap<>();

            JSONArray jArray2 = jsonObject2.getJSONArray("products");
            int count = jArray2.length();

            for (int i = 0; i < count; i++) {

                QualerelProduct book = new QualerelProduct(jArray2.getJSONObject(i));
                tempList.add(book);
            }
        }

        // tempQualerelBooks is always set whenever products were read, because both are filled in the
        // same block.
        if (tempList.size() > 0 && tempQualerelBooks != null) {
            // The map always holds exactly one entry: a list with slug new and three products
            // returns [{new: [p1, p2, p3]}].
            tempQualerelBooks.put(jsonObject2.getString("slug"), tempList);
            list.add(tempQualerelBooks);
        } else if (tempList.size() == 0) {
            // An empty products array ends here with null.
            return null;
        }
        return list;
    }

    /**
     * Empties all six shared maps; the null checks cover the public, non-final fields being set to
     * null elsewhere.
     */
    public static void clearAllLists() {
        if(mainPageListsStore != null)
        {
            mainPageListsStore.clear();
        }
        if(mainPageListsDescStore != null)
        {
            mainPageListsDescStore.clear();
        }
        if(mainPageBannerStore != null)
        {
            mainPageBannerStore.clear();
        }

        if(mainPageListsUnlimited != null)
        {
            mainPageListsUnlimited.clear();
        }
        if(mainPageListsDescUnlimited != null)
        {
            mainPageListsDescUnlimited.clear();
        }
        if(mainPageBannerUnlimited != null)
        {
            mainPageBannerUnlimited.clear();
        }
    }
}
