/*
 * Callback for the outcome of a collection delete request.
 */
package com.qualerel.utils.httpAsync;

public interface CollectionDeleteRequestObserver extends CollectionsObserver {

    void onDeleteCollectionReqSuccess();

    void onDeleteCollectionReqFailure();

}
