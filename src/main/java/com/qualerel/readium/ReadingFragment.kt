/*
 * Shows one book in a reader screen. It loads the publication through a view model shared with its
 * activity, puts a PDF or EPUB display fragment into a child container, and lays a themed overlay
 * over it: top toolbar, bottom bar, position slider, position label and a chapter progress strip.
 * The view model's book initializer starts everything: on success, wireUpPublication adds the
 * display fragment and wires the overlay, which then follows the PublicationHelper's display state
 * and applied theme. DisplayStateObserver and ThemeObserver share their last seen values: the
 * display side reads the last theme to enable the right slider, and the theme side reads the last
 * display state to pick the chapter strip colors. The overlay is shown or hidden by setting system
 * UI visibility flags on the root view, and a decor view listener passes the user's own changes of
 * those flags back to the helper.
 */
package com.qualerel.readium

import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.bokon.android.R
import com.google.android.material.slider.BasicLabelFormatter
import com.google.android.material.slider.Slider
import com.qualerel.readiumreader.DisplayState
import com.qualerel.readiumreader.PdfFragment
import com.qualerel.readiumreader.PublicationHelper
import com.qualerel.readiumreader.PublicationType
import com.qualerel.readiumreader.ReadiumEpubFragment
import com.qualerel.shared.doOnApplyWindowInsets
import com.qualerel.shared.drawable.ProgressDrawable
import com.qualerel.shared.drawable.StateDrawable
import com.qualerel.shared.drawable.StaticLayoutTextDrawable
import com.qualerel.utils.ColorUtils

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Fragment that shows the publication named by the navigation argument bookPath. Injection must
 * happen in onCreate before its view model can be built, and the overlay is only wired once the
 * book has loaded.
 */
class ReadingFragment : Fragment() {
    companion object {
        /**
         * Child container that receives the PDF or EPUB display fragment.
         */
        private val ID_BOOK_VIEW_CONTAINER = R.id.book_view_container
        /**
         * Tag used to find a display fragment that the child fragment manager restored, so a
         * second one is not added on recreation.
         */
        private const val TAG_PUBLICATION_FRAGMENT = "publication_fragment"

        @Suppress("unused")
        private const val TAG = "ReadingFragment"
    }

    private var overlayContainer : FrameLayout? = null

    private lateinit var toolbarWrapper : FrameLayout
    private lateinit var bottomBarWrapper : LinearLayout
    private lateinit var bottomBarWrapperInner : FrameLayout
    private lateinit var toolbar : Toolbar
    /**
     * Both sliders keep the same range and value. Only the one that matches the theme background's
     * lightness is shown and enabled; see ThemeObserver.initPositionListSlider.
     */
    private lateinit var positionListSlider_onLight : Slider
    private lateinit var positionListSlider_onDark: Slider
    private lateinit var bottomBarUndo : ImageView
    private lateinit var bottomBarPositionLabel : ImageView

    /**
     * One instance is shared by both sliders.
     */
    private val positionListTouchListener = PositionSliderTouchListener()

    private lateinit var publicationPath : String
    private lateinit var publicationHelper : PublicationHelper
    /**
     * Taken from the activity's ViewModelProvider, so it outlives this fragment's view and is
     * shared with anything else that asks the same activity for ReadingViewModel.
     */
    internal lateinit var viewModel : ReadingViewModel

    @Inject
    lateinit var readingViewModelFactoryProvider : ReadingViewModelFactory.Provider

    /**
     * Lazy because requireContext only works once the fragment is attached. The first read happens
     * in onViewCreated.
     */
    private val overlayUndoSelectorColor by lazy { ContextCompat.getColor(
        requireContext(),
        R.color.reading_overlay_undo_selector_color_on_light
    ) }
    /**
     * mutate gives this drawable its own state, so the tint set in initUndoButton does not reach
     * other users of the same resource.
     */
    private val drawableOverlayUndo by lazy { ContextCompat.getDrawable(
        requireContext(),
        R.drawable.reading_overlay_undo_image
    )!!.mutate() }
    /**
     * Starts with fixed colors. ThemeObserver.refreshChapterProgressBarColors calls init again
     * with the theme's colors, and wireUpOverlay adds it to the root view overlay on the first
     * layout.
     */
    private val drawableChapterProgress = ProgressDrawable().apply {
        init(Color.argb(100, 150, 150, 150), Color.argb(100, 255, 70, 70))
    }
    /**
     * Filled by the toolbar wrapper's inset callback on API 29 and later while the screen is not
     * fullscreen. Zero until then.
     */
    private var systemWindowInsetBottom : Int = 0
    private var mandatorySystemGestureInsetBottom : Int = 0
    /**
     * 46 dp in pixels, truncated: a density of 2.0 gives 92 px. Used as the width of each edge
     * strip excluded from system gestures.
     */
    private val gestureExclusionRectWidth by lazy { (resources
        .displayMetrics.density * 46).toInt() }
    /**
     * Assigned in wireUpOverlay before the bookmark observer that swaps its icon is registered.
     */
    private lateinit var topBarActionBookmark : MenuItem
    private lateinit var drawableNavigationIcon : Drawable
    private lateinit var drawablePositionLabel : StaticLayoutTextDrawable

