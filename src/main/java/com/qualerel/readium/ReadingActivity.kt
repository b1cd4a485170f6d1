/*
 * Opens an e-book reader screen for a book path and local id taken from the launching intent. That
 * pair goes to ReadingViewModel, and its initialization state drives the screen. On success a
 * navigation host for the reader graph is placed in reader_container; on error the activity
 * finishes. Collection events from the copy-books dialog either add the book to a collection or
 * open the create-collection dialog. A create-collection event starts a helper that shares the
 * progress dialog's showing state and ends in a toast or a warning dialog. All view models and
 * observers are set up in onCreate, after the content view exists.
 */
package com.qualerel.readium

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.bokon.android.R
import com.qualerel.helper.CreateNewCollectionHelper
import com.qualerel.helper.ProgressDialogFragment
import com.qualerel.reader.dialogs.CopyBooksDialog
import com.qualerel.reader.dialogs.CreateNewCollectionDialog
import com.qualerel.reader.dialogs.WarningInfoAlertDialog
import com.qualerel.shared.Event
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import timber.log.Timber
import javax.inject.Inject

@Suppress("UNUSED_VARIABLE", "UNUSED_ANONYMOUS_PARAMETER")
class ReadingActivity : AppCompatActivity(), HasAndroidInjector {
    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    private lateinit var viewModel: ReadingViewModel
    private lateinit var collectionManagementViewModel: CopyBooksDialog.DialogViewModel
    private lateinit var createNewCollectionViewModel: CreateNewCollectionDialog.DialogViewModel
    private lateinit var progressDialogViewModel: ProgressDialogFragment.DialogViewModel

    @Inject
    lateinit var readingViewModelFactoryProvider: ReadingViewModelFactory.Provider

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Reacts to ReadingViewModel's initialization state. A null value throws, and IN_PROGRESS only
     * logs.
     */
    private val bookInitializerObserver: Observer<ReadingViewModel.BookInitializer> =
        object : Observer<ReadingViewModel.BookInitializer> {
            override fun onChanged(t: ReadingViewModel.BookInitializer?) {
                val initializer = t ?: throw RuntimeException()
                when(initializer.state) {
                    ReadingViewModel.Initialization.IN_PROGRESS -> {
                        Timber.i("in-progress")
                    }
                    ReadingViewModel.Initialization.SUCCESS -> {
                        // A null fragment, or one whose stored path differs from
                        // viewModel.bookPath, makes the comparison unequal, so a new host is
                        // created. When the paths match, the reader already in place, such as one
                        // restored with its arguments, is kept rather than replaced.
                        val navHostFragment =
                            supportFragmentManager.findFragmentByTag(TAG_CONTENT)
                        if ( (navHostFragment?.requireArguments()?.getString(KEY_BOOK_FILEPATH))
                            != viewModel.bookPath) {
                            val args: Bundle = ReadingFragmentArgs(viewModel.bookPath).toBundle()
                            val navHostFragment2: NavHostFragment =
                                NavHostFragment.create(R.navigation.ebok_reader, args)
                            // The path is written into the host's own arguments under
                            // KEY_BOOK_FILEPATH because the check above reads it back from there.
                            navHostFragment2.requireArguments()
                                .putString(KEY_BOOK_FILEPATH, viewModel.bookPath)

                            supportFragmentManager
                                .beginTransaction()
                                .replace(R.id.reader_container, navHostFragment2, TAG_CONTENT)
                                .commit()
                        }
                    }
                    // The error's stack trace is logged before the screen closes.
                    ReadingViewModel.Initialization.ERROR -> {
                        Timber.e(Log.getStackTraceString(initializer.error))
                        finish()
                    }
                }
            }
        }

    private val lifecycleObserver: LifecycleObserver = object: LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun onCreate() {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Immersive layout drawn behind the system bars
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
        // The layout flags above let content be laid out behind the status and navigation bars.
        // The window flags here drop any forced non-fullscreen mode and let the window draw the
        // system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        setContentView(R.layout.activity_reader)

        // ReadingViewModel comes from a factory built from this activity and the injected
        // provider. The collection view model uses the injected Dagger factory, and the other two
        // use the default factory, all scoped to this activity.
        val vmFactory = ReadingViewModelFactory(this, readingViewModelFactoryProvider)
        viewModel = ViewModelProvider(this, vmFactory)[ReadingViewModel::class.java]

        collectionManagementViewModel = ViewModelProvider(this, viewModelFactory) [CopyBooksDialog.DialogViewModel::class.java]
        createNewCollectionViewModel = ViewModelProvider(this) [CreateNewCollectionDialog.DialogViewModel::class.java]
        progressDialogViewModel = ViewModelProvider(this)[ProgressDialogFragment.DialogViewModel::class.java]

        // Missing extras throw here. A missing path throws inside getBookPath, while a missing id
        // becomes 0.
        val args: Bundle = intent.extras ?: throw RuntimeException()
        viewModel.init(getBookId(args), getBookPath(args))
        viewModel.bookInitializerLD.observe(this, bookInitializerObserver)
        lifecycle.addObserver(lifecycleObserver)

        // progressDialogViewModel is also the source of showingLD in createNewCollectionObserver,
        // so a collection helper's progress appears through the dialog wired up here.
        ProgressDialogFragment.ProgressDisplayingObserver.wireUp(
                supportFragmentManager, this,
                progressDialogViewModel,
                TAG_PROGRESS_DIALOG);

        createNewCollectionViewModel.actionLD.observe(this, createNewCollectionObserver)
        collectionManagementViewModel.actionLD.observe(this, collectionManagementObserver)
    }

