/*
 * Shows a rating dialog for a book and then reports the progress of finishing it as a status text.
 * onCreate merges two LiveData sources into finishedLD: the view model's finish state, and a
 * reviewed flag that turns true when the rating dialog fragment is destroyed.
 * assembleFinishedModel recomputes finishedLD on every change to either source. The observer maps
 * each FinishResult to a string, blocks back presses only while ACTIVE, and closes the activity on
 * SUCCESS. Callers build the launch intent with newInstance, and its product id must already be a
 * key of MainActivity.libraryBooks.
 */
package com.qualerel.finishBook

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.bokon.android.R
import com.qualerel.finishBook.FinishBookViewModel.FinishResult
import com.qualerel.finishBook.FinishBookViewModel.FinishResult.ACTIVE
import com.qualerel.finishBook.FinishBookViewModel.FinishResult.SUCCESS
import com.qualerel.reader.dialogs.RateBookDialog
import com.qualerel.shared.drawable.OvalDrawable
import com.qualerel.ui.MainActivity
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import timber.log.Timber

class FinishBookActivity : AppCompatActivity(), HasAndroidInjector {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>
    lateinit var viewModel: FinishBookViewModel

    /**
     * Starts false so the non-null assertion in assembleFinishedModel holds before the dialog
     * closes.
     */
    val bookReviewedLD = MutableLiveData<Boolean>().apply {
        value = false
    }
    val finishedLD: MediatorLiveData<FinishResult> = MediatorLiveData()

    // Marks the book as reviewed once the rating dialog goes away
    private val reviewFragmentLifecycleCallbacks = object :
        FragmentManager.FragmentLifecycleCallbacks() {
        // Registered non-recursively, so this runs for every top-level fragment of
        // supportFragmentManager; the tag check limits it to the rating dialog.
        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            if (TAG_REVIEW_FRAGMENT == f.tag)
                bookReviewedLD.value = true
        }
    }

    private lateinit var step: TextView
    private lateinit var background: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupSystemBarStyling()
        setContentView(R.layout.activity_finish_book)
        step = findViewById(R.id.step)
        background = findViewById(R.id.background)
        val cornerRadius =
            resources.getDimension(R.dimen.finish_book_background_corner_roundness)
        background.background = OvalDrawable(
            this,
            0,
            0F,
            ContextCompat.getColor(
                this,
                R.color.finish_book_background_color
            )
        )
            .apply {
                setCornerRadius(cornerRadius)
            }

        viewModel = ViewModelProvider(this, viewModelFactory).get(
            FinishBookViewModel::class.java
        )
        // Throws if the intent has no extras; a missing key would yield 0 from getLong.
        val productId = requireNotNull(intent.extras).getLong(KEY_BOOK)
        Timber.d("starting finish-book-activity for productId:$productId")
        // Throws if the book is not held in MainActivity.libraryBooks under this id.
        val book = MainActivity.libraryBooks[productId]!!
        viewModel.init(book)
        // The dialog is shown only on first creation, because on recreation the fragment manager
        // restores it itself. If no fragment with the tag is found after recreation, the dialog
        // was already dismissed, so the book counts as reviewed.
        if (savedInstanceState == null) {
            RateBookDialog.newInstance(book).show(supportFragmentManager, TAG_REVIEW_FRAGMENT)
        } else if (supportFragmentManager.findFragmentByTag(TAG_REVIEW_FRAGMENT) == null) {
            bookReviewedLD.value = true
        }
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            reviewFragmentLifecycleCallbacks, false
        )
        // backPressedCallback is declared below onCreate, but property initializers run at
        // construction, so it already exists here.
        onBackPressedDispatcher.addCallback(backPressedCallback)
        // Both sources call the same function, so the merged value always reflects the current
        // state of both.
        finishedLD.addSource(viewModel.bookFinishLiveData) {
            finishedLD.value = assembleFinishedModel()
        }
        finishedLD.addSource(bookReviewedLD) {
            finishedLD.value = assembleFinishedModel()
        }
        finishedLD.observe(this) { finishedValue ->
            if (null == finishedValue) {
                return@observe
            }
            val resId = when (finishedValue) {
                FinishResult.ACTIVE -> {
                    R.string.finish_book_progress_active
                }
                FinishResult.SUCCESS -> {
                    R.string.finish_book_progress_success
                }
                FinishResult.ERROR_BOOKMARK_SYNC -> {
                    R.string.finish_book_progress_error_bookmark_sync
                }
                FinishResult.ERROR_DELETE_LOCAL -> {
                    R.string.finish_book_progress_error_delete_local
                }
                FinishResult.ERROR_FINISH_REQUEST -> {
                    R.string.finish_book_progress_error_finish_request
                }
                FinishResult.ERROR_OTHER -> {
                    R.string.finish_book_progress_error_other
                }
            }
            step.text = getString(resId)
            // Back presses are dropped only while ACTIVE; after any error, the normal back
            // behaviour closes the activity.
            when (finishedValue) {
                FinishResult.ACTIVE -> {
                    backPressedCallback.isEnabled = true;
                }
                else -> {
                    backPressedCallback.isEnabled = false;
                }
            }
            if (SUCCESS == finishedValue) {
                finish()
            }
        }
    }

    // Swallows back presses while finishing is still in progress
    private val backPressedCallback = object: OnBackPressedCallback(
        false
    ) {
        override fun handleOnBackPressed() {
            Timber.i("back-press has been dropped")
        }
    }

    /**
     * Yields ACTIVE until the dialog is gone, then the view model's result, or ACTIVE if it has
     * none yet. For example, reviewed true with ERROR_OTHER pending gives ERROR_OTHER, while
     * reviewed false with SUCCESS pending still gives ACTIVE.
     */
    private fun assembleFinishedModel(): FinishResult? {
        val reviewed = bookReviewedLD.value!!
        if (!reviewed) {
            return ACTIVE
        }
        return viewModel.bookFinishLiveData.value ?: ACTIVE
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return dispatchingAndroidInjector
    }

    /**
     * Asks for dark icons on transparent bars: the status bar from API 23 and the navigation bar
     * from API 26. Each block rereads systemUiVisibility, so the second flag is ORed onto the
     * first.
     */
    private fun setupSystemBarStyling() {
        val decorView = window.decorView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            var flags = decorView.systemUiVisibility
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            decorView.systemUiVisibility = flags
            window.statusBarColor = Color.TRANSPARENT
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var flags = decorView.systemUiVisibility
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            decorView.systemUiVisibility = flags
            window.navigationBarColor = Color.TRANSPARENT
        }
    }

    companion object {
        private const val KEY_BOOK = "book"
        private const val TAG_REVIEW_FRAGMENT = "reviewFragment"

        @JvmStatic
        fun newInstance(context: Context, productId: Long): Intent {
            val intent = Intent(context, FinishBookActivity::class.java)
            intent.putExtra(KEY_BOOK, productId)
            return intent
        }
    }
}
