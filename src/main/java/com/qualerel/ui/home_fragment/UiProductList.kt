/*
 * Builds the UI model for one titled horizontal book row, either from an API collection item or
 * from library database rows. The companion mappers convert each source record into a
 * ChildAdapterTypes entry that ChildAdapter renders. Database rows are joined by book id against
 * two LongSparseArray lookups for read progress and download state.
 */
package com.qualerel.ui.home_fragment

import androidx.collection.LongSparseArray

import com.qualerel.api.models.Item
import com.qualerel.bookDownload.DownloadState
import com.qualerel.data.BookOpeningSetting
import com.qualerel.database.models.DownloadedBook
import com.qualerel.database.models.LibraryItemDB
import com.qualerel.database.models.LocalReadProgress
import com.qualerel.reader.dialogs.UnsupportedBookFormatDialog
import com.qualerel.utils.isSupported
import com.qualerel.utils.resource_provider.AndroidResourceProvider

data class UiProductList(
    val collectionTitle: String,
    val showViewAllButton: Boolean,
    val products: List<ChildAdapterTypes>,
    val action: Action?
) {
    companion object {

        fun map(
            item: Item,
            resourceProvider: AndroidResourceProvider,
            mustDisplayPrice: Boolean
        ): UiProductList {
            // A non-null parsed action both turns on the view-all button and is stored for the
            // button to use, so a link that fails to parse hides the button.
            val action = Action.parse(item.link)
            return UiProductList(
                collectionTitle = item.list.name,
                showViewAllButton = action != null,
                products = item.list.products.map {
                    CollectionItemType.map(
                        product = it,
                        resourceProvider = resourceProvider,
                        mustDisplayPrice = mustDisplayPrice
                    )
                },
                action = action
            )
        }

        /**
         * Map db data to book list item
         */
        fun mapDbReadingList(
            items: List<LibraryItemDB>,
            title: String,
            readProgressMap: LongSparseArray<LocalReadProgress>,
            bookDownloadStateMap: LongSparseArray<DownloadedBook>,
            hasUnlimitedSubscriptionActive: Boolean
        ): UiProductList {
            return UiProductList(
                collectionTitle = title,
                showViewAllButton = false,
                products = items.map {
                    // A book with no read-progress entry gets 0.0, so it shows as unstarted rather
                    // than being dropped from the row.
                    val progress = readProgressMap.get(it.id)?.progress ?: 0.0
                    val isContentSupported: Boolean =
                        UnsupportedBookFormatDialog.isSupportedTargetType(it.targetType)
                    // The branches are checked in order, so the subscription check comes first. An
                    // unlimited book without an active subscription gets REQUIRES_UNLIMITED even
                    // when its format is also unsupported.
                    val bookOpeningSetting = when {
                        hasUnlimitedSubscriptionActive.not() && it.isUnlimited -> {
                            BookOpeningSetting.REQUIRES_UNLIMITED
                        }
                        // Audio books use the item's own isSupported check. Any book that passes
                        // it still has to pass the target-type check below.
                        it.bookType == "audio" && it.isSupported().not() -> {
                            BookOpeningSetting.UNSUPPORTED_TYPE
                        }
                        isContentSupported.not() -> {
                            BookOpeningSetting.UNSUPPORTED_TYPE
                        }
                        else -> {
                            BookOpeningSetting.ALLOWED
                        }
                    }

                    // bookPath and downloadBookStatus both come from the download map entry for
                    // this id. A missing entry gives a null path and NOT_STARTED.
                    ReadingListItemType(
                        bookId = it.id,
                        bookPath = bookDownloadStateMap.get(it.id)?.relativeFilePath,
                        image = it.imageResourceUri,
                        progress = (progress * 100).toInt(),
                        bookType = it.bookType,
                        targetType = it.targetType,
                        isSample = it.isSample,
                        isFull = it.isFull,
                        isUnlimited = it.isUnlimited,
                        downloadBookStatus = (bookDownloadStateMap.get(it.id)?.state
                            ?: DownloadState.NOT_STARTED),
                        bookOpeningSetting = bookOpeningSetting,
                        libraryItemDB = it
                    )
                },
                action = null
            )
        }
    }
}
