/*
 * Binds one reading-list entry in a home-screen list, made of a Glide-loaded book cover, a rounded
 * progress bar and a drop shadow behind the cover. The constructor wires the views once: click
 * handling, the progress drawable, outline clipping, the shadow and the pressed-state foreground.
 * After that, onBindViewHolder only swaps the model, the progress fraction and the cover image for
 * each item. The progress and shadow drawables belong to the holder and are reused across binds,
 * and a click reports whichever model was bound last.
 */
package com.qualerel.ui.home_fragment.holders

import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.bokon.android.R
import com.bumptech.glide.Glide
import com.qualerel.shared.drawable.ProgressDrawable
import com.qualerel.shared.drawable.RectShadowDrawable
import com.qualerel.shared.drawable.StateDrawable
import com.qualerel.ui.home_fragment.ReadingListItemType
import com.qualerel.ui.home_fragment.adapters.ChildAdapter
import com.qualerel.utils.WebImageUtil
import com.qualerel.utils.recyclerView.BaseUiModel
import com.qualerel.utils.recyclerView.holder.ViewHolder

class ReadingListItemViewHolder(
        itemView: View,
        private val onLibraryItemClickListener: ChildAdapter.OnLibraryItemClickListener
) : ViewHolder(itemView) {

    /**
     * The cover size in pixels is passed to WebImageUtil, so the requested image resolution
     * follows these dimension resources.
     */
    private val bookCoverHeightPx: Int = itemView.resources
            .getDimensionPixelSize(R.dimen.li_reading_list_book_cover_height)

    private val bookCoverWidthPx: Int = itemView.resources
            .getDimensionPixelSize(R.dimen.li_reading_list_book_cover_width)

    private val progressDrawable = ProgressDrawable()

    private val bookCoverPlaceholderDrawable = ColorDrawable(ContextCompat
            .getColor(itemView.context, R.color.li_reading_list_book_cover_placeholder))

    /**
     * Set on each bind and null until the first one, so a click before any bind reports null to
     * the listener.
     */
    var model : ReadingListItemType? = null

    init {
        itemView.findViewById<ImageView>(com.qualerel.dlreader.R.id.book_cover_image).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Reads model when the click happens, not when the listener is created, so a
                // recycled holder reports its current item.
                onLibraryItemClickListener.onLibraryItemClick(model)
            }
        })

        progressDrawable.init(ContextCompat.getColor(itemView.context, R.color.li_reading_list_book_progress_color_background),
                ContextCompat.getColor(itemView.context, R.color.li_reading_list_book_progress_color_foreground))
        val pbarView = itemView.findViewById<View>(com.qualerel.dlreader.R.id.book_progress_bar)
        pbarView.background = progressDrawable

        // Without clipping, the progress background would draw as a plain rectangle instead of the
        // rounded shape from the provider below.
        pbarView.clipToOutline = true

        pbarView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                if (view != null && outline != null) {
                    // Half the shorter side gives fully rounded ends; for example, a 200 by 20 px
                    // bar gets a radius of 10.
                    val radius = Math.min(view.height, view.width) / 2.0f
                    outline.setRoundRect(0, 0, view.width, view.height, radius)
                }
            }
        }

        // Setup book shadow
        setupBookShadow()

        // Setup book cover selector
        val bookCoverSelectorColor = ContextCompat
                .getColor(itemView.context, R.color.li_reading_list_book_cover_selector)

        // View.foreground is only available from API 23, so older devices get no pressed-state
        // overlay on the cover.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val bookCoverView = itemView.findViewById<ImageView>(com.qualerel.dlreader.R.id.book_cover_image)
            bookCoverView.foreground = StateDrawable.getDrawable(bookCoverSelectorColor)
        }

        // Put shadow on the itemView padding
        itemView.background = rectShadowDrawable
    }

    override fun onBindViewHolder(model: BaseUiModel) {
        // Unchecked cast, so binding any other model type throws ClassCastException.
        val readingListItemType = model as ReadingListItemType

        this.model = readingListItemType

        // Progress is treated as a percentage and scaled to a fraction; for example, 45 becomes
        // 0.45.
        progressDrawable.progress(readingListItemType.progress / 100.0f)

        val imageUrl = WebImageUtil
                .imageUrlWithResolution(readingListItemType.image, bookCoverWidthPx, bookCoverHeightPx)

        // The placeholder shows while the request loads, and the error color shows if the load
        // fails.
        val requestOptions = Glide.with(itemView.context)
                .load(imageUrl)
                .placeholder(bookCoverPlaceholderDrawable)
                .error(R.color.light_gray) // Last fallback image

        requestOptions.into(itemView.findViewById<ImageView>(com.qualerel.dlreader.R.id.book_cover_image))
    }

    /**
     * Assigned in setupBookShadow, which the init block calls before setting this drawable as the
     * item background; using it before that assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rectShadowDrawable: RectShadowDrawable

    private fun setupBookShadow() {
        val shadowColor = ContextCompat
                .getColor(itemView.context, R.color.li_reading_list_book_cover_shadow_color)
        val shadowR = itemView.resources
                .getDimension(R.dimen.li_reading_list_book_cover_shadow_blur)
        val shadowDx = itemView.resources
                .getDimension(R.dimen.li_reading_list_book_cover_shadow_dx)
        val shadowDy = itemView.resources
                .getDimension(R.dimen.li_reading_list_book_cover_shadow_dy)

        // The constructor's radius and offset are zero, and the real blur, offsets and corner
        // radius are applied by the calls that follow.
        rectShadowDrawable = RectShadowDrawable(itemView.context, 0, 0f, shadowColor)
        rectShadowDrawable.setShadow(shadowR, shadowDx, shadowDy, shadowColor)
        rectShadowDrawable.setCornerRadius(0f)

        // Remember to update the shadow whenever the layout changes
        itemView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            // Recomputes the gap from each item edge to the cover after every layout. For example,
            // a 120 px wide item with the cover spanning 10 to 110 gets left and right paddings of
            // 10, so the shadow keeps tracking the cover.
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                val view = itemView.findViewById<ImageView>(com.qualerel.dlreader.R.id.book_cover_image)
                rectShadowDrawable.setPaddings(view.left.toFloat(), view.top.toFloat(),
                        v.width - view.right.toFloat(), v.height - view.bottom.toFloat())
            }
        })
    }
}
