/*
 * Keeps the rate-the-app prompt state in the "viewerPreferences" file: a count of refusals and a
 * DISPLAY_DIALOG flag that defaults to true. Each refusal raises the count, and the flag turns off
 * at the third. Declining for good sends the platform and version through RateAppAsyncTask and
 * turns the flag off.
 */
package com.qualerel.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualerel.utils.httpAsync.LoggedUserRequestTask;
import com.qualerel.utils.httpAsync.RateAppAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class RateAppData {

    private static final String NO_TIMES_USER_SAID_NO = "NoTimesUserSaidNo";
    private static final String DISPLAY_DIALOG = "DisplayDialog";
    private SharedPreferences viewerPreferences;
    private SharedPreferences.Editor viewerPreferencesEditor;

    public RateAppData(Context ctx){
        viewerPreferences = ctx.getSharedPreferences("viewerPreferences", 0);
        viewerPreferencesEditor = viewerPreferences.edit();
        // Any non-null value other than the text "null", in any case, turns the prompt off each
        // time an instance is built.
        if (LoggedUserRequestTask.android_version_reviewed != null) {
            if (!LoggedUserRequestTask.android_version_reviewed.equalsIgnoreCase("null")) {
                viewerPreferencesEditor.putBoolean(DISPLAY_DIALOG, false);
                viewerPreferencesEditor.apply();
            }
        }
    }

    public void countUserSaidNo()
    {
        int userSaidNo = viewerPreferences.getInt(NO_TIMES_USER_SAID_NO, 0);
        // The count stops at 3. From 0 it becomes 1 and the flag stays true, and from 2 it becomes
        // 3 and the flag turns false. At 3 nothing changes, but commit still runs.
        if(userSaidNo < 3)
        {
            viewerPreferencesEditor.putInt(NO_TIMES_USER_SAID_NO, ++userSaidNo);
            if(userSaidNo < 3)
                viewerPreferencesEditor.putBoolean(DISPLAY_DIALOG, true);
            else
                viewerPreferencesEditor.putBoolean(DISPLAY_DIALOG, false);
        }

        viewerPreferencesEditor.commit();
    }

    public boolean shouldIDisplayDialog()
    {
        return viewerPreferences.getBoolean(DISPLAY_DIALOG, true); 
    }

    public void doNotDisplayDialogAnymore()
    {
		JSONObject obj = new JSONObject();

			try {
				obj.accumulate("platform", "android");
				obj.accumulate("app_version", "4.0.5");

			} catch (JSONException e) {
                Timber.e(e);
			}

		// The JSON is sent even if building it threw, in which case it may hold only some of the
		// fields.
		RateAppAsyncTask rateApp = new RateAppAsyncTask(null);
		rateApp.executeMulthithreaded(obj);

        // Written right after the task starts, whatever becomes of the request.
        viewerPreferencesEditor.putBoolean(DISPLAY_DIALOG, false);
        viewerPreferencesEditor.commit();
    }

}
