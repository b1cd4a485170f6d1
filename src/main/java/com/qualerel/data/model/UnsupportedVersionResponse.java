/*
 * Gson maps the "force" string array onto the public unsupportedVersions list.
 */
package com.qualerel.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UnsupportedVersionResponse {

    @SerializedName("force")
    public List<String> unsupportedVersions;
}
