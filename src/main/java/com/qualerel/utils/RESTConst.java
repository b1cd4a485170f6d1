/*
 * String pieces for the REST endpoints. Entries starting with "api/v3/" are full relative paths.
 * Entries starting with "&" are query parameters, and they can only follow a query string that is
 * already open, such as one that ends in "?format=json". Entries ending in "=" or ":" expect their
 * value to be appended. Several private pieces are joined when the class initializes, for example
 * CHOICE_PRODUCT_PURCHASE_EXT becomes "choice/add/".
 */
package com.qualerel.utils;

public class RESTConst {

    public static final String BASE_REVIEW = "api/v3/review/";

    /**
     * Prefix joined with VERIFY_USER_EXT to give VERIFY_USER_REF, "api/v3/user/verify/".
     */
    public static final String API_VER = "api/v3/";

    /**
     * Opens the query string. All the "&" parameters below must come after it or after another
     * constant that already holds "?".
     */
    public static final String RESPONSE_FORMAT = "?format=json";

    /**
     * The user value is appended right after the "=".
     */
    public static final String USER = "&user=";

    public static final String INCLUDE_ANNOTATION = "&include_annotation=true";

    /**
     * The item count is appended, for example "&limit=" + 20 gives "&limit=20".
     */
    public static final String ITEM_LIMIT = "&limit=";
    /**
     * Unlike its neighbours this has no leading "&" or "?", so the caller supplies the separator.
     */
    public static final String PRODUCT_ID = "product=";
    public static final String PRODUCT_FORMAT = "&productformat=";

    public static final String GET_AUDIO_BOOKS = "&book_type__in=audio";

    public static final String GET_TEXT_BOOKS = "&book_type__in=text";

    /**
     * The genre value is appended after the colon.
     */
    public static final String STORE_PRODUCT_FILTER = "&filter=genre:";


    public static final String LIBRARY_ITEM__IN = "&libraryitem__in=";

    /**
     * Already holds "?format=json", so any further parameters must start with "&".
     */
    public static final String PRODUCT_REF = "api/v3/product/?format=json";
    /**
     * Ends in "q=", so the search text is appended directly.
     */
    public static final String SEARCH_STORE_REF = "api/v3/product/search/?format=json&q=";
    public static final String SEARCH_SUGGESTIONS = "api/v3/search/recommended/?format=json";

    public static final String BOOKMARK_REF = "api/v3/bookmark/";
    public static final String BOOKMARK_FORMAT_REF = "api/v3/bookmark/?format=json";
    public static final String CATEGORY_REF = "api/v3/category/?format=json";
    public static final String CHOICE_REF = "api/v3/choice/?format=json";
    public static final String NESTEDLAYOUT_REF = "api/v3/nestedlayout/";
    /**
     * The phone and tablet device parameters are alternatives, and one of them is added per
     * request.
     */
    public static final String LAYOUT_DEVICE_PHONE = "&device=phone";
    public static final String LAYOUT_DEVICE_TABLET = "&device=tablet";
    public static final String LAYOUT_PLATFORM = "&platform=android";
    /**
     * Filters by creation time, with the time value appended after "=".
     */
    public static final String LIB_CREATED_AFTER_FILTER = "&created__gte=";
    public static final String CHOICE_PRODUCT_PURCHASE_REF = "api/v3/choice/add/";
    /**
     * The store and unlimited universe parameters are alternatives.
     */
    public static final String UNIVERSE_STORE = "&universe=store";
    public static final String UNIVERSE_UNLIMITED = "&universe=unlimited";
    public static final String INCLUDE_FLATRATE = "&include_flatrate=1";

