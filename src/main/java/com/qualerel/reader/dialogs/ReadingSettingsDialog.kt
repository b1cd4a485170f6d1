/*
 * Shows and edits a book's reading settings in a bottom-sheet dialog: theme, font size, font,
 * brightness, text alignment, page margins, line height, word and letter spacing, and scroll mode.
 * The settings live in a ReadingViewModel scoped to the host activity. onCreate injects
 * dependencies and gets that view model, and onActivityCreated observes its theming-settings
 * LiveData. The first non-null emission binds the views with ButterKnife and builds their
 * drawables through setupView; every non-null emission then stores the config and redraws the
 * widgets through updateCurrentSettings. Taps, the brightness seek bar and the scroll switch never
 * change widgets themselves: they send requests to the view model, and the new values come back
 * through the same observer.
 */
package com.qualerel.reader.dialogs

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.bokon.android.R
import com.qualerel.reader.reader.reader.BookViewConfig
import com.qualerel.reader.reader.reader.ui.theme.READING_MODES
import com.qualerel.readium.ReadingViewModel
import com.qualerel.readium.ReadingViewModelFactory
import com.qualerel.readiumreader.LayoutType
import com.qualerel.readiumreader.UserSettings
import com.qualerel.shared.RoundedBottomSheetDialogFragment
import com.qualerel.shared.drawable.CircleDrawable
import com.qualerel.shared.drawable.StateDrawable
import com.qualerel.shared.drawable.StrokeDrawable
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import timber.log.Timber

class ReadingSettingsDialog : RoundedBottomSheetDialogFragment() {

    companion object {
        private const val KEY_CONFIG: String = "config"

        /**
         * Takes no arguments, because the dialog reads all of its state from the activity-scoped
         * view model rather than from fragment arguments.
         */
        @JvmStatic
        fun newInstance(): ReadingSettingsDialog = ReadingSettingsDialog()
    }

    /**
     * Set by AndroidSupportInjection in onCreate, which must run before the factory below reads
     * this provider.
     */
    @Inject
    lateinit var readingViewModelFactoryProvider: ReadingViewModelFactory.Provider

    /**
     * Obtained with the activity as owner, so any other component that asks the same activity for
     * ReadingViewModel gets this same instance and sees the same settings.
     */
    private lateinit var viewModel: ReadingViewModel
    /**
     * Assigned only inside the LiveData observer, and every init and select helper reads it, so
     * updateCurrentSettings throws if it runs before the first non-null emission.
     */
    private lateinit var bookViewConfig: BookViewConfig
    /**
     * Both colours are replaced with resource colours in setupView; these defaults only matter
     * until it runs.
     */
    private var colorCircleStroke: Int = 0xFFCCCCCC.toInt()
    /**
     * Stroke colour that marks the active alignment button; initTextAlign swaps it in.
     */
    private var colorCircleStrokeSelected: Int = 0xFFFF00FF.toInt()
    /**
     * Non-null exactly while views are bound, so it also tells the observer whether setupView has
     * already run for the current view.
     */
    private var unbinder: Unbinder? = null

    @BindView(R.id.image_theme_day) lateinit var dayTheme: ImageView
    @BindView(R.id.image_theme_sepia) lateinit var sepiaTheme: ImageView
    @BindView(R.id.image_theme_night) lateinit var nightTheme: ImageView
    @BindView(R.id.font_size_plus) lateinit var fontSizePlus: ImageView
    @BindView(R.id.font_size_minus) lateinit var fontSizeMinus: ImageView
    @BindView(R.id.seek_bar_brightness) lateinit var seekbarBrightness: SeekBar
    @BindView(R.id.text_align_justify) lateinit var textAlignJustify: ImageView
    @BindView(R.id.text_align_left) lateinit var textAlignLeft: ImageView

    @BindView(R.id.page_margin_plus) lateinit var pageMarginPlus: ImageView
    @BindView(R.id.page_margin_minus) lateinit var pageMarginMinus: ImageView
    @BindView(R.id.page_margin_value) lateinit var pageMarginValue: TextView

