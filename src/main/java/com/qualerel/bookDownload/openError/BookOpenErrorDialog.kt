/*
 * Shows a bottom-pinned dialog explaining why a library item's book could not be opened, with its
 * cover, name and a message for the error type. Callers use the companion show functions, which
 * store the item id and the ErrorType name in the fragment arguments. onActivityCreated reads both
 * back, passes the id to BookOpenErrorViewModel, and fills ViewBookDownloadAlert from each
 * non-null state the view model emits. CoverHelper loads covers with Glide into a single
 * LayerDrawable and swaps its layer when the bitmap arrives. onStop clears the Glide target, and
 * onStart asks for the cover again.
 */
package com.qualerel.bookDownload.openError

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

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bokon.android.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.qualerel.bookDownload.ViewBookDownloadAlert
import com.qualerel.data.BookOpeningSetting
import com.qualerel.shared.BottomPinnedFullWidthDialogFragment
import com.qualerel.utils.gui.GuiUtils

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

/**
 * Bottom dialog that tells the user why a book couldn't be opened
 */
class BookOpenErrorDialog : BottomPinnedFullWidthDialogFragment() {

    @Inject lateinit var viewModelProvider: ViewModelProvider.Factory
    lateinit var viewModel: BookOpenErrorViewModel

    lateinit var alertLayout: ViewBookDownloadAlert
    /**
     * Pixel side used for both the width and the height of the requested cover image.
     */
    val coverSize: Int by lazy { requireContext().resources.getDimensionPixelSize(R.dimen.fragment_book_open_error__cover_side) }

    private val coverHelper = CoverHelper()

    // <editor-fold defaultstate="collapsed" desc="Fragment entry">

    /** Builds the dialog arguments and shows the dialog */
    companion object {
        private const val TAG = "BookOpenErrorDialog"
        private const val KEY_LIBRARY_ITEM_ID = "libraryItemId"
        private const val KEY_OPEN_ERROR = "openError"
        fun getLibraryItemId(args: Bundle) = args.getLong(KEY_LIBRARY_ITEM_ID)
        // Throws if the argument is missing or is not an ErrorType name; both show functions
        // always store a valid name.
        fun getOpenError(args: Bundle) = ErrorType.valueOf(args.getString(KEY_OPEN_ERROR)!!)

        @JvmStatic
        fun showAudioBookNotSavedForOffline(fm: FragmentManager, libraryItemId: Long) {
            BookOpenErrorDialog().apply {
                arguments = Bundle().apply {
                    putLong(KEY_LIBRARY_ITEM_ID, libraryItemId)
                    putString(KEY_OPEN_ERROR, ErrorType.AUDIO_BOOK_NOT_DOWNLOADED.name)
                }
            }.show(fm, TAG)
        }

        @JvmStatic
        fun show(fm: FragmentManager, libraryItemId: Long, error: BookOpeningSetting) {
            // Only two settings get their own message; every other BookOpeningSetting is shown as
            // OTHER.
            val errorType = when (error) {
                BookOpeningSetting.UNSUPPORTED_TYPE -> ErrorType.UNSUPPORTED_TYPE
                BookOpeningSetting.REQUIRES_UNLIMITED -> ErrorType.REQUIRES_UNLIMITED
                else -> ErrorType.OTHER
            }
            BookOpenErrorDialog().apply {
                arguments = Bundle().apply {
                    putLong(KEY_LIBRARY_ITEM_ID, libraryItemId)
                    putString(KEY_OPEN_ERROR, errorType.name)
                }
            }.show(fm, TAG)
        }
    }

    enum class ErrorType {
        UNSUPPORTED_TYPE,
        REQUIRES_UNLIMITED,
        AUDIO_BOOK_NOT_DOWNLOADED,
        OTHER
    }

    override fun shouldWrapHeight() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before onActivityCreated reads viewModelProvider, or the lateinit access
        // throws.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_book_open_error, container, /* attachToRoot */ false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to this fragment, so it survives configuration changes along
        // with the dialog.
        viewModel = ViewModelProvider(this, viewModelProvider).get(BookOpenErrorViewModel::class.java)
        viewModel.setLibraryItemId(getLibraryItemId(requireArguments()))

