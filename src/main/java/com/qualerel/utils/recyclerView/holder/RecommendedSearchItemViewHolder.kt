/*
 * Shows one recommended search query as a clickable label. The constructor gives the label a
 * pressed-state background from StateDrawable and, from API 21, clips it to a pill-shaped outline.
 * The click listener is set once and forwards whatever model the last bind stored, so it can pass
 * null before the first bind. Binding writes the model's query into the text view.
 */
package com.qualerel.utils.recyclerView.holder

import android.graphics.Outline
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bokon.android.R
import com.qualerel.shared.drawable.StateDrawable
import com.qualerel.utils.recyclerView.BaseUiModel
import com.qualerel.utils.recyclerView.adapter.MainAdapter
import com.qualerel.utils.recyclerView.adapter.RecommendedSearchType

import kotlin.math.min

class RecommendedSearchItemViewHolder(
    itemView: View,
    private val onRecommendedSearchClickListener: MainAdapter.OnRecommendedsearchClickListener?
): ViewHolder(itemView) {

    var model: RecommendedSearchType? = null
    private val label: TextView = itemView.findViewById(R.id.recommended_search_text_view)

    init {
        val colorSelector = ContextCompat.getColor(itemView.context, R.color.search_fragment_search_bar_cancel_selector_color)
        label.background = StateDrawable.getDrawable(colorSelector)
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            label.clipToOutline = true
            // Pill-shaped outline: corner radius is half the shorter side
            label.outlineProvider = object: ViewOutlineProvider(){
                // Reused for every outline request, so no Rect is allocated per call.
                val r: Rect = Rect()
                override fun getOutline(v: View?, o: Outline?) {
                    if(v != null && o != null){
                        r.set(0,0,v.width, v.height)
                        // A 120x40 label gets a radius of 20, which makes the short ends
                        // semicircles. Integer division means a height of 41 also gives 20.
                        o.setRoundRect(r, (min(r.height(), r.width()) / 2).toFloat())
                    }
                }

            }
        }

        label.setOnClickListener {
            // The safe call makes the listener optional, and when it is null, clicks do nothing.
            onRecommendedSearchClickListener?.onRecommendedSearchClick(model)
        }
    }

    override fun onBindViewHolder(model: BaseUiModel) {
        val recommendedSearchType = model as RecommendedSearchType
        this.model = recommendedSearchType
        itemView.apply {
            findViewById<TextView>(com.qualerel.dlreader.R.id.recommended_search_text_view).text = recommendedSearchType.query
        }
    }
}
