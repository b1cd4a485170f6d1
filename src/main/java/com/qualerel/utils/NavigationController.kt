/*
 * Gathers the app's screen transitions in one injected singleton that keeps no state of its own.
 * It starts the web view and single-collection activities and puts the search filters fragment
 * into the main activity's frame. It also shows the collection dialogs, and callers pass in the
 * Activity or FragmentManager each step needs. Each dialog method first looks up its fixed tag and
 * queues the removal of any fragment found before showing a new instance under that tag.
 */
package com.qualerel.utils

import android.app.Activity
import android.content.Intent
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bokon.android.R
import com.qualerel.reader.ActivityWebView
import com.qualerel.reader.ReaderApplication
import com.qualerel.reader.SingleCollectionActivity
import com.qualerel.ui.dialogs.collection_dialogs.CreateCollectionDialog
import com.qualerel.ui.dialogs.collection_dialogs.OptionCollectionDialog
import com.qualerel.ui.dialogs.collection_dialogs.RenameCollectionDialog
import com.qualerel.ui.search_fragment.view.search_filters_view.SearchFiltersFragment
import com.qualerel.utils.httpAsync.CollectionsHttpRequestTask
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NavigationController @Inject constructor() {

    fun navigateToActivityWebView(activity: Activity, url : String) {
        val intent = Intent(activity, ActivityWebView::class.java)
        intent.putExtra("url", url)
        activity.startActivity(intent)
    }

    fun navigateToSearchFiltersFragment(fragmentActivity: FragmentActivity, query: String, storeType: String?) {
        // A fragment already under CONTENT_TAG is reused only if it is a SearchFiltersFragment,
        // and it then keeps its earlier query and storeType instead of the ones passed here.
        var searchFiltersFragment = fragmentActivity.supportFragmentManager.findFragmentByTag(CONTENT_TAG)
        if(searchFiltersFragment == null || searchFiltersFragment !is SearchFiltersFragment) {
            searchFiltersFragment = SearchFiltersFragment.newInstance(query, storeType)
        }

        fragmentActivity.supportFragmentManager
                .beginTransaction()
                .replace(R.id.frame_layout_main_activity, searchFiltersFragment, CONTENT_TAG)
                .setCustomAnimations(R.anim.slide_in_bottom_to_top, R.anim.slide_out_bottom_to_top)
                .addToBackStack("")
                .commit()
    }

    fun navigateToCreateCollectionDialog(it: FragmentManager){
        val fragmentTransaction = it.beginTransaction()
        var prevFragment = it.findFragmentByTag(CREATE_COLLECTION_FRAGMENT_TAG)
        if(prevFragment != null) {
            fragmentTransaction.remove(prevFragment)
        }
        val dialogFragment = CreateCollectionDialog()
        // show(transaction, tag) adds the dialog to this same transaction and commits it, so the
        // old dialog's removal and the new one's arrival happen together.
        dialogFragment.show(fragmentTransaction, CREATE_COLLECTION_FRAGMENT_TAG)
    }

    /**
     * Opens the single-collection screen (an activity) for the collection with this name; a name
     * the legacy collection state does not know opens nothing.
     */
    fun navigateToCollectionFragment(navController: NavController, collectionName: String) {
        // A name the legacy collection state does not know returns here with no navigation.
        val collection = CollectionsHttpRequestTask.getCollectionByName(collectionName) ?: return
        val intent = Intent(ReaderApplication.getAppContext(), SingleCollectionActivity::class.java)
        // substring(1) drops the first character of resourceUri, so an empty resourceUri would
        // throw here.
        intent.putExtra(SingleCollectionActivity.COLLECTION_RESOURCE_URI_KEY, collection.resourceUri.substring(1))
        val navigator = navController.navigatorProvider.getNavigator(ActivityNavigator::class.java)
        // A destination is built on the spot from the intent, so the activity needs no entry in
        // the navigation graph, and args, options and extras are all null.
        navigator.navigate(navigator.createDestination().setIntent(intent), null, null, null)
    }

    fun navigateToCollectionOptionDialog(
        it: FragmentManager,
        slug: String,
        canDelete: Boolean,
        canEdit: Boolean,
        name: String
    ) {
        val fragmentTransaction = it.beginTransaction()
        var prevFragment = it.findFragmentByTag(COLLECTION_OPTION_FRAGMENT_TAG)
        if(prevFragment != null) {
            fragmentTransaction.remove(prevFragment)
        }
        val dialogFragment = OptionCollectionDialog.newInstance(slug, canDelete, canEdit, name)
        // This show overload commits its own transaction, so the new dialog is added first and the
        // old one is removed by the separate commit that follows.
        dialogFragment.show(it, COLLECTION_OPTION_FRAGMENT_TAG)
        fragmentTransaction.commit()
    }

    fun navigateToRenameCollectionDialog(it: FragmentManager, slug: String, currentName: String) {
        val fragmentTransaction = it.beginTransaction()
        var prevFragment = it.findFragmentByTag(RENAME_COLLECTION_FRAGMENT_TAG)
        if(prevFragment != null) {
            fragmentTransaction.remove(prevFragment)
        }
        val dialogFragment = RenameCollectionDialog.newInstance(slug, currentName)
        dialogFragment.show(it, RENAME_COLLECTION_FRAGMENT_TAG)
        fragmentTransaction.commit()
    }

    /**
     * Each tag identifies one screen so that later calls can find and replace it.
     */
    companion object {
        private const val CONTENT_TAG = "content_tag"
        private const val COLLECTION_OPTION_FRAGMENT_TAG = "collection_option_fragment_tag"
        private const val CREATE_COLLECTION_FRAGMENT_TAG = "create_collection_tag"
        private const val RENAME_COLLECTION_FRAGMENT_TAG = "rename_collection_fragment_tag"
    }
}
