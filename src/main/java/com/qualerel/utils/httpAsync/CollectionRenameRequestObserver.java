package com.qualerel.utils.httpAsync;

import com.qualerel.data.QualerelCollection;

/**
 * Failure hands back a QualerelCollection; success passes no arguments.
 */
public interface CollectionRenameRequestObserver extends CollectionsObserver {

    void onRenameCollectionReqSuccess();

    void onRenameCollectionReqFailure(QualerelCollection collection);

}
