/*
 * A reading-navigation row for a bookmark, highlight or note, whose content layer can slide left
 * to reveal a remove action. The constructor builds the separator, selector and action drawables,
 * shapes the drag indicator, and sends clicks on the content or the remove action to the listener.
 * A layout listener stores the action's measured width and reapplies the expanded state. A bind
 * reapplies that state itself only when the row is already laid out, since the width means nothing
 * before layout. Swipe handling outside this class reads getSwipeActionWidth and calls
 * onSwipedAmount while a drag is in progress, so the content follows the finger.
 */
package com.qualerel.utils.recyclerView.holder

import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.qualerel.shared.R
import com.qualerel.shared.drawable.OvalDrawable
import com.qualerel.shared.drawable.StateDrawable
import com.qualerel.shared.drawable.StrokeDrawable
import com.qualerel.utils.recyclerView.BaseUiModel
import com.qualerel.utils.recyclerView.adapter.MainAdapter
import com.qualerel.utils.recyclerView.adapter.ReadingNavigationBookmark
import kotlin.math.min

class ReadingNavigationBookmarkViewHolder(
    itemView: View,
    val listener: MainAdapter.NavigationBookmarkListener,
) : ViewHolder(itemView) {
    /**
     * Color for the content's plain background, read once in init; on API 23+ it is the whole
     * background and below that it sits under the selector.
     */
    private val backgroundColor: Int

    private val drawableBottomStroke: StrokeDrawable
    private val drawableContentSelector: Drawable
    private val drawableActionRemoveSelector: Drawable
    private val drawableActionBackgroundFill: OvalDrawable
    /**
     * The remove action's measuredWidth, stored by the most recent layout pass; it starts at
     * WIDTH_MAX and getSwipeActionWidth reports it once the row is laid out.
     */
    private var lastRemoveActionWidth: Int
    val content: ConstraintLayout = itemView.findViewById(R.id.content)
    val createdOn: TextView = itemView.findViewById(com.bokon.android.R.id.created_on)
    val chapter: TextView = itemView.findViewById(com.bokon.android.R.id.chapter)
    val comment: TextView = itemView.findViewById(com.bokon.android.R.id.comment)
    val position: TextView = itemView.findViewById(com.bokon.android.R.id.position)
    val actionRemove: TextView = itemView.findViewById(com.bokon.android.R.id.action_remove)
    val dragIndicator: View = itemView.findViewById(com.bokon.android.R.id.drag_indicator)
    /**
     * Null until the first bind; both click listeners and reactToExpandedFlag do nothing while it
     * is null.
     */
    var model: ReadingNavigationBookmark? = null

    init {
        val bottomStroke = StrokeDrawable()
        val separatorHeight =
            itemView.resources.getDimensionPixelSize(com.bokon.android.R.dimen.reading_navigation_bookmark_separator_height)
        val paddingSides =
            itemView.resources.getDimensionPixelSize(com.bokon.android.R.dimen.reading_navigation_bookmark_separator_padding_sides)
        val color =
            ContextCompat.getColor(itemView.context, com.bokon.android.R.color.reading_navigation_bookmark_separator_color)
        // Only the bottom width is non-zero, so the stroke is one line along the bottom edge,
        // inset by paddingSides on each side; it is later set as the row's foreground.
        bottomStroke.setStrokeWidths(0, 0, 0, separatorHeight)
        bottomStroke.setStrokeColor(color)
        bottomStroke.setPadding(paddingSides, 0, paddingSides, 0)
        drawableBottomStroke = bottomStroke

        backgroundColor =
            ContextCompat.getColor(itemView.context, com.bokon.android.R.color.reading_navigation_bookmark_background_color)
        val colorSelector =
            ContextCompat.getColor(itemView.context, com.bokon.android.R.color.reading_navigation_bookmark_selector)
        drawableContentSelector = StateDrawable.getDrawable(colorSelector)
        // Uses the same color resource as the content selector, but the remove action gets its
        // selector from its own StateDrawable.getDrawable call.
        val colorActionSelector =
            ContextCompat.getColor(itemView.context, com.bokon.android.R.color.reading_navigation_bookmark_selector)
        drawableActionRemoveSelector = StateDrawable.getDrawable(colorActionSelector)
        val colorFill =
            ContextCompat.getColor(itemView.context, com.bokon.android.R.color.reading_navigation_swipe_reveal_action_background)
        val colorBorder =
            ContextCompat.getColor(
                itemView.context,
                com.bokon.android.R.color.reading_navigation_swipe_reveal_action_background_stroke
            )
        val borderWidth =
            itemView.resources.getDimension(com.bokon.android.R.dimen.reading_navigation_swipe_reveal_action_background_stroke_width)
        val paddingTopBottom =
            itemView.resources.getDimension(com.bokon.android.R.dimen.reading_navigation_swipe_reveal_action_background_padding_top_bottom)
        val fullyRounded =
            itemView.resources.getBoolean(com.bokon.android.R.bool.reading_navigation_swipe_reveal_action_background_is_fully_rounded)
        val cornerRoundness =
            itemView.resources.getDimension(com.bokon.android.R.dimen.reading_navigation_swipe_reveal_action_background_corner_roundness)
        val paddingStart =
            itemView.resources.getDimension(com.bokon.android.R.dimen.reading_navigation_swipe_reveal_action_background_padding_start)
        val paddingEnd =
            itemView.resources.getDimension(com.bokon.android.R.dimen.reading_navigation_swipe_reveal_action_background_padding_end)
        val fillDrawable = OvalDrawable(itemView.context, colorBorder, borderWidth, colorFill)
        // A fully rounded fill keeps OvalDrawable's own shape; otherwise the corner radius comes
        // from resources.
        if (!fullyRounded) {
            fillDrawable.setCornerRadius(cornerRoundness)
        }
        // Start and end paddings come from separate resources, so the fill can sit off-center
        // horizontally within the action.
        fillDrawable.setPaddings(paddingStart, paddingTopBottom, paddingEnd, paddingTopBottom)
        drawableActionBackgroundFill = fillDrawable
        lastRemoveActionWidth = WIDTH_MAX

        // View foreground is only available from API 23; older versions layer the selector into the background.
        if (Build.VERSION.SDK_INT >= 23) {
            content.foreground = drawableContentSelector
            content.background = ColorDrawable(backgroundColor)
        } else {
            content.background =
                LayerDrawable(arrayOf(ColorDrawable(backgroundColor), drawableContentSelector))
        }

        if (Build.VERSION.SDK_INT >= 23) {
            actionRemove.foreground = drawableActionRemoveSelector
            actionRemove.background = drawableActionBackgroundFill
        } else {
            actionRemove.background =
                LayerDrawable(
                    arrayOf(
                        drawableActionBackgroundFill,
                        drawableActionRemoveSelector
                    )
                )
        }

        // The action is clipped to the fill drawable's outline, so on API 23+ the foreground
        // selector's press highlight is clipped to the rounded fill shape instead of the full
        // rectangle.
        actionRemove.clipToOutline = true
        actionRemove.outlineProvider = drawableActionBackgroundFill.getOutlineProvider()

        (itemView as FrameLayout).foreground = drawableBottomStroke

        // Clip the drag indicator to a pill shape.
        dragIndicator.clipToOutline = true
        // The radius is half the smaller side, so the ends are always semicircles; for example, a
        // 4 by 24 pixel view gets radius 2.
        dragIndicator.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                if (view != null && outline != null) {
                    val roundness = min(view.width, view.height) / 2.0f
                    outline.setRoundRect(0, 0, view.width, view.height, roundness)
                }
            }
        }

        // Only the content area opens the item; clicks on the revealed remove action are handled
        // by the separate listener below.
        content.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                model?.also {
                    listener.onItemClicked(adapterPosition, it)
                }
            }
        })
        actionRemove.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                model?.also {
                    listener.onRemoveClicked(adapterPosition, it)
                }
            }
        })
        // Runs on every layout of the row. It stores the action width and reapplies the expanded
        // state, so a row that was bound before its first layout still shifts by the correct
        // width.
        itemView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                lastRemoveActionWidth = actionRemove.measuredWidth
                reactToExpandedFlag()
            }
        })
    }

    override fun onBindViewHolder(model: BaseUiModel) {
        // The cast requires the adapter to bind only ReadingNavigationBookmark models to this
        // holder.
        val item = model as ReadingNavigationBookmark
        this.model = item

        position.text = itemView.resources.getString(com.bokon.android.R.string.page_nr, item.locatorPosition)
        chapter.text = item.chapter
        // Label choice: a bookmark always gets the bookmark text; otherwise a blank or null
        // comment makes it a highlight, and any other comment makes it a note.
        if (item.isBookmarkNotHighlight) {
            createdOn.text = itemView.resources.getString(com.bokon.android.R.string.bookmark_created_on, item.dateLabel)
        } else if (item.comment.isNullOrBlank()) {
            createdOn.text = itemView.resources.getString(com.bokon.android.R.string.highlight_created_on, item.dateLabel)
        } else {
            createdOn.text = itemView.resources.getString(com.bokon.android.R.string.note_created_on, item.dateLabel)
        }
        if (item.comment.isNullOrBlank()) {
            comment.visibility = View.GONE
        } else {
            comment.visibility = View.VISIBLE
            comment.text = itemView.resources.getString(com.bokon.android.R.string.quoted, item.comment)
        }
        // Alpha 0 hides the separator and keeps the drawable in place, and setting it on every
        // bind clears any state left from the previous item.
        drawableBottomStroke.setAlpha(if (item.showSeparator) 255 else 0)

        // Before the first layout, measuredWidth is not valid yet, so the layout listener applies
        // the expanded state later.
        if (itemView.isLaidOut) {
            reactToExpandedFlag()
        }
    }

    // Shifts the content left to reveal the remove action when the item is expanded.
    private fun reactToExpandedFlag() {
        model?.let { item ->
            if (item.isExpanded) {
                content.translationX = actionRemove.measuredWidth * -1f
            } else {
                content.translationX = 0f
            }
        }
    }

    /**
     * Returns WIDTH_MAX until the row is laid out, and after that the width stored by the latest
     * layout pass.
     */
    fun getSwipeActionWidth(): Int {
        if (!itemView.isLaidOut) {
            return WIDTH_MAX
        }
        return lastRemoveActionWidth

    }

    /**
     * A zero dX returns early and leaves the current offset alone. A positive dX counts from the
     * revealed position; for example, with an action 120 wide, dX 30 gives translationX -90 and dX
     * 120 gives 0. A negative dX is used directly as the offset.
     */
    fun onSwipedAmount(dX: Float, dY: Float) {
        if (dX == 0f) return

        if (dX > 0) {
            content.translationX = dX - getSwipeActionWidth()
        } else {
            content.translationX = dX
        }
    }

    companion object {
        /**
         * Value returned by getSwipeActionWidth before layout; it is also the first value of
         * lastRemoveActionWidth.
         */
        val WIDTH_MAX = 99999

        /**
         * Inflates the bookmark row without attaching it, since the RecyclerView adds it to the
         * parent itself.
         */
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            listener: MainAdapter.NavigationBookmarkListener,
        ): ReadingNavigationBookmarkViewHolder {
            return ReadingNavigationBookmarkViewHolder(
                inflater.inflate(
                    com.bokon.android.R.layout.li_reading_navigation_bookmark,
                    parent,
                    false
                ), listener
            )
        }
    }
}
