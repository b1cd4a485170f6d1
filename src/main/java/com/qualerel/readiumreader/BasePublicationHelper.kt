package com.qualerel.readiumreader

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.readium.r2.navigator.Event
import org.readium.r2.shared.publication.Locator

/**
 * State shared by the EPUB and PDF helpers. The display state is kept here and published to its
 * LiveData; calls may come from any thread (the view model resumes a book on a background one).
 */
abstract class BasePublicationHelper(
    publicationId: String,
    private val userSettings: UserSettings
) : PublicationHelper {

    override val tableOfContents: List<Pair<Int, Locator>> by lazy { buildTableOfContents() }

    private var displayState: DisplayState = DisplayState(
        publicationId = publicationId,
        allowToggleOverlay = true,
        isOverlayShowing = true,
        isInScrollMode = false,
        location = null,
        totalPositionCount = -1,
        prettyChapterTitle = null
    )

    // Holds the first state from the start: the helper is published from a background thread,
    // before a state posted from there reaches the main thread, and the fragments read it with `!!`.
    private val _displayStateLD = MutableLiveData(displayState)
    private val _appliedUserSettingsLD = MutableLiveData<HashMap<String, String>>()
    private val _appliedBrightnessLD = MutableLiveData<Float>()
    private val _appliedThemeLD = MutableLiveData<String>()
    private val _appliedOverlayInsetLD = MutableLiveData<Rect>()
    private val _navigationRequestLD = MutableLiveData<Event<Locator>>()
    private val mainHandler = Handler(Looper.getMainLooper())

    override val displayStateLD: LiveData<DisplayState> get() = _displayStateLD
    override val appliedUserSettingsLD: LiveData<HashMap<String, String>> get() = _appliedUserSettingsLD
    override val appliedBrightnessLD: LiveData<Float> get() = _appliedBrightnessLD
    override val appliedThemeLD: LiveData<String> get() = _appliedThemeLD
    override val appliedOverlayInsetLD: LiveData<Rect> get() = _appliedOverlayInsetLD
    override val navigationRequestLD: LiveData<Event<Locator>> get() = _navigationRequestLD

    /**
     * Called by the subclass once its positions are known. Until this state reaches the main
     * thread, the total reads -1, which the reading screen takes as not known yet.
     */
    protected fun initDisplayState() {
        updateDisplayState { it.copy(totalPositionCount = positionCount) }
    }

    /**
     * Each entry is (depth, locator); the locator carries the title and the position the entry
     * starts at.
     */
    protected abstract fun buildTableOfContents(): List<Pair<Int, Locator>>

    @Synchronized
    private fun updateDisplayState(change: (DisplayState) -> DisplayState) {
        displayState = change(displayState)
        if (Looper.myLooper() == Looper.getMainLooper()) _displayStateLD.value = displayState
        else mainHandler.post { _displayStateLD.value = latestDisplayState() }
    }

    @Synchronized
    private fun latestDisplayState(): DisplayState = displayState

    private fun <T> MutableLiveData<T>.update(newValue: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) value = newValue else postValue(newValue)
    }

    override fun locationDidChange(locator: Locator) {
        val position = locator.locations.position ?: 0
        // The chapter is the last table-of-contents entry starting at or before the position.
        val chapter = tableOfContents.lastOrNull { (it.second.locations.position ?: Int.MAX_VALUE) <= position }
        updateDisplayState { it.copy(location = locator, prettyChapterTitle = chapter?.second?.title) }
    }

    override fun applyTheme(theme: String) = _appliedThemeLD.update(theme)

    override fun applyBrightness(brightness: Float) = _appliedBrightnessLD.update(brightness)

    override fun applyOverlayInsets(insets: Rect) = _appliedOverlayInsetLD.update(insets)

    override fun applyConfig(work: (UserSettings) -> HashMap<String, String>) =
        _appliedUserSettingsLD.update(work(userSettings))

    override fun requestHideOverlay() = updateDisplayState { it.copy(isOverlayShowing = false) }

    override fun requestShowOverlay() = updateDisplayState { it.copy(isOverlayShowing = true) }

    override fun requestToggleOverlay() = updateDisplayState {
        if (it.allowToggleOverlay) it.copy(isOverlayShowing = !it.isOverlayShowing) else it
    }

    override fun requestNavigation(locator: Locator) = _navigationRequestLD.update(Event(locator))

    override fun applyScrollState(isScrolling: Boolean) = updateDisplayState { it.copy(isInScrollMode = isScrolling) }
}
