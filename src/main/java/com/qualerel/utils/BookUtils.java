/*
 * Converts book data between server product and archive records, ContentValues rows for the app's
 * content provider, Cursor rows and LibraryBook objects shown in the library. Writes fill a
 * caller's ContentValues, one column at a time. Reads query ReaderDataCommon tables through the
 * content resolver. A stored product is rebuilt from its own row and then from its author link,
 * author, image and format tables. Archive lists become LibraryBook lists, and each item is marked
 * DOWNLOADED when a Books row carries its product id. Items already in the library are swapped for
 * the copies cached in MainActivity.libraryBooks, which is the only outside state the class reads.
 */
package com.qualerel.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bokon.android.R;
import com.qualerel.data.ReaderDataCommon;
import com.qualerel.data.QualerelArchiveItem;
import com.qualerel.data.QualerelAuthor;
import com.qualerel.data.QualerelAuthorV3;
import com.qualerel.data.QualerelFormat;
import com.qualerel.data.QualerelImage;
import com.qualerel.data.QualerelProduct;
import com.qualerel.data.QualerelUser;
import com.qualerel.reader.LegacyLibItemHelper;
import com.qualerel.reader.LibraryBook;
import com.qualerel.reader.LibraryBookState;
import com.qualerel.reader.LocalBooksScanner;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.ui.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Utilities to convert between data type to another.
 */
public class BookUtils {
	
	/**
	 * Column name that links a local Books row to a server product id. It is used in selections
	 * and in ContentValues, so changing it breaks every lookup here.
	 */
	public static final String QUALEREL_ID = "qualerel_id";	
	
	private static final double THUMBNAIL_CLIP_THRESHOLD = .75;
	
