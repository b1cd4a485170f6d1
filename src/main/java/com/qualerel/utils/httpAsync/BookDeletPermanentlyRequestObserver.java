package com.qualerel.utils.httpAsync;

/**
 * Callbacks for server deletion. Success comes after local copies were also removed, with the
 * product id.
 */
public interface BookDeletPermanentlyRequestObserver extends ArchiveObserver {

    //Both deletion request successfully completed
	public void onDeleteBookPermanentReqSuccess(long productId);

    //Server deletion request fail
    public void onDeleteBookPermanentReqFailure();
}
