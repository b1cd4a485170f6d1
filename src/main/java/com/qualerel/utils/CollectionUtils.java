package com.qualerel.utils;

import com.qualerel.data.QualerelArchiveItem;
import com.qualerel.data.QualerelProduct;
import com.qualerel.utils.httpAsync.CollectionsHttpRequestTask;

import java.util.ArrayList;

public class CollectionUtils {

    /**
     * Transform an url of a collection to a shorter version by
     * removing the "/" character from the beginning of the url if it's present.
     * @param collectionUrl full url for collection
     * @return a collection url with the "/" character removed if present
     */
    public static String getShortUrl(String collectionUrl) {

        String shortUrl = null;

        if (collectionUrl != null) {
            // Only one leading slash is dropped: "/a/b" gives "a/b", "//a" gives "/a". An empty
            // string throws from substring(0, 1); null returns null.
            if (collectionUrl.substring(0, 1).contains("/")) {
                shortUrl = collectionUrl.substring(1);
            } else {
                shortUrl = collectionUrl;
            }
        }

        return shortUrl;
    }

    /**
     * Get the wish list item of a product.
     * @param product any QualerelProduct.
     * @return the wish list item if the QualerelProduct is wish listed,
     * null otherwise.
     */
    public static QualerelArchiveItem isBookInWishList(QualerelProduct product) {

        // The wish list comes from the cached collection list; a null or empty list, or a null
        // product, yields null.
        ArrayList<QualerelArchiveItem> wishItems = CollectionsHttpRequestTask
                .getBooksList(Constants.WISH_COLLECTION_NAME);

        if (wishItems != null && wishItems.size() > 0) {
            if (product != null) {
                for (QualerelArchiveItem item : wishItems) {
                    // Items without a product are skipped rather than ending the scan.
                    if (item.getProduct() != null
                            && item.getProduct().getId() == product.getId()) {
                        return item;
                    }
                }
            }

        }

        return null;
    }

    /**
     * Get the wish list item of a product.
     * @param productId id of any QualerelProduct.
     * @return the wish list item if the QualerelProduct is wish listed,
     * null otherwise.
     */
    public static QualerelArchiveItem isBookInWishList(long productId) {

        ArrayList<QualerelArchiveItem> wishItems = CollectionsHttpRequestTask
                .getBooksList(Constants.WISH_COLLECTION_NAME);

        // Negative ids return null without scanning the list.
        if (productId > -1 && wishItems != null && wishItems.size() > 0) {
            for (QualerelArchiveItem item : wishItems) {
                if (item.getProduct() != null
                        && item.getProduct().getId() == productId) {
                    return item;
                }
            }
        }

        return null;
    }

}
