/*
 * Gives each tab destination a tabId, read at inflation as the first TabNavigator styleable
 * attribute, resource id or 0.
 */
package com.qualerel.utils.navigator

import android.content.Context
import android.util.AttributeSet
import androidx.navigation.NavDestination
import com.qualerel.dlreader.R

class TabDestination(navigator: TabNavigator): NavDestination(navigator) {

    var tabId : Int = 0

    override fun onInflate(context: Context, attrs: AttributeSet) {
        super.onInflate(context, attrs)

        val attributes = context.resources.obtainAttributes(attrs, R.styleable.TabNavigator)
        // Stays 0 when the attribute is absent, so the listener then receives 0.
        tabId = attributes.getResourceId(0, 0)
        attributes.recycle()
    }
}
