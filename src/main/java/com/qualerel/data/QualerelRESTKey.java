/*
 * Holds the string names of JSON fields, parameters and values used when reading and writing REST
 * payloads. Interface fields are implicitly public static final, so callers use them as
 * QualerelRESTKey.X without creating anything. QualerelUser reads every one of its JSON fields
 * through these constants. Several constants share one string, so editing one value leaves its
 * twins unchanged, and a payload key must be matched by its string, not by its constant name.
 */
package com.qualerel.data;

public interface QualerelRESTKey {

    String KEY = "key";
    String VALUES = "values";
    String OBJECTS = "objects";
    String COUNT = "count";
    String LIMIT = "limit";
    String OFFSET = "offset";
    String NEXT = "next";
    String TOTAL_COUNT = "total_count";

    String NULL = "null";
    String ID = "id";
    String SELECTED = "selected";

    String SIZE = "size";

    String RATIO = "ratio";

    String URL = "url";
    String URLS = "urls";
    String DOWNLOAD_URL = "download_url";

    String IMAGE = "image";
    /**
     * The size constants hold only the dimension text, such as "200x200", with no prefix, so the
     * same string can be used as a key under any image object.
     */
    String IMAGE_200x200 = "200x200";
    String IMAGE_150x150 = "150x150";
    String IMAGE_250x250 = "250x250";
    String IMAGE_640x640 = "640x640";
    String THUMBNAIL = "thumbnail";
    String ATTRIBUTION = "attribution";
    String BANNER = "banner";
    String MAIN_IMAGE = "main_image";
    String BACKGROUND = "background";

    /**
     * BANNER_TEXT holds "text", the same string as ProductType.TEXT, but the two are separate
     * constants.
     */
    String BANNER_TEXT = "text";

    String TITLE = "title";
    String SUBTITLE = "subtitle";

