/*
 * Callback for the outcome of adding books to a collection.
 */
package com.qualerel.utils.httpAsync;

public interface CollectionAddBooksObserver extends CollectionObserver {

    void onCollectionAddBooksSuccess();

    void onCollectionAddBooksFailure();

}
