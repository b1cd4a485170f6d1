/*
 * Shows an EPUB publication as a ViewPager of per-resource web-view pages, and serves as the
 * Readium visual navigator and highlight host for it. onCreate reads the publication path from the
 * arguments and gets the activity-scoped CommsViewModel. onActivityCreated then waits on
 * ReaderManager until a helper for this path exists, and initializePublication builds the resource
 * URL lists and the pager adapter. Navigation requests pass through navigateToLocation into go,
 * which either moves the pager or loads an anchor in the current web view. Page events come back
 * through the CommsViewModel into a debounced notifyCurrentLocation, while CommsHelper gathers
 * insets, theme colour and display state into a ProviderState pushed to the view model. Most
 * lateinit members are set only in initializePublication, so location, selection and
 * provider-state calls depend on it having run.
 */
package com.qualerel.readiumreader

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.readium.r2.navigator.CommsViewModel
import org.readium.r2.navigator.CommsViewModelFactory
import org.readium.r2.navigator.Event
import org.readium.r2.navigator.VisualNavigator
import org.readium.r2.navigator.epub.Highlight
import org.readium.r2.navigator.epub.IR2Highlightable
import org.readium.r2.navigator.epub.Style
import org.readium.r2.navigator.pager.R2PageFragment
import org.readium.r2.navigator.pager.R2PagerAdapter
import org.readium.r2.navigator.pager.R2ViewPager
import org.readium.r2.navigator.pager.ThemeApplyingHelper
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.ReadingProgression
import org.readium.r2.shared.publication.epub.EpubLayout
import org.readium.r2.shared.publication.presentation.presentation
import timber.log.Timber
import java.io.File
import java.net.URI

/**
 * Implements VisualNavigator for pager and location movement and IR2Highlightable for drawing
 * highlights in the current page's web view.
 */
class ReadiumEpubFragment : Fragment(), VisualNavigator, IR2Highlightable {

    companion object {
        /**
         * Argument key written by newInstance and read back by getPublicationPath.
         */
        private const val KEY_EPUB_PATH = "publicationPath"
        /**
         * Puts the path into the arguments bundle; onCreate throws if the fragment is created
         * without arguments.
         */
        fun newInstance(publicationPath: String): ReadiumEpubFragment {
            return ReadiumEpubFragment().apply {
                arguments = bundleOf(KEY_EPUB_PATH to publicationPath)
            }
        }

        /**
         * The !! throws NullPointerException when the bundle lacks the key or holds null under it.
         */
        fun getPublicationPath(arguments: Bundle): String {
            return arguments.getString(KEY_EPUB_PATH)!!
        }
    }

    /**
     * Pager position seen at the last onPageSelected; comparing it with the new position tells a
     * forward move from a backward one.
     */
    private var currentPagerPosition = 0
    /**
     * Last location published through notifyCurrentLocation, and also set early by
     * navigateToLocation so that the provider state reports the navigation target straight away.
     */
    private var notifiedCurrentLocation: Locator? = null
    /**
     * Set by navigateToLocation and cleared by the first debounced notification that runs while it
     * still equals notifiedCurrentLocation.
     */
    private var requestedNavigationLocation: Locator? = null

    /**
     * Set in initializePublication; reading any of these earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var publication: Publication
    lateinit var publicationHelper: PublicationHelperEpub
    lateinit var publicationIdentifier: String

    /**
     * Obtained in onCreate from ReaderManager.get(); it is queried by path to find this fragment's
     * publication helper.
     */
    private lateinit var readingManager: ReaderManager
    lateinit var preferences: SharedPreferences
    lateinit var publicationPath: String

    /**
     * Bound in onViewCreated, so it is usable only once the view exists.
     */
    lateinit var resourcePager: R2ViewPager
    /**
     * Each entry pairs a pager position with one resource URL; resourcesDouble pairs a spread
     * index with a left and a right URL, using "" for an empty side.
     */
    val resourcesSingle = ArrayList<Pair<Int, String>>()
    val resourcesDouble = ArrayList<Triple<Int, String, String>>()
    /**
     * Built in initializePublication and reassigned to the pager on every call to go(locator).
     */
    lateinit var adapter: R2PagerAdapter

    /**
     * Set in onCreate, before any observer or CommsHelper call uses it.
     */
    internal lateinit var commsViewModel: CommsViewModel
    /**
     * Created with the fragment, but its refreshProviderStateLD does nothing until
     * publicationIdentifier is initialized.
     */
    internal val commsHelper = CommsHelper()

    /**
     * Bound to the main looper; goForward and goBackward post their pager changes through it.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Gates the Timber logging throughout; only the touch-containment message in the pager
     * callback logs regardless of it.
     */
    internal var isDEBUG = false

    /**
     * The Event wrapper yields its content once, so a request that LiveData delivers again on
     * re-observation does not navigate twice.
     */
    private val navigationRequestObserver = Observer<Event<Locator>> {
        it?.getContentIfNotHandled()?.let { locator ->
            navigateToLocation(locator)
        }
    }

