// Stand-in for the Facebook SDK's LoginManager: only the members CmgeFbLoginUtil calls.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    // Action of the login screen Intent, and the request code it is started with.
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final int REQUEST_CODE = 0xFB10;
    // Extra of the login Intent: the requested read permissions (ArrayList<String>).
    public static final String EXTRA_PERMISSIONS = "com.facebook.PERMISSIONS";
    // Extras of the result Intent (both String).
    public static final String EXTRA_USER_ID = "com.facebook.USER_ID";
    public static final String EXTRA_ACCESS_TOKEN = "com.facebook.ACCESS_TOKEN";

    private static LoginManager instance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        if (callbackManager == null) {
            throw new FacebookException("callbackManager must not be null");
        }
        callbackManager.registerLoginCallback(callback);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (!FacebookSdk.isInitialized()) {
            throw new FacebookException("FacebookSdk.sdkInitialize was not called");
        }
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra(EXTRA_PERMISSIONS,
                (permissions == null) ? new ArrayList<String>() : new ArrayList<String>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Clears only the token; Facebook's also clears the current Profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
