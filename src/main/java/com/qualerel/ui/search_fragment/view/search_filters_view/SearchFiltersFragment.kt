/*
 * Shows the search filters as one list: a sort header with four sort rows, then a genre header, an
 * "all" row and one row per value of the second facet. The list is built only when the
 * activity-scoped view model publishes facets, after which the selections saved in that view model
 * are restored. The click callbacks move the single selection in each group and store the new
 * adapter position back in the view model. Pressing close sends the query, store type, chosen sort
 * tag and category to the view model's search call, then navigates back.
 */
package com.qualerel.ui.search_fragment.view.search_filters_view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bokon.android.R
import com.qualerel.api.models.Facet
import com.qualerel.ui.MainActivity
import com.qualerel.ui.MainActivityViewModel
import com.qualerel.utils.recyclerView.adapter.AdapterTypes
import com.qualerel.utils.recyclerView.adapter.FilterCategoryItemType
import com.qualerel.utils.recyclerView.adapter.FilterHeaderItemType
import com.qualerel.utils.recyclerView.adapter.FilterSortedItemType
import com.qualerel.utils.recyclerView.adapter.MainAdapter
import com.qualerel.utils.resource_provider.AndroidResourceProvider
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import timber.log.Timber

class SearchFiltersFragment : Fragment(),
    MainAdapter.OnSortedFilterClickListener,
    MainAdapter.OnCategoryFilterClickListener {

    @Inject
    lateinit var resourceProvider: AndroidResourceProvider

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var adapter: MainAdapter
    /**
     * Obtained from the activity scope, so the previous sort and genre positions stored in it
     * outlive this fragment.
     */
    lateinit var mainActivityViewModel: MainActivityViewModel

    /**
     * Assigned only when the SEARCH_QUERY argument is present; newInstance always puts it in the
     * bundle.
     */
    private lateinit var query: String
    private lateinit var VALUE_ALL: String

    /**
     * Lower-cased name of the selected sort enum, e.g. SortedTypeEnum.PRICE becomes "price"; null
     * until the list has been built and restored.
     */
    private var filter: String? = null
    private var storeType: String? = null
    /**
     * Null stands for the "all" genre row, otherwise the title of the chosen genre row.
     */
    private var category: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_search_filters, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Must be read before facets arrive, because the "all" row and the category comparisons
        // use it.
        VALUE_ALL = resourceProvider.getAll

        mainActivityViewModel =
            ViewModelProviders.of(activity as MainActivity, viewModelFactory).get(
                MainActivityViewModel::class.java
            )
        Timber.d("Previous sorted positioin is %s", mainActivityViewModel.previousSortedPosition)
        Timber.d("Previous genre positioin is %s", mainActivityViewModel.previousGenrePosition)

        // Each non-null emission rebuilds the whole list with a fresh adapter.
        mainActivityViewModel.facetsLiveData.observe(this, Observer { facetsList ->
            facetsList?.let { prepareCategoryFacets(it) }
        })

        arguments?.getString(SEARCH_QUERY)?.let {
            query = it
        }

        storeType = arguments?.getString(STORE_TYPE)

        setupCloseButton()
    }

    private fun setupCloseButton() {
        view!!.findViewById<ImageView>(com.qualerel.dlreader.R.id.image_view_close_fragment_search_filters)
            .setOnClickListener {
                mainActivityViewModel.getSearchQuery(query, storeType, filter, category)
                activity?.onBackPressed()
            }
    }

    private fun prepareCategoryFacets(facetsList: List<Facet>) {
        val items = ArrayList<AdapterTypes>()

        // Index 1 is the first sort row, because the sort header occupies index 0.
        val isFirstSpinnerSelected = (mainActivityViewModel.previousSortedPosition == 1)
        val isSecondSpinnerSelected = (mainActivityViewModel.previousGenrePosition == 1)

        // Resulting adapter indices: 0 sort header, 1 to 4 sort rows, 5 genre header, 6 the "all"
        // row, 7 onward the facet values.
        items.add(
            FilterHeaderItemType(
                resourceProvider.getSortedBy
            )
        )
        items.add(
            FilterSortedItemType(
                resourceProvider.getFilterMostRelevant,
                isFirstSpinnerSelected,
                SortedTypeEnum.POPULARITY.name
            )
        )
        items.add(
            FilterSortedItemType(
                resourceProvider.getFilterReleaseDate,
                false,
                SortedTypeEnum.CREATED.name
            )
        )
        items.add(
            FilterSortedItemType(
                resourceProvider.getFilterPrice,
                false,
                SortedTypeEnum.PRICE.name
            )
        )
        items.add(
            FilterSortedItemType(
                resourceProvider.getFilterAlphabetic,
                false,
                SortedTypeEnum.NAME.name
            )
        )

        items.add(
            FilterHeaderItemType(
                resourceProvider.getGenre
            )
        )
        items.add(
            FilterCategoryItemType(
                VALUE_ALL,
                isSecondSpinnerSelected
            )
        )

        // Needs at least two facets, otherwise indexing throws.
        for (value in facetsList[1].values) {
            items.add(FilterCategoryItemType(value.name, false))
        }

        val filtersRecyclerView =
            view!!.findViewById<RecyclerView>(com.qualerel.dlreader.R.id.filters_recycler_view)
        filtersRecyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = MainAdapter(
            viewLifecycleOwner.lifecycle,
            null, null,
            null, null,
            this, this
        )
        adapter.items = items
        filtersRecyclerView.adapter = adapter
        // Runs only after adapter.items is set, since it indexes into that list.
        checkPreviousFilterPositions()
    }

    /**
     * The casts need previousSortedPosition to point at a sort row (1 to 4) and
     * previousGenrePosition at a genre row (6 or above), or they throw. For example, a stored sort
     * position of 3 selects the PRICE row and sets filter to "price".
     */
    private fun checkPreviousFilterPositions() {
        val firstItem =
            adapter.items[mainActivityViewModel.previousSortedPosition] as FilterSortedItemType
        firstItem.selected = true
        filter = (firstItem.tag as String).toLowerCase()

        val secondItem =
            adapter.items[mainActivityViewModel.previousGenrePosition] as FilterCategoryItemType
        secondItem.selected = true
        category = if (secondItem.title == VALUE_ALL) {
            null
        } else {
            secondItem.title
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Marks the clicked row first and clears the old one only when the position differs, so
     * clicking the current row keeps it selected.
     */
    override fun onSortedFilterClick(item: FilterSortedItemType, itemPosition: Int) {
        (adapter.items[itemPosition] as FilterSortedItemType).selected = true
        filter = (item.tag as String).toLowerCase()
        if (mainActivityViewModel.previousSortedPosition != itemPosition) {
            (adapter.items[mainActivityViewModel.previousSortedPosition] as FilterSortedItemType).selected =
                false
            mainActivityViewModel.previousSortedPosition = itemPosition
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * A null item still selects the row but leaves category unchanged.
     */
    override fun onCategoryFilterClick(item: FilterCategoryItemType?, itemPosition: Int) {
        (adapter.items[itemPosition] as FilterCategoryItemType).selected = true
        item?.let {
            category = if (it.title == VALUE_ALL) {
                null
            } else {
                item.title
            }
        }
        if (mainActivityViewModel.previousGenrePosition != itemPosition) {
            (adapter.items[mainActivityViewModel.previousGenrePosition] as FilterCategoryItemType).selected =
                false
            mainActivityViewModel.previousGenrePosition = itemPosition
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * The constant names serve as the sort rows' tags and become the filter string in lower case.
     */
    enum class SortedTypeEnum {
        POPULARITY, NAME, PRICE, CREATED
    }

    companion object {

        const val SEARCH_QUERY = "query"
        const val STORE_TYPE = "storeType"

        /**
         * A null storeType is stored as a null string and read back as null in onActivityCreated.
         */
        fun newInstance(query: String, storeType: String?): SearchFiltersFragment {
            val fragment = SearchFiltersFragment()
            val bundle = Bundle()
            bundle.putString(SEARCH_QUERY, query)
            bundle.putString(STORE_TYPE, storeType)
            fragment.arguments = bundle
            return fragment
        }
    }

}
