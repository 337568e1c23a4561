/*
 * At process start, hands the application to the SDK manager once the base setup is done.
 */
package com.sdk.common;

import android.app.Application;

public class SDKApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SDKManager.getInstance().OnApplicationCreate(this);
    }
}