    String RESOURCE_URI = "resource_uri";
    String NAME = "name";
    String CONSUMER_KEY = "consumer_key";
    String SECRET = "secret";
    String TOKEN = "token";
    String DESCRIPTION = "description";
    String TERMS = "terms";
    String CATEGORIES = "categories";
    String IDENTIFIER = "identifier";
    String IDENTIFIER_TYPE = "identifier_type";
    String SERIES = "series";
    String ORDERING = "ordering";
    String SERIES_PART_NUMBER = "series_part_number";
    String LANGUAGE = "language";
    String FORMATS = "formats";
    String AUDIO_FORMATS = "audio_formats";
    String AUTHORS = "authors";
    String ABOUT = "about";
    String PRICE = "price";
    String PRICE_CURRENCY = "price_currency";
    /**
     * The string reverses the name's word order: ORIGINAL_PRICE sends and reads "price_original".
     */
    String ORIGINAL_PRICE = "price_original";
    String FILE_SIZE = "file_size";
    String PUBLISHED = "published";
    String PRODUCER = "producer";
    String IS_FULL = "is_full";
    String IS_SAMPLE = "is_sample";
    String SAMPLE_URL = "sample_url";
    String BOOK_TYPE = "book_type";
    /**
     * The constant is named SOURCE_LINK, but the key it carries is "stream_link".
     */
    String SOURCE_LINK = "stream_link";
    String TYPE = "type";
    String LENGTH = "length";
    String LENGTH_SECONDS = "length_seconds";
    String PRODUCER_SLUG = "producer_slug";
    String ERRORS = "errors";
    String ERROR = "error";
    String CODE = "code";
    String MESSAGES = "messages";
    String PRODUCT = "product";
    String SLUG = "slug";
    String TYPE_HUMANIZED = "type_humanized";
    String IS_UNLIMITED = "is_unlimited";
    /**
     * Both strings start "include_in_", without the "d" that the constant names have.
     */
    String INCLUDED_IN_FLATRATE = "include_in_flatrate";
    String INCLUDED_IN_UNLIMITED = "include_in_unlimited";
    String SUCCESS = "success";
    String PRODUCTS = "products";
    String FACETS = "facets";
    /**
     * SEARCH_TERMS and TERMS both hold "terms", so either constant reads the same field.
     */
    String SEARCH_TERMS = "terms";
    String S3_KEY = "s3_key";
    String WEBREADER_URL = "webreader_url";
    String WEBREADER_URLS = "webreader_urls";
    String ABSOLUTE_URL = "absolute_url";
    String ACCOUNT_INACTIVE = "account_inactive";
    String TRACKER_DATA = "tracker_data";
    String TRACKER_COLLECTION = "tracker_collection";
    String TRACKER_ID = "tracker_id";
    String TRACKER_BOOK_ID = "tracker_book_id";
    String TARGET_TYPE = "target_type";
    String PROGRESS = "progress";
    String REDIRECT = "redirect";
    String LINK = "link";
    String HLS_LINK = "hls_link";
    String MP3_LINK = "mp3_link";
    String USERNAME = "username";
    String PASSWORD = "password";
    String PASSWORD1 = "password1";
    String FIRST_NAME = "first_name";
    String LAST_NAME = "last_name";
    String EMAIL = "email";
    String USER_EXTERNAL_LIBRARY = "external_library";
    String PLATFORM = "platform";
    String ANDROID = "android";
    /**
     * Most collection keys reuse general strings: COLLECTION_SLUG equals SLUG, COLLECTION_NAME
     * equals NAME, COLLECTION_ORDERING equals ORDERING, COLLECTION_RESOURCE_URI equals
     * RESOURCE_URI and COLLECTION_LABEL equals LABEL.
     */
    String COLLECTION_LABEL = "label";
    String COLLECTION_IS_PUBLIC = "is_public";
    String COLLECTION_SLUG = "slug";
    String COLLECTION_PUBLIC_URL = "public_url";
    String COLLECTION_NAME = "name";
    String COLLECTION_ORDERING = "ordering";
    String COLLECTION_RESOURCE_URI = "resource_uri";
    String COLLECTION_EMPTY_MESSAGE = "empty_message";
    String COLLECTION_IMAGE_URI = "image_uri";
    String COLLECTION_CAN_EDIT = "can_edit";
    String COLLECTION_CAN_DELETE = "can_delete";
    String COLLECTION_LINK_PATH = "link_path";
    String LABEL = "label";
    String COLLECTION_IMAGE_MODIFIED = "modified";
    String RATING_SCORE = "rating_score";
    String LIBRARY_ITEMS = "library_items";
    String LAST_READ = "last_read";
    /**
     * USER_ID, USER_EMAIL and USER_FULL_NAME equal ID, EMAIL and USERNAME, so QualerelUser fills
     * its user name from the "username" field.
     */
    String USER_ID = "id";
    String USER_EMAIL = "email";
    String USER_FULL_NAME = "username";
    /**
     * USER_IMAGE, USER_BACKGROUND, PRODUCT_FORMAT and COLLECTION_RESOURCE_URI all equal
     * RESOURCE_URI; QualerelUser reads the first two inside the nested IMAGE and BACKGROUND objects.
     */
    String USER_IMAGE = "resource_uri";
    String USER_BACKGROUND = "resource_uri";
    String USER_BALANCE = "balance";
    String USER_TRACKER_ID = "tracker_id";
    String USER_SPID_ID = "spid_id";
    String USER_CURRENCY = "currency";
    String USER_HAS_PF_CHOICE = "has_pf_choice";
    String USER_UNLIMITED_EXPIRY_DATE = "unlimited_expiry_date";
    String USER_UNLIMITED_IS_MEMBER = "unlimited_is_member";
    String USER_UNLIMITED_DOWNLOAD_LIMIT = "unlimited_download_limit";
    String USER_UNLIMITED_URL = "unlimited_url";
    /**
     * Unlike the snake_case keys around it, this value contains spaces, and QualerelUser never
     * reads it from JSON.
     */
    String USER_SAW_UNLIMITED_MESSAGE = "saw unlimited message";
    String CHROMECAST_ENABLED = "enabled_chromecast";
    String CREATED = "created";
    String UIDB64 = "uidb64";
    String DP_DRM = "dp_drm";
    String DP_FORMAT = "dp_format";
    String NEWSLETTER = "newsletter";
    String PASSWORD_1 = "password_1";
    String PASSWORD_2 = "password_2";

    /**
     * Nested constants are reached as QualerelRESTKey.ProductType.AUDIO and so on; NEW_ALL carries
     * the string "all".
     */
    interface ProductType {

        String SINGLE = "single";
        String AUDIO = "audio";
        String TEXT = "text";
        String NEW_ALL = "all";
    }

    String PRODUCT_FORMAT = "resource_uri";
    /**
     * Mixed case, unlike the lowercase JSON keys in this interface.
     */
    String QUALEREL_COOKIE = "QualerelCookie";
    String LIST = "list";
    String BOOK_ID_COLLECTION = "book_id";
    String ITEMS = "items";
    String META = "meta";
}