    /**
     * Null insets are ignored; otherwise top and bottom are stored in CommsHelper, which then
     * refreshes the provider state.
     */
    private val appliedOverlayInsetsObserver = Observer<Rect> {
        it ?: return@Observer
        commsHelper.onNewOverlayInsets(it.top, it.bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (isDEBUG) { Timber.d(RuntimeException(toString()), "#onCreate") }

        // The "colCount" entry of this preference file decides between single and double page
        // lists for fixed layouts.
        preferences = requireContext().getSharedPreferences(
            "org.readium.r2.settings",
            Context.MODE_PRIVATE
        )
        // A fragment without an arguments bundle fails here with a bare RuntimeException.
        publicationPath = arguments?.let { getPublicationPath(it) } ?: run {
            throw RuntimeException()
        }
        // Scoping to the activity shares one CommsViewModel with the activity's other fragments,
        // and the instance survives recreation of this fragment.
        commsViewModel = ViewModelProvider(
            requireActivity(),
            CommsViewModelFactory(requireActivity(), CommsViewModelFactory.Provider(requireContext()))
        ).get(CommsViewModel::class.java)

        readingManager = ReaderManager.get()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated layout must contain an R2ViewPager with id resourcePager, since
        // onViewCreated casts it to that type.
        return inflater.inflate(R.layout.fragment_epub, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws ClassCastException if the view is not an R2ViewPager.
        resourcePager = view.findViewById(R.id.resourcePager) as R2ViewPager
        // The pager's own state is not saved or restored; after recreation its position comes from
        // navigation to a stored or requested location.
        resourcePager.isSaveEnabled = false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        /**
         * The publication for this fragment may not be loaded yet. The following observer waits
         * until the reader manager holds a publication for THIS fragment's path.
         */
        val publicationObserver =  object : Observer<Unit> {
            // Runs on every emission of publicationLoadedLD; emissions for other publications
            // leave the observer attached until a helper for this path is available.
            override fun onChanged(t: Unit) {
                val publicationHelper = readingManager.getPublication(publicationPath)
                if (publicationHelper == null) {
                    if (isDEBUG) { Timber.i("relevant publication is not yet ready") }
                } else {
                    // Detached before initializing, so later loads of other publications cannot
                    // rebuild this fragment's adapter and observers.
                    readingManager.publicationLoadedLD.removeObserver(this)
                    // A non-EPUB helper registered under this path throws ClassCastException here.
                    initialize(publicationHelper as PublicationHelperEpub)
                }
            }

            private fun initialize(publicationHelper: PublicationHelperEpub) {
                // Must run first, because wireUp and the location check below read
                // publicationHelper, which initializePublication assigns.
                initializePublication(publicationHelper)

                commsHelper.wireUp()

                // if no navigation request is pending, then go to the last displayed location.
                val lastDisplayedLocation = publicationHelper.displayStateLD.value?.location
                // Compares against false so that both cases count as having no pending request: a
                // null value (no request ever posted) gives null != false, which is true, and a
                // handled request gives true.
                if (publicationHelper.navigationRequestLD.value?.hasBeenHandled != false &&
                        lastDisplayedLocation != null) {
                    if (isDEBUG) { Timber.d("#initialize ....... !hasNavigationRequest && lastDisplayedLocation != null ...... navigate to the last displayed location") }
                    navigateToLocation(lastDisplayedLocation)
                }

                // Observing after the jump to the last location means an unhandled request,
                // delivered at once on observation, navigates afterwards and takes precedence.
                publicationHelper.navigationRequestLD.observe(viewLifecycleOwner, navigationRequestObserver)
            }
        }
        // Tied to the view lifecycle, so the wait ends with the view.
        readingManager.publicationLoadedLD.observe(viewLifecycleOwner, publicationObserver)

        // System window top and bottom insets go to CommsHelper, which ignores a pair equal to the
        // last one it stored.
        doOnApplyWindowInsets(requireView()) { _, insets, _ ->
            commsHelper.onNewSystemInsets(insets.systemWindowInsetTop, insets.systemWindowInsetBottom)
        }
    }

    fun getCurrentFragment(): R2PageFragment? {
        // Looks up the adapter's fragment map by the item id of the current pager item; the result
        // is null when that page fragment does not exist yet or is not an R2PageFragment.
        val publicationFragmentList = (resourcePager.adapter as R2PagerAdapter).mFragments
        val itemId = (resourcePager.adapter as R2PagerAdapter).getItemId(resourcePager.currentItem)
        return publicationFragmentList.get(itemId) as? R2PageFragment
    }

    /**
     * Comes straight from the publication's content layout, so it reads a lateinit property that
     * initializePublication sets.
     */
    override val readingProgression: ReadingProgression; get() = publication.contentLayout.readingProgression
    /**
     * Reassigns the adapter, then searches the resource list chosen by the same layout and column
     * rules as initializePublication. It returns true whether or not an entry matched.
     */
    override fun go(locator: Locator, animated: Boolean, completion: () -> Unit): Boolean {
        if (isDEBUG) { Timber.d(RuntimeException(), "#go") }

        // Strips the anchor from the href, then acts on the first entry whose URL ends with it.
        // For example "text/ch2.xhtml#p5" is searched as "text/ch2.xhtml". An href that starts
        // with "#" is kept whole because the index must be above 0.
        fun setCurrent(resources: ArrayList<*>) {
            val href = locator.href.let {
                if (it.indexOf("#") > 0) {
                    it.substring(0, it.indexOf("#"))
                } else {
                    it
                }
            }
            if (isDEBUG) { Timber.d(RuntimeException(), "#go #setCurrent href:$href") }
            resources.forEach {
                if (it is Pair<*, *>) {
                    if ((it.second as String).endsWith(href)) {
                        // When the target resource is already shown, the pager does not move; the
                        // current web view is told to load the URL instead, so that an anchor can
                        // take effect.
                        if (resourcePager.currentItem == it.first) {
                            val currentFragment = getCurrentFragment()
                            (locator.locations.fragments.firstOrNull())?.let { locatorFragment ->
                                val fragment = try {
                                    // Treats the first locator fragment as a JSON array whose
                                    // first string holds comma-separated integer pairs. For
                                    // example ["x=10,y=20"] becomes the map x to 10, y to 20. Only
                                    // JSONException is caught; a non-integer value throws
                                    // NumberFormatException out of go.
                                    JSONArray(locatorFragment).getString(0).split(",").map {
                                        val (key, value) = it.split("=")
                                        key to value.toInt()
                                    }.let {
                                        mapOf(*it.toTypedArray())
                                    }
                                } catch (e: JSONException) {
                                    emptyMap<String, Int>()
                                }

                                // An empty map means the fragment is a plain element id: "p5"
                                // becomes "#p5" and is appended to the resource URL. A parsed
                                // coordinate map only reloads the bare URL.
                                if (fragment.isEmpty()) {
                                    var id = locatorFragment
                                    if (!id.startsWith("#")) {
                                        id = "#$id"
                                    }
                                    id = "${it.second}$id"
                                    currentFragment?.webView?.loadUrl(id)
                                    if (isDEBUG) { Timber.d("#go telling web-view of the current fragment to load:$id") }
                                } else {
                                    currentFragment?.webView?.loadUrl("${it.second}")
                                    if (isDEBUG) { Timber.d("#go telling web-view of the current fragment to load:${it.second}") }
                                }
                            } ?: run {
                                if (isDEBUG) { Timber.d("#go telling web-view of the current fragment to load:${it.second}") }
                                currentFragment?.webView?.loadUrl("${it.second}")
                            }
                        } else {
                            if (isDEBUG) { Timber.d("#go telling the pager to scroll to page:${it.first}") }
                            // A different resource only changes the pager item; the anchor is not
                            // passed to the new page here.
                            resourcePager.currentItem = it.first as Int
                        }
                        // Returns from setCurrent, so only the first matching entry is used.
                        return
                    }
                } else {
                    TODO("currently unsupported")
                }
            }
        }

        resourcePager.adapter = adapter

        when {
            publication.metadata.presentation.layout == EpubLayout.REFLOWABLE -> {
                setCurrent(resourcesSingle)
            }
            else -> {
                // A missing preference reads as 0, which falls to the single-page list just like
                // 1.
                when (preferences.getInt("colCount", 0)) {
                    1 -> {
                        setCurrent(resourcesSingle)
                    }
                    2 -> {
                        setCurrent(resourcesDouble)
                    }
                    else -> {
                        setCurrent(resourcesSingle)
                    }
                }
            }
        }

        return true
    }


    override fun go(link: Link, animated: Boolean, completion: () -> Unit): Boolean {
        TODO("not implemented")
    }

    /**
     * The bounds check runs inside the posted block, against the pager state at that moment. The
     * method returns true even when it is already on the last item.
     */
    override fun goForward(animated: Boolean, completion: () -> Unit): Boolean {
        handler.post {
            if (resourcePager.currentItem + 1 < resourcePager.adapter!!.count) {
                resourcePager.setCurrentItem(resourcePager.currentItem + 1, animated)
                // The fragment is looked up after the move. For right-to-left layout or reading
                // progression, its web view is put at its last page (progression 1.0); otherwise
                // at the first page.
                getCurrentFragment()?.webView.let {
                    if (layoutDirectionIsRTL() || publication.contentLayout.readingProgression == ReadingProgression.RTL) {
                        it?.progression = 1.0
                        it?.setCurrentItem(it.numPages - 1, false)
                    } else {
                        it?.progression = 0.0
                        it?.setCurrentItem(0, false)
                    }
                }
            }
        }
        return true
    }

    /**
     * Mirror of goForward: it moves back one item and puts the newly current web view at its first
     * page for right-to-left content, or at its last page otherwise.
     */
    override fun goBackward(animated: Boolean, completion: () -> Unit): Boolean {
        handler.post {
            if (resourcePager.currentItem > 0) {
                resourcePager.setCurrentItem(resourcePager.currentItem - 1, animated)
                getCurrentFragment()?.webView.let {
                    if (layoutDirectionIsRTL() || publication.contentLayout.readingProgression == ReadingProgression.RTL) {
                        it?.progression = 0.0
                        it?.setCurrentItem(0, false)
                    } else {
                        it?.progression = 1.0
                        it?.setCurrentItem(it.numPages - 1, false)
                    }
                }
            }
        }
        return true
    }

    override fun goLeft(animated: Boolean, completion: () -> Unit): Boolean {
        TODO("not implemented")
    }

    override fun goRight(animated: Boolean, completion: () -> Unit): Boolean {
        TODO("not implemented")
    }

    /**
     * Called with the animated flag from CommsHelper's forward event. The fragment is captured
     * before setCurrentItem, so the positioning below applies to the page being left.
     */
    fun nextResource(animated: Boolean) {
        if (isDEBUG) { Timber.d("#nextResource animated:$animated") }

        if (resourcePager.currentItem + 1 < resourcePager.adapter!!.count) {
            val currentFragment = getCurrentFragment()

            resourcePager.setCurrentItem(resourcePager.currentItem + 1, animated)

            currentFragment?.webView.let {
                if (layoutDirectionIsRTL() || publication.contentLayout.readingProgression == ReadingProgression.RTL) {
                    it?.progression = 1.0
                    it?.setCurrentItem(it.numPages - 1, false)
                } else {
                    it?.progression = 0.0
                    it?.setCurrentItem(0, false)
                }
            }
        }
    }

    /**
     * Mirror of nextResource for the backward event; again the web view adjusted is the one
     * captured before the move.
     */
    fun previousResource(animated: Boolean) {
        if (isDEBUG) { Timber.d("#previousResource animated:$animated") }

        if (resourcePager.currentItem > 0) {
            val currentFragment = getCurrentFragment()

            resourcePager.setCurrentItem(resourcePager.currentItem - 1, animated)

            currentFragment?.webView.let {
                if (layoutDirectionIsRTL() || publication.contentLayout.readingProgression == ReadingProgression.RTL) {
                    it?.progression = 0.0
                    it?.setCurrentItem(0, false)
                } else {
                    it?.progression = 1.0
                    it?.setCurrentItem(it.numPages - 1, false)
                }
            }
        }
    }

    /**
     * Builds the single and double page resource lists and the pager adapter for the given
     * publication helper, and wires the publication's LiveData to this fragment.
     */
    private fun initializePublication(helper: PublicationHelperEpub) {
        if (isDEBUG) { Timber.d("ReadiumEpubFragment#initializePublication") }

        // The helper is assigned first, because every later step, and refreshProviderStateLD,
        // reads publicationHelper or publication.
        publicationHelper = helper
        publication = publicationHelper.publication

        // refreshProviderStateLD treats an initialized publicationIdentifier as the sign that the
        // publication is ready; a publication without an identifier throws here.
        publicationIdentifier = publication.metadata.identifier ?: throw RuntimeException("TODO ... not handled")

        // Gives the shared view model the same publication object that this fragment pages
        // through.
        commsViewModel.publication = publication

        commsHelper.observeSourceOfTruth(viewLifecycleOwner, publicationHelper.displayStateLD)
        // Pushes one provider state at once rather than waiting for the next display-state change.
        commsHelper.refreshProviderStateLD()

        // Applied user settings are forwarded to the view model unchanged, including null.
        publicationHelper.appliedUserSettingsLD.observe(viewLifecycleOwner, object: Observer<HashMap<String, String>> {
            override fun onChanged(t: HashMap<String, String>?) {
                commsViewModel.userSettingsLD.value = t
            }
        })
        // Null brightness is ignored. The window attributes are written back only when the value
        // differs, which avoids redundant window updates.
        publicationHelper.appliedBrightnessLD.observe(viewLifecycleOwner, object: Observer<Float> {
            override fun onChanged(it: Float?) {
                it ?: return
                val window = requireActivity().window
                window.attributes.apply {
                    if (screenBrightness != it) {
                        screenBrightness = it
                        window.attributes = this
                    }
                }
            }
        })
        // The theme observer records the background colour that later provider states carry.
        publicationHelper.appliedThemeLD.observe(viewLifecycleOwner, appliedThemeObserver)
        publicationHelper.appliedOverlayInsetLD.observe(viewLifecycleOwner, appliedOverlayInsetsObserver)

        // toInt throws NumberFormatException if the stored port is not numeric.
        val localhostPort = publicationHelper.persistence.getPublicationPort(publicationIdentifier).toInt()
        // Only the file name is used, as the first path segment of local-server URLs.
        val publicationFile = File(publicationPath)

        var position = 0
        var previousHref = ""
        var file: String
        var counter = 0
        var offset = 0

        // Both lists are cleared so that a second initialization does not append duplicates.
        resourcesSingle.clear()
        resourcesDouble.clear()
        for (link in publication.readingOrder) {
            file = if (URI(publicationPath).isAbsolute && URI(link.href).isAbsolute) {
                "${link.href}"
            } else if (URI(publicationPath).isAbsolute && !URI(link.href).isAbsolute) {
                "$publicationPath${link.href}"
            } else {
                "http://127.0.0.1:$localhostPort/${publicationFile.name}${link.href}"
            }

            // The position equals the reading-order index, which currentLocation relies on when it
            // indexes readingOrder by the pager item.
            resourcesSingle.add(Pair(position, file))

            // the first resource stands alone in double page mode, the following ones are paired
            if (offset == 0) {
                resourcesDouble.add(Triple(offset, "", file))
                offset++
                previousHref = ""
            } else {
                if (counter == 0) {
                    previousHref = file
                    counter++
                } else {
                    resourcesDouble.add(Triple(offset, previousHref, file))
                    counter = 0
                    offset++
                }
            }
            position++
        }

        // A left page still waiting for a partner becomes a final spread with an empty right side.
        if (counter == 1) {
            resourcesDouble.add(Triple(offset, previousHref, ""))
        }

        // Reflowable books use the single list with type EPUB. Fixed layouts use type FXL, and the
        // double list only when colCount is 2. The pager's type is set only in the reflowable
        // branch.
        adapter = when {
            publication.metadata.presentation.layout == EpubLayout.REFLOWABLE -> {
                val reflowableAdapter = R2PagerAdapter(
                    childFragmentManager,
                    resourcesSingle,
                    publication.metadata.title,
                    Publication.TYPE.EPUB,
                    publicationPath,
                    commsViewModel.pagerFragmentTagKeepingLD
                )
                resourcePager.type = Publication.TYPE.EPUB
                reflowableAdapter
            }
            else -> {
                when (preferences.getInt("colCount", 0)) {
                    1 -> {
                        R2PagerAdapter(
                            childFragmentManager,
                            resourcesSingle,
                            publication.metadata.title,
                            Publication.TYPE.FXL,
                            publicationPath,
                            commsViewModel.pagerFragmentTagKeepingLD
                        )
                    }
                    2 -> {
                        R2PagerAdapter(
                            childFragmentManager,
                            resourcesDouble,
                            publication.metadata.title,
                            Publication.TYPE.FXL,
                            publicationPath,
                            commsViewModel.pagerFragmentTagKeepingLD
                        )
                    }
                    else -> {
                        R2PagerAdapter(
                            childFragmentManager,
                            resourcesSingle,
                            publication.metadata.title,
                            Publication.TYPE.FXL,
                            publicationPath,
                            commsViewModel.pagerFragmentTagKeepingLD
                        )
                    }
                }
            }
        }

        if (isDEBUG) { Timber.d(RuntimeException(toString()), "#initializePublication ... about to set an adapter on the pager") }
        // Setting the adapter here is what first creates the page fragments that
        // getCurrentFragment looks up.
        resourcePager.adapter = adapter
        // The direction follows the reading progression, but a cssStyle equal to the right-to-left
        // value overrides it.
        resourcePager.direction = publication.contentLayout.readingProgression

        resourcePager.overScrollMode = View.OVER_SCROLL_NEVER
        if (publication.cssStyle == ReadingProgression.RTL.value) {
            resourcePager.direction = ReadingProgression.RTL
        }

        /**
         * Tells the pager whether the page under a touch is still loading its content.
         */
        resourcePager.setItemUnderTouchLoading { buttonDownX, buttonDownY ->
            val currentFragment = getCurrentFragment()
            // With no web view yet, the page counts as loading (true).
            currentFragment?.webView.let {
                if (it == null) {
                    if (isDEBUG) { Timber.d("#resourcePager#isItemUnderTouchLoading ... currentFragment-webview is NULL") }
                    return@setItemUnderTouchLoading true
                } else {
                    val touchHitPointBounds = Rect()
                    it.getGlobalVisibleRect(touchHitPointBounds)
                    // The test uses the touch x with the rect's own vertical centre, so only the
                    // horizontal position is checked; the result is logged and does not change the
                    // returned value.
                    if (!touchHitPointBounds.contains(buttonDownX.toInt(), touchHitPointBounds.centerY())) {
                        Timber.d("#resourcePager#isItemUnderTouchLoading ... FOUND WEB-VIEW DOES NOT CONTAIN THE TOUCH !!!!!!!!!")
                    }
                    val isContentLoading = currentFragment?.isContentLoading()
                    if (isDEBUG) { Timber.d("#resourcePager#isItemUnderTouchLoading ... isContentLoading:$isContentLoading tag:${currentFragment?.findTag()}") }
                    // A null answer from the fragment is reported as still loading.
                    isContentLoading ?: true
                }
            }
        }

        resourcePager.addOnPageChangeListener(
            object : ViewPager.SimpleOnPageChangeListener() {
                // The state name is used only for debug logging.
                override fun onPageScrollStateChanged(state: Int) {
                    val stateStr = when (state) {
                        ViewPager.SCROLL_STATE_IDLE -> {
                            "SCROLL_STATE_IDLE"
                        }
                        ViewPager.SCROLL_STATE_DRAGGING -> {
                            "SCROLL_STATE_DRAGGING"
                        }
                        ViewPager.SCROLL_STATE_SETTLING -> {
                            "SCROLL_STATE_SETTLING"
                        }
                        else -> {
                            "ERROR-ELSE"
                        }
                    }
                    if (isDEBUG) { Timber.d(
                        """
                            #onPageScrollStateChanged
                            state:$stateStr
                        """.trimIndent()
                    ) }
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    if (isDEBUG) { Timber.d(
                        """
                            #onPageScrolled
                            position:$position,
                            positionOffset:$positionOffset
                            positionOffsetPixels:$positionOffsetPixels
                        """.trimIndent()
                    ) }
                }

                // A forward move starts the new page at its beginning and a backward move starts
                // it at its end, using scroll offsets in scroll mode and first or last page
                // otherwise. Reselecting the same position changes nothing.
                override fun onPageSelected(position: Int) {
                    val currentFragment = getCurrentFragment()
                    when {
                        // getScrollMode uses !! on the display state, so a page selection before
                        // the first DisplayState emission throws.
                        getScrollMode() -> {
                            if (currentPagerPosition < position) {
                                currentFragment?.webView.let {
                                    it?.scrollToStart()
                                }
                            } else if (currentPagerPosition > position) {
                                currentFragment?.webView.let {
                                    it?.scrollToEnd()
                                }
                            }
                        }
                        else -> {
                            if (currentPagerPosition < position) {
                                currentFragment?.webView.let {
                                    it?.setCurrentItem(0, false)
                                }
                            } else if (currentPagerPosition > position) {
                                currentFragment?.webView.let {
                                    it?.setCurrentItem(it.numPages - 1, false)
                                }
                            }
                        }
                    }
                    // Stored after the adjustment, so the next selection compares against this
                    // one.
                    currentPagerPosition = position
                    if (isDEBUG) { Timber.d("resourcePager#onPageSelected position:$position  !!!!! should have called #notifyCurrentLocation but did not") }
                }
            }
        )

    }

    override fun onResume() {
        super.onResume()
        if (isDEBUG) { Timber.d("ReadiumEpubFragment#onResume") }
    }

    /**
     * The last position of the current resource that starts at or before the web view's
     * progression, carrying that progression.
     */
    override val currentLocation: Locator?
        get() {
            // Picks the reading-order link at the pager's current item, relying on pager positions
            // matching reading-order indices.
            val link = publication.readingOrder[resourcePager.currentItem]

            // With no current web view the progression is taken as 0.0.
            val progression = getCurrentFragment()?.webView?.progression ?: 0.0

            // Scans this resource's positions for the last one whose progression does not exceed
            // the web view's. For example, position progressions 0.0, 0.25, 0.5, 0.75 and a web
            // view at 0.6 give the 0.5 position, returned with progression 0.6. A resource without
            // a position list gives null; a listed resource needs at least one position.
            val positions = publication.positionListByResource[link.href] ?: return null
            var position = positions[0]
            for (i in 1 until positions.size) {
                val itemProgression = positions[i].locations.progression
                // A position without a progression ends the scan, like one that lies past the
                // reading point.
                if (itemProgression == null || itemProgression > progression) {
                    break
                }
                position = positions[i]
            }

            return position.copyWithLocations(
                progression = progression
            )
        }

    /**
     * Holds the pending delayed notification, so that each new call can cancel the previous one.
     */
    private var debounceLocationNotificationJob: Job? = null

    /**
     * Triggered by progression and page-change events from CommsViewModel. It publishes the
     * current location to CommsHelper and the publication helper after a 100 ms quiet period.
     */
    internal fun notifyCurrentLocation() {
        if (isDEBUG) { Timber.d(RuntimeException(toString()), "ReadiumEpubFragment#notifyCurrentLocation") }

        // debounced: only the last call within 100 ms publishes the location
        debounceLocationNotificationJob?.cancel()
        // Trace: calls at 0 ms and 40 ms cancel the first job, and the location is read once, at
        // about 140 ms. The job runs on the main dispatcher because it reads views.
        debounceLocationNotificationJob = GlobalScope.launch(context = Dispatchers.Main) {
            delay(100)

            currentLocation?.let locator@{ locator ->
                // a location reached by a navigation request is published once, then the request is cleared
                val isNavigationLocation = requestedNavigationLocation == notifiedCurrentLocation
                if (isNavigationLocation) { requestedNavigationLocation = null }

                // Outside that case, a location equal to the last published one is dropped as a
                // duplicate.
                if (locator == notifiedCurrentLocation && !isNavigationLocation) { return@launch }

                notifiedCurrentLocation = locator

                // The provider state is refreshed after notifiedCurrentLocation is updated, so it
                // carries the new locator.
                commsHelper.onLocationChanged()
                publicationHelper.locationDidChange(locator)
            }
        }
    }

    /**
     * Reads the current selection of the web view and hands it over as a `Locator`.
     */
    fun currentSelection(callback: (Locator) -> Unit) {
        // The web view's selection callback supplies JSON with "locations" and "text" objects; a
        // missing key throws JSONException inside the callback. Without a web view the callback
        // never runs.
        getCurrentFragment()?.webView?.getCurrentSelectionInfo { value ->
            val returnedJson = JSONObject(value)

            val link = publication.readingOrder[resourcePager.currentItem]
            val href = link.href
            // A link without a media type gets an empty type string.
            val type = link.type ?: ""
            val locations = Locator.Locations.fromJSON(returnedJson.getJSONObject("locations"))
            val text = Locator.Text.fromJSON(returnedJson.getJSONObject("text"))

            val locator = Locator(href, type, null, locations, text)

             callback(locator)
        }
    }

    /**
     * Sends the highlight's locator and its red, green and blue channels (alpha is dropped) to the
     * current web view, and adds an annotation mark once the highlight exists, but only when a
     * mark style is set.
     */
    override fun showHighlight(highlight: Highlight) {
        getCurrentFragment()?.webView?.let { currentFragment ->
            val color = JSONObject().apply {
                put("red", Color.red(highlight.color))
                put("green", Color.green(highlight.color))
                put("blue", Color.blue(highlight.color))
            }
            currentFragment.createHighlight(highlight.locator.toJSON().toString(), color.toString()) {
                if (!highlight.annotationMarkStyle.isNullOrEmpty()) {
                    currentFragment.createAnnotation(highlight.id)
                }
            }
        }
    }
    override fun showHighlights(highlights: Array<Highlight>) { TODO("not implemented") }
    /**
     * Removes the highlight and the annotation whose id is derived by replacing "HIGHLIGHT" with
     * "ANNOTATION", for example "HIGHLIGHT_12" to "ANNOTATION_12". Without a web view nothing
     * happens.
     */
    override fun hideHighlightWithID(id: String) {
        getCurrentFragment()?.webView?.let { currentFragment ->
            currentFragment.destroyHighlight(id)
            currentFragment.destroyHighlight(id.replace("HIGHLIGHT", "ANNOTATION"))
        }
    }
    override fun hideAllHighlights() { TODO("not implemented") }
    /**
     * Only top and height are scaled by display density; left and width are used as given. For
     * example, density 2.0 with left 5, width 100, top 10 and height 20 gives Rect(5, 20, 105,
     * 60). A missing field yields null, but unparsable JSON throws before the try.
     */
    override fun rectangleForHighlightWithID(id: String, callback: (result: Rect?) -> Unit) {
        getCurrentFragment()?.webView?.rectangleForHighlightWithID(id) { value ->
            val `object` = JSONObject(value)
            val rect = try {
                val display = requireActivity().windowManager.defaultDisplay
                val metrics = DisplayMetrics().also { display.getMetrics(it) }
                val left = (`object`.getDouble("left")).toInt()
                val width = (`object`.getDouble("width")).toInt()
                val top = (`object`.getDouble("top") * metrics.density).toInt()
                val height = (`object`.getDouble("height") * metrics.density).toInt()
                Rect(left, top, left + width, top + height)
            } catch (e: JSONException) {
                null
            }

            callback(rect)
        }
    }
    override fun rectangleForHighlightAnnotationMarkWithID(id: String): Rect? { TODO("not implemented") }

    override fun registerHighlightAnnotationMarkStyle(name: String, css: String) { TODO("not implemented") }
    // callbacks
    override fun highlightActivated(id: String) { TODO("not implemented") }
    override fun highlightAnnotationMarkActivated(id: String) { TODO("not implemented") }

    /**
     * Chain: reads the selection as a locator, asks the web view to draw it in the given RGB,
     * reads the new "id" from the returned JSON, and hands back a Highlight with Style.highlight.
     * Nothing is called back without a web view.
     */
    fun createHighlight(color: Int, callback: (Highlight) -> Unit) {
        currentSelection { locator ->
            val colorJson = JSONObject().apply {
                put("red", Color.red(color))
                put("green", Color.green(color))
                put("blue", Color.blue(color))
            }
            getCurrentFragment()?.webView?.createHighlight(locator.toJSON().toString(), colorJson.toString()) {
                val highlightId = JSONObject(it).getString("id")
                callback(Highlight(highlightId, locator, color, Style.highlight))
            }
        }
    }

    /**
     * With an existing highlight it adds the annotation mark and calls back at once, even when no
     * web view exists. With null it first creates a grey (150,150,150) highlight from the
     * selection and then recurses with it.
     */
    fun createAnnotation(highlight: Highlight?, callback: (Highlight) -> Unit) {
        if (highlight != null) {
            val currentFragment = getCurrentFragment()
            currentFragment?.webView?.createAnnotation(highlight.id)
            callback(highlight)
        } else {
            createHighlight( Color.rgb(150,150,150)) {
                createAnnotation(it, callback)
            }
        }
    }

    private fun layoutDirectionIsRTL(): Boolean {
        // Before the view exists, or after it is gone, this reports left-to-right.
        val view = view ?: return false
        return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL
    }

    private fun isAllowToggleActionBar(): Boolean {
        // Uses !! on the display state, so this and the getters below throw NullPointerException
        // before the helper has emitted a DisplayState.
        return publicationHelper.displayStateLD.value!!.allowToggleOverlay
    }

    private fun isActionBarShowing(): Boolean {
        return publicationHelper.displayStateLD.value!!.isOverlayShowing
    }

    private fun getStylingHolder(): ThemeApplyingHelper.ProgressStylingHolder {
        return publicationHelper.stylingHolder
    }

    private fun getScrollMode(): Boolean {
        return publicationHelper.displayStateLD.value!!.isInScrollMode
    }

    private fun getPageProgressionDirection(): String {
        return publication.contentLayout.readingProgression.value
    }

    /**
     * Both locator fields are set before go, so the refreshed provider state already shows the
     * target and the next debounced notification publishes it once.
     */
    fun navigateToLocation(locator: Locator) {
        if (isDEBUG) { Timber.d("#navigateToLocation: $locator") }
        notifiedCurrentLocation = locator
        requestedNavigationLocation = locator
        commsHelper.refreshProviderStateLD()
        go(locator, false, {})
    }

    /**
     * Applies the background color of the applied theme to the fragment's view and refreshes
     * the provider state.
     */
    inner class AppliedThemeObserver: Observer<String> {

        /**
         * Starts at 0 until a theme has been applied; refreshProviderStateLD reports this value as
         * the background colour.
         */
        var lastAppliedBackgroundColor = 0

        override fun onChanged(it: String?) {
            it ?: return

            // Only the three theme names shown are accepted; any other non-null name throws
            // RuntimeException.
            val color = when (it) {
                "readium-night-on" -> ContextCompat.getColor(requireContext(), R.color.background_theme_night)
                "readium-default-on" -> ContextCompat.getColor(requireContext(), R.color.background_theme_day)
                "readium-sepia-on" -> ContextCompat.getColor(requireContext(), R.color.background_theme_sepia)
                else -> throw RuntimeException()
            }

            // An unchanged colour returns early, which skips both the view repaint and the
            // provider refresh.
            if (lastAppliedBackgroundColor == color) return
            lastAppliedBackgroundColor = color

            requireView().apply {
                setBackgroundColor(lastAppliedBackgroundColor)
            }

            commsHelper.refreshProviderStateLD()
        }
    }
    /**
     * refreshProviderStateLD reads the colour through this single instance.
     */
    private val appliedThemeObserver = AppliedThemeObserver()


    /**
     * The same source of truth that drives provider state can be observed for changes, and then
     *  actions can be propagated to the relevant members.
     */
    inner class CommsHelper {

        // Gives observers access to the enclosing fragment.
        val fragment: ReadiumEpubFragment get() = this@ReadiumEpubFragment

        // Stored from appliedOverlayInsetLD; the margins below are built from the system and extra
        // insets only.
        var overlayInsetTop = 0
        var overlayInsetBottom = 0

        var systemInsetTop = 0
        var systemInsetBottom = 0

        // Read from dimension resources in wireUp; they stay 0 until then.
        var insetExtraTop = 0
        var insetExtraBottom = 0

        // Any display-state change, including null, rebuilds the provider state.
        val sourceOfTruthObserver: Observer<DisplayState> = object : Observer<DisplayState> {
            override fun onChanged(it: DisplayState?) {
                refreshProviderStateLD()
            }
        }

        // Rebuilds the provider state, which reads the overlay flags from the current display
        // state.
        fun onOverlayVisibilityChanged() {
            refreshProviderStateLD()
        }

        // An unchanged pair is dropped without a refresh, so repeated identical inset dispatches
        // do not rebuild the provider state.
        fun onNewSystemInsets(insetTop: Int, insetBottom: Int) {
            if (systemInsetTop == insetTop &&
                systemInsetBottom == insetBottom) {
                    if (isDEBUG) { Timber.d("CommsHelper#onNewSystemInsets dropped because unchanged") }
                    return
            }

            systemInsetTop = insetTop
            systemInsetBottom = insetBottom

            refreshProviderStateLD()
        }

        // Unlike the system insets, these always trigger a refresh, even when unchanged.
        fun onNewOverlayInsets(insetTop: Int, insetBottom: Int) {
            overlayInsetTop = insetTop
            overlayInsetBottom = insetBottom

            refreshProviderStateLD()
        }

        fun onScrollStateChanged() {
            refreshProviderStateLD()
        }

        fun onLocationChanged() {
            refreshProviderStateLD()
        }

        private val marginTop: Int
            get() {
                // Example: a system top inset of 63 px and an extra inset of 16 px give a top
                // margin of 79 px.
                return systemInsetTop + insetExtraTop
            }

        private val marginBottom: Int
            get() {
                return systemInsetBottom + insetExtraBottom
            }

        // Called from inset, theme, display-state, location and navigation changes. Before the
        // publication is initialized it returns without touching the view model.
        fun refreshProviderStateLD() {

            if (!this@ReadiumEpubFragment::publicationIdentifier.isInitialized) {
                if (isDEBUG) { Timber.i("provider-state of the CommsViewModel was not refreshed because the publication is not yet ready") }
                return
            }

            // Built from the last published locator and the current display state, margins,
            // background colour and styling holder; the display-state getters throw if no
            // DisplayState has been emitted yet.
            val providerState = CommsViewModel.ProviderState(
                currentLocation = notifiedCurrentLocation,

                isActionBarShowing = isActionBarShowing(),
                allowToggleActionBar = isAllowToggleActionBar(),

                scrollMode = getScrollMode(),
                pageProgressionDirection = getPageProgressionDirection(),
                publicationIdentifier = publicationIdentifier,

                topMargin = marginTop,
                botMargin = marginBottom,
                backgroundColor = appliedThemeObserver.lastAppliedBackgroundColor,
                transitionOverlayStyling = getStylingHolder()
            )

            // The view model decides what to do with each new state.
            commsViewModel.onProviderStateChanged(providerState)
        }

        fun wireUp() {

            // Pixel sizes are added to the system insets when margins are computed.
            insetExtraTop = requireContext().resources.getDimensionPixelSize(R.dimen.reading_content_inset_extra_top)
            insetExtraBottom = requireContext().resources.getDimensionPixelSize(R.dimen.reading_content_inset_extra_bottom)

            // Every page event from the view model is observed against the view lifecycle, so the
            // observers stop when the view is destroyed.
            commsViewModel.apply {
                requestToggleActionBarLD.observe(viewLifecycleOwner, toggleOverlayObserver)
                requestNotifyProgressionDidChangeLD.observe(viewLifecycleOwner, storeProgressionObserver)
                requestGoBackwardLD.observe(viewLifecycleOwner, previousResourceObserver)
                requestGoForwardLD.observe(viewLifecycleOwner, nextResourceObserver)
                requestHideActionBarLD.observe(viewLifecycleOwner, requestHideActionBarObserver)
                onPageChangedLD.observe(viewLifecycleOwner, onPageChangedObserver)
                onPageEndedLD.observe(viewLifecycleOwner, onPageEndedObserver)
                onThemeInitialisedLD.observe(viewLifecycleOwner, onThemeInitializedObserver)
                onPageLoadedLD.observe(viewLifecycleOwner, onPageLoadedObserver)
                // Removing the source first lets a later wireUp attach it again, since a
                // MediatorLiveData rejects re-adding a source with a different observer.
                highlightProvidingLD.removeSource(publicationHelper.highlightProvider.highlightLD)
                highlightProvidingLD.addSource(publicationHelper.highlightProvider.highlightLD) {
                    highlightProvidingLD.value = it
                }

                // the publication helper's own link click handler wins over the default one
                publicationHelper.linkClickHandler?.let {
                    linkClickHandler = it
                } ?: run {
                    // The default handler is set up with the context and the helper, cast to
                    // PublicationHelper.
                    linkClickHandler = LinkClickHandler().apply { setup(requireContext(), publicationHelper as PublicationHelper) }
                }
            }

        }

        /**
         * `ReadiumEpubFragment` listens to source-of-truth LiveData signalling from a publication
         * helper, and when it changes it updates the state and then it relays the state
         * out to any relevant subscribers.
         */
        fun observeSourceOfTruth(lifecycleOwner: LifecycleOwner, stateLD: LiveData<DisplayState>) {
            // Every change in the given display state triggers refreshProviderStateLD through the
            // shared observer.
            stateLD.observe(lifecycleOwner, sourceOfTruthObserver)
        }

        // A tap in the page shows or hides the bars.
        val toggleOverlayObserver: Observer<Event<Unit>> = object : Observer<Event<Unit>> { override fun onChanged(it: Event<Unit>?) {
            // Each event is consumed once and turned into a toggle request on the publication
            // helper.
            it?.getContentIfNotHandled()?.let { publicationHelper.requestToggleOverlay() }
        }}

        // The progression payload itself is ignored; the event only schedules the debounced
        // location notification.
        val storeProgressionObserver: Observer<Event<CommsViewModel.PagerPageProgression>> = object : Observer<Event<CommsViewModel.PagerPageProgression>> { override fun onChanged(it: Event<CommsViewModel.PagerPageProgression>?) {
            it?.getContentIfNotHandled()?.let { notifyCurrentLocation() }
        }}

        // The Boolean payload is the animated flag passed on to previousResource.
        val previousResourceObserver: Observer<Event<Boolean>> = object : Observer<Event<Boolean>> { override fun onChanged(it: Event<Boolean>?) {
            it?.getContentIfNotHandled()?.let { previousResource(it) }
        }}

        // The Boolean payload is the animated flag passed on to nextResource.
        val nextResourceObserver: Observer<Event<Boolean>> = object : Observer<Event<Boolean>> { override fun onChanged(it: Event<Boolean>?) {
            it?.getContentIfNotHandled()?.let { nextResource(it) }
        }}

        // Consumed once and turned into a hide request on the publication helper.
        val requestHideActionBarObserver: Observer<Event<Unit>> = object : Observer<Event<Unit>> { override fun onChanged(it: Event<Unit>?) {
            it?.getContentIfNotHandled()?.let { publicationHelper.requestHideOverlay() }
        }}

        // A page change inside a resource schedules the same debounced notification as a
        // progression event.
        val onPageChangedObserver: Observer<Event<CommsViewModel.PageChanged>> = object : Observer<Event<CommsViewModel.PageChanged>> { override fun onChanged(it: Event<CommsViewModel.PageChanged>?) {
            it?.getContentIfNotHandled()?.let { notifyCurrentLocation() }
        }}

        /**
         * When the reading pages are paged forward or back to their limit, they will send this
         * event.
         */
        val onPageEndedObserver: Observer<Event<Boolean>> = object : Observer<Event<Boolean>> { override fun onChanged(it: Event<Boolean>?) {
            // The event is marked handled and nothing else is done with it.
            it?.getContentIfNotHandled()
        }}

        val onThemeInitializedObserver: Observer<Event<String>> = object : Observer<Event<String>> { override fun onChanged(it: Event<String>?) {
            // The payload names the CSS property set ("--USER__appearance"), not a theme; the
            // applied theme arrives through appliedThemeLD.
            it?.getContentIfNotHandled()
        }}

        val onPageLoadedObserver: Observer<Event<CommsViewModel.PagerPageUrl>> = object : Observer<Event<CommsViewModel.PagerPageUrl>> { override fun onChanged(it: Event<CommsViewModel.PagerPageUrl>?) {
            // A newly loaded page has its highlights refreshed by URL, stamped with the current
            // time in milliseconds.
            it?.getContentIfNotHandled()?.url?.let { url -> publicationHelper.highlightProvider.refreshForPage(url, System.currentTimeMillis()) }
        }}
    }

}