    @BindView(R.id.line_height_plus) lateinit var lineHeightPlus: ImageView
    @BindView(R.id.line_height_minus) lateinit var lineHeightMinus: ImageView
    @BindView(R.id.line_height_value) lateinit var lineHeightValue: TextView

    @BindView(R.id.word_spacing_plus) lateinit var wordSpacingPlus: ImageView
    @BindView(R.id.word_spacing_minus) lateinit var wordSpacingMinus: ImageView
    @BindView(R.id.word_spacing_value) lateinit var wordSpacingValue: TextView

    @BindView(R.id.letter_spacing_plus) lateinit var letterSpacingPlus: ImageView
    @BindView(R.id.letter_spacing_minus) lateinit var letterSpacingMinus: ImageView
    @BindView(R.id.letter_spacing_value) lateinit var letterSpacingValue: TextView

    @BindView(R.id.scroll_mode_container)
    lateinit var scrollModeContainer: View
    @BindView(R.id.scroll_mode_switch)
    lateinit var scrollModeSwitch: SwitchCompat

    @BindView(R.id.font_value)
    lateinit var fontValue: TextView

    @BindView(R.id.font_size_value)
    lateinit var fontSizeValue: TextView

    @BindView(R.id.font_container) lateinit var fontContainer: View

    /**
     * The two alignment buttons get their own circles, unlike the shared circle behind the plus
     * and minus buttons, so initTextAlign can recolour one ring without touching the other.
     */
    private lateinit var drawableCircleAlignLeft: CircleDrawable
    private lateinit var drawableCircleAlignJustify: CircleDrawable

    /**
     * Ignores the button and the checked state and only asks the view model to toggle; the switch
     * then shows the new value when initScrollMode runs. It is kept in a field so initScrollMode
     * can detach it and reattach the same instance.
     */
    private val scrollModeChangedListener = CompoundButton.OnCheckedChangeListener { _, _ ->
        // callback will refresh setting
        viewModel.onScrollModeToggleRequested()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // dagger injection
        AndroidSupportInjection.inject(this)

        // shared VM holds the data
        this.viewModel = ViewModelProvider(requireActivity(), ReadingViewModelFactory(requireActivity(), readingViewModelFactoryProvider)).get(ReadingViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_reading_settings, container, false)
    }

    /**
     * The observer is bound to viewLifecycleOwner, so it stops delivering after onDestroyView and
     * is registered again if a new view is created.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isCancelable = true

        viewModel.getActionThemingSettingsLD().observe(viewLifecycleOwner, Observer { itemList ->
            if (itemList == null) return@Observer
            bookViewConfig = itemList.viewConfig

            // Binding waits for the first data because setupView needs the layout type, and it
            // runs once per view because onDestroyView clears unbinder.
            if (unbinder == null) {
                // Turns on ButterKnife's debug logging for the bind call that follows.
                ButterKnife.setDebug(true)
                unbinder = ButterKnife.bind(this, requireView())
                setupView(itemList.type)
            }

            // Runs on every emission, including the first, so widgets always show the latest
            // config.
            updateCurrentSettings()
        })
    }

    override fun getPeekHeight(): Int = requireContext().resources.getDimensionPixelSize(R.dimen.reading_overlay_dialog_reveal_height)

    /**
     * Unbinding releases the bound views. Clearing unbinder makes the observer bind again and call
     * setupView if the view is recreated.
     */
    override fun onDestroyView() {
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }

    /**
     * Public, but it needs bound views and a stored bookViewConfig. Each helper redraws one group
     * of widgets from bookViewConfig, and none of them depends on another.
     */
    fun updateCurrentSettings() {
        // update the seek bar and visuals based on current settings
        selectCurrentTheme()
        initFontSize()
        initFont()
        setCurrentBrightness()
        initTextAlign()
        initPageMargins()
        initLineHeight()
        initWordSpacing()
        initLetterSpacing()
        initScrollMode()
    }

