/*
 * Runs bookmark requests against the server as a ProgressAsyncTask. It picks the operation from an
 * integer code in params[0]: delete one bookmark by server id, fetch a book's bookmarks into the
 * local Bookmarks provider, or upload local rows flagged for sync. doRequest does the network and
 * database work and records that code in reqType, along with the observers passed in params.
 * doNextOnSuccess and doNextOnFailure then switch on the same code to notify the matching
 * observer, so doRequest has to run first. Requests are signed through OAuthCredentials, and a 401
 * response sets the inherited userNeedsAuth flag.
 */
package com.qualerel.utils.httpAsync;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import com.qualerel.data.OAuthCredentials;
import com.qualerel.data.ReaderDataCommon;
import com.qualerel.data.QualerelBookmark;
import com.qualerel.data.remote.BaseDomainProvider;
import com.qualerel.reader.LibraryBook;
import com.qualerel.reader.MessageObserver;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.ui.MainActivity;
import com.qualerel.utils.BookUtils;
import com.qualerel.utils.BookmarkUtils;
import com.qualerel.utils.NetworkUtil;
import com.qualerel.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class BookmarkRequestTask extends ProgressAsyncTask {

	/**
	 * Index in params of the request code. Its value 0 is also the value of ADD_BOOKMARK, so the
	 * case labels in doNextOnSuccess and doNextOnFailure that use it handle the add code.
	 */
	public static final int REQUEST_TYPE = 0;

	/**
	 * Keys read from each server bookmark object in a fetch response; COMMENT maps to the "text"
	 * key, whose value is URL-decoded when parsed.
	 */
	public static final String ID = "id";
	public static final String TYPE = "type";
	public static final String PRODUCT_FORMAT = "productformat";
	public static final String BM_FORMAT = "bm_format";
	public static final String MODIFIED = "modified";
	public static final String CHAPTER_PATH = "chapter_path";
	public static final String PAGE_INDEX = "page_index";
	public static final String COMMENT = "text";
	public static final String LIBRARYITEM = "libraryitem";
	public static final String RESOURCE_URI = "resource_uri";
	public static final String CHAPTER_PATH_END = "chapter_path_end";

	/**
	 * Values of the bm_format key; only BM_TYPE_READIUM is checked, giving structure type 1, and
	 * every other value gives 0.
	 */
	public static final String BM_TYPE_ADOBE = "adobe";
	public static final String BM_TYPE_READIUM = "readium";
	public static final String BM_TYPE_TIME = "time";

	public static final String BOOKMARK_TYPE = "bookmark";
	/**
	 * Request codes passed as params[0] and kept in reqType.
	 */
	public static final int ADD_BOOKMARK = 0;
	public static final int DELETE_BOOKMARK = 1;
	public static final int GET_BOOKMARKS = 2;
	public static final int GET_ALL_BOOKMARKS = 3;
	public static final int SYNC_OFFLINE_BOOKMARKS = 4;

	public static final int BOOK_ID = 4;

	/**
	 * Set by doRequest and read later by doNextOnSuccess and doNextOnFailure to choose which
	 * observer to notify.
	 */
	private int reqType;
	private static final int FRAGMENT_ORIGIN_REFRESH_UI = 2;
	private static final int FRAGMENT_ORIGIN = 4;
	private static final int JSON_REQUEST = 1;
	private UpdateBookmarkObserver updateBookmarkObserver;


	private GetBookmarksUiRefreshObserver getBookmarksRefreshUiCallerObserver;

	/**
	 * Index in params of the second value for delete (the page number) and for fetch (the book
	 * id).
	 */
	private static final int PARAMETER_VALUES = 2;

	/**
	 * Filter sent with a fetch: both bookmarks and annotations, limited to one library item.
	 */
	private static final String REQ_PARAM_TYPE_IN = "type__in";
	private static final String REQ_VALUE_TYPE_IN = "bookmark,annotation";
	private static final String REQ_PARAM_LIBRARY_ITEM_ID_IN = "libraryitem__in";

	private static final int BOOKMARKS_DOWNLOAD_LIMIT = 1000;

	private ContentValues bookmarkContent = null;
	private int bookCurrentPageNo = 0;

	/**
	 * Filled by getBookmarks and handed as is to GetBookmarksObserver. It is cleared at the start
	 * of each fetch, so a caller keeping the reference sees it change if this task fetches again.
	 */
	private List<QualerelBookmark> getBookmarksResult = new LinkedList<>();
	private GetBookmarksObserver getBookmarksCallerObserver;

	private static final String JSON_OBJECTS = "objects";
	private static final int ACTIVITY_OBSERVER = 3;

	// Used to determine type of bookmark for refreshing UI
	private JSONObject bookmarkJSON;


	public BookmarkRequestTask(FragmentActivity context, MessageObserver observer) {
		super(context, observer);
	}

	/**
	 * Expected params: for DELETE_BOOKMARK, [code, Integer server id, Integer page number,
	 * UpdateBookmarkObserver]; for GET_BOOKMARKS, [code, unused, Long book id, unused,
	 * GetBookmarksObserver]; for SYNC_OFFLINE_BOOKMARKS, only the code. The casts throw
	 * ClassCastException if the boxed types differ, for example an Integer book id.
	 */
	@Override
	protected boolean doRequest(Object... params) {
		reqType = (Integer) params[REQUEST_TYPE];
		boolean ret = false;

		switch (reqType) {
			case ADD_BOOKMARK:
				throw new RuntimeException();
			case DELETE_BOOKMARK:
				bookCurrentPageNo = (Integer) params[PARAMETER_VALUES];
				updateBookmarkObserver = (UpdateBookmarkObserver) params[3];
				ret = deleteBookmarkDefault((int) params[1]);
				break;
			case GET_BOOKMARKS:
				// The observer is stored even when offline, where the method returns false without
				// sending anything.
				getBookmarksCallerObserver = (GetBookmarksObserver) params[FRAGMENT_ORIGIN];
				if (NetworkUtil.isConnected(ReaderApplication.getAppContext())) {
					long bookId = (long) params[2];
					ret = getBookmarks(bookId);
				}
				break;
			case GET_ALL_BOOKMARKS:
				throw new RuntimeException();
			case SYNC_OFFLINE_BOOKMARKS:
				if (NetworkUtil.isConnected(ReaderApplication.getAppContext())) {
					// ret becomes true once the loop finishes, whatever each row's outcome, so the
					// sync success callback fires even if some rows stayed unsynced.
					addOfflineBookmarks();
					ret = true;
				}
				break;
			default:
				break;
		}
		return ret;
	}

	@Override
	protected void doNextOnSuccess() {
		switch (reqType) {
			// Handles the add code (both are 0). The observer is updated only when bookmarkJSON is
			// set and its type is "bookmark"; a missing type key is swallowed by the empty catch.
			case REQUEST_TYPE:
				try {
					if (bookmarkJSON != null && bookmarkJSON.getString(TYPE).equals(BOOKMARK_TYPE) &&
							updateBookmarkObserver != null) {
						updateBookmarkObserver.updateBookmark();
					}
				} catch (JSONException e) {
				}
				break;
			case DELETE_BOOKMARK:
				if (updateBookmarkObserver != null) {
					updateBookmarkObserver.updateBookmark();
				}

				break;
			case GET_ALL_BOOKMARKS:

				if (getBookmarksRefreshUiCallerObserver != null) {
					getBookmarksRefreshUiCallerObserver.onSuccessGetAllBookmarks();
				}
				break;
			case GET_BOOKMARKS:
				getBookmarksCallerObserver.onGetBookmarksSuccess(getBookmarksResult);
				break;
			case SYNC_OFFLINE_BOOKMARKS:
				if (messageObserver != null && messageObserver instanceof SyncOfflineBookmarksCallback) {
					((SyncOfflineBookmarksCallback)messageObserver).onSuccessSyncOfflineBookmarks();
				}
				break;
		}
	}

	@Override
	protected void doNextOnFailure() {
		switch (reqType) {
			// Same check as on success, so a failed add of a plain bookmark still updates the
			// observer.
			case REQUEST_TYPE:
				try {
					if (bookmarkJSON != null && bookmarkJSON.getString(TYPE).equals(BOOKMARK_TYPE) &&
							updateBookmarkObserver != null) {
						updateBookmarkObserver.updateBookmark();
					}
				} catch (JSONException e) {
				}
				break;
			// A failed delete calls the failure hook instead of updateBookmark.
			case DELETE_BOOKMARK:
				if (updateBookmarkObserver != null) {
					updateBookmarkObserver.onFailRefreshBookmarksCursor();
				}
				break;
			case GET_ALL_BOOKMARKS:

				if (getBookmarksRefreshUiCallerObserver != null) {
					getBookmarksRefreshUiCallerObserver.onFailGetAllBookmarks();
				}
				break;
			case GET_BOOKMARKS:
				getBookmarksCallerObserver.onGetBookmarksFailed();
				break;
			case SYNC_OFFLINE_BOOKMARKS:
				if (messageObserver != null && messageObserver instanceof SyncOfflineBookmarksCallback) {
					((SyncOfflineBookmarksCallback)messageObserver).onFailSyncOfflineBookmarks();
				}
				break;

		}
	}

	/**
	 * Runs the request on the caller's thread and returns its result without calling
	 * doNextOnSuccess or doNextOnFailure. Because it makes network calls, it must not be called on
	 * the main thread.
	 */
	public boolean runNow(Object... params) {
		return this.doRequest(params);
	}

	/**
	 * Fetches all bookmarks and annotations for bookId. On a 200 with a parsable body, it replaces
	 * the book's already-synced local rows with the server copy. Returns false without a request
	 * when there are no user credentials, and also on a non-200 status, an I/O error or a JSON
	 * error.
	 */
	private boolean getBookmarks(long bookId) {
		boolean ret = false;

		getBookmarksResult.clear();
		// For bookId 42 this builds base + api/v3/bookmark/ with query parameters
		// type__in=bookmark,annotation and libraryitem__in=42.
		String url = Uri.parse(BaseDomainProvider.get() + "api/v3/bookmark/").buildUpon()
				.appendQueryParameter(REQ_PARAM_TYPE_IN, REQ_VALUE_TYPE_IN)
				.appendQueryParameter(REQ_PARAM_LIBRARY_ITEM_ID_IN, Long.toString(bookId))
				.build().toString();

		url = OAuthCredentials.signRequest(ReaderApplication.getAppContext(), url);
		if (OAuthCredentials.hasUserCredentials(ReaderApplication.getAppContext())) {
			QualerelApacheHttpClient httpclient = new QualerelApacheHttpClient();
			HttpGet get = new HttpGet(url);
			OAuthCredentials.signRequest(ReaderApplication.getAppContext(), get);
			try {
				HttpResponse response = httpclient.execute(get);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					// Synced local rows for the book are deleted only on 200 and after parsing. If
					// parsing throws, the method returns false with those rows still in place.
					try (BufferedReader reader = new BufferedReader(
							new InputStreamReader(response.getEntity().getContent(), StandardCharsets.UTF_8))) {
						// Only the first line of the body is read, so the whole JSON response must
						// be on that line.
						String strBookmarksJson = reader.readLine();
						JSONObject jsonResponse = new JSONObject(strBookmarksJson);

						List<QualerelBookmark> bookmarksList =
								parseFetchBookmarksResponse(bookId, jsonResponse.getJSONArray(JSON_OBJECTS));
						// clearAllBookmarks keeps rows still flagged for upload, so offline
						// bookmarks awaiting sync survive the refresh alongside the newly stored
						// server copies.
						clearAllBookmarks(bookId);
						storeBookmarks(bookmarksList);
						getBookmarksResult.addAll(bookmarksList);
						ret = true;
					}
				}
			} catch (JSONException | IOException e) {
				Timber.e(e);
			}
		}
		return ret;
	}

	/**
	 * Turns each element of the objects array into a QualerelBookmark for bookId. A missing key in
	 * any element throws JSONException, which aborts the whole parse, so getBookmarks clears and
	 * stores nothing.
	 */
	private List<QualerelBookmark> parseFetchBookmarksResponse(long bookId, JSONArray jsonArray) throws JSONException {
		List<QualerelBookmark> result = new ArrayList<>();

		int len = jsonArray.length();
		for (int i = 0; i < len; i++) {
			// The library item id depends only on bookId, so every iteration gets the same value.
			long libraryItemId = BookUtils.getBookQualerelId(ReaderApplication.getAppContext(), bookId);
			String curBookmarkType = jsonArray.getJSONObject(i).getString(TYPE);
			int serverId = jsonArray.getJSONObject(i).getInt(ID);
			String format = jsonArray.getJSONObject(i).getString(PRODUCT_FORMAT);
			int structureType = 0;
			// For example, bm_format "readium" gives structureType 1, while "adobe" or any other
			// value leaves it at 0.
			if (BM_TYPE_READIUM.equals(jsonArray.getJSONObject(i).getString(BM_FORMAT))) {
				structureType = 1;
			}

			// page_index arrives as a string and is parsed to a Float; modified is converted by
			// Utils.getTimeForLastRead and passed on as a string.
			QualerelBookmark item = new QualerelBookmark(null, serverId, libraryItemId, curBookmarkType,
					Float.valueOf(jsonArray.getJSONObject(i).getString(PAGE_INDEX)),
					jsonArray.getJSONObject(i).getString(CHAPTER_PATH),
					jsonArray.getJSONObject(i).getString(CHAPTER_PATH_END),
					bookId,
					URLDecoder.decode(jsonArray.getJSONObject(i).getString(COMMENT)),
					String.valueOf(Utils.getTimeForLastRead(jsonArray.getJSONObject(i).getString(MODIFIED))),
					format,
					structureType);
			result.add(item);
		}

		return result;
	}

	/**
	 * Writes each parsed bookmark with one QualerelBookmark.store call, in list order.
	 */
	private void storeBookmarks(List<QualerelBookmark> list) {
		for (QualerelBookmark curBookmark : list) {

			QualerelBookmark.store(ReaderApplication.getAppContext(), curBookmark);
		}
	}

	private boolean addBookmarkDefault(JSONObject bookmarkJSON) {
		ReaderApplication context = ReaderApplication.getAppContext();
		boolean ret = true;
		if (context != null) {
			String url = BaseDomainProvider.get() + "api/v3/bookmark/";

			QualerelApacheHttpClient httpclient = new QualerelApacheHttpClient();
			HttpPost post = new HttpPost(url);
			try {
				StringEntity entity = new StringEntity(bookmarkJSON.toString(), "UTF-8");
				entity.setContentType("application/json");
				post.setEntity(entity);
			} catch (Exception e) {
				Timber.e(e);
			}

			OAuthCredentials.signRequest(ReaderApplication.getAppContext(), post);

			try {
				HttpResponse response = httpclient.execute(post);

				Header[] headers = response.getAllHeaders();
				Pair<String, String> header;
				String locations = null;

				if (headers != null && headers.length > 0) {
					for (Header h : headers) {
						header = NetworkUtil.parseHeader(h.toString());
						if (header.first.equalsIgnoreCase("Location")) {
							locations = header.second;
							break;
						}
					}
					if (!TextUtils.isEmpty(locations)) {
						Uri locationUri = Uri.parse(locations);

						if (bookmarkContent != null && locationUri != null) {
							bookmarkContent.put("qualerel_id", (locationUri.getPathSegments().get(3)));
						}
					}
				}
				if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK &&
						response.getStatusLine().getStatusCode() != HttpStatus.SC_CREATED) {

					ret = false;

					// HTTP Status code 401 implies not authorized
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
						userNeedsAuth = true;
					}
				}
			} catch (IllegalStateException | IOException e) {
				Timber.e(e);
				ret = false;
			}
			if (bookmarkContent != null) {
				ReaderApplication.getAppContext().getContentResolver().insert(ReaderDataCommon.Bookmarks.CONTENT_URI,
						bookmarkContent);
				if (updateBookmarkObserver != null) {
					updateBookmarkObserver.refreshBookmarksCursor();
				}
			}
		}

		return ret;
	}

	/**
	 * Posts one bookmark JSON and returns the HTTP status code, or -1 when the app context is null
	 * or the request throws. When a Location header is present, it also writes server_id into the
	 * caller's bookmarkContentInput, which the caller later uses for its update.
	 */
	private int addOfflineDefault(JSONObject bookmarkJSON, ContentValues bookmarkContentInput) {
		ReaderApplication context = ReaderApplication.getAppContext();
		int ret = -1;
		if (context != null) {
			String url = BaseDomainProvider.get() + "api/v3/bookmark/";

			QualerelApacheHttpClient httpclient = new QualerelApacheHttpClient();
			HttpPost post = new HttpPost(url);
			try {
				StringEntity entity = new StringEntity(bookmarkJSON.toString(), "UTF-8");
				entity.setContentType("application/json");
				post.setEntity(entity);
			} catch (Exception e) {
				Timber.e(e);
			}

			OAuthCredentials.signRequest(ReaderApplication.getAppContext(), post);

			try {
				HttpResponse response = httpclient.execute(post);

				Header[] headers = response.getAllHeaders();
				Pair<String, String> header;
				String locations = null;

				if (headers != null && headers.length > 0) {
					for (Header h : headers) {
						header = NetworkUtil.parseHeader(h.toString());
						if (header.first.equalsIgnoreCase("Location")) {
							locations = header.second;
							break;
						}
					}
					if (!TextUtils.isEmpty(locations)) {
						Uri locationUri = Uri.parse(locations);

						if (bookmarkContentInput != null && locationUri != null) {
							// For a Location path of /api/v3/bookmark/123/ the path segments are
							// api, v3, bookmark and 123, so segment 3 gives server id 123.
							bookmarkContentInput.put("server_id", Integer.parseInt(locationUri.getPathSegments().get(3)));
						}
					}
				}
				// A 401 also sets userNeedsAuth. In every case the caller gets the raw status and
				// uses it to decide whether to mark the row synced, delete it or keep it.
				if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK &&
						response.getStatusLine().getStatusCode() != HttpStatus.SC_CREATED) {

					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
						userNeedsAuth = true;
					}
					ret = response.getStatusLine().getStatusCode();
				} else {
					ret = response.getStatusLine().getStatusCode();
				}
			} catch (Exception e) {
				Timber.e(e);
			}
		}

		return ret;
	}

	/**
	 * Deletes the server bookmark with this server id; on 200 or 204 it also deletes local rows
	 * whose server_id matches. The observer's cursor is refreshed after any received response,
	 * success or not, but not when the request throws, in which case the method returns false.
	 */
	private boolean deleteBookmarkDefault(int id) {
		String url = BaseDomainProvider.get() + "api/v3/bookmark/" + id + "/";
		QualerelApacheHttpClient httpClient = new QualerelApacheHttpClient();
		HttpDelete httpDelete = new HttpDelete(url);

		OAuthCredentials.signRequest(ReaderApplication.getAppContext(), httpDelete);

		boolean ret = false;
		try {
			HttpResponse response = httpClient.execute(httpDelete);
			boolean success;
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ||
					response.getStatusLine().getStatusCode() == 204) {
				success = true;
			} else {
				success = false;
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
					userNeedsAuth = true;
				}
			}
			if (success) {
				try {
					int deleteResult = ReaderApplication.getAppContext().getContentResolver().delete(
							ReaderDataCommon.Bookmarks.CONTENT_URI, "server_id" + " = " + id, null);
					Timber.v("deleteBookmark " + deleteResult);
				} catch (IllegalArgumentException e) {
					Timber.e(e);
				}
			}
			if (updateBookmarkObserver != null) {
				updateBookmarkObserver.refreshBookmarksCursor();
			}
			ret = success;
		} catch (IllegalStateException | IOException e) {
			ret = false;
		}

		return ret;
	}

	/**
	 * Uploads each local row with bookmark_should_sync=1, except rows of type "sync", one POST per
	 * row in cursor order.
	 */
	private void addOfflineBookmarks() {
		Cursor cursor = ReaderApplication.getAppContext().getContentResolver().query(
				ReaderDataCommon.Bookmarks.CONTENT_URI,
				null,
				"bookmark_should_sync=1 and bookmark_type!=?",
				new String[]{"sync"},
				null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				int bookmarksId = cursor.getInt(cursor.getColumnIndex("_id"));
				long bookId = cursor.getLong(cursor.getColumnIndex("bookId"));
				long pageNo = cursor.getLong(cursor.getColumnIndex("pageNo"));
				String bookmarkText = cursor.getString(cursor.getColumnIndex("text"));
				String bookmarkType = cursor.getString(cursor.getColumnIndex("bookmark_type"));

				String startLocation = cursor.getString(cursor.getColumnIndex("start_location"));
				String endLocation = cursor.getString(cursor.getColumnIndex("end_location"));
				String productFormat = cursor.getString(cursor.getColumnIndex("product_format"));
				int structureType = cursor.getInt(cursor.getColumnIndex("structure_type"));

				JSONObject bookmarkJSON = BookmarkUtils.createOfflineBookmark(startLocation, endLocation,
						pageNo, bookmarkType, bookmarkText, productFormat, structureType);

				// Only these columns, plus server_id from addOfflineDefault and the sync flag, are
				// written back, so the update leaves product_format and structure_type unchanged.
				ContentValues bookmarkContent = new ContentValues();
				bookmarkContent.put("bookId", bookId);
				bookmarkContent.put("pageNo", pageNo);
				bookmarkContent.put("text", bookmarkText);
				bookmarkContent.put("bookmark_type", bookmarkType);
				bookmarkContent.put("start_location", startLocation);
				bookmarkContent.put("end_location", endLocation);

				int resultCode = addOfflineDefault(bookmarkJSON, bookmarkContent);

				// Clearing bookmark_should_sync stops the row from being selected by the next sync
				// and lets clearAllBookmarks replace it on a later fetch.
				if (resultCode == HttpStatus.SC_OK ||
						resultCode == HttpStatus.SC_CREATED) { // successfully added online, update table
					bookmarkContent.put("bookmark_should_sync", 0);
					try {
						int updateResult = ReaderApplication.getAppContext().getContentResolver().update(
								ReaderDataCommon.Bookmarks.CONTENT_URI, bookmarkContent, "_id = " + bookmarksId, null);
						Timber.w("addOfflineBookmarks updateResult:" + updateResult);
					} catch (IllegalArgumentException e) {
						Timber.e(e, "offline bookmark error");
					}
				} else if (resultCode == HttpStatus.SC_CONFLICT) {
					try {
						int deleteResult = ReaderApplication.getAppContext().getContentResolver().delete(
								ReaderDataCommon.Bookmarks.CONTENT_URI, "_id = " + bookmarksId, null);
						Timber.v("deleteBookmark " + deleteResult);
					} catch (IllegalArgumentException e) {
						Timber.e(e);
					}
				}
				// if online API error or no network, doing nothing, keep offline DB
				if (updateBookmarkObserver != null) {
					// Runs once per row, whatever that row's outcome.
					updateBookmarkObserver.refreshBookmarksCursor();
				}

			} while (cursor.moveToNext());
		}
		// The cursor is closed even when it held no rows.
		if (cursor != null) {
			cursor.close();
		}
	}

	private void clearBookmarksTable() {
		for (LibraryBook curBook : MainActivity.libraryBooks.values()) {
			if (curBook != null && curBook.hasValidRemoteId() && NetworkUtil.isConnected(ReaderApplication.getAppContext())) {
				clearAllBookmarks(curBook.get_id());
			}
		}
	}

	/**
	 * Deletes a book's local rows except those still pending upload; rows whose flag is NULL are
	 * deleted too. An SQLException is logged and swallowed, so a failed delete does not stop
	 * getBookmarks from storing the fetched rows.
	 */
	private void clearAllBookmarks(long bookId) {
		try {
			ReaderApplication.getAppContext().getContentResolver().delete(
					ReaderDataCommon.Bookmarks.CONTENT_URI, "bookId=" + bookId
							+ " and (bookmark_should_sync IS NULL or bookmark_should_sync!=1)",
					null);
		} catch (SQLException e) {
			Timber.e(e);
		}
	}

	// Does no work and always reports success.
	@Deprecated
	private boolean getBookmarks(ArrayList<Long> bookIds) {
		return true;
	}

	/**
	 * Receives the outcome of GET_BOOKMARKS; on success the list passed is the task's own
	 * getBookmarksResult.
	 */
	public interface GetBookmarksObserver extends MessageObserver {
		void onGetBookmarksSuccess(List<QualerelBookmark> result);

		void onGetBookmarksFailed();
	}

	/**
	 * Notified by doNextOnSuccess or doNextOnFailure for the GET_ALL_BOOKMARKS code.
	 */
	public interface GetBookmarksUiRefreshObserver extends MessageObserver {
		void onSuccessGetAllBookmarks();

		void onFailGetAllBookmarks();
	}

	/**
	 * updateBookmark follows a successful delete or add, refreshBookmarksCursor follows each local
	 * table change during delete and sync, and onFailRefreshBookmarksCursor follows a failed
	 * delete.
	 */
	public interface UpdateBookmarkObserver extends MessageObserver {
		void updateBookmark();

		void refreshBookmarksCursor();

		void onFailRefreshBookmarksCursor();
	}

	/**
	 * Called only when the inherited messageObserver implements this interface.
	 */
	public interface SyncOfflineBookmarksCallback extends MessageObserver {
		void onSuccessSyncOfflineBookmarks();

		void onFailSyncOfflineBookmarks();
	}
}
