/*
 * Store sort options. Each option pairs a fixed numeric id with a localized title.
 */
package com.qualerel.utils;

import com.bokon.android.R;
import com.qualerel.reader.ReaderApplication;

import java.util.LinkedHashMap;

public enum StoreCategoryFilters {
    MOST_RELEVANT(0, R.string.most_relevant_filter),
    RELEASE_DATE(1, R.string.release_date_filter),
    PRICE(2, R.string.price_filter),
    ALPHABETICAL(3, R.string.alphabetical_filter);

    private int id;
    private String title;

    StoreCategoryFilters(int id, int titleRes) {
        this.id = id;
        // The title is read once, when the enum class first initializes. The app context must
        // exist by then, and later locale changes are not picked up.
        this.title = ReaderApplication.getAppContext().getString(titleRes);
    }

    public int id() {
        return id;
    }

    public String getTitle() {
        return title;
    }


    /**
     * Builds a new map on each call, keyed 0 to 3 in declaration order through LinkedHashMap.
     * Callers may change it without affecting the enum.
     */
    public static LinkedHashMap<Integer, String> getMap() {
        LinkedHashMap<Integer, String> map = new LinkedHashMap<>();
        map.put(MOST_RELEVANT.id, MOST_RELEVANT.title);
        map.put(RELEASE_DATE.id, RELEASE_DATE.title);
        map.put(PRICE.id, PRICE.title);
        map.put(ALPHABETICAL.id, ALPHABETICAL.title);

        return map;
    }
}