	/**
	 * True when at least one Books row has this qualerel_id. The id is concatenated into the
	 * selection, and a long can only contribute digits and a sign.
	 */
	public static boolean isBookInLibrary(Context c, long qualerelId) {
		
		Uri uri = ReaderDataCommon.Books.CONTENT_URI;
		Cursor cursor = c.getContentResolver().query(uri, null, QUALEREL_ID + "=" + qualerelId, null, null);
		// ContentResolver.query may return null, and this method reports that as not in the
		// library.
		if (cursor != null) {
			// moveToFirst succeeds only when the query returned at least one row. The cursor is
			// closed on both branches before the method returns.
			if (cursor.moveToFirst()) {
				cursor.close();
				return true;
			} else {
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * Copies product fields into the caller's ContentValues and returns that same object. Each put
	 * has its own try, so a missing nested object skips only its own column and logs a warning;
	 * the other columns are still written.
	 */
	public static ContentValues mergeQualerelWithMetadata(ContentValues values, QualerelProduct qualerel) {		
		try {
			// Only the first author's name is stored. An empty author list throws
			// IndexOutOfBoundsException, which is caught, and dc_creator is left unset.
			values.put("dc_creator", qualerel.getAuthors().get(0).getName());
		} catch (Exception e) {
			Timber.w(e);
		}
		try {
			values.put("dc_description", qualerel.getDescription());
		} catch (Exception e) {
			Timber.w(e);
		}
		try {			
			values.put("dc_title",	qualerel.getName());
		} catch (Exception e) {
			Timber.w(e);
		}
		try {
			values.put("dc_publisher", qualerel.getProducer());
		} catch (Exception e) {
			Timber.w(e);
		}
		try {
			values.put(QUALEREL_ID, qualerel.getId());
		} catch (Exception e) {
			Timber.w(e);
		}
		try {
			// Stored as int 1 or 0, which mapBook reads back by comparing with 1.
			values.put("include_in_unlimited", qualerel.getIncludedInUnlimited() ? 1 : 0);
		} catch (Exception e) {
			Timber.w(e);
		}
        try {
            values.put("include_in_flatrate", qualerel.getIncludeInFlatrate() ? 1 : 0);
        } catch (Exception e) {
            Timber.w(e);
        }
		try {
			values.put("tracker_data", qualerel.getTracker_data());
		} catch (Exception e) {
			Timber.w(e);
		}
		try {
			// Here the tracker fields come from the archive item. getQualerelProductContentValues
			// takes them from the product instead.
			values.put("tracker_id", qualerel.getQualerelArchiveItem().getTracker_id());
		} catch (Exception e) {
			Timber.w(e);
		}
		try {
			values.put("tracker_collection", qualerel.getQualerelArchiveItem().getTracker_collection());
		} catch (Exception e) {
			Timber.w(e);
		}
		// The puts above read getQualerelArchiveItem() without a check, so a null archive item
		// leaves those columns unset and logs a caught exception for each. From here on a single
		// null check skips the whole group instead.
		QualerelArchiveItem archiveItem = qualerel.getQualerelArchiveItem();
		if (archiveItem != null) {
			try {
				values.put("thumbnail_url", qualerel.getQualerelArchiveItem().getImage_resource_uri());
			} catch (Exception e) {
				Timber.w(e);
			}
			try {
				values.put("archive_id", qualerel.getQualerelArchiveItem().getId());
			} catch (Exception e) {
				Timber.w(e);
			}
			try {
				// Dates are stored as the decimal text of the millis value.
				// getQualerelProductContentValues puts the value without converting it to a string.
				values.put("date_of_creation_in_personal_library", "" + Utils.parseDateTimeStringToMillis(qualerel.getQualerelArchiveItem().getCreated()));
			} catch (Exception e) {
				Timber.w(e);
			}
			try {
				// Last-read time goes through getTimeForLastRead, while the creation date goes
				// through parseDateTimeStringToMillis.
				values.put("date_last_read", "" + Utils.getTimeForLastRead(qualerel.getQualerelArchiveItem().getLastRead()));
			} catch (Exception e) {
				Timber.w(e);
			}
			try {
				values.put("product_format", qualerel.getQualerelArchiveItem().getProduct_format());
			} catch (Exception e) {
				Timber.w(e);
			}
		}
		return values;

	}


	/**
	 * Builds the Books row for a book file on disk from the product, its format and its archive
	 * item. As in mergeQualerelWithMetadata, each column is put in its own try, and a failure only
	 * leaves that column unset.
	 */
	public static ContentValues getQualerelProductContentValues(ContentValues values, QualerelProduct qualerel, File mainFile) {
		try {
			values.put("dc_title",	qualerel.getName());
		} catch (Exception e) {
			Timber.w(e);
		}
		try {
			values.put("dc_creator", qualerel.getAuthors().get(0).getName());
		} catch (Exception e) {
			Timber.w(e);
		}
		try {
			values.put("dc_publisher", qualerel.getProducer());
		} catch (Exception e) {
			Timber.w(e);
		}
		try {
			// The format comes from the product's formats object. A null formats object leaves
			// dc_format unset.
			values.put("dc_format", qualerel.getFormats().getDp_format());
		} catch (Exception e) {
			Timber.w(e);
		}
		try {
			values.put("dc_language", qualerel.getLanguage());
		} catch (Exception e) {
			Timber.w(e);
		}
		try {
			values.put("dc_description", qualerel.getDescription());
		} catch (Exception e) {
			Timber.w(e);
		}
		try {
			values.put("dc_identifier", qualerel.getProducer_slug());
		} catch (Exception e) {
			Timber.w(e);
		}
		try {
			// Store the file path without the part after the last period.
			if(mainFile.getName().contains(".")) {
				// For "/data/books/123.epub" this stores "/data/books/123". lastIndexOf cuts only
				// the last extension, so "a.b.epub" keeps "a.b". A file with no parent directory
				// throws NullPointerException, which is caught, and file_url is left unset.
				values.put("file_url", mainFile.getParentFile().getPath() + "/" + mainFile.getName().substring(0, mainFile.getName().lastIndexOf(".")));
			} else {
				values.put("file_url", mainFile.getParentFile().getPath() + "/" + mainFile.getName());
			}
		} catch (Exception e) {
			Timber.w(e);
		}
		try {
			// Thumbnail comes from the product image here, whereas mergeQualerelWithMetadata takes
			// it from the archive item.
			values.put("thumbnail_url", qualerel.getImage().getResource_uri());
		} catch (Exception e) {
			Timber.w(e);
		}
		try {
			values.put(QUALEREL_ID, qualerel.getId());
		} catch (Exception e) {
			Timber.w(e);
		}
		try {
			values.put("dc_description", qualerel.getDescription());
		} catch (Exception e) {
			Timber.w(e);
		}
		try {
			values.put("dc_description", qualerel.getDescription());
		} catch (Exception e) {
			Timber.w(e);
		}
		try {
			// The Boolean is put as is here, unlike the 1/0 int that mergeQualerelWithMetadata
			// writes.
			values.put("include_in_unlimited", qualerel.getIncludedInUnlimited());

		} catch (Exception e) {
			Timber.w(e);
		}
        try {
            values.put("include_in_flatrate", qualerel.getIncludeInFlatrate());
        } catch (Exception e) {
            Timber.w(e);
        }
		try {
			values.put("tracker_data", qualerel.getTracker_data());
		} catch (Exception e) {
			Timber.w(e);
		}
		try {
			// Tracker id and collection come from the product itself here.
			values.put("tracker_id", qualerel.getTracker_id());
		} catch (Exception e) {
			Timber.w(e);
		}
		try {
			values.put("tracker_collection", qualerel.getTracker_collection());
		} catch (Exception e) {
			Timber.w(e);
		}
		try {
			// The archive id and both dates need an archive item. Without one, each put throws,
			// the exception is caught and logged, and the column stays unset.
			values.put("archive_id", qualerel.getQualerelArchiveItem().getId());
		} catch (Exception e) {
			Timber.w(e);
		}
		try {
			values.put("date_of_creation_in_personal_library", Utils.parseDateTimeStringToMillis(qualerel.getQualerelArchiveItem().getCreated()));
		} catch (Exception e) {
			Timber.w(e);
		}
		try {
			values.put("date_last_read", Utils.getTimeForLastRead(qualerel.getQualerelArchiveItem().getLastRead()));
		} catch (Exception e) {
			Timber.w(e);
		}
		return values;
	}

	/**
	 * Returns the qualerel_id of the Books row with this _id, or 0 when there is no such row.
	 */
	public static long getBookQualerelId(Context c, long bookId) {
		long qualerelId = 0;
		String[] colProjection = new String[] { "_id", "file_url", QUALEREL_ID };
		String[] whereArgs = { Long.valueOf(bookId).toString() };
		Cursor cur = c.getContentResolver().query(ReaderDataCommon.Books.CONTENT_URI, colProjection, "_id=?", whereArgs, null);
		// The count check guards moveToFirst. The cursor is closed below whether or not a row was
		// found.
		if (cur != null && cur.getCount() > 0) {
			cur.moveToFirst();
			qualerelId = cur.getInt(cur.getColumnIndex(QUALEREL_ID));
		}
		if (cur != null) {
			cur.close();
		}
		return qualerelId;
	}
	
	/**
	 * Returns file path to an downloaded book
	 * 
	 * @return if found file url string, null if not found
	 */
	
	public static String getBookDownloadedPath(Context c, long qualerelId) {

		// Only file_url is read, and only from the first matching row if several rows share the
		// id.
		String[] colProjection = new String[]{"file_url"};
		String[] whereArgs = {Long.valueOf(qualerelId).toString()};

		// The id is bound as a selection argument rather than concatenated into the selection
		// string.
		Cursor cur = c.getContentResolver().query(ReaderDataCommon.Books.CONTENT_URI, colProjection, QUALEREL_ID + "=?", whereArgs, null);
		try {
			if (cur != null && cur.getCount() > 0) {
				cur.moveToFirst();
				// Returning inside the try still runs the finally block, so the cursor is closed
				// after the string has been copied out.
				return cur.getString(cur.getColumnIndex("file_url"));
			}
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return null;

	}

	/**
	 * Takes the last path segment, cuts it at "_sample" and looks it up by qualerel_id. For example,
	 * "/x/4711_sample.epub" gives "4711". Returns the Books _id of the first match, or -1 when
	 * nothing matches.
	 */
	public static long getLocalId(String name) {

		long id = -1;

		// lastIndexOf gives -1 when there is no slash, so index + 1 is 0 and the whole name is
		// used.
		int index = name.lastIndexOf("/");
		String dbId = name.substring(index + 1);
		// Only the first "_sample" counts. Without it, the whole segment, extension included,
		// becomes the lookup value.
		if (dbId.contains("_sample")) {
			int sindex = dbId.indexOf("_sample");
			dbId = dbId.substring(0, sindex);
		}

		// Uses the application context, so callers need no Context of their own.
		Cursor cur = ReaderApplication.getAppContext().getContentResolver().query(ReaderDataCommon.Books.CONTENT_URI, null, QUALEREL_ID + "=?", new String[]{dbId}, null);
		if (cur != null) {
			if (cur.getCount() > 0) {
				cur.moveToFirst();

				// Takes the _id of the first row when several match.
				id = cur.getInt(cur.getColumnIndex("_id"));
			}

		}
		if (cur != null) {
			cur.close();
		}

		return id;
	}

	/**
	 * Maps a book type to a query-string fragment that is appended to a request. "audio", "text"
	 * and "single" each filter to that one type. "all" returns "" for no filter. Any other value
	 * filters to all three types. A null type returns null, so callers must handle that before
	 * appending.
	 */
	public static String getReqAppendByBookType(String type) {
		if (type != null) {
			if (type.equals("audio")) {
				return "&book_type__in=audio";
			} else if (type.equals("text")) {
				return "&book_type__in=text";
			} else if (type.equals("single")) {
				return "&book_type__in=single";
			} else if (type.equals("all")) {
				return "";
			} else {
				return "&book_type__in=single,audio,text";
			}
		}
		return null;
	}

	/**
	 * Items whose product id is in localBookIds are replaced through updateLocalBook. All other
	 * items are converted and appended. A null localBookIds sends every item through conversion. A
	 * null list drops the converted items without error.
	 */
	public static void converterArchiveListItemsToLibraryBookListItems(Context context, List<LibraryBook> list, List<QualerelArchiveItem> archivedItems, Set<Long> localBookIds) {
		for (QualerelArchiveItem item : archivedItems) {
			// checking this is in personalLibrary(check on qualerel_id(qualerelProduct id)).
			if (item != null && localBookIds != null && item.getProduct() != null && localBookIds.contains(item.getProduct().getId())) {
				// Sync data from archive to local and add local book as an item instead of item from archive.
				updateLocalBook(list, item);
			} else {
				LibraryBook libraryBook = converterArchiveItemToLibraryBook(context, item);
				if (list != null) {
					list.add(libraryBook);
				}
			}
		}
	}

	/**
	 * Converts and appends every archive item with no check against local books.
	 */
	public static void converterArchiveListItemsToLibraryBookListItems(Context context, List<LibraryBook> list, List<QualerelArchiveItem> archivedItems) {
		for (QualerelArchiveItem item : archivedItems) {
			LibraryBook libraryBook = converterArchiveItemToLibraryBook(context, item);
			if (list != null) {
				list.add(libraryBook);
			}
		}
	}

	/**
	 * Replaces the first list entry whose qualerel_id matches with the book cached in
	 * MainActivity.libraryBooks, after attaching the archive item to it. The break right after
	 * remove stops the for-each before it touches the changed list, which would otherwise throw
	 * ConcurrentModificationException. The replacement is appended, so it moves to the end of the
	 * list.
	 */
	private static void updateLocalBook(List<LibraryBook> list, QualerelArchiveItem item) {
		for (LibraryBook book : list) {
			if (book.getQualerel_id() == item.getProduct().getId()) {
				list.remove(book);
				// MainActivity.libraryBooks is looked up by product id. If it has no entry, the
				// old entry is still removed and null is appended in its place.
				LibraryBook localBook = MainActivity.libraryBooks.get(item.getProduct().getId());
				if (localBook != null) {
					localBook.setArchiveItem(item);
					localBook.setArchiveId(item.getId());
				}
				list.add(localBook);
				break;
			}
		}
	}

	/**
	 * Builds a new LibraryBook from one archive item. Each field has its own try with a fallback
	 * value, so one missing part does not stop the rest from being filled.
	 */
	private static LibraryBook converterArchiveItemToLibraryBook(Context context, QualerelArchiveItem item) {
		LibraryBook libraryBook = new LibraryBook();
		try {
			// _id is the archive item id, not a Books row id. Both ids share one try, so a null
			// product leaves qualerel_id unset after _id has already been set.
			libraryBook.set_id(item.getId());
			libraryBook.setQualerel_id(item.getProduct().getId());

		} catch (NullPointerException e) {
			Timber.w(e);
		}
		try {
			libraryBook.setTitle(item.getName());
		} catch (NullPointerException e) {
			libraryBook.setTitle("");
		}
		try {
			// getDimension returns pixels as a float, and the cast truncates, so 120.75 becomes
			// 120. The image URI is used as the format pattern that receives this width. A null
			// URI throws NullPointerException in String.format, which is caught and leaves the
			// thumbnail null.
			int width = (int) context.getResources().getDimension(R.dimen.thumbnail_width);
			libraryBook.setThumbnailUrl(String.format(item.getImage_resource_uri(), width));
		} catch (NullPointerException e) {
			libraryBook.setThumbnailUrl(null);
		}
		try {
			libraryBook.setAuthor(item.getAuthors().get(0).getName());
		} catch (NullPointerException | IndexOutOfBoundsException e) {
			libraryBook.setAuthor(null);
		}
		try {
			libraryBook.setFileSize(item.getFile_size());
		} catch (NullPointerException | IndexOutOfBoundsException e) {
			libraryBook.setFileSize(null);
		}
		libraryBook.setMp3Size(item.getMp3SizeBytes());
		libraryBook.setHlsSize(item.getHlsSizeBytes());
		try {
			libraryBook.setBook_type(item.getProduct().getBook_type());
		} catch (NullPointerException | IndexOutOfBoundsException e) {
			libraryBook.setBook_type(null);
		}

		// One content-provider query per item. The state depends on whether any Books row holds
		// this product id, not on anything in the archive data.
		if (isBookInLibrary(context, item.getProduct().getId())) {
			libraryBook.setState(LibraryBookState.DOWNLOADED);
		} else {
			libraryBook.setState(LibraryBookState.DOWNLOADABLE);
		}

		libraryBook.setArchiveItem(item);
		libraryBook.setArchiveId(item.getId());
		// Without a product, the unlimited flag keeps the LibraryBook default.
		if (item.getProduct() != null) {
			libraryBook.setIsInUnlimited(item.getProduct().getIncludedInUnlimited());
		}
		return libraryBook;
	}

	/**
	 * Reads only the first row, because moveToFirst repositions the cursor. Returns null for a
	 * null or empty cursor. The cursor's projection must include every column read below, since
	 * getColumnIndex gives -1 for an absent one.
	 */
	public static LibraryBook mapBook(Cursor cursor) {

		LibraryBook item = null;

		if (cursor != null && cursor.moveToFirst()) {

			item = new LibraryBook();

			item.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
			item.setTitle(cursor.getString(cursor.getColumnIndex("dc_title")));
			item.setAuthor(cursor.getString(cursor.getColumnIndex("dc_creator")));
			item.setThumbnailUrl(cursor.getString(cursor.getColumnIndex("thumbnail_url")));
			item.setDate_last_read(cursor.getLong(cursor.getColumnIndex("date_last_read")));
			item.setFileURL(cursor.getString(cursor.getColumnIndex("file_url")));
			item.setQualerel_id(cursor.getInt(cursor.getColumnIndex(QUALEREL_ID)));

			// The origin type is stored as an int and mapped back through BookOriginType.getType.
			item.setStatusBookType(LocalBooksScanner.BookOriginType.getType(cursor.getInt(cursor.getColumnIndex("status_book_type"))));
			item.setDateOfCreationInPersonalLibrary(cursor.getLong(cursor.getColumnIndex("date_of_creation_in_personal_library")));
			// Flags are stored as ints, and only exactly 1 counts as true.
			item.setIsInUnlimited(cursor.getInt(cursor.getColumnIndex("include_in_unlimited")) == 1);
			item.setTracker_data(cursor.getString(cursor.getColumnIndex("tracker_data")));
			item.setTracker_id(cursor.getString(cursor.getColumnIndex("tracker_id")));
			item.setTracker_collection(cursor.getString(cursor.getColumnIndex("tracker_collection")));
			item.setHlsLink(cursor.getString(cursor.getColumnIndex("hls_link")));
			item.setMp3Link(cursor.getString(cursor.getColumnIndex("mp3_link")));
			item.setMp3Size(cursor.getLong(cursor.getColumnIndex("mp3_size")));
			item.setHlsSize(cursor.getLong(cursor.getColumnIndex("hls_size")));
			item.setTotalPagesOrSecondsNumber(cursor.getInt(cursor.getColumnIndex("total_pages_or_seconds")));
			item.setLastPageOrSecond(cursor.getInt(cursor.getColumnIndex("last_read_page_or_second")));
			item.setRating(cursor.getInt(cursor.getColumnIndex("rating_for_the_book")));
			item.setDateOfRating(cursor.getLong(cursor.getColumnIndex("rating_date")));
			item.setArchiveId(cursor.getInt(cursor.getColumnIndex("archive_id")));
			item.setLastReadInfosShouldSync(cursor.getInt(cursor.getColumnIndex("last_read_infos_should_sync")) == 1);
			item.setRatingComment(cursor.getString(cursor.getColumnIndex("rating_comment_for_the_book")));
			item.setEnableChromeCast(cursor.getInt(cursor.getColumnIndex("enabled_chromecast")) == 1);
			item.setProgress(cursor.getDouble(cursor.getColumnIndex("progress")));
            // A book that needs fulfillment is always flagged. The error message and the
            // FULFILLMENT_ERROR state are added only when error text is stored. Null or empty text
            // leaves the state untouched. setNeedsFulfillment runs after setState.
            if (cursor.getInt(cursor.getColumnIndex("needs_fulfillment")) == 1) {
                if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("fulfillment_error")))) {
                    item.setFulfillmentError(ReaderApplication.formatErrorMessage(cursor.getString(cursor.getColumnIndex("fulfillment_error"))));
                    item.setState(LibraryBookState.FULFILLMENT_ERROR);
                }
                item.setNeedsFulfillment();
            }
		}

		return item;
	}

	/**
	 * Parses the text before the first underscore, so "12_3_a" gives 12. With no underscore,
	 * substring(0, -1) throws StringIndexOutOfBoundsException. A non-numeric prefix throws
	 * NumberFormatException.
	 */
	public static int getBookId(String path) {
		int index = path.indexOf("_");

		return Integer.parseInt(path.substring(0, index));
	}

	/**
	 * Parses the text between the first and last underscore, so "12_3_a" gives 3. A single
	 * underscore leaves an empty string, and "12_3_4_a" leaves "3_4"; both throw
	 * NumberFormatException.
	 */
	public static int getChapterNumber(String path) {
		int index = path.indexOf("_");
		int last_index = path.lastIndexOf("_");
		return Integer.parseInt(path.substring(index + 1, last_index));
	}

	/** Get book from DB using file path **/
	public static LibraryBook getAudioBookFromDB(String file_path) {
		// A path with no matching row gives -1, which is still passed on as the row id.
		return getBookFromDbById(getLocalId(file_path));
	}

	/**
	 * Queries the single-row URI for this _id with the legacy projection. Returns null when the
	 * cursor is null or empty.
	 */
	public static LibraryBook getBookFromDbById(long id) {

		LibraryBook book = null;

		Uri uri = ContentUris.withAppendedId(ReaderDataCommon.Books.CONTENT_URI, id);

		Cursor cursor = ReaderApplication.getAppContext().getContentResolver().query(uri, LegacyLibItemHelper.PROJECTION, null, null, null);

		if (cursor != null) {

			if (cursor.getCount() > 0) {
				// mapBook copies every value out before the cursor is closed on the next line.
				book = mapBook(cursor);
			}

			cursor.close();
		}

		return book;
	}

	/**
	 * Fills an existing LibraryBook from archive data. _id is set to the archive id and the state
	 * is always DOWNLOADABLE, without checking the Books table. A missing product sets qualerel_id to
	 * 0, which canUserOpenBook treats as a non-qualerel book.
	 */
	public static void archiveToLibrary(QualerelArchiveItem archiveItem, LibraryBook libraryBook) {

		libraryBook.set_id(archiveItem.getId());
		if (archiveItem.getProduct() != null) {
			libraryBook.setQualerel_id(archiveItem.getProduct().getId());
		} else {
			libraryBook.setQualerel_id(0);
		}
		try {
			libraryBook.setTitle(archiveItem.getName());
		} catch (NullPointerException e) {
			libraryBook.setTitle("");
		}
		try {
			// The raw image URI is stored here with no width filled in, unlike
			// converterArchiveItemToLibraryBook.
			libraryBook.setThumbnailUrl(archiveItem.getImage_resource_uri());
		} catch (NullPointerException e) {
			libraryBook.setThumbnailUrl(null);
		}
		try {
			libraryBook.setAuthor(archiveItem.getAuthors().get(0).getName());
		} catch (NullPointerException | IndexOutOfBoundsException e) {
			libraryBook.setAuthor(null);
		}
		try {
			libraryBook.setFileSize(archiveItem.getFile_size());
		} catch (NullPointerException | IndexOutOfBoundsException e) {
			libraryBook.setFileSize(null);
		}

		try {
			libraryBook.setBook_type(archiveItem.getProduct().getBook_type());
		} catch (NullPointerException | IndexOutOfBoundsException e) {
			libraryBook.setBook_type(null);
		}

		libraryBook.setState(LibraryBookState.DOWNLOADABLE);
		libraryBook.setArchiveItem(archiveItem);
		libraryBook.setArchiveId(archiveItem.getId());
		if (archiveItem.getProduct() != null) {
			libraryBook.setIsInUnlimited(archiveItem.getProduct().getIncludedInUnlimited());
		}

		try {
			// Tracker data comes from the product, while tracker id and collection come from the
			// archive item.
			libraryBook.setTracker_data(archiveItem.getProduct().getTracker_data());
		} catch (NullPointerException e) {
			libraryBook.setTracker_data(null);
		}
		try {
			libraryBook.setTracker_id(archiveItem.getTracker_id());
		} catch (NullPointerException e) {
			libraryBook.setTracker_id(null);
		}
		try {
			libraryBook.setTracker_collection(archiveItem.getTracker_collection());
		} catch (NullPointerException e) {
			libraryBook.setTracker_collection(null);
		}
		try {
			// Any NullPointerException while reading or parsing falls back to 0.
			libraryBook.setDate_last_read(Utils.parseDateTimeStringToMillis(archiveItem.getLastRead()));
		} catch (NullPointerException e) {
			libraryBook.setDate_last_read(0);
		}
		try {
			libraryBook.setDateOfCreationInPersonalLibrary(Utils.parseDateTimeStringToMillis(archiveItem.getCreated()));
		} catch (NullPointerException e) {
			libraryBook.setDateOfCreationInPersonalLibrary(0L);
		}
		try {
			libraryBook.setHlsLink(archiveItem.getHls_link());
		} catch (NullPointerException e) {
			libraryBook.setHlsLink(null);
		}
		try {
			libraryBook.setMp3Link(archiveItem.getMp3_link());
		} catch (NullPointerException e) {
			libraryBook.setMp3Link(null);
		}
		try {
			libraryBook.setProgress(archiveItem.getProgress());
		} catch (NullPointerException e) {
			libraryBook.setProgress(0.0);
		}
		// These three setters are not wrapped in try blocks, so they run against the archive item
		// directly.
		libraryBook.setHlsSize(archiveItem.getHlsSizeBytes());
		libraryBook.setMp3Size(archiveItem.getMp3SizeBytes());
		libraryBook.setEnableChromeCast(archiveItem.isChromecastEnabled());
	}

	/**
	 * Writes the same 24 column names that ARCHIVE_ITEM_PROJECTION lists, so
	 * getArchiveItemsFromDatabase can read the row back. A null item gives empty ContentValues.
	 */
	public static ContentValues getArchiveItemValues(QualerelArchiveItem archiveItem) {
		ContentValues cv = new ContentValues();

		if (archiveItem != null) {

			cv.put("id", archiveItem.getId());
			cv.put("created", archiveItem.getCreated());
			cv.put("hls_link", archiveItem.getHls_link());
			cv.put("mp3_link", archiveItem.getMp3_link());
			cv.put("book_type", archiveItem.getBook_type());
			cv.put("product_id", archiveItem.getProduct_id());
			cv.put("download_url", archiveItem.getDownload_url());
			cv.put("dp_format", archiveItem.getDp_format());
			cv.put("file_size", archiveItem.getFile_size());
			cv.put("hls_size", archiveItem.getHlsSizeBytes());
			cv.put("mp3_size", archiveItem.getMp3SizeBytes());
			// isFullBook is written as 1 or 0, while chromecast_enabled below is put as a boolean.
			cv.put("isFullBook", (archiveItem.isFullBook() ? 1 : 0));
			cv.put("label", archiveItem.getLabel());
			cv.put("last_read", archiveItem.getLastRead());
			cv.put("name", archiveItem.getName());
			cv.put("product_format", archiveItem.getProduct_format());
			cv.put("resource_uri", archiveItem.getResource_uri());
			cv.put("image_resource_uri", archiveItem.getImage_resource_uri());
			cv.put("target_type", archiveItem.getTarget_type());
			cv.put("tracker_collection", archiveItem.getTracker_collection());
			cv.put("tracker_data", archiveItem.getTracker_data());
			cv.put("tracker_id", archiveItem.getTracker_id());
			cv.put("chromecast_enabled", archiveItem.isChromecastEnabled());
			cv.put("progress", archiveItem.getProgress());

		}

		return cv;
	}

	/**
	 * Only a positive count is applied. It updates both the passed LibraryBook and the Books row
	 * with the same _id. A count of 0 or less leaves both unchanged.
	 */
	public static void doDrmPageCountWorkaround(LibraryBook libbook) {
		int cachedPageCount = getPageCountFromRmsdk(libbook.getFileURL());
		if (cachedPageCount > 0) {
			libbook.setTotalPagesOrSecondsNumber(cachedPageCount);
			ContentValues cv = new ContentValues();
			cv.put("total_pages_or_seconds", cachedPageCount);
			Uri uri = ContentUris.withAppendedId(ReaderDataCommon.Books.CONTENT_URI, libbook.get_id());
			ReaderApplication.getAppContext().getContentResolver().update(uri, cv, null, null);
		}
	}

	public static int getPageCountFromRmsdk(String filePath) {
		return 0;
	}


	/**
	 * Columns read by getArchiveItemsFromDatabase. A cursor passed to it must be queried with at
	 * least these columns.
	 */
	public static final String[] ARCHIVE_ITEM_PROJECTION = new String[] {
			"id",
			"name",
			"hls_link",
			"mp3_link",
			"created",
			"book_type",
			"product_id",
			"isFullBook",
			"target_type",
			"dp_format",
			"file_size",
			"hls_size",
			"mp3_size",
			"tracker_data",
			"tracker_collection",
			"tracker_id",
			"label",
			"last_read",
			"download_url",
			"resource_uri",
			"image_resource_uri",
			"product_format",
			"chromecast_enabled",
			"progress"

	};

	/**
	 * Projection for the QualerelProducts query in getProductFromDatabase.
	 */
	public static final String[] PRODUCT_ITEM_PROJECTION = new String[] {
			"_id",
			"name",
			"bookId",
			"created",
			"book_type",
			"series",
			"producer_slug",
			"rating_score",
			"series_part_number",
			"book_type",
			"description",
			"subtitle",
			"length_seconds",
			"producer",
			"resource_uri",
			"slug",
			"language",
			"published",
			"include_in_unlimited",
            "include_in_flatrate",
			"tracker_data",
			"tracker_id",
			"tracker_collection",
			"audio_formats",

	};

	/****************************************************************************************************************
	 *
	 *   Conversion from Cursor to the objects
	 *
	 ***************************************************************************************************************/


	public static QualerelProduct getProductFromDatabase(long product_id) {

		// Rebuilds a product from its row, then fills its authors, image and format from three
		// further tables. Returns null when no product row has this _id.
		String[] whereArgs = {Long.valueOf(product_id).toString()};
		Cursor cur = ReaderApplication.getAppContext().getContentResolver().query
				(ReaderDataCommon.QualerelProducts.CONTENT_URI, PRODUCT_ITEM_PROJECTION, "_id=?", whereArgs, null);

		if (cur != null && cur.moveToFirst()) {
			QualerelProduct qualerelProduct = new QualerelProduct();

			qualerelProduct.setCreated(cur.getString(cur.getColumnIndex("created")));
			qualerelProduct.setId(cur.getLong(cur.getColumnIndex("_id")));
			qualerelProduct.setLengthSeconds(cur.getLong(cur.getColumnIndex("length_seconds")));
			qualerelProduct.setBook_type(cur.getString(cur.getColumnIndex("book_type")));
			qualerelProduct.setDescription(cur.getString(cur.getColumnIndex("description")));
			qualerelProduct.setLanguage(cur.getString(cur.getColumnIndex("language")));
			qualerelProduct.setName(cur.getString(cur.getColumnIndex("name")));
			qualerelProduct.setProducer(cur.getString(cur.getColumnIndex("producer")));
			qualerelProduct.setProducer_slug(cur.getString(cur.getColumnIndex("producer_slug")));
			qualerelProduct.setSubtitle(cur.getString(cur.getColumnIndex("subtitle")));
			qualerelProduct.setTracker_collection(cur.getString(cur.getColumnIndex("tracker_collection")));
			qualerelProduct.setTracker_data(cur.getString(cur.getColumnIndex("tracker_data")));
			qualerelProduct.setTracker_id(cur.getString(cur.getColumnIndex("tracker_id")));
			qualerelProduct.setRating_score(cur.getInt(cur.getColumnIndex("rating_score")));
			qualerelProduct.setResource_uri(cur.getString(cur.getColumnIndex("resource_uri")));
			// The audio_formats column holds JSON text such as {"audio_formats":["a","b"]}, which
			// becomes the list ["a","b"]. Malformed JSON throws JSONException, whose stack trace
			// is printed, and the audio formats are left unset.
			try {
				String jsonStr = cur.getString(cur.getColumnIndex("audio_formats"));
				JSONObject jsonobject = new JSONObject(jsonStr);
				JSONArray jPartArray = jsonobject.optJSONArray("audio_formats");
				List<String> partslist = new ArrayList<String>();
				for (int i = 0; i < jPartArray.length(); i++) {
					partslist.add(jPartArray.optString(i));
				}

				qualerelProduct.setAudioFormats(partslist);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Authors are looked up in two steps: absolute_url values from the product-author link
			// table, then one author row for each value. Values with no author row are skipped.
			List<String> authorIds = getAuthorIdsFromDatabase(product_id);
			List<QualerelAuthor> authorList = new ArrayList<QualerelAuthor>();
			for (String authorId : authorIds) {
				QualerelAuthor qualerelAuthor = getAuthorsFromDatabase(authorId);
				if (qualerelAuthor != null) {
					authorList.add(qualerelAuthor);
				}
			}
			qualerelProduct.setAuthors(authorList);
			qualerelProduct.setImage(BookUtils.getImageFromDatabase(product_id));

			qualerelProduct.setFormats(getFormatFromDatabase(product_id));
			// The product cursor is closed only here, after all the nested queries have finished.
			cur.close();
			return qualerelProduct;
		}
		if (cur != null) {
			cur.close();
		}
		return null;
	}

	/**
	 * Returns the absolute_url values linked to this product, in the order the provider gives
	 * them, or an empty list when there are none.
	 */
	private static List<String> getAuthorIdsFromDatabase(long product_id) {
		String[] colProjection = new String[]{"absolute_url"};
		String[] whereArgs = {Long.valueOf(product_id).toString()};
		Cursor cur = ReaderApplication.getAppContext().getContentResolver().query
				(ReaderDataCommon.QualerelProductsAuthors.CONTENT_URI,
						colProjection,
						"product_id=?",
						whereArgs,
						null);

		List<String> authorids = new ArrayList<String>();
		if (cur != null && cur.moveToFirst()) {
			// The loop adds the current row before advancing and stops when moveToNext fails.
			for (; ; ) {
				authorids.add(cur.getString(cur.getColumnIndex("absolute_url")));
				if (!cur.moveToNext()) {
					break;
				}
			}
		}
		cur.close();
		return authorids;
	}

	/**
	 * The argument is matched against absolute_url. Only the name is copied, although four columns
	 * are projected. A failed query is logged and leaves the cursor null, so the method returns
	 * null.
	 */
	private static QualerelAuthor getAuthorsFromDatabase(String product_id) {

		String[] colProjection = new String[]{"about",
				"slug",
				"name",
				"resource_uri"};
		String[] whereArgs = {product_id};

		Cursor cur = null;
		try {
			cur = ReaderApplication.getAppContext().getContentResolver().query
					(ReaderDataCommon.QualerelAuthors.CONTENT_URI,
							colProjection,
							"absolute_url=?",
							whereArgs,
							null);
		} catch (Exception e) {
			Timber.e(e);
		}
		try {
			if (cur != null && cur.moveToFirst()) {
				QualerelAuthor auth = new QualerelAuthor();

				auth.setName(cur.getString(cur.getColumnIndex("name")));

				return auth;
			}
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return null;
	}

	/**
	 * Returns an image built from the first row whose productID matches, with null as the second
	 * constructor argument. Returns null when there is no such row.
	 */
	private static QualerelImage getImageFromDatabase(long irid_product_id) {
		String[] proj = new String[]{
				"resource_uri", // url
		};

		String[] whereArgs = {String.valueOf(irid_product_id)};
		Cursor cur = null;
		try {
			cur = ReaderApplication.getAppContext().getContentResolver().query(
					ReaderDataCommon.QualerelImages.CONTENT_URI,
					proj,
					"productID=?",
					whereArgs,
					null);

			if (cur != null && cur.moveToFirst()) {
				QualerelImage rImage = new QualerelImage(
						cur.getString(cur.getColumnIndex("resource_uri")),
						null);
				return rImage;
			}
		} finally {
			if (cur != null) {
				cur.close();

			}

		}
		return null;
	}

	/**
	 * Copies the first format row for the product. Returns null when there is none. The finally
	 * block closes the cursor even after the early return.
	 */
	public static QualerelFormat getFormatFromDatabase(long product_id) {
		String[] coljprojection = new String[]{
				"dp_drm",
				"dp_format",
				"identifier",
				"identifier_type",
				"price",
				"price_currency",
				"sample_url",
				"resource_uri",

		};

		String[] whereArgs = {String.valueOf(product_id)};

		Cursor cursor = null;

		try {
			cursor = ReaderApplication.getAppContext().getContentResolver().query(
					ReaderDataCommon.QualerelProductFormats.CONTENT_URI,
					coljprojection,
					"product_id=?",
					whereArgs,
					null);
			if (cursor != null && cursor.moveToFirst()) {
				QualerelFormat rFormat = new QualerelFormat();
				rFormat.setDp_drm(cursor.getString(cursor.getColumnIndex("dp_drm")));
				rFormat.setDp_format(cursor.getString(cursor.getColumnIndex("dp_format")));
				rFormat.setIdentifier(cursor.getString(cursor.getColumnIndex("identifier")));
				rFormat.setIdentifier_type(cursor.getString(cursor.getColumnIndex("identifier_type")));
				rFormat.setPrice(cursor.getDouble(cursor.getColumnIndex("price")));
				rFormat.setPrice_currency(cursor.getString(cursor.getColumnIndex("price_currency")));
				rFormat.setResource_uri(cursor.getString(cursor.getColumnIndex("resource_uri")));
				rFormat.setSample_url(cursor.getString(cursor.getColumnIndex("sample_url")));
				return rFormat;
			}
		} finally {
			if (cursor != null) {
				cursor.close();

			}
		}
		return null;
	}


	/**
	 * Reads the cursor's current row without moving it, so the caller positions and iterates the
	 * cursor.
	 */
	public static QualerelArchiveItem getArchiveItemsFromDatabase(Cursor cursor) {

		QualerelArchiveItem archiveItem = new QualerelArchiveItem();
		archiveItem.setId(cursor.getLong(cursor.getColumnIndex("id")));
		archiveItem.setName(cursor.getString(cursor.getColumnIndex("name")));
		archiveItem.setCreated(cursor.getString(cursor.getColumnIndex("created")));
		archiveItem.setProduct_id(cursor.getLong(cursor.getColumnIndex("product_id")));
		archiveItem.setBook_type(cursor.getString(cursor.getColumnIndex("book_type")));
		archiveItem.setDownload_url(cursor.getString(cursor.getColumnIndex("download_url")));
		archiveItem.setDp_format(cursor.getString(cursor.getColumnIndex("dp_format")));
		archiveItem.setFile_size(cursor.getString(cursor.getColumnIndex("file_size")));
		archiveItem.setHlsSizeBytes(cursor.getLong(cursor.getColumnIndex("hls_size")));
		archiveItem.setMp3SizeBytes(cursor.getLong(cursor.getColumnIndex("mp3_size")));
		archiveItem.setResource_uri(cursor.getString(cursor.getColumnIndex("resource_uri")));
		archiveItem.setImage_resource_uri(cursor.getString(cursor.getColumnIndex("image_resource_uri")));
		archiveItem.setLabel(cursor.getString(cursor.getColumnIndex("label")));
		archiveItem.setLastRead(cursor.getString(cursor.getColumnIndex("last_read")));
		archiveItem.setProduct_format(cursor.getString(cursor.getColumnIndex("product_format")));
		archiveItem.setTarget_type(cursor.getString(cursor.getColumnIndex("target_type")));
		archiveItem.setTracker_collection(cursor.getString(cursor.getColumnIndex("tracker_collection")));
		archiveItem.setTracker_data(cursor.getString(cursor.getColumnIndex("tracker_data")));
		archiveItem.setTracker_id(cursor.getString(cursor.getColumnIndex("tracker_id")));
		archiveItem.setMp3_link(cursor.getString(cursor.getColumnIndex("mp3_link")));
		archiveItem.setHls_link(cursor.getString(cursor.getColumnIndex("hls_link")));
		archiveItem.setChromecastEnabled(cursor.getInt(cursor.getColumnIndex("chromecast_enabled")) == 1);
		archiveItem.setProgress(cursor.getDouble(cursor.getColumnIndex("progress")));
		// Any positive isFullBook value counts as true, while chromecast_enabled above must equal
		// exactly 1.
		archiveItem.setFullBook(cursor.getInt(cursor.getColumnIndex("isFullBook")) > 0 ? true : false);

		// Requires a stored product for product_id, because the result is used below without a
		// null check. The product and the archive item are then linked to each other in both
		// directions.
		QualerelProduct product = getProductFromDatabase(archiveItem.getProduct_id());

		List<QualerelAuthorV3> authorlist = product.getAuthorsV3();
		archiveItem.setAuthors(authorlist);

		archiveItem.setProduct(product);
		product.setQualerelArchiveItem(archiveItem);
		return archiveItem;

	}

    /**
     * Access is allowed for non-qualerel books (qualerel_id 0), for books outside unlimited, and for
     * samples of unlimited books. Any other unlimited book needs a non-null user whose membership
     * is active and not expired. An unlimited book with no archive item goes through the
     * membership check.
     */
    public static boolean canUserOpenBook(QualerelUser qualerelUser, LibraryBook libBook) {
        QualerelArchiveItem archiveItem = libBook.getArchiveItem();
        // Either this isn't an Riiderbook, isn't covered by flatrate status.  Allow.
	    // Check for sample first so a user without a membership, can preview flatrate books.
        if (libBook.getQualerel_id() == 0 || libBook.getIsInUnlimited() == false || (libBook.getIsInUnlimited() && archiveItem != null && archiveItem.isSample())) {
            return true;
        } else if (libBook.getIsInUnlimited() && qualerelUser != null && qualerelUser.getUnlimitedIsMember() && !qualerelUser.isUnlimitedExpired()) {
            return true;
        } else {
            return false;
        }
    }

}
