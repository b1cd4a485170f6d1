/*
 * Gson model of one library entry that combines flags, links, sizes and tracker fields with nested
 * Product and LibraryItemMeta objects parsed from "product" and "meta". A missing key leaves an
 * object field null and a primitive field false or zero, so a false flag or zero size looks the
 * same as an absent key. Apart from setProgress, which lets the progress value change after
 * parsing, the class only exposes getters.
 */
package com.qualerel.data.model;

import com.google.gson.annotations.SerializedName;

public class LibraryItem {

    @SerializedName("name")
    private String name;

    @SerializedName("is_full")
    private boolean isFullBook;

    @SerializedName("is_unlimited")
    private boolean isUnlimited;

    @SerializedName("is_sample")
    private boolean isSample;

    @SerializedName("created")
    private String created;

    @SerializedName("last_read")
    private String lastRead;

    @SerializedName("enable_chromecast")
    private boolean enableChromecast;

    @SerializedName("dp_format")
    private String dpFormat;

    /**
     * file_size is kept as a string, unlike the numeric hls and mp3 size fields.
     */
    @SerializedName("file_size")
    private String fileSize;

    @SerializedName("progress")
    private double progress;

    @SerializedName("download_url")
    private String downloadUrl;

    @SerializedName("hls_link")
    private String hlsLink;

    @SerializedName("mp3_link")
    private String mp3Link;

    /**
     * Byte counts held as long, zero when the key is absent.
     */
    @SerializedName("hls_size_bytes")
    private long hlsSizeBytes;

    @SerializedName("mp3_size_bytes")
    private long mp3SizeBytes;

    @SerializedName("resource_uri")
    private String resourceUri;

    @SerializedName("target_type")
    private String targetType;

    @SerializedName("id")
    private long id;

    @SerializedName("product")
    private Product product;

    @SerializedName("meta")
    private LibraryItemMeta meta;

    @SerializedName("tracker_book_id")
    private String trackerBookId;

    @SerializedName("tracker_collection")
    private String trackerCollection;

    @SerializedName("tracker_data")
    private String trackerData;

    public String getCreated() {
        return created;
    }

    public double getProgress() {
        return progress;
    }

    /**
     * The only mutator, which overwrites the parsed progress value in place.
     */
    public void setProgress(double p) {
        progress = p;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDpFormat() {
        return dpFormat;
    }

    public String getFileSize() {
        return fileSize;
    }

    public long getId() {
        return id;
    }

    public boolean getIsFullBook() {
        return isFullBook;
    }

    public boolean getIsSample() {
        return isSample;
    }

    public boolean getIsUnlimited() {
        return isUnlimited;
    }

    public String getLastRead() {
        return lastRead;
    }

    public LibraryItemMeta getMeta() {
        return meta;
    }

    public String getName() {
        return name;
    }

    public Product getProduct() {
        return product;
    }

    public String getResourceUri() {
        return resourceUri;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getTrackerBookId() {
        return trackerBookId;
    }

    public String getTrackerCollection() {
        return trackerCollection;
    }

    public String getTrackerData() {
        return trackerData;
    }

    public String getHlsLink() {
        return hlsLink;
    }

    public String getMp3Link() {
        return mp3Link;
    }

    public long getHlsSizeBytes() {
        return hlsSizeBytes;
    }

    public long getMp3SizeBytes() {
        return mp3SizeBytes;
    }

    public boolean isEnableChromecast() {
        return enableChromecast;
    }
}
