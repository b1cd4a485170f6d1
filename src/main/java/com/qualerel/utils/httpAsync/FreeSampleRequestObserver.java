package com.qualerel.utils.httpAsync;

import com.qualerel.reader.MessageObserver;

/**
 * Callbacks of FreeSampleHttpRequestTask.
 */
public interface FreeSampleRequestObserver extends MessageObserver {

    void onFreeSampleReqSuccess();

    void onFreeSampleReqFailure();

}
