/*
 * Shows a one-line bar that appears while the device is offline and, once connectivity returns,
 * switches to a "connected" style for a configured delay before removing its label. observe()
 * passes each non-null connectivity model to init(), which drops repeats and calls refresh().
 * refresh() either adds the offline label or, if the label is already showing, starts a delayed
 * hide through DelayedEventLiveData. That event clears the views and restores the online colour.
 * Each colour change also recolours the window status bar, so window must be assigned before the
 * first status arrives.
 */
package com.qualerel.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.bokon.android.R
import com.qualerel.shared.Event
import com.qualerel.utils.ColorUtils
import com.qualerel.utils.ConnectivityLiveData
import kotlin.Unit

/**
 * A view that is managing the rendering of  the on/offline status.
 *
 * It can be placed anywhere in the activity (in the root preferred).
 */
class ViewConnectionStatus : FrameLayout {

    /**
     * Last model applied; init() compares new models to it with ==, so an equal repeated status
     * causes no redraw and does not restart the hide delay.
     */
    private var status: ConnectivityLiveData.Model? = null
    /**
     * Emits one event after the bar_no_internet_hiding_delay integer resource, which
     * Handler.postDelayed treats as milliseconds.
     */
    private val delayedHidingLD = DelayedEventLiveData(
        resources.getInteger(R.integer.bar_no_internet_hiding_delay).toLong()
    )
    /**
     * Created on the first delayed hide and reused afterwards, so later reconnects do not register
     * more observers on delayedHidingLD.
     */
    private var delayedHidingObserver: Observer<Event<Unit>>? = null

    var drawBackgroundWhenFading = false

    /**
     * Set by observe() and read by doDelayedHide(); refresh() is only reached from the observer
     * registered in observe(), so it is always set by then.
     */
    private lateinit var lcOwner: LifecycleOwner
    private lateinit var valueNoInternet: String
    private lateinit var valueInternetConnected: String
    /**
     * While adjustStatusBar is true, changeColor() writes this window's status bar colour, so it
     * must be assigned before any status arrives or the lateinit access throws.
     */
    lateinit var window: Window

    private var defaultStatusBarColor = ContextCompat.getColor(context, R.color.bar_no_internet_color_background_online)
    private var colorBackgroundOffline = ContextCompat.getColor(context, R.color.bar_no_internet_color_background_offline)
    private var colorBackgroundConnecting = ContextCompat.getColor(
        context, R.color.bar_no_internet_color_background_connecting
    )
    private var colorLabelOffline = ContextCompat.getColor(context, R.color.bar_no_internet_color_label_offline)
    private var colorLabelConnecting = ContextCompat.getColor(context, R.color.bar_no_internet_color_label_connecting)
    /**
     * Both flags are passed to ColorUtils.adjustSystemUiVisibility, and the window is only touched
     * while adjustStatusBar is true.
     */
    private var adjustStatusBar = true
    private var adjustNavigationBar = false
    val label: TextView
    /**
     * Each constructor builds the same label and starts with the offline background; the property
     * initialisers above have already run, so the colour fields are ready. The label is created
     * but not added, and only refresh() adds it, when offline.
     */
    constructor(context: Context) : super(context) {

        valueNoInternet = resources.getString(R.string.no_internet)
        valueInternetConnected = resources.getString(R.string.internet_connected)

        label = TextView(context)
        label.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        label.text = valueNoInternet
        label.gravity = Gravity.CENTER
        label.apply {
            val paddingTop = resources.getDimension(R.dimen.bar_no_internet_label_padding_top).toInt()
            val paddingBottom = resources.getDimension(R.dimen.bar_no_internet_label_padding_bottom).toInt()
            // setPadding takes left, top, right, bottom, so the top dimension is used for the top
            // and both sides.
            setPadding(paddingTop, paddingTop, paddingTop, paddingBottom)
        }
        label.setSingleLine()
        label.ellipsize = TextUtils.TruncateAt.END
        // Raw pixel unit because getDimension has already converted the resource to pixels.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.bar_no_internet_label_size))
        this.setBackground(ColorDrawable(colorBackgroundOffline))
    }

