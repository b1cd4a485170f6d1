// Stand-in for Readium r2-navigator `pager.R2PageFragment` (no registry serves Readium): holds the R2WebView of one
// resource; when it becomes the current page it tells the app's CommsViewModel that the page loaded and which page shows.
package org.readium.r2.navigator.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.readium.r2.navigator.ApplyUserSettingsHelper
import org.readium.r2.navigator.CommsViewModel
import org.readium.r2.navigator.CommsViewModelFactory
import org.readium.r2.navigator.R2WebView

class R2PageFragment : Fragment() {
    var webView: R2WebView? = null
        private set
    private val url: String get() = requireArguments().getString(KEY_URL)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        R2WebView(requireContext()).also { webView = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val comms = ViewModelProvider(requireActivity(),
            CommsViewModelFactory(requireActivity(), CommsViewModelFactory.Provider(requireContext()))).get(CommsViewModel::class.java)
        val webView = view as R2WebView
        val href = comms.publication.readingOrder.firstOrNull { url.endsWith(it.href) }?.href
        webView.resourceUrl = url
        // The page count here is the number of the resource's positions in the publication,
        // whereas Readium's R2WebView measures its page count from the laid-out content.
        webView.numPages = comms.publication.positionListByResource[href]?.size ?: 1
        webView.loadUrl(url)
        webView.comms = comms
        ApplyUserSettingsHelper(webView, comms) {}.observe(viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()
        webView?.showPendingLocation()
    }

    override fun onDestroyView() {
        webView = null
        super.onDestroyView()
    }

    fun isContentLoading() = webView == null

    fun findTag(): String? = arguments?.getString(KEY_URL)

    companion object {
        private const val KEY_URL = "url"
        fun newInstance(url: String) = R2PageFragment().apply { arguments = bundleOf(KEY_URL to url) }
    }
}
