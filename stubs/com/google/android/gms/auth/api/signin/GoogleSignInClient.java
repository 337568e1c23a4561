// Stand-in for Google Play services' GoogleSignInClient: only the members CmgeGsLoginUtil calls.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    // The Intent of the sign-in screen; the caller starts it for result.
    public Intent getSignInIntent() {
        Intent intent = new Intent(GoogleSignInApi.ACTION_SIGN_IN);
        intent.putExtra(GoogleSignInApi.EXTRA_REQUEST_ID, options.requestId);
        intent.putExtra(GoogleSignInApi.EXTRA_REQUEST_EMAIL, options.requestEmail);
        intent.putExtra(GoogleSignInApi.EXTRA_REQUEST_PROFILE, options.requestProfile);
        return intent;
    }
}
