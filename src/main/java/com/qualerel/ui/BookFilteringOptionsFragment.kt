/*
 * Shows sort options for the book filtering list in a bottom sheet and writes the chosen option to
 * a view model it shares with that list. onCreate injects the factory. onActivityCreated then
 * builds the view model, wires a vertical recycler to a MainAdapter and observes the sort layout
 * data. Clicking an item sets the view model's sort from that item's tag.
 */
package com.qualerel.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bokon.android.R
import com.qualerel.shared.RoundedBottomSheetDialogFragment
import com.qualerel.shared.drawable.ChipShapeDrawable
import com.qualerel.utils.StoreCategoryFilters
import com.qualerel.utils.recyclerView.adapter.FilterSortedItemType
import com.qualerel.utils.recyclerView.adapter.MainAdapter
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class BookFilteringOptionsFragment : RoundedBottomSheetDialogFragment() {

    private lateinit var viewModel: BookFilteringViewModel
    private lateinit var swipingIndicator: ImageView
    private lateinit var recycler: RecyclerView
    /**
     * These lateinit fields are set only in onActivityCreated, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: MainAdapter

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before onActivityCreated, which reads viewModelProvider to build the view
        // model.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_book_filtering_options, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Shared with the book filtering list through its navigation back stack entry
        viewModel = ViewModelProvider(
            findNavController().getViewModelStoreOwner(R.id.bookFilteringList),
            viewModelProvider
        ).get(BookFilteringViewModel::class.java)

        swipingIndicator = requireView().findViewById(R.id.swiping_indicator)
        recycler = requireView().findViewById(R.id.recycler)
        // The adapter is bound to the view lifecycle and sends sort item clicks to
        // sortClickListener; it shows no items until the observer below delivers data.
        adapter = MainAdapter(
            viewLifecycleOwner.lifecycle,
            onSortedFilterItemClickListener = sortClickListener
        )
        recycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recycler.adapter = adapter

        val tintColor = ContextCompat.getColor(
            requireContext(),
            R.color.book_filtering_options_fragment_swiping_indicator_tint
        )

        swipingIndicator.background = ChipShapeDrawable(tintColor)

        viewModel.sortLayoutLiveData.observe(viewLifecycleOwner, Observer { data ->
            if (data == null) return@Observer

            adapter.items = data
        })
    }

    override fun getPeekHeight(): Int = -1

    private val sortClickListener = object : MainAdapter.OnSortedFilterClickListener {
        override fun onSortedFilterClick(item: FilterSortedItemType, position: Int) {
            // The tag must be a StoreCategoryFilters or the cast throws; because the view model is
            // shared, the list sees the new sort.
            viewModel.sort = item.tag as StoreCategoryFilters
        }
    }
}
