/*
 * Models the user account built from a JSON object returned by the API. The JSON constructor reads
 * each field in its own try block, so a missing or mistyped key logs a warning through Timber and
 * leaves only that field at its declared default, while the rest of the parse goes on. Two fields
 * use opt calls instead and never log. After construction any field can be replaced through its
 * setter. Two values are derived on demand: whether the unlimited membership has expired, and an
 * absolute background image URL.
 */
package com.qualerel.data;

import com.qualerel.data.remote.BaseDomainProvider;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class QualerelUser {

    /**
     * Equals the declared default of mId, so a user built without an "id" field keeps -1 and can
     * be detected by comparing getId() with this constant.
     */
    public static final int UNSET_ID = -1;

    private int mBalance = 0;
    private String mCurrency = "";
    private String mEmail = "";
    /**
     * The boxed Boolean fields start false, but their setters accept null; unboxing a null getter
     * result then throws NullPointerException.
     */
    private Boolean mHasPfChoice = false;
    private String mExternalLibrary = "";
    private int mId = -1;

    private String mImageUrl = "";
    private String mSpidId = "";
    private int mTrackerId = -1;
    /**
     * The no-arg constructor keeps -1 here, but the JSON constructor uses optInt with 0, so a
     * parsed user lacking the key gets 0 instead.
     */
    private int mUnlimitedDownloadLimit = -1;
    /**
     * Kept when the JSON lacks the expiry key, so isUnlimitedExpired always has a string to parse.
     */
    private String mUnlimitedExpiryDate = "1999-11-07T16:21:04.000009";
    private Boolean mUnlimitedIsMember = false;
    private String mUserName = "";
    private String mBackgroundUrl = "";
    /**
     * Never filled from JSON; only setUserSawUnlimitedMessage changes it.
     */
    private Boolean mUserSawUnlimitedMessage = false;
    private String mUnlimitedUrl = "";

    public QualerelUser(){}

    public QualerelUser(JSONObject user) throws JSONException{

        try {
            mBalance = user.getInt(QualerelRESTKey.USER_BALANCE);
        } catch (JSONException e) {
            Timber.w(e);
        }

        try {
            mCurrency = user.getString(QualerelRESTKey.USER_CURRENCY);
        } catch (JSONException e) {
            Timber.w(e);
        }

        try {
            mEmail = user.getString(QualerelRESTKey.USER_EMAIL);
        } catch (JSONException e) {
            Timber.w(e);
        }

        // A missing or non-boolean value gives false without a log line, unlike the try-block
        // fields.
        mHasPfChoice = user.optBoolean(QualerelRESTKey.USER_HAS_PF_CHOICE, false);

        try {
            mExternalLibrary = user.getString(QualerelRESTKey.USER_EXTERNAL_LIBRARY);
        } catch (JSONException e) {
            Timber.w(e);
        }

        try {
            mId = user.getInt(QualerelRESTKey.USER_ID);
        } catch (JSONException e) {
            Timber.w(e);
        }

        try {
            // The URL is looked up inside the nested object, so a missing object and a missing key
            // inside it both leave mImageUrl as "".
            JSONObject object = user.getJSONObject(QualerelRESTKey.IMAGE);
            mImageUrl = object.getString(QualerelRESTKey.USER_IMAGE);
        } catch (JSONException e) {
            Timber.w(e);
        }

        try {
            mSpidId = user.getString(QualerelRESTKey.USER_SPID_ID);
        } catch (JSONException e) {
            Timber.w(e);
        }

        try {
            mTrackerId = user.getInt(QualerelRESTKey.USER_TRACKER_ID);
        } catch (JSONException e) {
            Timber.w(e);
        }

        // Default 0 here differs from the field's -1 default.
        mUnlimitedDownloadLimit = user.optInt(QualerelRESTKey.USER_UNLIMITED_DOWNLOAD_LIMIT, 0);

        try {
            mUnlimitedExpiryDate = user.getString(QualerelRESTKey.USER_UNLIMITED_EXPIRY_DATE);
        } catch (JSONException e) {
            Timber.w(e);
        }

        try {
            mUnlimitedIsMember = user.getBoolean(QualerelRESTKey.USER_UNLIMITED_IS_MEMBER);
        } catch (JSONException e) {
            Timber.w(e);
        }

        try {
            // USER_FULL_NAME is the "username" key, so mUserName holds that value.
            mUserName = user.getString(QualerelRESTKey.USER_FULL_NAME);
        } catch (JSONException e) {
            Timber.w(e);
        }
        try {
            JSONObject object = user.getJSONObject(QualerelRESTKey.BACKGROUND);
            mBackgroundUrl = object.getString(QualerelRESTKey.USER_BACKGROUND);
        } catch (JSONException e) {
            Timber.w(e);
        }

        try {
            mUnlimitedUrl = user.getString(QualerelRESTKey.USER_UNLIMITED_URL);
        } catch (JSONException e) {
            Timber.w(e);
        }
    }

    public String getUserName(){
        return mUserName;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public int getBalance() {
        return mBalance;
    }

    public void setBalance(int mBalance) {
        this.mBalance = mBalance;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public void setCurrency(String mCurrency) {
        this.mCurrency = mCurrency;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public Boolean getHasPfChoice() {
        return mHasPfChoice;
    }

    public void setHasPfChoice(Boolean mHasPfChoice) {
        this.mHasPfChoice = mHasPfChoice;
    }

    public String getExternalLibrary() {
        return mExternalLibrary;
    }

    public void setExternalLibrary(String mExternalLibrary) {
        this.mExternalLibrary = mExternalLibrary;
    }

    public int getId() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public String getSpidId() {
        return mSpidId;
    }

    public void setSpidId(String mSpidId) {
        this.mSpidId = mSpidId;
    }

    public int getTrackerId() {
        return mTrackerId;
    }

    public void setTrackerId(int mTrackerId) {
        this.mTrackerId = mTrackerId;
    }

    public int getUnlimitedDownloadLimit() {
        return mUnlimitedDownloadLimit;
    }

    public void setUnlimitedDownloadLimit(int mUnlimitedDownloadLimit) {
        this.mUnlimitedDownloadLimit = mUnlimitedDownloadLimit;
    }

    public String getUnlimitedExpiryDate() {
        return mUnlimitedExpiryDate;
    }

    public void setUnlimitedExpiryDate(String mUnlimitedExpiryDate) {
        this.mUnlimitedExpiryDate = mUnlimitedExpiryDate;
    }

    /**
     * Compares the parsed expiry in milliseconds with the current wall clock using a strict
     * less-than, so an expiry equal to now counts as not yet expired.
     */
    public boolean isUnlimitedExpired() {
        return Utils.parseDateTimeStringToMillis(mUnlimitedExpiryDate) < System.currentTimeMillis();
    }

    public Boolean getUnlimitedIsMember() {
        return mUnlimitedIsMember;
    }

    public void setUnlimitedIsMember(Boolean mUnlimitedIsMember) {
        this.mUnlimitedIsMember = mUnlimitedIsMember;
    }

    public String getBackgroundImageUrl() {
        return mBackgroundUrl;
    }

    /**
     * The stored URL is used as a format pattern with the screen width as its single argument, so
     * a literal percent sign in it must be written "%%" or String.format throws.
     */
    public String getBackgroundImageUrlFormatted(){
        // For example, "/bg/%d.jpg" with width 1080 gives "bg/1080.jpg" after the base. An empty
        // URL, the default, gives an empty string.
        String formatted = String.format(mBackgroundUrl, ReaderApplication.mScreenWidth);
        if (formatted.isEmpty()) {
            return "";
        }
        // The first character of the formatted path is dropped before it is appended to the base;
        // for example, a formatted "x" yields only the base string.
        return BaseDomainProvider.get() + formatted.substring(1);
    }

    public void setBackgroundImageUrl(String mBackgroundUrl) {
        this.mBackgroundUrl = mBackgroundUrl;
    }

    public Boolean getUserSawUnlimitedMessage() {
        return mUserSawUnlimitedMessage;
    }

    public void setUserSawUnlimitedMessage(Boolean mUserSawUnlimitedMessage) {
        this.mUserSawUnlimitedMessage = mUserSawUnlimitedMessage;
    }

    public String getUserUnlimitedUrl() {
        return mUnlimitedUrl;
    }

    public void setUserUnlimitedUrl(String mUnlimitedUrl) {
        this.mUnlimitedUrl = mUnlimitedUrl;
    }
}
