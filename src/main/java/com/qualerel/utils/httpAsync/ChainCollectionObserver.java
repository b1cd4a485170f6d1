/*
 * Callback for a collection chain request, given the HTTP status code on failure.
 */
package com.qualerel.utils.httpAsync;

public interface ChainCollectionObserver extends CollectionsObserver {

    void onChainCollectionSuccess();
    void onChainCollectionFailure(int httpResponseCode);

}
