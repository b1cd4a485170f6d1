/*
 * Holds a user collection's metadata and moves it between three forms: server JSON, the api
 * Collection model, and a row in the local collections table. The JSON constructor and
 * map(Collection) fill the fields, and map(QualerelCollection, String) builds a Collection back.
 * store and update write the row through the content resolver. Fields that are not supplied keep
 * their defaults: can delete and can edit true, ordering 0, and null or false for the rest. The
 * slug links a stored row to this object, since update removes rows by slug and then reinserts
 * through store.
 */
package com.qualerel.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.net.Uri;

import com.qualerel.api.models.Collection;
import com.qualerel.api.models.CollectionImage;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class QualerelCollection {
    /**
     * Stays true when the JSON has no can_delete key, as mCanEdit does for can_edit.
     */
    private boolean mCanDelete = true;
    private boolean mCanEdit = true;
    private String mEmptyMessage = null;
    private boolean mIsPublic;
    private String mName;
    private String mPublicUrl;
    private String mResourceUri;
    private String mSlug;
    /**
     * Written to the ordering column and passed to Collection; stays 0 when the JSON has no
     * ordering.
     */
    private int mOrdering = 0;
    /**
     * Filled from the JSON thumbnail key or from the Collection image's resource URI, and sent
     * back as the URI of the CollectionImage.
     */
    private String mImageUri;
    /**
     * Comes from image.modified in the JSON or from the Collection image, and is stored in the
     * modified column.
     */
    private String mImageModified;
    private String mLabel;
    private String mLinkPath;

    public QualerelCollection() {
    }

    /**
     * Every key is read in its own try, with a logged warning on failure, so one bad key leaves
     * only its own field at the default. The declared JSONException is never thrown by this body.
     */
    public QualerelCollection(JSONObject collection) throws JSONException {
        try {
            mCanDelete = collection.getBoolean("can_delete");
        } catch (JSONException ex) {
          Timber.w(ex);
        }
        try {
            mCanEdit = collection.getBoolean("can_edit");
        } catch (JSONException ex) {
          Timber.w(ex);
        }
        try {
            mEmptyMessage = collection.getString("empty_message");
        } catch (JSONException ex) {
          Timber.w(ex);
        }
        try {
            mIsPublic = collection.getBoolean("is_public");
        } catch (JSONException ex) {
          Timber.w(ex);
        }
        try {
            mLabel = collection.getString("label");
        } catch (JSONException ex) {
          Timber.w(ex);
        }
        try {
            mName = collection.getString("name");
        } catch (JSONException ex) {
          Timber.w(ex);
        }
        try {
            mLinkPath = collection.getString("link_path");
        } catch (JSONException ex) {
          Timber.w(ex);
        }
        try {
            mPublicUrl = collection.getString("public_url");
        } catch (JSONException ex) {
          Timber.w(ex);
        }
        try {
            mResourceUri = collection.getString("resource_uri");
        } catch (JSONException ex) {
          Timber.w(ex);
        }
        try {
            mSlug = collection.getString("slug");
        } catch (JSONException ex) {
          Timber.w(ex);
        }
        try {
            // getInt also fails on a missing key, leaving mOrdering at 0.
            mOrdering = collection.getInt("ordering");
        } catch (JSONException ex) {
            Timber.w(ex);
        }
        try {
            mSlug = collection.getString("slug");
        } catch (JSONException ex) {
          Timber.w(ex);
        }
        try {
            mImageUri = collection.getString("thumbnail");
        } catch (JSONException ex) {
          Timber.w(ex);
        }
        try {
            // Needs both a nested image object and its modified key; if either is missing,
            // mImageModified stays null.
            mImageModified = collection.getJSONObject("image").getString("modified");
        } catch (JSONException ex) {
          Timber.w(ex);
        }
    }

    /**
     * Fields not taken here keep their defaults: can delete and can edit true, ordering 0, and
     * label, link path, empty message and image modified date null.
     */
    public QualerelCollection(
            boolean isPublic,
            String name,
            String publicUrl,
            String resourceUri,
            String slug,
            String imageUri) {

        this.mIsPublic = isPublic;
        this.mName = name;
        this.mPublicUrl = publicUrl;
        this.mResourceUri = resourceUri;
        this.mSlug = slug;
        this.mImageUri = imageUri;
    }

    /**
     * Copies every field from the api model. input.getImage() is dereferenced twice with no check,
     * so a Collection without an image throws NullPointerException.
     */
    public static QualerelCollection map(Collection input) {
        QualerelCollection collection = new QualerelCollection();
        collection.mCanDelete = input.getCanDelete();
        collection.mCanEdit = input.getCanEdit();
        collection.mEmptyMessage = input.getEmptyMessage();
        collection.mIsPublic = input.isPublic();
        collection.mName = input.getName();
        collection.mPublicUrl = input.getPublicUrl();
        collection.mResourceUri = input.getResourceUri();
        collection.mSlug = input.getSlug();
        collection.mOrdering = input.getOrdering();
        collection.mImageUri = input.getImage().getResourceUri();
        collection.mImageModified = input.getImage().getModified();
        collection.mLabel = input.getLabel();
        collection.mLinkPath = input.getLinkPath();

        return collection;
    }

    /**
     * Builds the api model by position, so the argument order must follow the Collection
     * constructor. userId exists only on the result and is not kept in QualerelCollection.
     */
    public static Collection map(QualerelCollection output, String userId) {
        // CollectionImage takes the modified date first and the URI second.
        CollectionImage image =
                new CollectionImage(output.mImageModified, output.mImageUri);
        Collection collection = new Collection(
                output.mCanDelete,
                output.mCanEdit,
                output.mEmptyMessage,
                image,
                output.mIsPublic,
                output.mLabel,
                output.mLinkPath,
                output.mName,
                output.mOrdering,
                output.mPublicUrl,
                output.mResourceUri,
                output.mSlug,
                userId);

        return collection;
    }

    /**
     * Returns the primitive boxed to Boolean, so the result is never null.
     */
    public Boolean getCanDelete() {
        return mCanDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.mCanDelete = canDelete;
    }

    public Boolean getCanEdit() {
        return mCanEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.mCanEdit = canEdit;
    }

    public String getEmptyMessage() {
        return mEmptyMessage;
    }

    public void setEmptyMessage(String emptyMessage) {
        this.mEmptyMessage = emptyMessage;
    }

    public boolean isPublic() {
        return mIsPublic;
    }

    public void setIsPublic(boolean isPublic) {
        this.mIsPublic = isPublic;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getPublicUrl() {
        return mPublicUrl;
    }

    public void setPublicUrl(String publicUrl) {
        this.mPublicUrl = publicUrl;
    }

    public String getResourceUri() {
        return mResourceUri;
    }

    public void setResourceUri(String resourceUri) {
        this.mResourceUri = resourceUri;
    }

    public String getSlug() {
        return mSlug;
    }

    public int getOrdering() {
        return mOrdering;
    }

    public void setOrdering(int ordering) {
        this.mOrdering = ordering;
    }

    public void setSlug(String slug) {
        this.mSlug = slug;
    }

    public String getImageUri() {
        return mImageUri;
    }

    public void setLabel(String label) {
        this.mLabel = label;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLinkPath(String linkPath) {
        this.mLinkPath = linkPath;
    }

    public String getLinkPath() {
        return mLinkPath;
    }

    public void setImageUri(String imageUri) {
        this.mImageUri = imageUri;
    }

    public String getImageModified() {
        return mImageModified;
    }

    public void setImageModified(String imageModified) {
        this.mImageModified = imageModified;
    }

    /**
     * Inserts a new row and returns its Uri, or returns null on SQLException; unlike in
     * QualerelBookmark.store, the exception is not logged.
     */
    public Uri store(Context context) {
        ContentValues values = new ContentValues();

        values.put("slug", mSlug);
        // is_public is written as an int 1 or 0, while can_delete and can_edit go in as Boolean
        // values.
        values.put("is_public", mIsPublic ? 1 : 0);
        values.put("name", mName);
        values.put("public_url", mPublicUrl);
        values.put("resource_uri", mResourceUri);
        values.put("image_uri", mImageUri);
        values.put("modified", mImageModified);
        values.put("empty_message", mEmptyMessage);
        values.put("ordering", mOrdering);
        values.put("can_delete", mCanDelete);
        values.put("can_edit", mCanEdit);
        values.put("label", mLabel);
        values.put("link_path", mLinkPath);
        try {
            return context.getContentResolver().insert(ReaderDataCommon.Collections.CONTENT_URI, values);
        } catch (SQLException e) {
            return null;
        }
    }

    /**
     * Rename works as delete by slug followed by a fresh insert through store. true means the
     * delete finished without SQLException and store returned a row Uri. store reports its own
     * insert failure only by returning null.
     */
    public boolean update(Context context, String name) {
        ContentValues values = new ContentValues();

        values.put("slug", mSlug);
        values.put("is_public", mIsPublic ? 1 : 0);
        values.put("name", name);
        values.put("public_url", mPublicUrl);
        values.put("resource_uri", mResourceUri);
        values.put("image_uri", mImageUri);
        values.put("modified", mImageModified);
        values.put("empty_message", mEmptyMessage);
        values.put("ordering", mOrdering);
        values.put("can_delete", mCanDelete);
        values.put("can_edit", mCanEdit);
        values.put("label", mLabel);
        values.put("link_path", mLinkPath);

        try {
            // Removes every row whose slug equals mSlug before the new row is inserted.
            context.getContentResolver().delete(
                    ReaderDataCommon.Collections.CONTENT_URI,
                    "slug=?",
                    new String[]{
                            mSlug
                    });
            // mName changes before store so the reinserted row carries the new name; if delete
            // throws, mName keeps its old value and update returns false.
            mName = name;
            // store catches its own SQLException, so the catch below only sees one thrown by
            // delete.
            return store(context) != null;
        } catch (SQLException e) {
            return false;
        }
    }
}