    /**
     * Same setup as the single-argument constructor, used when inflating from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        valueNoInternet = resources.getString(R.string.no_internet)
        valueInternetConnected = resources.getString(R.string.internet_connected)

        label = TextView(context)
        label.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        label.text = valueNoInternet
        label.gravity = Gravity.CENTER
        label.apply {
            val paddingTop = resources.getDimension(R.dimen.bar_no_internet_label_padding_top).toInt()
            val paddingBottom = resources.getDimension(R.dimen.bar_no_internet_label_padding_bottom).toInt()
            setPadding(paddingTop, paddingTop, paddingTop, paddingBottom)
        }

        label.setSingleLine()
        label.ellipsize = TextUtils.TruncateAt.END
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.bar_no_internet_label_size))
        this.setBackground(ColorDrawable(colorBackgroundOffline))
    }

    /**
     * Same setup again, for inflation with a default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        valueNoInternet = resources.getString(R.string.no_internet)
        valueInternetConnected = resources.getString(R.string.internet_connected)

        label = TextView(context)
        label.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        label.text = valueNoInternet
        label.gravity = Gravity.CENTER
        label.apply {
            val paddingTop = resources.getDimension(R.dimen.bar_no_internet_label_padding_top).toInt()
            val paddingBottom = resources.getDimension(R.dimen.bar_no_internet_label_padding_bottom).toInt()
            setPadding(paddingTop, paddingTop, paddingTop, paddingBottom)
        }
        label.setSingleLine()
        label.ellipsize = TextUtils.TruncateAt.END
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.bar_no_internet_label_size))
        this.setBackground(ColorDrawable(colorBackgroundOffline))
    }

    /**
     * Registers for lcOwner's lifecycle; null models are ignored and the rest go to init().
     */
    fun observe(lcOwner: LifecycleOwner, liveData: ConnectivityLiveData) {
        this.lcOwner = lcOwner
        liveData.observe(
            lcOwner,
            object : Observer<ConnectivityLiveData.Model> {
                override fun onChanged(status: ConnectivityLiveData.Model?) {
                    if (status == null) return
                    init(status)
                }
            }
        )
    }

    private fun init(status: ConnectivityLiveData.Model) {
        // For example, two consecutive offline updates leave the bar and any pending hide exactly
        // as they were.
        if (this.status == status) return

        this.status = status
        refresh()
    }

    private fun refresh() {
        status?.let { theStatus ->

            if (theStatus.isConnected) {
                // A connected status with no label showing, such as an online first status, does
                // nothing, so the bar never shows "connected" unless it was offline first.
                if (childCount > 0) {
                    doDelayedHide()
                }
            } else {
                // Stops a scheduled hide so a timer started by an earlier reconnect does not
                // remove the offline bar.
                if (delayedHidingLD.isHot()) delayedHidingLD.cancel()

                // The offline colours and text also replace a "connected" bar that is still showing.
                changeColor(ColorType.OFFLINE)

                label.text = valueNoInternet
                if (childCount == 0) {
                    addView(label)
                }
            }
        }
    }

    /**
     * Shows the "connected" text in connecting colours, then starts the timer; its event makes the
     * observer remove the label and switch to online colours. Calling this again before the event
     * restarts the full delay.
     */
    private fun doDelayedHide() {
        if (delayedHidingObserver == null) {
            delayedHidingObserver = object : Observer<Event<Unit>> {
                override fun onChanged(e: Event<Unit>?) {
                    if (e == null) return
                    if (e.hasBeenHandled) return
                    removeAllViews()
                    changeColor(ColorType.ONLINE)
                }
            }
            // Bound to lcOwner, so the event reaches the observer only while that owner is at
            // least started.
            delayedHidingLD.observe(this.lcOwner, delayedHidingObserver!!)
        }
        changeColor(ColorType.CONNECTING)

        label.text = valueInternetConnected
        delayedHidingLD.go()
    }

    /**
     * Picks a background and text colour pair for type and paints this view and the label. When
     * adjustStatusBar is set, it gives the window status bar the same background and lets
     * ColorUtils adjust the system UI to it. ONLINE runs only after the label has been removed, so
     * its text colour is not visible.
     */
    private fun changeColor(type: ColorType) {

        val backgroundColor: Int
        val textColor: Int

        when (type) {
            ColorType.CONNECTING -> {
                backgroundColor = colorBackgroundConnecting
                textColor = colorLabelConnecting
            }
            ColorType.OFFLINE -> {
                backgroundColor = colorBackgroundOffline
                textColor = colorLabelOffline
            }
            ColorType.ONLINE -> {
                backgroundColor = defaultStatusBarColor
                textColor = colorLabelConnecting
            }
            else -> {
                backgroundColor = Color.RED
                textColor = Color.BLACK
            }
        }
        this.setBackground(ColorDrawable(backgroundColor))
        label.setTextColor(textColor)
        if (adjustStatusBar) {
            window.statusBarColor = backgroundColor
            ColorUtils.adjustSystemUiVisibility(
                backgroundColor, 0, window, adjustStatusBar, adjustNavigationBar
            )
        }
    }

    enum class ColorType {
        ONLINE, OFFLINE, CONNECTING
    }

    /**
     * LiveData that emits one Event on the main thread after delayMillis; go() replaces any
     * pending emission, so only the latest call's delay counts.
     */
    class DelayedEventLiveData(private val delayMillis: Long) : MutableLiveData<Event<Unit>>() {

        private val handler = Handler(Looper.getMainLooper())
        private var isHot = false

        fun go() {
            cancel()

            // postDelayed returns true when the runnable was queued, which becomes the hot flag;
            // the runnable clears it when it runs.
            isHot = handler.postDelayed(postingRunnable, delayMillis)
        }

        fun cancel() {
            handler.removeCallbacks(postingRunnable)
        }

        fun isHot(): Boolean {
            return isHot
        }

        private val postingRunnable = object : Runnable {
            override fun run() {
                isHot = false
                // The runnable runs on the main looper, so assigning value directly is allowed
                // here.
                value = Event(
                    Unit
                )
            }
        }
    }
}
