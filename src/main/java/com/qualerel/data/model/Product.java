/*
 * Gson model of a product record with links, a release date, audio formats and a length. The
 * length arrives in two forms, the string under "length" and the whole-second count under
 * "length_seconds", and each is parsed on its own, so nothing keeps them consistent.
 */
package com.qualerel.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Product {
    @SerializedName("absolute_url")
    private String absoluteUrl;

    /**
     * Null, not an empty list, when the key is absent.
     */
    @SerializedName("audio_formats")
    private List<String> audioFormats;

    @SerializedName("id")
    private long id;

    @SerializedName("length")
    private String length;

    @SerializedName("length_seconds")
    private long lengthSeconds;


    @SerializedName("release_date")
    private String releaseDate;

    @SerializedName("resource_uri")
    private String resourceUri;

    @SerializedName("sample_url")
    private String sampleUrl;

    public String getAbsoluteUrl() {
        return absoluteUrl;
    }

    public List<String> getAudioFormats() {
        return audioFormats;
    }

    public long getId() {
        return id;
    }

    public String getLength() {
        return length;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getResourceUri() {
        return resourceUri;
    }

    public String getSampleUrl() {
        return sampleUrl;
    }

    public long getLengthSeconds() {
        return lengthSeconds;
    }
}
