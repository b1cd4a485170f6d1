/*
 * Builds the observer that a logged-in user request reports to, which decides the next screen. On
 * success it hides the keyboard and opens MainActivity in a new task that replaces the old one. On
 * failure it reopens LoginActivity unless failures are ignored. If the activity is no longer
 * active, it finishes the activity and those below it in the task instead of starting a screen.
 */
package com.qualerel.ui.login;

import android.app.Activity;
import android.content.Intent;

import com.qualerel.reader.BaseActivity;
import com.qualerel.ui.MainActivity;
import com.qualerel.utils.gui.GuiUtils;
import com.qualerel.utils.httpAsync.LoggedUserRequestTaskObserver;

import java.lang.ref.WeakReference;

public class LoginHelper {
    public static LoggedUserRequestTaskObserver createLoggedUserCallbacks(final BaseActivity activity, boolean ignoreFailure) {
        final WeakReference<BaseActivity> activityReference = new WeakReference<>(activity);

        return new LoggedUserRequestTaskObserver() {
            private boolean ignoreFailure;

            // An anonymous class cannot take constructor arguments, so the flag is set through
            // this method. It is called right after creation and returns the same observer.
            LoggedUserRequestTaskObserver init(boolean ignoreFailure) {
                this.ignoreFailure = ignoreFailure;

                return this;
            }

            @Override
            public void onSuccess(Activity activity) {
                GuiUtils.hideSoftKeyboard(activity);
                // Open the main screen in a fresh task
                Intent intent = new Intent(activity, MainActivity.class).setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                startActivityIfActive(activity, intent);
            }

            @Override
            public void onFailure(Activity activity) {
                if (ignoreFailure) {
                    return;
                }

                startActivityIfActive(activity, new Intent(activity, LoginActivity.class));
            }

            private void startActivityIfActive(Activity activity, Intent intent) {
                if (((BaseActivity) activity).isActive()) {
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    activity.finishAffinity();
                }
            }

            @Override
            public void showMessage(boolean error, String s) {
                // Only messages go through the weak reference; if the activity has already been
                // collected, the message is dropped.
                BaseActivity activity = activityReference.get();
                if (activity != null) {
                    activity.showMessage(error, s);
                }
            }
        }.init(ignoreFailure);
    }
}
