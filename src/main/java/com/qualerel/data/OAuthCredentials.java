/*
 * Holds the OAuth token, token secret, username and a cached QualerelUser profile for one
 * process-wide instance, backed by the "credentials" SharedPreferences file. save() encrypts the
 * token, secret, username and most string profile fields with CryptUtil under MASTER_PASS before
 * storing them, and read() reverses this when ReaderApplication reports the new crypt scheme. The
 * static signing helpers decrypt the stored token pair straight from preferences and sign a URL or
 * an HTTP request with signpost. saveFromAuth is the path from a successful AuthResponse into
 * storage, and removeTokens wipes both memory and the file.
 */
package com.qualerel.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualerel.data.model.AuthResponse;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.utils.CryptUtil;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;
import oauth.signpost.http.HttpRequest;

import timber.log.Timber;

public class OAuthCredentials 
{
	private static final String HAS_USER = "has user";
	/**
	 * Key for the encrypted access token; hasUserCredentials and both signRequest methods read
	 * this same key.
	 */
	public static final String TOKEN = "token";
	public static final String SECRET = "secret";
	private static final String USERNAME = "username";
	public static final String AUTH_HEADER = "Authorization";
	public static final String XFORWARDAUTH_HEADER = "X-Forwarded-Authorization";
	public static final String BASIC = "Basic ";
	/**
	 * Key passed to CryptUtil for every encryption and decryption here, so changing it makes
	 * previously stored values unreadable by read() and getToken.
	 */
	public static final String MASTER_PASS = "MASTER_PASS_PLACEHOLDER";

	/**
	 * The "credentials" file, opened with mode 0, which is Context.MODE_PRIVATE.
	 */
	private SharedPreferences viewerPreferences;
	private QualerelUser user;
	private String access_token;
	private String access_token_secret;
	private String username;
	/**
	 * Outcome of the most recent save(); saveFromAuth returns it.
	 */
	private boolean saved;
	
	/**
	 * Single shared instance, created lazily by getOAuthCredentials.
	 */
	private static OAuthCredentials oauthCred;

	public OAuthCredentials(Context ctx) {
		this.viewerPreferences= ctx.getSharedPreferences("credentials", 0);
	}

	/**
	 * Synchronized so concurrent first callers cannot create two instances. Only the Context from
	 * the first call is used to open preferences, and fields are loaded from storage only if the
	 * new crypt scheme is active at creation time.
	 */
	public synchronized static OAuthCredentials getOAuthCredentials(Context ctx) {
		if (oauthCred == null){
			oauthCred = new OAuthCredentials(ctx);
			if (ReaderApplication.isUsingNewCrypt()) {
				oauthCred.read();
			}
		}
		return oauthCred;

	}
	
	/**
	 * Writes the in-memory token, secret and username, plus the profile when user is set.
	 * Encrypted strings and plain ints or booleans share one editor, so nothing is written unless
	 * every put and encryption succeeds.
	 */
	public void save() {
		
		SharedPreferences.Editor editor = viewerPreferences.edit();

		try {
			editor.putString(TOKEN, CryptUtil.encryptData(MASTER_PASS, access_token));
			editor.putString(SECRET, CryptUtil.encryptData(MASTER_PASS, access_token_secret));
			editor.putString(USERNAME, CryptUtil.encryptData(MASTER_PASS, username));

			// This is recorded before apply(). If a later put or encryption throws, the scheme
			// flag is already set while nothing from this editor is written.
			ReaderApplication.saveUseNewCryptOnboarding();

			if (this.user!=null){
				editor.putBoolean("has user", true);
				editor.putInt("balance", user.getBalance());
				editor.putString("currency", user.getCurrency());
				editor.putString("email", CryptUtil.encryptData(MASTER_PASS, user.getEmail()));
				editor.putBoolean("has_pf_choice", user.getHasPfChoice());
				editor.putString("external_library", user.getExternalLibrary());
				editor.putInt("id", user.getId());
				editor.putString("resource_uri", CryptUtil.encryptData(MASTER_PASS, user.getImageUrl()));
				editor.putString("spid_id", user.getSpidId());
				editor.putInt("tracker_id", user.getTrackerId());
				editor.putInt("unlimited_download_limit", user.getUnlimitedDownloadLimit());
				editor.putString("unlimited_expiry_date", user.getUnlimitedExpiryDate());
				editor.putBoolean("unlimited_is_member", user.getUnlimitedIsMember());
				editor.putString("user_name", CryptUtil.encryptData(MASTER_PASS, user.getUserName()));
				editor.putString("background_image_url", CryptUtil.encryptData(MASTER_PASS, user.getBackgroundImageUrl()));
				editor.putBoolean("saw unlimited message", user.getUserSawUnlimitedMessage());
				editor.putString("unlimited_url", CryptUtil.encryptData(MASTER_PASS, user.getUserUnlimitedUrl()));
			}
			else editor.putBoolean(HAS_USER, false);
			// apply() updates the in-memory preferences at once and writes the disk
			// asynchronously, so getToken sees the new token immediately.
			editor.apply();
			// True means the edits were queued without an exception, not that the disk write has
			// finished.
			saved = true;
		} catch (Exception e) {
			saved = false;
			Timber.e(e);
		}

	}

