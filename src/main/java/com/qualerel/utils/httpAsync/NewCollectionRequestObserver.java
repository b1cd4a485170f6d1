package com.qualerel.utils.httpAsync;

/**
 * Callbacks of the ADD_NEW_COLLECTION request; failure passes the HTTP error code.
 */
public interface NewCollectionRequestObserver extends CollectionsObserver {

    void onNewCollectionReqSuccess();

    void onNewCollectionReqFailure(int errorCode);

}
