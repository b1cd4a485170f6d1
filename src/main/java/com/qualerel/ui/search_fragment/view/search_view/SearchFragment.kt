/*
 * Runs a search screen that switches between a browsable category list in a RecyclerView and a
 * suggestion popup, both driven by a shared SearchViewModel. Observers on the view model's tab,
 * content and query LiveData set the tab rings, swap the list items or popup contents, and copy
 * the query into the SearchView. User input flows back through the text listener and the click
 * listeners, either into the view model or into navigation via executeSearch. The recycler's
 * laid-out area and the book progress bar height are merged through MediatorLiveData into the
 * popup's vertical limits and the list's bottom spacer. onActivityCreated must finish its setup
 * before any observer or listener fires, since they all read the lateinit views, drawables and
 * adapter it assigns.
 */
package com.qualerel.ui.search_fragment.view.search_view

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bokon.android.R
import com.qualerel.bookProgressBar.BookProgressViewModel
import com.qualerel.shared.drawable.OvalDrawable
import com.qualerel.shared.drawable.ShadowLineDrawable
import com.qualerel.shared.drawable.StateDrawable
import com.qualerel.shared.drawable.StrokeDrawable
import com.qualerel.ui.BookFilteringListFragmentArgs
import com.qualerel.ui.MainActivityViewModel
import com.qualerel.utils.NavigationController
import com.qualerel.utils.recyclerView.adapter.CategoryItemType
import com.qualerel.utils.recyclerView.adapter.DecorType
import com.qualerel.utils.recyclerView.adapter.MainAdapter
import com.qualerel.utils.recyclerView.adapter.RecommendedSearchType
import com.qualerel.utils.recyclerView.adapter.SearchSuggestionType

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import kotlin.math.min

import timber.log.Timber

/**
 * Dependencies are injected in onCreate, and all view wiring happens in onActivityCreated. The
 * view models are fetched with the activity as owner, so any fragment of the same activity that
 * asks the same way gets these instances.
 */
class SearchFragment : Fragment() {

    companion object {
        /**
         * Alpha of the top scroll shadow on the 0–255 drawable scale: 40 once the list has moved
         * past its first item, 0 otherwise.
         */
        private const val SHADOW_LINE_VISIBLE_ALPHA = 40
        private const val SHADOW_LINE_GONE_ALPHA = 0
    }

