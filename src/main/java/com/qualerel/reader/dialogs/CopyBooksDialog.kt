/*
 * Shows a bottom-pinned dialog that lists the user's editable collections so that the book passed
 * in its arguments can be added to one, or so that a new collection can be requested. The fragment
 * takes the book out of its arguments, gets an activity-scoped DialogViewModel, and renders that
 * model's contentLD, which is rebuilt each time the repository's collection list changes. Taps
 * post Event-wrapped Holder requests to actionLD, and those values outlive the dialog because the
 * view model belongs to the activity. The views are bound in onViewCreated before
 * onActivityCreated uses them, and the dialog dismisses itself when connectivity reports a
 * disconnect.
 */
package com.qualerel.reader.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bokon.android.R
import com.google.android.material.appbar.AppBarLayout
import com.qualerel.database.models.CollectionDB
import com.qualerel.reader.LibraryBook
import com.qualerel.shared.BottomPinnedFullWidthDialogFragment
import com.qualerel.shared.Event
import com.qualerel.shared.drawable.StateDrawable
import com.qualerel.ui.library_fragment.repository.CollectionsRepository
import com.qualerel.utils.ConnectivityLiveData
import com.qualerel.utils.recyclerView.adapter.AdapterTypes
import com.qualerel.utils.recyclerView.adapter.DecorType
import com.qualerel.utils.recyclerView.adapter.LibraryCollectionsItemType
import com.qualerel.utils.recyclerView.adapter.LibraryHeaderItemType
import com.qualerel.utils.recyclerView.adapter.MainAdapter
import com.qualerel.utils.recyclerView.adapter.NoResults0
import com.qualerel.utils.resource_provider.AndroidResourceProvider
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.parceler.Parcels

class CopyBooksDialog : BottomPinnedFullWidthDialogFragment() {
    enum class Action {
        ADD_BOOK_TO_COLLECTION, NEW_COLLECTION
    }

    /**
     * The three nullable fields carry data only for ADD_BOOK_TO_COLLECTION. state and message tell
     * a request from its final result.
     */
    data class Holder(val action: Action, val collectionResourceUri: String?, val bookLibraryId: Long?, val bookProductId: Long?,
                      val state: State = State.REQUESTED, val message: String? = null) {
        enum class State { REQUESTED, FINAL_SUCCESS, FINAL_ERROR }
    }
    /**
     * Elevation in pixels given to the app bar once the list is scrolled past its first item; it
     * stays 0 until onActivityCreated reads the dimension.
     */
    private var configurationTopBarElevation = 0
    /**
     * Top spacing handed to the DecorType that setItemsOnAdapter places at the start of every
     * list.
     */
    private val listTopDecorLD: MutableLiveData<Int> = MutableLiveData()
    private lateinit var viewModel: DialogViewModel
    private lateinit var adapter: MainAdapter

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var layoutManager: LinearLayoutManager

    lateinit var recycler: RecyclerView
    lateinit var back: ImageView
    lateinit var add: ImageView
    lateinit var appBar: AppBarLayout

    /**
     * Set in onActivityCreated; the collection click listener reads archiveId and qualerel_id from
     * it to fill the Holder.
     */
    private lateinit var book: LibraryBook

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run here, before onActivityCreated uses viewModelFactory.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.dialog_copy_books, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recycler = view.findViewById(R.id.recycler)
        back = view.findViewById(R.id.back)
        add = view.findViewById(com.qualerel.shared.R.id.add)
        appBar = view.findViewById(R.id.app_bar)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // KEY_BOOK is written by newInstance; a dialog built without those arguments makes
        // requireArguments throw IllegalStateException.
        book = Parcels.unwrap(requireArguments().getParcelable(KEY_BOOK))
        listTopDecorLD.value = resources.getDimensionPixelSize(R.dimen.manage_collections_list_top_extra)
        // Scoped to the activity, so each showing of this dialog gets the same model, collection
        // source and actionLD.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(DialogViewModel::class.java)
        configurationTopBarElevation = resources.getDimensionPixelSize(R.dimen.manage_collections_top_bar_elevation)
        prepareTopbarActions()
        prepareRecyclerView()
        // A null value is ignored; the dialog dismisses only on an explicit disconnected state.
        viewModel.connectivityLiveData.observe(viewLifecycleOwner, {
            if (it != null && !it.isConnected) {
                dismiss()
            }
        })

