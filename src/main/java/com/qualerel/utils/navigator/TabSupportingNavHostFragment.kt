/*
 * Extends NavHostFragment with one shared TabNavigator registered on its NavController, so graphs
 * can contain tab destinations. setTabListener passes the listener on to that navigator.
 * newInstance gives the subclass the same arguments NavHostFragment.create builds.
 */
package com.qualerel.utils.navigator

import androidx.annotation.NavigationRes
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

class TabSupportingNavHostFragment : NavHostFragment() {

    /**
     * One instance per fragment, so a listener set before or after the controller is created
     * reaches the registered navigator.
     */
    private val tabNavigator = TabNavigator()

    fun setTabListener(listener: TabNavigator.Listener) {
        tabNavigator.listener = listener
    }

    override fun onCreateNavController(navController: NavController) {
        super.onCreateNavController(navController)
        // NavHostFragment sets the graph after this hook, so registering here lets tab_navigator
        // elements resolve during graph inflation.
        navController.navigatorProvider.addNavigator(tabNavigator)
    }

    companion object {
        @JvmStatic
        fun newInstance(@NavigationRes graphResId: Int): TabSupportingNavHostFragment {
            val navHostFragment = NavHostFragment.create(graphResId, null)
            val newFragment = TabSupportingNavHostFragment()
            // Reuses the argument bundle that NavHostFragment.create built from graphResId, with
            // null start arguments.
            newFragment.arguments = navHostFragment.arguments
            return newFragment
        }
    }
}
