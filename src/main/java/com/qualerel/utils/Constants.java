/*
 * Gathers app-wide constants: supported file extensions, API collection paths, preference keys,
 * HTTP status codes, timeouts and intervals, plus enums that map int codes or type strings to
 * values. The fromInt lookups scan values() and return null when no code matches, while
 * ProductType.getFromTypeConst and getStoreContentTypeConst throw on unknown input. The theme
 * choice is stored as an int in the universePreferences shared preferences. putStoreContentType
 * writes it, and getStoreContentTypeIntConst reads it back, defaulting to THEME_STORE.
 */
package com.qualerel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;

public class Constants {

	/**
	 * An anonymous ArrayList subclass adds the six extensions in its initializer, and that list is
	 * then copied into the set. Lookups are exact, case-sensitive string matches.
	 */
	public static final HashSet<String> SUPPORTED_URL_EXTENSIONS = new HashSet<>(new ArrayList<String>() {
		{
			add(".acsm");
			add(".epub");
			add(".pdf");
			add(".mp3");
			add(".mp3-short");
			add(".m3u8");
		}
	});

	public enum ProductType {
		TEXT("text"),
		AUDIO("audio"),
		NEW_ALL("all");

		final String typeConst;

		ProductType(String typeConst) {
			this.typeConst = typeConst;
		}

		/**
		 * Compares each constant's string using equals on the constant side. A null or unmatched
		 * typeConst falls through every branch and throws a RuntimeException instead of returning
		 * null.
		 */
		public static ProductType getFromTypeConst(String typeConst) {
			if (TEXT.typeConst.equals(typeConst))
				return TEXT;
			else if (AUDIO.typeConst.equals(typeConst))
				return AUDIO;
			else if (NEW_ALL.typeConst.equals(typeConst))
				return NEW_ALL;
			else
				throw new RuntimeException();
		}
	}

	public enum ErrorCodes {
		/**
		 * The generic error uses -1, so the codes run from -1 to 1.
		 */
		GENERIC_ERROR_CODE(-1), FAILED_ADDING_NEW_COLLECTION(0), FAILED_ADDING_NEW_BOOK(1);
		private int mValue;

		ErrorCodes(int value) {
			this.mValue = value;
		}

		public int getValue() {
			return this.mValue;
		}
	}

    public enum BookSortingType {
        SORT_TITLE(0), SORT_AUTHOR(1), SORT_MOST_RECENT(2), SORT_LAST_READ(3);
        private int mValue;

        BookSortingType(int value) {
            this.mValue = value;
        }

        /**
         * Searches the four sort types linearly. An unmatched value such as 7 returns null, so
         * callers must handle null.
         */
        public static BookSortingType fromInt(int value) {
            for (BookSortingType type : BookSortingType.values()) {
                if (type.getValue() ==  value) {
                    return type;
                }
            }
            return null;
        }

        public int getValue() {
            return this.mValue;
        }
    }

    public enum BookFilterType {
        FILTER_ALL_BOOKS(0), FILTER_RECENTLY_ADDED(1), FILTER_SAMPLES(2),
        FILTER_ONLINE(3), FILTER_OFFLINE(4), FILTER_OTHER(5);

        private int mValue;

        BookFilterType(int value) {
            this.mValue = value;
        }

        /**
         * Uses the same lookup as BookSortingType.fromInt, over codes 0 to 5.
         */
        public static BookFilterType fromInt(int value) {
            for (BookFilterType type : BookFilterType.values()) {
                if (type.getValue() ==  value) {
                    return type;
                }
            }
            return null;
        }

        public int getValue() {
            return this.mValue;
        }
    }

	public enum AddingToDatabaseErrorMessages {

		ACCESSING_DATABASE_ERROR(0), ILLEGAL_ARGUMENT_EXCEPTION(1), SQL_EXCEPTION(2), UPDATING_DATABASE_ERROR(3);

		private int mValue;

		AddingToDatabaseErrorMessages(int value) {
			this.mValue = value;
		}

		/**
		 * Uses the same linear lookup over codes 0 to 3 and returns null for any other value.
		 */
		public static AddingToDatabaseErrorMessages fromInt(int value) {
			for (AddingToDatabaseErrorMessages errorMessage : AddingToDatabaseErrorMessages.values()) {
				if (errorMessage.getValue() ==  value) {
					return errorMessage;
				}
			}
			return null;
		}

		public int getValue() {
			return this.mValue;
		}
	}

	public static final String INTENT_ACTION_PAYMENT_REQUIRED = "ACTION_PAYMENT_REQUIRED";

    public static final String INTENT_ACTION_TRANSCODING = "ACTION_BOOK_TRANSCODING";

    public static final String INTENT_ACTION_BOOK_PREPARING = "ACTION_BOOK_PREPARING";

	/**
	 * HTTP 409 Conflict status.
	 */
	public static final int ERROR_CODE_LIMIT_REACHED = 409;

	/**
	 * HTTP 405 Method Not Allowed status.
	 */
	public static final int ERROR_CODE_EDIT_NOT_PERMITTED = 405;
	
	/**
	 * Relative API paths for the built-in library collections. CollectionUtils passes
	 * WISH_COLLECTION_NAME as the key when it fetches the wish list.
	 */
	public static final String ALL_COLLECTION_NAME = "api/v3/library-collections/_all/";
	
	public static final String UNLIMITED_COLLECTION_NAME = "api/v3/library-collections/_unlimited/";
	
	public static final String WISH_COLLECTION_NAME = "api/v3/library-collections/_wishlist/";
	
	public static final String UTF_8 = "UTF-8";
	
