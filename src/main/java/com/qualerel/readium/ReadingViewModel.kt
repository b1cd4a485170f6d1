/*
 * Backs the reading screen for one library book. It loads the book's record, prepares an
 * LCP-protected EPUB, a plain EPUB or a PDF through the reader manager, and restores saved
 * progress. It then exposes LiveData for the more-actions sheet, the navigation lists, theming
 * settings, the font picker, a bookmarked-position flag and chapter progress. init must run with a
 * book id and file path, and it runs again from SavedStateHandle after the process is recreated.
 * The setup runs on a background coroutine and publishes its outcome through bookInitializerLD,
 * whose SUCCESS value is the gate nearly every other method checks. Display-state changes reach
 * PublicationDisplayStateObserver, which updates active-book progress, queues sync data and arms a
 * detector that fires when another book becomes active. Each settings action copies the shared
 * BookViewConfig, changes and clamps one field and saves it through AppStates, whose LiveData then
 * reapplies the config to the reader.
 */
package com.qualerel.readium

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import com.bokon.android.R
import com.qualerel.bookDownload.LcpFulfillmentManager
import com.qualerel.bookProgressBar.BookProgressRepository
import com.qualerel.data.BookmarkRepository
import com.qualerel.data.LibrarySyncRequestingLiveData
import com.qualerel.data.QualerelBookmark
import com.qualerel.database.models.LibraryItemDB
import com.qualerel.reader.reader.AppStates
import com.qualerel.reader.reader.reader.BookViewConfig
import com.qualerel.reader.reader.reader.ui.theme.READING_MODES
import com.qualerel.readiumreader.DisplayState
import com.qualerel.readiumreader.HighlightProvider
import com.qualerel.readiumreader.LayoutType
import com.qualerel.readiumreader.LinkClickHandler
import com.qualerel.readiumreader.PublicationHelper
import com.qualerel.readiumreader.ReaderManager
import com.qualerel.readiumreader.UserSettings
import com.qualerel.ui.home_fragment.repository.BooksRepository
import com.qualerel.utils.ReadingProgressRepository
import com.qualerel.utils.SyncManager
import com.qualerel.utils.httpAsync.CollectionsHttpRequestTaskHelper
import com.qualerel.utils.recyclerView.adapter.AdapterTypes
import com.qualerel.utils.recyclerView.adapter.DecorType0
import com.qualerel.utils.recyclerView.adapter.ReadingFont
import com.qualerel.utils.recyclerView.adapter.ReadingNavigationBookmark
import com.qualerel.utils.recyclerView.adapter.ReadingNavigationContent
import com.qualerel.utils.recyclerView.adapter.ReadingNavigationEmptyBookmarks
import com.qualerel.utils.recyclerView.adapter.ReadingNavigationEmptyContent
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.readium.r2.navigator.HighlightDisplayingHelper
import org.readium.r2.navigator.pager.ThemeApplyingHelper
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.toLocator
import timber.log.Timber

