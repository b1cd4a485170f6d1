/*
 * Recognises deep-link intents, which need the VIEW action and the BROWSABLE category, and turns
 * them into LinkInfo objects holding the data URL and the string extras. A LinkInfo must have a
 * destination attached through attachActivityInfo before it is passed to onDeepLinkReceived. The
 * helper keeps at most one pending link per destination activity class, stamped with its receive
 * time. getNextUnprocessedLink returns the oldest pending link, and onDeepLinkProcessed clears the
 * entry for that link's class. getDestinationActivityIntent builds an intent carrying the
 * manual-destination extra, which isManualDeepLinkDestinationIntent detects.
 */
package com.qualerel.helper

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import java.util.ArrayList
import java.util.HashMap

class DeepLinkHelper {

    companion object{
        const val KEY_MANUALLY_GOING_TO_DEEP_LINK_DESTINATION = "manual_deep_link_destination_nav"


        @JvmStatic
        fun isDeepLink(intent: Intent): Boolean {
            // For example, an ACTION_VIEW intent with no categories, or with only the DEFAULT
            // category, is not treated as a deep link.
            if(intent.action!= Intent.ACTION_VIEW) return false

            val categories = intent.categories
            if(categories == null || !categories.contains(Intent.CATEGORY_BROWSABLE)) return false

            return true
        }


        @JvmStatic
        fun isManualDeepLinkDestinationIntent(intent: Intent): Boolean{

            return intent.hasExtra(KEY_MANUALLY_GOING_TO_DEEP_LINK_DESTINATION)
        }


        @JvmStatic
        fun getLinkInfo(intent: Intent): LinkInfo?{

            if(!isDeepLink(intent)) return null

            val deepLinkUrl = intent.dataString
            if(deepLinkUrl==null) return null

            val params = HashMap<String, String>()

            val dataBundle = intent.extras

            // When an intent has no extras bundle at all, no LinkInfo is made, even if its URL is
            // valid.
            if(dataBundle!=null) {
                // only string extras are kept as link parameters
                for (key in dataBundle.keySet()) {

                    val value = dataBundle.get(key)
                    // For example, a String extra "resourceUri" is kept, while an Int or
                    // Parcelable extra is dropped.
                    if (value != null && value is String) {
                        params[key] = value
                    }
                }
            }
            else{
                return null
            }

            return LinkInfo(deepLinkUrl, params)
        }


        const val KEY_PURCHASED_BOOK_PRODUCT_URI = "resourceUri"
        const val KEY_PURCHASED_BOOK_LIBRARY_ID = "library"

    }


    data class TimedLink(
        val link: LinkInfo,
        val millisReceived: Long
    )


    data class LinkInfo(
        val uriString: String,
        val params: Map<String, String>
    ){

        /**
         * Declared in the body rather than the constructor, so data-class equals, hashCode,
         * toString and copy ignore it, and a copy loses the attached destination.
         */
        private var activityClass: Class<out FragmentActivity>? = null

        fun attachActivityInfo(activity: FragmentActivity){

            // Stores the runtime class of the given instance, so a subclass activity is recorded
            // as itself.
            activityClass = activity::class.java
        }


        fun getDestinationActivity(): Class<out FragmentActivity>? {

            return activityClass
        }


        fun getDestinationActivityIntent(context: Context): Intent {
            val destinationClass = getDestinationActivity()
            val activityIntent = Intent(context, destinationClass)
            activityIntent.putExtra(KEY_MANUALLY_GOING_TO_DEEP_LINK_DESTINATION, true)

            val resourceUri = params[KEY_PURCHASED_BOOK_PRODUCT_URI]

            // OpenRequestType is always "Others"; ResourceUri is added only when the link carried
            // a resourceUri parameter.
            activityIntent.putExtra("OpenRequestType", "Others")

            if(resourceUri!=null){
                activityIntent.putExtra("ResourceUri", resourceUri)
            }

            return activityIntent
        }

    }


    // holds timed links against activity classes, i.e. the activity class serves as the
    // link destination
    private val deepLinkMap = HashMap<Class<out FragmentActivity>, TimedLink>()

    private fun getMillis(): Long {
        return System.currentTimeMillis()
    }


    fun onDeepLinkReceived(link: LinkInfo){


        val timedLink = TimedLink(
            link, getMillis()
        )

        // The destination must already be attached, or the !! throws. A newer link for the same
        // activity class replaces the older one.
        deepLinkMap[link.getDestinationActivity()!!] = timedLink
    }


    fun hasUnprocessedDeepLink(): Boolean{

        return deepLinkMap.size > 0
    }


    fun getUnprocessedLink(destinationClass: Class<out FragmentActivity>): LinkInfo?{

        val linkInfo = deepLinkMap[destinationClass]
        if(linkInfo!=null) return linkInfo.link

        return null
    }


    fun getNextUnprocessedLink(): LinkInfo?{
        var oldestLink: TimedLink? = null

        // Iterates over a copy of the values. The strict less-than keeps the first entry met on
        // equal times; for example, links received at 1000 and 900 give the one received at 900.
        for(link in ArrayList(deepLinkMap.values)){
            if(oldestLink==null || link.millisReceived < oldestLink.millisReceived){
                oldestLink = link
            }
        }

        return oldestLink?.link
    }


    fun onDeepLinkProcessed(link: LinkInfo){

        // Removes by class, so it clears whatever link is currently stored for that destination,
        // even if a newer link replaced the one passed in.
        deepLinkMap.remove(link.getDestinationActivity())
    }

}
