/*
 * Contract between a reader screen and the shared state of one open publication. It exposes
 * read-only metadata and position lists, and LiveData streams the screen observes for settings,
 * display state, brightness, theme, overlay insets and navigation. The screen calls the apply and
 * request methods to change that state, and reports its position through locationDidChange.
 */
package com.qualerel.readiumreader

import android.graphics.Rect
import androidx.lifecycle.LiveData
import org.readium.r2.navigator.Event
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Locator

interface PublicationHelper {

    fun locationDidChange(locator: Locator)
    val title: String
    val publicationType: PublicationType
    val layoutType:LayoutType
    val positionCount: Int
    val positionList: List<Locator>
    val positionListByResource: Map<String, List<Locator>>
    val tableOfContents: List<Pair<Int,Locator>>
    val readingOrder: List<Link>
    val appliedUserSettingsLD: LiveData<HashMap<String, String>>
    val displayStateLD: LiveData<DisplayState>
    val appliedBrightnessLD: LiveData<Float>
    val appliedThemeLD: LiveData<String>
    val appliedOverlayInsetLD: LiveData<Rect>
    /**
     * PdfFragment consumes these requests through hasBeenHandled and getContentIfNotHandled.
     */
    val navigationRequestLD:LiveData<Event<Locator>>
    fun applyTheme(theme: String)
    fun applyBrightness(brightness: Float)
    fun applyOverlayInsets(insets: Rect)
    fun applyConfig(work: (UserSettings) -> HashMap<String, String>)
    fun requestHideOverlay()
    fun requestShowOverlay()
    fun requestToggleOverlay()
    fun requestNavigation(locator: Locator)
    fun applyScrollState(isScrolling: Boolean)

}
