/*
 * Callbacks that report whether an add-to-library request succeeded or failed, with an error code.
 */
package com.qualerel.utils.httpAsync;

import com.qualerel.reader.MessageObserver;

public interface AddToLibraryRequestObserver extends MessageObserver {

	public void onAddToLibraryReqSuccess();
	public void onAddToLibraryReqFailure(int errorCode);
}
