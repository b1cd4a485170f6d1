/*
 * Shows a library collection row with a cover image, a name and an uppercase label, plus two
 * offset rectangle shadows behind the cover and a bottom separator line. The constructor builds
 * the shadow drawables and stacks them with the separator into the background. On API levels below
 * 23 the selector goes into that stack too. It also registers a layout listener that repositions
 * the shadows from the cover's bounds after every layout. Binding loads the cover from a URL sized
 * by dimen values and switches the title between a with-label and a without-label constraint
 * arrangement. A flag tracks the current arrangement, so the ConstraintSet is applied only when it
 * changes.
 */
package com.qualerel.utils.recyclerView.holder

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.qualerel.dlreader.R
import com.qualerel.shared.drawable.RectShadowDrawable
import com.qualerel.shared.drawable.StateDrawable
import com.qualerel.shared.drawable.StrokeDrawable
import com.qualerel.utils.recyclerView.BaseUiModel
import com.qualerel.utils.recyclerView.adapter.LibraryCollectionsItemType
import com.qualerel.utils.recyclerView.adapter.MainAdapter

import java.util.Locale

class CollectionItemViewHolder(
    itemView: View,
    onCollectionItemClickListener: MainAdapter.OnCollectionItemClickListener?,
    onLongCollectionItemClick: MainAdapter.OnLongPressCollectionListener?
) : ViewHolder(
    itemView
) {
    /**
     * Read once per holder; together with the width below it becomes the size suffix of every
     * cover URL.
     */
    private val collectionCoverHeightPx: Int =
        itemView.resources.getDimensionPixelSize(com.bokon.android.R.dimen.li_collections_image_height)
    private val collectionCoverWidthPx: Int =
        itemView.resources.getDimensionPixelSize(com.bokon.android.R.dimen.li_collections_image_width)
    var model: LibraryCollectionsItemType? = null

    private lateinit var firstShadowDrawable: RectShadowDrawable
    private lateinit var secondShadowDrawable: RectShadowDrawable
    /**
     * True while the no-label arrangement is applied. It starts false, so a first bind that has a
     * label leaves the inflated layout untouched.
     */
    private var areConstraintsInitialisedForNoSubtitle = false

    init {
        itemView.setOnClickListener {
            onCollectionItemClickListener?.onCollectionItemClick(model)
        }
        itemView.setOnLongClickListener {
            // adapterPosition is RecyclerView.NO_POSITION (-1) when the holder has no current
            // position. Returning true consumes the long press, so the plain click listener does
            // not also fire.
            onLongCollectionItemClick?.onLongCollectionClick(adapterPosition)
            return@setOnLongClickListener true
        }
        // This must run before the layer arrays below because it assigns the lateinit shadow
        // drawables; reading them earlier throws UninitializedPropertyAccessException.
        setupBookShadow()

        itemView.findViewById<TextView>(R.id.size_collections_item).typeface = Typeface.DEFAULT

        val color =
            ContextCompat.getColor(itemView.context, com.bokon.android.R.color.li_collections_selector)
        val separator = StrokeDrawable()

        val separatorSize =
            itemView.resources.getDimension(com.bokon.android.R.dimen.li_collections_item_separator_height)
        val separatorColor =
            ContextCompat.getColor(
                itemView.context,
                com.bokon.android.R.color.li_collections_item_separator_color
            )

        // Only the bottom edge gets a stroke, and the float dimension is truncated by toInt, so
        // 1.5px becomes 1px.
        separator.setStrokeWidths(0, 0, 0, separatorSize.toInt())
        separator.setStrokeColor(separatorColor)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            itemView.foreground = StateDrawable.getDrawable(color)
            val drawables = arrayOfNulls<Drawable>(3)
            drawables[0] = firstShadowDrawable
            drawables[1] = secondShadowDrawable
            drawables[2] = separator
            // LayerDrawable draws in array order, so the second shadow paints over the first and
            // the separator paints over both.
            val layerDrawable = LayerDrawable(drawables)
            itemView.background = layerDrawable
        } else {
            // Without foreground support the selector is drawn as the top background layer
            val drawables = arrayOfNulls<Drawable>(4)
            drawables[0] = firstShadowDrawable
            drawables[1] = secondShadowDrawable
            drawables[2] = separator
            // As the last layer, the selector draws above the shadows and the separator.
            drawables[3] = StateDrawable.getDrawable(color)
            val layerDrawable = LayerDrawable(drawables)
            itemView.background = layerDrawable
        }
    }

    override fun onBindViewHolder(model: BaseUiModel) {
        model as LibraryCollectionsItemType
        this.model = model

        Glide.with(itemView.context).load(convertDpToPx(model.collectionCover))
            .error(com.bokon.android.R.color.light_gray)
            .placeholder(com.bokon.android.R.drawable.empty_collection_icon)
            .into(itemView.findViewById<ImageView>(R.id.cover_collections_item))


        itemView.findViewById<TextView>(R.id.title_collections_item)
            .text = model.collectionName

        // A null label becomes empty text; a blank label is shown as is but still counts as no
        // label below.
        val label = model.label?.uppercase(Locale.getDefault()) ?: ""

        itemView.findViewById<TextView>(R.id.size_collections_item).text = label

        // Constraints are only rebuilt when switching between the with/without subtitle layouts
        val set = ConstraintSet()
        // clone copies the item's current constraints, so the edits below change only the title
        // and label.
        set.clone(itemView as ConstraintLayout)
        // Example: binding A with label "3 books", then B and C with null labels. A hits the final
        // branch and returns. B hides the label, re-anchors the title and sets the flag. C returns
        // again because the flag already matches.
        if (model.label.isNullOrBlank() && !areConstraintsInitialisedForNoSubtitle) {
            set.setVisibility(com.bokon.android.R.id.size_collections_item, View.GONE)
            set.clear(com.bokon.android.R.id.title_collections_item, ConstraintSet.BOTTOM)
            set.clear(com.bokon.android.R.id.title_collections_item, ConstraintSet.TOP)
            // With both ends tied to the parent, the title sits centred in the space below the top
            // margin.
            set.connect(
                com.bokon.android.R.id.title_collections_item,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                (itemView as ConstraintLayout).resources.getDimensionPixelSize(com.bokon.android.R.dimen.li_collections_image_padding_top)
            )
            set.connect(
                com.bokon.android.R.id.title_collections_item,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )
            areConstraintsInitialisedForNoSubtitle = true
        } else if (!model.label.isNullOrBlank() && areConstraintsInitialisedForNoSubtitle) {
            set.setVisibility(com.bokon.android.R.id.size_collections_item, View.VISIBLE)
            set.clear(com.bokon.android.R.id.title_collections_item, ConstraintSet.BOTTOM)
            set.clear(com.bokon.android.R.id.title_collections_item, ConstraintSet.TOP)
            // Only the bottom is reconnected; the top stays cleared, so the title rests directly
            // above horizontal_guideline.
            set.connect(
                com.bokon.android.R.id.title_collections_item,
                ConstraintSet.BOTTOM,
                com.bokon.android.R.id.horizontal_guideline,
                ConstraintSet.TOP
            )
            areConstraintsInitialisedForNoSubtitle = false
        } else {
            // The layout already matches the label state, so applying the set is skipped.
            return
        }
        set.applyTo(this.itemView as ConstraintLayout)

    }

    private fun setupBookShadow() {

        val color = ContextCompat.getColor(itemView.context, com.bokon.android.R.color.li_collections_image_shadow_color)

        val blur = itemView.resources.getDimension(
            com.bokon.android.R.dimen.li_collections_image_shadow_blur
        )

        val dx = itemView.resources.getDimension(
            com.bokon.android.R.dimen.li_collections_image_shadow_dx
        )

        val dy = itemView.resources.getDimension(
            com.bokon.android.R.dimen.li_collections_image_shadow_dy
        )

        val density = itemView.resources.displayMetrics.density
        // The ratios are unitless floats stored as dimen resources, so they are read through
        // TypedValue.float instead of getDimension.
        val tv = TypedValue()
        itemView.resources.getValue(
            com.bokon.android.R.dimen.li_collections_image_shadow_horizontal_ratio,
            tv,
            true
        )
        val coverShadowHorizontalRatio = tv.float

        val tv2 = TypedValue()
        itemView.resources.getValue(
            com.bokon.android.R.dimen.li_collections_image_shadow_step_down_ratio,
            tv2,
            true
        )
        val coverShadowStepDownRatio = tv2.float

        val artifactAvoidanceLeft = itemView.resources.getDimension(
            com.bokon.android.R.dimen.li_collections_image_shadow_artifact_avoidance_left
        )
        val artifactAvoidanceTop = itemView.resources.getDimension(
            com.bokon.android.R.dimen.li_collections_image_shadow_artifact_avoidance_top
        )
        val artifactAvoidanceRight = itemView.resources.getDimension(
            com.bokon.android.R.dimen.li_collections_image_shadow_artifact_avoidance_right
        )
        val artifactAvoidanceBottom = itemView.resources.getDimension(
            com.bokon.android.R.dimen.li_collections_image_shadow_artifact_avoidance_bottom
        )

        // Both shadows start out identical; they differ only in the paddings set by the layout
        // listener.
        firstShadowDrawable = RectShadowDrawable(itemView.context, 0, 0f, color).apply {
            setShadow(blur, dx, dy, color)
            setCornerRadius(0f)
        }

        secondShadowDrawable = RectShadowDrawable(itemView.context, 0, 0f, color).apply {
            setShadow(blur, dx, dy, color)
            setCornerRadius(0f)
        }

        // Two stacked shadows, the second one shifted right and down relative to the cover
        itemView.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            val cover = itemView.findViewById<ImageView>(
                R.id.cover_collections_item
            )
            // Example: cover left 20, right 120, item width 400 and a horizontal ratio of 0.1 give
            // a width of 100 and a step of 10.
            val coverWidth = cover.right.toFloat() - cover.left
            val coverHeight = cover.bottom.toFloat() - cover.top
            val firstHorizontalStep = coverWidth * coverShadowHorizontalRatio
            val firstVerticalStep = coverHeight * coverShadowStepDownRatio

            // With the numbers above, the right padding is 400 - 120 + 90 = 370. The first shadow
            // then spans only from 20 + artifactAvoidanceLeft to 30, a strip at the cover's left
            // edge.
            firstShadowDrawable.setPaddings(
                cover.left + artifactAvoidanceLeft,
                cover.top + artifactAvoidanceTop,
                view.width.toFloat() - cover.right + (coverWidth - firstHorizontalStep),
                artifactAvoidanceBottom + 0f
            )

            // With the same numbers, the second shadow spans from 30 to 120 -
            // artifactAvoidanceRight and is shifted down by the vertical step.
            secondShadowDrawable.setPaddings(
                cover.left + firstHorizontalStep,
                cover.top + firstVerticalStep,
                view.width.toFloat() - cover.right + artifactAvoidanceRight,
                artifactAvoidanceBottom + 0f
            )

        }
    }

    // Replaces the last 6 characters of the cover URL with a "<width>x<height>.png" size suffix
    private fun convertDpToPx(url: String): String {
        // Unlike the category holder, the suffix ends in ".png" and uses fixed dimen sizes, not
        // screen width. A URL shorter than six characters makes substring throw.
        return url.substring(
            0,
            url.length - 6
        ) + "${collectionCoverWidthPx}x$collectionCoverHeightPx" + ".png"
    }
}
