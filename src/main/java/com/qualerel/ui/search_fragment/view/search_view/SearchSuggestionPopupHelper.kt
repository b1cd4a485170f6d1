/*
 * Shows a list of search suggestions in a PopupWindow placed over a host window, with showing and
 * hiding driven by LiveData events. requestShow loads the items into the Popup's adapter and posts
 * Event(true) to showingRequestLD. The mediator showingLD passes that event on to showingObserver,
 * which opens the window only after layout constraints have arrived. Each constraints update sets
 * the list's maximum height and top offset and then posts the pending request again. setup must
 * run before requestShow, because the adapter is created there. Touches on the popup's own layout
 * are copied into the host window's decor view.
 */
package com.qualerel.ui.search_fragment.view.search_view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bokon.android.R
import com.qualerel.shared.Event
import com.qualerel.shared.drawable.ShadowLineDrawable
import com.qualerel.utils.recyclerView.adapter.AdapterTypes
import com.qualerel.utils.recyclerView.adapter.MainAdapter
import timber.log.Timber

// ================================================================================
// popup-helper
class SearchSuggestionPopupHelper {
    private val popup = Popup()

    /**
     * Gets values from showingRequestLD through showingRequestObserver, and directly from the
     * constraints observer in setup; showingObserver is its only observer.
     */
    val showingLD = MediatorLiveData<Event<Boolean>>()
    val showingRequestLD = MutableLiveData<Event<Boolean>>()

    // ---
    private val showingObserver = object : Observer<Event<Boolean>> {
        override fun onChanged(it: Event<Boolean>?) {
            if (it == null) return
            // A request that arrives before the first constraints is dropped here. It is acted on
            // later, when the constraints observer posts showingRequestLD's value again.
            if (!popup.isReadyForShowing()) return
            if (it.contentIfNotHandled == null) return

            popup.showWindow()
        }
    }
    private val showingRequestObserver = object : Observer<Event<Boolean>> {
        override fun onChanged(it: Event<Boolean>?) {
            showingLD.value = it
        }
    }

    /**
     * Hands the callbacks to popup first and then wires the observers, all tied to lifecycleOwner.
     * MediatorLiveData only follows its sources while showingLD has an active observer.
     */
    fun setup(
        context: Context, window: Window,
        lifecycleOwner: LifecycleOwner,
        layoutConstraintLD: MutableLiveData<LayoutConstraints>,
        suggestionListener: MainAdapter.OnSuggestItemClickListener,
        recommendedListener: MainAdapter.OnRecommendedsearchClickListener,
        getViewWithParentWindowToken: () -> View,
        onPopupAppeared: () -> Unit,
        onPopupDisappeared: () -> Unit
    ) {
        popup.setup(
            context, window, lifecycleOwner,
            suggestionListener, recommendedListener,
            getViewWithParentWindowToken,
            onPopupAppeared, onPopupDisappeared
        )

        layoutConstraintLD.observe(lifecycleOwner, object : Observer<LayoutConstraints> {
            override fun onChanged(it: LayoutConstraints?) {
                if (it == null) {
                    Timber.i("layoutConstraintLD#onChanged dropped")
                    return
                }

                Timber.i("layoutConstraintLD#onChanged")
                popup.applyConstraints(it)
                // Posting the latest request again lets a show that came before any constraints
                // take effect once they exist.
                showingLD.value = showingRequestLD.value
            }
        })
        showingLD.observe(lifecycleOwner, showingObserver)
        showingLD.addSource(showingRequestLD, showingRequestObserver)

        // Hides the popup when the view that supplies the window token is detached from its
        // window.
        getViewWithParentWindowToken().addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                Timber.i("suggestion-popup parent attached")
            }