	/**
	 * Reloads fields only under the new crypt scheme. A failure is logged, and fields assigned
	 * before it keep their new values. Missing profile keys fall back to the defaults of a fresh
	 * QualerelUser.
	 */
	public void read() {

		try {
			if (ReaderApplication.isUsingNewCrypt()) {
				access_token = CryptUtil.decrypt(MASTER_PASS, viewerPreferences.getString(TOKEN, null));
				access_token_secret = CryptUtil.decrypt(MASTER_PASS, viewerPreferences.getString(SECRET, null));
				username = CryptUtil.decrypt(MASTER_PASS, viewerPreferences.getString(USERNAME, null));
				// Replaces any existing user, so a "saw unlimited message" flag kept by
				// setUserInfo is overwritten by the stored value or the default.
				this.user = new QualerelUser();
				user.setBalance(viewerPreferences.getInt("balance", user.getBalance()));
				user.setCurrency(viewerPreferences.getString("currency", user.getCurrency()));
				// Decrypts once to test for null and again to use the value. A null result keeps
				// the QualerelUser default.
				user.setEmail(CryptUtil.decrypt(MASTER_PASS, viewerPreferences.getString("email", null)) != null ? CryptUtil.decrypt(MASTER_PASS, viewerPreferences.getString("email", null)) : user.getEmail());
				user.setHasPfChoice(viewerPreferences.getBoolean("has_pf_choice", user.getHasPfChoice()));
				user.setExternalLibrary(viewerPreferences.getString("external_library", user.getExternalLibrary()));
				user.setId(viewerPreferences.getInt("id", user.getId()));
				user.setImageUrl(CryptUtil.decrypt(MASTER_PASS, viewerPreferences.getString("resource_uri", null)) != null ? CryptUtil.decrypt(MASTER_PASS, viewerPreferences.getString("resource_uri", null)) : user.getImageUrl());
				user.setSpidId(viewerPreferences.getString("spid_id", user.getSpidId()));
				user.setTrackerId(viewerPreferences.getInt("tracker_id", user.getTrackerId()));
				user.setUnlimitedDownloadLimit(viewerPreferences.getInt("unlimited_download_limit", user.getUnlimitedDownloadLimit()));
				user.setUnlimitedExpiryDate(viewerPreferences.getString("unlimited_expiry_date", user.getUnlimitedExpiryDate()));
				user.setUnlimitedIsMember(viewerPreferences.getBoolean("unlimited_is_member", user.getUnlimitedIsMember()));
				user.setUserName(CryptUtil.decrypt(MASTER_PASS, viewerPreferences.getString("user_name", null)) != null ? CryptUtil.decrypt(MASTER_PASS, viewerPreferences.getString("user_name", null)) : user.getUserName());
				user.setBackgroundImageUrl(CryptUtil.decrypt(MASTER_PASS, viewerPreferences.getString("background_image_url", null)) != null ? CryptUtil.decrypt(MASTER_PASS, viewerPreferences.getString("background_image_url", null)) : user.getBackgroundImageUrl());
				user.setUserSawUnlimitedMessage(viewerPreferences.getBoolean("saw unlimited message", user.getUserSawUnlimitedMessage()));
				user.setUserUnlimitedUrl(CryptUtil.decrypt(MASTER_PASS, viewerPreferences.getString("unlimited_url", null)) != null ? CryptUtil.decrypt(MASTER_PASS, viewerPreferences.getString("unlimited_url", null)) : user.getUserUnlimitedUrl());
			}
		} catch (Exception e) {
			Timber.e(e);
		}

	}

	/**
	 * Reads the stored preference rather than the access_token field, so values set in memory but
	 * not yet saved are not returned.
	 */
	public static String getToken(Context ctx) {
		return CryptUtil.decrypt(MASTER_PASS, getOAuthCredentials(ctx).viewerPreferences.getString(TOKEN, null));
	}

	public static String getTokenSecret(Context ctx) {
		return CryptUtil.decrypt(MASTER_PASS, getOAuthCredentials(ctx).viewerPreferences.getString(SECRET, null));
	}

