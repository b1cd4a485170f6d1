/*
 * Turns library books into adapter rows, enriching each with cached read progress, cached download
 * state and the current unlimited-subscription flag. Two LiveData observers fill the caches. A
 * download update re-runs the conversion on the last book list, while a progress update only swaps
 * the cache and shows up on the next rebuild. Positions map back to books through the stored book
 * list, which matches the rows index for index because both come from the same filtered items.
 */
package com.qualerel.reader.singleCollection

import androidx.collection.LongSparseArray
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.qualerel.bookDownload.DownloadState
import com.qualerel.data.BookOpeningSetting
import com.qualerel.database.models.DownloadedBook
import com.qualerel.database.models.LocalReadProgress
import com.qualerel.reader.LibraryBook
import com.qualerel.reader.dialogs.UnsupportedBookFormatDialog
import com.qualerel.utils.recyclerView.adapter.MainAdapter
import com.qualerel.utils.recyclerView.adapter.RecentlyReadLibraryItemType
import com.qualerel.utils.resource_provider.AndroidResourceProvider

class AdapterHelper(
    val adapter: MainAdapter,
    val resourceProvider: AndroidResourceProvider,
    val lifecycleOwner: LifecycleOwner,
    val readProgressLiveData: LiveData<LongSparseArray<LocalReadProgress>?>,
    val unlimitedSubscriptionActiveLD: LiveData<Boolean?>,
    val downloadBooksLiveData: LiveData<LongSparseArray<DownloadedBook>?>
) {

    /**
     * Read-only view of the flag set by adapterSetCanDelete; it starts false.
     */
    val canDelete: Boolean
        get() = _canDelete
    val canEdit: Boolean
        get() = _canEdit

    private var _canDelete: Boolean = false
    private var _canEdit: Boolean = false

    /**
     * Books behind the current rows, in the same order: getByPosition reads it, and download
     * updates rebuild from it.
     */
    private val legacyList = ArrayList<LibraryBook>()
    private val list = ArrayList<RecentlyReadLibraryItemType>()

    /**
     * Keyed by archiveId and replaced whole on each non-null emission; while it is empty, rows
     * fall back to each book's own progress.
     */
    private var readProgressMap = LongSparseArray<LocalReadProgress>()

    private var downloadBooksMap = LongSparseArray<DownloadedBook>()

    init {
        // Read progress only updates the cached map; the list is rebuilt on the next download update
        val observer: Observer<LongSparseArray<LocalReadProgress>?> = object : Observer<LongSparseArray<LocalReadProgress>?> {
            override fun onChanged(t: LongSparseArray<LocalReadProgress>?) {
                t?.let { readProgressMap = it }
            }
        }
        readProgressLiveData.observe(lifecycleOwner, observer)

        val downloadBooksObs: Observer<LongSparseArray<DownloadedBook>?> = Observer<LongSparseArray<DownloadedBook>?> { value ->
            value?.let {
                downloadBooksMap = it
                // Passing legacyList itself loses nothing, because setItemsOnAdapter copies the
                // books before clearing it.
                setItemsOnAdapter(legacyList)
            }
        }
        downloadBooksLiveData.observe(lifecycleOwner, downloadBooksObs)
    }

    fun setItemsOnAdapter(books: ArrayList<LibraryBook>) {
        val items = mutableListOf<LibraryBook>()
        // Null entries are dropped before both lists are filled, so the stored books and the rows
        // keep equal length.
        val filteredItems = books.filterNotNull()
        items.addAll(filteredItems)
        legacyList.clear()
        legacyList.addAll(items)
        list.clear()
        list.addAll(items.map {
            val bookType = it.book_type ?: "text"
            val progress = readProgressMap[it.archiveId]
            // The subscription LiveData must already hold a non-null value here, or !! throws.
            val unlimitedActive = unlimitedSubscriptionActiveLD.value!!
            val supportedTargetType = UnsupportedBookFormatDialog.isSupportedTargetType(it.archiveItem?.target_type)
            // Book opening setting
            val setting = when {
                // The subscription check comes first, so an unsupported-format unlimited book
                // without a subscription gets REQUIRES_UNLIMITED.
                !unlimitedActive && it.isInUnlimited -> BookOpeningSetting.REQUIRES_UNLIMITED
                !supportedTargetType -> BookOpeningSetting.UNSUPPORTED_TYPE
                else -> BookOpeningSetting.ALLOWED
            }
            // A book missing from downloadBooksMap counts as NOT_STARTED with no path.
            // isDownloaded is true only for COMPLETED, and cached progress overrides the book's
            // own.
            RecentlyReadLibraryItemType(
                it.thumbnailUrl,
                it.title,
                it.author,
                bookType,
                it.archiveId,
                it.qualerel_id,
                isDownloaded = DownloadState.COMPLETED == (downloadBooksMap[it.archiveId]?.state ?: DownloadState.NOT_STARTED),
                isUnlimited = it.isInUnlimited,
                isSample = it.archiveItem?.isSample ?: false,
                progress = progress?.progress ?: it.progress,
                downloadBookStatus = downloadBooksMap[it.archiveId]?.state ?: DownloadState.NOT_STARTED,
                bookPath = downloadBooksMap[it.archiveId]?.relativeFilePath,
                bookOpeningSetting = setting,
                libraryItem = it,
            )
        })
        // The same list instance is cleared, refilled and assigned on every rebuild.
        adapter.items = list
    }

    fun notifyDataSetChanged() {
        adapter.notifyDataSetChanged()
    }

    /**
     * Throws if position is outside the last list given to setItemsOnAdapter.
     */
    fun getByPosition(position: Int): LibraryBook {
        return legacyList[position]
    }

    fun adapterSetCanDelete(canDelete: Boolean) {
        _canDelete = canDelete
    }

    fun adapterSetCanEdit(canEdit: Boolean) {
        _canEdit = canEdit
    }
}
