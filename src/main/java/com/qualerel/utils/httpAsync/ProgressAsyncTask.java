package com.qualerel.utils.httpAsync;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import com.bokon.android.R;
import com.qualerel.reader.MessageObserver;
import com.qualerel.utils.gui.GuiUtils;

import timber.log.Timber;

//this is only a wrapper class of AsynTask
//this is a start to unify the fashion of writing all other async classes
public abstract class ProgressAsyncTask extends AsyncTask<Object, String, Boolean> {
    protected FragmentActivity activity;
    protected MessageObserver messageObserver;
    ProgressDialog progressDialog;
    protected boolean userNeedsAuth = false;

    public ProgressAsyncTask(FragmentActivity activity) {
        this.activity = activity;

    }

    public ProgressAsyncTask(FragmentActivity activity, MessageObserver messageObserver) {
        this.activity = activity;
        this.messageObserver = messageObserver;
    }


    @SuppressWarnings("unused")
    public ProgressAsyncTask useProgressDialog() {
        // Without an activity no dialog is created, so onPreExecute shows nothing.
        if (activity != null) {
            progressDialog = GuiUtils.createUndeterminedProgressDialog(activity);
        }
        return this;
    }

    @SuppressWarnings("unused")
    ProgressAsyncTask useCustomProgressDialog(CharSequence title, CharSequence message) {
        if (activity != null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setTitle(title);
            progressDialog.setMessage(message);
        }
        return this;
    }

    //sub classes must set the progress dialog before the request starts

    @Override
    protected void onPreExecute() {

        // The dialog is shown only while the activity is still alive. The layout is set after
        // show(), because the dialog builds its own content when first shown and would replace an
        // earlier one.
        if (progressDialog != null && activity != null && !activity.isFinishing()) {
            progressDialog.show();
            progressDialog.setContentView(R.layout.undeterminate_dlg);
        }
    }

    /**
     * Runs on the shared thread pool, so several tasks run in parallel instead of queuing on the
     * default serial executor.
     */
    public void executeMulthithreaded(Object... params) {
        //multithreaded Task
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    //override this with your process code
    //params can any object you need
    //return true for sucess, false for failure
    protected abstract boolean doRequest(Object... params);

    @Override
    protected Boolean doInBackground(Object... params) {
        return doRequest(params);
    }

    @Override
    protected void onPostExecute(Boolean sucess) {
        // Dismissing can throw IllegalArgumentException once the dialog's window is gone. It is
        // only logged, so the result callbacks still run.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                Timber.e(e);
            }
        }
        // If a subclass set userNeedsAuth during the request, the request counts as failed.
        if (userNeedsAuth) {
            doNextOnFailure();

        } else {
            // Never null here, since doInBackground boxes the primitive result of doRequest.
            if (sucess) {
                doNextOnSuccess();
            } else {
                doNextOnFailure();
            }
        }

    }

    //proccess the result here...
    protected abstract void doNextOnSuccess();

    //handle failure here
    protected abstract void doNextOnFailure();

    void setMessageObserver(MessageObserver messageObserver) {
        this.messageObserver = messageObserver;
    }
}