    /**
     * The new, modify and delete collection constants all hold the same path.
     */
    public static final String COLLECTION_NEW = "api/v3/library-collections/";
    public static final String COLLECTION_MODIFY = "api/v3/library-collections/";
    /**
     * The field name is appended directly. ORDER_BY_DESC puts a minus sign before the name, so
     * "title" gives "&order_by=title" here and "&order_by=-title" there.
     */
    public static final String ORDER_BY_ASC = "&order_by=";
    public static final String COLLECTION_DELETE = "api/v3/library-collections/";
    /**
     * Already combines the format, include_all and include_flatrate parameters, so it does not
     * need INCLUDE_FLATRATE added again.
     */
    public static final String GET_COLLECTIONS = "api/v3/library-collections/?format=json&include_all=1&include_flatrate=1";
    public static final String LIBRARY_REF = "api/v3/library-items/?format=json";
    public static final String ADD_UNLIMITED = "add_unlimited/";
    public static final String ADD_SAMPLE = "add_sample/";

    public static final String PURCHASE_EXT = "api/v3/product/purchase/";
    public static final String PRODUCT_RETRIEVE = "api/v3/product/";

    /**
     * A bare segment without the version prefix, unlike LIBRARY_REF.
     */
    public static final String LIBRARY_ITEMS = "library-items/";
    private static final String BOOKMARK_EXT = "bookmark/";
    private static final String CATEGORY_EXT = "category/";
    private static final String PRODUCT_EXT = "product/";
    private static final String CHOICE_EXT = "choice/";
    /**
     * Evaluates to "choice/add/".
     */
    private static final String CHOICE_PRODUCT_PURCHASE_EXT = CHOICE_EXT + "add/";
    /**
     * Evaluates to "product/search/".
     */
    private static final String SEARCH_STORE_EXT = PRODUCT_EXT + "search/";
    private static final String SEARCH_STORE_QUERY = "&q=";
    private static final String NESTEDLAYOUT_EXT = "nestedlayout/";
    public static final String LAYOUT_EXT = "layout/";
    private static final String LIBRARY_COLLECTIONS = "library-collections/";
    private static final String LIBRARY_COLLECTIONS_PARAMETER_ALL = "&include_all=1";
    private static final String SUGGESTIONS = "search/recommended/";
    public static final String USER_RATE_APP_REF = "api/v3/user/review/";
    private static final String USER_RATE_APP_EXT = "user/review/";
    private static final String VERIFY_USER_EXT = "user/verify/";
    /**
     * Evaluates to "api/v3/user/verify/".
     */
    public static final String VERIFY_USER_REF = API_VER + VERIFY_USER_EXT;
    private static final String REVIEW_EXT = "review/";
    /**
     * Has no "api/v3/" prefix, unlike the *_REF paths.
     */
    public static final String BOKSKYA_TOKEN = "user/bokskyatoken/";
    /**
     * Holds the same path as the library items base without a query string.
     */
    public static final String BOOK_DELETED_PERMANENTLY = "api/v3/library-items/";
    private static final String SET_PASSWORD_EXT = "user/setpassword/";
    /**
     * Evaluates to "api/v3/user/setpassword/".
     */
    public static final String SET_PASSWORD_REF = "api/v3/" + SET_PASSWORD_EXT;
    public static final String USER_RESET_PASSWORD = "user/resetpassword/";


    /**
     * These are package-private, so they are visible only inside com.qualerel.utils.
     * BOOK_TYPE_NEW_ALL adds no book-type parameter.
     */
    static final String BOOK_TYPE_ALL = "&book_type__in=single,audio,text";
    /**
     * Each single-type entry narrows the three-type list of BOOK_TYPE_ALL to one type.
     * BOOK_TYPE_AUDIO and BOOK_TYPE_TEXT hold the same strings as GET_AUDIO_BOOKS and
     * GET_TEXT_BOOKS.
     */
    static final String BOOK_TYPE_SINGLE = "&book_type__in=single";
    static final String BOOK_TYPE_AUDIO = "&book_type__in=audio";
    static final String BOOK_TYPE_TEXT = "&book_type__in=text";
    static final String BOOK_TYPE_NEW_ALL = "";
    static final String ORDER_BY_DESC = "&order_by=-";

}
