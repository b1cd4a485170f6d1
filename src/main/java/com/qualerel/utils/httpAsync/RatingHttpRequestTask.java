/*
 * Runs one of three rating requests against the review API, picked by the integer in param[0]:
 * fetching every rating of a user, fetching the rating of one product, or posting a rating with a
 * comment. doRequest unpacks the positional parameters into fields and calls getAllRatings,
 * getRating or sendRating. doNextOnSuccess and doNextOnFailure then use the stored reqType to pick
 * the matching observer. Fetched and posted ratings are written to the books table through the
 * content resolver and copied onto the LibraryBook. Posting without connectivity or without a
 * product URI writes the rating locally and flags the row for a later sync.
 */
package com.qualerel.utils.httpAsync;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.qualerel.data.OAuthCredentials;
import com.qualerel.data.ReaderDataCommon;
import com.qualerel.data.remote.BaseDomainProvider;
import com.qualerel.reader.LibraryBook;
import com.qualerel.reader.MessageObserver;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.utils.NetworkUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import timber.log.Timber;

/**
 * Asynchronous task to get, send and receive ratings, depending on the
 * requestType parameter
 * 
 * One post method for Rating and comments. If there is no connection or no
 * product resource uri, we store the data locally
 */
public class RatingHttpRequestTask extends ProgressAsyncTask {
  /**
   * Positional indices into the doRequest varargs. Index 0 is the request type, and what the other
   * indices hold depends on that type.
   */
  public static final int REQUEST_TYPE = 0;
  /**
   * Layouts: GET_ALL_RATINGS is [type, userId, observer]; GET_RATING is [type, productUri,
   * observer, LibraryBook]; ADD_RATING is [type, productUri, rating, observer, LibraryBook,
   * comment]. So index 1 and index 2 are shared by several constants below.
   */
  private static final int PRODUCT_RESOURCE_URI = 1;
  private static final int USER_ID = 1;
  private static final int RATING = 2;
  private static final int RATING_COMMENT = 5;
  private static final int GET_RATING_OBSERVER = 2;
  private static final int GET_ALL_OBSERVER = 2;
  private static final int SEND_RATING_LIBRARY_BOOK = 4;
  private static final int GET_RATING_LIBRARY_BOOK = 3;
  /**
   * Sent as the limit query parameter in getAllRatings, so one call asks for up to 1000 reviews.
   */
  private static final int DOWNLOAD_LIMIT = 1000;

  /**
   * Constant for sending rating for specific book to server
   */
  public static final int ADD_RATING = 0;
  /**
   * Constant for getting rating for specific book from server
   */
  public static final int GET_RATING = 1;
  /**
   * Constant for getting ALL ratings for specific user from server
   */
  public static final int GET_ALL_RATINGS = 2;

  /**
   * Observer index for ADD_RATING; it sits at 3 because index 2 holds the rating value in that
   * layout.
   */
  private static final int SEND_OBSERVER = 3;

  // url query parameters
  static final String PRODUCT_TAG = "product";

  // Response tag
  static final String RATING_TAG = "rating";
  /**
   * JSON keys read from the review object the server returns after a post.
   */
  static final String RATING_COMMENT_TAG = "content";

  // rating getter
  private RatingGetRequestObserver mRatingGetRequestObserver;

  // rating getter all
  private RatingsGetAllRequestObserver mRatingsGetAllRequestObserver;

  // rating send
  private RatingSendRequestObserver mRatingSendRequestObserver;

  /**
   * Check if the user who wants to rate the book has already rated this
   * book. Value is true, when response of the last
   * request is empty object so we know that this book is not rated
   */
  public Boolean getRatingResponseIsEmpty = null;

  /**
   * Request type saved by doRequest so the success and failure hooks can pick the observer. Those
   * hooks depend on doRequest having run first.
   */
  private int reqType;

  private String mProductResourceUri;

  private int mUserId;

  private int mRating;

  private String mRatingComment;

  private LibraryBook mLibraryBook;

  public RatingHttpRequestTask(FragmentActivity activity) {
    super(activity, null);
  }

