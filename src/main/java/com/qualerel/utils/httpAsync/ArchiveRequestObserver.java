package com.qualerel.utils.httpAsync;

/**
 * @see ArchiveHttpRequestTask
 * to handle request completions.
 */
public interface ArchiveRequestObserver extends ArchiveObserver {

	public void onArchiveReqSuccess();
    /**
     * Called by ArchiveHttpRequestTask when a single-item or unlimited-item load succeeds.
     */
    public void onArchiveItemReqSuccess();

	public void onArchiveReqFailure();
}
