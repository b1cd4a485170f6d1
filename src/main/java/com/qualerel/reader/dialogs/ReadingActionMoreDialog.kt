/*
 * Bottom-sheet dialog for the book open in the reader, showing its cover, title, author and
 * offline state, with rows to open its details, copy it into a collection or finish it. The
 * reading view model is obtained in onCreate, and the views are looked up, styled and wired in
 * onActivityCreated, after the layout has been inflated. Each non-null value of the action-more
 * live data is cached in initializedModel and drawn onto the views. The details and finish rows
 * ignore taps until that first value has arrived, and the offline switch is only set from the
 * model, never handled here.
 */
package com.qualerel.reader.dialogs

import android.content.Intent
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.bokon.android.R
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.qualerel.finishBook.FinishBookActivity
import com.qualerel.reader.BookDetailsActivity
import com.qualerel.reader.customviews.CircleImageView
import com.qualerel.readium.ReadingViewModel
import com.qualerel.readium.ReadingViewModelFactory
import com.qualerel.shared.RoundedBottomSheetDialogFragment
import com.qualerel.shared.ViewsUtil
import com.qualerel.shared.drawable.StateDrawable
import com.qualerel.shared.drawable.StrokeDrawable
import com.qualerel.ui.MainActivity
import com.qualerel.utils.TouchDisabledSwitch
import com.qualerel.utils.gui.GuiUtils
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import org.parceler.Parcels

class ReadingActionMoreDialog : RoundedBottomSheetDialogFragment() {
    private lateinit var viewModel: ReadingViewModel
    private lateinit var bookCoverImage: CircleImageView
    private lateinit var bookTitle: TextView
    private lateinit var bookAuthor: TextView
    private lateinit var bookAvailableOfflineContent: View
    private lateinit var bookAvailableOfflineSwitch: TouchDisabledSwitch
    private lateinit var bookAvailableOfflineDownloadProgress: TextView
    private lateinit var bookAvailableOfflineTitle: TextView
    private lateinit var bookAvailableOfflineSubtitle: TextView
    private lateinit var bookViewDetailsContent: View
    private lateinit var bookViewDetailsTitle: TextView
    private lateinit var bookViewDetailsSubtitle: TextView
    private lateinit var bookAddToCollectionContent: View
    private lateinit var bookAddToCollectionTitle: TextView
    private lateinit var bookAddToCollectionSubtitle: TextView
    private lateinit var bookFinishContent: View
    private lateinit var bookFinishTitle: TextView
    private lateinit var bookFinishSubtitle: TextView
    /**
     * Last non-null model seen by the observer. It stays null until the live data first emits,
     * which keeps the details and finish clicks inert.
     */
    private var initializedModel: ReadingViewModel.ActionMoreModel? = null