  /**
   * Casts the varargs using the layout of the given request type, so a mismatched layout throws
   * ClassCastException. Each branch registers its observer through setMessageObserver before
   * running the request. An unknown type returns false without sending anything.
   */
  @Override
  protected boolean doRequest(Object... param) {
    reqType = (Integer) param[REQUEST_TYPE];
    switch (reqType) {
    case GET_ALL_RATINGS:
      // data for request
      mUserId = (Integer) param[USER_ID];
      // message observer
      mRatingsGetAllRequestObserver = (RatingsGetAllRequestObserver) param[GET_ALL_OBSERVER];
      setMessageObserver(mRatingsGetAllRequestObserver);

      return getAllRatings();

    case GET_RATING:
      // data for request
      mProductResourceUri = (String) param[PRODUCT_RESOURCE_URI];
      // message observer and LibraryBook
      mRatingGetRequestObserver = (RatingGetRequestObserver) param[GET_RATING_OBSERVER];
      setMessageObserver(mRatingGetRequestObserver);
      mLibraryBook = (LibraryBook) param[GET_RATING_LIBRARY_BOOK];

      return getRating();

    case ADD_RATING:
      // data for request
      mProductResourceUri = (String) param[PRODUCT_RESOURCE_URI];
      mRating = (Integer) param[RATING];
      // message observer and LibraryBook
      mRatingSendRequestObserver = (RatingSendRequestObserver) param[SEND_OBSERVER];
      setMessageObserver(mRatingSendRequestObserver);
      mLibraryBook = (LibraryBook) param[SEND_RATING_LIBRARY_BOOK];
      mRatingComment = (String) param[RATING_COMMENT];

      return sendRating();
    }
    return false;
  }

  /**
   * Calls the success method of the observer that matches reqType and skips a null observer.
   * GET_RATING and ADD_RATING pass the LibraryBook, which the request may have updated with the
   * server's rating.
   */
  @Override
  protected void doNextOnSuccess() {
    switch (reqType) {
    case GET_ALL_RATINGS:
      if (mRatingsGetAllRequestObserver != null) {
        mRatingsGetAllRequestObserver.onRatingsGetAllReqSuccess();
      }
      break;
    case GET_RATING:
      if (mRatingGetRequestObserver != null) {
        mRatingGetRequestObserver.onRatingGetReqSuccess(mLibraryBook);
      }
      break;
    case ADD_RATING:
      if (mRatingSendRequestObserver != null) {
        mRatingSendRequestObserver.onRatingSendReqSuccess(mLibraryBook);
      }
      break;
    }
  }

  /**
   * Failure counterpart of doNextOnSuccess, with the same per-type dispatch and null checks.
   */
  @Override
  protected void doNextOnFailure() {
    switch (reqType) {
    case GET_ALL_RATINGS:
      if (mRatingsGetAllRequestObserver != null) {
        mRatingsGetAllRequestObserver.onRatingsGetAllReqFailure();
      }
      break;
    case GET_RATING:
      if (mRatingGetRequestObserver != null) {
        mRatingGetRequestObserver.onRatingGetReqFailure();
      }
      break;
    case ADD_RATING:
      if (mRatingSendRequestObserver != null) {
        mRatingSendRequestObserver.onRatingSendReqFailure();
      }
      break;
    }
  }

  /**
   * Runs the request on the calling thread and returns its result; it calls neither
   * doNextOnSuccess nor doNextOnFailure.
   */
  public boolean runNow(Object... params) {
    return doRequest(params);
  }

  /**
   * Posts the rating when the device is connected and a product URI is known. Otherwise it takes
   * the local-write branch, which returns true.
   */
  private boolean sendRating() {
    if (NetworkUtil.isConnected(ReaderApplication.getAppContext()) && mProductResourceUri != null) {
      String url = BaseDomainProvider.get() + "api/v3/review/";

      QualerelApacheHttpClient httpClient = new QualerelApacheHttpClient();
      HttpPost httpPost = new HttpPost(url);

      try {
        // The body is the JSON from createRatingJson, for example {"product": uri, "rating": 4,
        // "content": "Good"}.
        StringEntity se = new StringEntity(createRatingJson().toString(), "UTF-8");
        se.setContentType("application/json");
        httpPost.setEntity(se);
      } catch (Exception e) {
        Timber.w(e);
        e.printStackTrace();
      }

      OAuthCredentials.signRequest(ReaderApplication.getAppContext(), httpPost);

      boolean requestSucceeded = false;

      try {
        HttpResponse response = httpClient.execute(httpPost);
        BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(),
            StandardCharsets.UTF_8));
        // Only the first line of the response body is read, so the JSON is expected on a single
        // line.
        String result = reader.readLine();
        reader.close();
        JSONTokener json = new JSONTokener(result);

        switch (response.getStatusLine().getStatusCode()) {
        // Only status 201 counts as success; any other status returns false and leaves the
        // database unchanged.
        case 201: {
          requestSucceeded = true;
          JSONObject json2 = new JSONObject(json);

          ContentValues values = new ContentValues();

          // Stores the values the server echoes back, not the ones that were sent, in both the row
          // and the LibraryBook.
          values.put("rating_for_the_book", json2.getString(RATING_TAG));
          values.put("rating_comment_for_the_book", json2.getString(RATING_COMMENT_TAG));

          Uri uri = null;

          try {
            if (mLibraryBook != null) {
              // The row is addressed by the book's _id appended to the books URI. With no
              // LibraryBook the post still succeeds, but nothing is stored locally.
              uri = ContentUris.withAppendedId(ReaderDataCommon.Books.CONTENT_URI, mLibraryBook.get_id());
              ReaderApplication.getAppContext().getContentResolver().update(uri, values, null, null);

              mLibraryBook.setRating(json2.getInt(RATING_TAG));
              mLibraryBook.setRatingComment(json2.getString(RATING_COMMENT_TAG));
            }
          } catch (IllegalArgumentException e) {
            Timber.e(e, "last read update error");
          }
          break;
        }
        default:
          requestSucceeded = false;
        }

      } catch (Exception e) {
        // Network, stream or JSON errors all return false. That includes a 201 reply missing the
        // rating or content key, because requestSucceeded is reset here.
        requestSucceeded = false;
        Timber.e(e);
      }

