/*
 * Gson model of a library item's metadata that nests a list of Author objects under "authors" and
 * a LibraryItemImage under "image". The id is zero and the other fields are null when their keys
 * are absent.
 */
package com.qualerel.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LibraryItemMeta {

    @SerializedName("id")
    private long id;

    @SerializedName("authors")
    private List<Author> authors;

    @SerializedName("book_type")
    private String bookType;

    @SerializedName("image")
    private LibraryItemImage image;

    @SerializedName("resource_uri")
    private String resourceUri;


    public long getId() {
        return id;
    }

    public List<Author> getAuthors() {
        return authors;
    }

    public String getBookType() {
        return bookType;
    }

    public LibraryItemImage getImage() {
        return image;
    }

    public String getResourceUri() {
        return resourceUri;
    }




}
