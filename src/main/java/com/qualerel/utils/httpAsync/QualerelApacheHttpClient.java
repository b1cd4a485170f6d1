package com.qualerel.utils.httpAsync;

import com.qualerel.utils.Constants;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * The HttpClient of the legacy tasks, with the app's connection and socket timeouts. It adds no
 * authentication: callers sign each request themselves.
 */
@SuppressWarnings("deprecation")
public class QualerelApacheHttpClient extends DefaultHttpClient {

    public QualerelApacheHttpClient() {
        super(createParams());
    }

    private static HttpParams createParams() {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, Constants.CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, Constants.SO_TIMEOUT);
        return params;
    }
}
