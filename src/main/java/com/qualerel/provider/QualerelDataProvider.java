/*
 * Exposes a SQLite database of books, bookmarks, catalogue products, authors, images, formats,
 * collections and archive items to other components through Android's ContentProvider interface.
 * Each call first maps its Uri to an integer code with the static UriMatcher, then picks the table
 * and, for "#" paths, an extra id condition; query, insert, delete and update all share the one
 * DatabaseHelper created in onCreate. DatabaseHelper owns the schema: it builds fourteen tables on
 * a fresh install and walks a numbered chain of migrations when the stored version is lower than
 * 31, rebuilding everything if a step throws. Book rows get extra checks through validateFileURL
 * and validateFileFormat before they reach the database. Inserts notify the new row's Uri, and
 * deletes and updates notify the request Uri, so cursors returned by query, which register for
 * their Uri, learn that data changed.
 */
package com.qualerel.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.qualerel.data.ReaderDataCommon;

import java.io.File;

import timber.log.Timber;

/**
 * Tables are reached only through the matched Uri codes below; a path that matches nothing makes
 * query, getType, insert and delete throw IllegalArgumentException, while update returns 0 for it.
 */
public class QualerelDataProvider extends ContentProvider {
    /**
     * Every registered path hangs off this authority, so a Uri's authority must equal it exactly
     * for sUriMatcher to return anything other than NO_MATCH.
     */
    public static final String AUTHORITY = "com.bokon.provider.QualerelDataProvider";

    /**
     * Table names used by the query, insert, delete, update and clear code; they must agree with
     * the names inside DatabaseHelper's CREATE and DROP statements, which spell the names out
     * literally instead of using these constants.
     */
    private static final String BOOKS_TABLE_NAME = "books";
    private static final String BOOKMARKS_TABLE_NAME = "bookmarks";
    private static final String QUALEREL_ARCHIVE_TABLE_NAME = "qualerelArchive";
    private static final String QUALEREL_BOOKS_TABLE_NAME = "qualerelBooks";
    private static final String ARCHIVE_ITEMS_TABLE_NAME = "archiveitems";
    /**
     * These three names are public, unlike their neighbours, so code outside this class can refer
     * to these tables directly.
     */
    public static final String QUALEREL_URLS_TABLE_NAME= "qualerelUrls";
    public static final String QUALEREL_BOOK_URL_BRIDGE_NAME = "riidrbookUrlBridge";
    private static final String QUALEREL_AUTHORS_NAME = "riidrauthors";
    private static final String QUALEREL_IMAGES_NAME = "riidrimages";
    public static final String QUALEREL_PRODUCTS_NAME = "riidrproducts";
    private static final String QUALEREL_PRODUCT_AUTHOR_BRIDGE_NAME = "riidrproductauthor";
    private static final String QUALEREL_PRODUCT_FORMATS_NAME = "riidrformats";
    private static final String QUALEREL_COLLECTIONS_TABLE_NAME = "collections";
    private static final String QUALEREL_BOOKS_COLLECTION_TABLE_NAME = "bookscollection";

    /**
     * File name handed to SQLiteOpenHelper; every helper instance built with it opens the same
     * database file.
     */
    private static final String DATABASE_NAME = "dlreader.db";

    /**
     * Version the helper compares with the one stored in the file; raising it makes
     * SQLiteOpenHelper call onUpgrade, and onUpgrade treats any end value of its chain other than
     * this number as failure, so each increase needs a matching step in that chain.
     */
    private static final int DATABASE_VERSION = 31;

    /**
     * Codes returned by sUriMatcher; plain codes address a whole table and the _ID codes a row
     * named by a numeric path segment. Every switch in this class dispatches on these values, so
     * they must stay distinct from each other and from UriMatcher.NO_MATCH, which is -1.
     */
    private static final int BOOKS = 1;
    private static final int BOOK_ID = 2;
    private static final int BOOKMARKS = 3;
    private static final int BOOKMARKS_ID = 4;
    private static final int ARCHIVE = 5;
    private static final int ARCHIVE_ID = 6;
    private static final int QUALEREL_BOOKS = 7;
    private static final int QUALEREL_BOOK_ID = 8;
    private static final int QUALEREL_URLS = 9;
    private static final int QUALEREL_URL_ID = 10;
    private static final int QUALEREL_BOOKSURLS = 11;
    private static final int QUALEREL_AUTHORS = 12;
    private static final int QUALEREL_AUTHOR_ID = 13;
    private static final int QUALEREL_IMAGES = 14;
    private static final int QUALEREL_IMAGES_ID = 15;
    private static final int QUALEREL_PRODUCTS = 16;
    private static final int QUALEREL_PRODUCT_ID = 17;
    private static final int QUALEREL_PRODUCTAUTHORS = 18;
    private static final int QUALEREL_PRODUCTFORMATS = 19;
    /**
     * These two codes are registered for the same path pattern, and every switch here handles them
     * in one shared case, so results do not depend on which of the two the matcher reports.
     */
    private static final int BOOKMARKS_ID_HIGHLIGHT = 20;
    private static final int BOOKMARKS_ID_BOOKMARK = 21;
    private static final int QUALEREL_COLLECTIONS = 22;
    private static final int QUALEREL_BOOKS_COLLECTION = 23;
    private static final int ARCHIVE_ITEMS = 24;
    private static final int ARCHIVE_ITEMS_ID = 25;

    /**
     * Shared by all instances; filled once in the static initializer before any provider method
     * can run, and only read afterwards by query, getType, insert, delete and update.
     */
    private static final UriMatcher sUriMatcher;

    /**
     * Set in onCreate and used by every data method without a null check, relying on the framework
     * calling onCreate before it dispatches any request.
     */
    private DatabaseHelper mOpenHelper;

    static {
        // NO_MATCH becomes the code of the root node, so any Uri not added below yields it and
        // falls to the default branches.
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        // In these patterns '#' matches one segment of digits and '*' any single segment, so
        // books/42 gives BOOK_ID while books/abc matches nothing at all.
        sUriMatcher.addURI(AUTHORITY, "books", BOOKS);
        sUriMatcher.addURI(AUTHORITY, "books/#", BOOK_ID);
        sUriMatcher.addURI(AUTHORITY, "bookmarks", BOOKMARKS);
        // For bookmarks/# the number is read as a book id by query but as a bookmark _id by delete
        // and update.
        sUriMatcher.addURI(AUTHORITY, "bookmarks/#", BOOKMARKS_ID);

        // bookmarks/<number>/<filter>, where query reads the third segment as annotation or
        // bookmark to split highlights from plain bookmarks.
        sUriMatcher.addURI(AUTHORITY, "bookmarks/#/*", BOOKMARKS_ID_HIGHLIGHT);
        // Reuses the pattern just registered; query and getType treat both codes alike, insert and
        // delete reject both, and update returns 0 for them.
        sUriMatcher.addURI(AUTHORITY, "bookmarks/#/*", BOOKMARKS_ID_BOOKMARK);

        // The riidrarchive and riidrarchiveitems paths are registered with the same codes, so both
        // address the qualerelArchive table.
        sUriMatcher.addURI(AUTHORITY, "riidrarchive", ARCHIVE);
        sUriMatcher.addURI(AUTHORITY, "riidrarchive/#", ARCHIVE_ID);
        sUriMatcher.addURI(AUTHORITY, "riidrarchiveitems", ARCHIVE);
        sUriMatcher.addURI(AUTHORITY, "riidrarchiveitems/#", ARCHIVE_ID);
        // The catalogue paths use the riidr prefix while the tables are named partly qualerel and
        // partly riidr, so each code is mapped to its table explicitly in query, insert and
        // delete.
        sUriMatcher.addURI(AUTHORITY, "riidrbooks", QUALEREL_BOOKS);
        sUriMatcher.addURI(AUTHORITY, "riidrbooks/#", QUALEREL_BOOK_ID);
        sUriMatcher.addURI(AUTHORITY, "riidrurls", QUALEREL_URLS);
        sUriMatcher.addURI(AUTHORITY, "riidrurls/#", QUALEREL_URL_ID);
        // The book-URL bridge and the product-author bridge have no '#' form, so single rows there
        // are reachable only through selection arguments.
        sUriMatcher.addURI(AUTHORITY, "riidrbooksurls", QUALEREL_BOOKSURLS);
        sUriMatcher.addURI(AUTHORITY, "riidrauthors", QUALEREL_AUTHORS);
        sUriMatcher.addURI(AUTHORITY, "riidrauthors/#", QUALEREL_AUTHOR_ID);
        sUriMatcher.addURI(AUTHORITY, "riidrimages", QUALEREL_IMAGES);
        sUriMatcher.addURI(AUTHORITY, "riidrimages/#", QUALEREL_IMAGES_ID);
        sUriMatcher.addURI(AUTHORITY, "riidrproducts", QUALEREL_PRODUCTS);
        sUriMatcher.addURI(AUTHORITY, "riidrproducts/#", QUALEREL_PRODUCT_ID);
        sUriMatcher.addURI(AUTHORITY, "riidrproductsauthors", QUALEREL_PRODUCTAUTHORS);
        sUriMatcher.addURI(AUTHORITY, "riidrproductformats", QUALEREL_PRODUCTFORMATS);
        // collections, bookscollection and archiveitems are registered only as whole-table paths;
        // archiveitems here reaches the archiveitems table, unlike riidrarchiveitems above, which
        // reaches qualerelArchive.
        sUriMatcher.addURI(AUTHORITY, "collections", QUALEREL_COLLECTIONS);
        sUriMatcher.addURI(AUTHORITY, "bookscollection", QUALEREL_BOOKS_COLLECTION);
        sUriMatcher.addURI(AUTHORITY, "archiveitems", ARCHIVE_ITEMS);
    }

