/*
 * Shows a full-screen waiting screen during logout and, when the view model signals it, restarts
 * the app at the onboarding slides. onCreate styles the window, sets the layout, gets
 * LogoutInProgressViewModel from the injected factory and observes actionLD; GO_TO_ONBOARDING
 * leads to goToLogin, then finish. Both lateinit injected fields are read here, so injection must
 * happen before onCreate uses them.
 */
package com.qualerel.ui.logout

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bokon.android.R
import com.qualerel.reader.ReaderApplication
import com.qualerel.reader.onboarding.ui.OnboardingSlidesActivity
import com.qualerel.ui.login.LoginActivity

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import javax.inject.Inject

class LogoutInProgressActivity : AppCompatActivity(), HasAndroidInjector {
    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>
    private lateinit var viewModel: LogoutInProgressViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // Light status bar icons exist only from API 23, so that flag is added only there; the
        // other flags are the same on every version.
        var flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE or
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
        }
        // Light navigation bar icons need API 26; older versions keep the flags unchanged.
        flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        } else flags

        window.decorView.systemUiVisibility = flags


        setContentView(R.layout.activity_logout_in_progress)
        viewModel = ViewModelProvider(this, viewModelFactory).get(LogoutInProgressViewModel::class.java)
        // A null event or null content is ignored, so nothing happens until an action arrives.
        viewModel.actionLD.observe(this, Observer { actionEvent ->
            actionEvent?.getContentIfNotHandled()?.let { action ->
                when(action) {
                    LogoutInProgressViewModel.Action.GO_TO_ONBOARDING -> {
                        goToLogin()
                        finish()
                    }
                }
            }
        })
    }

    private fun goToLogin() {
        // Flags onboarding to be shown again and passes USER_UNAUTHORIZED as true to the new
        // screen.
        ReaderApplication.saveDisplayOnboarding(true)
        val intent = Intent(ReaderApplication.getAppContext(), OnboardingSlidesActivity::class.java)
        intent.putExtra(LoginActivity.USER_UNAUTHORIZED, true)
        // Clearing the task while starting a new one removes every activity of the current task,
        // so back cannot return to earlier screens.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        // Zero for both animations makes the switch to onboarding happen without a transition.
        overridePendingTransition(0, 0)
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return dispatchingAndroidInjector
    }
}
