package com.qualerel.utils;

import org.json.JSONObject;

/**
 * Description of one product list of the store main page: its "list" object and the item's link.
 */
public class StoreListItem {
    private final String name;
    private final String slug;
    private final String description;
    private String link;

    public StoreListItem(JSONObject list) {
        name = list.optString("name");
        slug = list.optString("slug");
        description = list.optString("description");
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
