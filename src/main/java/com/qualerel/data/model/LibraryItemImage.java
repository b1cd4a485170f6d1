/*
 * Gson model holding an image's resource_uri, in a package-private field.
 */
package com.qualerel.data.model;

import com.google.gson.annotations.SerializedName;

public class LibraryItemImage {

    @SerializedName("resource_uri")
    String resourceUri;

    public String getResourceUri() {
        return resourceUri;
    }
}
