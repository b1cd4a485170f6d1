package com.qualerel.shared

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView

/**
 * An [RecyclerView.Adapter] that passes lifecycle notifications
 * to its own [LifecycleViewHolder]s.
 *
 * Use `onBindViewHolder(holder, position, payloads)` instead
 * of `onBindViewHolder(holder, position)`
 */
abstract class LifecycleRecyclerAdapter <T : LifecycleViewHolder> : RecyclerView.Adapter<T>() {

    /*
     * parent lifecycle is set by implementors, this allows every viewHolder to
     * be bound to the lifecycle of their parent
     */
    lateinit var parentLifecycle: Lifecycle

    /**
     * The holder resumes only while attached, capped by the parent state.
     */
    override fun onViewAttachedToWindow(holder: T) {
        super.onViewAttachedToWindow(holder)
        holder.onAppear()
    }

    override fun onViewDetachedFromWindow(holder: T) {
        super.onViewDetachedFromWindow(holder)
        holder.onDisappear()
    }

    /**
     * The holder is bound before super, so its lifecycle is set when the two-argument bind runs.
     * parentLifecycle must be assigned by then.
     */
    override fun onBindViewHolder(holder: T, position: Int, payloads: MutableList<Any>) {
        holder.onBind(parentLifecycle)
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onViewRecycled(holder: T) {
        holder.onRecycled()
    }

}
