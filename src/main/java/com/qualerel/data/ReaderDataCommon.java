package com.qualerel.data;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * This contract holds the provider URIs, MIME types and column names for every table. The strings
 * are compile-time constants, so Java copies them into every class that uses them. A changed value
 * only takes effect in code that is recompiled against it.
 */
public final class ReaderDataCommon {
	
	/**
	 * By Android convention, "vnd.android.cursor.dir" marks a result of several rows and
	 * "vnd.android.cursor.item" marks a single row. The per-table types below extend these with a
	 * suffix such as ".book".
	 */
	public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.qualerel";
    public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.qualerel";
	
    /**
     * These are stored as integers because SQLite has no boolean type. Compare the column against
     * these values, not against true or false.
     */
    public static final class REFLOW_DB_VALUE {
	    /**
	     * This is the value for a book with reflow on; any other stored value is not ENABLED.
	     */
	    public static final int ENABLED = 1;
	    public static final int DISABLED = 0;
	}

	
	/**
	 * Column names differ from the matching columns of sibling tables. The book id is "qualerel_id"
	 * here, "qualerelID" in QualerelBooks, and "bookId" or "book_id" elsewhere, so always use the
	 * constant rather than a literal. DEFAULT_SORT_ORDER repeats the string of DATE_LAST_READ, so
	 * renaming that column means editing both. LAST_READ_PAGE_OR_SECOND and TOTAL_PAGES_OR_SECONDS
	 * hold the same unit for a given book: pages for paged books and seconds for audiobooks.
	 * PROGRESS is a fraction, so a quarter of the book is stored as 0.25, not 25. REFLOW_ENABLED
	 * takes the values of REFLOW_DB_VALUE.
	 */
	public static final class Books implements BaseColumns {

		/**
		 * Every table shares this one authority. It has to match the authority the provider is
		 * registered under, or the resolver finds no provider for any of these URIs.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://com.bokon.provider.QualerelDataProvider/books");
        public static final String CONTENT_TYPE_SINGLE_BOOK = "vnd.android.cursor.item/vnd.qualerel.book";
        public static final String CONTENT_TYPE_BOOKS = "vnd.android.cursor.dir/vnd.qualerel.book";
        
        /**
         * Book's number
         * <P>Type: TEXT</P>
         */
        public static final String QUALEREL_ID = "qualerel_id";
        
        /**
         * DC - Title
         * <P>Type: TEXT</P>
         */
        public static final String DC_TITLE = "dc_title";

        /**
         * DC - Creator
         * <P>Type: TEXT</P>
         */
        public static final String DC_CREATOR = "dc_creator";
        
        /**
         * Book's DC-Identifier
         * <P>Type: TEXT</P>
         */
        public static final String DC_IDENTIFIER = "dc_identifier";
        
        
        /**
         * Book's DC-Description
         * <P>Type: TEXT</P>
         */
        public static final String DC_DESCRIPTION = "dc_description";
        
        /**
         * Book's DC-Language
         * <P>Type: TEXT</P>
         */
        public static final String DC_LANGUAGE = "dc_language";
        
          
        /**
         * Book's DC-Publisher
         * <P>Type: TEXT</P>
         */
        public static final String DC_PUBLISHER = "dc_publisher";
        
        /**
         * Book's DC-Format
         * <P>Type: TEXT</P>
         */
        public static final String DC_FORMAT = "dc_format";
        
        /**
         * File URL of the book
         */
        public static final String FILE_URL = "file_url";
        
        
        /**
         * Rating for the Book
         * <P>Type: INT</P>
         */
        public static final String RATING_FOR_THE_BOOK = "rating_for_the_book";
        
        /**
         * Rating comment for the Book
         */
        public static final String RATING_COMMENT_FOR_THE_BOOK = "rating_comment_for_the_book";
        
        /**
         * Rating date for the Book
         */
        public static final String RATING_DATE = "rating_date";
        
        /**
         * Flag for the book
         * <P>Type: Boolean</P>
         */
        public static final String PASSWORD_REQUIRED = "password_required";
        
        /**
         * Archive id of the book
         */
        public static final String ARCHIVE_ID = "archive_id";
        
