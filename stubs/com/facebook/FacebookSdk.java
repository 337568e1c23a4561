// Stand-in for the Facebook SDK's FacebookSdk: only the members CmgeFbLoginUtil calls.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        Context app = context.getApplicationContext();
        applicationContext = (app != null) ? app : context;
    }

    // LoginManager refuses to log in before sdkInitialize has run.
    public static synchronized boolean isInitialized() {
        return applicationContext != null;
    }
}
