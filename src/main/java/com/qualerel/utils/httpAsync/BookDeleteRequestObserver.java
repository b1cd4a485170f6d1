package com.qualerel.utils.httpAsync;

/**
 * Callbacks for device-only deletion. productId is the book's qualerel_id.
 */
public interface BookDeleteRequestObserver extends ArchiveObserver {
    void onDeleteBookReqSuccess(long productId);

    void onDeleteBookReqFailure();
}
