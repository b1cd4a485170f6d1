/*
 * Shows the user's library as a vertical list and handles every action taken on it: opening books,
 * managing collections, pull-to-refresh and a local-only switch. LibraryFragmentViewModel
 * publishes the list in finalContentLD, and setItemsOnAdapter wraps it between two decor rows. The
 * top row has a fixed height; the bottom row's height follows the book progress bar. Collection
 * create and delete requests arrive as one-shot events from the activity-scoped
 * MainActivityViewModel. Copy-to-collection requests arrive through
 * CopyBooksDialog.DialogViewModel, and their results are posted back to that same LiveData. All
 * setup happens in onActivityCreated, which builds the adapter before any list content is
 * observed.
 */
package com.qualerel.ui.library_fragment

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bokon.android.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.switchmaterial.SwitchMaterial
import com.qualerel.api.PubfrontApi
import com.qualerel.bookDownload.BookDownloadDialog
import com.qualerel.bookDownload.DownloadState
import com.qualerel.bookDownload.openError.BookOpenErrorDialog
import com.qualerel.bookProgressBar.BookProgressViewModel
import com.qualerel.data.BookOpeningSetting
import com.qualerel.reader.dialogs.BookOptionsDialog
import com.qualerel.reader.dialogs.CopyBooksDialog
import com.qualerel.readium.ReadingActivity
import com.qualerel.shared.Event
import com.qualerel.shared.ViewsUtil
import com.qualerel.shared.drawable.StateDrawable
import com.qualerel.ui.MainActivityViewModel
import com.qualerel.ui.audiobook.normalplayer.NormalPlayerAudioBookActivity
import com.qualerel.ui.home_fragment.SyncAwareActionDeferringHelper
import com.qualerel.ui.home_fragment.repository.BookOpenSpyingViewModel
import com.qualerel.utils.ConnectivityLiveData
import com.qualerel.utils.CollectionUtils
import com.qualerel.utils.NavigationController
import com.qualerel.utils.httpAsync.CollectionAddBooksObserver
import com.qualerel.utils.httpAsync.CollectionsHttpRequestTask
import com.qualerel.utils.httpAsync.CollectionsObserver
import com.qualerel.utils.recyclerView.adapter.AdapterTypes
import com.qualerel.utils.recyclerView.adapter.DecorType
import com.qualerel.utils.recyclerView.adapter.LibraryCollectionsItemType
import com.qualerel.utils.recyclerView.adapter.MainAdapter
import com.qualerel.utils.recyclerView.adapter.RecentlyReadLibraryItemType

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import okhttp3.OkHttpClient

import timber.log.Timber

class LibraryFragmentRefactor : Fragment() {

    /**
     * Filled by AndroidSupportInjection in onCreate and used for every ViewModelProvider lookup in
     * onActivityCreated.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to this fragment, while the other view models are scoped to the activity and so are
     * shared with other screens.
     */
    private lateinit var viewModel: LibraryFragmentViewModel

    private lateinit var mainActivityViewModel: MainActivityViewModel
    private lateinit var bookOpenSpyingViewModel: BookOpenSpyingViewModel
    /**
     * Activity-scoped, so requests posted by CopyBooksDialog and the FINAL_* results posted by
     * addBookToCollection both reach collectionManagementObserver through its actionLD.
     */
    private lateinit var collectionManagementViewModel: CopyBooksDialog.DialogViewModel


    @Inject
    lateinit var connectivityLiveData: ConnectivityLiveData

    /**
     * Built in prepareRecyclerView; listeners index adapter.items by adapter position, which
     * counts the top decor row at index 0.
     */
    private lateinit var adapter: MainAdapter

    private lateinit var layoutManager: LinearLayoutManager

    private lateinit var bookProgressViewModel: BookProgressViewModel

    /**
     * Height of the decor item placed first in the recycler view.
     */
    private val listTopDecorLD = MutableLiveData<Int>()

