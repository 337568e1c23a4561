package com.peldevik.overseas.sdk.common.util;

import android.app.Activity;

/**
 * Runs runInBackground on a worker thread and hands its result to onResult on the UI thread of
 * getActivity(); after cancel() the task calls onTaskCancelled instead.
 */
public abstract class RequestTask {
    /**
     * Read on the UI thread when the result arrives; cancel() may come from any thread.
     */
    private volatile boolean cancelled = false;

    public abstract Activity getActivity();

    protected abstract Object runInBackground();

    protected abstract void onResult(Object result);

    protected void onTaskCancelled() {
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The request runs to the end even after cancel(). The flag is checked only when
                // the result is delivered, so a late cancel still stops onResult.
                final Object result = runInBackground();
                // getActivity() must not be null here. The result is posted even if the activity
                // has finished by then.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled) {
                            onTaskCancelled();
                        } else {
                            onResult(result);
                        }
                    }
                });
            }
        }).start();
    }

    public void cancel() {
        cancelled = true;
    }
}
