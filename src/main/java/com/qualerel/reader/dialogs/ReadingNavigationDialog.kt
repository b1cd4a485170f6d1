/*
 * Shows a bottom-sheet dialog with two tabs, contents and bookmarks, over one list, all driven by
 * a ReadingViewModel shared with the host activity. onCreate injects dependencies and gets the
 * activity-scoped view model. onActivityCreated then wires the tab views, the selection drawables,
 * the adapter listeners, the LiveData observer and swipe handling, in that order. A tab click goes
 * to the view model, which publishes an ActionNavigationModel; the observer then switches the
 * indicator alphas and swaps the adapter items. An item click asks the view model to navigate and
 * dismisses the dialog, and a scroll listener fades a top shadow in or out.
 */
package com.qualerel.reader.dialogs

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bokon.android.R
import com.qualerel.readium.ReadingViewModel
import com.qualerel.readium.ReadingViewModelFactory
import com.qualerel.shared.RoundedBottomSheetDialogFragment
import com.qualerel.shared.drawable.OvalDrawable
import com.qualerel.shared.drawable.ShadowLineDrawable
import com.qualerel.shared.drawable.StateDrawable
import com.qualerel.utils.recyclerView.SwipeController1
import com.qualerel.utils.recyclerView.adapter.MainAdapter
import com.qualerel.utils.recyclerView.adapter.ReadingNavigationBookmark
import com.qualerel.utils.recyclerView.adapter.ReadingNavigationContent
import com.qualerel.utils.recyclerView.holder.ReadingNavigationBookmarkViewHolder

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import timber.log.Timber

class ReadingNavigationDialog: RoundedBottomSheetDialogFragment() {

    companion object {
        /**
         * Alpha for the shadow line when the list is scrolled away from its first item; the gone
         * value of 0 hides it. Both stay within the 0 to 255 Drawable alpha range.
         */
        private const val SHADOW_LINE_VISIBLE_ALPHA = 40
        private const val SHADOW_LINE_GONE_ALPHA = 0
    }

    /**
     * Filled by AndroidSupportInjection in onCreate, and needed before the ViewModelProvider call
     * that builds the factory from it.
     */
    @Inject
    lateinit var readingViewModelFactoryProvider: ReadingViewModelFactory.Provider

    /**
     * Read through requireContext, so it is only valid while the fragment is attached.
     */
    override fun getPeekHeight(): Int {
        return requireContext().resources.getDimensionPixelSize(R.dimen.navigation_dialog_reveal_height)
    }

