/*
 * Lists the thirteen callbacks a concrete SDK screen has to implement: showing and closing pages,
 * progress, selection, messages, busy state and going back. Being an Activity, a concrete screen
 * must still be started through an intent like any other activity.
 */
package com.peldevik.overseas.sdk.common.views;

import android.app.Activity;

/**
 * An SDK screen that stacks SdkViews and answers their callbacks.
 */
public abstract class BaseActivity extends Activity {
    public abstract void onViewShown();

    public abstract void onPageChanged(int page);

    public abstract void onProgressChanged(int progress, int max);

    public abstract void onRequestFailed(int code, String message);

    public abstract void pushView(SdkView view);

    public abstract void showMessage(String message);

    public abstract void setBusy(boolean busy);

    public abstract void onViewHidden();

    public abstract void onSelectionChanged(int group, int item);

    public abstract void showTip(String tip);

    public abstract void goBack();

    public abstract void showToast(String text);

    public abstract void onViewClosed();
}
