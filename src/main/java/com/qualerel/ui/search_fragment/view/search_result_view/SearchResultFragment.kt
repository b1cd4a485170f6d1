/*
 * Shows search results for a query passed in the fragment arguments, taking the result list and
 * loading state from the activity-scoped MainActivityViewModel. onActivityCreated sets everything
 * up in order: buttons, view models, arguments, the top-bar separator, the scroll shadow, the
 * spacer LiveData, the observers and finally the adapter. A non-empty result is wrapped between
 * top and bottom DecorType spacer rows, and an empty one replaces the list with a no-result
 * message. The bottom spacer's height follows the book progress bar height plus a fixed dimension,
 * merged through a MediatorLiveData. Tapping a result opens BookDetailsActivity with extras taken
 * from the item and the view model.
 */
package com.qualerel.ui.search_fragment.view.search_result_view

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bokon.android.R
import com.qualerel.bookProgressBar.BookProgressViewModel
import com.qualerel.reader.BookDetailsActivity
import com.qualerel.shared.drawable.ShadowLineDrawable
import com.qualerel.shared.drawable.StateDrawable
import com.qualerel.shared.drawable.StrokeDrawable
import com.qualerel.ui.MainActivity
import com.qualerel.ui.MainActivityViewModel
import com.qualerel.utils.NavigationController
import com.qualerel.utils.recyclerView.adapter.AdapterTypes
import com.qualerel.utils.recyclerView.adapter.DecorType
import com.qualerel.utils.recyclerView.adapter.MainAdapter
import com.qualerel.utils.recyclerView.adapter.RecommendedSearchType
import com.qualerel.utils.recyclerView.adapter.SearchItemType

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import com.qualerel.dlreader.R as ReaderR