class ReadingViewModel(
    private val appContext: Context,
    private val state: SavedStateHandle,
    private val bookmarkRepository: BookmarkRepository,
    private val booksRepository: BooksRepository,
    private val bookProgressRepository: BookProgressRepository,
    private val readingProgressRepository: ReadingProgressRepository,
    private val workManager: WorkManager,
    private val syncManager: SyncManager,
    private val appStates: AppStates,
    private val readerManager: ReaderManager,
    private val librarySyncRequestingLiveData: LibrarySyncRequestingLiveData
) : ViewModel() {

    /**
     * Formats bookmark modification times as abbreviated month, two-digit day and year, using US
     * month names whatever the device locale is; only refreshNavigationModel uses it.
     */
    private val bookmarkDateFormat: DateFormat = SimpleDateFormat("MMM dd yyyy", Locale.US)

    /*
     * [bookId], `Long`; is the variable that uniquely identifies a book
     * [bookPath], `String`, is a path to the book file
     */
    var bookId = -1L
        private set
    /**
     * The initialised state of bookPath doubles as the "already initialised" flag checked in init,
     * so it must only be assigned there.
     */
    lateinit var bookPath: String
        private set

    /**
     * Assigned on the background coroutine once the repository returns the record;
     * addBookToCollection and createBookmark read it and throw
     * UninitializedPropertyAccessException if they run before that.
     */
    lateinit var libraryBook: LibraryItemDB
        private set

    /*
     * Called when reading progress changes on the reader.
     * Only non-null once the `publicationHelper` has become ready.
     */
    internal var publicationDisplayStateObserver: PublicationDisplayStateObserver? = null

    /*
     * Observes [BookProgressRepository.activeEbookLD], and triggers if a different book became the active one.
     */
    private var bookRemovalDetectingObserver: BookRemovalDetectingObserver? = null

    /**
     * Carries the initialisation lifecycle: IN_PROGRESS is set synchronously on the main thread,
     * then either ERROR (posted, with a null publication) or SUCCESS (set on main, with the
     * prepared helper). Most public methods read its publication and return quietly while it is
     * null.
     */
    val bookInitializerLD = MutableLiveData<BookInitializer>()
    /**
     * Passed into both EPUB preparations and then set up with the resulting helper, so a link
     * clicked inside the book pushes an undo step before the jump.
     */
    private val bookLinkHandler = BookLinkHandler()

    /**
     * Holds a stack of locators that is pushed before each user-triggered jump and popped by
     * undoNavigationStep; its count LiveData is exposed unchanged.
     */
    private val undoNavigationHelper = UndoNavigationHelper()
    val possibleUndoStepsLD = undoNavigationHelper.possibleUndoStepsLD

    private val _actionMoreLD = MutableLiveData<ActionMoreModel>()

    /**
     * Receives its sources in wireUpNavigationLD; the active tab, the bookmark list and the
     * display state each trigger a full rebuild through refreshNavigationModel.
     */
    private val _actionNavigationLD = MediatorLiveData<ActionNavigationModel>()

    private val _actionThemingSettingsLD = MediatorLiveData<ThemingSettingsModel>()

    private val _fontPickerLD = MediatorLiveData<List<AdapterTypes>>()

    /**
     * Evaluated on first access from refreshNavigationModel and then cached for the ViewModel's
     * lifetime. It throws if read before initialisation succeeded, and because Kotlin's lazy does
     * not cache a thrown exception, a later access tries again.
     */
    private val indentedTableOfContents by lazy {
        val bookInit = bookInitializerLD.value
        if (null == bookInit || Initialization.SUCCESS != bookInit.state) { throw RuntimeException() }
        val publication = bookInit.publication ?: throw NullPointerException()

        publication.tableOfContents
    }
    /**
     * Starts on the contents tab; onClickedNavigatorTab changes it, and once wired each change
     * rebuilds the navigation model.
     */
    private val _activeNavigationTabLD = MutableLiveData<NavigationTab>().apply {
        value = NavigationTab.CONTENTS
    }

    /**
     * True while a plain bookmark (not an annotation) exists at the current position. It starts as
     * false so the non-null assertion in toggleCreateBookmark holds before any source is wired.
     */
    val positionBookmarkedIndicatorLD = MediatorLiveData<Boolean>().apply {
        value = false
    }
    /**
     * Assigned only in wireUpNavigationLD. wireUpPositionBookmarkedIndicatorLD,
     * refreshNavigationModel, findHighlights and removeBookmark all read it, so wireUpNavigationLD
     * must run first, as it does in initializeBookForReading.
     */
    private lateinit var bookmarkLD: LiveData<List<QualerelBookmark>>

    /**
     * Holds the Readium progression within the current resource, a fraction from 0 to 1, and falls
     * back to 0 when the locator has none.
     */
    val positionInChapterLD = MutableLiveData<Float>().apply {
        value = 0f
    }

    /**
     * Receives a single true when a different book becomes the active one after this reader
     * registered its detector.
     */
    val bookRemovalDetectingLD = MediatorLiveData<Boolean>()

    /**
     * Holds the server ids of bookmark rows that are swiped open. Every rebuild reads it to set
     * isExpanded, so open rows stay open when the lists are regenerated.
     */
    private val expandedBookmarkItems = HashSet<Long>()

    /**
     * Registered forever in init on the shared config and removed in onCleared; every saved
     * settings change comes back through here.
     */
    private val bookViewConfigObserver = Observer<BookViewConfig> { config ->
        applyConfigToReader(config)
    }
    /**
     * Drops the config silently until initialisation has succeeded. bookInitializerObserver
     * replays the current config once SUCCESS arrives, so an early drop does not lose settings.
     */
    private fun applyConfigToReader(config: BookViewConfig) {
        val bookInit = bookInitializerLD.value
        if (null == bookInit) {
            Timber.i("#applyConfigToReader dropped because book-initialization has not yet started")
            return
        }
        if (Initialization.SUCCESS != bookInit.state) {
            Timber.i("#applyConfigToReader dropped because book-initialization has not succeeded")
            return
        }
        val publication = bookInit.publication
        if (null == publication) {
            Timber.i("#applyConfigToReader dropped because the publication-helper is NULL")
            return
        }

        Timber.i("doing #applyConfigToReader")
        // config.theme is used as an ordinal into READING_MODES.values(), so 0 selects the first
        // declared mode and an index outside the enum throws. Fixed-layout publications always get
        // the default theme whatever the config says.
        val convertTheme = if (LayoutType.FIXED != publication.layoutType) {
            when (READING_MODES.values()[config.theme]) {
                READING_MODES.NightMode -> "readium-night-on"
                READING_MODES.SepiaMode -> "readium-sepia-on"
                READING_MODES.DayMode -> "readium-default-on"
            }
        } else {
            "readium-default-on"
        }
        // Applies settings, then brightness stored as a percentage and converted to a fraction (80
        // becomes 0.8), then the theme name, then scroll mode.
        publication.applyConfig(bookConfigFunction(config, convertTheme))
        publication.applyBrightness( config.brightness / 100f)
        publication.applyTheme(convertTheme)
        publication.applyScrollState(config.isScrollMode)
    }
    /**
     * A one-shot observer: on the first SUCCESS it applies the current config and unregisters
     * itself, so later config changes arrive only through bookViewConfigObserver.
     */
    private val bookInitializerObserver = object: Observer<BookInitializer> {
        override fun onChanged(it: BookInitializer?) {
            if (null == it) return
            if (Initialization.SUCCESS != it.state) return

            // applies the current config once the book is ready
            bookViewConfigObserver.onChanged(appStates.bookViewConfigLD.value)

            bookInitializerLD.removeObserver(this)
        }
    }

    /**
     * Both observers are registered before the saved state is restored, so the SUCCESS produced by
     * a restored init is caught and the config is applied to it.
     */
    init {
        appStates.bookViewConfigLD.observeForever(bookViewConfigObserver)
        bookInitializerLD.observeForever(bookInitializerObserver)

        /*
         * Both values are only present when the saved state is being restored.
         */
        val savedBookId = state.get<Long>(KEY_BOOK_ID)
        val savedBookPath = state.get<String>(KEY_BOOK_FILE_PATH)
        // Restores only when both keys are present. With the ids saved, init can skip launching a
        // second setup when the screen calls it again.
        if (null != savedBookId && null != savedBookPath) {
            Timber.i("restoring state; bookId:$savedBookId bookFilePath:$savedBookPath")
            init(savedBookId, savedBookPath)
        }
    }

    /**
     * Calling it again with the same id does nothing; a different id throws. Both values go into
     * SavedStateHandle first, so a recreated process replays this through the init block. The book
     * is then prepared on a background coroutine.
     */
    fun init(bookId: Long, bookFilePath: String) {
        if (::bookPath.isInitialized) {
            Timber.i("ReadingViewModel is already initialised")
            if (bookId != this.bookId) {
                throw RuntimeException("currently not supported")
            }
            return
        }

        this.bookId = bookId
        bookPath = bookFilePath

        state.set(KEY_BOOK_ID, bookId)
        state.set(KEY_BOOK_FILE_PATH, bookFilePath)

        // Launched in viewModelScope, so clearing the ViewModel cancels an unfinished preparation.
        viewModelScope.launch(Dispatchers.Default) {
            initializeBookForReading()
        }
    }

    /**
     * Detaches the config observer, the display-state observer from the prepared publication and
     * the active-ebook source. bookInitializerObserver is not touched here, because it removes
     * itself on success.
     */
    override fun onCleared() {
        appStates.bookViewConfigLD.removeObserver(bookViewConfigObserver)

        publicationDisplayStateObserver?.also { observer ->
            bookInitializerLD.value?.publication?.displayStateLD?.also { publicationDisplayState ->
                publicationDisplayState.removeObserver(observer)
            }
        }
        bookRemovalDetectingLD.removeSource(bookProgressRepository.activeEbookLD)
    }

    /* Private Implementation */

    private suspend fun initializeBookForReading() {
        // Starts on Dispatchers.Default. This first step switches to Main to clear the previously
        // active book and to set IN_PROGRESS synchronously, before any slow work begins.
        withContext(Dispatchers.Main) {
            bookProgressRepository.clearTheCurrentlyActiveBook()
            bookInitializerLD.value = BookInitializer(
                    state = Initialization.IN_PROGRESS,
                    publication = null,
                    error = null,
                    libBook = null
            )
        }
        // A missing library record ends the setup with ERROR. postValue is used because this point
        // runs off the main thread.
        val libBook = booksRepository.getBook(bookId) ?: return bookInitializerLD.postValue(
                BookInitializer(
                        state = Initialization.ERROR,
                        publication = null,
                        error = RuntimeException(),
                        libBook = null
                )
        )

        // Assigned from the background thread; readers of libraryBook on the main thread see it
        // only after this point.
        this.libraryBook = libBook

        // authors are joined from the last one to the first one
        val authorLine = libraryBook.meta.authors?.foldRight(StringBuilder()) { author, accumulator ->
            if (accumulator.isNotEmpty()) {
                // Every author after the first appended gets a leading separator, so authors [A,
                // B] give "B, A". A null author list gives "-", and an empty list gives an empty
                // string.
                accumulator.append(", ")
            }
            accumulator.append(author.name)
        } ?: "-"

        // The downloaded, delete-allowed and reviewed flags are fixed values here; only the title,
        // author, image, resource and product fields come from the record.
        _actionMoreLD.postValue(ActionMoreModel(
                isDownloaded = true,
                isBookDeleteAllowed = true,
                hasUserReviewedBook = false,
                title = libraryBook.name,
                author = authorLine.toString(),
                imageUrl = libraryBook.imageResourceUri,
                resourceUri = libraryBook.resourceUri,
                productId = libraryBook.productId
        ))

        // Fetching bookmarks is started before the publication is prepared, so the list may
        // already be loading when wireUpNavigationLD subscribes to it.
        bookmarkRepository.considerFetchingBookmarks(bookId)
        try {
            Timber.d("#initializeBookForReading ...about to #preparePublication")
            // The target type is checked before the file extension, so an LCP book takes the LCP
            // path whatever its file name. An LCP book without a passphrase, or an unknown
            // extension, throws into the catch below and ends in ERROR.
            val helper = when {
                LcpFulfillmentManager.SUPPORTED_TARGET_TYPES.contains(libBook.targetType) -> {
                    val passphrase = libBook.lcpPassphrase ?: throw RuntimeException()
                    readerManager.prepareLcpEpubPublication(
                            bookPath,
                            passphrase,
                            buildFlipTransitionStylingHolder(),
                            buildHighlightProvidingListener(),
                            bookLinkHandler
                    ).also {
                        // The link handler needs the prepared helper, so it can only be set up
                        // after preparation returns.
                        bookLinkHandler.setup(appContext, it)
                    }
                }
                bookPath.hasFileExtension(EXTENSION_EPUB) -> {
                    readerManager.prepareEpubPublication(
                        bookPath,
                        buildFlipTransitionStylingHolder(),
                        buildHighlightProvidingListener(),
                        bookLinkHandler).also {
                        bookLinkHandler.setup(appContext, it)
                    }
                }
                // PDFs are prepared without a link handler or a highlight listener, so links and
                // highlights take no part in them here.
                bookPath.hasFileExtension(EXTENSION_PDF) -> {
                    readerManager.preparePdfPublication(bookPath)
                }
                else -> {
                    throw Exception("unsupported book type")
                }
            }
            // The saved position is requested before SUCCESS is published.
            resumeBookProgress(publication = helper)
            withContext(Dispatchers.Main) {
                // Runs on Main so that SUCCESS is set synchronously: the wire-up calls below go
                // through refreshNavigationModel, which throws unless bookInitializerLD already
                // holds SUCCESS. Setting the value also triggers bookInitializerObserver, which
                // applies the current config.
                bookInitializerLD.value = BookInitializer(
                        state = Initialization.SUCCESS,
                        publication = helper,
                        libBook = libBook,
                        error = null
                )
                // Order matters: wireUpNavigationLD assigns bookmarkLD, which
                // wireUpPositionBookmarkedIndicatorLD then observes.
                wireUpNavigationLD(helper)
                wireUpFontPickerLD()
                wireUpOther()
                wireUpPositionBookmarkedIndicatorLD(helper)
                // observeForever delivers the helper's current display state at once if it already
                // has one, so progress tracking starts straight away.
                publicationDisplayStateObserver = PublicationDisplayStateObserver().also { observer ->
                    helper.displayStateLD.observeForever(observer)
                }
            }
        } catch (e: Exception) {
            // Any failure in preparation, progress restore or the main-thread wire-up ends in
            // ERROR, with the cause wrapped and no publication.
            bookInitializerLD.postValue(BookInitializer(
                    state = Initialization.ERROR,
                    publication = null,
                    error = RuntimeException(e),
                    libBook = null
            ))
        }
    }

    /**
     * Compares the text after the last dot, ignoring case: "Book.EPUB" matches "epub", and
     * "a.tar.gz" yields "gz". A name without a dot yields an empty string, which neither non-empty
     * constant matches.
     */
    private fun String.hasFileExtension(expectedExtension: String): Boolean {
        val startIndex = lastIndexOf('.')
        val actual = if (startIndex < 0) { "" } else { substring(startIndex + 1) }
        return expectedExtension.equals(actual, ignoreCase = true)
    }

    /**
     * Reads the stroke width and diameter as pixel sizes, and the colours for light and dark
     * backgrounds, from resources to style the progress indicator shown during page transitions.
     */
    private fun buildFlipTransitionStylingHolder(): ThemeApplyingHelper.ProgressStylingHolder {
        val fillWidthInPx = appContext.resources.getDimensionPixelSize(R.dimen.reading_transition_progress_stroke_width)
        val minDiameterInPx = appContext.resources.getDimensionPixelSize(R.dimen.reading_transition_progress_diameter)
        val colorOnLightInRgb = ContextCompat.getColor(
                appContext,
                R.color.reading_transition_progress_color__on_light)
        val colorOnDarkInRgb = ContextCompat.getColor(
                appContext,
                R.color.reading_transition_progress_color__on_dark)

        return ThemeApplyingHelper.ProgressStylingHolder(
                strokeWidthPx = fillWidthInPx,
                diameterPx = minDiameterInPx,
                colorOnLight = colorOnLightInRgb,
                colorOnDark = colorOnDarkInRgb)
    }

    /**
     * The reader calls this per chapter to ask which stored annotations to draw. It returns an
     * empty list until a publication and a loaded bookmark list exist.
     */
    private fun buildHighlightProvidingListener(): HighlightProvider.Listener {
        return object: HighlightProvider.Listener {
            override suspend fun findHighlights(chapterUrl: String): List<HighlightDisplayingHelper.Highlight> {
                val helper = bookInitializerLD.value?.publication
                        ?: return emptyList()
                // Picks the first resource key of the position map that occurs inside the chapter
                // URL, then drops the key's first character. A key such as "/OEBPS/ch1.xhtml"
                // becomes "OEBPS/ch1.xhtml" for matching against the stored locations.
                val rawChapterUrl = helper.positionListByResource.entries.firstOrNull { (k, _) ->
                    chapterUrl.contains(k)
                }?.key?.substring(1) ?: return emptyList()

                Timber.d("#findHighlights chapterUrlResource:$rawChapterUrl")

                // Uses the last value already delivered to bookmarkLD; this method does not
                // trigger a load.
                val bookmarks = bookmarkLD.value ?: return emptyList()
                Timber.d("#findHighlights currentBookmarks size:${bookmarks.size}")

                // Only annotations whose start and end locations both mention this resource
                // qualify, so a range spanning two chapters is drawn in neither.
                val result = bookmarks.filter { it.isAnnotation }
                        .filter {
                            // NOTE: start of every annotation-range must contain chapterUrl
                            if (!it.startLocation.contains(rawChapterUrl)) {
                                Timber.d("#findHighlights foundBookmark was in diff chapter; $it")
                                return@filter false
                            }
                            // NOTE: end of every annotation-range must contain chapterUrl
                            if (!it.endLocation.contains(rawChapterUrl)) {
                                Timber.d("#findHighlights foundBookmark was in diff chapter; $it")
                                return@filter false
                            }
                            return@filter true
                        }
                result.forEach {
                    Timber.d("#findHighlights foundRelevantBookmarks start:${it.startLocation} end:${it.endLocation}")
                }
                // Each highlight carries the bookmark's server id as a string so the reader can
                // tell highlights apart.
                return result.map {
                    HighlightDisplayingHelper.Highlight(
                            it.startLocation,
                            it.endLocation,
                            it.serverId.toString())
                }
            }
        }
    }

    /**
     * Prefers the serialized locator stored with the progress. If it is absent, or its JSON fails
     * to parse, the stored fraction is mapped onto the publication's position list instead.
     */
    private suspend fun resumeBookProgress(publication: PublicationHelper) {
        val readProgress = readingProgressRepository.getProgressForBook(bookId)
        if (null == readProgress) {
            Timber.d("#resumeBookProgress; no progress was found")
            return
        }
        val positionList = publication.positionList
        val locator = (
                if (null == readProgress.locatorJson) { null } else {
                    try {
                        Locator.fromJSON(JSONObject(readProgress.locatorJson))?.also {
                            Timber.d("#resumeBookProgress; read progress restored from serialized `Locator`")
                        }
                    } catch (e: Exception) {
                        Timber.d(e, "#resumeBookProgress; `readProgress` had a non-null locator, but it failed to parse")
                        null
                    }
                }
                ) ?: run {
            // fall-back to looking-up-locator-with-in-position-list
            var position = (readProgress.progress * positionList.size).toInt()
            if (0 != position) { position-- }
            Timber.d("#resumeBookProgress; book-progress:${readProgress.progress} mapped to index:$position")
            // Navigates to a copy of the list entry rather than the entry itself.
            positionList[position].copy()
        }
        publication.requestNavigation(locator)
    }

    /**
     * Rows follow the order of the font_list resource array. Entries missing from
     * FONT_FAMILY_VALUES are skipped, and an entry's index in that list is the value stored in
     * config.fontFamily and compared to mark the selection. Only the last array entry is built
     * without a separator, so if that entry is skipped every row keeps one. Spacer rows are then
     * added at the top and bottom.
     */
    private fun refreshFontPickerLD(bookViewConfig: BookViewConfig) {

        val resultList = ArrayList<AdapterTypes>()

        val fontDisplayList = appContext.resources.getStringArray(R.array.font_list)
        val fontList = fontDisplayList.mapIndexedNotNull { index, item ->
            val typeVal = UserSettings.FONT_FAMILY_VALUES.indexOf(item)
            if (-1 == typeVal) { return@mapIndexedNotNull null }
            ReadingFont(item, typeVal,
                    (bookViewConfig.fontFamily == typeVal),
                    (index + 1 != fontDisplayList.size))
        }
        resultList.addAll(fontList)

        val extraSpaceBelow = appContext.resources.getDimensionPixelSize(R.dimen.reading_theme_font_picker_extra_space_below)
        val extraSpaceTop = appContext.resources.getDimensionPixelSize(R.dimen.reading_theme_font_picker_extra_space_above)
        resultList.add(0, DecorType0(
                heightPx = extraSpaceTop
        ))
        resultList.add(DecorType0(
                heightPx = extraSpaceBelow
        ))

        // Uses setValue, so it must run on the main thread; it is called from a mediator source,
        // and those callbacks run on the main thread.
        _fontPickerLD.value = resultList
    }

    /**
     * Rebuilds both the contents list and the bookmark list from scratch on every call and posts
     * them together with the active tab. It throws if initialisation has not succeeded.
     */
    private fun refreshNavigationModel() {
        val chapterList = indentedTableOfContents

        val bookInit = bookInitializerLD.value
        if (null == bookInit || Initialization.SUCCESS != bookInit.state) { throw RuntimeException() }
        bookInit.publication ?: throw NullPointerException()

        val activeTab = _activeNavigationTabLD.value ?: throw NullPointerException()

        // Each table-of-contents entry is destructured into an indentation level and a locator. A
        // missing position becomes -1, and a missing title becomes a fixed placeholder text.
        val contentList = chapterList.map { (ind, loc) ->
            ReadingNavigationContent(
                    locatorPosition = loc.locations.position ?: -1,
                    title = loc.title ?: "title-not-found",
                    indentation = ind,
                    showSeparator = true,
                    locator = loc)
        }.toMutableList<AdapterTypes>()

        (contentList.lastOrNull() as? ReadingNavigationContent?)?.showSeparator = false

        // The placeholder row appears only when the table of contents is empty; just above, the
        // last real chapter row has its separator switched off.
        if (contentList.isEmpty()) {
            contentList.add(ReadingNavigationEmptyContent())
        }

        // A bookmark list that is not yet loaded and one that is empty both show a single
        // empty-state row and get no bottom spacer.
        var bookmarkList = this.bookmarkLD.value
        val resultBookmarkList = ArrayList<AdapterTypes>()
        if (null == bookmarkList || bookmarkList.isEmpty()) {
            resultBookmarkList.add(ReadingNavigationEmptyBookmarks())
        } else {
            // Finds the chapter whose range, from its own position up to but not including the
            // next row's position, holds sPos. The last row, or a following row that is not a
            // chapter, counts as reaching Int.MAX_VALUE. With chapters at 1, 12 and 30, sPos 15
            // maps to the second chapter, and sPos 0 matches none and gives "-".
            val findTitle = { sPos: Int ->
                var result: String? = null
                for (index in contentList.indices) {
                    val current = contentList[index]
                    if (current !is ReadingNavigationContent) {
                        continue
                    }

                    val currentSPos = current.locatorPosition

                    // A following row that is not a ReadingNavigationContent fails the cast; the
                    // catch treats that row as the end of the list.
                    val nextSPos = if (contentList.size == index+1) { Int.MAX_VALUE } else {
                        try {
                            (contentList[index+1] as ReadingNavigationContent).locatorPosition
                        } catch (e: Exception) {
                            Timber.d(e)
                            Int.MAX_VALUE
                        }
                    }

                    if (currentSPos <= sPos && nextSPos > sPos) {
                        result = current.title
                        break
                    }
                }

                result ?: "-"
            }

            // Each bookmark appends one row to resultBookmarkList, in the order the repository
            // delivers them.
            bookmarkList.map { qualerelBookmark ->
                val sPos = qualerelBookmark.pageIndex.toInt()
                // A locator is attached only to bookmarks with a Readium structure; one whose JSON
                // fails to parse is logged and gets a row with no locator.
                val lastSeen = if (!qualerelBookmark.hasReadiumStructure()) { null } else {
                    try { Locator.fromJSON(JSONObject(qualerelBookmark.startLocation)) } catch (e: Exception) {
                        Timber.e(e)
                        null
                    }
                }
                // The modification time is parsed as epoch milliseconds for Date. Text that does
                // not parse, or a zero value, is shown as "-".
                val lastModified = qualerelBookmark.dateLastModified.run {
                    val clientTime = try { toLong() } catch (e: Exception) { 0L }
                    if (0L == clientTime) {
                        "-"
                    } else {
                        bookmarkDateFormat.format(Date(clientTime))
                    }
                }
                val isBookmark = qualerelBookmark.isBookmark
                val title = findTitle(sPos)
                // A null comment stays null, and longer comments are cut to their first 1000
                // characters before the check below.
                val firstLine = qualerelBookmark.comment.run {
                    var result = this
                    if (null == result) { return@run null }
                    val maxLineLen = 1000
                    if (result.length > maxLineLen) {
                        result = substring(0, maxLineLen)
                    }

                    // the literal "null" is treated as a missing comment
                    if ("null" == result) {
                        return@run null
                    }

                    return@run result
                }

                resultBookmarkList.add(ReadingNavigationBookmark(
                        locatorPosition = sPos,
                        locator = lastSeen,
                        bookmarkId = qualerelBookmark.serverId.toLong(),
                        dateLabel = lastModified,
                        isBookmarkNotHighlight = isBookmark,
                        highlight = "\"This is the highlithed text; blah blah blah; mucho spamo.This is the highlithed text; blah blah blah; mucho spamo.This is the highlithed text; blah blah blah; mucho spamo.\"",
                        comment = firstLine,
                        chapter = title,
                        showSeparator = true,
                        isExpanded = expandedBookmarkItems.contains(qualerelBookmark.serverId.toLong())))
            }

            (resultBookmarkList.lastOrNull() as? ReadingNavigationBookmark?)?.showSeparator = false
            // The bookmark spacer is added only when real bookmark rows exist.
            val extraSpace = appContext.resources.getDimensionPixelSize(R.dimen.reading_navigation_bookmark_extra_space_below)
            resultBookmarkList.add(DecorType0(
                    heightPx = extraSpace
            ))
        }

        // The contents spacer is added after findTitle has run, so the title lookup never sees a
        // spacer row.
        val extraSpace = appContext.resources.getDimensionPixelSize(R.dimen.reading_navigation_content_extra_space_below)
        contentList.add(DecorType0(
                heightPx = extraSpace
        ))

        // postValue delivers on the next main-loop pass, and when several rebuilds post before
        // delivery, observers see only the latest model.
        _actionNavigationLD.postValue(ActionNavigationModel(
                activeTab = activeTab,
                contentList = contentList,
                bookmarksList = resultBookmarkList))
    }

    /**
     * Runs on every non-null display state; unlike the active-book update, it is not filtered by
     * any change check.
     */
    private fun keepChapterProgressBarUpToDate(ds: DisplayState) {
        val location = ds.location
        val resourcePosition = location?.locations?.progression?.toFloat()
                ?: 0f

        Timber.d("#keepChapterProgressBarUpToDate chapterProgression:$resourcePosition")
        positionInChapterLD.value = resourcePosition
    }

    /**
     * Does nothing without both a location and a position. For position 42 it queues 42.0 as the
     * start and 43.0 as the end, together with the total position count and the locator as JSON.
     */
    private fun onReadingProgressChanged(currentState: DisplayState) {
        val currentLocation = currentState.location ?: return
        val currentPosition = currentLocation.locations.position ?: return

        val positionCount = (bookInitializerLD.value?.publication
                ?: return).positionCount

        syncManager.addDataToQueue(
                bookId,
                currentPosition.toDouble(),
                1 + currentPosition.toDouble(),
                positionCount,
                currentLocation.toJSON().toString()
        )

        // Called on each reported progress change, and always after updateEbook has reported this
        // book's progress.
        considerRegisteringBookRemovalDetector()
    }

    /**
     * Hands the config and the resolved theme name to ReaderSettingsBuilder, whose result is
     * passed to applyConfig.
     */
    private fun bookConfigFunction(config: BookViewConfig, theme: String) = ReaderSettingsBuilder(config, theme)

    /**
     * In this class the videoTime argument carries the current position number, as passed from
     * keepActiveBookBarUpToDate.
     */
    private fun ebookProgressUpdate(targetId: Long, bookPercentage: Double, videoTime: Int) =
        ActiveEbookUpdate(this, targetId, bookPercentage, videoTime)

    /* Publicly Consumable */

    fun getActionMoreLD(): LiveData<ActionMoreModel> = _actionMoreLD

    fun getActionNavigationLD(): LiveData<ActionNavigationModel> = _actionNavigationLD

    /**
     * Returns the mutable mediator itself, so wireUpOther can add its config source through it.
     */
    fun getActionThemingSettingsLD(): MediatorLiveData<ThemingSettingsModel> { return _actionThemingSettingsLD }

    fun getFontPickerLD(): LiveData<List<AdapterTypes>> { return _fontPickerLD }

    /**
     * Fetches the book's bookmark LiveData and attaches three rebuild triggers: the tab, the
     * bookmarks and the display state. The display-state trigger ignores null states and states
     * whose location equals its lastLocator. It ends with one rebuild so the lists exist even
     * before any source emits.
     */
    fun wireUpNavigationLD(publicationHelper: PublicationHelper) {
        bookmarkLD = bookmarkRepository.getBookmarksForBook(bookId)
        _actionNavigationLD.addSource(_activeNavigationTabLD, Observer<NavigationTab> {
            refreshNavigationModel()
        })
        bookmarkLD.also { liveData ->
            _actionNavigationLD.addSource(liveData, Observer<List<QualerelBookmark>> {
                refreshNavigationModel()})
        }

        _actionNavigationLD.addSource(publicationHelper.displayStateLD, object: Observer<DisplayState> {
            private var lastLocator: Locator? = null
            override fun onChanged(it: DisplayState?) {
                if (null != it) {
                    if (lastLocator == it.location) return

                    refreshNavigationModel()
                }
            }
        })

        refreshNavigationModel()
    }

    /**
     * The picker is rebuilt from every non-null config, so the selected font follows saves from
     * anywhere.
     */
    fun wireUpFontPickerLD() {
        _fontPickerLD.addSource(appStates.bookViewConfigLD) {
            it ?: return@addSource
            refreshFontPickerLD(it)
        }
    }

    /**
     * Recomputes the flag when the page changes or the bookmarks change; it needs bookmarkLD, so
     * it must be called after wireUpNavigationLD.
     */
    fun wireUpPositionBookmarkedIndicatorLD(publicationHelper: PublicationHelper) {
        positionBookmarkedIndicatorLD.addSource(
                publicationHelper.displayStateLD,
                Observer {
                    refreshPositionBookmarkedIndicator()
                }
        )

        positionBookmarkedIndicatorLD.addSource(
                bookmarkLD,
                Observer {
                    refreshPositionBookmarkedIndicator()
                }
        )
    }

    /**
     * Matches a plain bookmark whose page index, as an int, equals the current position. With no
     * location the position is -1, which matches only a bookmark stored with index -1. Bookmarks
     * that are not loaded yet count as no match.
     */
    private fun refreshPositionBookmarkedIndicator() {
        val publication = (bookInitializerLD.value ?: return).publication ?: return

        val currentLocation = publication.displayStateLD.value?.location
        val currentPosition = currentLocation?.locations?.position ?: -1

        val bookmarks = bookmarkLD.value

        val isMatched = if (null == bookmarks) {
            false
        } else {
            val matchedQualerelBookmarkPos = bookmarks
                    .firstOrNull { it.pageIndex.toInt() == currentPosition && it.isBookmark }
            null != matchedQualerelBookmarkPos
        }

        positionBookmarkedIndicatorLD.value = isMatched
    }

    /**
     * Builds the theming model from every non-null config and falls back to REFLOWABLE when no
     * publication is available yet.
     */
    fun wireUpOther() {
        getActionThemingSettingsLD().addSource(appStates.bookViewConfigLD) { conf ->
            if (null == conf) return@addSource
            val layoutType = bookInitializerLD.value?.publication?.layoutType
                    ?: LayoutType.REFLOWABLE
            _actionThemingSettingsLD.value = ThemingSettingsModel(
                    viewConfig = conf,
                    type = layoutType
            )
        }
    }

    /**
     * Records the swipe state by id and rebuilds, so the new isExpanded value reaches the bookmark
     * rows.
     */
    fun onNavigationBookmarkItemSwiped(itemId: Long, expandNotClose: Boolean) {
        if (expandNotClose) {
            expandedBookmarkItems.add(itemId)
        } else {
            expandedBookmarkItems.remove(itemId)
        }

        refreshNavigationModel()
    }

    fun closeAllNavigationBookmarkItems() {
        expandedBookmarkItems.clear()
        refreshNavigationModel()
    }

    /**
     * Clicking the tab that is already active returns early, so it causes no rebuild.
     */
    fun onClickedNavigatorTab(tab: NavigationTab) {
        if (tab == _activeNavigationTabLD.value) { return } // user clicked on the active-nav-tab
        _activeNavigationTabLD.value = tab
    }

    /**
     * Reads libraryBook, so it must only be called after initialisation has loaded the record.
     */
    fun addBookToCollection(collectionResourceUri: String) {
        viewModelScope.launch {
            CollectionsHttpRequestTaskHelper().addBookToCollection(
                    collectionResourceUri,
                    libraryBook.id,
                    libraryBook.productId)
        }
    }

    /**
     * Returns at once once the detector exists. Otherwise it launches a coroutine that waits 100
     * ms and then registers; several launches may be pending before the first one registers.
     */
    private fun considerRegisteringBookRemovalDetector() {
        if (null != bookRemovalDetectingObserver) {
            return
        }

        viewModelScope.launch {

            delay(100)

            startListeningForRemovalOfCurrentBook()
        }
    }

    /**
     * Checks again because several delayed launches from considerRegisteringBookRemovalDetector
     * can reach this method; only the first one registers an observer.
     */
    @Synchronized private fun startListeningForRemovalOfCurrentBook() {
        if (null != bookRemovalDetectingObserver) {
            return
        }

        val observer = BookRemovalDetectingObserver()
        bookRemovalDetectingObserver = observer

        bookRemovalDetectingLD.addSource(bookProgressRepository.activeEbookLD, observer)
    }

    /**
     * Pushes the last location seen by the display-state observer; before any progress has been
     * seen there is nothing to push.
     */
    private fun recordCurrentLocation() {
        publicationDisplayStateObserver?.lastLocation?.also {
            undoNavigationHelper.pushLocation(it)
        }
    }

    /**
     * Navigates straight to the popped locator without recording the current one, so undo steps
     * never push new undo entries.
     */
    fun undoNavigationStep() {
        val publication = bookInitializerLD.value?.publication ?: return
        val locator = undoNavigationHelper.popLocation() ?: run {
            Timber.d("#undoNavigationStep ... navigation records are empty")
            return
        }
        publication.requestNavigation(locator)
    }

    /**
     * position is 1-based: 1 selects index 0. A position at or beyond the list size selects the
     * last entry, and a position below 1 gives a negative index, which throws.
     */
    fun requestNavigation(position: Int) {
        val publication = bookInitializerLD.value?.publication
        if (null == publication) {
            Timber.d("#requestNavigation; dropped because the position-list is missing")
            return
        }

        val positions = publication.positionList
        val locator = if (position >= positions.size) {
            Timber.d("#requestNavigation; using the very last locator-position:${positions.size - 1} ...requested position:$position")
            positions.last()
        } else {
            positions[position - 1]
        }
        // The current location is recorded before the jump, so undoNavigationStep can return here.
        recordCurrentLocation()
        return publication.requestNavigation(locator)
    }

    fun requestNavigation(locator: Locator) {
        val publication = bookInitializerLD.value?.publication
        if (null == publication) {
            Timber.d("#requestNavigation; dropped because the publication is NULL")
            return
        }

        recordCurrentLocation()
        publication.requestNavigation(locator)
    }

    /**
     * Converts the link and goes through the Locator overload, so it also records an undo step.
     */
    fun requestNavigation(link: Link) {
        requestNavigation(link.toLocator())
    }

    /* Publicly Consumable (Actions) */

    fun toggleCreateBookmark() {
        // Uses the location kept by the display-state observer; with no location yet, or no
        // position in it, nothing happens.
        val currentLocation = publicationDisplayStateObserver?.lastLocation
        if (null == currentLocation) {
            Timber.w("could not determine the current location")
            return
        }
        val currentPos = currentLocation.locations.position
        if (null == currentPos) {
            Timber.w("could not determine the current position")
            return
        }

        // A true flag means a plain bookmark already sits at this position, so the toggle removes
        // it; a false flag means a new bookmark is created.
        val shouldCreate = positionBookmarkedIndicatorLD.value!!
        if (shouldCreate) {
            removeBookmark(currentPos)
        } else {
            createBookmark(currentLocation)
        }
    }

    /**
     * Builds a Readium-type bookmark from the book record and the locator, and gives up when the
     * factory returns null. The repository create and the sync request run one after the other in
     * the same coroutine.
     */
    private fun createBookmark(currentLocation: Locator) {
        if (null == currentLocation.locations.position) {
            Timber.w("`currentLocation` is invalid")
            return
        }

        val bookmark = QualerelBookmark.newReadiumTypeBookmark(
                libraryBook.id,
                libraryBook.productId,
                libraryBook.meta.resourceUri,
                true,
                currentLocation
        )
        if (null == bookmark) {
            Timber.w("ReadiumTypeBookmark was not created")
            return
        }

        viewModelScope.launch {
            bookmarkRepository.create(bookmark)
            bookmarkRepository.requestSync()
        }
    }

    /**
     * Removes the first plain bookmark whose page index matches the position; annotations at the
     * same position are left alone.
     */
    fun removeBookmark(bookPosition: Int) {
        val bookmarks = bookmarkLD.value
        if (null == bookmarks) {
            Timber.w("#removeBookmark; bookmark list has not initialized yet")
            return
        }

        val bookmark = bookmarks
                .firstOrNull { it.pageIndex.toInt() == bookPosition && it.isBookmark }
        if (null == bookmark) {
            Timber.w("#removeBookmark; matching bookmark not found")
            return
        }

        bookmarkRepository.requestRemove(bookmark)
    }

    /**
     * Every settings action saves a copied config; the config observer then applies it to the
     * reader and refreshes the font picker and theming model.
     */
    fun onThemeChangeRequested(mode: READING_MODES) {
        val currentConfig = appStates.bookViewConfigLD.value!!
        val newConfig = BookViewConfig(currentConfig).apply { theme = mode.value }
        appStates.saveBookViewConfig(newConfig)
    }

    /**
     * Steps by 25 and clamps to 75–300: 290 plus 25 gives 300, and 90 minus 25 gives 75.
     */
    fun onFontSizeChangeRequested(increaseNotReduce: Boolean) {
        val currentConfig = appStates.bookViewConfigLD.value!!

        val stepPoint = 25
        val newSize = if (increaseNotReduce) { currentConfig.fontSize + stepPoint } else {
            currentConfig.fontSize - stepPoint
        }

        val okSize = if (300 < newSize) {
            300
        } else if (75 > newSize) {
            75
        } else {
            newSize
        }

        val newConfig = BookViewConfig(currentConfig).apply { fontSize = okSize }

        appStates.saveBookViewConfig(newConfig)
    }

    /**
     * Stores the brightness fraction as a whole percentage by truncation: 0.456 becomes 45.
     */
    fun onBrightnessChangeRequested(brightness: Float) {
        val currentConfig = appStates.bookViewConfigLD.value!!
        val newConfig = BookViewConfig(currentConfig).apply { this.brightness = (brightness * 100).toInt() }
        appStates.saveBookViewConfig(newConfig)
    }

    fun onTextAlignChangeRequested(justifyNotStart: Boolean) {
        val currentConfig = appStates.bookViewConfigLD.value!!
        val newConfig = BookViewConfig(currentConfig).apply { textAlign = if (justifyNotStart) { "justify" } else { "start" } }
        appStates.saveBookViewConfig(newConfig)
    }

    /**
     * Steps by 0.25 and clamps to 0.5–4: 0.5 minus 0.25 stays at 0.5, and 3.9 plus 0.25 becomes 4.
     */
    fun onPageMarginChangeRequested(increaseNotReduce: Boolean) {
        val currentConfig = appStates.bookViewConfigLD.value!!

        val stepPoint = 0.25f
        val newSize = if (increaseNotReduce) { currentConfig.pageMargins + stepPoint } else {
            currentConfig.pageMargins - stepPoint
        }

        val okSize = if (4f < newSize) {
            4f
        } else if (.5f > newSize) {
            .5f
        } else {
            newSize
        }

        val newConfig = BookViewConfig(currentConfig).apply { pageMargins = okSize }

        appStates.saveBookViewConfig(newConfig)
    }

    /**
     * Steps by 0.25 and clamps to 1–2: 1.9 plus 0.25 becomes 2.
     */
    fun onLineHeightChangeRequested(increaseNotReduce: Boolean) {
        val currentConfig = appStates.bookViewConfigLD.value!!

        val stepPoint = 0.25f
        val newSize = if (increaseNotReduce) { currentConfig.lineHeight + stepPoint } else {
            currentConfig.lineHeight - stepPoint
        }

        val okSize = if (2f < newSize) {
            2f
        } else if (1f > newSize) {
            1f
        } else {
            newSize
        }

        val newConfig = BookViewConfig(currentConfig).apply { lineHeight = okSize }

        appStates.saveBookViewConfig(newConfig)
    }

    /**
     * Steps by 0.25 and clamps to 0–0.5: 0.5 plus 0.25 stays 0.5, and 0.25 minus 0.25 is 0.
     */
    fun onWordSpacingChangeRequested(increaseNotReduce: Boolean) {
        val currentConfig = appStates.bookViewConfigLD.value!!

        val stepPoint = 0.25f
        val newSize = if (increaseNotReduce) { currentConfig.wordSpacing + stepPoint } else {
            currentConfig.wordSpacing - stepPoint
        }

        val okSize = if (.5f < newSize) {
            .5f
        } else if (0f > newSize) {
            0f
        } else {
            newSize
        }

        val newConfig = BookViewConfig(currentConfig).apply { wordSpacing = okSize }

        appStates.saveBookViewConfig(newConfig)
    }

    /**
     * Steps by 0.0625, which float represents exactly, so eight steps reach the upper clamp of 0.5
     * without rounding drift; the lower clamp is 0.
     */
    fun onLetterSpacingChangeRequested(increaseNotReduce: Boolean) {
        val currentConfig = appStates.bookViewConfigLD.value!!

        val stepPoint = 0.0625f
        val newSize = if (increaseNotReduce) { currentConfig.letterSpacing + stepPoint } else {
            currentConfig.letterSpacing - stepPoint
        }

        val okSize = if (.5f < newSize) {
            .5f
        } else if (0f > newSize) {
            0f
        } else {
            newSize
        }

        val newConfig = BookViewConfig(currentConfig).apply { letterSpacing = okSize }

        appStates.saveBookViewConfig(newConfig)
    }

    /**
     * Stores the font's index in FONT_FAMILY_VALUES; an unknown name falls back to index 0 rather
     * than being rejected.
     */
    fun onFontFamilyChangeRequested(font: String) {
        val currentConfig = appStates.bookViewConfigLD.value!!
        val result = UserSettings.FONT_FAMILY_VALUES.indexOf(font).let {
            if (-1 == it) {
                Timber.w("onFontFamilyChangeRequested was provided an unexpected parameter; overriding")
                0
            } else { it }
        }
        val newConfig = BookViewConfig(currentConfig).apply { fontFamily = result }
        appStates.saveBookViewConfig(newConfig)
    }

    /**
     * Flips scroll mode; applyConfigToReader passes the new value to the publication.
     */
    fun onScrollModeToggleRequested() {
        val currentConfig = appStates.bookViewConfigLD.value!!
        val newConfig = BookViewConfig(currentConfig).apply { isScrollMode = !isScrollMode }
        appStates.saveBookViewConfig(newConfig)
    }

    /**
     * A publication and a library record are present only alongside SUCCESS; ERROR carries the
     * wrapped cause.
     */
    data class BookInitializer (
            val state: Initialization,
            val publication: PublicationHelper?,
            val libBook: LibraryItemDB? = null,
            val error: Exception? = null)

    enum class Initialization {IN_PROGRESS, ERROR, SUCCESS}

    data class ActionMoreModel(
            val isDownloaded: Boolean,
            val isBookDeleteAllowed: Boolean,
            val hasUserReviewedBook: Boolean,
            val title: String,
            val author: String,
            val imageUrl: String,
            val resourceUri: String,
            val productId: Long
    )

    enum class NavigationTab { CONTENTS, BOOKMARKS }

    /**
     * Both lists always end with a spacer, except that an empty or missing bookmark list holds
     * just its empty-state row.
     */
    data class ActionNavigationModel (
            val activeTab: NavigationTab,
            val contentList: List<AdapterTypes>,
            val bookmarksList: List<AdapterTypes>
    )

    /**
     * Pairs the config with the layout type, which decides whether themes apply: fixed layouts
     * always use the default theme.
     */
    data class ThemingSettingsModel(
            val viewConfig: BookViewConfig,
            val type: LayoutType
    )

    /* Inner Classes */

    inner class BookRemovalDetectingObserver : Observer<BookProgressRepository.ActiveEbook> {

        /**
         * Ignores null and this book's own id. For any other active book it posts true once and
         * drops its source; the observer field stays set, so it is never registered again.
         */
        override fun onChanged(it: BookProgressRepository.ActiveEbook?) {
            if (null == it) { return }

            if (bookId == it.libraryItemId) {
                return
            }

            bookRemovalDetectingLD.postValue(true)
            bookRemovalDetectingLD.removeSource(bookProgressRepository.activeEbookLD)
        }
    }

    /**
     * Pushes an undo step before the base handler performs the in-book jump.
     */
    inner class BookLinkHandler : LinkClickHandler() {
        override fun navigateToLocation(url: String) {
            recordCurrentLocation()
            super.navigateToLocation(url)
        }
    }

    /**
     * Its lastLocation serves as the current location for bookmarks and undo, but it is updated
     * only when the progression values change.
     */
    inner class PublicationDisplayStateObserver: Observer<DisplayState?> {

        var lastLocation: Locator? = null

        /**
         * Null states are ignored; otherwise the active-book bar is updated under its change
         * check, and the chapter bar on every state.
         */
        override fun onChanged(it: DisplayState?) {
            if (null == it) {
                return
            }

            keepActiveBookBarUpToDate(it)
            keepChapterProgressBarUpToDate(it)
        }

        private fun keepActiveBookBarUpToDate(it: DisplayState) {
            // only reacts when the total or the resource progression has changed
            val lastLocatorTotalProgression = lastLocation?.locations?.totalProgression ?: -1.0
            // Different sentinels for the last and the current value (-1 and -2) keep a missing
            // progression from ever counting as unchanged, so states without progression always
            // pass through.
            val lastLocatorResourceProgression = lastLocation?.locations?.progression ?: -1.0
            val currentTotalProgression = it.location?.locations?.totalProgression ?: -2.0
            val currentResourceProgressionLast = it.location?.locations?.progression ?: -2.0
            if (lastLocatorTotalProgression == currentTotalProgression
                && lastLocatorResourceProgression == currentResourceProgressionLast) {
                return
            }
            lastLocation = it.location
            // A missing total progression (the -2 sentinel) is sent as 0.0, and a missing position
            // is sent as 0.
            bookProgressRepository.updateEbook(
                    ebookProgressUpdate(
                            targetId = bookId,
                            bookPercentage = if (0 > currentTotalProgression) {0.0} else {currentTotalProgression},
                            videoTime = it.location?.locations?.position ?: 0
                    )
            )
            // Sync data is queued only after the change check passes, so repeated states at the
            // same progression do not queue duplicates.
            this@ReadingViewModel.onReadingProgressChanged(it)
        }
    }

    /* Constants */

    companion object {
        /**
         * Keys under which init stores the book id and path in SavedStateHandle for restoration.
         */
        private const val KEY_BOOK_ID = "book_id"
        private const val KEY_BOOK_FILE_PATH = "book_file_path"

        /**
         * Compared case-insensitively against the text after the last dot of the book path.
         */
        private const val EXTENSION_EPUB = "epub"
        private const val EXTENSION_PDF = "pdf"
    }
}