        alertLayout = requireView().findViewById(R.id.alert_layout)
        alertLayout.setButtonOkayListener { dismiss() }
        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed. Each emission
        // rebuilds the model but passes the same LayerDrawable, so an unchanged uri starts no new
        // load.
        viewModel.stateLD.observe(viewLifecycleOwner, Observer { item ->
            if (item != null) alertLayout.applyModel(ViewBookDownloadAlert.Model(
                cover = coverHelper.getCoverDrawable(item.imageResourceUri),
                title = item.name,
                message = when(getOpenError(requireArguments())) {
                    ErrorType.UNSUPPORTED_TYPE -> resources.getString(R.string.unsupported_book_format)
                    ErrorType.REQUIRES_UNLIMITED -> resources.getString(R.string.http_payment_required_error_description)
                    ErrorType.OTHER -> resources.getString(R.string.unexpected_issue)
                    ErrorType.AUDIO_BOOK_NOT_DOWNLOADED -> resources.getString(R.string.not_saved_for_offline)
                    else -> resources.getString(R.string.unexpected_issue)
                },
                progressText = resources.getString(R.string.downloading_0),
                btnOkayText = resources.getString(R.string.dismiss)))
        })
    }

    override fun onStart() {
        super.onStart()
        // Loads the cover again after onStop released it; the view keeps the same drawable.
        viewModel.stateLD.value?.let { coverHelper.getCoverDrawable(it.imageResourceUri) }
    }

    override fun onStop() {
        // Clearing fires onLoadCleared, which restores the placeholder and forgets the URL, so
        // onStart loads the cover again.
        coverHelper.clearTarget()
        super.onStop()
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Glide">

    /** Keeps the cover in a single [LayerDrawable] and remembers the URL it was loaded from,
     *  so the same cover isn't loaded again. */
    inner class CoverHelper {
        /**
         * Target of the latest request; it is cleared before a new load so an older bitmap cannot
         * replace a newer cover.
         */
        private var loadingTarget: CustomTarget<Bitmap>? = null
        val drawablePlaceholder = ColorDrawable(Color.TRANSPARENT)
        /**
         * Lazy because requireContext only works once the fragment is attached.
         */
        private val requestManager  by lazy { Glide.with(requireContext()) }

        /**
         * Gives layer index 0 the id 0, which setDrawableByLayerId(0, …) uses to swap the cover.
         */
        val drawableCover: LayerDrawable = LayerDrawable(arrayOf(drawablePlaceholder)).apply { setId(0, 0) }
        /**
         * Holds the raw uri, not the size-formatted one, and is compared against the next request.
         */
        var loadedCoverUrl: String? = null

        fun clearTarget() { loadingTarget?.let(requestManager::clear) }
        fun getCoverDrawable(imageResourceUri: String?): Drawable {
            // For example, calling twice with "a" starts one Glide request. A first call with null
            // returns here with the placeholder, because loadedCoverUrl starts as null.
            if (loadedCoverUrl == imageResourceUri) return drawableCover
            loadedCoverUrl = imageResourceUri

            if (imageResourceUri == null) drawableCover.setDrawableByLayerId(0, drawablePlaceholder)
            else {
                val coverUrl = GuiUtils.getFormatedImageUri(imageResourceUri, coverSize, coverSize)
                loadingTarget?.let(requestManager::clear)
                loadingTarget = requestManager.asBitmap().load(coverUrl)
                    .into(object : CustomTarget<Bitmap>() {
                        // Resetting loadedCoverUrl lets the next call with the same uri start a
                        // new load.
                        override fun onLoadCleared(placeholder: Drawable?) {
                            loadedCoverUrl = null
                            drawableCover.setDrawableByLayerId(0, drawablePlaceholder)
                            drawableCover.invalidateSelf()
                        }
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            // The layer is replaced in place, so invalidateSelf makes views
                            // showing drawableCover redraw.
                            drawableCover.setDrawableByLayerId(0, BitmapDrawable(resources, resource))
                            drawableCover.invalidateSelf()
                        }
                    })
            }
            return drawableCover
        }
    }

    // </editor-fold>
}