    /**
     * Rejects a book whose file_url does not name an existing file; insert calls it before any
     * defaults are filled in, while update never calls it.
     */
    private static void validateFileURL(File fileURL) {
        if (!fileURL.exists()) { throw new IllegalArgumentException("Book file URL does not exist: " + fileURL.toString()); }
    }

    /**
     * Accepts a path only if, compared case-insensitively, it ends in .epub, .pdf or .acsm; an
     * .acsm path also needs a format of exactly application/epub+zip or application/pdf, while
     * .epub and .pdf paths accept any format string. For example ('application/pdf', 'Book.ACSM')
     * and ('text/plain', 'a.pdf') pass, while ('application/vnd.adobe.adept+xml', 'a.acsm') and
     * anything with 'a.mobi' throw IllegalArgumentException.
     */
    private static void validateFileFormat(String format, String fileURL) {
        // Lowercasing lets names such as NOVEL.EPUB pass the suffix checks.
        Boolean isEpub = fileURL.toLowerCase().endsWith(".epub");
        Boolean isPdf = fileURL.toLowerCase().endsWith(".pdf");
        Boolean isAcsm = fileURL.toLowerCase().endsWith(".acsm");

        // This first check rejects any other suffix whatever format is supplied.
        if (!isEpub && !isPdf && !isAcsm) { throw new IllegalArgumentException("File type not supported for file: " + fileURL); }

        // Runs only for .acsm names; the format must match exactly, including letter case, since
        // equals rather than equalsIgnoreCase is used.
        if (isAcsm && (!format.equals("application/epub+zip") && !format.equals("application/pdf")))
            throw new IllegalArgumentException("File format " + format + " is not supported. The original file is " + fileURL);
    }

    /**
     * Wraps SQLiteOpenHelper for the dlreader.db file: onCreate builds the fourteen tables from
     * the CREATE strings, onUpgrade migrates step by step from older versions, and clear empties
     * every table without dropping it. Being public and static, it can be instantiated outside the
     * provider against the same file.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * One row per book file; UNIQUE(file_url) makes a second insert of the same path fail,
         * which db.insert reports as -1 and the provider's insert turns into SQLException. Apart
         * from file_url, which insert requires, each NOT NULL column here is filled by insert when
         * the caller leaves it out, with dc_title and dc_format derived from the file name.
         */
        private static final String CREATE_BOOKS_TABLE = "CREATE TABLE books (_id INTEGER PRIMARY KEY AUTOINCREMENT,dc_title TEXT NOT NULL,dc_creator TEXT,dc_publisher TEXT,"
                + "dc_format TEXT NOT NULL,dc_language TEXT,dc_description TEXT,dc_identifier TEXT,file_url TEXT NOT NULL,thumbnail_url TEXT,"
                + "date_last_read INTEGER NOT NULL,location_last_read TEXT,password_required INTEGER NOT NULL,needs_fulfillment INTEGER NOT NULL,"
                + "has_drm INTEGER NOT NULL,has_errors INTEGER NOT NULL,fulfillment_error TEXT,zoom_level FLOAT,pan_x INTEGER,pan_y INTEGER,"
                + "reflow_enabled INTEGER,qualerel_id INTEGER,status_book_type INTEGER NOT NULL,date_of_creation_in_personal_library LONG NOT NULL,"
                + "product_format TEXT NOT NULL,include_in_unlimited INTEGER,include_in_flatrate INTEGER,tracker_data TEXT,tracker_id TEXT,"
                + "tracker_collection TEXT,hls_link TEXT,mp3_link TEXT,hls_size INTEGER DEFAULT 0,mp3_size INTEGER DEFAULT 0,"
                + "total_pages_or_seconds INTEGER,length_seconds TEXT,last_read_page_or_second INTEGER,data_should_sync INTEGER,"
                + "rating_for_the_book INTEGER DEFAULT 0,rating_date LONG,archive_id INTEGER,last_read_infos_should_sync INTEGER,"
                + "rating_comment_for_the_book TEXT,enabled_chromecast INTEGER DEFAULT 0,progress DOUBLE DEFAULT 0, UNIQUE(file_url));";

        private static final String CREATE_BOOKMARKS_TABLE = "CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY AUTOINCREMENT,server_id INTEGER DEFAULT -1,"
                + "structure_type INTEGER,bookId INTEGER,location TEXT,pageNo INTEGER,qualerel_id INTEGER,bookmark_type TEXT,start_location TEXT,"
                + "end_location TEXT,color TEXT,content TEXT,product_format TEXT,date_last_modified INTEGER,note TEXT,text TEXT,"
                + "bookmark_should_sync INTEGER DEFAULT 0);";

        /**
         * Holds nothing but an integer key, so any other column in the ContentValues given to
         * insert makes that insert fail and end in SQLException.
         */
        private static final String CREATE_QUALEREL_ARCHIVE_TABLE = "CREATE TABLE qualerelArchive (_id INTEGER PRIMARY KEY);";

        private static final String CREATE_QUALEREL_BOOKS_TABLE = "CREATE TABLE qualerelBooks (_id INTEGER PRIMARY KEY,name TEXT,created TEXT,resource_uri TEXT);";

        private static final String CREATE_QUALEREL_URLS_TABLE = "CREATE TABLE qualerelUrls (_id INTEGER PRIMARY KEY,name TEXT,url TEXT,s3_key TEXT);";

        /**
         * Composite key on (book_id, url_id), so the same pair cannot be stored twice; with no
         * INTEGER PRIMARY KEY, the id that insert appends to its Uri is SQLite's internal rowid.
         */
        private static final String CREATE_QUALEREL_BOOK_URL_BRIDGE_TABLE = "CREATE TABLE riidrbookUrlBridge ( book_id INTEGER, url_id INTEGER, PRIMARY KEY( book_id, url_id) );";

        /**
         * Keyed by absolute_url rather than an integer, so query's riidrauthors/# path matches on
         * the hidden rowid, which is also the id insert returns in its Uri.
         */
        private static final String CREATE_QUALEREL_AUTHORS_TABLE = "CREATE TABLE riidrauthors (absolute_url STRING PRIMARY KEY,name TEXT,about TEXT,slug TEXT,resource_uri TEXT );";

        /**
         * SQLite accepts a foreign key naming riidrproducts even though onCreate creates that
         * table afterwards, because references are resolved only when rows are written.
         */
        private static final String CREATE_QUALEREL_IMAGES_TABLE = "CREATE TABLE riidrimages (_id INTEGER PRIMARY KEY,resource_uri TEXT,productID INTEGER,"
                + " FOREIGN KEY(productID) REFERENCES riidrproducts(_id) );";

        private static final String CREATE_QUALEREL_PRODUCTS_TABLE = "CREATE TABLE riidrproducts (_id INTEGER PRIMARY KEY,series TEXT,producer_slug TEXT,"
                + "rating_score INTEGER,series_part_number TEXT,book_type TEXT,created TEXT,description TEXT,name TEXT,subtitle TEXT,producer TEXT,"
                + "resource_uri TEXT,slug TEXT,language TEXT,published TEXT,bookId INTEGER,include_in_unlimited INTEGER,include_in_flatrate INTEGER,"
                + "tracker_data TEXT,tracker_id TEXT,tracker_collection TEXT,audio_formats TEXT,length_seconds INTEGER );";

        /**
         * Composite key on (product_id, absolute_url) links products to riidrauthors rows by that
         * table's text key.
         */
        private static final String CREATE_QUALEREL_PRODUCT_AUTHOR_BRIDGE_TABLE = "CREATE TABLE riidrproductauthor ( product_id INTEGER, absolute_url STRING,"
                + " PRIMARY KEY( product_id, absolute_url) );";

        /**
         * Format rows point at their product through product_id; insert fills no defaults for
         * them.
         */
        private static final String CREATE_QUALEREL_FORMATS_TABLE = "CREATE TABLE riidrformats (_id INTEGER PRIMARY KEY,dp_drm TEXT,dp_format TEXT,identifier TEXT,"
                + "identifier_type TEXT,price TEXT,price_currency TEXT,resource_uri TEXT,qualerel_id INTEGER,sample_url TEXT,product_id INTEGER,"
                + "FOREIGN KEY (product_id) REFERENCES riidrproducts(_id) );";

        /**
         * slug is NOT NULL UNIQUE, so a second collection with an existing slug fails and reaches
         * the SQLException at the end of insert; name, public_url and resource_uri must also be
         * supplied since insert fills no defaults for this table.
         */
        private static final String CREATE_QUALEREL_COLLECTIONS_TABLE = "CREATE TABLE collections (_id INTEGER PRIMARY KEY AUTOINCREMENT,slug TEXT NOT NULL UNIQUE,"
                + "is_public INTEGER,name TEXT NOT NULL,public_url TEXT NOT NULL,resource_uri TEXT NOT NULL,image_uri TEXT,modified TEXT,"
                + "empty_message TEXT,ordering INTEGER,can_delete INTEGER DEFAULT 0,can_edit INTEGER DEFAULT 0,label TEXT,link_path TEXT);";

