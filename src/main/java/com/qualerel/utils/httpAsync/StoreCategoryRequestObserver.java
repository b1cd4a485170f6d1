package com.qualerel.utils.httpAsync;

import com.qualerel.reader.MessageObserver;

/**
 * Interface for callbacks that notify the GUI about downloaded store categories
 */
public interface StoreCategoryRequestObserver extends MessageObserver {
    /**
     * Called with a category string once store categories are downloaded.
     */
    void onCategoriesDownlaod(String category);
}