            override fun onViewDetachedFromWindow(v: View) {
                Timber.i("suggestion-popup parent detached")
                requestHide()
            }
        })
    }

    fun requestShow(list: List<AdapterTypes>) {
        Timber.i("requestShow length:" + list.size)
        // Content is loaded before the event is posted, so a window opened by the event already
        // has the new items.
        popup.initContent(list)
        showingRequestLD.value = Event(true)
    }

    fun requestHide() {
        Timber.i("requestHide")
        popup.hideWindow()
        // Reads contentIfNotHandled on the pending request and discards the value. showingObserver
        // needs this same read to be non-null before it shows the window.
        showingRequestLD.value?.getContentIfNotHandled()
    }


    /**
     * Builds its view and PopupWindow lazily, once each, and keeps them for later shows. Its
     * lateinit fields are set by setup and applyConstraints before the methods that read them run.
     */
    class Popup {
        private lateinit var context: Context
        private lateinit var window: Window

        private lateinit var constraints: LayoutConstraints

        private lateinit var getViewWithRightWindowToken: () -> View
        private var onPopupAppeared : (() -> Unit)? = null
        private var onPopupDisappeared : (() -> Unit)? = null

        private lateinit var adapter: MainAdapter
        private val list = ArrayList<AdapterTypes>()

        private var popupWindow: PopupWindow? = null
        /**
         * Set by showWindow and cleared by hideWindow. requestRepositionPopup repositions only
         * while it is true, so a constraints change while hidden does not reopen the popup.
         */
        private var isShowingRequested: Boolean = false

        private var view: ConstraintLayout? = null
        private lateinit var sizingHelper: View
        private lateinit var recycler: RecyclerView
        private lateinit var scrolledDownIndicatorDrawable: ShadowLineDrawable

        companion object {
            /**
             * Sentinel for "nothing applied yet". The first applyMaxHeight call proceeds unless
             * the incoming maxHeight is itself -1.
             */
            private const val NO_MAX_HEIGHT = -1

            const val SHADOW_LINE_GONE_ALPHA = 0
            /**
             * Alpha values for the scroll shadow: 0 hides it and 40 shows it.
             */
            const val SHADOW_LINE_VISIBLE_ALPHA = 40
        }
        private var appliedMaxHeight = NO_MAX_HEIGHT


        // --------------------------------------------------------------------------------
        // interface
        fun setup(
            context: Context, window: Window,
            lifecycleOwner: LifecycleOwner,
            suggestionListener: MainAdapter.OnSuggestItemClickListener,
            recommendedListener: MainAdapter.OnRecommendedsearchClickListener,
            getViewWithRightWindowToken: () -> View,
            onPopupAppeared: () -> Unit,
            onPopupDisappeared: () -> Unit
        ) {
            this.context = context
            this.window = window

            this.getViewWithRightWindowToken = getViewWithRightWindowToken
            this.onPopupAppeared = onPopupAppeared
            this.onPopupDisappeared = onPopupDisappeared

            adapter = MainAdapter(
                lifecycleOwner.lifecycle,
                recommendedListener,
                null,
                suggestionListener
            )

            // If setup runs again after the view is inflated, the new adapter is swapped into the
            // existing recycler. Otherwise ensureView attaches it later.
            if (::recycler.isInitialized) {
                recycler.adapter = adapter
            }
        }

        fun isReadyForShowing(): Boolean {
            return ::constraints.isInitialized
        }

        fun applyConstraints(constraints: LayoutConstraints) {
            Timber.i("applyConstraints")

            this.constraints = constraints
            applyMaxHeight()
            requestRepositionPopup()
        }

        private fun applyMaxHeight() {
            val newConstraints = constraints
            // Repeated heights are skipped; for example, 600 followed by 600 leaves the layout
            // untouched the second time. Returning here also avoids inflating the view.
            if (appliedMaxHeight == newConstraints.maxHeight) {
                Timber.i("#applyMaxHeight dropped")
                return
            }
            appliedMaxHeight = newConstraints.maxHeight
            Timber.i("#applyMaxHeight height:" + newConstraints.maxHeight)

            ensureView()

            // MATCH_CONSTRAINT together with constrainedHeight lets the helper grow with its
            // constraints, but never past maxHeight.
            val helperLP = sizingHelper.layoutParams as ConstraintLayout.LayoutParams
            helperLP.apply {
                height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                constrainedHeight = true
                matchConstraintMaxHeight = newConstraints.maxHeight
            }
            sizingHelper.layoutParams = helperLP

            this.view?.requestLayout()
        }

        fun showWindow() {
            Timber.i("^^^ showWindow")
            isShowingRequested = true
            ensureView()
            ensureWindow()
            // repositionPopup also opens the window if it is not showing yet.
            repositionPopup()
        }

        fun hideWindow() {
            Timber.i("^^^ hideWindow")
            isShowingRequested = false
            val window = popupWindow

            // dismiss fires the OnDismissListener set in ensureWindow, which calls
            // onPopupDisappeared. No callback runs when the window was never shown.
            if (window !== null && window.isShowing) {
                window.dismiss()
                Timber.i("^^^ hideWindow ... dismissed")
                // onPopupDisappeared invoked via dismiss-callback
            } else {
                Timber.i("returned before calling dismiss; it: $window; showing: ${window?.isShowing}")
            }
        }

        fun initContent(list: List<AdapterTypes>) {
            // Items are copied into this instance's own list, and the adapter is pointed at that
            // list.
            this.list.clear()
            this.list.addAll(list)
            adapter.items = this.list
            adapter.notifyDataSetChanged()
            Timber.i("#initContent size:" + list.size)
        }

        // --------------------------------------------------------------------------------
        // internal
        private fun ensureView(): ConstraintLayout {
            // Inflates only on the first call; later calls return the same layout.
            view?.let { return it }

            val context = context
            val density = context.resources.displayMetrics.density

            val layout = LayoutInflater.from(context)
                .inflate(R.layout.popup_search_suggestions, null) as ConstraintLayout

            sizingHelper = layout.findViewById(R.id.sizing_helper)
            recycler = layout.findViewById(R.id.list)
            val layoutManager = LinearLayoutManager(context)
            recycler.layoutManager = layoutManager
            recycler.adapter = adapter
            // forwards touches on the popup to the underlying window, shifted by the popup's offset
            layout.setOnTouchListener(object : View.OnTouchListener {
                var cachedOffset: Float? = null
                var millisInitialized = 0L
                val initGap = 5000L

                val yOffset: Float
                    get() {
                        // Calls initOffset when nothing is cached or when currentTimeMillis minus
                        // millisInitialized exceeds initGap.
                        if (cachedOffset === null || System.currentTimeMillis() - millisInitialized > initGap) initOffset()
                        return cachedOffset!!
                    }

                fun initOffset() {
                    layout.let {
                        val locationArray = IntArray(2)
                        it.getLocationInWindow(locationArray)
                        val locationArrayScreen = IntArray(2)
                        it.getLocationOnScreen(locationArrayScreen)
                        // The y shift adds the layout's top and its y on screen. For example,
                        // top 0 and screen y 40 give 40.
                        cachedOffset = (it.top +
                                locationArrayScreen[1]).toFloat()
                    }
                }

                // Copies the event, shifts the copy by the view's left edge and yOffset,
                // dispatches it to the host decor view, and then recycles it. Returning true only
                // for ACTION_DOWN keeps the rest of the gesture coming to this listener.
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    if (event === null || v === null) return false
                    val newEvent = MotionEvent.obtain(event)
                    newEvent.offsetLocation(
                        v.left.toFloat(),
                        yOffset
                    )
                    window.decorView.dispatchTouchEvent(newEvent)
                    newEvent.recycle()
                    return event.action == MotionEvent.ACTION_DOWN
                }
            })

            scrolledDownIndicatorDrawable = ShadowLineDrawable().apply {
                setShadowHeight((6 * density).toInt())
                setShadowTopNotBottom(true)
                setAlpha(SHADOW_LINE_VISIBLE_ALPHA)
            }
            recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The shadow shows only when the first fully visible item is past position 0.
                    // For example, first item 3 gives alpha 40, while position 0 or NO_POSITION
                    // gives 0.
                    val firstPos = layoutManager.findFirstCompletelyVisibleItemPosition()
                    val top = firstPos != RecyclerView.NO_POSITION && firstPos != 0

                    scrolledDownIndicatorDrawable.alpha =
                        if (top) SHADOW_LINE_VISIBLE_ALPHA
                        else SHADOW_LINE_GONE_ALPHA
                }
            })

            // View.setForeground exists only from API 23 (M), so older versions draw the shadow as
            // the background instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // unsupported (setForeground)
                recycler.background = scrolledDownIndicatorDrawable
            } else {
                recycler.foreground = scrolledDownIndicatorDrawable
            }

            view = layout
            return layout
        }

        private fun ensureWindow() {
            view.let {
                if (it == null) throw RuntimeException()
                // The PopupWindow is created once and reused for every later show.
                if (popupWindow !== null) return
                popupWindow = PopupWindow(it).also { popupWindow ->
                    popupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    popupWindow.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED

                    // A transparent background drawable leaves the inflated layout's own look
                    // unchanged.
                    popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    popupWindow.animationStyle =
                        R.style.IllusoryPopup
                    popupWindow.setSplitTouchEnabled(true)
                    // This is the only place onPopupDisappeared is called, so it runs only for
                    // actual dismissals.
                    popupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
                        override fun onDismiss() {
                            onPopupDisappeared?.invoke()
                        }
                    })
                }
            }
        }

        private fun showPopup() {
            val popup = popupWindow ?: throw RuntimeException()
            if (popup.isShowing) return
            // The window fills the full width, wraps its content height, and sits at 0,0 in the
            // anchor's window. The vertical position comes from the recycler's topMargin, not from
            // the window's y.
            popup.width = WindowManager.LayoutParams.MATCH_PARENT
            popup.height = WindowManager.LayoutParams.WRAP_CONTENT
            popup.showAtLocation(
                getViewWithRightWindowToken.invoke(),
                Gravity.NO_GRAVITY, 0, 0
            )
        }

        private fun repositionPopup() {
            val view = view ?: throw RuntimeException()
            if (popupWindow === null) throw RuntimeException()

            // Read before showPopup, so onPopupAppeared fires only when the window goes from
            // hidden to shown, not on each reposition.
            val wasShowing = popupWindow!!.isShowing
            showPopup()
            val constraints = constraints

            recycler.layoutParams = (recycler.layoutParams as ConstraintLayout.LayoutParams).also {
                // The top offset becomes the list's top margin; for example, 120 places the list
                // 120 px below the popup's top edge.
                it.topMargin = constraints.topOffset
            }.also {
                view.requestLayout()
            }

            if (!wasShowing) onPopupAppeared?.invoke()
            Timber.i("#repositionPopup anchor-y:" + constraints.topOffset)
        }

        private fun requestRepositionPopup() {
            // Without a show request, view and window, applyConstraints only stores the values,
            // and showWindow applies them later.
            if (isShowingRequested && view !== null && popupWindow !== null) repositionPopup()
        }

    }

    /**
     * Both values are used in pixels: topOffset as the list's top margin and maxHeight as the
     * sizing helper's height cap.
     */
    data class LayoutConstraints(
        val topOffset: Int,
        val maxHeight: Int
    )
}