        /**
         * resource_uri and book_id are both required; the schema does not stop the same pair from
         * being stored more than once.
         */
        private static final String CREATE_QUALEREL_BOOKS_COLLECTION_TABLE = "CREATE TABLE bookscollection (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "resource_uri TEXT NOT NULL,book_id INTEGER NOT NULL);";

        /**
         * Version 31 is handed to the base class, which calls onCreate when the file has no schema
         * yet and onUpgrade when its stored version is lower.
         */
        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs once for a new file, inside the transaction SQLiteOpenHelper opens, so a
            // failing statement leaves no half-built schema. This list must stay in step with
            // dropAllTables and clear, since onUpgrade's fallback drops with one and rebuilds with
            // the other.
            db.execSQL(CREATE_BOOKS_TABLE);
            db.execSQL(CREATE_BOOKMARKS_TABLE);
            db.execSQL(CREATE_QUALEREL_ARCHIVE_TABLE);
            db.execSQL(CREATE_QUALEREL_BOOKS_TABLE);
            db.execSQL(CREATE_QUALEREL_URLS_TABLE);
            db.execSQL(CREATE_QUALEREL_BOOK_URL_BRIDGE_TABLE);
            db.execSQL(CREATE_QUALEREL_AUTHORS_TABLE);
            db.execSQL(CREATE_QUALEREL_IMAGES_TABLE);
            db.execSQL(CREATE_QUALEREL_PRODUCTS_TABLE);
            db.execSQL(CREATE_QUALEREL_PRODUCT_AUTHOR_BRIDGE_TABLE);
            db.execSQL(CREATE_QUALEREL_FORMATS_TABLE);
            db.execSQL(CREATE_QUALEREL_COLLECTIONS_TABLE);
            db.execSQL(CREATE_QUALEREL_BOOKS_COLLECTION_TABLE);
            db.execSQL(ARCHIVE_ITEMS_TABLE);
        }

        /**
         * Keyed by id declared LONG PRIMARY KEY; only the exact type INTEGER makes a key an alias
         * of rowid in SQLite, so the id in the Uri returned by insert is the internal rowid, not
         * this column. A duplicate id violates the key and, with the CONFLICT_FAIL insert used for
         * this table, ends the insert with an exception.
         */
        private static final String ARCHIVE_ITEMS_TABLE ="CREATE TABLE archiveitems (id LONG PRIMARY KEY NOT NULL,product_id LONG,name TEXT,created TEXT,"
                +"download_url TEXT,last_read TEXT,label TEXT,file_size TEXT,dp_format TEXT,book_type TEXT,tracker_id TEXT,tracker_collection TEXT,"
                +"tracker_data TEXT,resource_uri TEXT,image_resource_uri TEXT,product_format TEXT,isFullBook INTEGER DEFAULT 0,target_type TEXT,"
                +"mp3_size INTEGER DEFAULT 0,hls_size INTEGER DEFAULT 0,hls_link TEXT,mp3_link TEXT,chromecast_enabled INTEGER DEFAULT 0,"
                +"progress DOUBLE DEFAULT 0);";

        /**
         * Drops the same fourteen tables onCreate builds; IF EXISTS lets it run on a half-migrated
         * schema without failing on a table that an older version never had.
         */
        private void dropAllTables(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS books");
            db.execSQL("DROP TABLE IF EXISTS bookmarks");
            db.execSQL("DROP TABLE IF EXISTS qualerelArchive");
            db.execSQL("DROP TABLE IF EXISTS qualerelBooks");
            db.execSQL("DROP TABLE IF EXISTS qualerelUrls");
            db.execSQL("DROP TABLE IF EXISTS riidrbookUrlBridge");
            db.execSQL("DROP TABLE IF EXISTS riidrauthors");
            db.execSQL("DROP TABLE IF EXISTS riidrimages");
            db.execSQL("DROP TABLE IF EXISTS riidrproducts");
            db.execSQL("DROP TABLE IF EXISTS riidrproductauthor");
            db.execSQL("DROP TABLE IF EXISTS riidrformats");
            db.execSQL("DROP TABLE IF EXISTS collections");
            db.execSQL("DROP TABLE IF EXISTS bookscollection");
            db.execSQL("DROP TABLE IF EXISTS archiveitems");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Timber.w("Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");

            // The notes table is dropped on every upgrade, whatever the starting version, and is
            // not part of the current schema.
            db.execSQL("DROP TABLE IF EXISTS notes");

            // Each step only runs if all previous steps succeeded
            int oldV = oldVersion;

            // Each block runs only when oldV equals its own starting version, so an upgrade from
            // 22 skips every block before it. A step that throws is logged and leaves oldV
            // unchanged, and since no later block tests that number, the rest of the chain is
            // passed over. Statements of a failed step that did succeed are not undone here, as
            // the exception is caught.
            if (oldV == 1) {
                try {
                    upgradeOneToTwo(db);
                    oldV++;
                } catch (Exception e) {
                    Timber.e(e);
                }
            }

            if (oldV == 2) {
                try {
                    upgradeTwoToThree(db);
                    oldV++;
                } catch (Exception e) {
                    Timber.e(e);
                }
            }

            if (oldV == 3) {
                try {
                    upgradeThreeToFour(db);
                    oldV++;
                } catch (Exception e) {
                    Timber.e(e);
                }
            }

            if (oldV == 4) {
                try {
                    upgradeFourToFive(db);
                    oldV++;
                } catch (Exception e) {
                    Timber.e(e);
                }
            }

            if (oldV == 5) {
                try {
                    upgradeFiveToSix(db);
                    oldV++;
                } catch (Exception e) {
                    Timber.e(e);
                }
            }

            if (oldV == 6) {
                try {
                    upgradeSixToSeven(db);
                    oldV++;
                } catch (Exception e) {
                    Timber.e(e);
                }
            }

            if (oldV == 7) {
                try {
                    upgradeSevenToEight(db);
                    oldV++;
                } catch (Exception e) {
                    Timber.e(e);
                }
            }

            if (oldV == 8) {
                try {
                    upgradeEightToNine(db);
                    oldV++;
                } catch (Exception e) {
                    Timber.e(e);
                }
            }

            if (oldV == 9) {
                try {
                    upgradeNineToTen(db);
                    oldV++;
                } catch (Exception e) {
                    Timber.e(e);
                }
            }

            if (oldV == 10) {
                try {
                    upgradeTenToEleven(db);
                    oldV++;
                } catch (Exception e) {
                    Timber.e(e);
                }
            }

            if (oldV == 11) {
                try {
                    upgradeElevenToTwelve(db);
                    oldV++;
                } catch (Exception e) {
                    Timber.e(e);
                }
            }

            if (oldV == 12) {
                try {
                    upgradeTwelveToThirteen(db);
                    oldV++;
                } catch (Exception e) {
                    Timber.e(e);
                }
            }

            if (oldV == 13) {
                try {
                    upgradeThirteenToFourteen(db);
                    oldV++;
                } catch (Exception e) {
                    Timber.e(e);
                }
            }

            if (oldV == 14) {
                try {
                    upgradeFourteenToFifteen(db);
                    oldV++;
                } catch (Exception e) {
                    Timber.e(e);
                }
            }

            if (oldV == 15) {
                try {
                    upgradeFifteenToSixteen(db);
                    oldV++;
                } catch (Exception e) {
                    Timber.e(e);
                }
            }

            if (oldV == 16) {
                try {
                    upgradeSixteenToSeventeen(db);
                    oldV++;
                } catch (Exception e) {
                    Timber.e(e);
                }
            }

            if (oldV == 17) {
                try {
                    upgradeSeventeenToEighteen(db);
                    oldV++;
                } catch (Exception e) {
                    Timber.e(e);
                }
            }

            if (oldV == 18) {
                try {
                    upgradeEighteenToNineteen(db);
                    oldV++;
                } catch (Exception e) {
                    Timber.e(e);
                }
            }

            if (oldV == 19) {
                try {
                    upgradeNineteenToTwenty(db);
                    oldV++;
                } catch (Exception e) {
                    Timber.e(e);
                }
            }

            if (oldV == 20) {
                try {
                    upgradeTwentyToTwentyone(db);
                    oldV++;
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
            if (oldV == 21) {
                try {
                    upgradeTwentyoneToTwentytwo(db);
                    oldV++;
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
            if (oldV == 22) {
                try {
                    upgradeTwentyTwoTwentyThree(db);
                    oldV++;
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
            if (oldV == 23) {
                try {
                    upgradeTwentyThreeTwentyFour(db);
                    oldV++;
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
            if (oldV == 24) {
                try {
                    upgradeTwentyFourTwentyFive(db);
                    oldV++;
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
            if (oldV == 25) {
                try {
                    upgradeTwentyFiveTwentySix(db);
                    oldV++;
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
            if (oldV == 26) {
                try {
                    upgradeTwentySixTwentySeven(db);
                    oldV++;
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
            if (oldV == 27) {
                try {
                    upgradeTwentySevenToTwentyEight(db);
                    oldV++;
                } catch (Exception e) {
                    Timber.e(e);
                }
            }

            if (oldV == 28) {
                try {
                    upgradeTwentyEightToTwentyNine(db);
                    oldV++;
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
            if (oldV == 29) {
                try {
                    upgradeTwentyNineToThirty(db);
                    oldV++;
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
            if (oldV == 30) {
                try {
                    updateThirtyToThirtyOne(db);
                    oldV++;
                } catch (Exception e) {
                    Timber.e(e);
                }
            }

            // Reached with oldV below 31 only after some step threw; for example if the step from
            // 23 fails, oldV stays 23 and every table is dropped and rebuilt empty, losing all
            // rows. After a clean chain from any version between 1 and 30, oldV ends at 31 and
            // nothing is dropped.
            if (oldV != DATABASE_VERSION) {
                Timber.e(">>>> db upgrade failed; dropping tables and recreating the database oldVersion:"+oldVersion+" DATABASE_VERSION:"+DATABASE_VERSION);
                dropAllTables(db);
                // onCreate reruns the full CREATE list, so the rebuilt file matches the schema a
                // fresh install gets.
                onCreate(db);
            }
        }

        /**
         * Defaults give rows already present a zoom_level of 1.0 and pan values of 0 rather than
         * NULL.
         */
        private void upgradeOneToTwo(SQLiteDatabase db) {
            db.execSQL("ALTER TABLE books ADD COLUMN zoom_level FLOAT DEFAULT 1.0;");
            db.execSQL("ALTER TABLE books ADD COLUMN pan_x INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE books ADD COLUMN pan_y INTEGER DEFAULT 0;");
        }

        private void upgradeTwoToThree(SQLiteDatabase db) {
            db.execSQL("ALTER TABLE books ADD COLUMN reflow_enabled INTEGER DEFAULT 0;");
        }

        private void upgradeThreeToFour(SQLiteDatabase db) {
            db.execSQL(CREATE_BOOKMARKS_TABLE);
        }

        /**
         * Creates the catalogue tables in one step; riidrformats follows in the next step and the
         * collection tables in a later one.
         */
        private void upgradeFourToFive(SQLiteDatabase db) {
            db.execSQL(CREATE_QUALEREL_ARCHIVE_TABLE);
            db.execSQL(CREATE_QUALEREL_BOOKS_TABLE);
            db.execSQL(CREATE_QUALEREL_URLS_TABLE);
            db.execSQL(CREATE_QUALEREL_BOOK_URL_BRIDGE_TABLE);
            db.execSQL(CREATE_QUALEREL_AUTHORS_TABLE);
            db.execSQL(CREATE_QUALEREL_IMAGES_TABLE);
            db.execSQL(CREATE_QUALEREL_PRODUCTS_TABLE);
            db.execSQL(CREATE_QUALEREL_PRODUCT_AUTHOR_BRIDGE_TABLE);
        }

        /**
         * Adds qualerel_id to books and creates riidrformats; if either statement throws,
         * onUpgrade stops the chain here.
         */
        private void upgradeFiveToSix(SQLiteDatabase db) {
            db.execSQL("ALTER TABLE books ADD COLUMN qualerel_id INTEGER;");
            db.execSQL(CREATE_QUALEREL_FORMATS_TABLE);
        }

        private void upgradeSixToSeven(SQLiteDatabase db) {
            db.execSQL("ALTER TABLE bookmarks ADD COLUMN bookmark_type TEXT;");
            db.execSQL("ALTER TABLE bookmarks ADD COLUMN start_location TEXT;");
            db.execSQL("ALTER TABLE bookmarks ADD COLUMN end_location TEXT;");
            db.execSQL("ALTER TABLE bookmarks ADD COLUMN color TEXT;");
            db.execSQL("ALTER TABLE bookmarks ADD COLUMN content TEXT;");
            db.execSQL("ALTER TABLE bookmarks ADD COLUMN date_last_modified INTEGER;");
            db.execSQL("ALTER TABLE bookmarks ADD COLUMN note TEXT;");
        }

        /**
         * Adds two image columns; upgradeTwentyFiveTwentySix later drops riidrimages and recreates
         * it from CREATE_QUALEREL_IMAGES_TABLE, which does not contain them.
         */
        private void upgradeSevenToEight(SQLiteDatabase db) {
            db.execSQL("ALTER TABLE riidrimages ADD COLUMN image250 TEXT;");
            db.execSQL("ALTER TABLE riidrimages ADD COLUMN image640 TEXT;");
        }

        /**
         * SQLite's ALTER TABLE cannot add a NOT NULL column without a non-null default, so these
         * columns are added nullable although CREATE_BOOKS_TABLE declares them NOT NULL; upgraded
         * files keep the looser constraint.
         */
        private void upgradeEightToNine(SQLiteDatabase db) {
            db.execSQL("ALTER TABLE books ADD COLUMN status_book_type INTEGER;");
            db.execSQL("ALTER TABLE books ADD COLUMN date_of_creation_in_personal_library LONG;");

        }

        private void upgradeNineToTen(SQLiteDatabase db) {
            db.execSQL("ALTER TABLE books ADD COLUMN product_format TEXT;");
        }

        private void upgradeTenToEleven(SQLiteDatabase db) {
            db.execSQL(CREATE_QUALEREL_COLLECTIONS_TABLE);
            db.execSQL(CREATE_QUALEREL_BOOKS_COLLECTION_TABLE);
        }

        /**
         * riidrproducts gets defaults of 0 while the books columns start as NULL on existing rows;
         * for new books insert writes '0' when the caller omits them.
         */
        private void upgradeElevenToTwelve(SQLiteDatabase db) {
            db.execSQL("ALTER TABLE riidrproducts ADD COLUMN include_in_unlimited INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE riidrproducts ADD COLUMN include_in_flatrate INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE books ADD COLUMN include_in_unlimited INTEGER;");
            db.execSQL("ALTER TABLE books ADD COLUMN include_in_flatrate INTEGER;");
        }

        /**
         * No statements, but the method still has to be called so that oldV moves from 12 to 13
         * and the later blocks run.
         */
        private void upgradeTwelveToThirteen(SQLiteDatabase db)
        {
            // No schema changes in this version.
        }

        private void upgradeThirteenToFourteen(SQLiteDatabase db) {
            db.execSQL("ALTER TABLE books ADD COLUMN tracker_data TEXT;");
            db.execSQL("ALTER TABLE books ADD COLUMN tracker_id TEXT;");
            db.execSQL("ALTER TABLE riidrproducts ADD COLUMN tracker_data TEXT;");
            db.execSQL("ALTER TABLE riidrproducts ADD COLUMN tracker_id TEXT;");
        }

        private void upgradeFourteenToFifteen(SQLiteDatabase db)
        {
            // Defaults of 0 give existing books a known starting point for both counters instead
            // of NULL.
            db.execSQL("ALTER TABLE books ADD COLUMN total_pages_or_seconds INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE books ADD COLUMN last_read_page_or_second INTEGER DEFAULT 0;");
        }

        private void upgradeFifteenToSixteen(SQLiteDatabase db)
        {
            db.execSQL("ALTER TABLE collections ADD COLUMN empty_message TEXT;");
            // Existing collections get ordering 3 and can_delete and can_edit 0, whereas the
            // CREATE string gives ordering no default, so rows in a fresh table get NULL unless it
            // is supplied.
            db.execSQL("ALTER TABLE collections ADD COLUMN ordering INTEGER DEFAULT 3;");
            db.execSQL("ALTER TABLE collections ADD COLUMN can_delete INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE collections ADD COLUMN can_edit INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE collections ADD COLUMN label TEXT;");
            db.execSQL("ALTER TABLE collections ADD COLUMN link_path TEXT;");
        }

        private void upgradeSixteenToSeventeen(SQLiteDatabase db)
        {
            // Existing books get 0 for the sync flag and rating, and 0 for rating_date, which the
            // fresh CREATE string leaves without a default.
            db.execSQL("ALTER TABLE books ADD COLUMN data_should_sync INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE books ADD COLUMN rating_for_the_book INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE books ADD COLUMN rating_date LONG DEFAULT 0;");
        }

        private void upgradeSeventeenToEighteen(SQLiteDatabase db)
        {
            // Existing books get archive_id 0; in a fresh table the column has no default and
            // stays NULL unless insert is given a value.
            db.execSQL("ALTER TABLE books ADD COLUMN archive_id INTEGER DEFAULT 0;");
        }

        private void upgradeEighteenToNineteen(SQLiteDatabase db)
        {
            db.execSQL("ALTER TABLE books ADD COLUMN last_read_infos_should_sync INTEGER DEFAULT 0;");
        }
        private void upgradeNineteenToTwenty(SQLiteDatabase db)
        {
            db.execSQL("ALTER TABLE bookmarks ADD COLUMN text TEXT;");
            db.execSQL("ALTER TABLE bookmarks ADD COLUMN bookmark_should_sync INTEGER DEFAULT 0;");
        }
        private void upgradeTwentyToTwentyone(SQLiteDatabase db)
        {
            db.execSQL("ALTER TABLE books ADD COLUMN rating_comment_for_the_book TEXT;");
        }
        private void upgradeTwentyoneToTwentytwo(SQLiteDatabase db)
        {
            db.execSQL("ALTER TABLE riidrproducts ADD COLUMN tracker_collection TEXT;");
            db.execSQL("ALTER TABLE books ADD COLUMN tracker_collection TEXT;");
        }
        private void upgradeTwentyTwoTwentyThree(SQLiteDatabase db)
        {
            db.execSQL("ALTER TABLE bookmarks ADD COLUMN product_format TEXT;");
        }
        /**
         * Besides adding columns, this step drops and recreates riidrproductauthor and
         * riidrauthors, so every author and product-author row stored before is lost and the two
         * tables come back with the current key layout.
         */
        private void upgradeTwentyThreeTwentyFour(SQLiteDatabase db)
        {
            db.execSQL(ARCHIVE_ITEMS_TABLE);
            db.execSQL("ALTER TABLE riidrproducts ADD COLUMN length_seconds INTEGER;");
            db.execSQL("ALTER TABLE riidrproducts ADD COLUMN audio_formats TEXT;");
            db.execSQL("ALTER TABLE collections ADD COLUMN modified TEXT;");

            db.execSQL("DROP TABLE IF EXISTS "+QUALEREL_PRODUCT_AUTHOR_BRIDGE_NAME);
            db.execSQL(CREATE_QUALEREL_PRODUCT_AUTHOR_BRIDGE_TABLE);

            db.execSQL("DROP TABLE IF EXISTS "+QUALEREL_AUTHORS_NAME);
            db.execSQL(CREATE_QUALEREL_AUTHORS_TABLE);

            db.execSQL("ALTER TABLE books ADD COLUMN hls_link TEXT;");
            db.execSQL("ALTER TABLE books ADD COLUMN mp3_link TEXT;");
            db.execSQL("ALTER TABLE books ADD COLUMN hls_size INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE books ADD COLUMN mp3_size INTEGER DEFAULT 0;");

        }
        /**
         * Drops riidrproducts with all its rows and recreates it empty from the current
         * definition, which already holds every column added to it in earlier steps.
         */
        private void upgradeTwentyFourTwentyFive(SQLiteDatabase db)
        {
            db.execSQL("DROP TABLE IF EXISTS riidrproducts");
            db.execSQL(CREATE_QUALEREL_PRODUCTS_TABLE);
        }

        /**
         * Same approach for riidrimages: its rows are discarded and the table is rebuilt from the
         * current definition.
         */
        private void upgradeTwentyFiveTwentySix(SQLiteDatabase db)
        {
            db.execSQL("DROP TABLE IF EXISTS "+QUALEREL_IMAGES_NAME);
            db.execSQL(CREATE_QUALEREL_IMAGES_TABLE);
        }

        /**
         * The local catch swallows SQLException, so a failure here still lets onUpgrade advance
         * oldV; if the books ALTER fails, the archiveitems ALTER is skipped too because both share
         * one try.
         */
        private void upgradeTwentySixTwentySeven(SQLiteDatabase db)
        {
            try {
                db.execSQL("ALTER TABLE books ADD COLUMN enabled_chromecast INTEGER DEFAULT 0;");
                db.execSQL("ALTER TABLE " + ARCHIVE_ITEMS_TABLE_NAME + " ADD COLUMN chromecast_enabled INTEGER DEFAULT 0;");
            }catch (SQLException se)
            {
                Timber.e(se);
            }
        }
        private void upgradeTwentySevenToTwentyEight(SQLiteDatabase db)
        {
            // Adds progress with a default of 0 to both books and archiveitems; an exception from
            // either statement stops the chain and leads to the full rebuild.
            db.execSQL("ALTER TABLE books ADD COLUMN progress DOUBLE DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ARCHIVE_ITEMS_TABLE_NAME + " ADD COLUMN progress DOUBLE DEFAULT 0;");
        }
        /**
         * Empties all fourteen tables while keeping their structure, since db.delete with a null
         * where clause removes every row. No content observers are notified, as this runs inside
         * the helper rather than through the provider.
         */
        private void upgradeTwentyEightToTwentyNine(SQLiteDatabase db)
        {
            db.delete(BOOKS_TABLE_NAME,null,null);
            db.delete(BOOKMARKS_TABLE_NAME,null,null);
            db.delete(QUALEREL_ARCHIVE_TABLE_NAME,null,null);
            db.delete(QUALEREL_BOOKS_TABLE_NAME,null,null);
            db.delete(QUALEREL_URLS_TABLE_NAME,null,null);
            db.delete(QUALEREL_BOOK_URL_BRIDGE_NAME,null,null);
            db.delete(QUALEREL_AUTHORS_NAME,null,null);
            db.delete(QUALEREL_IMAGES_NAME,null,null);
            db.delete(QUALEREL_PRODUCTS_NAME,null,null);
            db.delete(QUALEREL_PRODUCT_AUTHOR_BRIDGE_NAME,null,null);
            db.delete(QUALEREL_PRODUCT_FORMATS_NAME,null,null);
            db.delete(QUALEREL_COLLECTIONS_TABLE_NAME,null,null);
            db.delete(QUALEREL_BOOKS_COLLECTION_TABLE_NAME,null,null);
            db.delete(ARCHIVE_ITEMS_TABLE_NAME,null,null);
        }
        /**
         * Gives existing bookmarks server_id -1, the same default the fresh CREATE string
         * declares.
         */
        private void upgradeTwentyNineToThirty(SQLiteDatabase db)
        {
            db.execSQL("ALTER TABLE "+BOOKMARKS_TABLE_NAME+ " ADD COLUMN server_id INTEGER DEFAULT -1;");
        }
        /**
         * Existing bookmarks get structure_type 0; new ones must carry it, since insert rejects
         * bookmark values without that key.
         */
        private void updateThirtyToThirtyOne (SQLiteDatabase db)
        {

            db.execSQL("ALTER TABLE "+BOOKMARKS_TABLE_NAME+ " ADD COLUMN structure_type INTEGER DEFAULT 0");
        }
        /**
         * Deletes every row of the same fourteen tables as upgradeTwentyEightToTwentyNine, through
         * getWritableDatabase, which may first run onCreate or onUpgrade if the file is new or
         * old. It does not notify content observers, so open cursors are not told the data
         * changed.
         */
        public void clear()
        {
            final SQLiteDatabase db = getWritableDatabase();
            db.delete(BOOKS_TABLE_NAME,null,null);
            db.delete(BOOKMARKS_TABLE_NAME,null,null);
            db.delete(QUALEREL_ARCHIVE_TABLE_NAME,null,null);
            db.delete(QUALEREL_BOOKS_TABLE_NAME,null,null);
            db.delete(QUALEREL_URLS_TABLE_NAME,null,null);
            db.delete(QUALEREL_BOOK_URL_BRIDGE_NAME,null,null);
            db.delete(QUALEREL_AUTHORS_NAME,null,null);
            db.delete(QUALEREL_IMAGES_NAME,null,null);
            db.delete(QUALEREL_PRODUCTS_NAME,null,null);
            db.delete(QUALEREL_PRODUCT_AUTHOR_BRIDGE_NAME,null,null);
            db.delete(QUALEREL_PRODUCT_FORMATS_NAME,null,null);
            db.delete(QUALEREL_COLLECTIONS_TABLE_NAME,null,null);
            db.delete(QUALEREL_BOOKS_COLLECTION_TABLE_NAME,null,null);
            db.delete(ARCHIVE_ITEMS_TABLE_NAME,null,null);

        }

    }

    @Override
    public boolean onCreate() {
        // Only builds the helper; the database file is opened, created or migrated lazily on the
        // first getReadableDatabase or getWritableDatabase call, and returning true reports that
        // the provider loaded.
        mOpenHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        String orderBy;
        // The builder collects the table and any id condition from the switch;
        // SQLiteQueryBuilder.query later ANDs the caller's selection with that condition.
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        switch (sUriMatcher.match(uri)) {
            case BOOKS:
                qb.setTables(BOOKS_TABLE_NAME);
                break;

            case BOOK_ID:
                qb.setTables(BOOKS_TABLE_NAME);
                // getPathSegments().get(1) is the digits matched by '#', so books/7 gives the
                // condition _id=7.
                qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                break;

            case BOOKMARKS:
                qb.setTables(BOOKMARKS_TABLE_NAME);
                break;

            case ARCHIVE:
                qb.setTables(QUALEREL_ARCHIVE_TABLE_NAME);
                break;

            case ARCHIVE_ID:
                qb.setTables(QUALEREL_ARCHIVE_TABLE_NAME);
                qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                break;

            case BOOKMARKS_ID:
                qb.setTables(BOOKMARKS_TABLE_NAME);
                // Here the number filters on bookId, so bookmarks/7 returns every bookmark of book
                // 7 rather than the bookmark whose _id is 7; delete and update read the same path
                // as a bookmark _id.
                qb.appendWhere("bookId=" + uri.getPathSegments().get(1));
                break;

            case BOOKMARKS_ID_HIGHLIGHT:
            case BOOKMARKS_ID_BOOKMARK:
                qb.setTables(BOOKMARKS_TABLE_NAME);

                // filter stays null if reading the third segment throws NullPointerException, in
                // which case no condition is added.
                String filter=null;

                try{
                    filter = uri.getPathSegments().get(2);
                }catch ( NullPointerException e){

                }

                // A third segment other than annotation or bookmark, in any letter case, adds no
                // condition, so bookmarks/7/other returns the bookmarks of all books.
                if ( filter!=null) {
                    if (filter.equalsIgnoreCase("annotation")) {
                        // bookmarks/7/annotation gives the condition bookmark_type = 'annotation'
                        // AND bookId=7.
                        qb.appendWhere("bookmark_type = 'annotation' AND bookId=" + uri.getPathSegments().get(1));
                    }
                    if (filter.equalsIgnoreCase("bookmark")) {
                        // IS NOT also keeps rows whose bookmark_type is NULL, which plain != would
                        // drop, so bookmarks/7/bookmark returns every non-annotation row of book
                        // 7, typed or not.
                        qb.appendWhere("bookmark_type IS NOT 'annotation' AND bookId=" + uri.getPathSegments().get(1));
                    }
                }
                break;

            case QUALEREL_BOOKS:
                qb.setTables(QUALEREL_BOOKS_TABLE_NAME);
                break;

            case QUALEREL_BOOK_ID:
                qb.setTables(QUALEREL_BOOKS_TABLE_NAME);
                qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                break;

            case QUALEREL_URLS:
                qb.setTables(QUALEREL_URLS_TABLE_NAME);
                break;

            case QUALEREL_URL_ID:
                qb.setTables(QUALEREL_URLS_TABLE_NAME);
                qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                break;

            case QUALEREL_BOOKSURLS:
                qb.setTables(QUALEREL_BOOK_URL_BRIDGE_NAME);
                break;

            case QUALEREL_AUTHORS:
                qb.setTables(QUALEREL_AUTHORS_NAME);
                break;

            case QUALEREL_AUTHOR_ID:
                qb.setTables(QUALEREL_AUTHORS_NAME);
                // riidrauthors has a text key, so the numeric segment is compared with the
                // implicit rowid, the same value insert puts in the returned Uri.
                qb.appendWhere("rowid=" + uri.getPathSegments().get(1));
                break;

            case QUALEREL_IMAGES:
                qb.setTables(QUALEREL_IMAGES_NAME);
                break;

            case QUALEREL_IMAGES_ID:
                qb.setTables(QUALEREL_IMAGES_NAME);
                qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                break;

            case QUALEREL_PRODUCTS:
                qb.setTables(QUALEREL_PRODUCTS_NAME);
                break;

            case QUALEREL_PRODUCT_ID:
                qb.setTables(QUALEREL_PRODUCTS_NAME);
                qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                break;

            case QUALEREL_PRODUCTAUTHORS:
                qb.setTables(QUALEREL_PRODUCT_AUTHOR_BRIDGE_NAME);
                break;

            case QUALEREL_PRODUCTFORMATS:
                qb.setTables(QUALEREL_PRODUCT_FORMATS_NAME);
                break;

            case QUALEREL_COLLECTIONS:
                qb.setTables(QUALEREL_COLLECTIONS_TABLE_NAME);
                break;
            case QUALEREL_BOOKS_COLLECTION:
                qb.setTables(QUALEREL_BOOKS_COLLECTION_TABLE_NAME);
                break;
            case ARCHIVE_ITEMS:
                qb.setTables(ARCHIVE_ITEMS_TABLE_NAME);
                break;

            default:
                // Any code without a case above, including NO_MATCH, ends the query before the
                // database is opened.
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // If no sort order is specified use the default
        if (TextUtils.isEmpty(sortOrder) && (sUriMatcher.match(uri) == BOOK_ID || sUriMatcher.match(uri) == BOOKS)) {
            // Newest-read-first ordering applies only to books and books/# with no sortOrder;
            // other tables pass the caller's sortOrder through, and an empty one leaves row order
            // to SQLite.
            orderBy = "date_last_read DESC";
        } else {
            orderBy = sortOrder;
        }

        // Get the database and run the query
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        // getReadableDatabase runs the helper's onCreate or onUpgrade on first use, so the first
        // query after installing or updating may take the time of a full migration.
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);
        try {
            // Registering the request Uri lets a later notifyChange on it, or on a row Uri beneath
            // it, mark this cursor's data as changed; a missing context or resolver is logged and
            // the cursor is still returned.
            c.setNotificationUri(getContext().getContentResolver(), uri);
        } catch (NullPointerException e) {
            Timber.w(e);
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        // Plain paths report vnd.android.cursor.dir types and '#' paths the item type, except
        // authors, images and products, whose '#' paths report the dir type as well.
        switch (sUriMatcher.match(uri)) {
            case BOOKS:
                return "vnd.android.cursor.dir/vnd.qualerel.book";

            case BOOK_ID:
                return "vnd.android.cursor.item/vnd.qualerel.book";

            case BOOKMARKS:
                return "vnd.android.cursor.dir/vnd.qualerel.bookmark";

            case BOOKMARKS_ID:
                return "vnd.android.cursor.item/vnd.qualerel.bookmark";

            // The filtered bookmark paths can return many rows, so they report the dir type.
            case BOOKMARKS_ID_HIGHLIGHT:
            case BOOKMARKS_ID_BOOKMARK:
                return "vnd.android.cursor.dir/vnd.qualerel.bookmark";

            case ARCHIVE:
                return "vnd.android.cursor.dir/vnd.qualerel.archive";

            case ARCHIVE_ID:
                return "vnd.android.cursor.item/vnd.qualerel.archive";

            case QUALEREL_BOOKS:
                return "vnd.android.cursor.dir/vnd.qualerel.books";

            case QUALEREL_BOOK_ID:
                return "vnd.android.cursor.item/vnd.qualerel.books";

            case QUALEREL_URLS:
                return "vnd.android.cursor.dir/vnd.qualerel.urls";

            case QUALEREL_URL_ID:
                return "vnd.android.cursor.item/vnd.qualerel.urls";

            case QUALEREL_BOOKSURLS:
                return "vnd.android.cursor.dir/vnd.qualerel.booksurls";

            case QUALEREL_AUTHORS:
            case QUALEREL_AUTHOR_ID:
                return "vnd.android.cursor.dir/vnd.qualerel.authors";

            case QUALEREL_IMAGES:
            case QUALEREL_IMAGES_ID:
                return "vnd.android.cursor.dir/vnd.qualerel.images";

            case QUALEREL_PRODUCTS:
            case QUALEREL_PRODUCT_ID:
                return "vnd.android.cursor.dir/vnd.qualerel.products";

            case QUALEREL_PRODUCTAUTHORS:
                return "vnd.android.cursor.dir/vnd.qualerel.productsauthors";

            case QUALEREL_PRODUCTFORMATS:
                return "vnd.android.cursor.dir/vnd.qualerel.productformats";

            case QUALEREL_COLLECTIONS:
                return "vnd.android.cursor.dir/vnd.qualerel.collections";
            case QUALEREL_BOOKS_COLLECTION:
                return "vnd.android.cursor.dir/vnd.qualerel.bookscollection";
            case ARCHIVE_ITEMS:
                return "vnd.android.cursor.dir/vnd.qualerel.archiveitems";

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        // Validate the requested uri
        if (sUriMatcher.match(uri) != BOOKS && sUriMatcher.match(uri) != BOOKMARKS && sUriMatcher.match(uri) != ARCHIVE && sUriMatcher.match(uri) != QUALEREL_BOOKS
                && sUriMatcher.match(uri) != QUALEREL_URLS && sUriMatcher.match(uri) != QUALEREL_BOOKSURLS && sUriMatcher.match(uri) != QUALEREL_AUTHORS
                && sUriMatcher.match(uri) != QUALEREL_IMAGES && sUriMatcher.match(uri) != QUALEREL_PRODUCTS && sUriMatcher.match(uri) != QUALEREL_PRODUCTAUTHORS
                && sUriMatcher.match(uri) != QUALEREL_PRODUCTFORMATS && sUriMatcher.match(uri) != QUALEREL_COLLECTIONS && sUriMatcher.match(uri) != QUALEREL_BOOKS_COLLECTION && sUriMatcher.match(uri) != ARCHIVE_ITEMS) {
            // Only whole-table codes pass; a '#' path such as books/5, a filtered bookmark path or
            // an unmatched Uri is rejected before any values are read.
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        ContentValues values;

        if (initialValues != null) {
            // The copy keeps the defaults filled in below out of the caller's ContentValues; null
            // values are refused outright.
            values = new ContentValues(initialValues);
        } else {
            throw new IllegalArgumentException("Null initial values");
        }

        long rowId;
        SQLiteDatabase db;

        // Insert the new row
        if (sUriMatcher.match(uri) == BOOKS) {
            // Make sure that the fields are all set
            if (!values.containsKey("file_url")) throw new IllegalArgumentException("Null value for book file URL!");

            // The file must already exist on disk; this runs before any default so a missing file
            // rejects the insert without touching the database.
            validateFileURL(new File(values.getAsString("file_url")));

            // Only the file's name is kept for the suffix checks and the default title, so
            // /data/x/Tale.epub yields Tale.epub.
            String fUrl = new File(values.getAsString("file_url")).getName();

            // Make sure that the fields are all set
            if (!values.containsKey("dc_format")) {
                // Without dc_format the MIME type comes from the suffix: .epub gives
                // application/epub+zip, .pdf gives application/pdf and .acsm gives
                // application/vnd.adobe.adept+xml, while any other suffix ends the insert. This
                // derived acsm type is not passed through validateFileFormat, which would refuse
                // it.
                if (fUrl.toLowerCase().endsWith(".epub")) {
                    values.put("dc_format", "application/epub+zip");
                } else if (fUrl.toLowerCase().endsWith(".pdf")) {
                    values.put("dc_format", "application/pdf");
                }
                else if (fUrl.toLowerCase().endsWith(".acsm")) {
                    values.put("dc_format", "application/vnd.adobe.adept+xml");
                }
                else {
                    throw new IllegalArgumentException("Book format is not supported!");
                }
            } else {
                // With a caller-supplied format, getAsString returns the stored value and the
                // checks below decide whether it is allowed.
                String format = values.getAsString("dc_format");

                // Formats containing audio, mpeg or mp3 skip suffix validation, so an entry such
                // as audio/mpeg with an .mp3 file is accepted; other formats go through
                // validateFileFormat with the bare file name.
                if( !format.contains("audio") && !format.contains("mpeg") && !format.contains("mp3") ) {
                    validateFileFormat(
                        format,
                        fUrl
                    );
                }
            }

            // A missing title falls back to the file name, suffix included.
            if (!values.containsKey("dc_title")) values.put("dc_title", fUrl);
            if (!values.containsKey("password_required")) values.put("password_required", 0);

            // An .acsm file is marked as needing fulfillment and as having DRM unless the caller
            // says otherwise; other files default to 0 for both.
            if (!values.containsKey("needs_fulfillment")) {
                if (fUrl.toLowerCase().endsWith(".acsm")) {
                    values.put("needs_fulfillment", 1);
                } else {
                    values.put("needs_fulfillment", 0);
                }
            }

            if (!values.containsKey("has_drm")) {
                if (fUrl.toLowerCase().endsWith(".acsm")) {
                    values.put("has_drm", 1);
                } else {
                    values.put("has_drm", 0);
                }
            }

            if (!values.containsKey("has_errors")) values.put("has_errors", 0);

            // date_last_read and date_of_creation_in_personal_library come from two separate clock
            // reads, so they can differ by a millisecond or so.
            Long now = System.currentTimeMillis();
            if (!values.containsKey("date_last_read")) values.put("date_last_read", now);

            if (!values.containsKey("status_book_type")) values.put("status_book_type", 0);

            if (!values.containsKey("date_of_creation_in_personal_library"))
                values.put("date_of_creation_in_personal_library", System.currentTimeMillis());

            if (!values.containsKey("product_format")) values.put("product_format", "");

            // The string '0' lands in INTEGER columns, where SQLite's type affinity stores it as
            // the integer 0.
            if (!values.containsKey("include_in_unlimited")) values.put("include_in_unlimited", "0");

            if (!values.containsKey("include_in_flatrate")) values.put("include_in_flatrate", "0");

            // The tracker fields default to empty strings, not NULL, so readers see '' for books
            // inserted without them.
            if (!values.containsKey("tracker_data")) values.put("tracker_data", "");


            if (!values.containsKey("tracker_id")) values.put("tracker_id", "");

            if (!values.containsKey("tracker_collection")) values.put("tracker_collection", "");

            db = mOpenHelper.getWritableDatabase();

            // A UNIQUE(file_url) clash or other failure makes db.insert return -1; the branch is
            // then skipped, the later checks do not match BOOKS, and the method ends with
            // SQLException.
            rowId = db.insert(BOOKS_TABLE_NAME, null, values);
            if (rowId > 0) {
                // The returned Uri is ReaderDataCommon.Books.CONTENT_URI with the new rowid
                // appended, and that row Uri, not the request Uri, is the one notified.
                Uri insertedBookUri = ContentUris.withAppendedId(ReaderDataCommon.Books.CONTENT_URI, rowId);

                try {
                    getContext().getContentResolver().notifyChange(insertedBookUri, null);
                } catch (NullPointerException e) {
                    Timber.w(e);
                }
                return insertedBookUri;
            }
        }

        if (sUriMatcher.match(uri) == BOOKMARKS) {
            // Make sure that the fields are all set
            if (!values.containsKey("bookId")) {
                // Bookmarks need bookId, start_location, pageNo and structure_type; the messages
                // speak of book_id and location, but the keys checked are bookId and
                // start_location.
                throw new IllegalArgumentException("Null value for book_id!");
            }
            if (!values.containsKey("start_location")) {
                throw new IllegalArgumentException("Null value for location!");
            }
            if (!values.containsKey("pageNo")) {
                throw new IllegalArgumentException("Null value for page number!");
            }
            if (!values.containsKey("structure_type")) {
                throw new IllegalArgumentException("STRUCTURE_TYPE must be set");
            }
            db = mOpenHelper.getWritableDatabase();
            rowId = db.insert(BOOKMARKS_TABLE_NAME, null, values);
            if (rowId > 0) {
                Uri bookmarkUri = ContentUris.withAppendedId(ReaderDataCommon.Bookmarks.CONTENT_URI, rowId);
                getContext().getContentResolver().notifyChange(bookmarkUri, null);
                return bookmarkUri;
            }
        }

        // From here on the tables take the caller's values unchanged, each branch following one
        // pattern: insert, and on a positive rowid notify and return that table's ReaderDataCommon
        // CONTENT_URI with the rowid appended.
        if (sUriMatcher.match(uri) == ARCHIVE) {
            db = mOpenHelper.getWritableDatabase();

            // qualerelArchive has only _id, so values with any other key fail here and reach the
            // SQLException below.
            rowId = db.insert(QUALEREL_ARCHIVE_TABLE_NAME, null, values);
            if (rowId > 0) {
                Uri insertedBookUri = ContentUris.withAppendedId(ReaderDataCommon.QualerelArchive.CONTENT_URI, rowId);
                try {
                    getContext().getContentResolver().notifyChange(insertedBookUri, null);
                } catch (NullPointerException e) {
                    Timber.w(e);
                }
                return insertedBookUri;
            }
        }

        if (sUriMatcher.match(uri) == QUALEREL_BOOKS) {
            db = mOpenHelper.getWritableDatabase();

            rowId = db.insert(QUALEREL_BOOKS_TABLE_NAME, null, values);
            if (rowId > 0) {
                Uri insertedBookUri = ContentUris.withAppendedId(ReaderDataCommon.QualerelBooks.CONTENT_URI, rowId);
                try {
                    getContext().getContentResolver().notifyChange(insertedBookUri, null);
                } catch (NullPointerException e) {
                    Timber.w(e);
                }
                return insertedBookUri;
            }
        }

        if (sUriMatcher.match(uri) == QUALEREL_URLS) {
            db = mOpenHelper.getWritableDatabase();

            rowId = db.insert(QUALEREL_URLS_TABLE_NAME, null, values);
            if (rowId > 0) {
                Uri insertedBookUri = ContentUris.withAppendedId(ReaderDataCommon.QualerelURLs.CONTENT_URI, rowId);
                try {
                    getContext().getContentResolver().notifyChange(insertedBookUri, null);
                } catch (NullPointerException e) {
                    Timber.w(e);
                }
                return insertedBookUri;
            }
        }

        if (sUriMatcher.match(uri) == QUALEREL_BOOKSURLS) {
            db = mOpenHelper.getWritableDatabase();

            // The bridge has a composite key, so the returned id is the internal rowid, not
            // book_id or url_id, and a repeated pair fails into the SQLException below.
            rowId = db.insert(QUALEREL_BOOK_URL_BRIDGE_NAME, null, values);
            if (rowId > 0) {
                Uri insertedBookUri = ContentUris.withAppendedId(ReaderDataCommon.QualerelBooksURLs.CONTENT_URI, rowId);
                try {
                    getContext().getContentResolver().notifyChange(insertedBookUri, null);
                } catch (NullPointerException e) {
                    Timber.w(e);
                }
                return insertedBookUri;
            }
        }

        if (sUriMatcher.match(uri) == QUALEREL_AUTHORS) {
            db = mOpenHelper.getWritableDatabase();

            // The id appended here is the rowid, which query's riidrauthors/# path compares
            // against.
            rowId = db.insert(QUALEREL_AUTHORS_NAME, null, values);
            if (rowId > 0) {
                Uri insertedBookUri = ContentUris.withAppendedId(ReaderDataCommon.QualerelAuthors.CONTENT_URI, rowId);
                try {
                    getContext().getContentResolver().notifyChange(insertedBookUri, null);
                } catch (NullPointerException e) {
                    Timber.w(e);
                }
                return insertedBookUri;
            }
        }

        if (sUriMatcher.match(uri) == QUALEREL_IMAGES) {
            db = mOpenHelper.getWritableDatabase();

            rowId = db.insert(QUALEREL_IMAGES_NAME, null, values);
            if (rowId > 0) {
                Uri insertedBookUri = ContentUris.withAppendedId(ReaderDataCommon.QualerelImages.CONTENT_URI, rowId);
                try {
                    getContext().getContentResolver().notifyChange(insertedBookUri, null);
                } catch (NullPointerException e) {
                    Timber.w(e);
                }
                return insertedBookUri;
            }
        }

        if (sUriMatcher.match(uri) == QUALEREL_PRODUCTS) {
            db = mOpenHelper.getWritableDatabase();

            rowId = db.insert(QUALEREL_PRODUCTS_NAME, null, values);
            if (rowId > 0) {
                Uri insertedBookUri = ContentUris.withAppendedId(ReaderDataCommon.QualerelProducts.CONTENT_URI, rowId);
                try {
                    getContext().getContentResolver().notifyChange(insertedBookUri, null);
                } catch (NullPointerException e) {
                    Timber.w(e);
                }
                return insertedBookUri;
            }
        }

        if (sUriMatcher.match(uri) == QUALEREL_PRODUCTAUTHORS) {
            db = mOpenHelper.getWritableDatabase();

            rowId = db.insert(QUALEREL_PRODUCT_AUTHOR_BRIDGE_NAME, null, values);
            if (rowId > 0) {
                Uri insertedBookUri = ContentUris.withAppendedId(ReaderDataCommon.QualerelProductsAuthors.CONTENT_URI, rowId);
                try {
                    getContext().getContentResolver().notifyChange(insertedBookUri, null);
                } catch (NullPointerException e) {
                    Timber.w(e);
                }
                return insertedBookUri;
            }
        }

        if (sUriMatcher.match(uri) == QUALEREL_PRODUCTFORMATS) {
            db = mOpenHelper.getWritableDatabase();

            rowId = db.insert(QUALEREL_PRODUCT_FORMATS_NAME, null, values);
            if (rowId > 0) {
                Uri insertedBookUri = ContentUris.withAppendedId(ReaderDataCommon.QualerelProductFormats.CONTENT_URI, rowId);
                try {
                    getContext().getContentResolver().notifyChange(insertedBookUri, null);
                } catch (NullPointerException e) {
                    Timber.w(e);
                }
                return insertedBookUri;
            }
        }

        if (sUriMatcher.match(uri) == QUALEREL_COLLECTIONS) {
            db = mOpenHelper.getWritableDatabase();

            // A duplicate slug or a missing NOT NULL column makes this insert return -1 and fall
            // through to the SQLException.
            rowId = db.insert(QUALEREL_COLLECTIONS_TABLE_NAME, null, values);
            if (rowId > 0) {
                Uri insertedBookUri = ContentUris.withAppendedId(ReaderDataCommon.Collections.CONTENT_URI, rowId);
                try {
                    getContext().getContentResolver().notifyChange(insertedBookUri, null);
                } catch (NullPointerException e) {
                    Timber.w(e);
                }
                return insertedBookUri;
            }
        }
        if (sUriMatcher.match(uri) == QUALEREL_BOOKS_COLLECTION) {
            db = mOpenHelper.getWritableDatabase();

            rowId = db.insert(QUALEREL_BOOKS_COLLECTION_TABLE_NAME, null, values);
            if (rowId > 0) {
                Uri insertedBookUri = ContentUris.withAppendedId(ReaderDataCommon.BooksCollection.CONTENT_URI, rowId);
                try {
                    getContext().getContentResolver().notifyChange(insertedBookUri, null);
                } catch (NullPointerException e) {
                    Timber.w(e);
                }
                return insertedBookUri;
            }
        }

        if (sUriMatcher.match(uri) == ARCHIVE_ITEMS) {
            db = mOpenHelper.getWritableDatabase();

            // CONFLICT_FAIL makes a duplicate id throw from insertWithOnConflict instead of
            // returning -1 as db.insert does, so that case ends with the database's constraint
            // exception rather than the SQLException below.
            rowId = db.insertWithOnConflict(ARCHIVE_ITEMS_TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_FAIL);

            if (rowId > 0) {
                Uri insertedBookUri = ContentUris.withAppendedId(ReaderDataCommon.ArchiveItems.CONTENT_URI, rowId);
                try {
                    getContext().getContentResolver().notifyChange(insertedBookUri, null);
                } catch (NullPointerException e) {
                    Timber.w(e);
                }
                return insertedBookUri;
            }
        }

        // Reached when the matching branch's insert returned -1.
        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        // The writable database is opened before matching, so even an unknown Uri opens, and if
        // needed creates or upgrades, the database before the IllegalArgumentException.
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        String finalWhere;

        int count;

        switch (sUriMatcher.match(uri)) {
            case BOOKS:
                // A null where deletes every row of the table.
                count = db.delete(BOOKS_TABLE_NAME, where, whereArgs);
                break;

            case BOOK_ID:
                // The id is joined to the caller's where in parentheses, so books/5 with where
                // 'has_drm=1 OR has_errors=1' becomes '_id=5 AND (has_drm=1 OR has_errors=1)' and
                // cannot reach other rows.
                finalWhere = "_id=" + uri.getPathSegments().get(1);
                if (!TextUtils.isEmpty(where)) finalWhere += " AND (" + where + ")";
                count = db.delete(BOOKS_TABLE_NAME, finalWhere, whereArgs);
                break;

            case BOOKMARKS:
                count = db.delete(BOOKMARKS_TABLE_NAME, where, whereArgs);
                break;

            case BOOKMARKS_ID:
                // For bookmarks/# the number is the bookmark's own _id here, not the bookId that
                // query filters on.
                finalWhere = "_id=" + uri.getPathSegments().get(1);
                if (!TextUtils.isEmpty(where)) finalWhere += " AND (" + where + ")";
                count = db.delete(BOOKMARKS_TABLE_NAME, finalWhere, whereArgs);
                break;

            case ARCHIVE:
                count = db.delete(QUALEREL_ARCHIVE_TABLE_NAME, where, whereArgs);
                break;

            case QUALEREL_BOOKS:
                count = db.delete(QUALEREL_BOOKS_TABLE_NAME, where, whereArgs);
                break;

            case QUALEREL_URLS:
                count = db.delete(QUALEREL_URLS_TABLE_NAME, where, whereArgs);
                break;

            case QUALEREL_BOOKSURLS:
                count = db.delete(QUALEREL_BOOK_URL_BRIDGE_NAME, where, whereArgs);
                break;

            case QUALEREL_AUTHORS:
                count = db.delete(QUALEREL_AUTHORS_NAME, where, whereArgs);
                break;

            case QUALEREL_IMAGES:
                count = db.delete(QUALEREL_IMAGES_NAME, where, whereArgs);
                break;

            case QUALEREL_PRODUCTS:
                count = db.delete(QUALEREL_PRODUCTS_NAME, where, whereArgs);
                break;

            case QUALEREL_PRODUCTFORMATS:
                count = db.delete(QUALEREL_PRODUCT_FORMATS_NAME, where, whereArgs);
                break;

            case QUALEREL_COLLECTIONS:
                count = db.delete(QUALEREL_COLLECTIONS_TABLE_NAME, where, whereArgs);
                break;

            case QUALEREL_BOOKS_COLLECTION:
                count = db.delete(QUALEREL_BOOKS_COLLECTION_TABLE_NAME, where, whereArgs);
                break;

            case ARCHIVE_ITEMS:
                count = db.delete(ARCHIVE_ITEMS_TABLE_NAME, where, whereArgs);
                break;

            default:
                // Codes without a case here throw, among them riidrarchive/#,
                // riidrproductsauthors, the '#' paths of the catalogue tables and the filtered
                // bookmark paths.
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        try {
            // The request Uri is notified whatever the count, including 0.
            getContext().getContentResolver().notifyChange(uri, null);
        } catch (NullPointerException e) {
            Timber.w(e);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues initialValues, String where, String[] whereArgs) throws IllegalArgumentException {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int count;
        String finalWhere;

        String fileURL = null;
        String format = null;
        // Check the arguments if updating a book
        if (sUriMatcher.match(uri) == BOOKS || sUriMatcher.match(uri) == BOOK_ID) {
            // Only validate when a book ID is given in the uri
            if (uri.getPathSegments() != null && uri.getPathSegments().size() > 1) {
                // Validation runs only for books/#; the plain books Uri has one segment and is
                // updated without format checks.
                String bookID = uri.getPathSegments().get(1);

                // If the file_url argument is not being updated, get its current value
                Cursor cursor = null;
                try {
                // When both keys are supplied they are checked together; with only one, the other
                // half is read from the stored row selected by the same id and where clause. If no
                // row matches, no check is made and the update below, using the same condition,
                // changes nothing.
                if (initialValues.containsKey("dc_format") && initialValues.containsKey("file_url")) {
                    // Validate the format and file URL arguments
                    format = initialValues.getAsString("dc_format");
                    // The full path is passed here, not the bare name as in insert, which gives
                    // the same suffix results; the file's existence is not checked on update, and
                    // there is no audio exemption, so audio/mpeg with an .mp3 path is refused.
                    fileURL = initialValues.getAsString("file_url");
                    validateFileFormat(format, fileURL);
                } else if (initialValues.containsKey("dc_format")) {
                    // Check the format if it is being updated
                    String[] columns = new String[]{"file_url"};

                    // Reads the stored file_url so a new dc_format can be checked against it;
                    // whereArgs belong to the caller's where and travel with it.
                    finalWhere = "_id=" + bookID;
                    if (!TextUtils.isEmpty(where)) finalWhere += " AND (" + where + ")";

                    cursor = db.query(BOOKS_TABLE_NAME, columns, finalWhere, whereArgs, null, null, null);
                    if (cursor.moveToFirst()) {
                        // Validate the format and file URL arguments
                        format = initialValues.getAsString("dc_format");
                        fileURL = cursor.getString(cursor.getColumnIndex("file_url"));
                        validateFileFormat(format, fileURL);
                    }
                } else if (initialValues.containsKey("file_url")) {
                    // Check the file URL if it is being updated
                    String[] columns = new String[]{"dc_format"};

                    // Same lookup the other way round: the stored dc_format is read so the new
                    // file_url can be checked against it.
                    finalWhere = "_id=" + bookID;
                    if (!TextUtils.isEmpty(where)) finalWhere += " AND (" + where + ")";

                    cursor = db.query(BOOKS_TABLE_NAME, columns, finalWhere, whereArgs, null, null, null);
                    if (cursor.moveToFirst()) {
                        // Validate the format and file URL arguments
                        format = cursor.getString(cursor.getColumnIndex("dc_format"));
                        // If validateFileFormat throws here, the finally block still closes the
                        // cursor and the update below is never reached, leaving the row as it was.
                        fileURL = initialValues.getAsString("file_url");
                        validateFileFormat(format, fileURL);
                    }
                }
                } finally {
                    // Close the cursor
                    if (cursor != null) cursor.close();
                }
            }
        }

        // Perform the update
        switch (sUriMatcher.match(uri)) {
            // Books without an id in the Uri are updated with the caller's where alone, so a null
            // where updates every book.
            case BOOKS:
                count = db.update(BOOKS_TABLE_NAME, initialValues, where, whereArgs);
                break;

            case BOOK_ID:
                finalWhere = "_id=" + uri.getPathSegments().get(1);
                if (!TextUtils.isEmpty(where)) finalWhere += " AND (" + where + ")";
                count = db.update(BOOKS_TABLE_NAME, initialValues, finalWhere, whereArgs);
                break;

            case BOOKMARKS:
                count = db.update(BOOKMARKS_TABLE_NAME,
                        initialValues, where, whereArgs);
                break;

            case BOOKMARKS_ID:
                // bookmarks/# updates by bookmark _id, matching delete but not query.
                finalWhere = "_id=" + uri.getPathSegments().get(1);
                if (!TextUtils.isEmpty(where)) finalWhere += " AND (" + where + ")";
                count = db.update(BOOKMARKS_TABLE_NAME,
                        initialValues, finalWhere, whereArgs);
                break;

            case ARCHIVE_ITEMS:

                // archiveitems has no '#' path, so rows are picked only by the caller's where, and
                // a null where updates every archive item.
                count = db.update(ARCHIVE_ITEMS_TABLE_NAME, initialValues, where, whereArgs);
                break;

            default:
                // Other codes, including unmatched Uris, update nothing and return 0 instead of
                // throwing, yet still reach the notifyChange below.
                count = 0;
                break;
        }

        try {
            // The request Uri is notified even when count is 0.
            getContext().getContentResolver().notifyChange(uri, null);
        } catch (NullPointerException e) {
            Timber.w(e);
        }
        return count;
    }
}
