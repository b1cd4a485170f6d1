/*
 * Notified when the collections-only refresh ends, with one argument-less callback for each
 * outcome.
 */
package com.qualerel.utils.httpAsync;

/**
 * Callbacks of the GET_ONLY_COLLECTIONS request.
 */
public interface OnlyCollectionsDataRequestObserver extends CollectionsObserver {

    void refreshOnlyCollectionsRequestSuccess();

    void refreshOnlyCollectionsRequestFailure();

}
