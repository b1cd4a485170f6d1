/*
 * Shows an indeterminate progress dialog as a DialogFragment, driven by a Boolean LiveData held in
 * DialogViewModel. wireUp attaches a ProgressDisplayingObserver to that LiveData for a given
 * lifecycle owner. On true, the observer shows a new fragment under its tag if none is present. On
 * false, it removes the fragment found under that tag. The tag lookup makes repeated values of the
 * same state do nothing, and any other kind of fragment found under the tag causes a throw.
 */
package com.qualerel.helper

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.qualerel.utils.gui.GuiUtils
import timber.log.Timber

class ProgressDialogFragment : DialogFragment() {

    class DialogViewModel: ViewModel(){
        val showingLD = MutableLiveData<Boolean>()
    }


    class ProgressDisplayingObserver(
        val fragmentManager: FragmentManager,
        val tag: String) :
        Observer<Boolean>
    {
        companion object {
            /**
             * Returns the observer so the caller keeps a reference; the LiveData removes it
             * automatically when the lifecycle owner is destroyed.
             */
            fun wireUp(
                fragmentManager: FragmentManager,
                lifecycleOwner: LifecycleOwner,
                viewModel: DialogViewModel,
                tag: String
            ): ProgressDisplayingObserver{

                val observer = ProgressDisplayingObserver(fragmentManager, tag)

                viewModel.showingLD.observe(lifecycleOwner, observer)

                return observer
            }
        }


        override fun onChanged(it: Boolean?) {
            // Null values are ignored, leaving the dialog in its current state.
            if (it == null) return

            if (it) {
                val fragment = fragmentManager.findFragmentByTag(tag)
                if (fragment != null) {
                    // A different fragment type registered under the same tag is treated as a
                    // conflict and throws.
                    if (fragment is ProgressDialogFragment) {
                        // already showing
                    } else {
                        throw RuntimeException()
                    }
                } else {
                    ProgressDialogFragment()
                        .show(fragmentManager, tag)
                    Timber.i("showing progress-dialog")
                }
            } else {
                val fragment = fragmentManager.findFragmentByTag(tag)
                if (fragment == null) {
                    // already hidden
                } else {
                    if (fragment is ProgressDialogFragment) {
                        // Removes the fragment through a fragment transaction rather than
                        // dismissing it.
                        fragmentManager.beginTransaction().remove(fragment).commit()
                        Timber.i("hiding progress-dialog")
                    } else {
                        throw RuntimeException()
                    }
                }
            }
        }

    }




    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The !! throws if the helper returns null.
        return GuiUtils.createUndeterminedProgressDialog(requireContext())!!
    }

}
