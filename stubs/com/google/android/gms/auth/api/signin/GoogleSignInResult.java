// Stand-in for Google Play services' GoogleSignInResult: only the members CmgeGsLoginUtil calls.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {
    private final String status;
    private final GoogleSignInAccount account;

    public GoogleSignInResult(String status, GoogleSignInAccount account) {
        this.status = status;
        this.account = account;
    }

    // One of the GoogleSignInApi.STATUS_* strings.
    public String getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return GoogleSignInApi.STATUS_SUCCESS.equals(status) && account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
