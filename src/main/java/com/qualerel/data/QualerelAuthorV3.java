/*
 * Holds one author's five string fields, filled either from an Author model or from a JSON object,
 * then read or changed through getters and setters. The JSON constructor reads each key in its own
 * try, so a missing key leaves only that field null and logs a warning.
 * QualerelAuthorV3$$Parcelable copies the fields into a Parcel in a fixed order.
 */
package com.qualerel.data;

import com.qualerel.data.model.Author;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

import timber.log.Timber;

/**
 * Parceler annotation. The fields are package-private so QualerelAuthorV3$$Parcelable can read and
 * write them directly, and the no-argument constructor must stay.
 */
@Parcel
public class QualerelAuthorV3 {
    /**
     * Known values for type; neither constructor checks type against them.
     */
    public static final String TYPE_AUTHOR   = "author";
    public static final String TYPE_NARRATOR = "narrator";

    String last_name;
    String type_humanized;
    String type;
    String name;
    String absoluteUrl;

    public QualerelAuthorV3() {
    }

    /**
     * Copies the Author getters one to one, with no parsing or defaults.
     */
    public QualerelAuthorV3(Author author) {
        last_name = author.getLastName();
        type_humanized = author.getTypeHumanized();
        type = author.getType();
        name = author.getName();
        absoluteUrl = author.getAbsoluteUrl();
    }

    /**
     * JSONException is declared, but every lookup catches its own, so construction completes even
     * for an empty object and leaves all five fields null.
     */
    public QualerelAuthorV3(JSONObject authorObj) throws JSONException {

        try {
            last_name = authorObj.getString("last_name");
        } catch (JSONException ex) {
            Timber.w(ex);
        }
        try {
            type_humanized = authorObj.getString("type_humanized");
        } catch (JSONException ex) {
            Timber.w(ex);
        }
        try {
            type = authorObj.getString("type");
        } catch (JSONException ex) {
            Timber.w(ex);
        }
        try {
            name = authorObj.getString("name");
        } catch (JSONException ex) {
            Timber.w(ex);
        }

        try {
            // The JSON key here is absolute_url, while the other keys match their field names.
            absoluteUrl = authorObj.getString("absolute_url");
        } catch (JSONException ex) {
            Timber.w(ex);
        }
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getType_humanized() {
        return type_humanized;
    }

    public void setType_humanized(String type_humanized) {
        this.type_humanized = type_humanized;
    }

    public String getAbsoluteUrl() {
        return absoluteUrl;
    }

    public void setAbsoluteUrl(String absoluteUrl) {
        this.absoluteUrl = absoluteUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
