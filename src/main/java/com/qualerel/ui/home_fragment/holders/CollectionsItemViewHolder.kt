/*
 * Binds a book collection item in a recycler row: cover image, type label, price badge and score.
 * The init block does the fixed setup once per holder: tinted score icon, typefaces, the cover's
 * pressed-state foreground, a shadow background and the price badge drawable. onBindViewHolder
 * then only updates text, visibility and the Glide image request. Bind stores the model that the
 * click listener hands to the ChildAdapter listener, and the shadow's paddings are recomputed on
 * every layout of the row.
 */
package com.qualerel.ui.home_fragment.holders

import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bokon.android.R
import com.bumptech.glide.Glide
import com.qualerel.shared.drawable.OvalDrawable
import com.qualerel.shared.drawable.RectShadowDrawable
import com.qualerel.shared.drawable.StateDrawable
import com.qualerel.ui.home_fragment.CollectionItemType
import com.qualerel.ui.home_fragment.adapters.ChildAdapter
import com.qualerel.utils.WebImageUtil
import com.qualerel.utils.recyclerView.BaseUiModel
import com.qualerel.utils.recyclerView.holder.ViewHolder

class CollectionsItemViewHolder(itemView: View,
                                onCollectionItemClicked: ChildAdapter.OnHomeCollectionClickListener)
    : ViewHolder(itemView) {

    /**
     * Written by onBindViewHolder and read by the click listener; it stays null until the first
     * bind.
     */
    var model: CollectionItemType? = null

    private val bookCoverPlaceholderDrawable: ColorDrawable
    private val scoreDrawable: Drawable
    private lateinit var rectShadowDrawable: RectShadowDrawable

    /**
     * Cover size in pixels, passed to WebImageUtil so the requested image url matches the
     * displayed size.
     */
    private val bookCoverHeightPx: Int
    private val bookCoverWidthPx: Int

    init {
        // Setup book cover placeholder color
        val bookCoverPlaceholderColor = ContextCompat.getColor(itemView.context, R.color.li_reading_list_book_cover_placeholder)
        bookCoverPlaceholderDrawable = ColorDrawable(bookCoverPlaceholderColor)
        // mutate() gives this holder its own drawable state, so the setTint and setBounds calls
        // below do not change other drawables loaded from the same resource.
        scoreDrawable = ContextCompat.getDrawable(
                itemView.context, R.drawable.li_collection_book_score_indicator_drawable)!!.mutate()


        with(itemView.resources) {
            bookCoverHeightPx = getDimensionPixelSize(R.dimen.li_collection_book_cover_height)
            bookCoverWidthPx = getDimensionPixelSize(R.dimen.li_collection_book_cover_width)
        }

        itemView.setOnClickListener {
            // Passes the current model, which is null if the row is tapped before any bind.
            onCollectionItemClicked.onHomeCollectionClick(model)
        }

        with(itemView.resources) {
            val scoreTextSizePx = getDimensionPixelSize(R.dimen.li_collection_book_score_text_size)

            scoreDrawable.setTint(ContextCompat.getColor(itemView.context, R.color.li_collection_book_score_text_color))
            // Square bounds equal to the score text size. setCompoundDrawablesRelative uses the
            // bounds already set and places the icon at the start side.
            scoreDrawable.setBounds(0, 0, scoreTextSizePx, scoreTextSizePx)

            itemView.findViewById<TextView>(com.qualerel.dlreader.R.id.book_score)
                    .setCompoundDrawablesRelative(scoreDrawable, null, null, null)
        }

        // Local helper that adds a pressed-state foreground to the given view; like the banner, it
        // does this only on API 23 and above.
        fun foregroundSelectorSetup(view: View) {
            val foregroundSelectorColor = ContextCompat.getColor(itemView.context, R.color.li_collection_book_cover_selector)

            if (Build.VERSION.SDK_INT >= 23) {
                view.foreground = StateDrawable.getDrawable(foregroundSelectorColor)
            }
        }

        with (itemView) {
            foregroundSelectorSetup(findViewById<ImageView>(com.qualerel.dlreader.R.id.book_cover_image))

            with (findViewById<TextView>(com.qualerel.dlreader.R.id.book_type)) {
                typeface = Typeface.DEFAULT
            }

            findViewById<TextView>(com.qualerel.dlreader.R.id.book_score).apply {
                typeface = Typeface.DEFAULT
            }

            findViewById<TextView>(com.qualerel.dlreader.R.id.book_price).apply {
                typeface = Typeface.DEFAULT
            }
        }



        // Must run before the next line, because rectShadowDrawable is lateinit and reading it
        // earlier throws UninitializedPropertyAccessException.
        setupBookShadow()
        itemView.background = rectShadowDrawable

        // PRICE
        with (itemView) {
            val priceTextColor = ContextCompat.getColor(context, R.color.li_collection_price_text_color)
            val priceBackgroundColor = ContextCompat.getColor(context, R.color.li_collection_price_background_color)
            val priceBackgroundStrokeWidth = resources.getDimension(R.dimen.li_collection_price_background_stroke_width)
            val priceBackgroundCornerRadius = resources.getDimension(R.dimen.li_collection_price_background_stroke_corner_radius)


            val priceDrawable = OvalDrawable(context, priceTextColor, priceBackgroundStrokeWidth, priceBackgroundColor).apply {
                setCornerRadius(priceBackgroundCornerRadius)
                // Each side is inset by half the stroke width; for example, a 2f stroke gives 1f
                // on all four sides.
                setPaddings(
                        priceBackgroundStrokeWidth / 2f,
                        priceBackgroundStrokeWidth / 2f,
                        priceBackgroundStrokeWidth / 2f,
                        priceBackgroundStrokeWidth / 2f)
            }

            findViewById<TextView>(com.qualerel.dlreader.R.id.book_price).background = priceDrawable
        }
    }

    override fun onBindViewHolder(model: BaseUiModel) {
        val collectionModel = model as CollectionItemType
        this.model = collectionModel

        // A null booktype sets null text, and toUpperCase uses the default locale.
        itemView.findViewById<TextView>(com.qualerel.dlreader.R.id.book_type).text = collectionModel.booktype?.toUpperCase()

        // The decimal part is cut off, not rounded. For example, price "12.99" with currency "EUR"
        // gives "12 EUR". A price with no dot, such as "15", is kept whole: "15 EUR".
        val priceText = "${collectionModel.price.substringBefore(".")} ${collectionModel.priceCurrency}"
        // Any value other than true hides the price with GONE, so it takes no space. The
        // visibility checks skip setter calls when the state already matches.
        when (collectionModel.mustDisplayPrice) {
            true -> {
                with (itemView.findViewById<TextView>(com.qualerel.dlreader.R.id.book_price)) {
                    text = priceText

                    if (visibility != View.VISIBLE)
                        visibility = View.VISIBLE
                }

            }

            else -> {
                with (itemView.findViewById<TextView>(com.qualerel.dlreader.R.id.book_price)) {
                    if (visibility != View.GONE)
                        visibility = View.GONE
                }
            }
        }

        // A missing image or resourceUri gives Glide an empty url string.
        val imageUrl = collectionModel.image?.resourceUri?.let {
            WebImageUtil.imageUrlWithResolution(it, bookCoverWidthPx, bookCoverHeightPx)
        } ?: ""


        // A rating of exactly "-" hides the score with INVISIBLE, which keeps its space in the
        // layout. Any other string, including an empty one, is shown as it is.
        if ("-" == collectionModel.rating) {
            itemView.findViewById<TextView>(com.qualerel.dlreader.R.id.book_score).visibility = View.INVISIBLE
        } else {
            itemView.findViewById<TextView>(com.qualerel.dlreader.R.id.book_score).apply {
                text = collectionModel.rating
                visibility = View.VISIBLE
            }
        }

        // The placeholder color shows while loading; light gray is used if the load fails.
        Glide.with(itemView.context)
                .load(imageUrl)
                .placeholder(bookCoverPlaceholderDrawable)
                .error(R.color.light_gray)
                .into(itemView.findViewById<ImageView>(com.qualerel.dlreader.R.id.book_cover_image))
    }

    /**
     * Builds the row's background shadow from resource color, blur and offsets with square
     * corners, then keeps its paddings matched to the cover's position.
     */
    private fun setupBookShadow() {
        val bookCoverShadowColor = ContextCompat.getColor(itemView.context, R.color.li_collection_book_cover_shadow_color)

        val blurSizePx = itemView.resources.getDimension(R.dimen.li_collection_book_cover_shadow_blur)
        val dx = itemView.resources.getDimension(R.dimen.li_collection_book_cover_shadow_dx)
        val dy = itemView.resources.getDimension(R.dimen.li_collection_book_cover_shadow_dy)

        rectShadowDrawable = RectShadowDrawable(itemView.context, 0, 0f, bookCoverShadowColor)
        rectShadowDrawable.setShadow(blurSizePx, dx, dy, bookCoverShadowColor)
        rectShadowDrawable.setCornerRadius(0f)

        // Registered once in init, so it runs on every layout for the holder's lifetime. The
        // paddings are the gaps between the cover and the row edges. For example, a 200x300 row
        // with the cover at left 20, top 10, right 180, bottom 260 gives paddings 20, 10, 20, 40.
        itemView.addOnLayoutChangeListener { collectionView, _, _, _, _, _, _, _, _ ->
            val imageCollectionView = itemView.findViewById<ImageView>(com.qualerel.dlreader.R.id.book_cover_image)

            rectShadowDrawable.setPaddings(
                    imageCollectionView.left.toFloat(), imageCollectionView.top.toFloat(),
                    collectionView.width.toFloat() - imageCollectionView.right,
                    collectionView.height.toFloat() - imageCollectionView.bottom
            )
        }
    }
}
