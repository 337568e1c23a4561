/*
 * onCreate loads each class named in SdkConfig.LOGIN_TOOLS by reflection and keeps those whose
 * init succeeds. Each kept tool gets the Twitter key pair, this screen and a button in the
 * container. loginResult, this screen's ILoginCallBack method, sends a successful id and token to
 * SdkApi.login on a worker thread and stores the signed account in DeviceUtil before answering.
 * Every outcome, including failure, a server error and the back key, goes through answer, which
 * reads the callback CmgeSdkManager holds. The tools list is shared by onCreate, onActivityResult
 * and onDestroy.
 */
package com.peldevik.overseas.sdk.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.peldevik.overseas.sdk.CmgeSdkManager;
import com.peldevik.overseas.sdk.ILoginCallback;
import com.peldevik.overseas.sdk.LoginResult;
import com.peldevik.overseas.sdk.common.base.BaseResponse;
import com.peldevik.overseas.sdk.common.base.DeviceUtil;
import com.peldevik.overseas.sdk.common.constants.SdkConfig;
import com.peldevik.overseas.sdk.common.util.JsonUtil;
import com.peldevik.overseas.sdk.common.util.LogUtil;
import com.peldevik.overseas.sdk.common.util.RequestTask;
import com.peldevik.overseas.sdk.login.api.SdkApi;
import com.peldevik.overseas.sdk.utils.ResUtil;
import com.peldevik.reflex.tools.ICmgeThirdLogin;
import com.peldevik.reflex.tools.ILoginCallBack;
import com.peldevik.reflex.tools.ReflexUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's login screen: a button for each third-party sign-in helper in the build. The account
 * a helper returns is signed by the SDK server and handed to the login callback.
 */
public class LoginActivity extends Activity implements ILoginCallBack {
    /**
     * Holds only the tools that loaded and initialised, in LOGIN_TOOLS order.
     */
    final List<ICmgeThirdLogin> tools = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getLayoutId(this, "cmge_login_activity"));
        LinearLayout container = (LinearLayout) findViewById(ResUtil.getId(this, "cmge_login_container"));
        // The same two values are handed to every tool.
        String[] tokens = {SdkConfig.TWITTER_KEY, SdkConfig.TWITTER_SECRET};

        // One index serves both arrays, so LOGIN_TOOL_IMAGES needs an entry for every LOGIN_TOOLS
        // entry, in the same order; i 0 pairs the first tool with "cmge_img_facebook".
        for (int i = 0; i < SdkConfig.LOGIN_TOOLS.length; i++) {
            Class<?> toolClass = ReflexUtil.getClass(SdkConfig.LOGIN_TOOLS[i]);
            // A null class skips this entry and its image without stopping the others.
            if (toolClass == null) {
                continue;
            }
            try {
                ICmgeThirdLogin tool = (ICmgeThirdLogin) toolClass.getDeclaredConstructor().newInstance();
                // A tool whose init returns false gets no button and stays out of tools, so it
                // gets neither activity results nor onDestroy.
                if (tool.init(getApplication())) {
                    tool.loginPrepare(this, tokens);
                    String image = SdkConfig.LOGIN_TOOL_IMAGES[i];
                    // 0 stands for no image name in the config.
                    int imageResId = image == null ? 0 : ResUtil.getDrawableId(this, image);
                    container.addView(tool.getButtonView(this, imageResId));
                    tools.add(tool);
                }
            } catch (ReflectiveOperationException e) {
                // A reflection failure is logged and the loop goes on to the next tool.
                LogUtil.log("cannot load " + SdkConfig.LOGIN_TOOLS[i] + ": " + e);
            }
        }
    }

    @Override
    public void loginResult(boolean success, final String id, final String token) {
        // A failed third-party login is answered at once with -1 and never reaches the server.
        if (!success) {
            answer(-1, getString(ResUtil.getStringId(this, "cmge_login_fail")), null);
            return;
        }
        new RequestTask() {
            @Override
            public Activity getActivity() {
                return LoginActivity.this;
            }

            @Override
            protected Object runInBackground() {
                return SdkApi.login(id, token);
            }

            @Override
            protected void onResult(Object result) {
                // The same text is parsed twice: once for code and message, once for the "data"
                // object. When the server was unreachable the text is null, and both parses give
                // null.
                BaseResponse response = JsonUtil.parseObject(BaseResponse.class, (String) result);
                LoginResult loginResult = JsonUtil.parseData(LoginResult.class, (String) result);
                // Three cases: {"code":0,"data":{"userId":"u1"}} succeeds;
                // {"code":3,"message":"m"} passes 3 and "m" on; an unreachable server, or code 0
                // with no usable data, gives -1 with the generic failure text.
                if (response != null && response.code == 0 && loginResult != null) {
                    // Stored before answering, so a role report made from inside the callback
                    // already has the id.
                    DeviceUtil.setEntityId(loginResult.userId);
                    answer(0, getString(ResUtil.getStringId(LoginActivity.this, "cmge_login_succeeded")), loginResult);
                    // Only success closes the screen; after a failure the player stays here and
                    // can try another button.
                    finish();
                } else if (response != null && response.code != 0) {
                    answer(response.code, response.message, null);
                } else {
                    answer(-1, getString(ResUtil.getStringId(LoginActivity.this, "cmge_login_fail")), null);
                }
            }
        }.start();
    }

    void answer(int code, String description, LoginResult loginResult) {
        // Read at each answer rather than cached, so it follows launchLoginActivity and
        // onGameQuit; a null callback drops the answer.
        ILoginCallback callback = CmgeSdkManager.getInstance().getLoginCallback();
        if (callback != null) {
            callback.callback(code, description, loginResult);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every kept tool gets every result, whatever its request code.
        for (ICmgeThirdLogin tool : tools) {
            tool.setActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is reported as a cancel with -1; finish closes the screen in place of
        // super.onBackPressed.
        answer(-1, getString(ResUtil.getStringId(this, "cmge_login_cancle")), null);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Tools are released before the activity's own teardown.
        for (ICmgeThirdLogin tool : tools) {
            tool.onDestroy();
        }
        super.onDestroy();
    }
}