    /**
     * PEEK_HEIGHT_AUTO lets the collapsed sheet take the height of its content instead of a fixed
     * size.
     */
    override fun getPeekHeight(): Int {
        return BottomSheetBehavior.PEEK_HEIGHT_AUTO;
    }

    
    @Inject
    lateinit var readingViewModelFactoryProvider: ReadingViewModelFactory.Provider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run before readingViewModelFactoryProvider is read below; reading the
        // lateinit earlier would throw.
        AndroidSupportInjection.inject(this)
        // The view model is shared with the hosting activity
        viewModel = ViewModelProvider(
            requireActivity(),
            ReadingViewModelFactory(requireActivity(), readingViewModelFactoryProvider)
        ).get(ReadingViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_reading_action_more, container, false)
    }

    /**
     * The lookups start here because requireView() only succeeds once onCreateView has returned
     * the inflated layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        bookCoverImage = requireView().findViewById(R.id.book_cover_image)
        bookTitle = requireView().findViewById(R.id.book_title)
        bookAuthor = requireView().findViewById(R.id.book_author)

        bookAvailableOfflineContent = requireView().findViewById(R.id.book_available_offline_content)
        bookAvailableOfflineSwitch = requireView().findViewById(R.id.book_available_offline_switch)
        bookAvailableOfflineDownloadProgress = requireView().findViewById(R.id.book_available_offline_download_progress)
        bookAvailableOfflineTitle = requireView().findViewById(R.id.book_available_offline_title)
        bookAvailableOfflineSubtitle = requireView().findViewById(R.id.book_available_offline_subtitle)
        bookViewDetailsContent = requireView().findViewById(R.id.book_view_details_content)
        bookViewDetailsTitle = requireView().findViewById(R.id.book_view_details_title)
        bookViewDetailsSubtitle = requireView().findViewById(R.id.book_view_details_subtitle)
        bookAddToCollectionContent = requireView().findViewById(R.id.book_add_to_collection_content)
        bookAddToCollectionTitle = requireView().findViewById(R.id.book_add_to_collection_title)
        bookAddToCollectionSubtitle = requireView().findViewById(R.id.book_add_to_collection_subtitle)
        bookFinishContent = requireView().findViewById(R.id.book_finish_content)
        bookFinishTitle = requireView().findViewById(R.id.book_finish_content_title)
        bookFinishSubtitle = requireView().findViewById(R.id.book_finish_content_subtitle)

        val resources = requireContext().resources
        val separatorHeight = resources.getDimension(R.dimen.reading_action_more_separator_height)
        val separatorPaddingSides = resources.getDimension(R.dimen.reading_action_more_separator_padding_sides)
        val separatorColor = ContextCompat.getColor(requireContext(),R.color.reading_action_more_separator_color)
        val selectorColor = ContextCompat.getColor(requireContext(),R.color.reading_action_more_selector_color)
        // A single StrokeDrawable instance serves as the row separator and is reused on all four
        // rows, alone or as the bottom layer.
        val separatorDrawable = StrokeDrawable().apply {
            // Only the second of the four stroke widths is non-zero; toInt() truncates the
            // dimension to whole pixels.
            setStrokeWidths(0, separatorHeight.toInt(), 0, 0)
            setStrokeColor(separatorColor)
            setPadding(separatorPaddingSides.toInt(), 0, separatorPaddingSides.toInt(), 0)
        }
        // Thumb colours come first, then track colours, each in the order checked, unchecked,
        // disabled.
        ViewsUtil.setSwitchColors(
            bookAvailableOfflineSwitch,
            ContextCompat.getColor(requireContext(),R.color.switch_thumb_checked),
            ContextCompat.getColor(requireContext(),R.color.switch_thumb_unchecked),
            ContextCompat.getColor(requireContext(),R.color.switch_thumb_disabled),
            ContextCompat.getColor(requireContext(),R.color.switch_track_checked),
            ContextCompat.getColor(requireContext(),R.color.switch_track_unchecked),
            ContextCompat.getColor(requireContext(),R.color.switch_track_disabled))

        // The offline row gets only the separator because no click listener is set on it. The
        // three clickable rows stack a StateDrawable over the separator for touch feedback.
        bookAvailableOfflineContent.background = separatorDrawable
        bookViewDetailsContent.background = LayerDrawable(arrayOf(separatorDrawable, StateDrawable.getDrawable(selectorColor)))
        bookAddToCollectionContent.background = LayerDrawable(arrayOf(separatorDrawable, StateDrawable.getDrawable(selectorColor)))
        bookFinishContent.background = LayerDrawable(arrayOf(separatorDrawable, StateDrawable.getDrawable(selectorColor)))

        // Sends the cached model's product id and resource URI to the details screen. A tap that
        // comes before the first emission does nothing.
        bookViewDetailsContent.setOnClickListener {
            val actionMoreModel = initializedModel
            if (actionMoreModel != null) {
                val intent = Intent(requireContext(), BookDetailsActivity::class.java)
                intent.putExtra("OpenRequestType", "Others")
                intent.putExtra("ProductId", actionMoreModel.productId)
                intent.putExtra("CatName", "")
                intent.putExtra("ResourceUri", actionMoreModel.resourceUri)
                requireContext().startActivity(intent)
            }
        }

        // The book is looked up in MainActivity.libraryBooks by the view model's product id and
        // passed to the copy-books dialog under KEY_BOOK, wrapped with Parceler. The !! throws if
        // that map has no entry for the id.
        bookAddToCollectionContent.setOnClickListener {
            val navController = findNavController()
            val bundle = Bundle()
            bundle.putParcelable("KEY_BOOK", Parcels.wrap(MainActivity.libraryBooks[viewModel.libraryBook.productId]!!))
            navController.navigate(R.id.action_readingActionMoreDialog_to_copyBooksDialog, bundle)
        }

        // Starts the finish screen and then finishes the host activity, so the reader does not
        // remain behind it. The check is on initializedModel, but the product id is taken from
        // viewModel.libraryBook.
        bookFinishContent.setOnClickListener {
            if (initializedModel != null) {
                val activity: FragmentActivity = requireActivity()
                activity.startActivity(FinishBookActivity.newInstance(activity, viewModel.libraryBook.productId))
                activity.finish()
            }
        }

        // The cover size in pixels, truncated to Int and passed to GuiUtils.getFormatedImageUri to
        // build the cover URI.
        val imageWidth = resources.getDimension(R.dimen.reading_action_more_book_cover_image_width)
        val imageHeight = resources.getDimension(R.dimen.reading_action_more_book_cover_image_height)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so no
        // write reaches stale views. A null emission leaves the shown content unchanged.
        viewModel.getActionMoreLD().observe(viewLifecycleOwner, Observer {
            if (it != null) {
                initializedModel = it

                bookTitle.text = it.title
                bookAuthor.text = it.author
                bookAvailableOfflineSwitch.isChecked = it.isDownloaded
                // Snaps the switch to its new position without running the toggle animation, since
                // the value is set in code rather than by the user.
                bookAvailableOfflineSwitch.jumpDrawablesToCurrentState()

                val uri = GuiUtils.getFormatedImageUri(it.imageUrl, imageWidth.toInt(), imageHeight.toInt())
                // The placeholder and the error image use the same colour, so a failed load looks
                // the same as one still pending.
                requireContext().run {
                    Glide.with(this)
                            .load(uri)
                            .placeholder(R.color.reading_action_more_book_cover_image_placeholder)
                            .error(R.color.reading_action_more_book_cover_image_placeholder)
                            .into(bookCoverImage)
                }
            }
        })
    }
}