      return requestSucceeded;
    } else {
      // store Rating in local storage

      ContentValues values = new ContentValues();

      // Offline or no product URI: the rating and comment that were passed in are written as they
      // are, and data_should_sync marks the row.
      values.put("rating_for_the_book", mRating);
      values.put("rating_comment_for_the_book", mRatingComment);

      // DATA_SHOULD_SYNC FLAG
      // if it is 1 , we will sync this data when we have internet connection
      values.put("data_should_sync", 1);

      Uri uri = null;
      try {
        if (mLibraryBook != null) {
          uri = ContentUris.withAppendedId(ReaderDataCommon.Books.CONTENT_URI, mLibraryBook.get_id());
          ReaderApplication.getAppContext().getContentResolver().update(uri, values, null, null);

          mLibraryBook.setRating(mRating);
          mLibraryBook.setRatingComment(mRatingComment);
        }
      } catch (IllegalArgumentException e) {
        Timber.e(e, "last read update error");
      }

      // Returns true whether or not a row was actually updated.
      return true;
    }
  }

  /**
   * Fetches the reviews filtered by product and copies the first one into the LibraryBook and,
   * when the rating differs, into the database. A total_count of 0 sets getRatingResponseIsEmpty
   * to true and still returns true.
   */
  private boolean getRating() {
    String url = BaseDomainProvider.get() + "api/v3/review/?format=json&product=" + mProductResourceUri;

    // Both the URL here and the HttpGet below are passed to signRequest.
    url = OAuthCredentials.signRequest(ReaderApplication.getAppContext(), url);

    HttpResponse response = null;
    QualerelApacheHttpClient httpClient = new QualerelApacheHttpClient();
    HttpGet httpGet = new HttpGet(url);

    OAuthCredentials.signRequest(ReaderApplication.getAppContext(), httpGet);

    boolean requestSucceeded = false;
    // Connect to the web service to retrieve the rating.
    try {
      response = httpClient.execute(httpGet);
      BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(),
          StandardCharsets.UTF_8));
      String result = reader.readLine();
      reader.close();
      JSONTokener json = new JSONTokener(result);

      switch (response.getStatusLine().getStatusCode()) {
      case 200:
        requestSucceeded = true;
        // parse the json results
        JSONObject json2 = new JSONObject(json);

        // When several reviews come back, only objects[0] is used.
        if (json2.getJSONObject("meta").getInt("total_count") != 0) {

          JSONArray jsonRatings = json2.getJSONArray("objects");

          ContentValues values = new ContentValues();

          Uri uri = null;

          values.put("rating_for_the_book", jsonRatings.getJSONObject(0).getString("rating"));
          values.put("rating_comment_for_the_book", jsonRatings.getJSONObject(0).getString("content"));

          try {

            mLibraryBook.setRating(jsonRatings.getJSONObject(0).getInt("rating"));
            mLibraryBook.setRatingComment(jsonRatings.getJSONObject(0).getString("content"));

            uri = ContentUris.withAppendedId(ReaderDataCommon.Books.CONTENT_URI, mLibraryBook.get_id());
            Cursor query = ReaderApplication.getAppContext().getContentResolver()
                .query(uri, null, null, null, null);

            // The stored row is read back so the server's rating can be compared with it before
            // anything is written.
            if (query != null && query.getCount() == 1) {
              query.moveToFirst();

              ContentValues queryValues = new ContentValues();
              DatabaseUtils.cursorRowToContentValues(query, queryValues);

              Integer ratingFromDB = queryValues.getAsInteger("rating_for_the_book");
              String ratingCommentFromDB = queryValues.getAsString("rating_comment_for_the_book");

              // update DB only if the rating differs
              if (ratingFromDB == null || mLibraryBook.getRating() != ratingFromDB.intValue()) {
                // Example: stored 3 and server 4 triggers the update; stored 4 and server 4 skips
                // it even if the comment changed; a null stored rating always updates. The update
                // matches rows whose product_format equals the review's product URI, quoted by
                // sqlEscapeString, rather than matching by _id.
                String where = "product_format" + "=";
                String productFormatUri = DatabaseUtils.sqlEscapeString(
                    Uri.parse(jsonRatings.getJSONObject(0).getString("product")).toString());
                where += productFormatUri;

                ReaderApplication.updateDatabaseRecord(ReaderApplication.getAppContext(),
                    ReaderDataCommon.Books.CONTENT_URI, values, where, null);
              }
            }
            // The cursor is closed whether or not it held exactly one row.
            if (query != null) {
              query.close();
              query = null;
            }
          } catch (IllegalArgumentException e) {
            Timber.e(e, "last read update error");
          }
        } else {
          getRatingResponseIsEmpty = true;
        }
        break;
      // 401 sets userNeedsAuth and falls through to default, so the request still fails.
      case 401:
        userNeedsAuth = true;
      default:
        requestSucceeded = false;
      }
    } catch (IllegalStateException | IOException | JSONException e) {
      requestSucceeded = false;
      Timber.e(e);
    }

    return requestSucceeded;
  }

  /**
   * Get all Ratings that current user has made
   */
  private boolean getAllRatings() {
    // The user id and DOWNLOAD_LIMIT go into the query string, and only the URL is signed here.
    String url = BaseDomainProvider.get() + "api/v3/review/?format=json&user=" + mUserId + "&limit="
        + DOWNLOAD_LIMIT;

    url = OAuthCredentials.signRequest(ReaderApplication.getAppContext(), url);

    HttpResponse response = null;
    QualerelApacheHttpClient httpClient = new QualerelApacheHttpClient();
    HttpGet httpGet = new HttpGet(url);

    boolean requestSucceeded = false;
    // Connect to the web service to retrieve the ratings.
    try {
      response = httpClient.execute(httpGet);
      BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(),
          StandardCharsets.UTF_8));
      String result = reader.readLine();
      reader.close();
      JSONTokener json = new JSONTokener(result);

      JSONObject json2;
      JSONArray jsonRatings;

      switch (response.getStatusLine().getStatusCode()) {
      case 200:
        requestSucceeded = true;
        // parse the json results
        json2 = new JSONObject(json);

        jsonRatings = json2.getJSONArray("objects");

        if (jsonRatings != null) {
          // Each review updates every books row whose product_format equals its quoted product
          // URI. A review with no matching row changes nothing, and stored values are not compared
          // first.
          for (int i = 0; i < jsonRatings.length(); i++) {

            ContentValues values = new ContentValues();

            String productFormatUri = DatabaseUtils.sqlEscapeString(
                Uri.parse(jsonRatings.getJSONObject(i).getString("product")).toString());

            values.put("rating_for_the_book", jsonRatings.getJSONObject(i).getInt("rating"));
            values.put("rating_comment_for_the_book", jsonRatings.getJSONObject(i).getString("content"));

            String where = "product_format" + "=";
            where += productFormatUri;

            ReaderApplication.updateDatabaseRecord(ReaderApplication.getAppContext(),
                ReaderDataCommon.Books.CONTENT_URI, values, where, null);
          }
        }
        break;
      case 401:
        userNeedsAuth = true;
      default:
        requestSucceeded = false;
      }
    } catch (IllegalStateException | IOException | JSONException e) {
      requestSucceeded = false;
    }

    return requestSucceeded;
  }

  /**
   * Builds the POST body from the fields set by doRequest. On a fresh object, accumulate stores
   * each key once. A JSONException is logged, and the keys added so far are returned.
   */
  private JSONObject createRatingJson() {

    JSONObject jsonResult = new JSONObject();
    try {
      jsonResult.accumulate("product", mProductResourceUri);
      jsonResult.accumulate("rating", mRating);
      jsonResult.accumulate("content", mRatingComment);
    } catch (JSONException e) {
      Timber.e(e);
    }

    return jsonResult;
  }

  /**
   * Interfaces for callbacks from {@link RatingHttpRequestTask} MessageObservers
   * to notify GUI
   */
  public interface RatingGetRequestObserver extends MessageObserver {
    /**
     * Receives the LibraryBook after getRating has copied the server's rating and comment into it.
     */
    void onRatingGetReqSuccess(LibraryBook book);

    void onRatingGetReqFailure();
  }

  public interface RatingSendRequestObserver extends MessageObserver {
    /**
     * Receives the LibraryBook holding the saved rating, whether it came from the server reply or
     * from the offline write.
     */
    void onRatingSendReqSuccess(LibraryBook book);

    void onRatingSendReqFailure();
  }

  public interface RatingsGetAllRequestObserver extends MessageObserver {

    /**
     * Carries no data; getAllRatings has already written the ratings to the database when this
     * runs.
     */
    void onRatingsGetAllReqSuccess();

    void onRatingsGetAllReqFailure();
  }
}