    /**
     * Height of the decor item placed last in the recycler view.
     *
     * Follows the book progress bar height plus the configured extra height.
     */
    private val listBottomDecorLD = MediatorLiveData<Int>()

    @Inject
    lateinit var api: PubfrontApi

    @Inject
    lateinit var okHttpClient: OkHttpClient

    @Inject
    lateinit var navigationController: NavigationController

    /**
     * Pixel size added to the progress bar height for the bottom decor row; for example, a 48 px
     * bar plus 16 px extra gives 64 px.
     */
    private var configurationExtraHeight = 0


    /**
     * Pixel elevation given to the app bar once the list has scrolled past its first row.
     */
    private var configurationTopBarElevation = 0

    private val actionDeferringHelper = SyncAwareActionDeferringHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here so the injected fields are ready before onActivityCreated reads
        // them.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_library, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Set before any items arrive, so the DecorType at index 0 already carries a height.
        listTopDecorLD.value = resources.getDimensionPixelSize(R.dimen.library_fragment_list_top_extra)
        viewModel = ViewModelProvider(this, viewModelFactory).get(LibraryFragmentViewModel::class.java)
        mainActivityViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(MainActivityViewModel::class.java)
        bookProgressViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(BookProgressViewModel::class.java)
        bookOpenSpyingViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(BookOpenSpyingViewModel::class.java)
        configurationExtraHeight = resources
                .getDimensionPixelSize(R.dimen.search_result_fragment_list_bottom_extra)
        configurationTopBarElevation = resources.getDimensionPixelSize(R.dimen.library_fragment_top_bar_elevation)

        // Tied to the view lifecycle, so the helper's work stops when the view is destroyed.
        actionDeferringHelper.setup(
                viewLifecycleOwner,
                childFragmentManager,
                bookOpenSpyingViewModel
        )
        // Must run before the finalContentLD observer below, because setItemsOnAdapter writes to
        // the lateinit adapter.
        prepareRecyclerView()
        setupPullToRefresh()
        setupOfflineSwitch()

        // Passing the same observer instance means a repeat call after view recreation is a no-op
        // in MediatorLiveData rather than an error. The mediator forwards source changes only
        // while it has active observers itself.
        listBottomDecorLD.addSource(bookProgressViewModel.bookProgressBarHeightLD, bookProgressBarHeightObserver)

        // Mirrors the view model's loading flag on the pull-to-refresh indicator; a null value
        // leaves the indicator unchanged.
        viewModel.spinner.observe(viewLifecycleOwner, Observer { show ->
            show ?: return@Observer
            requireView().findViewById<SwipeRefreshLayout>(com.qualerel.dlreader.R.id.swipe_refresh_fragment_library)
                .isRefreshing = show
        })

        // A null result from getContentIfNotHandled skips the call, so an event read earlier does
        // not create the collection a second time.
        mainActivityViewModel.createCollection.observe(viewLifecycleOwner, Observer { event ->
            event?.getContentIfNotHandled()?.let { collectionName ->
                viewModel.createNewCollection(collectionName)
            }
        })
        mainActivityViewModel.deleteCollection.observe(viewLifecycleOwner, Observer { event ->
            event?.getContentIfNotHandled()?.let { collectionName ->
                viewModel.deleteCollection(collectionName)
            }
        })
        // Each non-null list replaces the adapter content with decor rows added.
        viewModel.finalContentLD.observe(viewLifecycleOwner, Observer { itemsList ->
            itemsList ?: return@Observer
            setItemsOnAdapter(itemsList)
        })

