/*
 * Gives the game one shared entry point for the SDK's login and pay screens, a floating icon and
 * role reports. launchLoginActivity stores the callback that LoginActivity later reads through
 * getLoginCallback, so a login answer reaches the game only while that callback is set.
 * LoginActivity also stores the signed account id in DeviceUtil, and recordUserRole sends that id.
 * onGameQuit clears both the callback and the id.
 */
package com.peldevik.overseas.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.peldevik.overseas.sdk.common.base.DeviceUtil;
import com.peldevik.overseas.sdk.common.util.LogUtil;
import com.peldevik.overseas.sdk.common.util.RequestTask;
import com.peldevik.overseas.sdk.login.LoginActivity;
import com.peldevik.overseas.sdk.login.api.SdkApi;
import com.peldevik.overseas.sdk.payment.CmgePayListener;
import com.peldevik.overseas.sdk.payment.PayActivity;
import com.peldevik.overseas.sdk.utils.ResUtil;

import java.util.HashMap;

public class CmgeSdkManager {
    /**
     * Created on the first getInstance call; the method is synchronized so two threads cannot each
     * create one.
     */
    private static CmgeSdkManager instance;

    /**
     * Kept until onGameQuit or the next launchLoginActivity; while it is null, LoginActivity's
     * answers are dropped.
     */
    ILoginCallback loginCallback;
    boolean loginFlag;
    ImageView dragonView;

    public static synchronized CmgeSdkManager getInstance() {
        if (instance == null) {
            instance = new CmgeSdkManager();
        }
        return instance;
    }

    /**
     * The login screen answers through this callback.
     */
    public ILoginCallback getLoginCallback() {
        return loginCallback;
    }

    /**
     * The callback is stored before the screen starts because LoginActivity reads it only when it
     * answers.
     */
    public void launchLoginActivity(Activity activity, ILoginCallback callback, boolean flag) {
        loginCallback = callback;
        loginFlag = flag;
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    public void pay(Activity activity, HashMap<String, String> params, CmgePayListener listener) {
        PayActivity.start(activity, params, listener);
    }

    /**
     * Puts the float icon over the activity at x, y; a second call moves it.
     */
    public void showDragonController(Activity activity, int x, int y) {
        // Only the first call creates the icon and adds it to the content view; later calls reuse
        // it, so there is at most one icon.
        if (dragonView == null) {
            dragonView = new ImageView(activity);
            dragonView.setId(ResUtil.getId(activity, "cmge_dragon_icon"));
            dragonView.setImageResource(ResUtil.getDrawableId(activity, "cmge_dragon_img"));
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(dragonView);
        }
        // Margins inside the content frame place the icon's top-left corner; for example x 20 and
        // y 100 put it 20 px from the left and 100 px from the top.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = x;
        params.topMargin = y;
        dragonView.setLayoutParams(params);
    }

    /**
     * Removing the view and clearing the field means the next showDragonController builds and adds
     * a new icon.
     */
    public void hideDragonController(Activity activity) {
        if (dragonView != null) {
            ((ViewGroup) dragonView.getParent()).removeView(dragonView);
            dragonView = null;
        }
    }

    /**
     * Records the role of the logged-in account at the SDK server, in the background.
     */
    public void recordUserRole(final Activity activity, final String serverId, final String serverName,
                               final String roleId, final String roleName, final String level) {
        // Read on the calling thread before the task starts; before any login it is null, and
        // SdkApi.post then leaves userId out of the form.
        final String userId = DeviceUtil.getEntityId(activity);
        new RequestTask() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            protected Object runInBackground() {
                return SdkApi.recordRole(userId, serverId, serverName, roleId, roleName, level);
            }

            @Override
            protected void onResult(Object result) {
                // The result is the server's reply text, or null when the server could not be
                // reached; it is only logged.
                LogUtil.log("recordUserRole: " + result);
            }
        }.start();
    }

    /**
     * Ends the SDK session: the login is forgotten.
     */
    public void onGameQuit(Activity activity) {
        // Login answers arriving after this are dropped until launchLoginActivity sets a new
        // callback.
        loginCallback = null;
        // With the id cleared, later role reports and orders carry no userId.
        DeviceUtil.setEntityId(null);
    }
}