	public static final String WISH_RESOURCE = "book-product";
	
	public static final String ALL = "__all__";
	
	public static final String PDF_EXTENSION = ".pdf";
	
	public static final String EPUB_EXTENSION = ".epub";
	
	public static final String MP3_EXTENSION = ".mp3";

	public static final String MP3_SHORT_EXTENSION = ".mp3-short";

	public static final String ACSM_EXTENSION = ".acsm";
	
	public static final String HLS_EXTENSION = ".m3u8";
	
	/**
	 * HLS_TYPE holds the same string as HLS_EXTENSION.
	 */
	public static final String HLS_TYPE = ".m3u8";
	
	/**
	 * getStoreContentTypeConst returns this string for THEME_UNLIMITED and VALUE_STORE_TYPE_STORE
	 * for THEME_STORE.
	 */
	public static final String VALUE_STORE_TYPE_UNIVERSE = "unlimited";
	
	public static final String VALUE_STORE_TYPE_STORE = "store";
	
	public static final String SEGMENTS_DIRECTORY = "/segments";

	public static final String COLLECTION_SORT_ASC_DESC_ORDER_KEY = "collectionSortAscendOrder";
	
	public static final String COLLECTION_BOOKS_ORDER_KEY = "collectionBooksOrderKey";
	
	public static final String LIBRARY_SORT_ASC_DESC_ORDER_KEY = "librarySortAscendOrder";
	
	public static final String COLLECTION_FILTER_STATUS_KEY = "collectionFilterStatusKey";

	/**
	 * Preference key for the stored theme int. The space is part of the key, so changing the
	 * string would stop earlier saved values from being read.
	 */
	public static final String THEME_KEY = "theme key";
	
	public static final String PREFERENCES_DOWNLOAD_ID_KEY = "DOWNLOAD_ID_KEY";

	public static final String PREFERENCES_DOWNLOAD_ARCHIVE_ID_KEY = "DOWNLOAD_ARCHIVE_ID_KEY";
	
	public static final String INTENT_DOWNLOAD_FINISED = "DOWNLOAD_FINISHED";

	public static final String KEY_CONNECTED_CAST = "KEY_CONNECTED_CAST";

	/**
	 * Field names of the user data
	 */
	public static final String FIRST_NAME_FIELD = "first_name";
	public static final String LAST_NAME_FIELD = "last_name";
	public static final String EMAIL_FIELD = "email";
	public static final String USERNAME_FIELD = "username";
	public static final String PASSWORD_FIELD = "password1";
	
	/**
	 * Socket read timeout and connection timeout in milliseconds, 10 seconds and 3 seconds.
	 */
	public static final int SO_TIMEOUT = 10000;
	public static final int CONNECTION_TIMEOUT = 3000;

	public static final int HTTP_BOOK_TRANSCODING_CODE = 513;

	/**
	 * HTTP 402 Payment Required status.
	 */
	public static final int PAYMENT_REQUIRED = 402;

	public static final String DIALOG_FRAGMENT_TAG = "dialog fragment tag";

	public static final String UPDATE_DIALOG_FRAGMENT_TAG = "update_dialog_fragment_tag";

	/**
	 * Store content refresh interval; it's of 30 minutes.
	 */
	public static final long STORE_REFRESH_INTERVAL = 30 * 60 * 1000;

	public static final String NO_SCORE = "-";
	
	public static final String SAMPLE_SUFIX = "_sample";

	/**
	 * Three days in milliseconds: 3*24*60*60*1000 = 259,200,000, which stays below the int maximum
	 * of about 2.1 billion.
	 */
	public static final int THREE_DAYS_OLD = 3 * 24 * 60 * 60 * 1000;

	/**
	 * Eight seconds in milliseconds.
	 */
	public static final int ONBOARDING_BG_CHANGE_TIMER = 8 * 1000;

	public enum QualerelThemes {
		THEME_STORE(0), THEME_UNLIMITED(1);
		private int mValue;

		QualerelThemes(int value) {
			this.mValue = value;
		}

		/**
		 * Returns null for any value other than 0 or 1.
		 */
		public static QualerelThemes fromInt(int value) {
			for (QualerelThemes rt : QualerelThemes.values()) {
				if (rt.getValue() ==  value) {
					return rt;
				}
			}
			return null;
		}

		public int getValue() {
			return this.mValue;
		}
	}

	/**
	 * Returns the stored theme code, or 0 (THEME_STORE) when none has been saved. Convert it back
	 * with QualerelThemes.fromInt.
	 */
	public static int getStoreContentTypeIntConst(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"universePreferences", Context.MODE_PRIVATE);

		return preferences.getInt(THEME_KEY, QualerelThemes.THEME_STORE.getValue());
	}

	public static void putStoreContentType(Context context, QualerelThemes themes) {
		SharedPreferences preferences = context.getSharedPreferences("universePreferences", Context.MODE_PRIVATE);

		// apply() makes the new value visible to later reads of these preferences at once and
		// writes it to disk in the background.
		preferences.edit().putInt(THEME_KEY, themes.mValue).apply();
	}

	/**
	 * A null theme matches neither branch and throws a RuntimeException.
	 */
	public static String getStoreContentTypeConst(QualerelThemes themes) {
		if(Constants.QualerelThemes.THEME_UNLIMITED == themes)
			return Constants.VALUE_STORE_TYPE_UNIVERSE;
		else if(Constants.QualerelThemes.THEME_STORE == themes)
			return Constants.VALUE_STORE_TYPE_STORE;
		else
			throw new RuntimeException();
	}
}
