/*
 * A non-cancelable dialog that stays up while a library sync is in progress and closes itself once
 * the sync reports false. In onActivityCreated it gets the activity-scoped
 * BookOpenSpyingViewModel, tints the spinner and observes that model's sync LiveData, so the
 * observer ends with the dialog's view. Injection in onCreate has to run first, since
 * onActivityCreated uses the injected factory. Callers should show it through showIfNotShowing,
 * which uses TAG to avoid stacking copies.
 */
package com.qualerel.ui.home_fragment.repository

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bokon.android.R
import com.qualerel.shared.BottomPinnedFullWidthDialogFragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import timber.log.Timber

class BookOpenDeferringDialog : BottomPinnedFullWidthDialogFragment() {

    companion object {
        private const val TAG = "BookOpenDeferringDialog"

        fun newInstance() = BookOpenDeferringDialog()
    }


    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    private lateinit var viewModel: BookOpenSpyingViewModel

    override fun shouldWrapHeight() = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_book_open_deferred, container, false)
    }

    private lateinit var progressBar: ProgressBar

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        Timber.i(">>>>> $TAG.onActivityCreated")
        // Scoping to requireActivity() rather than this fragment means every component that asks
        // the activity for this view model gets the same instance and the same sync LiveData.
        viewModel = ViewModelProvider(requireActivity(), viewModelProvider).get(BookOpenSpyingViewModel::class.java)

        progressBar = requireView().findViewById(R.id.progress)
        progressBar.indeterminateDrawable.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.dialog_book_download_deferred_progress_color),
                PorterDuff.Mode.SRC_ATOP)
        // Back press and outside taps cannot close it, so a false sync value is the only path to
        // dismissal here.
        isCancelable = false

        // True values only log; the first false value calls dismiss().
        viewModel.syncProgressLiveData.observe(viewLifecycleOwner, Observer { inProgress ->
            if (inProgress) {
                Timber.i(">>>>> $TAG.syncProgressLiveData.onChanged inProgress:$inProgress")
            } else {
                Timber.i(">>>>> $TAG.syncProgressLiveData.onChanged inProgress:$inProgress ...dismissing")
                dismiss()
            }
        })
    }

    fun showIfNotShowing(fm: FragmentManager) {
        // Once a fragment is registered under TAG, later calls do nothing.
        if (fm.findFragmentByTag(TAG) != null) return
        show(fm, TAG)
    }

}
