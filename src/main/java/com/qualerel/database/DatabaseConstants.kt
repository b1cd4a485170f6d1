/*
 * Shared names for the Room database and its tables, used by entities, DAO queries and raw
 * migration SQL, plus integer codes for book types.
 */
package com.qualerel.database

const val QUALEREL_DATABASE = "qualerel_database"
const val READING_PROGRESS_TABLE = "reading_progress_table"
const val COLLECTION_TABLE = "collection_table"
const val LIBRARY_ITEM_TABLE = "library_item_table"
const val DOWNLOADED_BOOKS_TABLE = "downloaded_books_table"
const val LOCAL_READING_PROGRESS_TABLE = "local_reading_progress_table"

/**
 * The literal 10 in DownloadedBookDao.getAllBookSamples matches this code, so changing it means
 * changing that query too.
 */
const val BOOK_TYPE_SAMPLE = 10
const val BOOK_TYPE_PURCHASED = 20
const val BOOK_TYPE_UNLIMITED = 30