    /**
     * Theme changed

     */
    @OnClick(R.id.image_theme_day)
    internal fun onDayThemeClicked() = viewModel.onThemeChangeRequested(READING_MODES.DayMode)

    /**
     * Theme changed

     */
    @OnClick(R.id.image_theme_sepia)
    internal fun onSepiaThemeClicked() = viewModel.onThemeChangeRequested(READING_MODES.SepiaMode)

    /**
     * Theme changed

     */
    @OnClick(R.id.image_theme_night)
    internal fun onNightThemeClicked() = viewModel.onThemeChangeRequested(READING_MODES.NightMode)

    /**
     * Font size changed
     */
    @OnClick(R.id.font_size_plus)
    internal fun onFontSizePlusClicked() {
        // true comes from the plus button and false from the minus button. The view model computes
        // the new size, which returns through the observer.
        viewModel.onFontSizeChangeRequested(true)
    }

    /**
     * Font size changed
     */
    @OnClick(R.id.font_size_minus)
    internal fun onFontSizeMinusClicked() {
        viewModel.onFontSizeChangeRequested(false)
    }

    /**
     * Opens the font selection
     */
    @OnClick(R.id.font_container)
    internal fun onFontContainerClicked() {
        // Uses a navigation action, so this dialog must be shown from a navigation graph that
        // defines that action.
        val navController = findNavController()
        navController.navigate(R.id.action_readingSettingsDialog_to_readingFontDialog)
    }

    @OnClick(R.id.text_align_justify)
    internal fun onTextAlignJustifyClicked() {
        // true stands for justified and false for left; initTextAlign reads these back as
        // "justify" and "start".
        viewModel.onTextAlignChangeRequested(true)
    }

    @OnClick(R.id.text_align_left)
    internal fun onTextAlignLeftClicked() {
        viewModel.onTextAlignChangeRequested(false)
    }

    /**
     * The margin, line height, word spacing and letter spacing handlers below use the same
     * convention: true for plus, false for minus.
     */
    @OnClick(R.id.page_margin_plus)
    internal fun onPageMarginPlusClicked() = viewModel.onPageMarginChangeRequested(true)

    @OnClick(R.id.page_margin_minus)
    internal fun onPageMarginMinusClicked() = viewModel.onPageMarginChangeRequested(false)

    @OnClick(R.id.line_height_plus)
    internal fun onLineHeightPlusClicked() = viewModel.onLineHeightChangeRequested(true)

    @OnClick(R.id.line_height_minus)
    internal fun onLineHeightMinusClicked() = viewModel.onLineHeightChangeRequested(false)

    @OnClick(R.id.word_spacing_plus)
    internal fun onWordSpacingPlusClicked() = viewModel.onWordSpacingChangeRequested(true)

    @OnClick(R.id.word_spacing_minus)
    internal fun onWordSpacingMinusClicked() = viewModel.onWordSpacingChangeRequested(false)

    @OnClick(R.id.letter_spacing_plus)
    internal fun onLetterSpacingPlusClicked() = viewModel.onLetterSpacingChangeRequested(true)

    @OnClick(R.id.letter_spacing_minus)
    internal fun onLetterSpacingMinusClicked() = viewModel.onLetterSpacingChangeRequested(false)

    /**
     * Tapping the whole row calls the listener directly with a null button; the listener ignores
     * its arguments, so this toggles the same way the switch does.
     */
    @OnClick(R.id.scroll_mode_container)
    internal fun onScrollModeClicked() = scrollModeChangedListener.onCheckedChanged(null, true)


