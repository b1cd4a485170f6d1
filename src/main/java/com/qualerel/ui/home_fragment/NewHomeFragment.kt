/*
 * Shows the home screen: a paged banner strip above a vertical list of product lists, and routes
 * taps on banners, collections and library items to detail screens, readers, the audio player or
 * other navigation destinations. Dependencies are injected in onCreate. onActivityCreated then
 * gets activity-scoped view models, builds both adapters and observes view-model LiveData,
 * rebuilding the list whenever combined UI data arrives. The list ends with a decoration whose
 * height follows the book progress bar height plus a fixed extra, through a shared
 * MediatorLiveData. Banner taps and "view all" taps go through one dispatcher that branches on the
 * action's content type.
 */
package com.qualerel.ui.home_fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.qualerel.api.PubfrontApi
import com.qualerel.bookDownload.BookDownloadDialog
import com.qualerel.bookDownload.DownloadState
import com.qualerel.bookDownload.openError.BookOpenErrorDialog
import com.qualerel.bookProgressBar.BookProgressViewModel
import com.qualerel.data.BookOpeningSetting
import com.qualerel.legacy.LegacySyncHelper
import com.qualerel.reader.BookDetailsActivity
import com.qualerel.readium.ReadingActivity
import com.qualerel.shared.drawable.StateDrawable
import com.qualerel.ui.BookFilteringListFragmentArgs
import com.qualerel.ui.MainActivity
import com.qualerel.ui.MainActivityViewModel
import com.qualerel.ui.audiobook.normalplayer.NormalPlayerAudioBookActivity
import com.qualerel.ui.home_fragment.adapters.BannerAdapter
import com.qualerel.ui.home_fragment.holders.BannerItemViewHolder
import com.qualerel.utils.ConnectivityLiveData
import com.qualerel.utils.Constants
import com.qualerel.utils.HomeFilterSlug
import com.qualerel.utils.NavigationController
import com.qualerel.utils.SlidingPageTransformer
import com.qualerel.utils.mapToLegacyItem
import com.qualerel.utils.recyclerView.adapter.AdapterTypes
import com.qualerel.utils.recyclerView.adapter.DecorType
import com.qualerel.utils.recyclerView.adapter.MainAdapter
import com.qualerel.utils.recyclerView.adapter.ProductList
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import okhttp3.OkHttpClient
import timber.log.Timber

class NewHomeFragment : Fragment() {

    @Inject
    lateinit var api: PubfrontApi

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    @Inject
    lateinit var legacySyncHelper: LegacySyncHelper

    @Inject
    lateinit var connectivityLiveData: ConnectivityLiveData

    @Inject
    lateinit var okHttpClient: OkHttpClient

    @Inject
    lateinit var navigationController: NavigationController

    private lateinit var adapter: MainAdapter

    private lateinit var bannerAdapter: BannerAdapter

    private lateinit var viewModel: HomeViewModel
    private lateinit var mainActivityViewModel: MainActivityViewModel
    private lateinit var bookProgressViewModel: BookProgressViewModel
    /**
     * The same instance is passed to every DecorType that is built, so the last list item follows
     * progress-bar height changes without the list being rebuilt.
     */
    private val listBottomDecorLD = MediatorLiveData<Int>()

    /**
     * Pixel value read from a dimension resource in onActivityCreated and added to every
     * progress-bar height; it stays 0 until then.
     */
    private var configurationExtraHeight = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here so the @Inject fields are set before onActivityCreated and the click
        // handlers use them.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Using the activity as the ViewModelStoreOwner shares these instances with other
        // fragments of the same activity and keeps them when this fragment's view is recreated.
        viewModel = ViewModelProvider(requireActivity(), viewModelProvider).get(HomeViewModel::class.java)
        mainActivityViewModel =
            ViewModelProvider(requireActivity(), viewModelProvider).get(MainActivityViewModel::class.java)
        bookProgressViewModel =
            ViewModelProvider(requireActivity(), viewModelProvider).get(BookProgressViewModel::class.java)

        adapter = MainAdapter(
            this.viewLifecycleOwner.lifecycle,
            productListListener = ProductListListener()
        )

        configurationExtraHeight = resources.getDimensionPixelSize(R.dimen.home_fragment_list_bottom_extra)
        // Sources are followed only while listBottomDecorLD itself has an active observer. Adding
        // the same source with the same observer again is ignored, so a rerun after view
        // recreation does not fail; a different observer for the same source would throw
        // IllegalArgumentException.
        listBottomDecorLD.addSource(bookProgressViewModel.bookProgressBarHeightLD, bookProgressBarHeightObserver)

