/*
 * Shows RateBookDialog as a full-screen fragment inside a FrameLayout built in code, and finishes
 * the activity once that fragment is destroyed. getStartIntent wraps the LibraryBook for a product
 * id into the intent, and onCreate unwraps it on first creation and adds the dialog under a fixed
 * tag. A registered lifecycle callback watches for that tag. System bars are made transparent with
 * light icons where the API level allows it.
 */
package com.qualerel.rateBook

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.qualerel.reader.LibraryBook
import com.qualerel.reader.dialogs.RateBookDialog
import com.qualerel.ui.MainActivity

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import javax.inject.Inject

import org.parceler.Parcels

class RateBookActivity : AppCompatActivity(), HasAndroidInjector {
    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    private lateinit var contentView: FrameLayout

    /**
     * Finishes the activity once the rate book dialog fragment is destroyed.
     */
    private val reviewFragmentLifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            val rateBookFragmentTag = "com.qualerel.reader.dialogs.RateBookDialog"
            // The tag must match the one used when adding the fragment in onCreate; the
            // configuration check stops a rotation, which also destroys the fragment, from closing
            // the activity.
            if (rateBookFragmentTag == f.tag && !isChangingConfigurations) {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupSystemBarStyling()

        contentView = FrameLayout(this)
        contentView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // A generated id lets the fragment manager find this container again when the activity is
        // recreated.
        contentView.id = ViewCompat.generateViewId()
        setContentView(contentView)

        // After recreation the fragment manager restores the dialog itself, so adding it again
        // would create a second copy.
        if (savedInstanceState == null) {
            val book = Parcels.unwrap<LibraryBook>(intent.getParcelableExtra(KEY_BOOK))
            val rateBookFragment = RateBookDialog.newInstance(book)
            supportFragmentManager.beginTransaction().add(contentView.id, rateBookFragment, "com.qualerel.reader.dialogs.RateBookDialog").commit()
        }
        // Registered on every creation because the callback object belongs to this activity
        // instance; false limits it to fragments directly in this manager, not nested ones.
        supportFragmentManager.registerFragmentLifecycleCallbacks(reviewFragmentLifecycleCallbacks, false)
    }

    private fun setupSystemBarStyling() {
        val window = window
        val decor = window.decorView
        // The light status bar flag needs API 23 and the light navigation bar flag needs API 26;
        // each is OR-ed onto the existing flags so other visibility bits stay set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.TRANSPARENT
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            window.navigationBarColor = Color.TRANSPARENT
        }
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return dispatchingAndroidInjector
    }

    companion object {
        private const val KEY_BOOK = "book"

        /**
         * Throws NullPointerException when productId is not a key in MainActivity.libraryBooks, so
         * callers must pass an id that has already been loaded there.
         */
        fun getStartIntent(context: Context, productId: Long): Intent {
            val book = MainActivity.libraryBooks[productId] ?: throw NullPointerException()
            val intent = Intent(context, RateBookActivity::class.java)
            intent.putExtra(KEY_BOOK, Parcels.wrap(book))
            return intent
        }
    }
}
