/*
 * Generic Gson wrapper for list responses, with items under "objects" and paging data under
 * "meta"; the element type comes from the full type handed to Gson.
 */
package com.qualerel.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GenericArrayResponse<T> {

    @SerializedName("objects")
    private List<T> list;

    @SerializedName("meta")
    private ResponseMetadata metadata;

    public ResponseMetadata getMetadata() {
        return metadata;
    }

    public List<T> getList() {
        return list;
    }
}
