/*
 * Observes the view model's user-settings LiveData and pushes only the changed entries to the web
 * view as properties, remembering what it last applied. When the web view's callback reports the
 * appearance property, it posts a theme-initialised event and calls onThemeInitialized.
 */
package org.readium.r2.navigator

import android.webkit.ValueCallback
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

class ApplyUserSettingsHelper(
        val webView: R2BasicWebView,
        val commsViewModel: CommsViewModel,
        val onThemeInitialized: () -> Unit
) : Observer<HashMap<String, String>> {

    private val alreadyAppliedUserSettings = hashMapOf<String, String>()

    fun observe(lifecycleOwner: LifecycleOwner) {
        commsViewModel.userSettingsLD.observe(lifecycleOwner, this)
    }

    override fun onChanged(it: HashMap<String, String>?) {
        it?.let {
            applyUserSettingsThatHaveChanged(it, alreadyAppliedUserSettings)
        }
    }

    private fun applyUserSettingsThatHaveChanged(actual: HashMap<String, String>, lastApplied: HashMap<String, String>) {
        val needsApplying = actual.filter {
            // A key missing from lastApplied reads as null, so every setting is applied on the
            // first delivery; keys removed later are never cleared.
            lastApplied[it.key] != it.value
        }
        needsApplying.forEach {
            webView.setProperty(it.key, it.value, setPropertyCallback)
            lastApplied[it.key] = it.value
        }
    }

    private val setPropertyCallback = ValueCallback<String> { value ->
        value?.let {
            val propertyName = value.replace("\"", "")
            if ("--USER__appearance" == propertyName) {
                commsViewModel.onThemeInitialisedLD.postValue(Event(propertyName))
                onThemeInitialized()
            }
        }
    }

}
