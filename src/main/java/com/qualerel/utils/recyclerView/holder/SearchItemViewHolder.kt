/*
 * Renders one book search result row. The init block builds the row's shadow, separator, selector,
 * score icon and price badge once per holder, and onBindViewHolder fills in the text, score, price
 * and cover for each model it is given. Glide loads the cover into a new CustomTarget on each
 * bind, and that target writes straight into the book_cover ImageView. The previous target is
 * cleared before each new load, so a recycled row cannot show a late image from an earlier model.
 * A click reports whichever model was bound last, through the optional listener.
 */
package com.qualerel.utils.recyclerView.holder

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bokon.android.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.qualerel.shared.drawable.OvalDrawable
import com.qualerel.shared.drawable.RectShadowDrawable
import com.qualerel.shared.drawable.RoundedBitmapDrawable
import com.qualerel.shared.drawable.StateDrawable
import com.qualerel.shared.drawable.StrokeDrawable
import com.qualerel.utils.WebImageUtil
import com.qualerel.utils.recyclerView.BaseUiModel
import com.qualerel.utils.recyclerView.adapter.MainAdapter
import com.qualerel.utils.recyclerView.adapter.SearchItemType

class SearchItemViewHolder(
    itemView: View,
    private val onSearchItemClickListener: MainAdapter.OnSearchItemClickListener?
) : ViewHolder(itemView) {

    /**
     * Created once per holder and reused as Glide's placeholder on every bind.
     */
    private val bookCoverPlaceholderDrawable =
        ColorDrawable(ContextCompat.getColor(itemView.context, R.color.li_book_search_result_image_placeholder))
    /**
     * Holds the last bound item; the click listener reads it at click time, so it is null until
     * the first bind.
     */
    var model: SearchItemType? = null
    /**
     * Target of the current cover request, kept so the next bind can cancel it first.
     */
    private var coverTarget: CustomTarget<Drawable>? = null
    private val bookCoverHeightPx: Int =
        itemView.resources.getDimensionPixelSize(R.dimen.li_book_search_result_image_height)
    private val bookCoverWidthPx: Int =
        itemView.resources.getDimensionPixelSize(R.dimen.li_book_search_result_image_width)
    /**
     * Assigned in setupBookShadow, which the init block calls before the background layers read
     * it.
     */
    private lateinit var rectShadowDrawable: RectShadowDrawable
    /**
     * mutate() gives this holder its own drawable state, so the tint and bounds set in init do not
     * change other users of the same drawable resource; the !! throws if the resource cannot be
     * loaded.
     */
    private val scoreDrawable : Drawable = ContextCompat.getDrawable(itemView.context, R.drawable.li_book_search_result_book_score_indicator_drawable)!!.mutate()

    override fun onBindViewHolder(model: BaseUiModel) {
        // The cast throws ClassCastException for any other model type; after it the parameter is
        // smart-cast, so the lines below read SearchItemType fields directly.
        this.model = model as SearchItemType
        itemView.findViewById<TextView>(com.qualerel.dlreader.R.id.book_title).text = model.bookTitle
        itemView.findViewById<TextView>(com.qualerel.dlreader.R.id.book_author).text = model.bookAuthor
        itemView.findViewById<TextView>(com.qualerel.dlreader.R.id.book_type).text = model.bookType

        // Cancels the earlier request for this holder so its callbacks cannot overwrite the cover
        // of the newly bound model.
        coverTarget?.let { Glide.with(itemView.context).clear(it) }
        coverTarget = Glide
            .with(itemView.context)
            .load(convertDpToPx(model.bookImage))
            .placeholder(bookCoverPlaceholderDrawable)
            .error(R.color.light_gray)
            .into(object : CustomTarget<Drawable>() {
                    // Only a non-null placeholder replaces the current image.
                    override fun onLoadStarted(placeholder: Drawable?) {
                        placeholder?.apply {
                            itemView.findViewById<ImageView>(com.qualerel.dlreader.R.id.book_cover).setImageDrawable(placeholder)
                        }
                    }

                    // Unlike onLoadStarted, this also sets a null placeholder, which empties the
                    // ImageView when the request is cleared.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        itemView.findViewById<ImageView>(com.qualerel.dlreader.R.id.book_cover).setImageDrawable(placeholder)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        itemView.findViewById<ImageView>(com.qualerel.dlreader.R.id.book_cover).setImageDrawable(errorDrawable)
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        // The resource must be a BitmapDrawable; any other drawable type makes
                        // this cast throw.
                        val bitmapWorkWithResource = (resource as BitmapDrawable).bitmap
                        itemView.findViewById<ImageView>(com.qualerel.dlreader.R.id.book_cover)
                            .setImageDrawable(
                                RoundedBitmapDrawable
                                    (itemView.context, 0f, bitmapWorkWithResource, null)
                                    .apply { setGravityTop() }
                            )
                    }
                }
            )
        // A score of "-" hides the badge with INVISIBLE, which keeps its space in the layout; any
        // other string, such as "4.5", is shown as is.
        if ("-" == model.score) {
            itemView.findViewById<TextView>(com.qualerel.dlreader.R.id.book_score).visibility = View.INVISIBLE
        } else {
            itemView.findViewById<TextView>(com.qualerel.dlreader.R.id.book_score).text = model.score
            itemView.findViewById<TextView>(com.qualerel.dlreader.R.id.book_score).visibility = View.VISIBLE
        }

        // Visibility is written only when it differs; GONE, unlike INVISIBLE above, removes the
        // price's space from the layout.
        if (model.mustDisplayPrice) {
            itemView.findViewById<TextView>(com.qualerel.dlreader.R.id.book_price).text = model.price
            if (itemView.findViewById<TextView>(com.qualerel.dlreader.R.id.book_price).visibility != View.VISIBLE) {
                itemView.findViewById<TextView>(com.qualerel.dlreader.R.id.book_price).visibility = View.VISIBLE
            }
        } else {
            if (itemView.findViewById<TextView>(com.qualerel.dlreader.R.id.book_price).visibility != View.GONE) {
                itemView.findViewById<TextView>(com.qualerel.dlreader.R.id.book_price).visibility = View.GONE
            }
        }
    }


    /**
     * Runs after the property initializers above it, so scoreDrawable and the cover dimensions
     * already exist here.
     */
    init {
        setupBookShadow()

        itemView.findViewById<TextView>(com.qualerel.dlreader.R.id.book_type).typeface = Typeface.DEFAULT

        itemView.findViewById<TextView>(com.qualerel.dlreader.R.id.book_score).typeface = Typeface.DEFAULT

        itemView.findViewById<TextView>(com.qualerel.dlreader.R.id.book_price).typeface = Typeface.DEFAULT

        val scoreDrawableSize = itemView.resources.getDimensionPixelSize(R.dimen.li_book_search_result_book_score_text_size)
        scoreDrawable.setTint(ContextCompat.getColor(itemView.context, R.color.li_book_search_result_book_score_text_color))
        // setCompoundDrawablesRelative uses the drawable's own bounds, so they are set first: a
        // square as wide and tall as the score text size, so 14px gives bounds 0,0,14,14.
        scoreDrawable.setBounds(0, 0, scoreDrawableSize, scoreDrawableSize)

        val bookScoreTextView = itemView.findViewById<TextView>(com.qualerel.dlreader.R.id.book_score)
        bookScoreTextView.setCompoundDrawablesRelative(scoreDrawable, null, null, null)

        // Reads the property, not a captured value, so each click reports the model bound most
        // recently, or null before any bind.
        itemView.setOnClickListener {
            onSearchItemClickListener?.onSearchItemClick(model)
        }


        // Add separator
        val strokeDrawable = StrokeDrawable().apply {
            // getDimension returns float pixels and toInt truncates, so 1.5px becomes a 1px
            // separator.
            val separatorHeightPx = itemView.resources.getDimension(R.dimen.li_book_search_result_item_separator_height).toInt()
            val separatorColorInt = ContextCompat.getColor(itemView.context, R.color.li_book_search_result_item_separator_color)

            // Only the fourth of the four widths is non-zero, so the stroke covers a single edge
            // of the item.
            setStrokeWidths(0, 0, 0, separatorHeightPx)
            setStrokeColor(separatorColorInt)
        }

        //Add selector
        val selectorColorInt = ContextCompat.getColor(itemView.context, R.color.li_book_search_result_selector)
        // View.foreground works on any view from API 23; below that the selector becomes the top
        // layer of the background instead, drawn over the shadow and separator because later
        // layers paint last.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            itemView.foreground = StateDrawable.getDrawable(selectorColorInt)

            // The shadow is painted first and the separator over it.
            itemView.background = LayerDrawable(arrayOf(rectShadowDrawable, strokeDrawable))
        } else {
            itemView.background = LayerDrawable(arrayOf(rectShadowDrawable, strokeDrawable, StateDrawable.getDrawable(selectorColorInt)))
        }

        // Add price background drawable
        val priceTextColor = ContextCompat.getColor(itemView.context, R.color.li_book_search_result_price_text_color)
        val priceBackgroundColor = ContextCompat.getColor(itemView.context, R.color.li_book_search_result_price_background_color)
        val priceBackgroundStroke = itemView.resources.getDimension(R.dimen.li_book_search_result_price_background_stroke_width)
        val priceBackgroundCornerRadius = itemView.resources.getDimension(R.dimen.li_book_search_result_price_background_stroke_corner_radius)
        itemView.findViewById<TextView>(com.qualerel.dlreader.R.id.book_price).background = OvalDrawable(itemView.context, priceTextColor, priceBackgroundStroke, priceBackgroundColor).apply {
            this.setCornerRadius(priceBackgroundCornerRadius)
            // Half the stroke width on each side, so a 2px stroke gives 1px paddings.
            val dx = priceBackgroundStroke / 2
            setPaddings(dx, dx, dx, dx)
        }

    }

    /**
     * Builds rectShadowDrawable from the shadow color and the blur and offset dimensions, and
     * registers a layout listener that sets its paddings to the cover's distance from each edge of
     * the item on every layout. For example, a 360px-wide item with the cover's right edge at 100
     * gives a right padding of 260. This must run before the init block's background code reads
     * rectShadowDrawable.
     */
    private fun setupBookShadow() {
        val shadowColor = ContextCompat.getColor(itemView.context, R.color.li_book_search_result_image_shadow_color)
        val cornerRadius = 0F
        val shadowBlur = itemView.resources.getDimension(R.dimen.li_book_search_result_image_shadow_blur)
        val shadowDx = itemView.resources.getDimension(R.dimen.li_book_search_result_image_shadow_dx)
        val shadowDy = itemView.resources.getDimension(R.dimen.li_book_search_result_image_shadow_dy)

        rectShadowDrawable = RectShadowDrawable(
            itemView.context,
            Color.TRANSPARENT,
            cornerRadius,
            shadowColor
        )
        rectShadowDrawable.setShadow(
            shadowBlur,
            shadowDx,
            shadowDy,
            shadowColor
        )
        rectShadowDrawable.setCornerRadius(0F)

        // Keep the shadow aligned with the book cover inside the item
        itemView.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            rectShadowDrawable.setPaddings(
                itemView.findViewById<ImageView>(com.qualerel.dlreader.R.id.book_cover).left.toFloat(),
                itemView.findViewById<ImageView>(com.qualerel.dlreader.R.id.book_cover).top.toFloat(),
                view.width.toFloat() - itemView.findViewById<ImageView>(com.qualerel.dlreader.R.id.book_cover).right,
                view.height.toFloat() - itemView.findViewById<ImageView>(com.qualerel.dlreader.R.id.book_cover).bottom
            )
        }
    }

    /**
     * Returns WebImageUtil's URL for the cover width in pixels, with null as the third argument;
     * the result is what Glide loads.
     */
    private fun convertDpToPx(url: String): String {
        return WebImageUtil.imageUrlWithResolution(url, bookCoverWidthPx, null)
    }
}
