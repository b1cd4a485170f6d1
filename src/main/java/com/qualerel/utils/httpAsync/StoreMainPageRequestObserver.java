/*
 * Callback given the store type whose main page finished downloading.
 */
package com.qualerel.utils.httpAsync;

import com.qualerel.reader.MessageObserver;

public interface StoreMainPageRequestObserver extends MessageObserver{
    void onStoreMainPageDownloaded(String storeType);
}
