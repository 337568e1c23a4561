/*
 * Unity's player activity, extended so that every lifecycle step, new intent and activity result
 * reaches the SDK manager singleton. On the way up (create, start, restart, resume) the base class
 * runs first, then the hook. On the way down (pause, stop, destroy) the hook runs before the base
 * class, so the SDK acts while the activity is still in the earlier state.
 */
package com.sdk.common;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's activity: hands each lifecycle call to the SDK manager's hook of the same name.
 */
public class SDKActivity extends UnityPlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only create passes the activity itself; the other hooks take no activity.
        SDKManager.getInstance().OnActivityCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKManager.getInstance().OnActivityStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKManager.getInstance().OnActivityRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKManager.getInstance().OnActivityResume();
    }

    @Override
    protected void onPause() {
        SDKManager.getInstance().OnActivityPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        SDKManager.getInstance().OnActivityStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        SDKManager.getInstance().OnActivityDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKManager.getInstance().OnActivityNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered, whatever its request code.
        SDKManager.getInstance().OnActivityResult(requestCode, resultCode, data);
    }
}
