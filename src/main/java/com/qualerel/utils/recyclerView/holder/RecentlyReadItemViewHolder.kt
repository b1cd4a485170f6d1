/*
 * Binds one recently-read book entry to its list row, showing the cover, title, author, type
 * label, reading progress bar, store badge and download indicator. The constructor builds every
 * drawable, listener and outline once, and each bind only updates their state, so a recycled row
 * reuses them. A bind stores the model, swaps the Glide cover request, fills the texts, and passes
 * the download status to applyDownloadIndicator. That method saves the status in
 * appliedDownloadStatus and calls refreshDownloadIndicator. The refresh sets colors and layer
 * alphas from the status, and lifecycle ON_START and ON_STOP run it again so the spinner only runs
 * while the lifecycle is at least STARTED.
 */
package com.qualerel.utils.recyclerView.holder

import android.graphics.Color
import android.graphics.Outline
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bokon.android.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.qualerel.bookDownload.DownloadState
import com.qualerel.shared.drawable.CircleDrawable
import com.qualerel.shared.drawable.ProgressDrawable
import com.qualerel.shared.drawable.RectShadowDrawable
import com.qualerel.shared.drawable.RoundedBitmapDrawable
import com.qualerel.shared.drawable.StateDrawable
import com.qualerel.shared.drawable.StrokeDrawable
import com.qualerel.utils.WebImageUtil
import com.qualerel.utils.recyclerView.BaseUiModel
import com.qualerel.utils.recyclerView.adapter.MainAdapter
import com.qualerel.utils.recyclerView.adapter.RecentlyReadLibraryItemType

/**
 * Both listeners may be null; the click handlers then do nothing.
 */
