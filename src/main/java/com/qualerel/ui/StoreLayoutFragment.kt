/*
 * Shows a store screen with a title bar and back arrow, a horizontal banner pager and a vertical
 * list of product collections. Setup runs in onActivityCreated. It fetches the view models, binds
 * the views and attaches the adapters. LiveData observers then push banners and product lists from
 * StoreLayoutViewModel into the adapters. The list ends with a spacer whose height follows the
 * progress bar height from an activity-scoped BookProgressViewModel, plus a fixed extra dimension,
 * merged through a MediatorLiveData. Banner clicks and view-all clicks both go to
 * handleNavigationAction, which opens book details, a filtered list or a new instance of this
 * screen, depending on the action type.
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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bokon.android.R
import com.qualerel.bookProgressBar.BookProgressViewModel
import com.qualerel.reader.BookDetailsActivity
import com.qualerel.shared.drawable.StateDrawable
import com.qualerel.ui.home_fragment.Action
import com.qualerel.ui.home_fragment.BannerHelper
import com.qualerel.ui.home_fragment.CollectionItemType
import com.qualerel.ui.home_fragment.ContentType
import com.qualerel.ui.home_fragment.ReadingListItemType
import com.qualerel.ui.home_fragment.UiProductList
import com.qualerel.ui.home_fragment.adapters.BannerAdapter
import com.qualerel.ui.home_fragment.holders.BannerItemViewHolder
import com.qualerel.utils.Constants
import com.qualerel.utils.HomeFilterSlug
import com.qualerel.utils.SlidingPageTransformer
import com.qualerel.utils.recyclerView.adapter.AdapterTypes
import com.qualerel.utils.recyclerView.adapter.DecorType
import com.qualerel.utils.recyclerView.adapter.MainAdapter
import com.qualerel.utils.recyclerView.adapter.ProductList
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import timber.log.Timber

class StoreLayoutFragment : Fragment() {
    private lateinit var viewModel: StoreLayoutViewModel
    /**
     * Obtained from the activity's ViewModelProvider, so any other fragment that asks the same
     * activity for it gets the same instance and the same bar height.
     */
    private lateinit var bookProgressViewModel: BookProgressViewModel
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    private lateinit var storeLabel: TextView
    private lateinit var goBack: ImageView
    private lateinit var bannerPager: ViewPager2
    private lateinit var productRecycler: RecyclerView
    private lateinit var adapter: MainAdapter
    private lateinit var bannerAdapter: BannerAdapter
    /**
     * Stays 0 until onActivityCreated reads the dimension resource, so heights emitted before then
     * carry no extra.
     */
    private var configurationExtraHeight = 0
    /**
     * Holds the spacer height shown at the end of the product list; its source is attached in
     * onActivityCreated.
     */
    private val listBottomDecorLD: MediatorLiveData<Int> = MediatorLiveData()
    /**
     * Adds the extra height to the bar height; for example, a 48 px bar with a 16 px extra emits
     * 64. A null height is ignored, so the spacer keeps its last size.
     */
    private val bookProgressBarHeightObserver: Observer<Int> =
        Observer<Int> {
            if (it == null) return@Observer
            listBottomDecorLD.value = it + configurationExtraHeight
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run here, before onActivityCreated uses viewModelProvider to build both
        // view models.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(
            R.layout.fragment_store_layout,
            container,
            false
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelProvider)
            .get(StoreLayoutViewModel::class.java)
        bookProgressViewModel = ViewModelProvider(requireActivity(), viewModelProvider)
            .get(BookProgressViewModel::class.java)
        configurationExtraHeight =
            resources.getDimensionPixelSize(R.dimen.store_layout_fragment_list_bottom_extra)

        // requireArguments throws if the fragment was opened without arguments.
        val args = StoreLayoutFragmentArgs.fromBundle(requireArguments())
        // Must run before the title is chosen below, because that step reads viewModel.bookType.
        viewModel.setBookType(args.bookType)
        storeLabel = requireView().findViewById(butterknife.R.id.title)
        goBack = requireView().findViewById(R.id.back_arrow)
        bannerPager = requireView().findViewById(R.id.banner_pager)
        productRecycler = requireView().findViewById(R.id.product_recycler)
        adapter = MainAdapter(
            lifecycle = viewLifecycleOwner.lifecycle,
            productListListener = productListListener
        )
        // The paging slop is the larger touch slop, so a drag must travel farther before the list
        // starts scrolling.
        productRecycler.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING)
        productRecycler.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        productRecycler.adapter = adapter
        bannerAdapter = BannerAdapter(listener = bannerListener)
        bannerPager.adapter = bannerAdapter
        // Keeps two pages on each side of the current one laid out, so the page transformer has
        // neighbours to move during a swipe.
        bannerPager.offscreenPageLimit = 2
        bannerPager.setPageTransformer(SlidingPageTransformer())

        goBack.setOnClickListener {
            findNavController().popBackStack()
        }
        goBack.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.store_layout_fragment_top_bar_action_tint
            )
        )
        goBack.background = StateDrawable.getDrawable(
            ContextCompat.getColor(
                requireContext(),
                R.color.store_layout_fragment_top_bar_action_selector
            ),
            true
        )
        // The title is chosen in this order: the navigation argument, then the book type compared
        // with lowercase slug names. For example, a book type of "text" matching TEXT gives the
        // ebooks string. Anything else shows "-".
        val layoutTitle = when {
            args.layoutTitle != null -> args.layoutTitle
            viewModel.bookType == HomeFilterSlug.TEXT.name.lowercase() -> getString(R.string.ebooks)
            viewModel.bookType == HomeFilterSlug.AUDIO.name.lowercase() ->
                getString(R.string.audiobooks)
            else -> "-"
        }
        storeLabel.text = layoutTitle
        listBottomDecorLD.addSource(
            bookProgressViewModel.bookProgressBarHeightLD,
            bookProgressBarHeightObserver
        )
        // Both observers are tied to the view lifecycle, so they stop receiving updates once the
        // view is destroyed.
        viewModel.bannerPager.observe(
            viewLifecycleOwner,
            Observer {
                if (it != null) {
                    bannerAdapter.items = it
                }
            }
        )
        // The emitted value is used only as a non-null signal; initializeAdapterContent reads the
        // current value itself.
        viewModel.productLayoutLiveData.observe(
            viewLifecycleOwner,
            Observer {
                if (it != null) {
                    initializeAdapterContent()
                }
            }
        )
    }

    /**
     * Replaces the whole adapter list on every call. It adds one ProductList per entry and then a
     * single trailing DecorType. If the value is null, it returns without touching the adapter.
     */
    private fun initializeAdapterContent() {
        val list = viewModel.productLayoutLiveData.value ?: return
        val contentList = mutableListOf<AdapterTypes>().apply {
            addAll(list.map { ProductList(it) })
            // Trailing spacer sized by the book progress bar height
            add(DecorType(listBottomDecorLD))
        }
        adapter.items = contentList
    }

    private val bannerListener: BannerItemViewHolder.Listener =
        object : BannerItemViewHolder.Listener {
            override fun onClicked(banner: BannerHelper.Model) {
                // Banners without an action are ignored, so tapping them does nothing.
                val action = banner.action ?: return
                handleNavigationAction(
                    action = action,
                    contentLabel = banner.name
                )
            }
        }
    private val productListListener: MainAdapter.ProductListListener =
        object : MainAdapter.ProductListListener {
            override fun onViewAllButtonClick(uiProductList: UiProductList) {
                Timber.d("On view all clicked")
                val action = uiProductList.action ?: return
                handleNavigationAction(
                    action = action,
                    contentLabel = uiProductList.collectionTitle
                )
            }

            override fun onHomeCollectionClick(item: CollectionItemType?) {
                // Makes item non-null for the rest of the method; a null item makes the cast
                // throw.
                item as CollectionItemType
                // Converts the view model's content type into the store-type value that the
                // details screen receives.
                val storeType = Constants.getStoreContentTypeConst(viewModel.storeContentType)
                val intent = Intent(activity as MainActivity, BookDetailsActivity::class.java).apply {
                    putExtra("OpenRequestType", "Others")
                    putExtra("ProductId", item.id)
                    putExtra("StoreType", storeType)
                    putExtra("CatName", "")
                    putExtra("ResourceUri", item.resourceUri)
                }
                (activity as MainActivity).startActivity(intent)
            }

            // Library items do nothing on this screen.
            override fun onLibraryItemClick(item: ReadingListItemType?) = Unit
        }

    /**
     * Dispatches on the action type. BOOK opens the details activity with action.value as the
     * product URL. BOOK_LIST navigates to the filtering list with action.value and the label.
     * LAYOUT opens another copy of this screen with action.value and the label as its arguments.
     * Any other type is ignored.
     */
    private fun handleNavigationAction(action: Action, contentLabel: String?) {
        when (action.type) {
            ContentType.BOOK -> {
                requireActivity().startActivity(
                    Intent(requireActivity(), BookDetailsActivity::class.java).apply {
                        putExtra("ProductUrl", action.value)
                        putExtra("OpenRequestType", "Others")
                    }
                )
            }
            ContentType.BOOK_LIST ->
                findNavController().navigate(
                    R.id.action_storeLayoutFragment_to_bookFilteringList,
                    BookFilteringListFragmentArgs(
                        action.value,
                        contentLabel,
                        null
                    ).toBundle()
                )
            ContentType.LAYOUT ->
                findNavController().navigate(
                    StoreLayoutFragmentDirections.actionStoreLayoutFragmentSelf(
                        action.value,
                        contentLabel
                    )
                )
            else -> Unit
        }
    }
}