    private lateinit var itemTouchHelper: ItemTouchHelper
    private lateinit var swipeController: SwipeController1
    /**
     * Maps the clicked view id to a tab and throws for any other id. Closing all bookmark items
     * happens before the tab change is reported, and only when moving to CONTENTS.
     */
    private val tabClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            if (v != null) {
                val tab = when (v.id) {
                    R.id.top_bar_item_bookmarks -> ReadingViewModel.NavigationTab.BOOKMARKS
                    R.id.top_bar_item_content -> ReadingViewModel.NavigationTab.CONTENTS
                    else -> throw Exception()
                }
                if (ReadingViewModel.NavigationTab.CONTENTS == tab)
                    viewModel.closeAllNavigationBookmarkItems()
                viewModel.onClickedNavigatorTab(tab)
            }
        }
    }
    /**
     * Holds the last non-null model delivered by the navigation LiveData observer.
     */
    private var initializedModel: ReadingViewModel.ActionNavigationModel? = null
    /**
     * Created in setupTopShadow, which runs before any scroll event can reach the listener that
     * sets its alpha.
     */
    private lateinit var scrolledDownIndicatorDrawable: ShadowLineDrawable

    private lateinit var tabContents: TextView
    private lateinit var tabBookmarks: TextView
    private lateinit var list: RecyclerView
    private lateinit var viewModel: ReadingViewModel

    private lateinit var adapter: MainAdapter

    private lateinit var layoutManager: LinearLayoutManager

    /**
     * One selection indicator per tab; the observer shows the active one with alpha 255 and hides
     * the other with 0.
     */
    private lateinit var drawableOvalTabContents: OvalDrawable
    private lateinit var drawableOvalTabBookmarks: OvalDrawable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection comes after super.onCreate and before the view model lookup, because the
        // factory needs readingViewModelFactoryProvider.
        AndroidSupportInjection.inject(this)
        // Scoped to requireActivity, so this dialog and the activity get the same ReadingViewModel
        // instance.
        viewModel = ViewModelProvider(
                requireActivity(),
                ReadingViewModelFactory(requireActivity(), readingViewModelFactoryProvider)
        ).get(ReadingViewModel::class.java)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false; the fragment framework adds the returned view itself.
        return inflater.inflate(R.layout.fragment_reading_navigation, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Closes every bookmark item each time the view is set up, so rows start out closed.
        viewModel.closeAllNavigationBookmarkItems()

        tabContents = requireView().findViewById(R.id.top_bar_item_content)
        tabBookmarks = requireView().findViewById(R.id.top_bar_item_bookmarks)
        list = requireView().findViewById(R.id.list)

        tabContents.setOnClickListener(tabClickListener)
        tabBookmarks.setOnClickListener(tabClickListener)

        val colorActionSelected =
                ContextCompat.getColor(requireContext(), R.color.navigation_dialog_top_bar_action_selector)
        val colorIndicator = ContextCompat.getColor(
                requireContext(),
                R.color.navigation_dialog_top_bar_action_selected_indicator_color
        )
        val widthIndicator = requireContext().resources.getDimension(
                R.dimen.navigation_dialog_top_bar_action_selected_indicator_width
        )

        // The indicator width is used both as the stroke width and as the padding on all four
        // sides.
        drawableOvalTabContents =
                OvalDrawable(requireContext(), colorIndicator, widthIndicator, 0)
        drawableOvalTabContents.setPaddings(widthIndicator, widthIndicator, widthIndicator, widthIndicator)
        drawableOvalTabBookmarks =
                OvalDrawable(requireContext(), colorIndicator, widthIndicator, 0)
        drawableOvalTabBookmarks.setPaddings(widthIndicator, widthIndicator, widthIndicator, widthIndicator)

        // LayerDrawable draws in array order, so the oval indicator sits beneath the state
        // drawable.
        tabContents.background = LayerDrawable(
                arrayOf<Drawable>(
                        drawableOvalTabContents,
                        StateDrawable.getDrawable(colorActionSelected, false, true, null)
                )
        )

        tabBookmarks.background = LayerDrawable(
                arrayOf<Drawable>(
                        drawableOvalTabBookmarks,
                        StateDrawable.getDrawable(colorActionSelected, false, true, null)
                )
        )

        // Only the content and bookmark listener slots are filled; every other slot is null. The
        // view lifecycle is passed, not the fragment lifecycle.
        adapter = MainAdapter(viewLifecycleOwner.lifecycle,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                object: MainAdapter.NavigationContentListener {
                    override fun onItemClicked(adapterPosition: Int, model: ReadingNavigationContent) {
                        // A position of -1 means there is no position, and only then is the
                        // locator tried. With locatorPosition 12, navigation goes by position even
                        // when a locator is set. If both are missing, it returns without
                        // dismissing.
                        if (model.locatorPosition == -1)
                            if (model.locator == null) {
                                Timber.d("the navigation-request was dropped because both the position and link are invalid")
                                return
                            } else {
                                Timber.d("navigation-request to link: ${model.locator}")
                                viewModel.requestNavigation(model.locator)
                            }
                        else {
                            Timber.d("navigation-request to position: ${model.locatorPosition}")
                            viewModel.requestNavigation(model.locatorPosition)
                        }

                        // Reached only after a navigation request has been made.
                        dismiss()
                    }
                },
                object : MainAdapter.NavigationBookmarkListener {
                    override fun onItemClicked(adapterPosition: Int, model: ReadingNavigationBookmark)
                    {
                        // Bookmarks try the locator first and the position second, the reverse of
                        // content items. A null locator with position -1 leaves the dialog open.
                        val locator = model.locator
                        if (locator != null) {
                            viewModel.requestNavigation(locator)
                            dismiss()
                        } else {
                            if (model.locatorPosition == -1) {
                                Timber.d("the navigation-request to bookmark was dropped because the position is invalid")
                                return
                            } else {
                                viewModel.requestNavigation(model.locatorPosition)
                                dismiss()
                            }
                        }
                    }

                    override fun onRemoveClicked(adapterPosition: Int, model: ReadingNavigationBookmark) {
                        // Removal is keyed by locatorPosition, not by bookmarkId.
                        viewModel.removeBookmark(model.locatorPosition)
                    }
                },
                null
        )
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Hands child views back to the recycled pool when the RecyclerView is detached from its
        // window.
        layoutManager.setRecycleChildrenOnDetach(true)

        list.layoutManager = layoutManager
        list.adapter = adapter

        setupTopShadow()

        // Bound to viewLifecycleOwner, so observation stops when the view is destroyed; null
        // emissions are ignored.
        viewModel.getActionNavigationLD().observe(viewLifecycleOwner,
                androidx.lifecycle.Observer<ReadingViewModel.ActionNavigationModel> {
                    it?.let {
                        initializedModel = it

                        if (ReadingViewModel.NavigationTab.CONTENTS == it.activeTab) {
                            drawableOvalTabContents.alpha = 255
                        } else {
                            drawableOvalTabContents.alpha = 0
                        }

                        if (ReadingViewModel.NavigationTab.BOOKMARKS == it.activeTab) {
                            drawableOvalTabBookmarks.alpha = 255
                        } else {
                            drawableOvalTabBookmarks.alpha = 0
                        }

                        // Assigning items replaces the whole list. Any tab other than CONTENTS
                        // shows the bookmark list.
                        adapter.items =
                            if (ReadingViewModel.NavigationTab.CONTENTS == it.activeTab) {
                                it.contentList
                            } else {
                                it.bookmarksList
                            }
                    }
                })

        swipeController = SwipeController1()
        // Swipe gestures reach the controller only after the helper is attached to the list.
        itemTouchHelper = ItemTouchHelper(swipeController)
        itemTouchHelper.attachToRecyclerView(list)

        // The first two predicates accept only bookmark holders, split by whether the row's model
        // is expanded, so other holder types match neither. The third callback reports LEFT as
        // true and RIGHT as false, and ignores any other direction.
        swipeController.init(
                { viewHolder -> viewHolder is ReadingNavigationBookmarkViewHolder && viewHolder.model?.isExpanded != true },
                { viewHolder -> viewHolder is ReadingNavigationBookmarkViewHolder && viewHolder.model?.isExpanded == true },
                { viewHolder, direction ->
                    val model = (viewHolder as ReadingNavigationBookmarkViewHolder).model
                    // A holder with no model only gets a log line, with no view model call and no
                    // redraw.
                    if (model != null) {
                        when (model.bookmarkId) {
                            else -> {
                                if (ItemTouchHelper.LEFT == direction) {
                                    viewModel.onNavigationBookmarkItemSwiped(model.bookmarkId, true)
                                } else if (ItemTouchHelper.RIGHT == direction) {
                                    viewModel.onNavigationBookmarkItemSwiped(model.bookmarkId, false)
                                }
                            }
                        }

                        // Posted so the adapter update runs after the swipe callback returns
                        // rather than inside it. The holder's adapterPosition is read when the
                        // posted block runs.
                        list.post {
                            adapter.notifyItemChanged((viewHolder as ReadingNavigationBookmarkViewHolder).adapterPosition)
                        }
                    } else {
                        Timber.d("bookmark-id not found")
                    }
                },
                null,
                { viewHolder -> if (viewHolder is ReadingNavigationBookmarkViewHolder ) viewHolder.getSwipeActionWidth() else 99999 },
                { viewHolder, percentDx, percentDy -> if (viewHolder is ReadingNavigationBookmarkViewHolder) viewHolder.onSwipedAmount(percentDx, percentDy) }
        )
    }

    private fun setupTopShadow() {
        val outMetrics = resources.displayMetrics
        val density = outMetrics.density

        scrolledDownIndicatorDrawable = ShadowLineDrawable()
        // 6 dp converted to whole pixels; at density 2.0 this gives 12 px, and at 1.5 it gives 9
        // px.
        scrolledDownIndicatorDrawable.setShadowHeight((6 * density).toInt())
        scrolledDownIndicatorDrawable.setShadowTopNotBottom(true)
        // Starts at the visible alpha and stays there until the first scroll callback recomputes
        // it.
        scrolledDownIndicatorDrawable.alpha = SHADOW_LINE_VISIBLE_ALPHA

        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                // Returns -1 when no item is completely visible. The shadow shows only for a real
                // index other than 0: index 3 gives 40, while index 0 or -1 gives 0.
                val firstItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                val value = if (firstItemPosition != -1 && firstItemPosition != 0) SHADOW_LINE_VISIBLE_ALPHA else SHADOW_LINE_GONE_ALPHA
                scrolledDownIndicatorDrawable.alpha = value
            }
        })

        // add top shadow
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // View.foreground exists from API 23 (M) on; older versions put the drawable in the
            // list background instead, replacing any background it had.
            list.foreground = scrolledDownIndicatorDrawable
        } else {
            list.background = scrolledDownIndicatorDrawable
        }
    }
}
