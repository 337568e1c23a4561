// Stand-in for Google Play services' GoogleSignInAccount: only the members CmgeGsLoginUtil calls.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String id;

    public GoogleSignInAccount(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
