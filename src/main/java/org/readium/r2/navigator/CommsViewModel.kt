/*
 * Relays pager-page events to the host screen and keeps the reader's provider state. Page-side
 * callers invoke methods such as goForward, onPageChanged or onPageLoaded. Each one wraps its
 * arguments in an Event and sets or posts it on the matching LiveData, which observers then read.
 * Provider state comes in through onProviderStateChanged. It is stored in _providerStateLD and
 * also written as Gson JSON into the SavedStateHandle, and the init block reads it back when the
 * view model is recreated.
 */
package org.readium.r2.navigator

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.google.gson.Gson

import java.util.HashMap

import org.readium.r2.navigator.pager.ThemeApplyingHelper
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication

class CommsViewModel(
    private val context: Context,
    private val state: SavedStateHandle
) : ViewModel() {

    /**
     * Gates the debug logging in the relay methods; restoreState logs regardless of it.
     */
    private var isDEBUG = false

    data class FragmentTags(
        val previous: String?,
        val current: String?,
        val next: String?
    )

    lateinit var publication: Publication

    /**
     * The default handler returns false for every URL until a caller assigns its own.
     */
    var linkClickHandler: LinkClickHandler = object : LinkClickHandler {
        override fun onLinkClicked(url: String): Boolean {
            return false
        }
    }

    val requestToggleActionBarLD = MutableLiveData<Event<Unit>>()
    val requestNotifyProgressionDidChangeLD = MutableLiveData<Event<PagerPageProgression>>()
    val requestGoBackwardLD = MutableLiveData<Event<Boolean>>()
    val requestGoForwardLD = MutableLiveData<Event<Boolean>>()
    val requestHideActionBarLD = MutableLiveData<Event<Unit>>()

    val onPageChangedLD = MutableLiveData<Event<PageChanged>>()
    val onPageEndedLD = MutableLiveData<Event<Boolean>>()

    val onThemeInitialisedLD = MutableLiveData<Event<String>>()

    val onPageLoadedLD = MutableLiveData<Event<PagerPageUrl>>()

    val pagerFragmentTagKeepingLD = MutableLiveData<FragmentTags>()

    /**
     * Throws NullPointerException if pagerFragmentTagKeepingLD has not received a value yet.
     */
    val pageTags: FragmentTags
        get() = pagerFragmentTagKeepingLD.value!!

    val providerStateLD: LiveData<ProviderState>
        get() = _providerStateLD
    private val _providerStateLD = MutableLiveData<ProviderState>()

    /**
     * Throws until onProviderStateChanged has run or restoreState found saved JSON.
     */
    fun getState(): ProviderState = providerStateLD.value!!

    /**
     * Gson serialises these fields by name, so renaming a field stops previously saved JSON from
     * mapping back onto it.
     */
    data class ProviderState(
        val currentLocation: Locator?,
        val isActionBarShowing: Boolean,
        val allowToggleActionBar: Boolean,
        val scrollMode: Boolean,
        val pageProgressionDirection: String,
        val publicationIdentifier: String,
        val topMargin: Int,
        val botMargin: Int,
        val backgroundColor: Int,
        val transitionOverlayStyling: ThemeApplyingHelper.ProgressStylingHolder
    )

    data class PageChanged(val pageIndex: Int, val totalPages: Int, val url: String)

    fun onPageEnded(endReached: Boolean) {
        if (isDEBUG) Log.d("CommsViewModel", "#onPageEnded endReached:${endReached}")

        /**
         * Uses setValue, so it must be called on the main thread. The value is delivered at once
         * rather than coalesced the way postValue would be.
         */
        onPageEndedLD.setValue(Event(endReached))
    }

    fun onPageChanged(changes: PageChanged) {
        if (isDEBUG) Log.d("CommsViewModel", "#onPageChanged changes:${changes}")
        // postValue is callable from any thread, but if several changes are posted before the main
        // thread runs, observers see only the last one.
        onPageChangedLD.postValue(Event(changes))
    }

    fun hideOverlay() {
        if (isDEBUG) Log.d("CommsViewModel", "#hideOverlay")

        requestHideActionBarLD.postValue(Event(Unit))
    }

    fun goBackward(animated: Boolean) {
        if (isDEBUG) Log.d("CommsViewModel", "#goBackward animated:${animated}")

        requestGoBackwardLD.postValue(Event(animated))
    }

    fun goForward(animated: Boolean) {
        if (isDEBUG) Log.d("CommsViewModel", "#goForward animated:${animated}")

        requestGoForwardLD.postValue(Event(animated))
    }

    /**
     * For example, progressionDidChange(0.5, "p2") posts a PagerPageProgression with pagerPageTag
     * "p2" and Locations(progression = 0.5).
     */
    fun progressionDidChange(progression: Double, fragmentTag: String) {
        if (isDEBUG) Log.d("CommsViewModel", "#progressionDidChange progression:${progression}")
        requestNotifyProgressionDidChangeLD.postValue(
            Event(
                PagerPageProgression(
                    pagerPageTag = fragmentTag,
                    location = Locator.Locations(progression = progression)
                )
            )
        )
    }

    data class PagerPageProgression(val pagerPageTag: String, val location: Locator.Locations)

    fun toggleActionBar() {
        if (isDEBUG) Log.d("CommsViewModel", "#toggleActionBar")

        requestToggleActionBarLD.postValue(Event(Unit))
    }

    interface LinkClickHandler {
        fun onLinkClicked(url: String): Boolean
    }

    data class PagerPageUrl(val pagerPageTag: String, val url: String?)

    fun onPageLoaded(pagerPageTag: String, url: String?) {
        if (isDEBUG) Log.d("CommsViewModel", "#onPageLoaded pagerPageTag:${pagerPageTag} url:${url}")
        /**
         * Uses setValue like onPageEnded, so it must be called on the main thread.
         */
        onPageLoadedLD.setValue(Event(PagerPageUrl(pagerPageTag, url)))
    }

    val userSettingsLD = MediatorLiveData<HashMap<String, String>>()

    val highlightProvidingLD = MediatorLiveData<HashMap<String, HighlightDisplayingHelper.ResourceHighlights>>()

    fun onProviderStateChanged(state: ProviderState) {
        if (isDEBUG) Log.d("CommsViewModel", "#onProviderStateChanged state:${state}", RuntimeException())
        // Assigning value is a setValue, which is main-thread only. saveState runs afterwards so
        // the saved JSON matches the new state.
        this._providerStateLD.value = state
        saveState()
    }

    private fun saveState() {
        // Nothing is written while no state has been set.
        providerStateLD.value?.let {
            state.set(KEY_PROVIDER_STATE, serialiseProviderState(it))
        }
    }

    /**
     * Runs after _providerStateLD is initialised because that property is declared earlier. Moving
     * this block above it would make restoreState dereference a null field.
     */
    init {
        restoreState()
    }

    private fun restoreState() {
        Log.d("CommsViewModel", "restoring state")
        // Only a previously saved JSON string is restored; on a first launch _providerStateLD
        // stays empty.
        state.get<String>(KEY_PROVIDER_STATE)?.let {
            _providerStateLD.value = parseProviderState(it)
        }
    }

    companion object {
        private const val KEY_PROVIDER_STATE = "provider_state"

        private fun serialiseProviderState(state: ProviderState): String {
            return Gson().toJson(state)
        }

        private fun parseProviderState(json: String): ProviderState {
            return Gson().fromJson(json, ProviderState::class.java)
        }
    }
}