        /**
         * Thumbnail URL for the book
         * <P>Type: TEXT</P>
         */
        public static final String THUMBNAIL_URL = "thumbnail_url";
        
        /**
         * Book type
         * <P>Type: TEXT</P>
         */
        public static final String STATUS_BOOK_TYPE = "status_book_type";
        
        
        
        /**
         * Book's ProductFormat
         * <P>Type: TEXT</P>
         */
        public static final String PRODUCT_FORMAT = "product_format";
        
        /**
         * Flag, if chromecast is enabled for the book
         */
        public static final String CHROMECAST_ENABLED = "enabled_chromecast";
        
        
        /**
         * Flag, if reflow is enabled for the book, see {@link REFLOW_DB_VALUE}
         */
        public static final String REFLOW_ENABLED = "reflow_enabled";
        
        

        /**
         * Length of the audiobook in seconds
         */
        public static final String LENGTH_SECONDS = "length_seconds";
        
        /**
         * lastReadPageOrSecond
         * <P>Type: INTEGER</P>
         */
        public static final String LAST_READ_PAGE_OR_SECOND = "last_read_page_or_second";
        
        /**
         * totalPagesOrSeconds
         * <P>Type: INTEGER</P>
         */
        public static final String TOTAL_PAGES_OR_SECONDS = "total_pages_or_seconds";
        
        
        /**
         * dateLastRead
         * <P>Type: INTEGER</P>
         */
        public static final String DATE_LAST_READ = "date_last_read";
        
        
        /**
         * dateCreated
         * <P>Type: INTEGER</P>
         */
        public static final String DATE_CREATED_IN_PERSONAL_LIBRARY = "date_of_creation_in_personal_library";
        
        
        /**
         * locationLastRead
         * <P>Type: String</P>
         * Always eather lastReadPageOrSecond or LocationLastread is available
         */
        public static final String LOCATION_LAST_READ = "location_last_read";
        
        /**
         * progress fraction from 0 - 1
         * <P>Type: FLOAT</P>
         * Always eather lastReadPageOrSecond or LocationLastread is available
         */
        public static final String PROGRESS = "progress";
        
        
        /**
         * X Coordiante of pan for Adobe picture reader
         * <P>Type: FLOAT</P>
         * 
         */
        public static final String PAN_X = "pan_x";
        
        

        /**
         * Y Coordiante of pan for Adobe picture reader
         * <P>Type: FLOAT</P>
         * 
         */
        public static final String PAN_Y = "pan_y";
        
        
        /**
         * ZoomLevel of Picturereader
         * <P>Type: FLOAT</P>
         */
        public static final String ZOOM_LEVEL = "zoom_level";
        
        
        /**
         * HLS Size in Byte of the Audiobook
         * <P>Type: INTEGER</P>
         */
        public static final String HLS_SIZE = "hls_size";
        
        /**
         * MP3 Size in Byte of the Audiobook
         * <P>Type: INTEGER</P>
         */
        public static final String MP3_SIZE = "mp3_size";

        
        /**
         * Book URL for the HLS track, if streaming is allowed.
         * <P>Type: TEXT</P>
         */
        public static final String HLS_LINK = "hls_link";

        
        /**
         * Book URL for the audio files as mp3.
         * <P>Type: TEXT</P>
         */
        public static final String MP3_LINK = "mp3_link";
        

		/**
		 * 
		 * Flag, if the book includes drm or not <P>Type: TEXT</P>
		 */
		public static final String HAS_DRM = "has_drm";
		
		/**
		 * fulfillment-error message
		 * 
		 */
		public static final String FULFILLMENT_ERROR = "fulfillment_error";
		
		/**
		 * Flag, if the book has errors
		 */
		public static final String HAS_ERRORS = "has_errors";
		

		/**
		 * Flag, if the data of this book should be synced with server
		 * <P>Type: int</P>
		 */
		public static final String DATA_SHOULD_SYNC = "data_should_sync";
		
