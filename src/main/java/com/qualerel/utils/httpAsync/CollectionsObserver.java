/*
 * Empty marker that makes collection callbacks MessageObserver types.
 */
package com.qualerel.utils.httpAsync;

import com.qualerel.reader.MessageObserver;

public interface CollectionsObserver extends MessageObserver {
}
