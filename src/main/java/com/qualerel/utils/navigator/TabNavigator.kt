/*
 * Provides a navigation-graph navigator that does not manage a back stack. Navigating to a
 * TabDestination only hands its tabId to the listener, which must switch tabs itself. With no
 * listener set, navigation does nothing.
 */
package com.qualerel.utils.navigator

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

/**
 * Graph elements tagged tab_navigator are routed to this class.
 */
@Navigator.Name("tab_navigator")
class TabNavigator : Navigator<TabDestination>() {
    var listener : Listener? = null

    interface Listener {
        fun requestNavigate(@IdRes tabId: Int)
    }

    override fun createDestination(): TabDestination {
        return TabDestination(this)
    }

    override fun navigate(
        destination: TabDestination,
        args: Bundle?,
        navOptions: NavOptions?,
        navigatorExtras: Extras?
    ): NavDestination? {
        // Returning null tells NavController no destination was added, so nothing is pushed.
        listener?.requestNavigate(destination.tabId)
        return null
    }

    /**
     * With no entries of its own there is nothing to pop.
     */
    override fun popBackStack() = false
}
