/*
 * Shows a bottom-pinned dialog that follows a library item's download and opens the book in the
 * reader once it is done. show() stores the item id in the arguments. onActivityCreated hands that
 * id to the view model, binds the warning, alert and in-progress layouts, and routes their buttons
 * to view model calls. Each stateLD update either opens the book or shows one layout, filled from
 * the current state. CoverHelper gives every layout the same cover drawable and swaps its content
 * when Glide delivers the bitmap; onStop drops that request and onStart requests it again.
 */
package com.qualerel.bookDownload

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bokon.android.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.qualerel.readium.ReadingActivity
import com.qualerel.shared.BottomPinnedFullWidthDialogFragment
import com.qualerel.utils.gui.GuiUtils
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class BookDownloadDialog : BottomPinnedFullWidthDialogFragment() {

    companion object {
        private const val KEY_LIBRARY_ITEM_ID = "libraryItemId"

        private const val TAG = "BookDownloadDialog"

        /**
         * The id travels in the arguments rather than a constructor, so a recreated dialog can
         * read it back through getLibraryItemId.
         */
        @JvmStatic
        fun show(fm: FragmentManager, libraryItemId: Long) {
            val dialog = BookDownloadDialog()
            dialog.arguments = bundleOf(
                KEY_LIBRARY_ITEM_ID to libraryItemId
            )
            dialog.show(fm, TAG)
        }

        /**
         * Bundle.getLong returns 0 when the key is missing, so a dialog created without show()
         * reports item 0.
         */
        fun getLibraryItemId(args: Bundle): Long {
            return args.getLong(KEY_LIBRARY_ITEM_ID)
        }
    }

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    lateinit var viewModel: BookDownloadViewModel

    lateinit var warningLayout: ViewBookDownloadWarning

    lateinit var alertLayout: ViewBookDownloadAlert

    lateinit var inProgressLayout: ViewBookDownloadInProgress

    /**
     * One helper per dialog, so all three layouts share the same cover drawable and each sees it
     * change when the image arrives.
     */
    val coverHelper = CoverHelper()

    /**
     * Lazy because it needs a context, which exists only after attach; the same value is used for
     * both the width and the height of the cover request.
     */
    val coverSize by lazy {
        requireContext().resources.getDimensionPixelSize(R.dimen.fragment_book_download__cover_side)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen here, before onActivityCreated reads viewModelProvider.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_book_download, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The view model is scoped to this fragment, so it outlives view recreation, and stateLD
        // keeps its last value.
        viewModel = ViewModelProvider(this, viewModelProvider).get(BookDownloadViewModel::class.java)

        // Runs on every onActivityCreated, including after recreation, so the view model always
        // receives the id from the arguments.
        viewModel.setLibraryItemId(getLibraryItemId(requireArguments()))

        warningLayout = requireView().findViewById(R.id.warning_layout)
        alertLayout = requireView().findViewById(R.id.alert_layout)
        inProgressLayout = requireView().findViewById(R.id.in_progress)

        warningLayout.setButtonCancelListener {
            dismiss()
        }

        warningLayout.setButtonOkayListener {
            viewModel.onUserConfirmedDownloadOnMeteredNetwork()
        }

        // The view model is told to cancel before the dialog closes, so the cancel request is sent
        // even though the dialog goes away.
        inProgressLayout.setButtonCancelListener {
            viewModel.onUserRequestedCancelOfDownload()
            dismiss()
        }

        alertLayout.setButtonOkayListener {
            // Reads the state at tap time, because the same button means retry or close depending
            // on which alert is showing.
            val state = viewModel.stateLD.value

            // in the download status alert the okay button means "retry"
            if (state?.state == BookDownloadViewModel.State.DOWNLOAD_STATUS) {
                viewModel.onUserRequestedRetryOfDownload()
            } else {
                dismiss()
            }
        }

        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed and do not touch
        // the released layouts.
        viewModel.stateLD.observe(viewLifecycleOwner, Observer { model ->
            if (model == null) {
                return@Observer
            }

            // A finished download with a path wins over the screen state: for example, state
            // DOWNLOAD_STATUS with downloadState COMPLETED and a path still opens the reader.
            if (model.downloadState == DownloadState.COMPLETED && model.bookPath != null) {
                navigateToBook(model.libraryItemId, model.bookPath!!)
                return@Observer
            }

            // A state not listed below leaves the layouts as the previous update set them.
            when (model.state) {
                BookDownloadViewModel.State.INITIALISING ->
                    initForInitialising(model)
                BookDownloadViewModel.State.DOWNLOADING_NOW ->
                    initForActiveDownloading(model)
                BookDownloadViewModel.State.DOWNLOAD_STATUS ->
                    initForDownloadStatus(model)
                BookDownloadViewModel.State.CONFIRM_METERED_NETWORK ->
                    initForMeteredNetworkConfirmation(model)
                BookDownloadViewModel.State.ERROR_INTERNET_REQUIRED ->
                    initForInternetRequiredAlert(model)
                BookDownloadViewModel.State.ERROR_UNLIMITED_REQUIRED ->
                    initForUnlimitedSubscriptionAlert(model)
                else -> {
                }
            }
        })
    }

    private fun navigateToBook(libraryItemId: Long, bookPath: String) {
        // The dialog closes and the reader starts with the downloaded file path and the same
        // library item id.
        val intent = ReadingActivity.getStartIntent(requireActivity(), bookPath, libraryItemId)
        dismiss()
        requireActivity().startActivity(intent)
    }

    /**
     * Hides all three layouts, so the dialog shows no content until the view model reports a real
     * state.
     */
    private fun initForInitialising(state: BookDownloadViewModel.Model) {
        alertLayout.visibility = View.GONE
        warningLayout.visibility = View.GONE
        inProgressLayout.visibility = View.GONE
    }

    /**
     * Only the in-progress layout is shown; its cancel button cancels the download and closes the
     * dialog.
     */
    private fun initForActiveDownloading(state: BookDownloadViewModel.Model) {
        alertLayout.visibility = View.GONE
        warningLayout.visibility = View.GONE
        inProgressLayout.visibility = View.VISIBLE

        val modelInProgress = ViewBookDownloadInProgress.Model(
            coverHelper.getCoverDrawable(state.bookCover),
            state.bookTitle ?: "<missing title>",
            state.downloadProgress
        )

        inProgressLayout.applyModel(modelInProgress)
    }

    /**
     * The message is humanReadableError when present; otherwise it comes from downloadState.
     * ERROR_NOT_ENOUGH_STORAGE puts bookSizeLabel into the text. States that are still in progress
     * (NOT_STARTED, REQUESTING_DOWNLOAD_LINK, DOWNLOADING) read as an interrupted download. The
     * button is labelled retry to match the alert listener's retry branch for this state.
     */
    private fun initForDownloadStatus(state: BookDownloadViewModel.Model) {
        inProgressLayout.visibility = View.GONE
        warningLayout.visibility = View.GONE
        alertLayout.visibility = View.VISIBLE

        val modelAlert = ViewBookDownloadAlert.Model(
            coverHelper.getCoverDrawable(state.bookCover),
            state.bookTitle ?: "<missing title>",
            // TODO: assign better messages
            state.humanReadableError ?: when (state.downloadState) {
                DownloadState.ERROR_NOT_ENOUGH_STORAGE ->
                    resources.getString(R.string.book_required_more_storage_space, state.bookSizeLabel)
                DownloadState.ERROR_TARGET_TYPE_NOT_SUPPORTED ->
                    resources.getString(R.string.unsupported_book_format)
                DownloadState.ERROR_RETRIEVING_DOWNLOAD_LINK,
                DownloadState.ERROR_DOWNLOADING_FILE ->
                    resources.getString(R.string.server_comunication_issue)
                DownloadState.NOT_STARTED,
                DownloadState.REQUESTING_DOWNLOAD_LINK,
                DownloadState.DOWNLOADING ->
                    resources.getString(R.string.download_interrupted)
                else ->
                    resources.getString(R.string.unexpected_issue)
            },
            resources.getString(R.string.downloading_0),
            resources.getString(R.string.retry)
        )

        alertLayout.applyModel(modelAlert)
    }

    /**
     * Okay lets the view model go ahead on the metered network; Cancel only closes the dialog.
     */
    private fun initForMeteredNetworkConfirmation(state: BookDownloadViewModel.Model) {
        alertLayout.visibility = View.GONE
        inProgressLayout.visibility = View.GONE
        warningLayout.visibility = View.VISIBLE

        val modelWarning = ViewBookDownloadWarning.Model(
            coverHelper.getCoverDrawable(state.bookCover),
            state.bookTitle ?: "<missing title>",
            getString(R.string.metered_internet, state.bookSizeLabel)
        )

        warningLayout.applyModel(modelWarning)
    }

    /**
     * The button is labelled dismiss because the alert listener closes the dialog for any state
     * other than DOWNLOAD_STATUS.
     */
    private fun initForInternetRequiredAlert(state: BookDownloadViewModel.Model) {
        inProgressLayout.visibility = View.GONE
        warningLayout.visibility = View.GONE
        alertLayout.visibility = View.VISIBLE

        val modelAlert = ViewBookDownloadAlert.Model(
            coverHelper.getCoverDrawable(state.bookCover),
            state.bookTitle ?: "<missing title>",
            resources.getString(R.string.no_internet),
            resources.getString(R.string.downloading_0),
            resources.getString(R.string.dismiss)
        )

        alertLayout.applyModel(modelAlert)
    }

    /**
     * Same alert as the no-internet case, with the payment-required text and a dismiss button.
     */
    private fun initForUnlimitedSubscriptionAlert(state: BookDownloadViewModel.Model) {
        inProgressLayout.visibility = View.GONE
        warningLayout.visibility = View.GONE
        alertLayout.visibility = View.VISIBLE

        val modelAlert = ViewBookDownloadAlert.Model(
            coverHelper.getCoverDrawable(state.bookCover),
            state.bookTitle ?: "<missing title>",
            resources.getString(R.string.http_payment_required_error_description),
            resources.getString(R.string.downloading_0),
            resources.getString(R.string.dismiss)
        )

        alertLayout.applyModel(modelAlert)
    }

    override fun shouldWrapHeight(): Boolean {
        return false
    }

    override fun onStart() {
        super.onStart()
        // Loads the cover again after onStop released it; the views keep the same drawable.
        viewModel.stateLD.value?.let { coverHelper.getCoverDrawable(it.bookCover) }
    }

    override fun onStop() {
        // Clearing before super.onStop makes Glide call onLoadCleared, which puts the placeholder
        // back and sets loadedCoverUrl to null, so the next getCoverDrawable for the same URL
        // loads it again.
        coverHelper.clearTarget()
        super.onStop()
    }

    /**
     * Inner so it can use the fragment's requireContext, resources and coverSize.
     */
    inner class CoverHelper {

        /**
         * Lazy so Glide.with runs only on the first real cover load, after the fragment is
         * attached.
         */
        private val requestManager: RequestManager by lazy {
            Glide.with(requireContext())
        }

        val drawablePlaceholder = ColorDrawable(Color.TRANSPARENT)

        /**
         * One layer with id 0, so setDrawableByLayerId(0, …) can swap placeholder and bitmap while
         * views keep holding this same drawable.
         */
        val drawableCover: LayerDrawable = LayerDrawable(arrayOf(drawablePlaceholder)).apply {
            setId(0, 0)
        }

        /**
         * The URL most recently requested; null means no cover was requested or the request was
         * cleared.
         */
        var loadedCoverUrl: String? = null

        private var loadingTarget: CustomTarget<Bitmap>? = null

        fun getCoverDrawable(url: String?): Drawable {
            // Equal URLs skip a new request: asking twice for the same cover returns the shared
            // drawable untouched. A null URL on a fresh helper also returns here, showing the
            // transparent placeholder.
            if (loadedCoverUrl == url) {
                return drawableCover
            }

            loadedCoverUrl = url

            if (url == null) {
                // With no URL the layer goes back to the transparent placeholder.
                drawableCover.setDrawableByLayerId(0, drawablePlaceholder)
                return drawableCover
            }

            // The cover is requested as a square of coverSize on each side.
            val resUrl = GuiUtils.getFormatedImageUri(url, coverSize, coverSize)

            clearTarget()
            // Clearing the previous request resets the recorded URL through onLoadCleared, so it
            // is recorded again here.
            loadedCoverUrl = url

            // The target is kept so clearTarget can cancel this load or release its bitmap later.
            loadingTarget = requestManager.asBitmap()
                .load(resUrl)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // The new bitmap is wrapped with the fragment's resources, and the layer
                        // is invalidated so the views holding drawableCover redraw.
                        drawableCover.setDrawableByLayerId(0, BitmapDrawable(resources, resource))
                        drawableCover.invalidateSelf()
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        loadedCoverUrl = null
                        drawableCover.setDrawableByLayerId(0, drawablePlaceholder)
                        drawableCover.invalidateSelf()
                    }
                })

            return drawableCover
        }

        fun clearTarget() {
            // Does nothing before the first load; afterwards it clears the last target, again on
            // each call.
            loadingTarget?.let { requestManager.clear(it) }
        }
    }
}