		/**
		 * Flag, if the lastreadingposition of this book should be synced with server
		 * <P>Type: int</P>
		 */
		public static final String LAST_READ_INFO_SHOULD_SYNC = "last_read_infos_should_sync";

		
        /**
         * The content style for the default sort order for this table
         */
        public static final String DEFAULT_SORT_ORDER = "date_last_read DESC";
        
        /**
         * includes in flatrate
         * <P>Type: INTEGER</P>
         */
       public static final String PRODUCT_INCLUDED_IN_FLATRATE = "include_in_flatrate";
       
       /**
        * includes in unlimited
        * <P>Type: INTEGER</P>
        */
      public static final String PRODUCT_INCLUDED_IN_UNLIMITED = "include_in_unlimited";
       
   
      /**
       * Tracker Information.
       * <P>Type: TEXT</P>
       */
      public static final String TRACKER_ID = "tracker_id";
      
      /**
       * Tracker Information.
       * <P>Type: TEXT</P>
       */
      public static final String TRACKER_COLLECTION = "tracker_collection";
      
      /**
       * Tracker Information.
       * <P>Type: TEXT</P>
       */
      public static final String TRACKER_DATA = "tracker_data";
      
      
      /**
       * Flag, if the book is needs_fulfillment
       * <P>Type: INTEGER</P>
       */
      public static final String NEEDS_FULFILLMENT = "needs_fulfillment";

      /**
       * The private constructor keeps this class a holder for constants only; it is never
       * instantiated.
       */
      private Books() {}
	}
	
	/**
	 * Types of bookmark entries.
	 *
	 */
	public static final class BookmarkType{
		/**
		 * These strings are written into Bookmarks.BOOKMARK_TYPE. Changing one makes existing rows
		 * of that kind stop matching a selection on the new value.
		 */
		public static final String ANNOTATION = "annotation";
		public static final String BOOKMARK = "bookmark";
		/**
		 * @deprecated This flag is deprecated and should not be used anymore.
		 */
		@Deprecated
		public static final String LAST_READ_TYPE = "sync";
	}
	
	
	/**
	 * BOOK_ID is spelled "bookId" here, in camel case, unlike "book_id" in QualerelBooksURLs. COMMENT
	 * is stored in the column "text", so raw SQL must use that name and not the constant's name.
	 * STRUCTURE_TYPE holds VALUE_STRUCTURE_TYPE_ADOBE (0) or VALUE_STRUCTURE_TYPE_READIUM (1).
	 * These numbers are stored in rows, so changing them reinterprets existing bookmarks.
	 * BOOKMARK_TYPE takes the strings of BookmarkType.
	 */
	public static final class Bookmarks implements BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse("content://com.bokon.provider.QualerelDataProvider/bookmarks");
        public static final String CONTENT_TYPE_SINGLE_BOOKMARK = "vnd.android.cursor.item/vnd.qualerel.bookmark";
        public static final String CONTENT_TYPE_BOOKMARKS = "vnd.android.cursor.dir/vnd.qualerel.bookmark";

        /*
         * Value for STRUCTURE_TYPE when created with Adobe Reader
         */
        public static final int VALUE_STRUCTURE_TYPE_ADOBE = 0;

        /*
         * Value for STRUCTURE_TYPE when created with Readium Reader
         */
        public static final int VALUE_STRUCTURE_TYPE_READIUM = 1;

        /**
         * ResourceUri of the bookmark.
         * 
         * <P>
         * Type: String
         * </P>
         */
        public static final String QUALEREL_ID = "qualerel_id";

		/**
		 * The physical bookmark
		 */
		public static final String LOCATION = "location";

        /**
         * The physical start location of selection
         */
        public static final String START_LOCATION = "start_location";

        /**
         * The physical end location of selection
         */
        public static final String END_LOCATION = "end_location";

        /**
         * The ResourceURI of the book
         * 
         * <P>
         * Type: String
         * </P>
         */
        public static final String BOOK_ID = "bookId";

		/**
		 * The text value of the bookmark
		 */
		public static final String COMMENT = "text";
		
		/**
		 * The note value of a bookmark
		 * <P>
		 * Type: String
		 * </P>
		 */
		public static final String NOTE = "note";

		/**
		 * The content value of a bookmark
		 * <P>
		 * Type: String
		 * </P>
		 */
		public static final String CONTENT = "content";

