/*
 * Fetches one product with a signed GET against the base domain and parses the JSON body into a
 * QualerelProduct. The product is kept in a static field that callers read through getProduct()
 * after onProductReqSuccess. doRequest's boolean is the outcome, and the two doNext methods
 * forward it to the ProductRequestObserver, which is also passed to the ProgressAsyncTask
 * constructor.
 */
package com.qualerel.utils.httpAsync;

import androidx.fragment.app.FragmentActivity;

import com.qualerel.data.OAuthCredentials;
import com.qualerel.data.QualerelProduct;
import com.qualerel.data.remote.BaseDomainProvider;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.utils.RESTConst;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import timber.log.Timber;

/**
 * Loads one product (RESTConst.PRODUCT_RETRIEVE + its id or slug path) into the static holder
 * read by getProduct().
 */
public class ProductHttpRequestTask extends ProgressAsyncTask {
    /**
     * Static, so it outlives the task and is shared by all instances. A later successful load
     * overwrites it, and a failed load leaves the previous product in place.
     */
    private static QualerelProduct product;

    private final String productUrl;
    private final ProductRequestObserver observer;

    public ProductHttpRequestTask(String productUrl, FragmentActivity activity, ProductRequestObserver observer) {
        super(activity, observer);
        this.productUrl = productUrl;
        this.observer = observer;
    }

    public static QualerelProduct getProduct() {
        return product;
    }

    @Override
    protected boolean doRequest(Object... params) {
        // productUrl is appended unchanged after the base domain and RESTConst.PRODUCT_RETRIEVE,
        // with no separator added here.
        String url = BaseDomainProvider.get() + RESTConst.PRODUCT_RETRIEVE + productUrl;
        HttpGet httpGet = new HttpGet(url);
        OAuthCredentials.signRequest(ReaderApplication.getAppContext(), httpGet);
        try {
            HttpResponse response = new QualerelApacheHttpClient().execute(httpGet);
            // Any status other than 200 counts as failure, including 201 or 204; the body is then
            // never read and the stored product is left unchanged.
            if (response.getStatusLine().getStatusCode() != 200) {
                return false;
            }
            product = new QualerelProduct(new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8")));
            return true;
        } catch (IOException | JSONException e) {
            Timber.e(e);
        }
        return false;
    }

    @Override
    protected void doNextOnSuccess() {
        observer.onProductReqSuccess();
    }

    @Override
    protected void doNextOnFailure() {
        observer.onProductReqFailure();
    }
}
