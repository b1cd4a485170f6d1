/*
 * Sizes a spacer row from LiveData: binding observes the model's heightLD with this holder as
 * lifecycle owner, then applies the current height at once, falling back to WRAP_CONTENT when no
 * value is set.
 */
package com.qualerel.utils.recyclerView.holder

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.qualerel.utils.recyclerView.BaseUiModel
import com.qualerel.utils.recyclerView.adapter.DecorType

class DecorViewHolder(
    itemView: View
) : ViewHolder(itemView) {

    lateinit var model:DecorType

    private val heightObserver =
        Observer<Int> { height ->
            itemView.apply {
                layoutParams = layoutParams.apply {
                    this.height = height
                }
            }
        }

    override fun onBindViewHolder(model: BaseUiModel) {
        this.model = model as DecorType
        this.model.heightLD.observe(this, heightObserver)
        // Applied directly so the row is sized during this bind pass rather than only on a later
        // observer callback.
        heightObserver.onChanged((this.model.heightLD.value) ?: ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
