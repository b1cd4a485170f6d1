/*
 * Copies each per-resource highlight map it observes, including null, into the value of the comms
 * view model's highlightProvidingLD, keyed by the same strings.
 */
package com.qualerel.readiumreader

import androidx.lifecycle.Observer
import java.util.HashMap
import org.readium.r2.navigator.HighlightDisplayingHelper

internal class CommsHelperWireUp(private val helper: ReadiumEpubFragment.CommsHelper) : Observer<HashMap<String, HighlightDisplayingHelper.ResourceHighlights>> {
    override fun onChanged(map: HashMap<String, HighlightDisplayingHelper.ResourceHighlights>?) {
        helper.fragment.commsViewModel.highlightProvidingLD.value = map
    }
}
