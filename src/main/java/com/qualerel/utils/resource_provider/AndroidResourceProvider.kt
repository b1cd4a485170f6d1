/*
 * Supplies UI strings, flags and sizes from the Android resources of the application context by
 * implementing ResourceProvider, so callers can read them without holding a Context. Every
 * property reads its resource again on each access rather than caching it. figureOutCurrency
 * combines two of those properties to choose which currency label to show.
 */
package com.qualerel.utils.resource_provider

import android.app.Application
import android.content.Context
import android.content.res.Resources

import com.bokon.android.R
import com.qualerel.utils.WebImageUtil

class AndroidResourceProvider(
        context: Application
) : ResourceProvider {

    /**
     * Holds the Application as a plain Context. Every getter below reads through it, so resources
     * come from the application, not from an activity.
     */
    private val context: Context = context

    override val getUseCustomCurrency: Boolean
        get() = context.resources.getBoolean(R.bool.use_custom_currency)

    override val getReadingListTitle: String
        get() = context.resources.getString(R.string.li_product_list_title_text_value)

    /**
     * Uppercased with the device default locale, so the result can differ by locale; the same
     * holds for the ebook label below.
     */
    override val getAudibookType: String
        get() = context.resources.getString(R.string.audiobook).toUpperCase()

    override val getEbookType: String
        get() = context.resources.getString(R.string.ebook).toUpperCase()

    override val getRecentlyReadTitle: String
        get() = context.resources.getString(R.string.recently_read)

    override val getBrowseTitle: String
        get() = context.resources.getString(R.string.browse_titles)

    override val getCollectionsTitle: String
        get() = context.resources.getString(R.string.collections)

    override val getCreateCollection: String
        get() = context.resources.getString(R.string.create_collection)

    /**
     * Pixel width of the display as reported by the application context's display metrics, read
     * anew on each access.
     */
    override val getScreenWidth: Int
        get() = context.resources.displayMetrics.widthPixels

    override val getAll: String
        get() = context.getString(R.string.all)

    override val getGenre: String
        get() = context.getString(R.string.genre)

    override val getFilterAlphabetic: String
        get() = context.getString(R.string.alphabetical_filter)

    override val getFilterPrice: String
        get() = context.getString(R.string.price_filter)

    override val getFilterReleaseDate: String
        get() = context.getString(R.string.release_date_filter)

    override val getFilterMostRelevant: String
        get() = context.getString(R.string.most_relevant_filter)

    override val getSortedBy: String
        get() = context.getString(R.string.sorted_by)

    override val getCustomCurrency: String
        get() = context.resources.getString(R.string.custom_currency)

    /**
     * Fixed height of 290 dp, converted to pixels by WebImageUtil using this context.
     */
    override val getBannerHeight: Int
        get() = WebImageUtil.convertDpToPx(context, 290)

    /**
     * Gives direct access to Resources. It is not part of ResourceProvider, so callers typed as
     * the interface cannot reach it.
     */
    val resources: Resources
        get() = context.resources

    /**
     * Returns the custom_currency string when use_custom_currency is true and ignores the server
     * value; otherwise returns serverSentCurrency unchanged. Example: with the flag true and
     * custom_currency "X", any input gives "X".
     */
    fun figureOutCurrency(serverSentCurrency: String) : String {
            return if (getUseCustomCurrency) {
                getCustomCurrency
            } else {
               serverSentCurrency
            }
    }
}
