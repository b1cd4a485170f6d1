package com.qualerel.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Paging data of a list response ("meta"); any absent key leaves its field null or 0.
 */
public class ResponseMetadata {
    @SerializedName("limit")
    private int limit;

    @SerializedName("offset")
    private int offset;

    @SerializedName("total_count")
    private int totalCount;

    @SerializedName("next")
    private String next;

    @SerializedName("previous")
    private String previous;

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getNext() {
        return next;
    }

    public String getPrevious() {
        return previous;
    }
}
