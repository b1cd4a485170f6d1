// Stand-in for Readium r2-navigator `pager.R2ViewPager` (no registry serves Readium): the pager of a book's resources.
package org.readium.r2.navigator.pager

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.ReadingProgression

class R2ViewPager(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    var type = Publication.TYPE.EPUB
    var direction = ReadingProgression.AUTO
    /** Whether the page under a touch still loads; kept only, as the stand-in pages load at once. */
    private var itemUnderTouchLoading: ((Float, Float) -> Boolean)? = null

    fun setItemUnderTouchLoading(check: (Float, Float) -> Boolean) { itemUnderTouchLoading = check }
}
