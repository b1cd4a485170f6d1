/*
 * Category record built either from a JSON object or from explicit values. The JSON constructor
 * reads each key in its own try and logs a warning on failure, so a missing id leaves 0 and a
 * missing string key leaves null. The image URI comes from the resource_uri key inside a nested
 * image object. The rest is plain getters and setters.
 */
package com.qualerel.data;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class QualerelCategory {
    private long id;
    private String description;
    private String slug;
    private String name;
    private String resource_uri;
    private String image_resource_uri;

    public QualerelCategory(JSONObject category) throws JSONException {
        try {
            // getLong throws when id is absent, so id keeps its default of 0.
            id = category.getLong("id");
        } catch (JSONException ex) {
          Timber.w(ex);
        }
        try {
            description = category.getString("description");
        } catch (JSONException ex) {
          Timber.w(ex);
        }
        try {
            slug = category.getString("slug");
        } catch (JSONException ex) {
          Timber.w(ex);
        }
        try {
            name = category.getString("name");
        } catch (JSONException ex) {
          Timber.w(ex);
        }
        try {
            resource_uri = category.getString("resource_uri");
        } catch (JSONException ex) {
          Timber.w(ex);
        }
        try {
            // If image is missing, or is present but lacks resource_uri, the first lookup to fail
            // throws and image_resource_uri stays null.
            image_resource_uri = category.getJSONObject("image").getString("resource_uri");
        } catch (JSONException ex) {
          Timber.w(ex);
        }
    }

    /**
     * Stores the values as given, with no parsing or logging; resourceUri fills resource_uri.
     */
    public QualerelCategory(
            long id,
            String description,
            String slug,
            String name,
            String resourceUri,
            String image_resource_uri) {
        this.id = id;
        this.description = description;
        this.slug = slug;
        this.name = name;
        this.resource_uri = resourceUri;
        this.image_resource_uri = image_resource_uri;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResource_uri() {
        return resource_uri;
    }

    public void setResource_uri(String resource_uri) {
        this.resource_uri = resource_uri;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getImageResourceUri() {
        return image_resource_uri;
    }

    public void setImageResourceUri(String image_resource_uri) {
        this.image_resource_uri = image_resource_uri;
    }
}
