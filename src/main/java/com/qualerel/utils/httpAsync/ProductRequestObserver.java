package com.qualerel.utils.httpAsync;

import com.qualerel.reader.MessageObserver;

/**
 * Callbacks of ProductHttpRequestTask; on success the product is read from
 * ProductHttpRequestTask.getProduct().
 */
public interface ProductRequestObserver extends MessageObserver {

    void onProductReqSuccess();

    void onProductReqFailure();

}
