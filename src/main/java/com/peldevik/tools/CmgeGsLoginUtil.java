/*
 * Connects Google Sign-In to the ICmgeThirdLogin contract. init only checks that the sign-in
 * classes can be loaded, and loginPrepare stores the result callback. getButtonView builds the
 * sign-in options, the client and an icon-only button. A tap starts the sign-in screen for result,
 * and the host must pass that result to setActivityResult, which reports the account id or a
 * failure. getButtonView must run before any tap, and loginPrepare before any result arrives.
 */
package com.peldevik.tools;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.peldevik.reflex.tools.ICmgeThirdLogin;
import com.peldevik.reflex.tools.ILoginCallBack;
import com.peldevik.reflex.tools.ReflexUtil;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.SignInButton;

public class CmgeGsLoginUtil implements ICmgeThirdLogin {
    // Request code used to invoke sign in user interactions.
    public static final int REQUEST_CODE_SIGN_IN = 10010;

    private GoogleSignInClient mGoogleSignInClient;

    private ILoginCallBack callBack = null;

    private Activity mActivity = null;
    private SignInButton loginBtn = null;

    public GoogleSignInOptions gso;

    @Override
    public boolean init(Application application) {
        // No SDK setup happens here; true only means the account class is present.
        Class<?> auth = ReflexUtil.getClass("com.google.android.gms.auth.api.signin.GoogleSignInAccount");
        if (auth != null) {
            return true;
        }
        return false;
    }

    @Override
    public int getRequestCode() {
        return REQUEST_CODE_SIGN_IN;
    }

    @Override
    public void loginPrepare(ILoginCallBack paramCallBack, String[] tokens) {
        callBack = paramCallBack;
    }

    @Override
    public View getButtonView(Activity paramActivity, int imageResId) {
        // Kept so signIn can start the sign-in screen from this activity; the options and client
        // are rebuilt on each call.
        mActivity = paramActivity;
        // Configure sign-in to request the user's ID, email address, and
        // basic profile. ID and basic profile are included in
        // DEFAULT_SIGN_IN.
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(paramActivity, gso);

        loginBtn = new SignInButton(paramActivity.getBaseContext());
        loginBtn.setSize(SignInButton.SIZE_ICON_ONLY);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        return loginBtn;
    }

    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        mActivity.startActivityForResult(signInIntent, REQUEST_CODE_SIGN_IN);
    }

    @Override
    public void setActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }

    }

    /**
     * The token slot of the callback is always null here; only the account id is passed. Any
     * exception while reading the result is reported as a failed login, just like a non-success
     * status.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        try {

            Log.e("google", "=======" + result.getStatus());
            if (result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                String personId = acct.getId();
                callBack.loginResult(true, personId, null);
            } else {
                callBack.loginResult(false, null, null);
            }

        } catch (Exception e) {

            callBack.loginResult(false, null, null);
        }
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Left empty, so sign-in starts only from the button.
     */
    @Override
    public void autoMaticallLogin(Activity paramActivity) {

    }

}
