package com.peldevik.reflex.tools;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

/**
 * A third-party sign-in helper that the SDK's login screen loads by class name.
 */
public interface ICmgeThirdLogin {
    /**
     * Returns false when the helper's library is absent; the login screen then skips it.
     */
    boolean init(Application application);

    /**
     * The request code this helper's sign-in screen uses; activity results are handed to
     * setActivityResult.
     */
    int getRequestCode();

    void loginPrepare(ILoginCallBack callBack, String[] tokens);

    View getButtonView(Activity activity, int imageResId);

    void setActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    void autoMaticallLogin(Activity activity);
}
