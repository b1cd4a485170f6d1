package com.qualerel.utils.httpAsync;

import android.app.Activity;

import com.qualerel.reader.MessageObserver;

/**
 * Told whether the current user could be fetched from the server and stored.
 */
public interface LoggedUserRequestTaskObserver extends MessageObserver {

    void onSuccess(Activity activity);

    void onFailure(Activity activity);
}
