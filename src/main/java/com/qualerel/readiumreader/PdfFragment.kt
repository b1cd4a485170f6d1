/*
 * Shows a PDF file in a PDFView that swipes horizontally and snaps to pages, and keeps it in step
 * with a shared PublicationHelperPdf. onCreate takes the file path from the arguments. Once the
 * view exists, the fragment waits on the reading manager's loaded signal until the helper for that
 * path is available. It then restores a location or follows navigation requests, observes
 * brightness and starts loading the file. A page asked for before the view is configured is parked
 * and applied when loading completes. Page changes go back to the helper as locators, and taps on
 * the outer fifths of the view turn pages.
 */
package com.qualerel.readiumreader

import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.listener.OnTapListener
import com.github.barteksc.pdfviewer.util.FitPolicy
import java.io.File
import org.readium.r2.navigator.Event
import org.readium.r2.shared.publication.Locator
import timber.log.Timber

class PdfFragment : Fragment(R.layout.fragment_pdf) {

    /**
     * Becomes true only at the end of initializePublication; until then navigateToLocation records
     * the page instead of jumping. It is reset in onViewCreated, so a recreated view defers
     * navigation again.
     */
    private var  isInitialized = false
    /**
     * Serves both as the key for looking up the publication in ReaderManager and as the file the
     * PDF view opens.
     */
    lateinit var publicationPath: String
    private lateinit var pdfView: PDFView
    private lateinit var overlay: View
    /**
     * Assigned in initializePublication before the tap and page-change listeners are handed to the
     * PDF view, and both listeners use it.
     */
    lateinit var publicationHelper: PublicationHelperPdf
    private lateinit var readingManager: ReaderManager
    /**
     * Zero-based page from a navigation request that arrived before initialization; it is the
     * default page for loading and is cleared by loadComplete.
     */
    private var unfulfilledNavRequestPage: Int? = null
    /**
     * Created again on each initialization. It is passed as the scroll handle and told before
     * every jump.
     */
    private lateinit var jankHidingHelper: JankHidingHelper

