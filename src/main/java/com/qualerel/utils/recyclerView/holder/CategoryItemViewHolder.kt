/*
 * Shows a category title over a background image, and forwards clicks to the listener along with
 * the last bound model. The constructor wires the click and, on newer API levels, clips the row to
 * a rounded outline and adds a state-based foreground. Binding stores the model, sets the title
 * and loads the image through Glide from a URL rewritten to screen-derived pixel sizes.
 */
package com.qualerel.utils.recyclerView.holder

import android.content.Context
import android.graphics.Outline
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bokon.android.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.qualerel.shared.drawable.StateDrawable
import com.qualerel.utils.recyclerView.BaseUiModel
import com.qualerel.utils.recyclerView.adapter.CategoryItemType
import com.qualerel.utils.recyclerView.adapter.MainAdapter

class CategoryItemViewHolder(
    val view: View,
    val listener: MainAdapter.OnCategoryItemClickListener?
) : ViewHolder(view) {

    /**
     * Holds the last bound item; it stays null until the first bind, so a click before then passes
     * null to the listener.
     */
    var model: CategoryItemType? = null

    init {
        view.setOnClickListener {
            listener?.onCategoryItemClick(model)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            itemView.clipToOutline = true
            itemView.outlineProvider = object : ViewOutlineProvider() {
                val roundnessPx: Float
                // The same Rect is refilled on every getOutline call instead of allocating one per
                // outline pass.
                var r = Rect()

                init {
                    roundnessPx = itemView.resources.getDimension(
                        R.dimen.search_fragment_categories_item_image_corner_roundness
                    )
                }

                override fun getOutline(view: View?, outline: Outline?) {
                    if (view != null && outline != null) {
                        // The outline covers the view's full current bounds, so the rounding
                        // follows whatever size the row was laid out at.
                        r.set(0, 0, view.width, view.height)
                        outline.setRoundRect(r, roundnessPx)
                    }
                }
            }
        }
        // View.setForeground exists only from API 23, so older devices get no pressed-state
        // overlay here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val color = ContextCompat.getColor(
                itemView.context,
                R.color.search_fragment_categories_item_selector
            )
            itemView.foreground = StateDrawable.getDrawable(color)
        }

    }

    override fun onBindViewHolder(model: BaseUiModel) {
        // Any model that is not a CategoryItemType makes this cast throw ClassCastException.
        model as CategoryItemType
        this.model = model
        view.findViewById<TextView>(com.qualerel.dlreader.R.id.category_title_text_view).text = model.title
        Glide.with(itemView.context)
            .load(convertDpToPx(model.image, view.context))
            .error(R.color.light_gray)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(itemView.findViewById<ImageView>(com.qualerel.dlreader.R.id.background_image_category_search_item))
    }

    // Replaces the last 6 characters of the image URL with a "<width>x<height>.jpg" size suffix
    private fun convertDpToPx(url: String, context: Context): String {
        // Both dimensions multiply by the exact density before truncating. Example:
        // widthPixels 1080 and density 2.75 give width 1080 - (32*2.75).toInt() = 992 and height
        // (75*2.75).toInt() = 206.
        val width =
            context.resources.displayMetrics.widthPixels - (32 * context.resources.displayMetrics.density).toInt()
        val height = (75 * context.resources.displayMetrics.density).toInt()
        // A URL shorter than six characters makes substring throw StringIndexOutOfBoundsException.
        return url.substring(0, url.length - 6) + "${width}x$height" + ".jpg"

    }
}
