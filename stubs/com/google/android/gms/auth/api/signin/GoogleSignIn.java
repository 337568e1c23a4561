// Stand-in for Google Play services' GoogleSignIn: only the members CmgeGsLoginUtil calls.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        if (activity == null || options == null) {
            throw new IllegalArgumentException("activity and options must not be null");
        }
        return new GoogleSignInClient(options);
    }
}
