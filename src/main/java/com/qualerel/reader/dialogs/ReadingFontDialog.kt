/*
 * A bottom sheet lists reading fonts and applies the one the user picks. onCreate injects
 * dependencies and gets the activity-scoped ReadingViewModel, so this sheet shares it with other
 * fragments of the same activity. onActivityCreated relies on that view model: it builds the
 * adapter, attaches it to the RecyclerView and observes the view model's font picker LiveData to
 * fill the adapter. A click turns the item's fontIndex into a UserSettings font family value,
 * hands it to the view model and closes the sheet.
 */
package com.qualerel.reader.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bokon.android.R
import com.qualerel.readium.ReadingViewModel
import com.qualerel.readium.ReadingViewModelFactory
import com.qualerel.readiumreader.UserSettings
import com.qualerel.shared.RoundedBottomSheetDialogFragment
import com.qualerel.shared.drawable.ShadowLineDrawable
import com.qualerel.utils.recyclerView.adapter.MainAdapter
import com.qualerel.utils.recyclerView.adapter.ReadingFont
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Dialog for font picker.
 */
class ReadingFontDialog : RoundedBottomSheetDialogFragment() {
    companion object {
        private const val SHADOW_LINE_GONE_ALPHA = 0
        private const val SHADOW_LINE_VISIBLE_ALPHA = 40
    }

    @Inject
    lateinit var readingViewModelFactoryProvider: ReadingViewModelFactory.Provider
    private lateinit var viewModel: ReadingViewModel

    private lateinit var adapter: MainAdapter
    private lateinit var list: RecyclerView
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var fonts: Array<String>
    private lateinit var scrolledDownIndicatorDrawable: ShadowLineDrawable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before the factory is built, because reading the lateinit
        // readingViewModelFactoryProvider earlier throws UninitializedPropertyAccessException.
        AndroidSupportInjection.inject(this)
        // Scoping the provider to requireActivity() returns the same ReadingViewModel instance
        // that other fragments of this activity get, so a font request made here reaches them.
        viewModel = ViewModelProvider(
            requireActivity(),
            ReadingViewModelFactory(
                requireActivity(),
                readingViewModelFactoryProvider
            )
        ).get(ReadingViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.dialog_reading_font, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val lifecycle = viewLifecycleOwner.lifecycle
        // The adapter receives the view's lifecycle rather than the fragment's own.
        adapter = MainAdapter(
            lifecycle = lifecycle,
            readingFontListener = object : MainAdapter.ReadingFontListener {
                override fun onItemClicked(
                    position: Int,
                    model: ReadingFont
                ) {
                    // fontIndex indexes FONT_FAMILY_VALUES directly, so an index outside that
                    // array throws ArrayIndexOutOfBoundsException.
                    val font = UserSettings.FONT_FAMILY_VALUES[model.fontIndex]
                    viewModel.onFontFamilyChangeRequested(font)
                    dismiss()
                }
            }
        )
        list = requireView().findViewById(R.id.recycler)
        layoutManager = LinearLayoutManager(requireContext())
        list.layoutManager = layoutManager
        list.adapter = adapter
        setupTopShadow()

        fonts = requireContext().resources.getStringArray(R.array.font_list)

        // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed. A
        // null emission is skipped, so the adapter keeps its previous items.
        viewModel.getFontPickerLD().observe(viewLifecycleOwner,
            Observer { items ->
                if (items != null) {
                    adapter.items = items
                }
            })
    }

    private fun setupTopShadow() {
        val density = resources.displayMetrics.density
        scrolledDownIndicatorDrawable = ShadowLineDrawable().apply {
            // Six dp converted to pixels and truncated by toInt: at density 2.0 this gives 12 px,
            // and at 1.75 it gives 10.5, which becomes 10.
            setShadowHeight((6 * density).toInt())
            setShadowTopNotBottom(true)
            alpha = SHADOW_LINE_VISIBLE_ALPHA
        }
    }

    /**
     * The peek height comes from a dimension resource already converted to whole pixels.
     */
    override fun getPeekHeight(): Int {
        val resources = requireContext().resources
        return resources.getDimensionPixelSize(R.dimen.reading_theme_font_picker_reveal_height)
    }
}