        // Observed with the view lifecycle, so the observer is removed with the view and added
        // again when the view is recreated.
        collectionManagementViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(CopyBooksDialog.DialogViewModel::class.java)
        collectionManagementViewModel.actionLD.observe(viewLifecycleOwner, collectionManagementObserver)
    }

    /**
     * Copies the list so the view model's list is not mutated. Three content items become five
     * rows: decor at 0, content at 1–3 and decor at 4.
     */
    private fun setItemsOnAdapter(itemsList: List<AdapterTypes>) {

        val adapterList = itemsList.toMutableList().apply {
            // At index 0 is always topDivider
            add(0, DecorType(listTopDecorLD))
            add(DecorType(listBottomDecorLD))
        }

        adapter.items = adapterList
    }

    /**
     * Keeps the bottom decor height equal to the progress bar height plus
     * configurationExtraHeight; null heights are ignored.
     */
    private val bookProgressBarHeightObserver = object : Observer<Int> {
        override fun onChanged(bookProgressBarHeight: Int?) {
            bookProgressBarHeight ?: return
            listBottomDecorLD.value =
                    bookProgressBarHeight + configurationExtraHeight
        }
    }



   /**
    * Does nothing while the fragment is detached, because activity is then null.
    */
   internal val createCollectionListener = object : MainAdapter.OnCreateCollectionListener {
        override fun onCreateCollectionClick() {
            val activity = activity
            if (activity != null) {
                navigationController.navigateToCreateCollectionDialog(activity.supportFragmentManager)
            }
        }
    }

    /**
     * Loads the collection's books in a view model coroutine. A null or empty result shows a
     * dialog. Otherwise the non-null libraryBook values are stored as the visible items before
     * navigating, so the collection screen can read them.
     */
    private val collectionItemClickListener = object : MainAdapter.OnCollectionItemClickListener {
        override fun onCollectionItemClick(item: LibraryCollectionsItemType?) {
            item ?: return

            viewModel.launch {
                val books = viewModel.getLibraryBookItemsFromCollection(item.collectionName)
                if (books.isNullOrEmpty()) {
                    showEmptyCollectionDialog()
                } else {
                    viewModel.apply {
                        setCurrentlyVisibleCollectionItems(books.mapNotNull { it.libraryBook })
                    }
                    navigationController.navigateToCollectionFragment(
                            findNavController(),
                            item.collectionName
                    )
                }
            }
        }
    }

    private val collectionItemLongClickListener = object : MainAdapter.OnLongPressCollectionListener {
        override fun onLongCollectionClick(adapterPosition: Int) {
            // The cast relies on the adapter calling this only for collection rows; the position
            // includes the top decor row.
            val item = adapter.items[adapterPosition] as LibraryCollectionsItemType
            val activity = activity
            if (activity != null) {
                val fragmentManager = activity.supportFragmentManager
                // The options dialog opens only when the collection can be edited or deleted;
                // otherwise a long press does nothing.
                if (fragmentManager != null && (item.canEdit || item.canDelete)) {
                    navigationController.navigateToCollectionOptionDialog(
                            fragmentManager,
                            item.slug,
                            item.canDelete,
                            item.canEdit,
                            item.collectionName,
                    )
                }
            }
        }
    }

    private val noReadingListItemListener = object : MainAdapter.OnBrowseTitlesClickListener {
        override fun onBrowseButtonClick() {
            // Shown on the empty-list prompt and moves to the home tab.
            findNavController().navigate(R.id.action_libraryFragmentRefactor_to_homeTab)
        }
    }


    private fun showEmptyCollectionDialog() {
        // Uses the fragment's context; the single OK button only dismisses the dialog.
        AlertDialog.Builder(context).run {
            setMessage(R.string.empty_collection_message)
            setPositiveButton(R.string.ok) { dialogInterface, _ -> dialogInterface.dismiss() }
            show()
        }
    }

    private fun showSnackBar(view: View, text: String) {
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show()
    }

    private val collectionManagementObserver = Observer<Event<CopyBooksDialog.Holder>> { event ->
        event ?: return@Observer

        // Each holder is handled once. A request is carried out here; the final success and error
        // states show a snackbar, and a null message falls back to a fixed text.
        val holder = event.getContentIfNotHandled() ?: return@Observer


        // Runs inside a view model coroutine; requireView and requireActivity throw if it runs
        // after the view or activity is gone.
        viewModel.launch {
            holder.apply {
                when (state) {
                    CopyBooksDialog.Holder.State.FINAL_SUCCESS -> showSnackBar(requireView(), message ?: "Done")
                    CopyBooksDialog.Holder.State.FINAL_ERROR -> showSnackBar(requireView(), message ?: "Error")
                    // NEW_COLLECTION opens the create dialog. Any other requested action calls
                    // addBookToCollection, whose callbacks post FINAL_SUCCESS or FINAL_ERROR back
                    // to actionLD, so this observer runs a second time to show the snackbar.
                    CopyBooksDialog.Holder.State.REQUESTED -> if (CopyBooksDialog.Action.NEW_COLLECTION == action) {
                        navigationController.navigateToCreateCollectionDialog(requireActivity().supportFragmentManager)
                    } else addBookToCollection(this)

                }
            }
        }
    }


    /**
     * Turns a REQUESTED holder into a network call. copy keeps every field of the holder except
     * state and message, so the posted result describes the same book and collection.
     */
    private fun addBookToCollection(holder: CopyBooksDialog.Holder) {
        val observer = object : CollectionAddBooksObserver, CollectionsObserver {
            // postValue is used so the result can be delivered even when the callback runs off the
            // main thread.
            override fun onCollectionAddBooksSuccess() = collectionManagementViewModel.actionLD.postValue(Event(
                holder.copy(state = CopyBooksDialog.Holder.State.FINAL_SUCCESS, message = getString(R.string.book_added_to_collection))))

            override fun onCollectionAddBooksFailure() = collectionManagementViewModel.actionLD.postValue(Event(
                holder.copy(state = CopyBooksDialog.Holder.State.FINAL_ERROR, message = getString(R.string.request_failed))))

            // Messages from the task are ignored; the user only sees the success or failure
            // snackbar.
            override fun showMessage(errorMessage: Boolean, stringMessage: String?) = Unit
        }
        // The collection is addressed by the short form of its resource URI, and both book ids are
        // sent as strings.
        CollectionsHttpRequestTask(requireActivity(), observer).executeMulthithreaded(CollectionsHttpRequestTask.ADD_NEW_BOOKS_TO_COLLECTION,
            CollectionUtils.getShortUrl(holder.collectionResourceUri), holder.bookLibraryId.toString(), holder.bookProductId.toString())
    }

    /**
     * Decides how a tapped library row opens. Rows whose opening setting is not ALLOWED show an
     * error dialog for that setting. Audio books go to the player. Other books open in
     * ReadingActivity once downloaded, and otherwise start the download dialog.
     */
    inner class LibraryItemClickListener : MainAdapter.OnRecentlyItemClickListener {
        override fun onRecentlyItemClick(
                libraryItem: RecentlyReadLibraryItemType?,
                adapterPosition: Int
        ) {
            libraryItem?.let { item ->
                if (BookOpeningSetting.ALLOWED == item.bookOpeningSetting
                ) {
                    if ("audio" == item.bookType) {
                        // A downloaded audio book always opens; a book that is not downloaded
                        // opens only while the device is connected.
                        val openAllowed = if (DownloadState.COMPLETED == item.downloadBookStatus) {
                            true
                        } else {
                            // When audio books are not downloaded,
                            // It should be still able to read them when online
                            connectivityLiveData.value!!.isConnected
                        }
                        if (openAllowed) {
                            val intent =
                                NormalPlayerAudioBookActivity
                                    .newIntent(requireContext(), item.libraryItem)
                            startActivity(intent)
                        } else {
                            BookOpenErrorDialog.showAudioBookNotSavedForOffline(
                                childFragmentManager,
                                item.bookId,
                            )
                        }
                        // Keeps audio books out of the e-book branch below.
                        return
                    }
                    if (DownloadState.COMPLETED == item.downloadBookStatus) {
                        val bookPath = item.bookPath
                        // A completed download with no path is logged and the tap is dropped
                        // instead of starting the reader with a null path.
                        if (bookPath == null) {
                            Timber.d(RuntimeException(), "download-state is COMPLETED, but the path is NULL")
                            return
                        }
                        val openIntent =
                            ReadingActivity.getStartIntent(
                                requireActivity(),
                                bookPath,
                                item.bookId
                            )
                        requireActivity().startActivity(openIntent)
                    } else {
                        BookDownloadDialog.show(childFragmentManager, item.bookId)
                    }
                    return
                } else {
                    BookOpenErrorDialog.show(
                        childFragmentManager,
                        item.bookId,
                        item.bookOpeningSetting
                    )
                }
            }
        }
    }

    /**
     * Opens the options dialog for a book row. The flags are derived from the download state and
     * from whether the item has an archive entry.
     */
    inner class LibraryBookOptionsListener : MainAdapter.OnBookOptionsListener {

        override fun onBookOptionClick(adapterPosition: Int) {
            val item = adapter.items[adapterPosition] as RecentlyReadLibraryItemType

            // Any state other than NOT_STARTED counts as saved, so a download still in progress
            // gives savedForOffline true but bookExistsLocally false.
            val savedForOffline = DownloadState.NOT_STARTED != item.downloadBookStatus

            val libraryItem = item.libraryItem
            val bookExistsLocally = DownloadState.COMPLETED == item.downloadBookStatus

            // Archive items pass true for the fourth argument and the three flags before the final
            // null; non-archive items pass false for those.
            if (libraryItem.archiveItem == null) { // Not an archive item
                BookOptionsDialog.showDialog(
                        childFragmentManager,
                        false,
                        libraryItem,
                        false,
                        !savedForOffline,
                        bookExistsLocally,
                        false,
                        false,
                        false,
                        null)
            } else { // An archive item
                BookOptionsDialog.showDialog(
                        childFragmentManager,
                        false,
                        libraryItem,
                        true,
                        !savedForOffline,
                        bookExistsLocally,
                        true,
                        true,
                        true,
                        null)
            }
        }
    }

    /**
     * Creates the layout manager and adapter. The adapter takes null for the listener slots this
     * screen does not handle.
     */
    private fun prepareRecyclerView() {
        val recycler = requireView().findViewById<RecyclerView>(com.qualerel.dlreader.R.id.recycler_view_fragment_library)
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recycler.layoutManager = layoutManager
        adapter = MainAdapter(
            viewLifecycleOwner.lifecycle,
            null,
            null,
            null,
            null,
            null,
            null,
            createCollectionListener,
            collectionItemClickListener,
            LibraryItemClickListener(),
            noReadingListItemListener,
            collectionItemLongClickListener,
            LibraryBookOptionsListener()
        )
        recycler.adapter = adapter
        // Keeps the app bar flat while the first row is fully visible or no row is fully visible.
        // For example, position 0 or NO_POSITION gives elevation 0, and position 2 gives
        // configurationTopBarElevation.
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val firstFullyVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
                if (firstFullyVisible == RecyclerView.NO_POSITION || firstFullyVisible == 0) {
                    requireView().findViewById<AppBarLayout>(com.qualerel.dlreader.R.id.app_bar).elevation = 0f
                } else {
                    requireView().findViewById<AppBarLayout>(com.qualerel.dlreader.R.id.app_bar).elevation =
                        configurationTopBarElevation.toFloat()
                }
            }
        })
    }

    /**
     * Prepare pull to refresh.
     */
    private fun setupPullToRefresh() {
        // Converts dp to pixels; at density 2.0 the indicator moves from 8 px to 40 px.
        val density = resources.displayMetrics.density
        requireView().findViewById<SwipeRefreshLayout>(com.qualerel.dlreader.R.id.swipe_refresh_fragment_library).setProgressViewOffset(
            true,
            (4 * density).toInt(),
            (20 * density).toInt()
        ) // Padding top and bottom
        requireView().findViewById<SwipeRefreshLayout>(com.qualerel.dlreader.R.id.swipe_refresh_fragment_library).setOnRefreshListener {
            // Pull to refresh causes request download of library content
            viewModel.refreshLibraryContent()
        }
    }

    /**
     * Prepare Read Online / Offline switch.
     */
    private fun setupOfflineSwitch() {
        // Both the switch and its surrounding area only ask the view model to toggle; the shown
        // state is always set from localOnlySwitch.
        val localOnlyButtonClickListener = CompoundButton.OnCheckedChangeListener { _, _ ->
            viewModel.toggleLocalOnlySwitch()
        }
        viewModel.localOnlySwitch.observe(
            viewLifecycleOwner,
            Observer { model ->
                model ?: return@Observer
                // Read-only mode disables both the switch and its click area; any other model
                // enables them again.
                if (model.isReadOnly) {
                    requireView().findViewById<SwitchMaterial>(com.qualerel.dlreader.R.id.switch_offline_button)
                        .isEnabled = false
                    requireView().findViewById<View>(com.qualerel.dlreader.R.id.switch_offline_area).isEnabled = false
                } else {
                    requireView().findViewById<SwitchMaterial>(com.qualerel.dlreader.R.id.switch_offline_button)
                        .isEnabled = true
                    requireView().findViewById<View>(com.qualerel.dlreader.R.id.switch_offline_area).isEnabled = true
                }
                // Remove listener before updating the value
                requireView().findViewById<SwitchMaterial>(com.qualerel.dlreader.R.id.switch_offline_button)
                    .setOnCheckedChangeListener(null)
                // Setting isChecked with the listener attached would call toggleLocalOnlySwitch
                // again and flip the state straight back.
                requireView().findViewById<SwitchMaterial>(com.qualerel.dlreader.R.id.switch_offline_button).isChecked =
                    model.isOn
                requireView().findViewById<SwitchMaterial>(com.qualerel.dlreader.R.id.switch_offline_button)
                    .setOnCheckedChangeListener(localOnlyButtonClickListener)
            }
        )
        // Attached here as well, so the switch reacts to taps before localOnlySwitch first emits.
        requireView().findViewById<SwitchMaterial>(com.qualerel.dlreader.R.id.switch_offline_button)
            .setOnCheckedChangeListener(localOnlyButtonClickListener)
        // Tapping the wider area toggles the same view model state as the switch itself.
        requireView().findViewById<View>(com.qualerel.dlreader.R.id.switch_offline_area).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    viewModel.toggleLocalOnlySwitch()
                }
            }
        )
        // Gives separate thumb and track colours for the checked, unchecked and disabled states.
        ViewsUtil.setSwitchColors(
            requireView().findViewById<SwitchMaterial>(com.qualerel.dlreader.R.id.switch_offline_button),
            ContextCompat.getColor(requireContext(), R.color.switch_thumb_checked),
            ContextCompat.getColor(requireContext(), R.color.switch_thumb_unchecked),
            ContextCompat.getColor(requireContext(), R.color.switch_thumb_disabled),
            ContextCompat.getColor(requireContext(), R.color.switch_track_checked),
            ContextCompat.getColor(requireContext(), R.color.switch_track_unchecked),
            ContextCompat.getColor(requireContext(), R.color.switch_track_disabled)
        )
        // Gives the click area a state drawable built from the selector colour.
        requireView().findViewById<View>(com.qualerel.dlreader.R.id.switch_offline_area).background =
            StateDrawable.getDrawable(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.library_fragment_top_switch_click_area_selector
                ),
                false,
                true,
                null
            )
    }
}
