/*
 * Runs the settings screen: it fills the account email, version and membership state from
 * SettingsFragmentViewModel.contentLD, and it keeps the unlimited switch in step with the model's
 * store type. Setup waits for onActivityCreated, after injection in onCreate, because the view
 * models need the injected factory and the synthetic view references need the inflated layout. The
 * app bar's elevation follows the scroll position, and a bottom spacer follows the height
 * published by the activity-scoped BookProgressViewModel. Logout either opens a web endpoint or
 * starts a logout activity whose result can stop playback and finish the host activity.
 */
package com.qualerel.ui.more_fragment.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.session.MediaControllerCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bokon.android.R
import com.qualerel.bookProgressBar.BookProgressViewModel
import com.qualerel.data.remote.BaseDomainProvider
import com.qualerel.reader.LicensesActivity
import com.qualerel.ui.MainActivity
import com.qualerel.ui.logout.LogoutActivityRefactor
import com.qualerel.ui.logout.LogoutInProgressActivity
import com.qualerel.ui.more_fragment.view.SettingsFragmentViewModel.Model
import com.qualerel.utils.Constants
import com.qualerel.utils.CurrentFlavor
import com.qualerel.utils.NavigationController

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_settings.*

import timber.log.Timber

class SettingsFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var navigationController: NavigationController

    /**
     * Pixel elevation read in onActivityCreated, and zero until then; scrollChangeListener applies
     * it whenever the content is not scrolled to the top.
     */
    private var configurationTopBarElevation: Int = 0

    private lateinit var viewModel: SettingsFragmentViewModel
    private lateinit var bookProgressViewModel: BookProgressViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onActivityCreated reads viewModelFactory and navigationController, since
        // reading an unset lateinit property throws.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        configurationTopBarElevation = resources.getDimensionPixelSize(R.dimen.settings_fragment_top_bar_elevation)
        viewModel = ViewModelProvider(this, viewModelFactory).get(SettingsFragmentViewModel::class.java)
        // Scoped to the activity rather than the fragment, so the height LiveData is the same
        // instance other holders of this activity's BookProgressViewModel see.
        bookProgressViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(BookProgressViewModel::class.java)

        unlimited_switch.setOnCheckedChangeListener(unlimitedSwitchListener)
        // With state saving off, view-state restoration cannot set the checked state later and
        // fire unlimitedSwitchListener, which would request a toggle; the checked state comes only
        // from contentLD.
        unlimited_switch.isSaveEnabled = false

        setupButtonListeners()

        bookProgressViewModel.bookProgressBarHeightLD.observe(viewLifecycleOwner, bookProgressBarHeightObserver)
        settings_content.setOnScrollChangeListener(scrollChangeListener)
        // One-shot listener: after the first layout it runs the scroll logic once with the current
        // offset, so the elevation also matches a non-zero starting scroll, and then it removes
        // itself so later layouts skip it.
        settings_content.addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                scrollChangeListener.onScrollChange(
                    settings_content,
                    settings_content.scrollX,
                    settings_content.scrollY,
                    settings_content.scrollX,
                    settings_content.scrollY
                )
                settings_content.removeOnLayoutChangeListener(this)
            }
        })


        viewModel.contentLD.observe(viewLifecycleOwner, object : Observer<Model> {
            override fun onChanged(model: Model?) {
                if (model == null) return

                user_email_text_view_fragment_settings.text = model.email
                version_number_text_view_fragment_settings.text = model.version

                // True when the store type is THEME_UNLIMITED; the switch is rewritten only when
                // it disagrees, with the listener detached so this programmatic change is not
                // taken as a user toggle and the thumb jumps without animating.
                val isDarkThemeBeforeChange: Boolean = (Constants.QualerelThemes.THEME_UNLIMITED == model.storeType)
                if (isDarkThemeBeforeChange != unlimited_switch.isChecked) {
                    unlimited_switch.setOnCheckedChangeListener(null)
                    unlimited_switch.isChecked = (Constants.QualerelThemes.THEME_UNLIMITED == model.storeType)
                    unlimited_switch.jumpDrawablesToCurrentState()
                    unlimited_switch.setOnCheckedChangeListener(unlimitedSwitchListener)
                }

                unlimited_status_text_view_fragment_settings.text = if (model.userIsUnlimitedMember) {
                    getString(R.string.unlimited_state_active)
                } else {
                    getString(R.string.unlimited_state_inactive)
                }
                // Non-members cannot use the switch; they still see it reflect the store type.
                unlimited_switch.isEnabled = model.userIsUnlimitedMember
            }

        })
    }

    /**
     * Lets the view model decide each user toggle; on refusal it restores the switch from the
     * current store type, which relies on contentLD already holding a model, with the listener
     * detached during the reset so it does not re-enter itself.
     */
    private val unlimitedSwitchListener = object: CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

            if (viewModel.requestToggleStoreContentType()) {
                // Allow toggle ->
            } else {
                // toggle was not allowed -> revert the switch to the current store type
                val storeType = viewModel.contentLD.value!!.storeType

                unlimited_switch.setOnCheckedChangeListener(null)
                unlimited_switch.isChecked = if (Constants.QualerelThemes.THEME_UNLIMITED == storeType) {
                    true
                } else {
                    false
                }
                unlimited_switch.setOnCheckedChangeListener(this)
            }
        }
    }

    private fun showUpgradeToUnlimitedMessageDialog() {
    }

    private val scrollChangeListener = object: NestedScrollView.OnScrollChangeListener {
        override fun onScrollChange(
            v: NestedScrollView?,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int
        ) {
            // For example, scrollY 0 gives elevation 0f, and scrollY 5 gives the configured
            // elevation.
            if (scrollY == 0) {
                app_bar.elevation = 0f
            } else {
                app_bar.elevation = configurationTopBarElevation.toFloat()
            }
        }
    }

    private val bookProgressBarHeightObserver = object: Observer<Int> {
        override fun onChanged(height: Int?) {
            // A null height is logged and treated as 0, collapsing the spacer.
            val bookProgressBarHeight = height ?: run {
                Timber.i("the passed in height was NULL")
                0
            }
            // Set the bottom decor height equal to the book progress bar height so that the
            // book progress bar doesn't overlay any settings content
            bottom_decor.layoutParams.apply {
                this.height = bookProgressBarHeight
                // Reassigning the params is what makes the view request a new layout with the
                // changed height.
                bottom_decor.layoutParams = this
            }
            Timber.i("bookProgressBarHeightObserver#onChanged")
        }
    }

    private fun setupButtonListeners() {
        customer_support_click_area.setOnClickListener {
            // The cast throws if the fragment is hosted by any activity other than MainActivity.
            navigationController.navigateToActivityWebView(activity as MainActivity, this@SettingsFragment.getString(R.string.faq_url))
        }

        terms_click_area.setOnClickListener {
            // The terms URL string is formatted with the current base domain as its argument.
            navigationController.navigateToActivityWebView(activity as MainActivity, this@SettingsFragment.getString(R.string.terms_url, BaseDomainProvider.get()))
        }

        licenses_click_area.setOnClickListener { startActivity(Intent(activity, LicensesActivity::class.java)) }

        logout_button_fragment_settings.setOnClickListener {
            // This flavor logs out through the web endpoint; every other flavor uses the in-app
            // logout activity.
            if (CurrentFlavor.isPolitikenBooks()) {
                openPolitikenSsoLogout()
            } else {
                openLogoutActivity()
            }
        }
    }

    private fun openLogoutActivity() {
        // Request code 254 is the one onActivityResult matches to recognise this activity's
        // result.
        startActivityForResult(
            Intent(activity as MainActivity, LogoutActivityRefactor::class.java),
            254
        )
    }

    private fun openLogoutInProgressActivity() {
        startActivity(Intent(requireActivity(), LogoutInProgressActivity::class.java))
    }

    private fun openPolitikenSsoLogout() {
        // ACTION_VIEW hands the URL to whatever app on the device handles it.
        startActivity(Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(LOGOUT_ENDPOINT_NEW)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only when all three hold: request 254, RESULT_OK and a true logout_intent extra;
        // null data gives a null flag and nothing happens.
        if (requestCode == 254
            && resultCode == Activity.RESULT_OK
        ) {
            val isLoggedOut = data?.getBooleanExtra("logout_intent", false)
            if (isLoggedOut == true) {
                // The safe calls skip stopping playback when the activity has no media controller.
                MediaControllerCompat.getMediaController(activity as MainActivity)?.transportControls?.stop()
                openLogoutInProgressActivity()
                requireActivity().finish()
            }
        }
    }

    companion object {
        /**
         * Built once when the companion object is first used, so later changes to
         * BaseDomainProvider's value are not reflected here.
         */
        val LOGOUT_ENDPOINT_NEW = BaseDomainProvider.get() + "logout/?platform=android"
    }
}
