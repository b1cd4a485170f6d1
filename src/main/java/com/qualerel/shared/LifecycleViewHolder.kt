/*
 * Gives each RecyclerView row its own lifecycle, capped both by the row's visibility and by the
 * lifecycle of its parent. The adapter-driven calls onBind, onAppear, onDisappear and onRecycled
 * set the holder's own ceiling, while ParentLifecycleObserver tracks the parent's ceiling from its
 * lifecycle events. Every change funnels into bringHolderLifecycleToMaxState, which moves the
 * registry to the lower of the two. onBind must come first, since it registers the observer with
 * the parent.
 */
package com.qualerel.shared

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * A [RecyclerView.ViewHolder] implementing functionality of [LifecycleOwner]
 *
 * All holders are bound to their own lifecycles and are in a lifecycle
 * state that is the same or smaller than their parents. ParentLifecycle
 * needs to be bound to the holder parent lifecycle
 */
abstract class LifecycleViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView), LifecycleOwner {

    private var parentLifecycle: Lifecycle? = null

    private var parentLifecycleObserver = ParentLifecycleObserver()

    /**
     * Ceiling set by visibility: CREATED when bound or off screen, RESUMED when attached,
     * DESTROYED when recycled.
     */
    private var maxLifecycleOfHolder: Lifecycle.State = Lifecycle.State.INITIALIZED

    private var registry: LifecycleRegistry? = null

    /**
     * Created lazily so a DESTROYED registry can be dropped and a new one built on rebind.
     */
    private val lifecycleRegistry: LifecycleRegistry
        get() {
            if (registry == null) {
                registry = LifecycleRegistry(this)
            }
            return registry!!
        }

    init {
        lifecycleRegistry.currentState = maxLifecycleOfHolder
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    /**
     * Lifts a fresh or recycled holder's ceiling to CREATED but keeps a STARTED or RESUMED one.
     * The first bind only subscribes and leaves moving the holder to the observer's callbacks;
     * later binds move it directly.
     */
    fun onBind(parentLifecycle: Lifecycle) {
        if (!maxLifecycleOfHolder.isAtLeast(Lifecycle.State.STARTED)) {
            maxLifecycleOfHolder = Lifecycle.State.CREATED
        }
        if (this.parentLifecycle == null) {
            this.parentLifecycle = parentLifecycle
            parentLifecycle.addObserver(parentLifecycleObserver)
        } else {
            bringHolderLifecycleToMaxState()
        }
    }

    open fun onAppear() {
        maxLifecycleOfHolder = Lifecycle.State.RESUMED
        bringHolderLifecycleToMaxState()
    }

    fun onDisappear() {
        maxLifecycleOfHolder = Lifecycle.State.CREATED
        bringHolderLifecycleToMaxState()
    }

    fun onRecycled() {
        maxLifecycleOfHolder = Lifecycle.State.DESTROYED
        bringHolderLifecycleToMaxState()
    }

    private fun bringHolderLifecycleToMaxState() {
        var currentHolderState = maxLifecycleOfHolder
        val currentParentState = parentLifecycleObserver.maxLifecycle
        // Takes the lower of the two ceilings: holder RESUMED with parent STARTED gives STARTED,
        // holder CREATED with parent RESUMED gives CREATED, and DESTROYED on either side wins.
        if (maxLifecycleOfHolder.isAtLeast(currentParentState)) {
            currentHolderState = currentParentState
        }
        // A recycled holder's registry is DESTROYED and can't move up again: a rebind gets a new one.
        if (registry?.currentState == Lifecycle.State.DESTROYED) registry = null
        lifecycleRegistry.currentState = currentHolderState
    }

    inner class ParentLifecycleObserver : LifecycleObserver {

        /**
         * Parent ceiling, starting at CREATED until the parent reports ON_START.
         */
        var maxLifecycle: Lifecycle.State = Lifecycle.State.CREATED

        @Suppress("unused")
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            maxLifecycle = Lifecycle.State.STARTED
            bringHolderLifecycleToMaxState()
        }

        @Suppress("unused")
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            maxLifecycle = Lifecycle.State.RESUMED
            bringHolderLifecycleToMaxState()
        }

        @Suppress("unused")
        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            maxLifecycle = Lifecycle.State.STARTED
            bringHolderLifecycleToMaxState()
        }

        @Suppress("unused")
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onStop() {
            maxLifecycle = Lifecycle.State.CREATED
            bringHolderLifecycleToMaxState()
        }

        @Suppress("unused")
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            // Acts only while subscribed. Forgets the parent so the next onBind subscribes to the
            // lifecycle it receives, steps the holder down to CREATED and then DESTROYED, and
            // resets the ceiling to CREATED for that next parent.
            parentLifecycle?.let {
                it.removeObserver(this)
                parentLifecycle = null
                maxLifecycle = Lifecycle.State.CREATED
                bringHolderLifecycleToMaxState()
                maxLifecycle = Lifecycle.State.DESTROYED
                bringHolderLifecycleToMaxState()
                maxLifecycle = Lifecycle.State.CREATED
            }
        }

    }

}