    /**
     * Builds all backgrounds and button images once per bound view. For FIXED layouts it also
     * hides every control except brightness and scroll mode.
     */
    private fun setupView(type: LayoutType) {
        // update drawables
        val resources = resources
        val displayMetrics = resources.displayMetrics
        val density = displayMetrics.density

        // Replaces the field defaults, and the drawables built below read these values.
        colorCircleStroke = ContextCompat.getColor(requireContext(), R.color.warm_gray)
        colorCircleStrokeSelected = ContextCompat.getColor(requireContext(), R.color.audio_icons_bg_activated)

        val separatorHeight = resources.getDimensionPixelSize(R.dimen.config_reading_theme_item_separator_height)
        val separatorPadding = resources.getDimensionPixelSize(R.dimen.config_reading_theme_item_separator_padding_side)
        // Only the last of the four stroke widths is non-zero, so this draws a single separator
        // edge, inset by separatorPadding at both sides.
        val drawable = StrokeDrawable()
        drawable.setStrokeColor(ContextCompat.getColor(requireContext(), R.color.config_reading_theme_item_separator_color))
        drawable.setStrokeWidths(0, 0, 0, separatorHeight)
        drawable.setPadding(separatorPadding, 0, separatorPadding, 0)

        // One drawable instance is shared by all seven containers, so any change to it shows on
        // each of them.
        requireView().findViewById<View>(R.id.brightness_container).background = drawable
        requireView().findViewById<View>(R.id.theme_container).background = drawable
        requireView().findViewById<View>(R.id.font_size_container).background = drawable
        requireView().findViewById<View>(R.id.text_align_container).background = drawable
        requireView().findViewById<View>(R.id.page_margin_container).background = drawable
        requireView().findViewById<View>(R.id.line_height_container).background = drawable
        requireView().findViewById<View>(R.id.word_spacing_container).background = drawable

        // The font row stacks the separator under a state drawable built from white and the stroke
        // colour; the scroll-mode row gets only the state drawable, with no separator.
        var arrayDrawables: Array<Drawable> = arrayOf(drawable, StateDrawable.getDrawable(Color.WHITE, colorCircleStroke))
        fontContainer.background = LayerDrawable(arrayDrawables)
        arrayDrawables = arrayOf(StateDrawable.getDrawable(Color.WHITE, colorCircleStroke))
        scrollModeContainer.background = LayerDrawable(arrayDrawables)

        setupBrightnessSeekBar()

        // create button layer drawables
        // neutral circle used as background for the plus/minus drawables
        val circleDrawable = CircleDrawable()
        // Truncating density gives the stroke width in pixels; for example, density 2.75 becomes 2
        // px.
        circleDrawable.setStrokeStyle(density.toInt(), colorCircleStroke)
        circleDrawable.disableFill()

        drawableCircleAlignLeft = CircleDrawable()
        drawableCircleAlignLeft.setStrokeStyle(density.toInt(), colorCircleStroke)
        drawableCircleAlignLeft.disableFill()

        drawableCircleAlignJustify = CircleDrawable()
        drawableCircleAlignJustify.setStrokeStyle(density.toInt(), colorCircleStroke)
        drawableCircleAlignJustify.disableFill()

        val drawableIcPlus = ContextCompat.getDrawable(requireContext(), R.drawable.ic_add_black_24)!!
        // mutate gives this drawable its own state, so the tint does not spread to other uses of
        // the same resource. Each tinted icon is then reused in several LayerDrawables below.
        drawableIcPlus.mutate()
        drawableIcPlus.setTint(colorCircleStroke)
        val drawableIcMinus = ContextCompat.getDrawable(requireContext(), R.drawable.ic_remove_black_24)!!
        drawableIcMinus.mutate()
        drawableIcMinus.setTint(colorCircleStroke)
        val drawableIcAlignLeft = ContextCompat.getDrawable(requireContext(), R.drawable.ic_align_left_24)!!
        drawableIcAlignLeft.mutate()
        drawableIcAlignLeft.setTint(colorCircleStroke)
        val drawableIcAlignJustify = ContextCompat.getDrawable(requireContext(), R.drawable.ic_align_justify_24)!!
        drawableIcAlignJustify.mutate()
        drawableIcAlignJustify.setTint(colorCircleStroke)

        arrayDrawables = arrayOf(circleDrawable, drawableIcPlus)
        val drawableFontSizePlus = LayerDrawable(arrayDrawables)
        // Insets layer 1, the icon, inside the circle by 5 dp; at density 3.0 this is 15 px on
        // each side.
        var padding = (5 * density).toInt()
        drawableFontSizePlus.setLayerInset(1, padding, padding, padding, padding)
        fontSizePlus.setImageDrawable(drawableFontSizePlus)
        arrayDrawables = arrayOf(circleDrawable, drawableIcMinus)
        val drawableFontSizeMinus = LayerDrawable(arrayDrawables)
        drawableFontSizeMinus.setLayerInset(1, padding, padding, padding, padding)
        fontSizeMinus.setImageDrawable(drawableFontSizeMinus)

        arrayDrawables = arrayOf(drawableCircleAlignJustify, drawableIcAlignJustify)
        val drawableTextAlignJustify = LayerDrawable(arrayDrawables)
        // Alignment icons sit deeper inside their circles; at density 2.0 the 10 dp inset is 20
        // px.
        padding = (10 * density).toInt()
        drawableTextAlignJustify.setLayerInset(1, padding, padding, padding, padding)
        textAlignJustify.setImageDrawable(drawableTextAlignJustify)
        arrayDrawables = arrayOf(drawableCircleAlignLeft, drawableIcAlignLeft)
        val drawableTextAlignLeft = LayerDrawable(arrayDrawables)
        drawableTextAlignLeft.setLayerInset(1, padding, padding, padding, padding)
        textAlignLeft.setImageDrawable(drawableTextAlignLeft)

        // Goes back to the 5 dp inset for the remaining plus and minus buttons.
        padding = (5 * density).toInt()
        arrayDrawables = arrayOf(circleDrawable, drawableIcPlus)
        val drawablePageMarginPlus = LayerDrawable(arrayDrawables)
        drawablePageMarginPlus.setLayerInset(1, padding, padding, padding, padding)
        pageMarginPlus.setImageDrawable(drawablePageMarginPlus)
        arrayDrawables = arrayOf(circleDrawable, drawableIcMinus)
        val drawablePageMarginMinus = LayerDrawable(arrayDrawables)
        drawablePageMarginMinus.setLayerInset(1, padding, padding, padding, padding)
        pageMarginMinus.setImageDrawable(drawablePageMarginMinus)

        arrayDrawables = arrayOf(circleDrawable, drawableIcPlus)
        val drawableLineHeightPlus = LayerDrawable(arrayDrawables)
        drawableLineHeightPlus.setLayerInset(1, padding, padding, padding, padding)
        lineHeightPlus.setImageDrawable(drawableLineHeightPlus)
        arrayDrawables = arrayOf(circleDrawable, drawableIcMinus)
        val drawableLineHeightMinus = LayerDrawable(arrayDrawables)
        drawableLineHeightMinus.setLayerInset(1, padding, padding, padding, padding)
        lineHeightMinus.setImageDrawable(drawableLineHeightMinus)

        arrayDrawables = arrayOf(circleDrawable, drawableIcPlus)
        val drawableWordSpacingPlus = LayerDrawable(arrayDrawables)
        drawableWordSpacingPlus.setLayerInset(1, padding, padding, padding, padding)
        wordSpacingPlus.setImageDrawable(drawableWordSpacingPlus)
        arrayDrawables = arrayOf(circleDrawable, drawableIcMinus)
        val drawableWordSpacingMinus = LayerDrawable(arrayDrawables)
        drawableWordSpacingMinus.setLayerInset(1, padding, padding, padding, padding)
        wordSpacingMinus.setImageDrawable(drawableWordSpacingMinus)

        arrayDrawables = arrayOf(circleDrawable, drawableIcPlus)
        val drawableLetterSpacingPlus = LayerDrawable(arrayDrawables)
        drawableLetterSpacingPlus.setLayerInset(1, padding, padding, padding, padding)
        letterSpacingPlus.setImageDrawable(drawableLetterSpacingPlus)
        arrayDrawables = arrayOf(circleDrawable, drawableIcMinus)
        val drawableLetterSpacingMinus = LayerDrawable(arrayDrawables)
        drawableLetterSpacingMinus.setLayerInset(1, padding, padding, padding, padding)
        letterSpacingMinus.setImageDrawable(drawableLetterSpacingMinus)

        // For fixed layouts, every theme, font, alignment and spacing control and its label is
        // hidden. Brightness and scroll mode stay visible.
        if (LayoutType.FIXED == type) {
            requireView().findViewById<View>(R.id.theme_container).visibility = View.GONE
            requireView().findViewById<View>(R.id.theme_label).visibility = View.GONE
            requireView().findViewById<View>(R.id.image_theme_night).visibility = View.GONE
            requireView().findViewById<View>(R.id.image_theme_sepia).visibility = View.GONE
            requireView().findViewById<View>(R.id.image_theme_day).visibility = View.GONE
            requireView().findViewById<View>(R.id.font_size_container).visibility = View.GONE
            requireView().findViewById<View>(R.id.font_size_label).visibility = View.GONE
            requireView().findViewById<View>(R.id.font_size_value).visibility = View.GONE
            requireView().findViewById<View>(R.id.font_size_minus).visibility = View.GONE
            requireView().findViewById<View>(R.id.font_size_plus).visibility = View.GONE
            requireView().findViewById<View>(R.id.font_container).visibility = View.GONE
            requireView().findViewById<View>(R.id.font_label).visibility = View.GONE
            requireView().findViewById<View>(R.id.font_value).visibility = View.GONE
            requireView().findViewById<View>(R.id.text_align_container).visibility = View.GONE
            requireView().findViewById<View>(R.id.text_align_label).visibility = View.GONE
            requireView().findViewById<View>(R.id.text_align_justify).visibility = View.GONE
            requireView().findViewById<View>(R.id.text_align_left).visibility = View.GONE
            requireView().findViewById<View>(R.id.page_margin_container).visibility = View.GONE
            requireView().findViewById<View>(R.id.page_margin_label).visibility = View.GONE
            requireView().findViewById<View>(R.id.page_margin_value).visibility = View.GONE
            requireView().findViewById<View>(R.id.page_margin_minus).visibility = View.GONE
            requireView().findViewById<View>(R.id.page_margin_plus).visibility = View.GONE
            requireView().findViewById<View>(R.id.line_height_container).visibility = View.GONE
            requireView().findViewById<View>(R.id.line_height_label).visibility = View.GONE
            requireView().findViewById<View>(R.id.line_height_value).visibility = View.GONE
            requireView().findViewById<View>(R.id.line_height_plus).visibility = View.GONE
            requireView().findViewById<View>(R.id.line_height_minus).visibility = View.GONE
            requireView().findViewById<View>(R.id.word_spacing_container).visibility = View.GONE
            requireView().findViewById<View>(R.id.word_spacing_label).visibility = View.GONE
            requireView().findViewById<View>(R.id.word_spacing_value).visibility = View.GONE
            requireView().findViewById<View>(R.id.word_spacing_minus).visibility = View.GONE
            requireView().findViewById<View>(R.id.word_spacing_plus).visibility = View.GONE
            requireView().findViewById<View>(R.id.letter_spacing_container).visibility = View.GONE
            requireView().findViewById<View>(R.id.letter_spacing_label).visibility = View.GONE
            requireView().findViewById<View>(R.id.letter_spacing_value).visibility = View.GONE
            requireView().findViewById<View>(R.id.letter_spacing_minus).visibility = View.GONE
            requireView().findViewById<View>(R.id.letter_spacing_plus).visibility = View.GONE

            // Brightness remains as the only separated row, so its separator line is removed.
            requireView().findViewById<View>(R.id.brightness_container).background = null
        }
    }

