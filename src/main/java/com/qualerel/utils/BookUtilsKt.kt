/*
 * Converts a database library row into the reader's LibraryBook. It first builds a
 * QualerelArchiveItem with a nested QualerelProduct, then hands that item to
 * BookUtils.archiveToLibrary to fill the LibraryBook. The item and its product point at each
 * other. Tracker id, collection and data are copied onto both, so the product carries the same
 * values as the item. A separate check reports whether a row's product offers mp3 audio.
 */
package com.qualerel.utils

import android.text.TextUtils
import com.qualerel.data.QualerelArchiveItem
import com.qualerel.data.QualerelAuthor
import com.qualerel.data.QualerelAuthorV3
import com.qualerel.data.QualerelFormat
import com.qualerel.data.QualerelImage
import com.qualerel.data.QualerelProduct
import com.qualerel.database.models.LibraryItemDB
import com.qualerel.reader.LibraryBook

object BookUtilsKt {

    /**
     * Only the product's audio formats decide the result. A row with no product or no audio
     * formats is unsupported, and one whose formats contain "mp3" is supported.
     */
    fun isSupported(book: LibraryItemDB): Boolean {
       val hasAudio = book.product?.audioFormats?.let { audioFormats ->
          audioFormats.contains("mp3") || audioFormats.contains("mp3")
       } ?: false

       return hasAudio
    }

    @JvmStatic
    fun mapToLegacyItem(book: LibraryItemDB): LibraryBook {
       val item = QualerelArchiveItem().apply {
          id = book.id
          // A missing product gives -1. A product that is present but has a null id throws from
          // the !! instead of falling back to -1.
          product_id = book.product?.let { it.id!! } ?: -1L
          created = book.created
          name = book.name
          book_type = book.meta.bookType
          image_resource_uri = book.meta.image.resourceUri
          isFullBook = book.isFull
          download_url = book.downloadUrl
          product = QualerelProduct().apply {
             // The product reuses the item's product_id, so both carry -1 when the row has no
             // product.
             id = product_id
             created = book.created
             // A row without a product gets an empty resource URI here rather than null.
             resource_uri = book.product?.resourceUri ?: ""
             size = book.fileSize
             includedInUnlimited = book.isUnlimited
             name = book.name
             book_type = book.meta.bookType
             image = QualerelImage().apply {
                resource_uri = book.meta.image.resourceUri
             }
             formats = QualerelFormat().apply {
                dp_format = book.dpFormat
             }
             // audioFormats is only assigned when the row has them, so a null list leaves the
             // product's own default untouched.
             book.product?.audioFormats?.let { audioFormats = it }
          }
          setIsSample(book.isSample)
          dp_format = book.dpFormat
          resource_uri = book.resourceUri
          file_size = book.fileSize
          tracker_id = book.trackerId
          target_type = book.targetType
          tracker_data = book.trackerData
          product_format = book.meta.resourceUri
          lastRead = book.lastread
          tracker_collection = book.trackerCollection
          // Both an empty value and the literal text "null" become an empty string. The product
          // later receives this cleaned value, not the raw one from the row.
          if (TextUtils.isEmpty(tracker_collection) || "null" == tracker_collection)
             tracker_collection = ""

          authors = mutableListOf()
          product.authors = mutableListOf()
          // Each author is added twice, as QualerelAuthorV3 to the item and as QualerelAuthor to the
          // product, so both lists keep the same order and length. A null author list leaves both
          // lists empty.
          book.meta.authors?.forEach { author ->
             val (_, absoluteUrl, _, _, _, _, _, name) = author
                val authorV3 = QualerelAuthorV3().apply {
                   type = "author";
                   this.name = name;
                   this.absoluteUrl = absoluteUrl;
                }
                authors.add(authorV3);

                val authorV2 = QualerelAuthor().apply {
                   type = "author";
                   this.name = name;
                   this.absoluteUrl = absoluteUrl;
                }
                product.authors.add(authorV2)
          }
          // This back-reference makes item.product.qualerelArchiveItem the item itself. The
          // archiveToLibrary call below reads the item through it.
          product.qualerelArchiveItem = this;
          product.tracker_id = book.trackerId;
          product.tracker_collection = tracker_collection;
          product.tracker_data = book.trackerData;
          hls_link = book.hlsLink;
          mp3_link = book.mp3Link;
          hlsSizeBytes = book.hlsSize;
          mp3SizeBytes = book.mp3Size;
          isChromecastEnabled = book.chromecastEnable;
          progress = book.progress;
       }
       val legacyItem = LibraryBook()
       // item.product.qualerelArchiveItem is item itself, set above.
       BookUtils.archiveToLibrary(item.product.qualerelArchiveItem, legacyItem);
       return legacyItem
    }

}
