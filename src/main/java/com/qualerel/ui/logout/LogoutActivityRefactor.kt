/*
 * Shows a logout confirmation screen and reports the user's choice to the activity that started it
 * for a result. After the layout is set, each of the two buttons calls returnResult, which puts a
 * Boolean under LOGOUT_INTENT, sets RESULT_OK and finishes. The dispatching injector is injected
 * and handed out through androidInjector.
 */
package com.qualerel.ui.logout

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton

import com.bokon.android.R

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import javax.inject.Inject

class LogoutActivityRefactor : AppCompatActivity(), HasAndroidInjector {

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lays content out behind the status and navigation bars, keeping the layout stable as
        // they show or hide.
        window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE

        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        setContentView(R.layout.activity_logout_refactor)
        setupButtonListeners()

    }

    private fun setupButtonListeners() {
        findViewById<AppCompatButton>(com.qualerel.dlreader.R.id.button_cancel_activity_logout_refactor).setOnClickListener {
            returnResult(false)
        }
        findViewById<AppCompatButton>(com.qualerel.dlreader.R.id.button_logout).setOnClickListener {
            returnResult(true)
        }
    }

    private fun returnResult(shouldLogout: Boolean) {
        val data = Intent()
        data.putExtra(LOGOUT_INTENT, shouldLogout)
        // RESULT_OK is set for both buttons, so callers must read the LOGOUT_INTENT extra to tell
        // cancel from logout.
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return dispatchingAndroidInjector
    }

    companion object {
        const val LOGOUT_INTENT = "logout_intent"
        const val LOGOUT_REQUEST_CODE = 254
    }

}
