// Stand-in for Google Play services' GoogleSignInApi: only the members CmgeGsLoginUtil calls.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInApi {
    // Action of the sign-in screen Intent (GoogleSignInClient.getSignInIntent()).
    public static final String ACTION_SIGN_IN = "com.google.android.gms.SIGN_IN";
    // Extras of the sign-in Intent: what the options asked for (boolean).
    public static final String EXTRA_REQUEST_ID = "com.google.android.gms.REQUEST_ID";
    public static final String EXTRA_REQUEST_EMAIL = "com.google.android.gms.REQUEST_EMAIL";
    public static final String EXTRA_REQUEST_PROFILE = "com.google.android.gms.REQUEST_PROFILE";
    // Extra of the result Intent (String), required for a success: the account id.
    public static final String EXTRA_ACCOUNT_ID = "com.google.android.gms.ACCOUNT_ID";

    /**
     * Status is a string here; Google's is a Status object with a numeric code.
     */
    public static final String STATUS_SUCCESS = "SUCCESS";
    public static final String STATUS_CANCELLED = "SIGN_IN_CANCELLED";
    public static final String STATUS_FAILED = "SIGN_IN_FAILED";

    public GoogleSignInApi() {
    }

    // A null Intent means the screen was cancelled; one without an account id means it failed.
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return new GoogleSignInResult(STATUS_CANCELLED, null);
        }
        String id = data.getStringExtra(EXTRA_ACCOUNT_ID);
        if (id == null || id.isEmpty()) {
            return new GoogleSignInResult(STATUS_FAILED, null);
        }
        return new GoogleSignInResult(STATUS_SUCCESS, new GoogleSignInAccount(id));
    }
}
