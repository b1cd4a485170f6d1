/*
 * Shows a no-results row made of an icon and a label: create inflates li_no_results_0 without
 * attaching it, and binding picks the icon source and label text from the NoResults0 model.
 */
package com.qualerel.utils.recyclerView.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.R
import com.qualerel.utils.recyclerView.BaseUiModel
import com.qualerel.utils.recyclerView.adapter.NoResults0

class NoResults0ViewHolder(
    itemView: View
) : ViewHolder(itemView){

    val icon: ImageView = itemView.findViewById(
        R.id.icon
    )

    val label: TextView = itemView.findViewById(
        com.bokon.android.R.id.label
    )

    var model: NoResults0? = null

    companion object {
        fun create(
            parent: ViewGroup
        ): NoResults0ViewHolder {
            val view = LayoutInflater.from(
                parent.context
            ).inflate(
                com.bokon.android.R.layout.li_no_results_0,
                parent,
                false
            )

            return NoResults0ViewHolder(
               view
            )
        }
    }

    override fun onBindViewHolder(model: BaseUiModel) {
        // Inside apply, icon and label resolve to the model's properties, so the holder's views
        // are reached through this@NoResults0ViewHolder; the label block copies the model's label
        // into the TextView.
        this.model = (model as NoResults0).apply {
            // A drawable wins over a resource id, and with neither set the image is cleared so a
            // recycled row does not keep the previous icon. For example, a model with both set
            // shows the drawable and ignores the id.
            if (icon != null) {
                this@NoResults0ViewHolder.icon.setImageDrawable(icon)
            }
            else {
                if (iconResourceId != null) {
                    this@NoResults0ViewHolder.icon.setImageResource(iconResourceId)
                }
                else {
                    this@NoResults0ViewHolder.icon.setImageDrawable(null)
                }
            }
            label.apply {
                this@NoResults0ViewHolder.label.text = this
            }
        }
    }
}
