package com.qualerel.readiumreader

import androidx.lifecycle.Observer
import java.util.HashMap

internal class CommsHelperWireUp(private val helper: ReadiumEpubFragment.CommsHelper) : Observer<HashMap<String, String>> {
    override fun onChanged(map: HashMap<String, String>?) {
        // A null map is forwarded as is, replacing any previous value.
        helper.fragment.commsViewModel.highlightProvidingLD.value = map
    }
}