    companion object {
        private var isDEBUG = true

        private const val KEY_EPUB_PATH = "publicationPath"
        /**
         * Stores the path in the fragment arguments so that a recreated fragment can read it back
         * in onCreate.
         */
        fun newInstance(
            publicationPath:String
        ) = PdfFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_EPUB_PATH, publicationPath)
            }
        }

        fun getPublicationPath(arguments: Bundle): String {
            // The !! throws if the key is absent, so the arguments must come from newInstance.
            return arguments.getString(KEY_EPUB_PATH)!!
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        publicationPath = getPublicationPath(requireArguments())

        readingManager = ReaderManager.get()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pdfView = requireView().findViewById(R.id.pdf_view)
        overlay = requireView().findViewById(R.id.overlay)
        isInitialized = false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The signal can fire before this path's publication is registered, so the observer
        // ignores it until lookup succeeds. It then removes itself so that initialization runs
        // once per view.
        readingManager.publicationLoadedLD.observe(
            viewLifecycleOwner,
            object : Observer<Unit> {

                override fun onChanged(it: Unit?) {
                    val publication = readingManager.getPublication(publicationPath)
                    if (publication == null) {
                        if (isDEBUG) Timber.i("relevant publication is not yet ready")
                        return
                    }
                    readingManager.publicationLoadedLD.removeObserver(this)
                    // The cast throws ClassCastException if the publication under this path is not
                    // a PublicationHelperPdf.
                    initialize(publication as PublicationHelperPdf)
                }

                private fun initialize(publication: PublicationHelperPdf) {
                    val lastDisplayedLocation = publication.displayStateLD.value?.location
                    val hasNavigationRequest = publication.navigationRequestLD.value
                        ?.let { it.hasBeenHandled == false} ?: false
                    // An unhandled navigation request takes priority over restoring the last
                    // location. Because isInitialized is still false here, navigateToLocation only
                    // parks the page.
                    if(hasNavigationRequest == false && lastDisplayedLocation != null){
                        if (isDEBUG) Timber.d("#initialize ....... !hasNavigationRequest && lastDisplayedLocation != null ...... navigate to the last displayed location")
                        navigateToLocation(lastDisplayedLocation)
                    }
                    // LiveData delivers its current value to a new observer once the view is
                    // started, so a pending request also reaches navigationRequestObserver here.
                    publication.navigationRequestLD.observe(
                        viewLifecycleOwner,
                        navigationRequestObserver
                    )
                    initializePublication(publication)
                }
            }

        )

    }

    private val navigationRequestObserver = object :
        Observer<Event<Locator>> {
        override fun onChanged(it: Event<Locator>?) {
            if (it == null) return
            // Only content not yet handled leads to navigation, so a redelivered request does not
            // jump again.
            it.getContentIfNotHandled()?.let {
                navigateToLocation(it)
            }
        }
    }

    fun navigateToLocation(locator: Locator) {
        if (isDEBUG) Timber.d("#navigateToLocation: $locator")
        // Locator positions are one-based and pages are zero-based: position 5 gives page 4, and a
        // missing position gives page 0.
        val page = locator.locations?.position?.minus(1) ?: 0
        if(!isInitialized){
            if (isDEBUG) Timber.d("#navigateToLocation ... isInitialized==FALSE ... setting `unfulfilledNavRequestPage` to $page")
            unfulfilledNavRequestPage = page
            return
        }
        jumpToPage(page)
    }

    private fun initializePublication(helper: PublicationHelperPdf) {
        if (isDEBUG) Timber.d("PdfFragment#initializePublication")
        publicationHelper = helper
        helper.appliedBrightnessLD.observe(viewLifecycleOwner, object : Observer<Float> {
            override fun onChanged(brightness: Float?) {
                if (brightness == null) return
                val window = requireActivity().window
                val layoutParams = window.attributes
                // Skipping an unchanged value avoids reassigning the window attributes on every
                // emission.
                if(layoutParams.screenBrightness == brightness) return
                layoutParams.screenBrightness = brightness
                window.attributes = layoutParams
            }
        })

        publicationHelper.appliedOverlayInsetLD.observe(viewLifecycleOwner, appliedOverlayInsetsObserver)

        // if we received navigation request to navigate to a page before PDF view load complete
        // (isInitialized == false) load that page at initialization
        val startPage = unfulfilledNavRequestPage ?: 0
        jankHidingHelper = JankHidingHelper(pdfView,overlay)

        // The start page is the parked request, or 0. Completion, page-change and tap events are
        // routed to the listeners below.
        pdfView.fromFile(File(publicationPath))
            .enableSwipe(true)
            .swipeHorizontal(true)
            .defaultPage(startPage)
            .onLoad(onLoadCompleteListener)
            .onPageChange(onPageChangeListener)
            .onTap(onTapListener)
            .enableAnnotationRendering(false)
            .password(null)
            .scrollHandle(jankHidingHelper )
            .enableAntialiasing(true)
            .autoSpacing(true)
            .pageFitPolicy(FitPolicy.BOTH)
            .fitEachPage(false)
            .pageSnap(true)
            .pageFling(true)
            .load()
        // This is set just after load() starts, so later requests call jumpToPage directly, even
        // while loading is still in progress.
        isInitialized = true
    }

    private val appliedOverlayInsetsObserver = object : Observer<Rect> {
        override fun onChanged(it: Rect?) {

        }
    }

    private val onTapListener = object : OnTapListener {
        override fun onTap(e: MotionEvent?): Boolean {
            e?.let {
                // The tap x is taken as a fraction of the view width. On a 1000 px view, x=150
                // gives 0.15 and goes back a page, x=850 gives 0.85 and goes forward, and x=500
                // toggles the overlay.
                val ratio =  (e.x / pdfView.width)
                when{
                    ratio<=0.2f -> {
                        val page = pdfView.currentPage
                        // On the first or last page, a side tap returns false, which reports the
                        // tap as unhandled.
                        if(page==0) return false
                        jumpToPage(pdfView.currentPage - 1 )
                    }
                    ratio>=0.8f -> {
                        val nextPage = pdfView.currentPage + 1
                        if(nextPage == pdfView.pageCount) return false
                        jumpToPage(nextPage )
                    }
                    else ->{
                        publicationHelper.requestToggleOverlay()
                    }
                }
                return true
            }
            return false
        }
    }

    private val onLoadCompleteListener = object : OnLoadCompleteListener {
        override fun loadComplete(nbPages: Int) {
            if (isDEBUG) Timber.d("#######loadComplete")
            // This jumps to the parked page, or to page 0 if none is parked, and clears the parked
            // page so it applies only once.
            val startPage = unfulfilledNavRequestPage ?: 0
            unfulfilledNavRequestPage = null
            if (isDEBUG) Timber.d("#loadComplete startPage==$startPage")
            jumpToPage(startPage)
        }
    }

    private fun jumpToPage(page:Int){
        if (isDEBUG) Timber.d("#######jumpToPage page:$page")
            // The helper is told before the jump. performPageSnap then aligns the view to the
            // target page.
            jankHidingHelper.onPreJumpToPage()
        pdfView.jumpTo(page)
        pdfView.performPageSnap()

    }

    private val onPageChangeListener = object : OnPageChangeListener {
        override fun onPageChanged(page: Int, pageCount: Int) {
            // For page index 2 of 10, the position is 3 and the progression is 0.3. The same value
            // fills progression and totalProgression because the whole file is treated as the
            // single href "/".
            val progression = (page+1).toDouble() / pageCount.toDouble()
            val position = page + 1
            val locator = Locator(
                href = "/",
                type = "application/pdf",
                locations = Locator.Locations(
                    fragments = listOf("page=${position}"),
                    progression = progression,
                    position = position,
                    totalProgression = progression
                )
            )
            publicationHelper.locationDidChange(locator)
        }
    }
}
