package com.qualerel.utils.httpAsync;

/**
 * Told when a GET_COLLECTION_INFO request that had no observer of its own succeeded.
 */
public interface GeneralCollectionsObserver extends CollectionsObserver {

    void updateRequestCallback();

}