class SearchResultFragment :
        Fragment(),
        MainAdapter.OnSearchItemClickListener,
        MainAdapter.OnRecommendedsearchClickListener {

    //region Variables

    companion object {

        /**
         * Bundle keys shared by newInstance and onActivityCreated, so both sides must use these
         * constants.
         */
        const val SEARCH_QUERY = "search_query"
        const val STORE_TYPE = "store_type"

        /**
         * storeType may be null, and a null string is stored and read back as null. The query is
         * always put, which is what lets onActivityCreated fill the lateinit query.
         */
        fun newInstance(query: String, storeType: String?): SearchResultFragment {
            val searchResultFragment = SearchResultFragment()
            val args = Bundle()
            args.putString(SEARCH_QUERY, query)
            args.putString(STORE_TYPE, storeType)

            searchResultFragment.arguments = args

            return searchResultFragment

        }
    }

    /**
     * Height of the bottom spacer row. It emits only after onActivityCreated adds the progress bar
     * height as a source.
     */
    private val listBottomExtraLD: MediatorLiveData<Int> = MediatorLiveData()

    /**
     * Adds the configured extra to each progress bar height. For example, 48 px plus 16 px gives a
     * 64 px spacer. Null heights are ignored, so the spacer keeps its last value.
     */
    private val bookProgressBarHeightObserver = Observer<Int> {
        if (it != null) {
            listBottomExtraLD.value = it + configurationExtraHeight
        }
    }

    @Inject
    lateinit var navigationController: NavigationController

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Screen density, 1 until onActivityCreated reads it. setupTopShadowOnRecycler is called after
     * that read, so the shadow height uses the real density.
     */
    private var dp: Float = 1F
    /**
     * Set before the progress bar source is added, so even the first emitted spacer height
     * includes it.
     */
    private var configurationExtraHeight: Int = 0

    private lateinit var viewModel: SearchResultViewModel
    private lateinit var bookProgressViewModel: BookProgressViewModel
    private lateinit var mainActivityViewModel: MainActivityViewModel

    private lateinit var adapter: MainAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var scrolledDownIndicatorDrawable: ShadowLineDrawable

    /**
     * Forwarded to the filters screen when the filter button is tapped.
     */
    private var storeType: String? = null

    private lateinit var query: String
    //endregion

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_search_result, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Needs the inflated view, which exists by now. The click handlers read query and
        // storeType only when tapped, after they have been filled in below.
        setupButtons()

        dp = resources.displayMetrics.density
        viewModel = ViewModelProvider(this, viewModelFactory)
                .get(SearchResultViewModel::class.java)

        // Scoped to the activity, so results loaded there reach this fragment through the
        // observers below.
        mainActivityViewModel = ViewModelProvider(activity as MainActivity, viewModelFactory)
                .get(MainActivityViewModel::class.java)

        bookProgressViewModel = ViewModelProvider(
                requireActivity(),
                viewModelFactory
        ).get(BookProgressViewModel::class.java)

        val bundle = this.arguments
        storeType = bundle?.getString(STORE_TYPE)

        bundle?.getString(SEARCH_QUERY)?.let { query ->
            requireView().findViewById<TextView>(ReaderR.id.search_query_text_view).text = query
            this.query = query
        }

        val strokeDrawable = StrokeDrawable()
        val separatorHeight = resources.getDimension(R.dimen.search_result_fragment_top_bar_separator_height)
        val separatorColor = ContextCompat.getColor(
                requireContext(), R.color.search_result_fragment_top_bar_separator_color
        )

        // Only the bottom edge gets a width, which draws a single separator line under the top
        // bar.
        strokeDrawable.setStrokeWidths(0, 0, 0, separatorHeight.toInt())
        strokeDrawable.setStrokeColor(separatorColor)

        requireView().findViewById<View>(ReaderR.id.top_bar).background = strokeDrawable

        // Must run after dp is set. Its scroll listener reads layoutManager only while scrolling,
        // which cannot happen before the adapter is attached.
        setupTopShadowOnRecycler()

        configurationExtraHeight = resources.getDimensionPixelSize(R.dimen.search_result_fragment_list_bottom_extra)

        listBottomExtraLD.addSource(
                bookProgressViewModel.bookProgressBarHeightLD,
                bookProgressBarHeightObserver
        )
        // The top spacer has a fixed height that is set once.
        val listTopExtraLD = MutableLiveData<Int>()
        listTopExtraLD.value = resources.getDimensionPixelSize(R.dimen.search_result_fragment_list_top_extra)

        // This observer and the spinner one use adapter, which is assigned only at the end of this
        // method. LiveData delivers values once the view lifecycle is started, which comes after
        // this method returns.
        mainActivityViewModel.searchResponseLivedata.observe(viewLifecycleOwner, Observer { adapterTypes ->
            adapterTypes?.let {
                if (it.isNotEmpty()) {
                    // A new mutable list is built so the spacers don't touch the emitted list. For
                    // example, three results become five rows: top spacer, the three results, then
                    // the bottom spacer.
                    adapter.items = (
                            it.toMutableList().apply {
                                add(0, DecorType(listTopExtraLD))
                                add(DecorType(listBottomExtraLD))
                            }
                    )
                    requireView().findViewById<RecyclerView>(ReaderR.id.search_result_recycler_view).apply {
                        visibility = View.VISIBLE
                    }
                    requireView().findViewById<TextView>(ReaderR.id.text_view_no_result_title).apply {
                        visibility = View.INVISIBLE
                    }
                    requireView().findViewById<TextView>(ReaderR.id.text_view_no_result_description).apply {
                        visibility = View.INVISIBLE
                    }
                } else {
                    // An empty result clears the adapter instead of showing two bare spacer rows.
                    adapter.items = ArrayList<AdapterTypes>()
                    requireView().findViewById<RecyclerView>(ReaderR.id.search_result_recycler_view).apply {
                        visibility = View.INVISIBLE
                    }
                    requireView().findViewById<TextView>(ReaderR.id.text_view_no_result_title).apply {
                        // The current query is formatted into the title string.
                        text = resources.getString(R.string.no_search_result_message_title, query)
                        typeface =  Typeface.DEFAULT_BOLD
                        visibility = View.VISIBLE
                    }
                    requireView().findViewById<TextView>(ReaderR.id.text_view_no_result_description).apply {
                        visibility = View.VISIBLE
                    }
                }
            }
        })


        // While loading, the list is hidden behind the spinner; when loading ends, the list is
        // made visible again.
        mainActivityViewModel.spinner.observe(
                viewLifecycleOwner,
                Observer { isLoading ->
                    if (isLoading) {
                        requireView().findViewById<ContentLoadingProgressBar>(ReaderR.id.loading_spinner_fragment_search_result).show()

                        requireView().findViewById<RecyclerView>(ReaderR.id.search_result_recycler_view).apply {
                            visibility = View.INVISIBLE
                        }
                    } else {
                        requireView().findViewById<ContentLoadingProgressBar>(ReaderR.id.loading_spinner_fragment_search_result).hide()

                        requireView().findViewById<RecyclerView>(ReaderR.id.search_result_recycler_view).apply {
                            visibility = View.VISIBLE
                        }
                    }
                }
        )

        // A vertical list that is not reversed, so position 0 (the top spacer) sits at the top.
        layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        requireView().findViewById<RecyclerView>(ReaderR.id.search_result_recycler_view).layoutManager = layoutManager
        // The fragment passes itself twice, once for each click listener interface it implements.
        adapter = MainAdapter(viewLifecycleOwner.lifecycle, this, this)
        requireView().findViewById<RecyclerView>(ReaderR.id.search_result_recycler_view).adapter = adapter
    }


    private fun setupButtons() {

        // Resolves a single color int, which both top-bar buttons use for their StateDrawable
        // backgrounds.
        val getColorStateList =
                ContextCompat.getColor(
                        requireContext(),
                        R.color.search_result_fragment_top_bar_action_selector_color
                )

        requireView().findViewById<ImageView>(ReaderR.id.back_button_fragment_search_result).setOnClickListener {
            // Back is handled by the activity's back behavior rather than by removing the fragment
            // directly.
            activity?.onBackPressed()
        }

        requireView().findViewById<ImageView>(ReaderR.id.image_filters_fragment_search_result).setOnClickListener {
            val mainActivity = activity as MainActivity
            navigationController.navigateToSearchFiltersFragment(mainActivity, query, storeType)
        }

        requireView().findViewById<ImageView>(ReaderR.id.back_button_fragment_search_result).background = StateDrawable.getDrawable(getColorStateList, true)

        requireView().findViewById<ImageView>(ReaderR.id.image_filters_fragment_search_result).background = StateDrawable.getDrawable(getColorStateList, true)
    }


    private fun setupTopShadowOnRecycler() {
        val recycler = requireView().findViewById<RecyclerView>(ReaderR.id.search_result_recycler_view)

        val shadowDrawable = ShadowLineDrawable()

        // The shadow is 6 dp tall; at density 2 that is 12 px.
        shadowDrawable.setShadowHeight((6 * dp).toInt())
        shadowDrawable.setShadowTopNotBottom(true)
        // Starts visible. The scroll listener then switches it between 40 and 0 on every scroll.
        shadowDrawable.alpha = 40
        scrolledDownIndicatorDrawable = shadowDrawable
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()

                // The shadow shows only when row 0 (the top spacer) is no longer the first fully
                // visible row. NO_POSITION means no row is fully visible, which also hides it.
                val scrolledDown = firstCompletelyVisibleItemPosition != RecyclerView.NO_POSITION &&
                        firstCompletelyVisibleItemPosition != 0

                scrolledDownIndicatorDrawable.alpha = if (scrolledDown) 40 else 0
            }
        })

        // View foreground is available on API 23 and above. On older versions the shadow takes the
        // place of the list's background instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recycler.foreground = scrolledDownIndicatorDrawable
        } else {
            recycler.background = scrolledDownIndicatorDrawable
        }
    }

    override fun onRecommendedSearchClick(query: RecommendedSearchType?) {

        TODO("not implemented")
    }

    /**
     * Item clicks coming from MainAdapter end up here.
     */
    override fun onSearchItemClick(book: SearchItemType?) {
        openClickedBook(book)
    }

    //endregion


    private fun openClickedBook(item: SearchItemType?) {
        val searchItem = item as SearchItemType
        val intent = Intent(activity as MainActivity, BookDetailsActivity::class.java)

        // The store type extra comes from the view model, not from the storeType argument. CatName
        // is always sent as an empty string.
        intent.apply {
            putExtra("OpenRequestType", "Others")
            putExtra("ProductId", searchItem.bookId)
            putExtra("StoreType", viewModel.getStoreContentTypeConst())
            putExtra("CatName", "")
            putExtra("ResourceUri", searchItem.resourceUri)
        }

        (activity as MainActivity).startActivity(intent)

    }
}
