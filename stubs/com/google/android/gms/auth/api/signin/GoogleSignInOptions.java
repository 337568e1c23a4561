// Stand-in for Google Play services' GoogleSignInOptions: only the members CmgeGsLoginUtil calls.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    // Asks for the user's id and basic profile.
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(true, false, true);

    final boolean requestId;
    final boolean requestEmail;
    final boolean requestProfile;

    private GoogleSignInOptions(boolean requestId, boolean requestEmail, boolean requestProfile) {
        this.requestId = requestId;
        this.requestEmail = requestEmail;
        this.requestProfile = requestProfile;
    }

    /**
     * Offers only requestEmail and requestId; the Play services Builder also has requestProfile,
     * requestIdToken and more.
     */
    public static final class Builder {
        private boolean requestId;
        private boolean requestEmail;
        private boolean requestProfile;

        public Builder(GoogleSignInOptions options) {
            requestId = options.requestId;
            requestEmail = options.requestEmail;
            requestProfile = options.requestProfile;
        }

        public Builder requestEmail() {
            requestEmail = true;
            return this;
        }

        public Builder requestId() {
            requestId = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(requestId, requestEmail, requestProfile);
        }
    }
}
