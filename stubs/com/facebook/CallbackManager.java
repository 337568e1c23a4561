// Stand-in for the Facebook SDK's CallbackManager: only the members CmgeFbLoginUtil calls.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

/**
 * This is a class here; in the Facebook SDK, CallbackManager is an interface whose Factory returns
 * an internal implementation.
 */
public class CallbackManager {
    private FacebookCallback<LoginResult> loginCallback;

    private CallbackManager() {
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    // Called by LoginManager.registerCallback; a later registration replaces the earlier one.
    public void registerLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    // Handles only the login request code; returns false for any other code.
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE) {
            return false;
        }
        FacebookCallback<LoginResult> callback = loginCallback;
        if (resultCode == Activity.RESULT_CANCELED) {
            if (callback != null) {
                callback.onCancel();
            }
            return true;
        }
        String userId = (data == null) ? null : data.getStringExtra(LoginManager.EXTRA_USER_ID);
        if (resultCode != Activity.RESULT_OK || userId == null || userId.isEmpty()) {
            if (callback != null) {
                callback.onError(new FacebookException("Login failed: result code " + resultCode
                        + (data == null ? ", no data" : ", no user id")));
            }
            return true;
        }
        AccessToken token = new AccessToken(data.getStringExtra(LoginManager.EXTRA_ACCESS_TOKEN), userId);
        AccessToken.setCurrentAccessToken(token);
        if (callback != null) {
            callback.onSuccess(new LoginResult(token));
        }
        return true;
    }
}