    /**
     * Both bookmark icons are mutated so themeTopBar can tint them apart: the outline gets the
     * action color and the filled one gets the bookmarked indicator color.
     */
    private val drawableBookmarkedNot by lazy { ContextCompat.getDrawable(
        requireContext(),
        R.drawable.baseline_bookmark_border_24
    )!!.mutate() }

    private val drawableBookmarked by lazy { ContextCompat.getDrawable(
        requireContext(),
        R.drawable.baseline_bookmark_24
    )!!.mutate() }

    /**
     * Created in wireUpOverlay. DisplayStateObserver and toggleOverlayShowing read it, so they can
     * only run after wireUpOverlay.
     */
    private lateinit var appliedThemeObserver : ThemeObserver

    /**
     * A resource boolean, so configurations can turn the undo button off. When it is on,
     * DisplayStateObserver makes the button visible once a position arrives.
     */
    private val isUndoDisplayed by lazy {
        resources.getBoolean(R.bool.reading_overlay_undo_displayed)
    }

    /**
     * Reads the book path, injects the factory provider, then builds the view model. Injection has
     * to come before the factory, because the factory takes the injected provider.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        publicationPath = ReadingFragmentArgs.fromBundle(requireArguments()).bookPath

        AndroidSupportInjection.inject(this)

        val factory = ReadingViewModelFactory(requireActivity(), readingViewModelFactoryProvider)

        viewModel = ViewModelProvider(
            requireActivity(), factory
        ).get(
            ReadingViewModel::class.java
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_epub_reading, container, false)
    }

    /**
     * Binds the views, sets inset padding and sets up the undo button. Everything that depends on
     * the publication waits for wireUpPublication.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        overlayContainer = view.findViewById(R.id.overlay_container)
        toolbarWrapper = view.findViewById(R.id.toolbarWrapper)
        toolbar = view.findViewById(R.id.toolbar)
        bottomBarWrapper = view.findViewById(R.id.bottomBarWrapper)
        bottomBarWrapperInner = view.findViewById(R.id.bottomBarWrapperInner)
        positionListSlider_onLight = view.findViewById(R.id.positionListOnLight)
        positionListSlider_onDark = view.findViewById(R.id.positionListOnDark)
        bottomBarUndo = view.findViewById(R.id.bottomBarUndo)
        bottomBarPositionLabel = view.findViewById(R.id.bottomBarPositionLabel)

        // The sliders stay disabled until a location is known and the theme picks one. Turning off
        // state saving keeps the framework from restoring an old slider value into them.
        positionListSlider_onLight.isEnabled = false
        positionListSlider_onDark.isEnabled = false
        positionListSlider_onLight.isSaveEnabled = false
        positionListSlider_onDark.isSaveEnabled = false

        // On API 29 and later, while not fullscreen, the inner bottom bar, undo button and
        // position label get bottom padding equal to the mandatory gesture inset minus the window
        // inset, e.g. 60 - 48 = 12 px. Their other paddings are kept. The toolbar wrapper always
        // takes the top window inset as its top padding.
        toolbarWrapper.doOnApplyWindowInsets { v, insets, _ ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !isScreenLaidOutInFullscreen()) {
                val mandatorySystemGestureInsets = insets.mandatorySystemGestureInsets
                systemWindowInsetBottom = insets.systemWindowInsetBottom
                mandatorySystemGestureInsetBottom = mandatorySystemGestureInsets.bottom

                bottomBarWrapperInner.setPadding(
                    bottomBarWrapperInner.paddingLeft,
                    bottomBarWrapperInner.paddingTop,
                    bottomBarWrapperInner.paddingRight,
                    mandatorySystemGestureInsetBottom - systemWindowInsetBottom
                )

                bottomBarUndo.setPadding(
                    bottomBarUndo.paddingLeft,
                    bottomBarUndo.paddingTop,
                    bottomBarUndo.paddingRight,
                    mandatorySystemGestureInsetBottom - systemWindowInsetBottom
                )

                bottomBarPositionLabel.setPadding(
                    bottomBarPositionLabel.paddingLeft,
                    bottomBarPositionLabel.paddingTop,
                    bottomBarPositionLabel.paddingRight,
                    mandatorySystemGestureInsetBottom - systemWindowInsetBottom
                )
            }
            val systemWindowInsetTop = insets.systemWindowInsetTop
            v.setPadding(v.paddingLeft, systemWindowInsetTop, v.paddingRight, v.paddingBottom)
        }
        // The bottom wrapper's padding is replaced outright: zero on three sides and the window's
        // bottom inset below.
        bottomBarWrapper.doOnApplyWindowInsets { v, insets, _ ->
            val systemWindowInsetBottom = insets.systemWindowInsetBottom
            v.setPadding(0, 0, 0, systemWindowInsetBottom)
        }

        // A new drawable for each view creation. DisplayStateObserver compares it by identity to
        // decide when to set it up again.
        drawablePositionLabel = StaticLayoutTextDrawable()
        bottomBarPositionLabel.setImageDrawable(drawablePositionLabel)

        if (!isUndoDisplayed) {
            bottomBarUndo.visibility = View.GONE
        }

        bottomBarUndo.setImageDrawable(drawableOverlayUndo)
        // Clips the button to a rounded rectangle whose corner radius is a sixth of its width,
        // e.g. 48 px wide gives 8 px corners.
        bottomBarUndo.clipToOutline = true
        bottomBarUndo.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                outline!!.setRoundRect(
                    Rect(0, 0, view!!.width, view.height),
                    view.width / 6f
                )
            }
        }

        // View.setForeground exists from API 23. Older devices get the selector as the background
        // instead, wrapped in a one-layer LayerDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bottomBarUndo.foreground = StateDrawable.getDrawable(overlayUndoSelectorColor)
        } else {
            bottomBarUndo.background = LayerDrawable(
                arrayOf(
                    StateDrawable.getDrawable(
                        overlayUndoSelectorColor
                    )
                )
            )
        }

        // Each click asks the view model to go back one navigation step. The observer below
        // disables the button once no steps remain.
        bottomBarUndo.setOnClickListener {
            viewModel.undoNavigationStep()
        }

        // Any nonzero count of undo steps enables the button at full opacity. Zero disables it and
        // dims it.
        viewModel.possibleUndoStepsLD.observe(viewLifecycleOwner, object : Observer<Int> {
            // The resource integer becomes a fraction, e.g. 102 gives 102 / 255 = 0.4.
            private val alphaOfDisabledUndoButton = resources.getInteger(
                R.integer.reading_overlay_undo_disabled_alpha) % 255 / 255f

            override fun onChanged(value: Int?) {
                // A null value leaves the button as it is.
                value?.let {
                    bottomBarUndo.isEnabled = it != 0
                    if (it != 0) {
                        bottomBarUndo.alpha = 1f
                    } else {
                        bottomBarUndo.alpha = alphaOfDisabledUndoButton
                    }
                }
            }
        })
    }

    /**
     * Observing here, after onViewCreated, means the views are bound before a SUCCESS state can
     * reach wireUpPublication. Through viewLifecycleOwner, a recreated view observes again and
     * LiveData hands it the current value, so the wiring is repeated for each new view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.bookInitializerLD.observe(viewLifecycleOwner, bookInitializerObserver)
    }

    /**
     * Drops the decor view listener set in wireUpOverlay, whose lambda uses this fragment's
     * publicationHelper, so it no longer fires once the view is gone.
     */
    override fun onDestroyView() {
        requireActivity().window.decorView.setOnSystemUiVisibilityChangeListener(null)
        super.onDestroyView()
    }