class RecentlyReadItemViewHolder(
    itemView: View,
    private val onRecentlyItemClickListener: MainAdapter.OnRecentlyItemClickListener?,
    private val onBookOptionItemClickListener: MainAdapter.OnBookOptionsListener?
) : ViewHolder(itemView) {

    /**
     * Set on each bind and passed to the row click listener, so a click reports whatever was bound
     * last; it stays null until the first bind.
     */
    var model: RecentlyReadLibraryItemType? = null
    /**
     * Assigned in setupBookShadow, which the init block calls before building the background
     * layers that use it.
     */
    private lateinit var rectShadowDrawable: RectShadowDrawable

    private val loadingCircleWidth: Float = itemView.resources.getDimension(
        R.dimen.li_recently_read_book_download_indicator_loading_circle_width
    )

    private val indicatorColorDownloadProgress = ContextCompat.getColor(
        itemView.context,
        R.color.li_recently_read_book_download_indicator_tint_progress
    )

    private val indicatorColorDownloadFinished = ContextCompat.getColor(
        itemView.context,
        R.color.li_recently_read_book_download_indicator_tint_finished
    )

    private val indicatorColorDownloadError = ContextCompat.getColor(
        itemView.context,
        R.color.li_recently_read_book_download_indicator_tint_error
    )

    private val progressDrawable = ProgressDrawable()

    private val circularProgressDrawable = CircularProgressDrawable(itemView.context)

    /**
     * mutate() gives this holder its own drawable state, so the tint and alpha set in
     * refreshDownloadIndicator do not change other users of the same resource.
     */
    private val downloadIconDrawable: Drawable = ContextCompat.getDrawable(
        itemView.context,
        R.drawable.li_recently_read_book_download_indicator_drawable_download
    )!!.mutate()

    /**
     * Ring layer of the download indicator; it is shown only for finished or failed downloads.
     */
    private val circleDrawable: CircleDrawable = CircleDrawable()

    /**
     * Built once per holder so binds only assign a stored string.
     */
    private val labelUnlimited =
        itemView.resources.getString(R.string.unlimited).toUpperCase()

    private val labelSample =
        itemView.resources.getString(R.string.sample0).toUpperCase()

    private val bookCoverPlaceholderDrawable = ColorDrawable(
        ContextCompat.getColor(itemView.context, R.color.li_recently_read_image_placeholder)
    )

    private val bookCoverHeightPx =
        itemView.resources.getDimensionPixelSize(R.dimen.li_recently_read_image_height)

    private val bookCoverWidthPx =
        itemView.resources.getDimensionPixelSize(R.dimen.li_recently_read_image_width)

    /**
     * Handle of the current cover request, kept so the next bind can clear it before starting a
     * new load into the same row.
     */
    private var coverTarget: CustomTarget<Drawable?>? = null

    init {
        // Sets the two colors of the progress bar drawable; binds only change the progress value.
        progressDrawable.init(
            ContextCompat.getColor(
                itemView.context,
                R.color.li_recently_read_book_progress_color_background
            ),
            ContextCompat.getColor(
                itemView.context,
                R.color.li_recently_read_book_progress_color_foreground
            )
        )

        // Must run before the background layers are built below, because they read
        // rectShadowDrawable.
        setupBookShadow()

        itemView.findViewById<View>(com.qualerel.dlreader.R.id.book_progress_bar).background = progressDrawable

        itemView.findViewById<View>(com.qualerel.dlreader.R.id.book_progress_bar)
            .clipToOutline = true

        itemView.findViewById<View>(com.qualerel.dlreader.R.id.book_progress_bar)
            .outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The corner radius is half the height, which gives fully round ends: a 10 px tall
                // bar gets a radius of 5.
                outline.setRoundRect(0, 0, view.width, view.height, view.height / 2f)
            }
        }

        itemView.findViewById<TextView>(com.qualerel.dlreader.R.id.store_type)
            .setTypeface(Typeface.DEFAULT)

        itemView.findViewById<TextView>(com.qualerel.dlreader.R.id.book_type_recently_read_item)
            .setTypeface(Typeface.DEFAULT)

        // adapterPosition is read at click time, so it reflects the row's current position rather
        // than the one at construction.
        itemView.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    onRecentlyItemClickListener?.onRecentlyItemClick(
                        model,
                        adapterPosition
                    )
                }
            }
        )

        itemView.findViewById<ImageView>(com.qualerel.dlreader.R.id.more_menu_recently_read_item)
            .setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        onBookOptionItemClickListener?.onBookOptionClick(
                            adapterPosition
                        )
                    }
                }
            )

        val selectorColor = ContextCompat.getColor(
            itemView.context,
            R.color.li_recently_read_selector
        )

        // The more-menu button gets its own selector with the second argument set to true; the row
        // selector below is built without it.
        itemView.findViewById<ImageView>(com.qualerel.dlreader.R.id.more_menu_recently_read_item)
            .background = StateDrawable.getDrawable(selectorColor, true)

        val separatorDrawable = StrokeDrawable()

        val separatorHeight = itemView.resources
            .getDimension(R.dimen.li_recently_read_item_separator_height)

        val separatorColor = ContextCompat.getColor(
            itemView.context,
            R.color.li_recently_read_item_separator_color
        )

        // Only the bottom edge has a stroke, which draws a line of separatorHeight under each row;
        // the float dimension is truncated, so 1.5 px becomes 1.
        separatorDrawable.setStrokeWidths(0, 0, 0, separatorHeight.toInt())

        separatorDrawable.setStrokeColor(separatorColor)

        // From API 23 (M) the selector is drawn as a foreground over the content; on older
        // versions it becomes the top background layer instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            itemView.foreground = StateDrawable.getDrawable(selectorColor)

            val layers = arrayOf<Drawable?>(
                rectShadowDrawable,
                separatorDrawable
            )

            itemView.background = LayerDrawable(layers)
        } else {

            // Foreground drawables are not available here, so the selector goes into the background layers
            val layers = arrayOf<Drawable?>(
                rectShadowDrawable,
                separatorDrawable,
                StateDrawable.getDrawable(selectorColor)
            )

            itemView.background = LayerDrawable(layers)
        }

        itemView.findViewById<TextView>(com.qualerel.dlreader.R.id.store_type)
            .clipToOutline = true

        // The store badge uses the same half-height rounding as the progress bar, giving it
        // pill-shaped ends.
        itemView.findViewById<TextView>(com.qualerel.dlreader.R.id.store_type)
            .outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, view.height / 2f)
            }
        }

        // The spinner color starts as the finished color, and refreshDownloadIndicator overwrites
        // it with the color for the current status.
        circularProgressDrawable.setArrowEnabled(false)

        circularProgressDrawable.setColorSchemeColors(
            indicatorColorDownloadFinished
        )

        circularProgressDrawable.strokeWidth = loadingCircleWidth

        // The ring's starting color is replaced on every refresh by the color chosen for the
        // status.
        circleDrawable.setStrokeStyle(
            loadingCircleWidth.toInt(),
            Color.RED
        )

        circleDrawable.disableFill()

        // Layer order from bottom to top: download icon, ring, spinner. refreshDownloadIndicator
        // toggles each layer by alpha, so one ImageView background serves every state.
        itemView.findViewById<ImageView>(com.qualerel.dlreader.R.id.book_download_indicator)
            .background = LayerDrawable(
            arrayOf<Drawable?>(
                downloadIconDrawable,
                circleDrawable,
                circularProgressDrawable
            )
        ).apply {

            val insetV = itemView.resources.getDimensionPixelSize(
                R.dimen.li_recently_read_book_download_indicator_drawable_download_inset_top_bot
            )

            val insetH = itemView.resources.getDimensionPixelSize(
                R.dimen.li_recently_read_book_download_indicator_drawable_download_inset_sides
            )

            // Only layer 0, the icon, is inset, so it draws smaller and centered inside the ring
            // and spinner.
            setLayerInset(0, insetH, insetV, insetH, insetV)
        }

        // ON_START restarts the spinner once animations are allowed; ON_STOP runs the refresh
        // again, after the state has dropped below STARTED.
        lifecycle.addObserver(
            object : LifecycleEventObserver {
                override fun onStateChanged(
                    source: LifecycleOwner,
                    event: Lifecycle.Event
                ) {
                    when (event) {
                        Lifecycle.Event.ON_START -> refreshDownloadIndicator()
                        Lifecycle.Event.ON_STOP -> refreshDownloadIndicator()
                        else -> Unit
                    }
                }
            }
        )
    }

    /**
     * Status last passed to applyDownloadIndicator, kept so lifecycle callbacks can redraw the
     * indicator without the model.
     */
    private var appliedDownloadStatus: DownloadState =
        DownloadState.NOT_STARTED

    /**
     * Builds the shadow drawn behind the book cover and keeps its position matched to the cover's
     * bounds.
     */
    private fun setupBookShadow() {

        val shadowColor = ContextCompat.getColor(
            itemView.context,
            R.color.li_recently_read_image_shadow_color
        )

        val shadowBlur = itemView.resources
            .getDimension(R.dimen.li_recently_read_image_shadow_blur)

        val shadowDx = itemView.resources
            .getDimension(R.dimen.li_recently_read_image_shadow_dx)

        val shadowDy = itemView.resources
            .getDimension(R.dimen.li_recently_read_image_shadow_dy)

        // The shadow uses zero corner radius, so it matches the square corners of the cover
        // drawable, which is also built with radius 0.
        rectShadowDrawable = RectShadowDrawable(
            itemView.context,
            0,
            0f,
            shadowColor
        ).apply {

            setShadow(
                shadowBlur,
                shadowDx,
                shadowDy,
                shadowColor
            )

            setCornerRadius(0f)
        }

        // Keep the shadow placed under the book cover whenever the item is laid out
        itemView.addOnLayoutChangeListener(
            object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    leftWas: Int,
                    topWas: Int,
                    rightWas: Int,
                    bottomWas: Int
                ) {
                    val imageView = itemView.findViewById<ImageView>(com.qualerel.dlreader.R.id.book_cover_recently_read_item)
                    // Paddings are the gaps between the cover and the row edges. For a 360 px wide
                    // row whose cover spans 16 to 96, the paddings are left 16 and right 360 - 96
                    // = 264.
                    rectShadowDrawable.setPaddings(
                        imageView.left.toFloat(),
                        imageView.top.toFloat(),
                        view.width - imageView.right.toFloat(),
                        view.height - imageView.bottom.toFloat()
                    )
                }
            }
        )
    }

    /**
     * The model must be a RecentlyReadLibraryItemType; the cast throws a ClassCastException for
     * any other BaseUiModel.
     */
    override fun onBindViewHolder(
        model: BaseUiModel
    ) {
        val modelToRender = model as RecentlyReadLibraryItemType
        this.model = modelToRender

        // Clearing the old target stops a slow load for a previous book from landing in this
        // recycled row.
        coverTarget?.let { Glide.with(itemView.context).clear(it) }
        // The image is requested at the cover width in pixels; the third argument is null.
        coverTarget = Glide.with(itemView.context)
            .load(WebImageUtil.imageUrlWithResolution(modelToRender.bookCover, bookCoverWidthPx, null))
            .placeholder(bookCoverPlaceholderDrawable)
            .error(R.color.light_gray)
            .into(object : CustomTarget<Drawable?>() {
                // On clear, the view shows the placeholder Glide passes, which may be null and so
                // empties the image.
                override fun onLoadCleared(placeholder: Drawable?) {
                    itemView.findViewById<ImageView>(com.qualerel.dlreader.R.id.book_cover_recently_read_item).setImageDrawable(placeholder)
                }

                // The image is replaced only when a placeholder is given, so a null placeholder
                // leaves the current image in place.
                override fun onLoadStarted(placeholder: Drawable?) {
                    placeholder?.let {
                        itemView.findViewById<ImageView>(com.qualerel.dlreader.R.id.book_cover_recently_read_item).setImageDrawable(it)
                    }
                }

                // The loaded drawable is read as a BitmapDrawable, wrapped with corner radius 0
                // and top gravity, so the cover is drawn from its top edge.
                override fun onResourceReady(result: Drawable, transition: Transition<in Drawable?>?) {
                    val imageView = itemView.findViewById<ImageView>(com.qualerel.dlreader.R.id.book_cover_recently_read_item)
                    val roundedBitmapDrawable = RoundedBitmapDrawable(itemView.context, 0f, (result as BitmapDrawable).bitmap, null)
                    roundedBitmapDrawable.setGravityTop()
                    imageView.setImageDrawable(roundedBitmapDrawable)
                }
            })

        itemView.findViewById<TextView>(com.qualerel.dlreader.R.id.book_title_recently_read_item).text =
            modelToRender.title

        itemView.findViewById<TextView>(com.qualerel.dlreader.R.id.book_author_recently_read_item).text =
            modelToRender.author

        // Only the exact string "text" counts as an ebook; any other value, including an unknown
        // one, shows the audiobook label.
        val bookTypeLabel = if (modelToRender.bookType == "text" ) {
            itemView.resources.getString(R.string.ebook).toUpperCase()
        } else {
            itemView.resources.getString(R.string.audiobook).toUpperCase()
        }

        itemView.findViewById<TextView>(com.qualerel.dlreader.R.id.book_type_recently_read_item).text =
            bookTypeLabel

        // The progress value is converted to a float as given; no range is enforced here.
        progressDrawable.progress(modelToRender.progress.toFloat())

        applyDownloadIndicator(modelToRender.downloadBookStatus)

        // Unlimited wins over sample when both flags are set; with neither, the badge is GONE and
        // takes up no space.
        if (modelToRender.isUnlimited) {

            itemView.findViewById<TextView>(com.qualerel.dlreader.R.id.store_type).visibility = View.VISIBLE

            itemView.findViewById<TextView>(com.qualerel.dlreader.R.id.store_type).text =
                labelUnlimited

        } else if (modelToRender.isSample) {

            itemView.findViewById<TextView>(com.qualerel.dlreader.R.id.store_type).visibility = View.VISIBLE

            itemView.findViewById<TextView>(com.qualerel.dlreader.R.id.store_type).text =
                labelSample

        } else {

            itemView.findViewById<TextView>(com.qualerel.dlreader.R.id.store_type).visibility = View.GONE
        }
    }

    /**
     * Stores the status first so later lifecycle refreshes redraw the same state.
     */
    private fun applyDownloadIndicator(
        downloadStatus: DownloadState
    ) {
        appliedDownloadStatus = downloadStatus
        refreshDownloadIndicator()
    }

    /**
     * The status maps to layers as follows: requesting shows only the spinner, downloading shows
     * the spinner and icon, completed shows the icon and ring in the finished color, not started
     * shows nothing, and any other status shows the icon and ring in the error color.
     */
    private fun refreshDownloadIndicator() {

        // While the lifecycle is below STARTED, the spinner can be made visible but is not
        // started.
        val allowAnimations = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

        var isAnimating = false
        var showDownloadIcon = false
        var showCircle = false
        var color = indicatorColorDownloadProgress

        when (appliedDownloadStatus) {

            DownloadState.REQUESTING_DOWNLOAD_LINK -> {
                color = indicatorColorDownloadProgress
                isAnimating = true
                showDownloadIcon = false
                showCircle = false
            }

            DownloadState.DOWNLOADING -> {
                color = indicatorColorDownloadProgress
                isAnimating = true
                showDownloadIcon = true
                showCircle = false
            }

            DownloadState.COMPLETED -> {
                color = indicatorColorDownloadFinished
                isAnimating = false
                showDownloadIcon = true
                showCircle = true
            }

            // The color keeps its progress default here, but every layer is hidden, so it is not
            // seen.
            DownloadState.NOT_STARTED -> {
                isAnimating = false
                showDownloadIcon = false
                showCircle = false
            }

            else -> {
                // Covers every status not listed above, so each new DownloadState value is shown
                // as an error unless it gets its own branch.
                color = indicatorColorDownloadError
                isAnimating = false
                showDownloadIcon = true
                showCircle = true
            }
        }

        // All three layers share one color, so the spinner, icon and ring always match.
        circularProgressDrawable.setColorSchemeColors(color)
        downloadIconDrawable.setTint(color)
        circleDrawable.setStrokeStyle(loadingCircleWidth.toInt(), color)

        if (isAnimating) {

            circularProgressDrawable.alpha = 255

            // If the lifecycle is not started, the spinner stays visible but still; a later
            // ON_START refresh starts it.
            if (allowAnimations) {
                circularProgressDrawable.start()
            }

        } else {

            // Hidden and stopped spinners use alpha 0, so the layer stays in the LayerDrawable and
            // keeps its place.
            circularProgressDrawable.alpha = 0

            circularProgressDrawable.stop()
        }

        if (showDownloadIcon) {

            downloadIconDrawable.alpha = 255

        } else {

            downloadIconDrawable.alpha = 0
        }

        if (showCircle) {

            circleDrawable.alpha = 255

        } else {

            circleDrawable.alpha = 0
        }

        // The alpha and tint changes are then redrawn: invalidateSelf on the icon, and invalidate
        // on the ImageView that hosts the whole layer stack.
        downloadIconDrawable.invalidateSelf()

        itemView.findViewById<ImageView>(com.qualerel.dlreader.R.id.book_download_indicator).invalidate()
    }
}