        /**
         * The color of this entry
         * 
         * <P>
         * Type: INTEGER
         * </P>
         */
        public static final String COLOR = "color";
        
		/**
		 * localDatalastModified
		 * <P>
		 * Type: INTEGER
		 * </P>
		 */
		public static final String DATE_LAST_MODIFIED = "date_last_modified";

        /**
         * The Epub page number of this bookmark.
         * 
         * <P>
         * Type: INTEGER
         * </P>
         */
        public static final String PAGE_NO = "pageNo";
		
        /**
         * Type of this bookmark, see {@link BookmarkType}
         */
        public static final String BOOKMARK_TYPE = "bookmark_type";
	
		
	    /**
	     * Flag, if the data of this bookmark should be synced with server
	     * <P>
	     * Type: int
	     * </P>
	     */
	    public static final String BOOKMARK_SHOULD_SYNC = "bookmark_should_sync";

        /**
         * Server id of the bookmark.
         * 
         * <P>
         * Type: TEXT
         * </P>
         */
        public static final String SERVER_ID = "server_id";

        /**
         * Field to store the product format resource uri.
         * 
         * <p>
         * Type: String
         * </p>
         */
        public static final String PRODUCT_FORMAT = "product_format";

        /**
         * Category of the bookmark depending on structure type of book and
         * reader
         * 
         * <P>
         * Type: INTEGER
         * </P>
         */
        public static final String STRUCTURE_TYPE = "structure_type";

