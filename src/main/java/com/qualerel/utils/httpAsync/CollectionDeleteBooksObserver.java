/*
 * Callback for the outcome of removing books from a collection.
 */
package com.qualerel.utils.httpAsync;

public interface CollectionDeleteBooksObserver extends CollectionObserver {

    void onCollectionDeleteBooksSuccess();

    void onCollectionDeleteBooksFailure();

}