    private fun setupBrightnessSeekBar() {
        // The anonymous listener keeps the last progress itself. fromUser is not checked, so
        // values set by setCurrentBrightness are recorded as well.
        seekbarBrightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            var progress: Int = 0

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Only the end of a drag sends a request, so the view model gets one value per
                // gesture. The post delays it until after the current touch event; for example,
                // progress 45 becomes 0.45.
                seekBar.post {
                    //change screen brightness
                    val brightnessCalc = progress.toFloat() / 100
                    // tell the view model and update current settings
                    viewModel.onBrightnessChangeRequested(brightnessCalc)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                this.progress = progress
            }
        })
    }

    private fun initTextAlign() {
        // "justify" highlights the justify ring and "start" highlights the left ring; any other
        // value leaves both rings in the neutral colour.
        when (bookViewConfig.textAlign) {
            "justify" -> {
                this.drawableCircleAlignJustify.strokeColor = colorCircleStrokeSelected
                this.drawableCircleAlignLeft.strokeColor = colorCircleStroke
            }
            "start" -> {
                this.drawableCircleAlignJustify.strokeColor = colorCircleStroke
                this.drawableCircleAlignLeft.strokeColor = colorCircleStrokeSelected
            }
            else -> {
                this.drawableCircleAlignJustify.strokeColor = colorCircleStroke
                this.drawableCircleAlignLeft.strokeColor = colorCircleStroke
            }
        }
    }

    private fun initPageMargins() {
        // String.format uses the default locale, so 1.5 appears as "1.50", or as "1,50" in locales
        // that use a decimal comma. The three helpers below format their values the same way.
        pageMarginValue.text = String.format("%.2f", bookViewConfig.pageMargins)
    }

    private fun initLineHeight() {
        lineHeightValue.text = String.format("%.2f", bookViewConfig.lineHeight)
    }

    private fun initWordSpacing() {
        wordSpacingValue.text = String.format("%.2f", bookViewConfig.wordSpacing)
    }

    private fun initLetterSpacing() {
        letterSpacingValue.text = String.format("%.2f", bookViewConfig.letterSpacing)
    }

    private fun setCurrentBrightness() {
        // The stored int is copied straight into seek-bar progress; the seek-bar listener records
        // it as its current value.
        seekbarBrightness.progress = bookViewConfig.brightness
    }

    private fun selectCurrentTheme() {
        // All three icons are reset to their off images first, so at most one icon shows as on
        // after each update.
        dayTheme.setImageResource(R.drawable.ic_theme_white_off)
        sepiaTheme.setImageResource(R.drawable.ic_theme_sepia_off)
        nightTheme.setImageResource(R.drawable.ic_theme_black_off)
        // theme is used as an index into the enum's values. An index outside that range throws
        // instead of reaching the else branch, which only runs for other enum constants.
        val mode = READING_MODES.values()[bookViewConfig.theme]
        when (mode) {
            READING_MODES.DayMode -> dayTheme.setImageResource(R.drawable.ic_theme_white_on)
            READING_MODES.SepiaMode -> sepiaTheme.setImageResource(R.drawable.ic_theme_sepia_on)
            READING_MODES.NightMode -> nightTheme.setImageResource(R.drawable.ic_theme_black_on)
            else -> Timber.e("Error in setReadingMode(): Invalid theme value.")
        }

    }

    private fun initFontSize() {
        // The value is shown as a percentage; for example, 100 becomes "100%".
        fontSizeValue.text = "${bookViewConfig.fontSize}%"
    }

    private fun initFont() {
        // fontFamily is an index into FONT_FAMILY_VALUES, and the entry at that index is shown as
        // the font name.
        fontValue.text = UserSettings.FONT_FAMILY_VALUES[bookViewConfig.fontFamily]
    }

    private fun initScrollMode() {
        // Setting isChecked below would otherwise fire the listener, which would ask for another
        // toggle, and that change would come back through the observer to this method again.
        scrollModeSwitch.setOnCheckedChangeListener(null) // NOTE :- this line is very important,
        // we disable listener to avoid onCheckedChanged on state change by code
        scrollModeSwitch.isChecked = bookViewConfig.isScrollMode
        // The same listener instance is reattached, so later user taps on the switch reach the
        // view model again.
        scrollModeSwitch.setOnCheckedChangeListener(scrollModeChangedListener)
    }
}
