/*
 * Connects Facebook login to the ICmgeThirdLogin contract. init confirms the Facebook login
 * classes can be loaded, then initializes the SDK and creates the CallbackManager. loginPrepare
 * logs out any earlier session and registers a callback on that manager, so init must come first.
 * A tap on the button view opens the login screen, and the host forwards activity results to
 * setActivityResult. On success, a Graph request for the token_for_business field delivers the
 * user id and that token to the stored ILoginCallBack.
 */
package com.peldevik.tools;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.peldevik.reflex.tools.ICmgeThirdLogin;
import com.peldevik.reflex.tools.ILoginCallBack;
import com.peldevik.reflex.tools.ReflexUtil;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.json.JSONObject;

public class CmgeFbLoginUtil implements ICmgeThirdLogin {
    /**
     * Log tag used for the success logs in getTokenForBusiness.
     */
    private String Tag = "FbLoginUtil";
    private Button loginButton = null;
    /**
     * Created only in init and shared by loginPrepare's registration and setActivityResult, so
     * both need init to have succeeded first.
     */
    private CallbackManager fbCallbackManager = null;
    private static final String VERSION = "2.0.0"; // 工具类版本
    private String userId = null;

    @Override
    public boolean init(Application application) {
        // Returns false when the class lookup finds nothing or SDK setup throws, and true only
        // after the CallbackManager exists.
        Class<?> loginManagerClass = ReflexUtil
                .getClass("com.facebook.login.LoginManager");
        if (loginManagerClass != null) {
            try {
                FacebookSdk.sdkInitialize(application);
                fbCallbackManager = CallbackManager.Factory.create();
            } catch (Exception e) {
                return false;
            }
            return true;
        }

        return false;
    }

    @Override
    public int getRequestCode() {
        return 0;
    }

    @Override
    public void loginPrepare(ILoginCallBack paramCallBack, String[] tokens) {
        // 清除上次缓存
        clean();

        loginCallBack = paramCallBack;
        // Cancel and error both log out and report failure with a null id and token; success
        // defers the report until the Graph request completes.
        fbCall = new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                getTokenForBusiness(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                clean();
                loginCallBack.loginResult(false, null, null);
            }

            @Override
            public void onError(FacebookException exception) {
                clean();
                loginCallBack.loginResult(false, null, null);
            }
        };

        // Results reach this callback only when setActivityResult forwards them to the same
        // CallbackManager.
        LoginManager.getInstance().registerCallback(fbCallbackManager, fbCall);
    }

    @Override
    public View getButtonView(final Activity paramActivity, int imageResId) {
        loginButton = new Button(paramActivity);
        // A resource id of 0 or less leaves the button's default background.
        if (imageResId > 0) {
            loginButton.setBackgroundResource(imageResId);
        }

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                autoMaticallLogin(paramActivity);
            }
        });

        return loginButton;
    }

    @Override
    public void setActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every result on unfiltered; the CallbackManager itself routes those from the
        // login screen to the registered callback.
        fbCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        clean();
    }

    @SuppressWarnings("unused")
    private void getBusinessId(AccessToken accessToken) {
        Bundle parameters = new Bundle();
        parameters.putString("fields", "ids_for_business");
        new GraphRequest(accessToken, // the access token
                "/me/", // to get app scoped IDs for a user
                parameters, // our parameters
                HttpMethod.GET, // HTTP GET
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        if (response != null) {
                            String user = response.getJSONObject().toString();
                            Log.e("TFB", user);
                        }
                    }
                }).executeAsync();
    }

    /**
     * Asks the Graph API /me endpoint for token_for_business. The user id comes from the access
     * token and is stored before the response is read. A non-blank token reports success with the
     * id and the token. A missing or blank token, a response without a JSON object, or a null
     * response all end by reporting success with the id and a null token: a blank token for id
     * "123" yields loginResult(true, "123", null).
     */
    private void getTokenForBusiness(final AccessToken accessToken) {
        Bundle parameters = new Bundle();
        parameters.putString("fields", "token_for_business");
        new GraphRequest(accessToken, // the access token
                "/me/", // to get tokens for business_id for a user
                parameters, // our parameters
                HttpMethod.GET, // HTTP GET
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        userId = accessToken.getUserId();
                        if (response != null) {
                            JSONObject graphObject = response.getJSONObject();
                            if (graphObject != null) {
                                String businessId = graphObject.optString(
                                        "token_for_business", null);
                                if (null == businessId
                                        || businessId.trim().equals("")) {
                                    if (response.getError() != null) {
                                        Log.e("CmgeFbLoginUtil", "errMsg:"
                                                + response.getError()
                                                .getErrorMessage()
                                                + "; errCode:"
                                                + response.getError()
                                                .getErrorCode());
                                    }
                                } else {
                                    Log.e(Tag,
                                            "on...........FacebookCallback....graphObject:"
                                                    + graphObject.toString());
                                    Log.e(Tag,
                                            "on...........FacebookCallback....userid:"
                                                    + userId);
                                    loginCallBack.loginResult(true, userId, businessId);
                                    return;
                                }
                            } else {
                                Log.e("CmgeFbLoginUtil", "errMsg:"
                                        + response.getError()
                                        .getErrorMessage() + "; errCode:"
                                        + response.getError().getErrorCode());
                            }
                        }
                        loginCallBack.loginResult(true, userId, null);
                    }
                }).executeAsync();
    }

    /**
     * Set by loginPrepare and read by both the Facebook callback and the Graph response, so
     * loginPrepare must run before any login.
     */
    private ILoginCallBack loginCallBack = null;
    private FacebookCallback<LoginResult> fbCall = null;

    @Override
    public void autoMaticallLogin(final Activity paramActivity) {
        // Only the public_profile read permission is requested; the outcome arrives through the
        // callback registered in loginPrepare.
        LoginManager.getInstance().logInWithReadPermissions(paramActivity, Arrays.asList("public_profile"));

    }

    /**
     * Static, so it can run without an instance; logging out of the shared LoginManager drops the
     * cached access token before the next login.
     */
    public static void clean() {
        LoginManager.getInstance().logOut();
    }

    /**
     * 该方法用于定制登录按钮的个性化样式
     */
    private void customizedLoginBtn(int buttonBg) {
        loginButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        loginButton.setCompoundDrawablePadding(0);
        loginButton.setPadding(0, 0, 0, 0);

        loginButton.setText("");
        loginButton.setTextSize(24f);
        loginButton.setTextColor(Color.TRANSPARENT);

        if (buttonBg > 0) {
            loginButton.setBackgroundResource(buttonBg);// 设置自己的背景
        }

    }
}