    /**
     * Filled by AndroidSupportInjection.inject in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var navigationController: NavigationController

    private lateinit var viewModel: SearchViewModel
    private lateinit var bookProgressViewModel: BookProgressViewModel
    private lateinit var mainActivityViewModel: MainActivityViewModel

    /**
     * Pixel padding added under the progress bar height for the last spacer row of the categories
     * list; read from resources in onActivityCreated.
     */
    private var categoriesBottomExtraHeight: Int = 0
    private lateinit var tabAllBooks: TextView
    private lateinit var tabEbooks: TextView
    private lateinit var tabAudiobooks: TextView
    /**
     * Ring drawables behind each tab; initTabs switches their alpha so that only the active tab
     * shows its ring.
     */
    private lateinit var drawableOvalTabAll: OvalDrawable
    private lateinit var drawableOvalTabText: OvalDrawable
    private lateinit var drawableOvalTabAudio: OvalDrawable
    private lateinit var scrolledDownIndicatorDrawable: ShadowLineDrawable
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Area the recycler covers, from its top down to the root view's full height. It starts as an
     * empty Rect until the first layout pass reports real bounds.
     */
    private val recyclerLayoutLD = MutableLiveData<Rect>(Rect())
    /**
     * Vertical limits handed to the suggestion popup, recomputed from recyclerLayoutLD and the
     * progress bar height. As a MediatorLiveData it only pulls from its sources while something
     * observes it.
     */
    private val layoutConstraintLD = MediatorLiveData<SearchSuggestionPopupHelper.LayoutConstraints>()
    /**
     * Height of the spacer row at the end of the categories list: progress bar height plus
     * categoriesBottomExtraHeight.
     */
    private val categoriesBottomDecorLD = MediatorLiveData<Int>()
    private val searchSuggestionPopup = SearchSuggestionPopupHelper()
    /**
     * Height of the spacer row at the start of the categories list; set once from resources.
     */
    private val categoriesTopDecorHeightLD = MutableLiveData<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_search_refactor, container, false)
        // The inflated layout is wrapped so that saved view state for the search field can be
        // discarded, which leaves the field's text to be driven by queryLD instead of by state
        // restore.
        val wrapper = CheekyWrapperLayout(requireContext())
        wrapper.addView(view)
        // The SearchView's inner text field is listed as well, since it stores its own text under
        // its own id.
        wrapper.disabledViews += R.id.search_view
        wrapper.disabledViews += com.qualerel.shared.R.id.search_src_text
        return wrapper
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        tabAllBooks = requireView().findViewById(R.id.all_books_top_bar_item)
        tabEbooks = requireView().findViewById(R.id.e_books_top_bar_item)
        tabAudiobooks = requireView().findViewById(R.id.audio_books_top_bar_item)
        setupTabs()

        val topbarDividerDrawable = StrokeDrawable()
        val topbarDividerHeight = requireContext().resources.getDimensionPixelSize(R.dimen.search_fragment_divider_height)
        val topbarDividerColor = ContextCompat.getColor(requireContext(), R.color.search_fragment_divider_color)
        topbarDividerDrawable.setStrokeColor(topbarDividerColor)
        topbarDividerDrawable.setStrokeWidths(0, 0, 0, topbarDividerHeight)
        requireView().findViewById<View>(R.id.top_bar).background = topbarDividerDrawable

        // The listener properties used here are declared further down, but property initializers
        // run during construction, so they are already non-null by the time this method runs.
        adapter = MainAdapter(
                viewLifecycleOwner.lifecycle,
                recommendedSearchClickListener,
                null,
                suggestionItemClickListener,
                categoryItemClickListener
        )
        // The activity is the owner, so the current tab, content and query outlive this fragment's
        // view and are still there when the view is recreated.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(SearchViewModel::class.java)
        bookProgressViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(BookProgressViewModel::class.java)
        mainActivityViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(MainActivityViewModel::class.java)

        categoriesTopDecorHeightLD.value = resources.getDimensionPixelSize(R.dimen.search_fragment_categories_list_top_extra)
        categoriesBottomExtraHeight = resources.getDimensionPixelSize(R.dimen.search_fragment_categories_list_bottom_extra)
        setupTopShadow()

        /* init search-view to be always open */
        requireView().findViewById<SearchView>(R.id.search_view).setIconifiedByDefault(false)
        requireView().findViewById<SearchView>(R.id.search_view).findViewById<ImageView>(com.qualerel.shared.R.id.search_close_btn).requestLayout()
        // When the view is recreated while suggestions or recommendations are showing, the search
        // view is expanded again; a categories state leaves it as it is.
        val contentType = viewModel.contentLD.value
        if (contentType != null) {
            if (SearchViewModel.ContentType.CATEGORIES != contentType.type) {
                requireView().findViewById<SearchView>(R.id.search_view).setIconified(false)
            }
        }

        // Each new recycler area recomputes the popup limits through
        // applySearchSuggestionMaxHeight.
        layoutConstraintLD.addSource(recyclerLayoutLD, recyclerLayoutObserver)
        // The popup gets the window, the view lifecycle and the limits LiveData, plus the same
        // suggestion and recommendation listeners as the adapter, so a click in either place ends
        // in executeSearch. The first lambda supplies the recycler view, and the last two are
        // empty.
        searchSuggestionPopup.setup(requireContext(),
                                            requireActivity().window,
                                            viewLifecycleOwner,
                                            layoutConstraintLD,
                                            suggestionItemClickListener,
                                            recommendedSearchClickListener,
                                            { requireView().findViewById(R.id.recycler_view_fragment_search) },
                                            { },
                                            { }
        )

        // A change in progress bar height updates both the categories bottom spacer and the popup
        // limits.
        categoriesBottomDecorLD.addSource(bookProgressViewModel.bookProgressBarHeightLD, bookProgressBarHeightObserver)

        viewModel.tabLD.observe(viewLifecycleOwner, Observer {
            it ?: return@Observer
            initTabs(it)
        })

        viewModel.contentLD.observe(viewLifecycleOwner, Observer {
            // A null content value throws here, and the query observer and the text listener also
            // read contentLD with !!.
            when ((it ?: throw RuntimeException()).type) {
                SearchViewModel.ContentType.CATEGORIES -> {
                    /* set categories */
                    adapter.items = (ArrayList(it.list).apply {
                        add(0, DecorType(categoriesTopDecorHeightLD))
                        add(DecorType(categoriesBottomDecorLD))
                    })
                    searchSuggestionPopup.requestHide()
                    requireView().findViewById<RecyclerView>(R.id.recycler_view_fragment_search).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.search_suggestions_text_view).setText(R.string.browse)
                    requireView().findViewById<RecyclerView>(R.id.recycler_view_fragment_search).invalidate()
                    Timber.i("ContentObserver#onChanged it == catgories")
                }
                SearchViewModel.ContentType.SUGGESTION,
                SearchViewModel.ContentType.SEARCH_RECOMMENDATIONS -> {
                    // INVISIBLE rather than GONE keeps the recycler in layout, so its layout
                    // listener keeps reporting the area the popup is sized to.
                    requireView().findViewById<RecyclerView>(R.id.recycler_view_fragment_search).visibility = View.INVISIBLE
                    requireView().findViewById<TextView>(R.id.search_suggestions_text_view).setText(R.string.suggestions)
                    searchSuggestionPopup.requestShow(it.list)
                    Timber.i("ContentObserver#onChanged it == non-catgories")
                }
            }
        })

        // Copies queryLD into the SearchView. For a null query the text listener is detached while
        // the field is cleared, so clearing does not loop back into onQueryTextChange and
        // refreshSearchSuggestions; the listener is then reattached.
        viewModel.queryLD.observe(viewLifecycleOwner, Observer {
            val lastQuery: String = requireView().findViewById<SearchView>(R.id.search_view).query.toString()
            val isCategoriesDisplayed: Boolean = viewModel.contentLD.value!!.type == SearchViewModel.ContentType.CATEGORIES
            if (it == null) {
                initCancelSearchVisibility(false, false)
                requireView().findViewById<SearchView>(R.id.search_view).setOnQueryTextListener(null)
                requireView().findViewById<SearchView>(R.id.search_view).setQuery("", false)
                requireView().findViewById<SearchView>(R.id.search_view).setOnQueryTextListener(searchInputQueryTextListener)
                requireView().findViewById<ImageView>(R.id.clear_search).visibility = View.INVISIBLE
                requireView().findViewById<SearchView>(R.id.search_view).clearFocus()
            } else {
                // hasNonEmptyQuery is passed as false, so while suggestions show, cancel is
                // visible and clear is hidden. If setQuery below then changes the text, the
                // attached listener's onQueryTextChange sets the buttons again for that text.
                initCancelSearchVisibility(false, isShowingSuggestions = !isCategoriesDisplayed)
                // The text is only written when it differs, so what the user just typed is not
                // rewritten and does not fire onQueryTextChange again with the same value.
                if (lastQuery != it) {
                    requireView().findViewById<SearchView>(R.id.search_view).setQuery(it, false)
                }
            }
        })

        setupRecyclerView()

        // LiveData only delivers to these observers once the view lifecycle reaches STARTED, after
        // this method returns, so this listener is in place before the query observer first runs.
        requireView().findViewById<SearchView>(R.id.search_view).setOnQueryTextListener(searchInputQueryTextListener)
        requireView().findViewById<SearchView>(R.id.search_view).setOnQueryTextFocusChangeListener { _, isFocused ->
            isSearchFocused = isFocused
            // Focusing an empty field takes the same path as typing an empty string: suggestions
            // refresh for "" and the cancel button shows when suggestions are displayed.
            if (isFocused == true) {
                if (requireView().findViewById<SearchView>(R.id.search_view).query.length == 0) {
                    searchInputQueryTextListener.onQueryTextChange("")
                }
            } else {
                Timber.i(">>>>>> lost-focus")
            }
        }

        requireView().findViewById<TextView>(R.id.cancel_search).setOnClickListener {
            viewModel.onRequestClearSearchSuggestions()
        }

        // Clearing goes through setQuery with the listener attached, so onQueryTextChange("")
        // refreshes suggestions and swaps the clear button for cancel.
        requireView().findViewById<ImageView>(R.id.clear_search).setOnClickListener {
            requireView().findViewById<SearchView>(R.id.search_view).setQuery("", false)
        }

        /* save the layout size, which tracks the rect the suggestions list may occupy */
        requireView().findViewById<RecyclerView>(R.id.recycler_view_fragment_search).addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // top is relative to the recycler's parent, and the bottom is the root's full
                // height. For example, top 200, width 1080 and root height 1800 give Rect(0, 200,
                // 1080, 1800).
                recyclerLayoutLD.value = Rect(0, top, v!!.width, requireView().height)
            }
        })

        val cancelAndClearTintColor = ContextCompat.getColor(requireContext(), R.color.search_fragment_search_bar_cancel_selector_color)
        val clearBackgroundColor = ContextCompat.getColor(requireContext(), R.color.search_fragment_search_bar_clear_selector_color)
        val clearTintColor = ContextCompat.getColor(requireContext(), R.color.search_fragment_search_bar_clear_tint_color)
        requireView().findViewById<TextView>(R.id.cancel_search).background = StateDrawable.getDrawable(cancelAndClearTintColor, allowGrow = true)
        // Outline clipping needs API 21; on older devices the button keeps its unclipped
        // rectangular bounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requireView().findViewById<TextView>(R.id.cancel_search).clipToOutline = true
            requireView().findViewById<TextView>(R.id.cancel_search).outlineProvider = object: ViewOutlineProvider() {
                // A single Rect is reused across getOutline calls instead of being allocated on
                // each call.
                val r = Rect()
                override fun getOutline(v: View?, outline: Outline?) {
                    if (v == null || outline == null) return
                    r.set(0, 0, v.width, v.height)
                    // The radius is half the shorter side, which gives a pill shape: a 120x48
                    // button gets min(48, 120) / 2 = 24.
                    outline.setRoundRect(r, (min(r.height(), r.width()) / 2).toFloat())
                }
            }
        }

        requireView().findViewById<ImageView>(R.id.clear_search).background = StateDrawable.getDrawable(clearBackgroundColor, allowShrink = true)
        // Tints the clear icon itself; its background gets the state drawable above and is clipped
        // to an oval below.
        DrawableCompat.setTint(requireView().findViewById<ImageView>(R.id.clear_search).drawable, clearTintColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requireView().findViewById<ImageView>(R.id.clear_search).clipToOutline = true
            requireView().findViewById<ImageView>(R.id.clear_search).outlineProvider = object: ViewOutlineProvider() {
                val r = Rect()
                override fun getOutline(v: View?, outline: Outline?) {
                    if (v == null || outline == null) return
                    r.set(0, 0, v.width, v.height)
                    outline.setOval(r)
                }
            }
        }

        // run only scopes these locals. The search field's background is an oval with a zero-width
        // outline filled with the background color, layered under the shared state drawable, and
        // the same oval supplies the clip outline.
        run {
            val backgroundColor = ContextCompat.getColor(requireContext(), R.color.search_fragment_search_bar_background_color)
            val shape1 = OvalDrawable(requireContext(), 0, 0f, backgroundColor)
            shape1.setPaddings(0f, 0f, 0f, 0f)

            requireView().findViewById<FrameLayout>(R.id.search_container).background = LayerDrawable(arrayOf(
                    shape1,
                    StateDrawable.getDrawable(cancelAndClearTintColor)
            ))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                requireView().findViewById<FrameLayout>(R.id.search_container).clipToOutline = true
                requireView().findViewById<FrameLayout>(R.id.search_container).outlineProvider = shape1.getOutlineProvider()
            }
        }
    }

    /**
     * Draws a thin shadow at the top of the list once it is scrolled. The shadow is 6 dp in
     * pixels, so a density of 2.75 gives (16.5).toInt() = 16 px.
     */
    private fun setupTopShadow() {
        val density = resources.displayMetrics.density
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view_fragment_search)
        scrolledDownIndicatorDrawable = ShadowLineDrawable().apply {
            setShadowHeight((6 * density).toInt())
            setShadowTopNotBottom(true)
            alpha = SHADOW_LINE_VISIBLE_ALPHA
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // layoutManager is assigned in setupRecyclerView, which runs before any scroll can
                // happen. NO_POSITION (-1) or index 0 both count as not scrolled, so the shadow
                // drops to alpha 0.
                val firstItemIndex = layoutManager.findFirstCompletelyVisibleItemPosition()
                val hasScrolled = firstItemIndex != RecyclerView.NO_POSITION && firstItemIndex != 0
                scrolledDownIndicatorDrawable.alpha = if (hasScrolled) SHADOW_LINE_VISIBLE_ALPHA else SHADOW_LINE_GONE_ALPHA
            }
        })
        // View.setForeground is only available from API 23; below that the shadow replaces the
        // recycler's background instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recyclerView.foreground = scrolledDownIndicatorDrawable
        } else {
            recyclerView.background = scrolledDownIndicatorDrawable
        }
    }

    /**
     * The popup may span from the recycler's top to the root's bottom minus the progress bar. For
     * example, an area of 200..1800 with a 150 px bar gives LayoutConstraints(200, 1650). Nothing
     * changes until both the bar height and the area are known.
     */
    private fun applySearchSuggestionMaxHeight() {
        val bottomPlayerBarHeight = bookProgressViewModel.bookProgressBarHeightLD.value ?: return
        val rect = recyclerLayoutLD.value ?: return
        layoutConstraintLD.value = SearchSuggestionPopupHelper.LayoutConstraints(rect.top, rect.bottom - bottomPlayerBarHeight)
    }

    /**
     * Called only from the progress bar height observer; for example, a 150 px bar plus 24 px
     * extra gives a 174 px spacer.
     */
    private fun applyCategoriesBottomDecorHeight() {
        categoriesBottomDecorLD.value = bookProgressViewModel.bookProgressBarHeightLD.value!! + categoriesBottomExtraHeight
    }

    /**
     * While suggestions show, exactly one of cancel and clear is visible: cancel for an empty
     * query, clear once there is text. When categories are displayed, both are hidden.
     */
    private fun initCancelSearchVisibility(hasNonEmptyQuery: Boolean, isShowingSuggestions: Boolean) {
        if (!isShowingSuggestions) {
            requireView().findViewById<TextView>(R.id.cancel_search).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.clear_search).visibility = View.INVISIBLE
        } else if (!hasNonEmptyQuery) {
            requireView().findViewById<TextView>(R.id.cancel_search).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.clear_search).visibility = View.INVISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.cancel_search).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.clear_search).visibility = View.VISIBLE
        }
    }

    /**
     * Must run before any scroll, since the scroll listener from setupTopShadow reads
     * layoutManager.
     */
    private fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_fragment_search).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recycler_view_fragment_search).adapter = adapter
    }

    /* =============*/
    /* tab-controls */
    /* =============*/
    private fun setupTabs() {
        // One listener serves all three tabs. It dispatches on the clicked view's id to
        // viewModel.onBookTabSelected, and any other id throws.
        val tabClickListener = View.OnClickListener {
            it ?: return@OnClickListener
            when (it.id) {
                R.id.all_books_top_bar_item -> viewModel.onBookTabSelected(SearchViewModel.BookTab.ALL)
                R.id.e_books_top_bar_item -> viewModel.onBookTabSelected(SearchViewModel.BookTab.EBOOKS)
                R.id.audio_books_top_bar_item -> viewModel.onBookTabSelected(SearchViewModel.BookTab.AUDIOBOOKS)
                else -> throw Exception()
            }
        }
        tabAllBooks.setOnClickListener(tabClickListener)
        tabEbooks.setOnClickListener(tabClickListener)
        tabAudiobooks.setOnClickListener(tabClickListener)

        // Each tab's background stacks a ring with a transparent fill, padded by its own stroke
        // width, under a state drawable built from the selector color.
        val normalCircleSelectorColor = ContextCompat.getColor(requireContext(), R.color.search_fragment_top_bar_action_selector)
        val normalCircleColor = ContextCompat.getColor(requireContext(), R.color.search_fragment_top_bar_action_selected_indicator_color)
        val normalCircleWidth = requireContext().resources.getDimension(R.dimen.search_fragment_top_bar_action_selected_indicator_width)
        drawableOvalTabAll = OvalDrawable(requireContext(), normalCircleColor, normalCircleWidth, Color.TRANSPARENT).apply {
            setPaddings(normalCircleWidth, normalCircleWidth, normalCircleWidth, normalCircleWidth)
        }
        drawableOvalTabAudio = OvalDrawable(requireContext(), normalCircleColor, normalCircleWidth, Color.TRANSPARENT).apply {
            setPaddings(normalCircleWidth, normalCircleWidth, normalCircleWidth, normalCircleWidth)
        }
        drawableOvalTabText = OvalDrawable(requireContext(), normalCircleColor, normalCircleWidth, Color.TRANSPARENT).apply {
            setPaddings(normalCircleWidth, normalCircleWidth, normalCircleWidth, normalCircleWidth)
        }

        tabAllBooks.background = LayerDrawable(arrayOf(
                drawableOvalTabAll,
                StateDrawable.getDrawable(normalCircleSelectorColor, allowGrow = true)
        ))
        tabEbooks.background = LayerDrawable(arrayOf(
                drawableOvalTabText,
                StateDrawable.getDrawable(normalCircleSelectorColor, allowGrow = true)
        ))
        tabAudiobooks.background = LayerDrawable(arrayOf(
                drawableOvalTabAudio,
                StateDrawable.getDrawable(normalCircleSelectorColor, allowGrow = true)
        ))
    }

    /**
     * Shows only the active tab's ring: alpha 255 for the match and 0 for the others. An active
     * value that matches none of the three hides all rings.
     */
    private fun initTabs(activeTab: SearchViewModel.TabModel) {
        drawableOvalTabAll.alpha = if (SearchViewModel.BookTab.ALL == activeTab.active) 255 else 0
        drawableOvalTabAudio.alpha = if (SearchViewModel.BookTab.AUDIOBOOKS == activeTab.active) 255 else 0
        drawableOvalTabText.alpha = if (SearchViewModel.BookTab.EBOOKS == activeTab.active) 255 else 0
    }

    /**
     * Maps the active tab's position in TAB_LIST to the type sent with a search: position 0 gives
     * null, 1 the text string and 2 the audio string. Any other position, including -1 for a tab
     * not in the list, throws.
     */
    private fun getTitleForActiveTab(): String? {
        val activeTab = (viewModel.tabLD.value!!)
        val index = SearchViewModel.TabModel.TAB_LIST.indexOf(activeTab.active)
        return when (index) {
            0 -> null
            1 -> requireContext().getString(R.string.text)
            2 -> requireContext().getString(R.string.audio)
            else -> throw Exception()
        }
    }

    /**
     * Passes the query to the activity view model with "popularity" and a null last argument, then
     * navigates to the results screen with the same query and type.
     */
    private fun executeSearch(query: String) {
        val queryType = getTitleForActiveTab()
        mainActivityViewModel.getSearchQuery(query, queryType, "popularity", null)
        findNavController().navigate(SearchFragmentDirections.actionSearchFragmentToSearchResultFragment(
                query,
                queryType
        ))
    }

    /* ============ */
    /* search-input */
    /* ============ */
    private val searchInputQueryTextListener = object : SearchView.OnQueryTextListener {
        // Returns false, which under SearchView's contract marks the submit as unhandled, so the
        // view can still run its own default action.
        override fun onQueryTextSubmit(query: String): Boolean {
            executeSearch(query)
            return false
        }

        override fun onQueryTextChange(newText: String): Boolean {
            viewModel.refreshSearchSuggestions(newText)

            /* ui-changes */
            val isCategoriesDisplayed = !isDisplayingSuggestion()
            val query = newText.isBlank()
            // Categories displayed hides both buttons. Blank text, including text of only spaces,
            // shows cancel, and any other text shows clear.
            when {
                isCategoriesDisplayed -> {
                    initCancelSearchVisibility(false, false)
                }
                query -> {
                    showCancelButton()
                    requireView().findViewById<ImageView>(R.id.clear_search).visibility = View.INVISIBLE
                }
                else -> {
                    hideCancelButton()
                    requireView().findViewById<ImageView>(R.id.clear_search).visibility = View.VISIBLE
                }
            }

            return false
        }

        private fun showCancelButton() {
            val b = requireView().findViewById<TextView>(R.id.cancel_search)
            b.visibility = View.VISIBLE
        }

        private fun hideCancelButton() {
            val b = requireView().findViewById<TextView>(R.id.cancel_search)
            b.visibility = View.INVISIBLE
        }

        // Any content type other than CATEGORIES counts as suggestions, SEARCH_RECOMMENDATIONS
        // included.
        private fun isDisplayingSuggestion(): Boolean {
            return SearchViewModel.ContentType.CATEGORIES != viewModel.contentLD.value!!.type
        }
    }

    /* ===================== */
    /* recommended-search-row*/
    /* ===================== */
    private val recommendedSearchClickListener = object : MainAdapter.OnRecommendedsearchClickListener {
        // A null item is logged with a stack trace and ignored; otherwise its query is searched as
        // if it had been typed.
        override fun onRecommendedSearchClick(item: RecommendedSearchType?) {
            if (item == null) {
                Timber.w(Exception(), "the recommended-search was null")
                return
            }
            val query = item.query
            executeSearch(query)
        }

    }

    /* ================= */
    /* category-item-row */
    /* ================= */
    private val categoryItemClickListener = object : MainAdapter.OnCategoryItemClickListener {
        // Opens the filtered list for a genre: a slug "crime" becomes the tag "genre:crime",
        // passed along with the category title and the active tab's productType.
        override fun onCategoryItemClick(category: CategoryItemType?) {
            if (category == null) return
            val activeTab = viewModel.tabLD.value!!
            val tag = "genre:${category.slug}"
            val tab = activeTab.active.productType
            val title = category.title
            findNavController().navigate(R.id.action_searchFragment_to_bookFilteringList, BookFilteringListFragmentArgs(tag, title, tab).toBundle())
        }
    }

    /* ========================= */
    /* search-suggession-item-row*/
    /* ========================= */
    private val suggestionItemClickListener = object : MainAdapter.OnSuggestItemClickListener {
        // Null rows and rows without suggestion text do nothing.
        override fun onSuggestionItemClick(query: SearchSuggestionType?) {
            query ?: return
            val suggestion = query.suggestion
            if (suggestion != null) {
                executeSearch(suggestion)
            }
        }
    }

    /* ============ */
    /* recycler-adp */
    /* ============ */
    private lateinit var adapter: MainAdapter

    /**
     * This is a single instance for the fragment's lifetime. If onActivityCreated runs again for a
     * new view, addSource with the same source and the same observer returns without effect,
     * whereas a different observer for an already added source would throw.
     */
    private val recyclerLayoutObserver = Observer<Rect> {
        applySearchSuggestionMaxHeight()
    }

    /* keeps the listed views out of the saved view-hierarchy state */
    class CheekyWrapperLayout : FrameLayout {
        /**
         * The one- and three-argument constructors follow FrameLayout's, so the layout can also be
         * built from XML.
         */
        constructor(context: Context) : super(context)
        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
        constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

        /**
         * View ids whose saved state is dropped after each save.
         */
        val disabledViews: MutableList<Int> = mutableListOf()

        /**
         * The normal save runs first, and then the listed ids' entries are removed from the
         * SparseArray, which is keyed by view id. On restore, those views get no saved state back
         * and keep whatever the fragment sets.
         */
        override fun saveHierarchyState(container: SparseArray<Parcelable>?) {
            super.saveHierarchyState(container)
            if (container == null) return
            disabledViews.forEach {
                container.remove(it)
            }
        }
    }

    /**
     * Held as one instance for the same reason as recyclerLayoutObserver, since
     * categoriesBottomDecorLD also outlives the view.
     */
    private val bookProgressBarHeightObserver = Observer<Int> {
        applyCategoriesBottomDecorHeight()
        applySearchSuggestionMaxHeight()
    }

    private var isSearchFocused: Boolean = false
}
