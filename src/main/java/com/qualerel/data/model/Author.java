/*
 * Gson model of an author entry, with each field filled from the JSON key in its SerializedName
 * annotation. Fields whose keys are absent stay null, and the class offers only getters.
 */
package com.qualerel.data.model;

import com.google.gson.annotations.SerializedName;

public class Author {
    @SerializedName("type")
    private String type;

    @SerializedName("type_humanized")
    private String typeHumanized;

    @SerializedName("absolute_url")
    private String absoluteUrl;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("name")
    private String name;

    public String getAbsoluteUrl() {
        return absoluteUrl;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getTypeHumanized() {
        return typeHumanized;
    }


}