        viewModel.contentLD.observe(viewLifecycleOwner, { content ->
            content?.let { setItemsOnAdapter(it) }
        })
    }

    private fun prepareTopbarActions() {
        val addTint = ContextCompat.getColor(requireContext(), R.color.manage_collections_top_bar_action_tint)
        val addSelector = ContextCompat.getColor(requireContext(), R.color.manage_collections_top_bar_action_selector)
        back.setOnClickListener { dismiss() }
        back.setColorFilter(addTint)
        back.background = StateDrawable.getDrawable(addSelector, true)
        add.setOnClickListener {
            // NEW_COLLECTION carries no book data, so the three optional fields are null;
            // postValue hands the value over on the main thread later.
            viewModel.actionLD.postValue(Event(Holder(Action.NEW_COLLECTION, null, null, null)))
        }
        add.setColorFilter(addTint)
        add.background = StateDrawable.getDrawable(addSelector, true)
    }

    private fun prepareRecyclerView() {
        layoutManager = LinearLayoutManager(context)
        recycler.layoutManager = layoutManager
        adapter = MainAdapter(
            viewLifecycleOwner.lifecycle,
            onCollectionItemClick = collectionItemClickListener
        )
        recycler.adapter = adapter

        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // findFirstCompletelyVisibleItemPosition returns NO_POSITION (-1) when no item is
                // fully shown, for example when one tall item fills the view.
                val firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
                // Example: position 3 raises the app bar to the configured elevation, while
                // position 0 or NO_POSITION sets it back to 0.
                if (firstVisible != RecyclerView.NO_POSITION && firstVisible != 0) {
                    appBar.elevation = configurationTopBarElevation.toFloat()
                } else {
                    appBar.elevation = 0f
                }
            }
        })
    }

    private fun setItemsOnAdapter(list: List<AdapterTypes>) {
        // Works on a copy so that the list held by the view model is not changed by the insert.
        val newList = ArrayList(list)
        // The decor takes index 0 and pushes everything down by one, so a header plus two
        // collections becomes four adapter items.
        newList.add(0, DecorType(listTopDecorLD))
        adapter.items = newList
    }

    private val collectionItemClickListener = object : MainAdapter.OnCollectionItemClickListener {
        override fun onCollectionItemClick(item: LibraryCollectionsItemType?) {
            // A null item does nothing and leaves the dialog open.
            item?.let {
                viewModel.actionLD.postValue(
                    Event(
                        Holder(
                            Action.ADD_BOOK_TO_COLLECTION,
                            item.resourceUri,
                            book.archiveId,
                            book.qualerel_id
                        )
                    )
                )
                // The request is posted before dismissing, and it stays in the activity-scoped
                // actionLD after the dialog is gone.
                dismiss()
            }
        }
    }

    class DialogViewModel @Inject constructor(
        val connectivityLiveData: ConnectivityLiveData,
        collectionsRepository: CollectionsRepository,
        private val resourceProvider: AndroidResourceProvider
    ) : ViewModel() {
        /**
         * Read once when the model is built; later updates reach the model only through the
         * mediator source added in init.
         */
        private val collectionListLD: LiveData<List<CollectionDB>> = collectionsRepository.getAllCollections()

        private val _contentLD = MediatorLiveData<List<AdapterTypes>>()
        val contentLD: LiveData<List<AdapterTypes>> = _contentLD
        val actionLD: MutableLiveData<Event<Holder>> = MutableLiveData()
        /**
         * Built once in init and reused whenever the collection list is empty or null.
         */
        private val noResultsModel: NoResults0

        init {
            val iconRes = R.drawable.ic_dialog_close
            val message = resourceProvider.resources.getString(R.string.no_search_results)
            noResultsModel = NoResults0(null, iconRes, message)
            // The mediator observes this source only while contentLD has an active observer; null
            // emissions are skipped, so the previous content stays shown.
            _contentLD.addSource(collectionListLD) { collections ->
                if (collections != null) {
                    assembleContent()
                }
            }
        }

        /**
         * Reads collectionListLD.value instead of taking the emitted list; viewModelScope runs on
         * the main dispatcher, so assigning _contentLD.value inside the coroutine is allowed.
         */
        private fun assembleContent() {
            viewModelScope.launch {
                val newContent = ArrayList<AdapterTypes>()
                val collections = collectionListLD.value
                // Both null and an empty list give only the header followed by the no-results
                // model.
                if (collections.isNullOrEmpty()) {
                    val collectionsHeaderText = resourceProvider.resources.getString(R.string.dialog_your_collections)
                    newContent.add(LibraryHeaderItemType(collectionsHeaderText, false))
                    newContent.add(noResultsModel)
                } else {
                    val collectionsHeaderText = resourceProvider.resources.getString(R.string.dialog_your_collections)
                    newContent.add(LibraryHeaderItemType(collectionsHeaderText, false))
                    // Only editable collections can receive the book
                    newContent.addAll(collections.mapNotNull {
                        // Example: three collections with one that cannot be edited give the
                        // header plus two items; if none can be edited, the result is the header
                        // alone with no no-results model.
                        if (!it.canEdit) {
                            null
                        } else {
                            LibraryCollectionsItemType(
                                it.name, it.thumbnail, it.label, it.resourceUri, it.slug, it.canDelete, it.canEdit
                            )
                        }
                    })
                }
                // Assigning a fresh list every time means observers always get a new instance and
                // never a list changed in place.
                _contentLD.value = newContent
            }
        }
    }

    override fun shouldWrapHeight() = false

    companion object {
        const val TAG = "com.qualerel.reader.dialogs.CopyBooksDialog"

        const val KEY_BOOK = "KEY_BOOK"

        @JvmStatic
        fun newInstance(book: LibraryBook) = CopyBooksDialog().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_BOOK, Parcels.wrap(book))
            }
        }
    }
}