	/**
	 * Signs a URL with the stored token pair and returns the signed URL string, or null if signing
	 * throws one of the three OAuth exceptions. A failure while setting the token is logged and
	 * signing still goes ahead.
	 */
	public static String signRequest(Context ctx, String url) {
		OAuthConsumer consumer = new CommonsHttpOAuthConsumer("CONSUMER_KEY_PLACEHOLDER", "CONSUMER_SECRET_PLACEHOLDER");
		try {
			consumer.setTokenWithSecret(getToken(ctx), getTokenSecret(ctx));
		} catch (Exception e) {
			Timber.e(e);
		}

		String urlstring = null;
		try {
			// Only spaces are encoded. For example, "a b" becomes "a%20b", and all other
			// characters pass to the signer unchanged.
			url = url.replace(" ", "%20");
			urlstring = consumer.sign(url);
		} catch (OAuthMessageSignerException e) {
			Timber.e(e);
		} catch (OAuthExpectationFailedException e) {
			Timber.e(e);
		} catch (OAuthCommunicationException e) {
			Timber.e(e);
		} 

		return urlstring;
	}


	/**
	 * True only when the new crypt scheme is on, ctx is non-null and all three stored strings
	 * exist. Presence is checked without decrypting, and the profile is not considered.
	 */
	public static boolean hasUserCredentials(Context ctx) {
		boolean credentials = false;
		if (ReaderApplication.isUsingNewCrypt() && ctx !=null) {
			OAuthCredentials oauthCred = getOAuthCredentials(ctx);
			if ((oauthCred.viewerPreferences.getString(TOKEN, null) != null)
					&& (oauthCred.viewerPreferences.getString(SECRET, null) != null)
					&& (oauthCred.viewerPreferences.getString(USERNAME, null) != null))
				credentials = true;

		}

		return credentials;
	}


	/**
	 * Clears the in-memory fields and the whole "credentials" file, profile included. The user
	 * becomes an empty QualerelUser, not null, so getUser() stays non-null afterwards.
	 */
	public void removeTokens(Context ctx)
	{
		setOAuthCredentials(null, null, null);
		SharedPreferences.Editor editor = viewerPreferences.edit();
		editor.clear();
		editor.apply();
		user = new QualerelUser();
	}

	/**
	 * Same flow as the URL variant, but it decrypts the stored pair inline and returns the
	 * signpost request wrapper, or null if signing throws.
	 */
	public static HttpRequest signRequest(Context ctx, org.apache.http.HttpRequest reqs) {
		OAuthConsumer consumer = new CommonsHttpOAuthConsumer("CONSUMER_KEY_PLACEHOLDER", "CONSUMER_SECRET_PLACEHOLDER");
		OAuthCredentials oAuthCred = getOAuthCredentials(ctx);
		try {
			consumer.setTokenWithSecret(CryptUtil.decrypt(MASTER_PASS, oAuthCred.viewerPreferences.getString(TOKEN, null)), CryptUtil.decrypt(MASTER_PASS, oAuthCred.viewerPreferences.getString(SECRET, null)));
		} catch (Exception e) {
			Timber.e(e);
		}


		HttpRequest req = null;
		try {
			req = consumer.sign(reqs);
		} catch (OAuthMessageSignerException e) {
			Timber.e(e);
		} catch (OAuthExpectationFailedException e) {
			Timber.e(e);
		} catch (OAuthCommunicationException e) {
			Timber.e(e);
		}

		return req;
	}

	public static HttpRequest getBasicAuthSignedReq(HttpRequest reqs){
		reqs.setHeader(OAuthCredentials.AUTH_HEADER, reqs.getHeader(AUTH_HEADER));
		return reqs;
	}

	/**
	 * A null or unsuccessful response returns false and leaves stored credentials untouched.
	 * Otherwise the username comes from the caller, not from the response, and the result reflects
	 * whether save() completed without an exception.
	 */
	public static boolean saveFromAuth(Context ctx, AuthResponse response, String userName) {
		if (response != null && response.isSuccess()) {
			OAuthCredentials oAuthCred = OAuthCredentials.getOAuthCredentials(ctx);
			oAuthCred.setOAuthCredentials(response.getAccessToken(), response.getTokenSecret(), userName);
			oAuthCred.save();
			return oAuthCred.saved;
		} else {
			return false;
		}
	}

	/**
	 * Can be null until read(), setUserInfo or removeTokens assigns a user, for example when the
	 * instance was created under the old crypt scheme.
	 */
	public QualerelUser getUser() {
		return user;
	}

	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Updates memory only; save() must follow for the values to reach preferences.
	 */
	private void setOAuthCredentials(String access_token, String access_token_secret, String username) {
		this.access_token = access_token;
		this.access_token_secret = access_token_secret;
		this.username = username;
	}


	// Keeps the "saw unlimited message" flag of the previous user
	public void setUserInfo(QualerelUser user) {
		// The passed object is changed in place. With no previous user, its own flag is kept as it
		// arrives.
		if (this.user != null) {
			boolean isViewed = this.user.getUserSawUnlimitedMessage();
			this.user = user;
			this.user.setUserSawUnlimitedMessage(isViewed);
			
		}else
			this.user = user;
	}
}