    //
    // HELPER METHODS
    //

    /**
     * Whether the root view currently has the fullscreen system UI flag set.
     */
    private fun isScreenLaidOutInFullscreen() = requireView().rootView.systemUiVisibility and
            View.SYSTEM_UI_FLAG_FULLSCREEN != 0
    /**
     * Stores the helper, adds the display fragment for its type, wires the overlay and starts
     * watching for the book's removal. Types other than PDF and EPUB throw. A true value from
     * bookRemovalDetectingLD finishes the whole activity, not just this fragment.
     */
    private fun wireUpPublication(publicationHelper : PublicationHelper) {
        this.publicationHelper = publicationHelper

        if (PublicationType.PDF == this.publicationHelper.publicationType) {
            addPdfDisplayingFragment()
        } else if (PublicationType.EPUB == this.publicationHelper.publicationType) {
            addEpubDisplayingFragment()
        } else {
            throw RuntimeException("unsupported book type")
        }

        wireUpOverlay()

        viewModel.bookRemovalDetectingLD.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(shouldClose: Boolean?) {
                shouldClose?.let { 
                    if (it) {
                        Timber.i("fulfilling a requests to close the book")
                        requireActivity().finish()
                    }
                }
            }
        })
    }

    /**
     * Adds the EPUB fragment only when no child carries the tag. After recreation the child
     * fragment manager already holds the restored fragment, which is kept if it shows the same
     * path and otherwise throws.
     */
    private fun addEpubDisplayingFragment() {
        var frag = childFragmentManager.findFragmentByTag(TAG_PUBLICATION_FRAGMENT)

        if (frag == null) {
            frag = ReadiumEpubFragment.newInstance(publicationPath)
            childFragmentManager.beginTransaction().add(
                ID_BOOK_VIEW_CONTAINER,
                frag,
                TAG_PUBLICATION_FRAGMENT
            ).commit()
        } else {
            if (ReadiumEpubFragment.getPublicationPath(frag.requireArguments()) != publicationPath) {
                throw RuntimeException("situation currently not handled")
            }
        }
    }

    /**
     * Same flow as addEpubDisplayingFragment, using PdfFragment both to build the child and to
     * read a restored child's path.
     */
    private fun addPdfDisplayingFragment() {
        var frag = childFragmentManager.findFragmentByTag(TAG_PUBLICATION_FRAGMENT)

        if (frag == null) {
            frag = PdfFragment.newInstance(publicationPath)
            childFragmentManager.beginTransaction().add(
                ID_BOOK_VIEW_CONTAINER,
                frag,
                TAG_PUBLICATION_FRAGMENT
            ).commit()
        } else {
            if (PdfFragment.getPublicationPath(frag.requireArguments()) != publicationPath) {
                throw RuntimeException("situation currently not handled")
            }
        }
    }

    /**
     * Sets up everything that needs the helper: the system UI listener, layout-time insets and
     * gesture exclusions, the toolbar and its menu, the slider ranges, and the observers of
     * display state, theme, bookmark state and chapter position. The theme observer is created
     * before any observer is registered, because the display state observer reads it.
     */
    private fun wireUpOverlay() {
        // When the fullscreen flag is cleared, for instance because the system bars came back,
        // this asks the helper to show the overlay. When the flag is set, it asks the helper to
        // hide it. toggleOverlayShowing sets the same flags in turn.
        requireActivity().window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
                publicationHelper.requestShowOverlay()
            } else {
                publicationHelper.requestHideOverlay()
            }
        }

        // Runs after every layout of the fragment's root view, when the bar heights have been
        // measured.
        requireView().addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            var isChapterProgressOverlayAdded : Boolean = false

            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int,
                                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // Only top and bottom are set, and left and right stay 0. Top is the toolbar
                // height and bottom is the inner bottom bar height; both are passed to the helper.
                val insets = Rect()
                insets.top = toolbar.measuredHeight
                insets.bottom = bottomBarWrapperInner.measuredHeight
                publicationHelper.applyOverlayInsets(insets)

                // Two full-height strips along the left and right edges are excluded from system
                // back gestures. With 92 px strips and right = 1080, they cover x 0 to 92 and 988
                // to 1080.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    requireView().systemGestureExclusionRects = listOf(
                        Rect(
                            0,
                            0,
                            gestureExclusionRectWidth,
                            bottom
                        ),
                        Rect(
                            right - gestureExclusionRectWidth,
                            0,
                            right,
                            bottom
                        ))
                }

                // The strip's bounds follow bottomBarWrapper, which may have moved in this layout.
                refreshChapterProgressBounds()

                // The flag lives in this listener object, so the drawable enters the view overlay
                // once even though the listener fires on every layout.
                if (!isChapterProgressOverlayAdded) {
                    isChapterProgressOverlayAdded = true

                    requireView().overlay.add(drawableChapterProgress)
                }
            }
        })

        // Mutated so the tint set in themeTopBar stays on this toolbar's icon.
        drawableNavigationIcon = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ic_down_24
        )!!.mutate()

        toolbar.navigationIcon = drawableNavigationIcon
        // The navigation icon acts as back.
        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        toolbar.inflateMenu(R.menu.reading_overlay_bar_actions)
        // Known items open a navigation dialog or toggle the bookmark and return true. Anything
        // else returns false, marking it as not handled.
        toolbar.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem?): Boolean {
                when (item?.itemId) {
                    R.id.menu_more_options -> {
                        findNavController().navigate(R.id.readingActionMoreDialog)
                        return true
                    }
                    R.id.menu_reader_settings -> {
                        findNavController().navigate(R.id.readingSettingsDialog)
                        return true
                    }
                    R.id.create_bookmark -> {
                        viewModel.toggleCreateBookmark()
                        return true
                    }
                    R.id.jump_to_btn -> {
                        findNavController().navigate(R.id.readingNavigationDialog)
                        return true
                    }
                    else -> {
                        return false
                    }
                }
            }
        })

        // Looked up after inflateMenu. The bookmark observer below swaps its icon.
        topBarActionBookmark = toolbar.menu.findItem(R.id.create_bookmark)

        val positionCount = publicationHelper.positionCount
        // Every position is a whole number, so a step of one keeps each one a valid slider value.
        val initialStepSize = 1f

        positionListSlider_onLight.valueFrom = 1f
        // At least 2, so a book with 0 or 1 positions still gets a range where valueFrom is below
        // valueTo, e.g. 1 position gives 1..2.
        positionListSlider_onLight.valueTo = maxOf(positionCount, 2).toFloat()
        positionListSlider_onLight.stepSize = initialStepSize
        positionListSlider_onLight.setLabelFormatter(BasicLabelFormatter())
        // Both sliders share positionListTouchListener, which acts when the finger lifts.
        positionListSlider_onLight.setOnTouchListener(positionListTouchListener)

        positionListSlider_onDark.valueFrom = 1f
        positionListSlider_onDark.valueTo = maxOf(positionCount, 2).toFloat()
        positionListSlider_onDark.stepSize = initialStepSize
        positionListSlider_onDark.setLabelFormatter(BasicLabelFormatter())
        positionListSlider_onDark.setOnTouchListener(positionListTouchListener)

        appliedThemeObserver = ThemeObserver()

        publicationHelper.displayStateLD.observe(viewLifecycleOwner, displayStateObserver)
        publicationHelper.appliedThemeLD.observe(viewLifecycleOwner, appliedThemeObserver)
        // The bookmark state of the current position picks one of the two pre-tinted icons.
        viewModel.positionBookmarkedIndicatorLD.observe(
            viewLifecycleOwner,
            object : Observer<Boolean> {
                override fun onChanged(value: Boolean) {
                    if (value) {
                        topBarActionBookmark.icon = drawableBookmarked
                    } else {
                        topBarActionBookmark.icon = drawableBookmarkedNot
                    }
                }
            }
        )

        // The fraction is handed to the progress strip drawn over the bottom edge of the bottom
        // bar.
        viewModel.positionInChapterLD.observe(viewLifecycleOwner, object : Observer<Float> {
            override fun onChanged(value: Float) {
                drawableChapterProgress.progress(value)
            }
        })
    }

    /**
     * Acts on the initializer's state. SUCCESS requires a non-null publication and wires it up,
     * ERROR only logs the error's stack trace, and IN_PROGRESS only logs. A null value throws.
     */
    private val bookInitializerObserver : Observer<ReadingViewModel.BookInitializer> = object :
        Observer<ReadingViewModel.BookInitializer> {
        override fun onChanged(value: ReadingViewModel.BookInitializer?) {
            if (value == null) {
                throw RuntimeException()
            }

            when (value.state) {
                ReadingViewModel.Initialization.IN_PROGRESS -> {
                    Timber.i("in-progress")
                }
                ReadingViewModel.Initialization.SUCCESS -> {
                    wireUpPublication(value.publication!!)
                }
                ReadingViewModel.Initialization.ERROR -> {
                    Timber.e(Log.getStackTraceString(value.error))
                }
                else -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * A single instance for the fragment's lifetime, so its last state and one-time flags carry
     * over when the view is recreated.
     */
    private val displayStateObserver = DisplayStateObserver()

    /**
     * Leaves every touch to the slider itself, since onTouch returns false. When the finger lifts,
     * it hands its scope, itself and the slider to positionSliderActionUp.
     */
    inner class PositionSliderTouchListener : View.OnTouchListener {

        // Uses the main dispatcher, so work launched from it runs on the UI thread.
        private val scope = CoroutineScope(Dispatchers.Main)

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            event?.let {
                v?.let {
                    when (event.actionMasked) {
                        MotionEvent.ACTION_UP -> onActionUp(v)
                    }
                }
            }
            return false
        }

        // Gives code that receives this listener, such as positionSliderActionUp, access to the
        // outer fragment.
        val fragment: ReadingFragment get() = this@ReadingFragment

        private fun onActionUp(slider: View) {
            scope.positionSliderActionUp(this, slider)
        }

    }

    /**
     * Applies each display state to the toolbar text, sliders, undo button, position label and
     * overlay visibility, comparing it with the previous state so only changed parts are touched.
     */
    inner class DisplayStateObserver : Observer<DisplayState> {
        /**
         * The label drawable that has already been set up, compared by identity.
         */
        private var initializedPositionLabel : StaticLayoutTextDrawable? = null
        /**
         * Guards the single slider setup made from here. Later setups come from ThemeObserver.
         */
        private var isFirstSliderInit = true

        /**
         * Also read by ThemeObserver for the location and the overlay flag.
         */
        var lastDisplayState : DisplayState? = null

        override fun onChanged(value: DisplayState?) {
            var isOverlayShowingStateChanged : Boolean = false
            if (value == null) {
                return
            }

            // The first state has no previous one, so one is made up with both flags inverted and
            // no location. The overlay flag therefore counts as changed on the first state, and
            // any non-null location counts as new. If the first location is null as well, the
            // subtitle is left untouched.
            var lastDS = lastDisplayState
            if (lastDS == null) {
                 lastDS = DisplayState(
                     publicationId = value.publicationId,
                     allowToggleOverlay = value.allowToggleOverlay,
                     isInScrollMode = !value.isInScrollMode,
                     isOverlayShowing = !value.isOverlayShowing,
                     location = null,
                     totalPositionCount = -1,
                     prettyChapterTitle = value.prettyChapterTitle
                 )
            }

            // Stored before the work below, so toggleOverlayShowing, through
            // refreshChapterProgressBarColors, already reads the new overlay flag.
            lastDisplayState = value

            if (toolbar.title != publicationHelper.title) {
                toolbar.title = publicationHelper.title
            }

            // All the work below runs only when the location has changed.
            if (lastDS.location != value.location) {
                val location = value.location
                if (location == null) {
                    // Without a location the subtitle shows a dash, and the sliders and label keep
                    // their last values.
                    toolbar.subtitle = "-"
                } else {
                    toolbar.subtitle = value.prettyChapterTitle

                    val position = location.locations.position
                    // A location without a position updates only the subtitle.
                    if (position != null) {
                        val pos = position

                        val theme = appliedThemeObserver.lastAppliedOverlayTheme

                        // If the theme arrived before any location, ThemeObserver's slider setup
                        // did nothing because it needs a location, so this catches up once. If no
                        // theme is known yet, ThemeObserver does the setup when the theme arrives.
                        if (theme != null && isFirstSliderInit) {
                            isFirstSliderInit = false

                            val bgColor = appliedThemeObserver.getBackgroundColorForTheme(theme)

                            appliedThemeObserver.initPositionListSlider(bgColor)
                        }

                        // Both sliders get the value, so a theme switch between them needs no
                        // resync.
                        positionListSlider_onDark.value = pos.toFloat()
                        positionListSlider_onLight.value = pos.toFloat()

                        if (isUndoDisplayed) {
                            if (bottomBarUndo.visibility != View.VISIBLE) {
                                bottomBarUndo.visibility = View.VISIBLE
                            }
                        }

                        if (bottomBarPositionLabel.visibility != View.VISIBLE) {
                            bottomBarPositionLabel.visibility = View.VISIBLE
                        }

                        // A total of -1 means the total is not known yet. Each label drawable is
                        // set up once, on the first state that carries a real total.
                        if (value.totalPositionCount != -1 && initializedPositionLabel !== drawablePositionLabel) {
                            initializedPositionLabel = drawablePositionLabel

                            initPositionLabel(value.totalPositionCount)
                        }

                        // Uses the same pattern as initPositionLabel, filled with the current
                        // position and the total, e.g. 12 and 350.
                        drawablePositionLabel.setText(resources.getString(R.string.reading_overlay_position_label_pattern,
                            pos,
                            value.totalPositionCount))
                        drawablePositionLabel.invalidateSelf()
                    }
                }
            }

            // The overlay is toggled only when its flag differs from the previous state's.
            if (lastDS.isOverlayShowing != value.isOverlayShowing) {
                isOverlayShowingStateChanged = true
            }

            if (isOverlayShowingStateChanged) {
                toggleOverlayShowing(value.isOverlayShowing)
            }
        }

    }

    /**
     * Showing makes both wrappers visible and sets layout flags that keep content laid out behind
     * the bars without hiding them. The light status bar flag (API 23+) and light navigation bar
     * flag (API 26+) are added when the theme observer last saw a light background. Hiding makes
     * the wrappers invisible, which keeps their layout space, and adds FULLSCREEN and
     * HIDE_NAVIGATION.
     */
    private fun toggleOverlayShowing(mustShow: Boolean) {
        val systemUiVisibilityFlags : Int = if (mustShow) {
            toolbarWrapper.visibility = View.VISIBLE
            bottomBarWrapper.visibility = View.VISIBLE

            var flags = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_IMMERSIVE)

            if (appliedThemeObserver.lastAppliedAreBarsLight == true) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    flags = flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                }
            }

            flags
        } else {
            toolbarWrapper.visibility = View.INVISIBLE
            bottomBarWrapper.visibility = View.INVISIBLE

            (View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_IMMERSIVE)
        }

        // The whole flag set replaces the root view's value, so light bar bits set earlier by
        // ThemeObserver are rebuilt here from lastAppliedAreBarsLight.
        requireView().rootView.systemUiVisibility = systemUiVisibilityFlags

        // The chapter strip switches between its normal and toggled colors for the new overlay
        // state.
        appliedThemeObserver.refreshChapterProgressBarColors()
    }

    /**
     * Places the strip along the bottom edge of bottomBarWrapper, as wide as the wrapper, at the
     * resource height. With top 2000, height 150 and a 6 px strip, it spans rows 2144 to 2150.
     */
    private fun refreshChapterProgressBounds() {
        val chapterTrackerHeight = resources.getDimensionPixelSize(
            R.dimen.reading_content_overlay_chapter_progress_height)
        drawableChapterProgress.setBounds(
            bottomBarWrapper.left,
            bottomBarWrapper.top + bottomBarWrapper.height - chapterTrackerHeight,
            bottomBarWrapper.right,
            bottomBarWrapper.bottom
        )
        drawableChapterProgress.invalidateSelf()
    }

    /**
     * Sets up the label drawable for a given total. The pattern is formatted with the total in
     * both places, e.g. 350 and 350, and given as the text pattern. Text size, end and bottom
     * padding, right alignment and descent exclusion are then set before init. requestLayout makes
     * the ImageView measure again.
     */
    private fun initPositionLabel(totalPositionCount: Int) {
            val pattern = resources.getString(R.string.reading_overlay_position_label_pattern,
            totalPositionCount, totalPositionCount)
        drawablePositionLabel.setTextPattern(pattern)

        val dimenPosLabelTextSize = resources.getDimension(R.dimen.reading_overlay_position_label_text_size)
        val dimenPosLabelPaddingEnd = resources.getDimension(R.dimen.reading_overlay_position_label_padding_end)
        val dimenPosLabelPaddingBottom = resources.getDimension(R.dimen.reading_overlay_position_label_padding_bottom)
        
        drawablePositionLabel.setTextSize(dimenPosLabelTextSize)
        drawablePositionLabel.setPaddings(0, 0, dimenPosLabelPaddingEnd.toInt(), dimenPosLabelPaddingBottom.toInt())
        drawablePositionLabel.setAlignment(Paint.Align.RIGHT)
        drawablePositionLabel.excludeDescentFromHeight()
        drawablePositionLabel.init()

        bottomBarPositionLabel.requestLayout()
    }

    /**
     * Turns the helper's theme name into colors for every overlay part and into light or dark
     * system bar flags. Only the three readium theme names are accepted; others throw. It
     * remembers the last theme and bar lightness so a repeated value does no work, and it keeps
     * the chapter strip colors that refreshChapterProgressBarColors applies.
     */
    inner class ThemeObserver : Observer<String> {
        var lastAppliedAreBarsLight : Boolean? = null
        var lastAppliedOverlayTheme : String? = null

        /**
         * Holds the on-light colors until a theme arrives. Because of requireContext here, an
         * instance can only be built while the fragment is attached.
         */
        var colorChapterProgressBackground : Int = ContextCompat.getColor(
            requireContext(),
            R.color.reading_content_overlay_chapter_progress_background_on_light
        )
        var colorChapterProgressForeground : Int = ContextCompat.getColor(
            requireContext(),
            R.color.reading_content_overlay_chapter_progress_foreground_on_light
        )

        /**
         * The toggled pair is used while the overlay is hidden or before any display state is
         * known.
         */
        var colorChapterProgressBackgroundToggled : Int = ContextCompat.getColor(
            requireContext(),
            R.color.reading_content_overlay_chapter_progress_background_on_light_toggled
        )
        var colorChapterProgressForegroundToggled : Int = ContextCompat.getColor(
            requireContext(),
            R.color.reading_content_overlay_chapter_progress_foreground_on_light_toggled
        )

        override fun onChanged(value: String?) {
            if (value == null) {
                return
            }

            // Night is the only theme treated as dark.
            val backgroundIsLightTheme = when (value) {
                "readium-default-on" -> true
                "readium-sepia-on" -> true
                "readium-night-on" -> false
                else -> throw RuntimeException()
            }

            val positionBookMarkedIndicatorColor = if (backgroundIsLightTheme) {
                ContextCompat.getColor(requireContext(),
                    R.color.reading_overlay_indicator_position_bookmarked_on_light)
            } else {
                ContextCompat.getColor(requireContext(),
                    R.color.reading_overlay_indicator_position_bookmarked_on_dark)
            }

            // The light bar flags on the root view are set or cleared bit by bit, and only when
            // lightness changes. Switching from sepia to default leaves them alone.
            if (lastAppliedAreBarsLight != backgroundIsLightTheme) {
                lastAppliedAreBarsLight = backgroundIsLightTheme

                if (backgroundIsLightTheme) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requireView().rootView.systemUiVisibility = requireView().rootView.systemUiVisibility or
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        requireView().rootView.systemUiVisibility = requireView().rootView.systemUiVisibility or
                                View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requireView().rootView.systemUiVisibility = requireView().rootView.systemUiVisibility and
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        requireView().rootView.systemUiVisibility = requireView().rootView.systemUiVisibility and
                                View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                    }
                }
            }

            // The recoloring runs only for a new theme name, and every tint choice below depends
            // on ColorUtils.isLightColor of the background color, not on the name.
            if (lastAppliedOverlayTheme != value) {
                lastAppliedOverlayTheme = value
                val bgColor = getBackgroundColorForTheme(value)
                val primaryColor = if (ColorUtils.isLightColor(bgColor)) {
                    ContextCompat.getColor(requireContext(),
                        R.color.reading_overlay_icon_tint__on_light)
                } else {
                    ContextCompat.getColor(requireContext(),
                        R.color.reading_overlay_icon_tint__on_dark)
                }

                val labelPrimary = if (ColorUtils.isLightColor(bgColor)) {
                    ContextCompat.getColor(requireContext(),
                        R.color.reading_overlay_label0_tint__on_light)
                } else {
                    ContextCompat.getColor(requireContext(),
                        R.color.reading_overlay_label0_tint__on_dark)
                }

                val labelSecondary = if (ColorUtils.isLightColor(bgColor)) {
                    ContextCompat.getColor(requireContext(),
                        R.color.reading_overlay_label1_tint__on_light)
                } else {
                    ContextCompat.getColor(requireContext(),
                        R.color.reading_overlay_label1_tint__on_dark)
                }

                themeTopBar(
                    colorBackground = bgColor,
                    colorLabel0 = labelPrimary,
                    colorLabel1 = labelSecondary,
                    colorActions = primaryColor,
                    colorActionPositionBookmarked = positionBookMarkedIndicatorColor
                )
                // This slider setup does nothing until a location is known.
                initPositionListSlider(bgColor)
                initUndoButton(bgColor)
                // This calls ThemeObserver's own initPositionLabel, which takes a color, not the
                // fragment's version, which takes a count.
                initPositionLabel(bgColor)
                initChapterProgressBar(
                    bgColor
                )
                bottomBarWrapper.background = ColorDrawable(bgColor)
            }
        }

        /**
         * Maps each of the three theme names to its background color resource. Any other name
         * throws.
         */
        fun getBackgroundColorForTheme(theme: String): Int {
            return when (theme) {
                "readium-night-on" -> ContextCompat.getColor(requireContext(),
                    R.color.background_theme_night)
                "readium-default-on" -> ContextCompat.getColor(requireContext(),
                    R.color.background_theme_day)
                "readium-sepia-on" -> ContextCompat.getColor(requireContext(),
                    R.color.background_theme_sepia)
                else -> throw RuntimeException()
            }
        }

        /**
         * Shows and enables the slider that matches the background's lightness and hides the other
         * one, keeping its layout space with INVISIBLE. Without a known location nothing changes,
         * so both sliders stay disabled.
         */
        fun initPositionListSlider(bgColor : Int) {
            if (displayStateObserver.lastDisplayState?.location != null) {
                if (ColorUtils.isLightColor(bgColor)) {
                    positionListSlider_onLight.isEnabled = true
                    positionListSlider_onLight.visibility = View.VISIBLE

                    positionListSlider_onDark.isEnabled = false
                    positionListSlider_onDark.visibility = View.INVISIBLE
                } else {
                    positionListSlider_onLight.isEnabled = false
                    positionListSlider_onLight.visibility = View.INVISIBLE

                    positionListSlider_onDark.isEnabled = true
                    positionListSlider_onDark.visibility = View.VISIBLE
                }
            }
        }

        /**
         * Tints the shared undo drawable, which was mutated at creation, for the background's
         * lightness.
         */
        private fun initUndoButton(bgColor : Int) {
            if (ColorUtils.isLightColor(bgColor)) {
                drawableOverlayUndo.setTint(ContextCompat.getColor(requireContext(),
                    R.color.reading_overlay_undo_tint_on_light))
            } else {
                drawableOverlayUndo.setTint(ContextCompat.getColor(requireContext(),
                    R.color.reading_overlay_undo_tint_on_dark))
            }
        }

        /**
         * Only the text color changes here. init and invalidateSelf apply it.
         */
        private fun initPositionLabel(bgColor: Int) {
            val tintColorId = if (ColorUtils.isLightColor(bgColor)) {
                ContextCompat.getColor(requireContext(),
                    R.color.reading_overlay_position_label_text_color_on_light)
            } else {
                ContextCompat.getColor(requireContext(),
                    R.color.reading_overlay_position_label_text_color_on_dark)
            }

            drawablePositionLabel.setTextColor(tintColorId)
            drawablePositionLabel.init()
            drawablePositionLabel.invalidateSelf()
        }

        /**
         * Stores the normal and toggled color pairs for the background's lightness and applies
         * them at once.
         */
        private fun initChapterProgressBar(bgColor : Int) {
            if (ColorUtils.isLightColor(bgColor)) {
                colorChapterProgressBackground = ContextCompat.getColor(requireContext(),
                    R.color.reading_content_overlay_chapter_progress_background_on_light)
                colorChapterProgressForeground = ContextCompat.getColor(requireContext(),
                    R.color.reading_content_overlay_chapter_progress_foreground_on_light)

                colorChapterProgressBackgroundToggled = ContextCompat.getColor(requireContext(),
                    R.color.reading_content_overlay_chapter_progress_background_on_light_toggled)
                colorChapterProgressForegroundToggled = ContextCompat.getColor(requireContext(),
                    R.color.reading_content_overlay_chapter_progress_foreground_on_light_toggled)
            } else {
                colorChapterProgressBackground = ContextCompat.getColor(requireContext(),
                    R.color.reading_content_overlay_chapter_progress_background_on_dark)
                colorChapterProgressForeground = ContextCompat.getColor(requireContext(),
                    R.color.reading_content_overlay_chapter_progress_foreground_on_dark)

                colorChapterProgressBackgroundToggled = ContextCompat.getColor(requireContext(),
                    R.color.reading_content_overlay_chapter_progress_background_on_dark_toggled)
                colorChapterProgressForegroundToggled = ContextCompat.getColor(requireContext(),
                    R.color.reading_content_overlay_chapter_progress_foreground_on_dark_toggled)
            }

            refreshChapterProgressBarColors()
        }

        /**
         * A showing overlay uses the normal pair. A hidden overlay, or no display state yet, uses
         * the toggled pair.
         */
        fun refreshChapterProgressBarColors() {
            val isOverlayShowing = displayStateObserver.lastDisplayState?.isOverlayShowing
            if (isOverlayShowing == true) {
                drawableChapterProgress.init(colorChapterProgressBackground,
                    colorChapterProgressForeground)
            } else {
                drawableChapterProgress.init(colorChapterProgressBackgroundToggled,
                    colorChapterProgressForegroundToggled)
            }
        }

        /**
         * Every menu item's current icon is tinted in place, including the bookmark item's. Both
         * bookmark drawables are tinted too, so the one swapped in later already has the right
         * color.
         */
        private fun themeTopBar(
            colorBackground : Int,
            colorLabel0 : Int,
            colorLabel1 : Int,
            colorActions : Int,
            colorActionPositionBookmarked: Int
        ) {
            toolbarWrapper.background = ColorDrawable(colorBackground)
            drawableNavigationIcon.setTint(colorActions)

            toolbar.setTitleTextColor(colorLabel0)
            toolbar.setSubtitleTextColor(colorLabel1)

            val menu = toolbar.menu

            for (i in 0 until menu.size()) {
                val item = menu.getItem(i)
                item.icon.setTint(colorActions)
            }

            drawableBookmarkedNot.setTint(colorActions)
            drawableBookmarked.setTint(colorActionPositionBookmarked)
        }
    }
}