    /**
     * Returns early on a null event or when contentIfNotHandled yields null, so an event is acted
     * on only while it still hands out content.
     */
    private val collectionManagementObserver = object: Observer<Event<CopyBooksDialog.Holder>> {
        override fun onChanged(event: Event<CopyBooksDialog.Holder>?) {
            event ?: return
            val contentHolder = event.contentIfNotHandled ?: return
            when(contentHolder.action) {
                CopyBooksDialog.Action.ADD_BOOK_TO_COLLECTION -> {
                    // With a null collectionResourceUri nothing is added.
                    contentHolder.collectionResourceUri?.let {
                        viewModel.addBookToCollection(it)
                    }
                }
                CopyBooksDialog.Action.NEW_COLLECTION -> {
                    // The name typed in this dialog comes back through
                    // createNewCollectionViewModel.actionLD, which onCreate binds to
                    // createNewCollectionObserver.
                    val createCollectionDialog = CreateNewCollectionDialog()
                    val ft = supportFragmentManager.beginTransaction()
                    createCollectionDialog.show(ft, "dialog fragment tag")
                }
            }
        }
    }

    private val createNewCollectionObserver = object: Observer<Event<CreateNewCollectionDialog.Holder>> {
        // Requires action CREATE_COLLECTION and a non-null, non-blank name, or it throws. For
        // example, a name of "   " is blank and throws.
        override fun onChanged(it: Event<CreateNewCollectionDialog.Holder>?) {
            it ?: return
            val holder = it.contentIfNotHandled ?: return
            if (holder.action != CreateNewCollectionDialog.Action.CREATE_COLLECTION)
                throw RuntimeException()
            val collectionName: String = holder.name ?: throw RuntimeException()
            if (collectionName.isBlank()) throw RuntimeException()

            val showingLD = progressDialogViewModel.showingLD
            val helper = CreateNewCollectionHelper(showingLD, collectionName)

            // The response observer is registered on this activity before helper.start(), so it is
            // in place before the helper begins.
            object : CreateNewCollectionHelper.ResponseObserver() {
                override fun onSuccess() {
                    Toast.makeText(this@ReadingActivity, R.string.collection_created, Toast.LENGTH_SHORT).show()
                }

                override fun onFail() {
                    WarningInfoAlertDialog.showDialog(this@ReadingActivity,
                            getString(R.string.dialog_create_collection_failure), null, true, null)
                }
            }.register(this@ReadingActivity, helper)
            helper.start()
        }
    }

    /**
     * Dagger uses this to inject fragments and other members hosted by this activity.
     */
    override fun androidInjector(): AndroidInjector<Any> {
        return dispatchingAndroidInjector
    }

    companion object {
        private const val TAG_PROGRESS_DIALOG: String = "progress-dialog"
        private const val KEY_BOOK_FILEPATH: String = "book_filepath"
        private const val KEY_BOOK_ID: String = "book_id"
        private const val TAG_CONTENT = "tag_content"

        /**
         * Stores the path and id under the same keys that getBookPath and getBookId read in
         * onCreate.
         */
        @JvmStatic fun getStartIntent(context: Context, filePath: String, localBookId: Long): Intent {
            val i: Intent = Intent(context, ReadingActivity::class.java)
            i.putExtra(KEY_BOOK_FILEPATH, filePath)
            i.putExtra(KEY_BOOK_ID, localBookId)
            return i
        }

        private fun getBookPath(args: Bundle): String {
            return args.getString(KEY_BOOK_FILEPATH)!!
        }

        /**
         * Bundle.getLong returns 0 when the key is absent, so a missing id reaches viewModel.init
         * as 0.
         */
        private fun getBookId(args: Bundle): Long {
            return args.getLong(KEY_BOOK_ID)
        }
    }
}
