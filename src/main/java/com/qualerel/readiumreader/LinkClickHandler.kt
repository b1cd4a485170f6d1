/*
 * Handles link clicks from the Readium navigator. Absolute URLs open in another app through an
 * ACTION_VIEW intent. Relative URLs navigate inside the publication only when their part before
 * '#' matches a reading-order href. setup must run before any click, because both fields are
 * lateinit.
 */
package com.qualerel.readiumreader

import android.content.Context
import android.content.Intent
import android.net.Uri
import org.readium.r2.navigator.CommsViewModel
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.toLocator
import timber.log.Timber

open class LinkClickHandler: CommsViewModel.LinkClickHandler {
    private lateinit var context: Context
    private lateinit var publicationHelper: PublicationHelper

    fun setup(
        context: Context,
        publicationHelper: PublicationHelper
    ) {
        this.context = context
        this.publicationHelper = publicationHelper
    }

    override fun onLinkClicked(url: String): Boolean {
        val parsed = Uri.parse(url)
        if (parsed.isAbsolute) {
            // Exceptions such as having no app that can handle the URI are logged and dropped.
            try {
                navigateToExternalUrl(parsed)
            } catch (e: Exception) {
                Timber.e(e)
            }
        } else {
            // For example, "chapter2.xhtml#sec1" gives "chapter2.xhtml". That part matches an href
            // like "/OEBPS/chapter2.xhtml" by substring, but the full URL, fragment included, is
            // what gets navigated to.
            val splitted = url.split("#")
            val cleaned = splitted.firstOrNull()
            if (cleaned != null && isUrlInReadingList(cleaned)) {
                navigateToLocation(url)
            }
        }
        // we always return true
        return true
    }

    protected open fun navigateToExternalUrl(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            // This flag is required when the context is not an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    protected open fun navigateToLocation(url: String) {
        publicationHelper.requestNavigation(Link(url).toLocator())
    }

    private fun isUrlInReadingList(url: String): Boolean =
        publicationHelper.readingOrder.firstOrNull { it.href.contains(url) } != null
}
