/*
 * Shows a paged list of books for one filter and wires its top bar, list and spacing.
 * onActivityCreated reads the navigation arguments, hands a filter key and title to a view model
 * held by the bookFilteringList graph entry, then observes that view model's product list. Each
 * list it gets is wrapped with a top spacer, an optional loading row and a bottom spacer before it
 * goes to MainAdapter. When the adapter binds the loading row, the listener asks the view model
 * for the next page, which leads to a new list. The field listeners read viewModel, so they must
 * only fire after onActivityCreated has set it.
 */
package com.qualerel.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bokon.android.R
import com.google.android.material.appbar.AppBarLayout
import com.qualerel.bookProgressBar.BookProgressViewModel
import com.qualerel.reader.BookDetailsActivity
import com.qualerel.shared.drawable.StateDrawable
import com.qualerel.utils.Constants
import com.qualerel.utils.recyclerView.adapter.AdapterTypes
import com.qualerel.utils.recyclerView.adapter.DecorType
import com.qualerel.utils.recyclerView.adapter.LoadingType
import com.qualerel.utils.recyclerView.adapter.MainAdapter
import com.qualerel.utils.recyclerView.adapter.SearchItemType
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class BookFilteringListFragment : Fragment() {

    companion object {

        /**
         * Id given to the trailing loading row; loadingIndicatorListener ignores the id, so
         * binding any loading row asks for the next page.
         */
        private const val ID_LOAD_NEXT = "next_page"

    }

    @Inject lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Held by the bookFilteringList graph's store owner, so any destination that asks that owner
     * gets this same instance, and it lives while that graph is on the back stack.
     */
    private lateinit var viewModel: BookFilteringViewModel

    /**
     * Held by the activity, so the progress bar height it reports is shared with other screens of
     * that activity.
     */
    private lateinit var bookProgressViewModel: BookProgressViewModel

    /**
     * Pixel size read in onActivityCreated; it stays 0 until then, so a progress bar height that
     * arrives earlier would get no extra.
     */
    private var configurationExtraHeight = 0

    private var configurationTopBarElevation = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onActivityCreated, which needs viewModelProvider to build both view
        // models.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_book_filtering_list,
            container,
            false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // getViewModelStoreOwner throws IllegalArgumentException if the bookFilteringList graph is
        // not on the back stack.
        val viewModelStoreOwner = findNavController()
            .getViewModelStoreOwner(R.id.bookFilteringList)

        viewModel = ViewModelProvider(
            viewModelStoreOwner,
            viewModelProvider)
            .get(BookFilteringViewModel::class.java)

        bookProgressViewModel = ViewModelProvider(
            requireActivity(),
            viewModelProvider)
            .get(BookProgressViewModel::class.java)

        configurationExtraHeight =
            resources.getDimensionPixelSize(
                R.dimen.book_filtering_list_fragment_list_bottom_extra)

        configurationTopBarElevation =
            resources.getDimensionPixelSize(
                R.dimen.book_filtering_list_fragment_top_bar_elevation)

        val args = BookFilteringListFragmentArgs.fromBundle(requireArguments())

        // Sort is always null here; a null productType argument gives a null product type in the
        // key.
        viewModel.setBookFilter(BookFilteringViewModel.BookFilterKey(
            slug = args.filterSlug,
            sort = null,
            productType = args.productType
                ?.let { Constants.ProductType.getFromTypeConst(it) }))

        // Only a non-null title is passed on; with null, the view model keeps whatever title it
        // already holds.
        args.layoutTitle
            ?.let { viewModel.setLayoutTitle(it) }

        // region views

        val appBar = requireView()
            .findViewById<AppBarLayout>(R.id.app_bar)

        val label = requireView()
            .findViewById<TextView>(R.id.title)

        val goBack = requireView()
            .findViewById<ImageView>(R.id.back_arrow)

        val options = requireView()
            .findViewById<ImageView>(R.id.options)

        val list = requireView()
            .findViewById<RecyclerView>(R.id.product_recycler)

        // endregion

        // region initialization

        val tint = ContextCompat.getColor(
            requireContext(),
            R.color.book_filtering_list_fragment_top_bar_action_tint)

        val selector = ContextCompat.getColor(
            requireContext(),
            R.color.book_filtering_list_fragment_top_bar_action_selector)

        goBack.run {
            setOnClickListener {
                findNavController().popBackStack()
            }

            setColorFilter(tint)

            background = StateDrawable.getDrawable(
                selector,
                true)
        }

        options.run {
            setOnClickListener {
                val destination = BookFilteringListFragmentDirections
                    .actionBookFilteringListFragmentToBookFilteringOptionsFragment()

                findNavController().navigate(destination)
            }

            setColorFilter(tint)

            background = StateDrawable.getDrawable(
                selector,
                true)
        }

        // Initial text only; each new list from the view model replaces it with getLayoutTitle().
        label.text = args.layoutTitle

        val layoutManager = LinearLayoutManager(
            context,
            RecyclerView.VERTICAL,
            false)

        list.layoutManager = layoutManager

        val adapter = MainAdapter(
            lifecycle = viewLifecycleOwner.lifecycle,
            onSearchItemClickListener = itemClickListener,
            loadingIndicatorListener = loadingIndicatorListener)

        list.adapter = adapter

        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Index 0 is always the top spacer, so the bar stays flat while that spacer is
                // fully shown or no item is fully visible (-1); if, say, index 3 is the first
                // fully visible item, the bar gets the elevation dimension.
                val position = layoutManager.findFirstCompletelyVisibleItemPosition()

                if (position == -1 || position == 0)
                    appBar.elevation = 0f
                else
                    appBar.elevation = configurationTopBarElevation.toFloat()
            }

        })

        // endregion

        // region internal

        listBottomDecorLD.addSource(
            bookProgressViewModel.bookProgressBarHeightLD,
            bookProgressBarHeightObserver)

        // Holds the fixed top spacer height, read once here and never changed.
        val listTopExtraLD = MutableLiveData<Int>()

        listTopExtraLD.value = resources.getDimensionPixelSize(
            R.dimen.book_filtering_list_fragment_list_top_extra)

        // endregion

        viewModel.productLayoutLiveData.observe(
            viewLifecycleOwner,
            object : Observer<List<AdapterTypes>> {
                override fun onChanged(list: List<AdapterTypes>?) {
                    label.text = viewModel.getLayoutTitle()

                    // Works on a copy, so the view model's own list is not changed by the rows
                    // added below.
                    val newList = ArrayList(list)

                    // The order keeps the loading row between the products and the bottom spacer:
                    // 10 products with a next page give 13 rows, the top spacer, 10 products, the
                    // loading row and the bottom spacer.
                    if (viewModel.hasNextPage()) {
                        newList.add(LoadingType(ID_LOAD_NEXT))
                    }

                    newList.add(0, DecorType(listTopExtraLD))
                    newList.add(DecorType(listBottomDecorLD))

                    adapter.items = newList
                }
            })
    }

    /**
     * Called by the adapter when it binds the loading row, which only exists while hasNextPage()
     * was true at the last emission.
     */
    private val loadingIndicatorListener = object : MainAdapter.LoadingIndicatorListener {
        override fun onIndicatorBound(id: String) {
            viewModel.requestFetchNextPage()
        }
    }

    // bottom spacing of the list: book progress bar height plus an extra offset
    private val listBottomDecorLD = MediatorLiveData<Int>()

    /**
     * Null heights are skipped, so the last spacing stays; a height of 56 with an extra of 16 sets
     * the bottom spacer to 72.
     */
    private val bookProgressBarHeightObserver = object : Observer<Int> {
        override fun onChanged(it: Int?) {
            if (it == null) {
                return
            }

            listBottomDecorLD.value = it + configurationExtraHeight
        }
    }

    /**
     * Null items are ignored; otherwise the details activity starts with the book id and resource
     * uri as extras and "Others" as the open request type.
     */
    private val itemClickListener = object : MainAdapter.OnSearchItemClickListener {
        override fun onSearchItemClick(book: SearchItemType?) {
            if (book == null) {
                return
            }

            Intent(requireActivity(), BookDetailsActivity::class.java)
                .apply {
                    putExtra("OpenRequestType", "Others")
                    putExtra("ProductId", book.bookId)
                    putExtra("ResourceUri", book.resourceUri)
                }
                .also {
                    (activity as MainActivity).startActivity(it)
                }
        }
    }

}
