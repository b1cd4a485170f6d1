// Stand-in for Readium r2-navigator `pager.R2PagerAdapter` (no registry serves Readium): one R2PageFragment per resource
// URL (a Pair's second or a two-page Triple's first non-empty URL), kept in mFragments by item id.
package org.readium.r2.navigator.pager

import android.view.ViewGroup
import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.MutableLiveData
import org.readium.r2.navigator.CommsViewModel
import org.readium.r2.shared.publication.Publication

class R2PagerAdapter(
    fm: FragmentManager,
    private val resources: ArrayList<*>,
    title: String,
    type: Publication.TYPE,
    publicationPath: String,
    private val tagKeepingLD: MutableLiveData<CommsViewModel.FragmentTags>
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    val mFragments = LongSparseArray<Fragment>()

    private fun url(position: Int): String? = when (val item = resources.getOrNull(position)) {
        is Pair<*, *> -> item.second as String
        is Triple<*, *, *> -> (item.second as String).ifEmpty { item.third as String }
        else -> null
    }

    fun getItemId(position: Int) = position.toLong()

    override fun getCount() = resources.size

    /**
     * Every book type gets an R2PageFragment with one URL here, whereas Readium's adapter gives
     * fixed-layout (FXL) books their own fragments, which can show both pages of a spread.
     */
    override fun getItem(position: Int): Fragment = R2PageFragment.newInstance(url(position)!!)

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        super.instantiateItem(container, position).also { mFragments.put(getItemId(position), it as Fragment) }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        mFragments.remove(getItemId(position))
        super.destroyItem(container, position, item)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        super.setPrimaryItem(container, position, item)
        tagKeepingLD.value = CommsViewModel.FragmentTags(url(position - 1), url(position), url(position + 1))
    }
}
