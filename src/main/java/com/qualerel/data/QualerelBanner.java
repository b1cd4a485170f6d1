/*
 * Banner record parsed from a JSON object, or left empty by the no-argument constructor. Each key
 * is read in its own try and failures are dropped without logging, so any absent key leaves its
 * field null. The url key lands in connectio_url and is exposed through getUrl and setUrl.
 */
package com.qualerel.data;

import org.json.JSONException;
import org.json.JSONObject;

public class QualerelBanner {
    private String name;
    private String text;
    private QualerelImage qualerelImage;
    private String connectio_url;

    public QualerelBanner() {

    }

    public QualerelBanner(JSONObject banner) throws JSONException {


        try {
            // A missing or non-object image key leaves qualerelImage null, and getImage then
            // returns null.
            qualerelImage = new QualerelImage(banner.getJSONObject("image"));
        } catch (JSONException ex) {

        }
        try {
            name = banner.getString("name");
        } catch (JSONException ex) {

        }
        try {
            text = banner.getString("text");
        } catch (JSONException ex) {

        }
        try {
            connectio_url = banner.getString("url");
        } catch (JSONException ex) {

        }

    }

    public QualerelImage getImage() {
        return qualerelImage;
    }

    public void setImage(QualerelImage image) {
        this.qualerelImage = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return connectio_url;
    }

    public void setUrl(String url) {
        this.connectio_url = url;
    }
}