        // The observer can only fire once the view lifecycle is started, after this method
        // returns, so bannerAdapter has been assigned in setupBannerRecyclerView by then.
        viewModel.bannerImage.observe(viewLifecycleOwner, Observer { banners ->
            banners?.let { bannerAdapter.items = it }
        })

        // A null value leaves the current list untouched; initializeAdapterContent reads the value
        // from the LiveData again instead of taking it from here.
        viewModel.combinedUiLiveData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                initializeAdapterContent()
            }
        })

        setupBooksRecyclerView()
        setupBannerRecyclerView()
        setupToolbarButtons()
    }

    private fun setupBooksRecyclerView() {
        val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // Paging touch slop is larger than the default, so a drag must travel further before the
        // list starts scrolling.
        requireView().findViewById<RecyclerView>(com.qualerel.dlreader.R.id.recycler_view_fragment_home).setScrollingTouchSlop(
            RecyclerView.TOUCH_SLOP_PAGING
        )
        requireView().findViewById<RecyclerView>(com.qualerel.dlreader.R.id.recycler_view_fragment_home).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(com.qualerel.dlreader.R.id.recycler_view_fragment_home).adapter = adapter
    }

    private fun setupBannerRecyclerView() {
        bannerAdapter = BannerAdapter(bannerListener)
        requireView().findViewById<ViewPager2>(com.qualerel.dlreader.R.id.banner_image_recycler_view).adapter = bannerAdapter
        // Two pages on each side of the current one stay laid out, so the page transformer can
        // move the neighbours during a swipe.
        requireView().findViewById<ViewPager2>(com.qualerel.dlreader.R.id.banner_image_recycler_view).offscreenPageLimit = 2
        requireView().findViewById<ViewPager2>(com.qualerel.dlreader.R.id.banner_image_recycler_view).setPageTransformer(SlidingPageTransformer())
    }

    private fun setupToolbarButtons() {
        requireView().findViewById<TextView>(com.qualerel.dlreader.R.id.ebooks_toolbar_menu_item).setOnClickListener {
            // The slug is the enum name in lower case, for example TEXT becomes "text", and no
            // page title is passed.
            val action = NewHomeFragmentDirections.actionNewHomeFragmentToStoreLayoutFragment(HomeFilterSlug.TEXT.name.toLowerCase(), null)
            findNavController().navigate(action)
        }

        requireView().findViewById<TextView>(com.qualerel.dlreader.R.id.audiobooks_toolbar_menu_item).setOnClickListener {
            val action = NewHomeFragmentDirections.actionNewHomeFragmentToStoreLayoutFragment(HomeFilterSlug.AUDIO.name.toLowerCase(), null)
            findNavController().navigate(action)
        }

        // Holds a resolved colour value from getColor, not a resource id, and is shared by both
        // toolbar items.
        val selectableBackgroundResId = requireContext().let {
            ContextCompat.getColor(it, R.color.home_fragment_top_bar_action_selector)
        }

        requireView().findViewById<TextView>(com.qualerel.dlreader.R.id.ebooks_toolbar_menu_item).background =
            StateDrawable.getDrawable(selectableBackgroundResId, false, true, null)

        requireView().findViewById<TextView>(com.qualerel.dlreader.R.id.audiobooks_toolbar_menu_item).background =
            StateDrawable.getDrawable(selectableBackgroundResId, false, true, null)
    }

    /**
     * One ProductList per entry, in order, followed by a single DecorType; three lists give four
     * adapter items, and an empty list gives only the decoration.
     */
    private fun initializeAdapterContent() {
        val uiItems = viewModel.combinedUiLiveData.value
        if (uiItems != null) {
            val readingListAdapterList = mutableListOf<AdapterTypes>()

            readingListAdapterList.addAll(uiItems.map { ProductList(list = it) })
            readingListAdapterList.add(DecorType(listBottomDecorLD))

            adapter.items = readingListAdapterList
        }
    }

    /**
     * Null heights are skipped; for example a bar height of 120 px with an extra of 48 px sets the
     * decoration to 168 px.
     */
    private val bookProgressBarHeightObserver = Observer<Int> {
        if (null == it)
            return@Observer
        listBottomDecorLD.value = it + configurationExtraHeight
    }

    private val bannerListener = object : BannerItemViewHolder.Listener {

        // Banners with no action do nothing when tapped.
        override fun onClicked(banner: BannerHelper.Model) {
            banner.action?.let {
                handleNavigationAction(it, banner.name)
            }
        }
    }

    /**
     * Declared inner so the callbacks can reach the fragment's viewModel, activity, connectivity
     * data and childFragmentManager.
     */
    inner class ProductListListener : MainAdapter.ProductListListener {

        override fun onViewAllButtonClick(productList: UiProductList) {
            Timber.d("On view all clicked")

            productList.action?.let {
                handleNavigationAction(it, productList.collectionTitle)
            }
        }

        /**
         * A null item is ignored; otherwise the details screen gets the product id, the resource
         * URI and a store type constant derived from the view model's storeContentType.
         */
        override fun onHomeCollectionClick(collectionItem: CollectionItemType?) {
            collectionItem ?: return
            val catlistName = Constants.getStoreContentTypeConst(viewModel.storeContentType)
            val homeCollectionIntent = Intent(activity as MainActivity, BookDetailsActivity::class.java).apply {
                putExtra("OpenRequestType", "Others")
                putExtra("ProductId", collectionItem.id)
                putExtra("StoreType", catlistName)
                putExtra("CatName", "")
                putExtra("ResourceUri", collectionItem.resourceUri)
            }
            (activity as MainActivity).startActivity(homeCollectionIntent)
        }

        /**
         * The opening setting is checked first, so a disallowed book shows its error dialog
         * whatever its type or download state.
         */
        override fun onLibraryItemClick(readingListItem: ReadingListItemType?) {
            readingListItem ?: return
            val bookId = readingListItem.bookId
            val bookPath = readingListItem.bookPath

            if (readingListItem.bookOpeningSetting != BookOpeningSetting.ALLOWED) {
                BookOpenErrorDialog.show(childFragmentManager, bookId, error = readingListItem.bookOpeningSetting)
                return
            }

            // An audiobook that is not fully downloaded is refused only when offline; when online
            // the player opens anyway so the book can stream.
            if (readingListItem.bookType == "audio") {
                if (DownloadState.COMPLETED != readingListItem.downloadBookStatus &&
                    //Streaming can be used
                    connectivityLiveData.value!!.isConnected.not()
                ) {
                    BookOpenErrorDialog.showAudioBookNotSavedForOffline(
                        childFragmentManager,
                        bookId
                    )
                    return
                }
                val book = readingListItem.libraryItemDB.mapToLegacyItem()
                val intent = NormalPlayerAudioBookActivity.newIntent(requireContext(), book)
                startActivity(intent)
            } else {
                // A completed download with a path opens the reader, a completed download without
                // a path is only logged, and anything not completed shows the download dialog.
                if (DownloadState.COMPLETED == readingListItem.downloadBookStatus) {
                    if (bookPath == null)
                        Timber.d(
                            RuntimeException(),
                            "download-state is COMPLETED, but the path is NULL"
                        )
                    else {
                        val intent = ReadingActivity.getStartIntent(requireActivity(), bookPath, bookId)
                        requireActivity().startActivity(intent)
                    }
                } else {
                    BookDownloadDialog.show(childFragmentManager, bookId)
                }
            }
        }
    }

    /**
     * BOOK opens the details screen with the action value as the product URL, BOOK_LIST opens the
     * filtering list with the value and title, and LAYOUT opens the store layout; any other type
     * is ignored.
     */
    private fun handleNavigationAction(action: Action, pageTitle: String?) {
        when (action.type) {
            ContentType.BOOK -> {
                val intent = Intent(requireActivity(), BookDetailsActivity::class.java)
                intent.putExtra("ProductUrl", action.value)
                intent.putExtra("OpenRequestType", "Others")
                requireActivity().startActivity(intent)
            }

            ContentType.BOOK_LIST -> {
                findNavController().navigate(
                    R.id.action_newHomeFragment_to_bookFilteringList,
                    BookFilteringListFragmentArgs(
                        action.value,
                        pageTitle, null
                    ).toBundle()
                )
            }

            ContentType.LAYOUT -> {
                // The local name shadows the parameter only after its declaration, so action.value
                // in the initializer still reads the parameter.
                val action = NewHomeFragmentDirections.actionNewHomeFragmentToStoreLayoutFragment(action.value, pageTitle)
                findNavController().navigate(action)
            }

            else -> {}
        }
    }
}