        private Bookmarks() {}
	}

	
	/**
	 * Columns in the product formats table.
	 */
	public static final class QualerelProductFormats implements BaseColumns {
		
		public static final Uri CONTENT_URI = Uri.parse("content://com.bokon.provider.QualerelDataProvider/riidrproductformats");
        public static final String CONTENT_TYPE_PRODUCTFORMATS = "vnd.android.cursor.dir/vnd.qualerel.productformats";

		/**
		 * DP format
		 * <P>Type: TEXT</P>
		 */
		public static final String DP_FORMAT = "dp_format";
		
		/**
		 * Qualerel id
		 * <P>Type: TEXT</P>
		 */
		public static final String QUALEREL_ID = "qualerel_id";
		
		/**
		 * DP DRM
		 * <P>Type: TEXT</P>
		 */
		public static final String DP_DRM = "dp_drm";

		/**
		 * Resource URI
		 * <P>Type: TEXT</P>
		 */
		public static final String RESOURCE_URI = "resource_uri";
		
		/**
		 * ProductID
		 * <P>Type: TEXT</P>
		 */
		public static final String PRODUCT_ID = "product_id";
		
		/**
		 * sample_url
		 * <P>Type: TEXT</P>
		 */
		public static final String SAMPLE_URL = "sample_url";
		
		/**
		 * price-amount
		 */
		public static final String PRICE = "price";
		
		/**
		 * price-currency
		 */
		public static final String PRICE_CURRENCY = "price_currency";
		
		/**
		 * dp_identifier
		 */
		public static final String IDENTIFIER = "identifier";
		
		/**
		 * dp_identifier_type
		 */
		public static final String IDENTIFIER_TYPE = "identifier_type";
		
		private QualerelProductFormats() {}
	}
	
	/**
	 * Columns in the products to authors link table.
	 */
	public static final class QualerelProductsAuthors implements BaseColumns {
		
		/**
		 * ABSOLUTE_URL has the same column name as the one in QualerelAuthors.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://com.bokon.provider.QualerelDataProvider/riidrproductsauthors");
        public static final String CONTENT_TYPE_PRODUCTSAUTHORS = "vnd.android.cursor.dir/vnd.qualerel.productsauthors";
        
		/**
		 * Absolute URL of the author
		 * <P>Type: TEXT</P>
		 */
		public static final String ABSOLUTE_URL = "absolute_url";

		/**
		 * ProductID
		 * <P>Type: TEXT</P>
		 */
		public static final String PRODUCT_ID = "product_id";
		
		private QualerelProductsAuthors() {}
	}

	
	/**
	 * Columns in the products table.
	 */
	public static final class QualerelProducts implements BaseColumns {
		
		/**
		 * The flatrate, unlimited and tracker columns use the same names as the matching columns
		 * in Books and ArchiveItems, so a selection string built for one table also fits the
		 * others.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://com.bokon.provider.QualerelDataProvider/riidrproducts");
		
       public static final String CONTENT_TYPE_SINGLE_PRODUCT = "vnd.android.cursor.item/vnd.qualerel.products";

       public static final String CONTENT_TYPE_PRODUCTS= "vnd.android.cursor.dir/vnd.qualerel.products";
        
        
		/**
		 * Resource URI
		 * <P>Type: TEXT</P>
		 */
		public static final String RESOURCE_URI = "resource_uri";
		
		/**
		 * SlugName
		 * <P>Type: TEXT</P>
		 */
		public static final String SLUG = "slug";

		/**
		 * Name of the entry
		 * <P>Type: TEXT</P>
		 */
		public static final String NAME = "name";
		
		/**
		 * Name of producer
		 * <P>Type: TEXT</P>
		 */
		public static final String PRODUCER = "producer";
		
		/**
		 * Slug of producer
		 * <P>Type: TEXT</P>
		 */
		public static final String PRODUCER_SLUG = "producer_slug";

		/**
		 * Language of the product
		 */
		public static final String LANGUAGE = "language";
		
		/**
		 * Series of the product
		 */
		public static final String SERIES = "series";
		
		/**
		 * Part number within the series
		 */
		public static final String SERIES_PART_NUMBER = "series_part_number";
		
		/**
		 * Audio formats of the product
		 */
		public static final String AUDIO_FORMATS = "audio_formats";
		
		/**
		 * Subtitle of the product
		 */
		public static final String SUBTITLE = "subtitle";
		
		/**
		 * Description of the product
		 */
		public static final String DESCRIPTION = "description";
		
		/**
		 * Publishing date of the product
		 */
		public static final String PUBLISHED = "published";
		
		/**
		 * Creation date of the product
		 */
		public static final String CREATED = "created";
		
		/**
		 * Rating score of the product
		 */
		public static final String RATING_SCORE = "rating_score";
		
		/**
		 * Length of the product in seconds
		 */
		public static final String LENGTH_SECONDS = "length_seconds";
		
		/**
		 * Book id
		 */
		public static final String BOOK_ID = "bookId";
		
		/**
		 * Book type
		 */
		public static final String BOOK_TYPE = "book_type";
		
		/**
		 * Included in flatrate
		 */
		public static final String INCLUDED_IN_FLATRATE = "include_in_flatrate";
		
        /**
         * Included in unlimited
         */
        public static final String INCLUDED_IN_UNLIMITED = "include_in_unlimited";
        
		
        /**
         * Tracker Information.
         * <P>Type: TEXT</P>
         */
        public static final String TRACKER_ID = "tracker_id";
        
        /**
         * Tracker Information.
         * <P>Type: TEXT</P>
         */
        public static final String TRACKER_COLLECTION = "tracker_collection";
        
        /**
         * Tracker Information.
         * <P>Type: TEXT</P>
         */
        public static final String TRACKER_DATA = "tracker_data";
        
        private QualerelProducts() {}
	}

	
	/**
	 * Columns in the images table.
	 */
	public static final class QualerelImages implements BaseColumns {
		
		/**
		 * PRODUCT_ID is the column "productID" here, unlike "product_id" in QualerelProductFormats
		 * and QualerelProductsAuthors.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://com.bokon.provider.QualerelDataProvider/riidrimages");
        public static final String CONTENT_TYPE_SINGLE_IMAGE = "vnd.android.cursor.item/vnd.qualerel.images";
        public static final String CONTENT_TYPE_IMAGES = "vnd.android.cursor.dir/vnd.qualerel.images";
        
        /**
         * Each key names only one edge of a square image; for example, 640x640 is stored as
         * "image640".
         */
        public static final String IMAGE_150x150 = "image150";
        public static final String IMAGE_200x200 = "image200";
        public static final String IMAGE_250x250 = "image250";
        public static final String IMAGE_640x640 = "image640";
        
        
		/**
		 * Type of the image
		 * <P>Type: TEXT</P>
		 */
		public static final String TYPE = "type";
		
		/**
		 * ProductID
		 * <P>Type: TEXT</P>
		 */
		public static final String PRODUCT_ID = "productID";
		
		private QualerelImages() {}
	}
	
	
	
	
	/**
	 * Columns in the authors table.
	 */
	public static final class QualerelAuthors implements BaseColumns {
		
		public static final Uri CONTENT_URI = Uri.parse("content://com.bokon.provider.QualerelDataProvider/riidrauthors");
        public static final String CONTENT_TYPE_SINGLE_AUTHOR = "vnd.android.cursor.item/vnd.qualerel.authors";
        public static final String CONTENT_TYPE_AUTHORS = "vnd.android.cursor.dir/vnd.qualerel.authors";
        
		/**
		 * About text of the entry
		 * <P>Type: TEXT</P>
		 */
		public static final String ABOUT = "about";
		
		/**
		 * Absolute URL of the entry
		 * <P>Type: TEXT</P>
		 */
		public static final String ABSOLUTE_URL = "absolute_url";
		
		/**
		 * Name of slug
		 * <P>Type: TEXT</P>
		 */
		public static final String SLUG = "slug";
		
		/**
		 * Name of the entry
		 * <P>Type: TEXT</P>
		 */
		public static final String NAME = "name";
		
		/**
		 * Resource URI
		 * <P>Type: TEXT</P>
		 */
		public static final String RESOURCE_URI  = "resource_uri";
		
		private QualerelAuthors() {}
	}

	/**
	 * Columns in the URLs table.
	 */
	public static final class QualerelURLs implements BaseColumns {
		
		public static final Uri CONTENT_URI = Uri.parse("content://com.bokon.provider.QualerelDataProvider/riidrurls");
        public static final String CONTENT_TYPE_SINGLE_URLS = "vnd.android.cursor.item/vnd.qualerel.urls";
        public static final String CONTENT_TYPE_URLS = "vnd.android.cursor.dir/vnd.qualerel.urls";
        
        /**
		 * Name of the entry
		 * <P>Type: TEXT</P>
		 */
		public static final String NAME = "name";
        
        /**
		 * URL of the entry
		 * <P>Type: TEXT</P>
		 */
		public static final String URL = "url";
		
		/**
		 * S3 key of the entry
		 * <P>Type: TEXT</P>
		 */
		public static final String S3_KEY = "s3_key";
		
		private QualerelURLs() {}
	}

	
	/**
	 * This table links rows of QualerelURLs to books through URL_ID and BOOK_ID. Its BOOK_ID is
	 * "book_id", not the "bookId" used by Bookmarks and QualerelProducts.
	 */
	public static final class QualerelBooksURLs implements BaseColumns {
		
		public static final Uri CONTENT_URI = Uri.parse("content://com.bokon.provider.QualerelDataProvider/riidrbooksurls");

        public static final String CONTENT_TYPE_URLS = "vnd.android.cursor.dir/vnd.qualerel.booksurls";

        /**
		 * Id of the URL
		 * <P>Type: TEXT</P>
		 */
		public static final String URL_ID = "url_id";
        
        /**
		 * Id of the book
		 * <P>Type: TEXT</P>
		 */
		public static final String BOOK_ID = "book_id";
		
		private QualerelBooksURLs() {}
	}

	
	/**
	 * Columns in the books table.
	 */
	public static final class QualerelBooks implements BaseColumns {
		
		/**
		 * QUALEREL_ID is "qualerelID" and DATE_CREATED is "created" here, which are not the names of the
		 * matching Books columns.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://com.bokon.provider.QualerelDataProvider/riidrbooks");
        public static final String CONTENT_TYPE_SINGLE_BOOKS = "vnd.android.cursor.item/vnd.qualerel.books";
        public static final String CONTENT_TYPE_BOOKS = "vnd.android.cursor.dir/vnd.qualerel.books";
        
        /**
		 * Name of the entry
		 * <P>Type: TEXT</P>
		 */
		public static final String NAME = "name";
        
        /**
		 * Qualerel id of the entry
		 * <P>Type: TEXT</P>
		 */
		public static final String QUALEREL_ID = "qualerelID";
        
        /**
		 * Creation date of the entry
		 * <P>Type: TEXT</P>
		 */
		public static final String DATE_CREATED = "created";


		/**
		 * Generic link to every resource that is reachable by rest-api
		 * <P>Type: TEXT</P>
		 */
		public static final String RESOURCE_URI = "resource_uri";
	
		private QualerelBooks() {}
	}

	
	
	/**
	 * Content URI and MIME types of the archive.
	 */
	public static final class QualerelArchive implements BaseColumns {
		
		/**
		 * This class defines no columns of its own, only the URI and MIME types. Its only column
		 * constants are _ID and _COUNT inherited from BaseColumns.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://com.bokon.provider.QualerelDataProvider/riidrarchive");
        public static final String CONTENT_TYPE_SINGLE_ARCHIVE = "vnd.android.cursor.item/vnd.qualerel.archive";
        public static final String CONTENT_TYPE_ARCHIVE = "vnd.android.cursor.dir/vnd.qualerel.archive";
        
		private QualerelArchive() {}
	}
	

	
	/**
	 * Columns in the archive database table.
	 */
	public static final class ArchiveItems implements BaseColumns {
		/**
		 * Column ID is "id", which is a separate column from the "_id" that BaseColumns supplies,
		 * so the two must not be swapped in a query. PROGRESS is documented here as an INTEGER,
		 * while Books.PROGRESS is a fraction from 0 to 1, so a value moved between the two tables
		 * needs converting. LAST_READ and CREATED are documented as TEXT, whereas the Books date
		 * columns are INTEGER.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://com.bokon.provider.QualerelDataProvider/archiveitems");

        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of
         * archive items.
         */
        public static final String CONTENT_TYPE_ARCHIVE_ITMES = "vnd.android.cursor.dir/vnd.qualerel.archiveitems";

		/**
		 * Type of the target book
		 * <P>Type: INTEGER</P>
		 */
		public static final String TARGET_TYPE = "target_type";
		
		/**
		 * Type of the book
		 * <P>Type: INTEGER</P>
		 */
		public static final String BOOK_TYPE = "book_type";
		
		/**
		 * The id of the book
		 * <P>Type: INTEGER</P>
		 */
		public static final String ID = "id";
		
		/**
		 * The name of the book
		 */
		public static final String NAME = "name";
		
		/**
		 * The label of the book
		 * <P>Type: TEXT</P>
		 */
		public static final String LABEL = "label";
				
		/**
		 * The resource uri of the book
		 * <P>Type: TEXT</P>
		 */
		public static final String RESOURCE_URI = "resource_uri";
		
		
		/**
		 * The product id of the book
		 * <P>Type: string</P>
		 */
		public static final String PRODUCT_ID = "product_id";
		
		/**
		 * The product format of the book
		 * <P>Type: TEXT</P>
		 */
		public static final String PRODUCT_FORMAT = "product_format";
		
		/**
		 * The DP format of the book
		 * <P>Type: TEXT</P>
		 */
		public static final String DP_FORMAT = "dp_format";
		
		/**
		 * Flag, if the item is the full book
		 * <P>Type: INTEGER</P>
		 */
		public static final String IS_FULL_BOOK = "isFullBook";
		
		/**
		 * The file size of the book
		 * <P>Type: INTEGER</P>
		 */
		public static final String FILE_SIZE = "file_size";
		
		/**
		 * The image resource uri of the book
		 */
		public static final String IMAGE_RESOURCE_URI = "image_resource_uri";

		
		/**
		 * Book URL for the HLS track, if streaming is allowed.
		 * <P>Type: TEXT</P>
		 */
		public static final String HLS_LINK = "hls_link";

        /**
         * The size of the HLS track for the book.
         * <P>Type: INTEGER</P>
         */
        public static final String HLS_SIZE = "hls_size";
        
        /**
         * The size of the MP3 track for the book.
         * <P>Type: INTEGER</P>
         */
        public static final String MP3_SIZE = "mp3_size";
        
		/**
		 * Book URL for the audio files as mp3.
		 * <P>Type: TEXT</P>
		 */
		public static final String MP3_LINK = "mp3_link";
        
        /**
         * Download url of the item
         * <P>
         * Type: TEXT
         * </P>
         */
        public static final String DOWNLOAD_URL = "download_url";
        
        /**
         * Progress of the item
         * <P>
         * Type: INTEGER
         * </P>
         */
        public static final String PROGRESS = "progress";
        
        /**
         * Last read time of the book in local archive
         * <P>
         * Type: TEXT
         * </P>
         */
        public static final String LAST_READ = "last_read";
        
        /**
         * Creation time of the book in local archive
         * <P>
         * Type: TEXT
         * </P>
         */
        public static final String CREATED = "created";
		
        /**
         * Value if chromecast is available / enabled => db value
         * <P>
         * Type: INT
         * </P>
         */
        public static final String CHROMECAST_ENABLED = "chromecast_enabled";
		
        /**
		 * Tracker Information
		 * <P>Type: TEXT</P>
		 */
		public static final String TRACKER_ID = "tracker_id";
		
		 /**
		 * Tracker Information
		 * <P>Type: TEXT</P>
		 */
		public static final String TRACKER_COLLECTION = "tracker_collection";
		 
		 /**
		 * Tracker Information
		 * <P>Type: TEXT</P>
		 */
		public static final String TRACKER_DATA = "tracker_data";
		
		private ArchiveItems() {}
	}
	
	/**
	 * Columns in the books to collection link database table.
	 */
	public static final class BooksCollection implements BaseColumns {
		
		public static final Uri CONTENT_URI = Uri.parse("content://com.bokon.provider.QualerelDataProvider/bookscollection");

        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of qualerel
         * books
         */
        public static final String BOOK_CONTENT_TYPE_COLLECTIONS = "vnd.android.cursor.dir/vnd.qualerel.bookscollection";
		
		/**
		 * The id of the book
		 * <P>Type: TEXT</P>
		 */
		public static final String BOOK_ID = "book_id";
		/**
		 * The column is named "resource_uri", the same as Collections.COLLECTION_RESOURCE_URI, so
		 * a query over both tables must qualify it with the table name.
		 */
		public static final String BOOK_COLLECTION_RESOURCE_URI = "resource_uri";
		
		private BooksCollection() {}
	}
	
	
	/**
	 * Columns in the collections database table.
	 */
	public static final class Collections implements BaseColumns{
		
		/**
		 * None of the COLLECTION_ prefixes appear in the stored names; COLLECTION_NAME is the
		 * column "name". Use the constants in selections instead of rebuilding names from them.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://com.bokon.provider.QualerelDataProvider/collections");

        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of qualerel
         * collections
         */
        public static final String CONTENT_TYPE_COLLECTIONS = "vnd.android.cursor.dir/vnd.qualerel.collections";

		
		public static final String COLLECTION_CAN_EDIT = "can_edit";
		public static final String COLLECTION_CAN_DELETE = "can_delete";
		
        public static final String COLLECTION_RESOURCE_URI = "resource_uri";
		public static final String COLLECTION_IS_PUBLIC = "is_public";
		
		public static final String COLLECTION_NAME = "name";
		public static final String COLLECTION_LABEL = "label";
		
		public static final String COLLECTION_IMAGE_URI = "image_uri";
		
		/**
		 * The column is just "modified"; the COLLECTION_IMAGE_ prefix of the constant is not part
		 * of the stored name.
		 */
		public static final String COLLECTION_IMAGE_MODIFIED = "modified";
		
		/**
		 * Needed when fetching a cover from qualerel media.
		 */
		public static final String COLLECTION_PUBLIC_URL = "public_url";

		public static final String COLLECTION_ORDERING = "ordering";

		public static final String COLLECTION_EMPTY_MESSAGE = "empty_message";
		
		public static final String COLLECTION_SLUG = "slug";
		
		public static final String COLLECTION_LINK_PATH = "link_path";
	
		private Collections() {}
	}

	private ReaderDataCommon() {
		// Cannot be instantiated.
	}

	
}
