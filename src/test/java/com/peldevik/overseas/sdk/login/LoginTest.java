/*
 * Login screen tests. Each sign-in button, driven with a canned result, must either reach Unity's
 * OnLoginSuccess with a signed payload or leave the screen open and report failures.
 */
package com.peldevik.overseas.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.peldevik.overseas.sdk.CmgeSdkManager;
import com.peldevik.overseas.sdk.ILoginCallback;
import com.peldevik.overseas.sdk.utils.ResUtil;
import com.sdk.common.GameTestBase;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class LoginTest extends GameTestBase {
    /**
     * Indexes of the buttons among the children of the login container, in layout order.
     */
    private static final int FACEBOOK = 0, GOOGLE = 1, TWITTER = 2;

    private JSONObject loginThrough(int button, Intent result) throws Exception {
        LoginActivity screen = openLogin();
        signIn(screen, button, Activity.RESULT_OK, result);
        idleUntil(() -> !unity("OnLoginSuccess").isEmpty());
        assertTrue(screen.isFinishing());
        assertNotNull(activity.findViewById(ResUtil.getId(activity, "cmge_dragon_icon")));
        JSONObject sent = new JSONObject(unity("OnLoginSuccess").get(0));
        // productCode must equal the server's signature over the user id and the numeric token.
        assertEquals(sent.getString("productCode"), server.sign(sent.getString("userId"), sent.getLong("token")));
        // The channel labels and the empty custom parameter are fixed values, the same whichever
        // service signed in.
        assertEquals("pf_cmge", sent.getString("channel"));
        assertEquals("pf_cmge", sent.getString("channelLabel"));
        assertEquals("pf_cmge_en_official", sent.getString("subChannelLabel"));
        assertEquals("", sent.getString("customParam"));
        return sent;
    }

    @Test
    public void facebookLoginReachesUnity() throws Exception {
        loginThrough(FACEBOOK, new Intent().putExtra(LoginManager.EXTRA_USER_ID, "fb-1"));
    }

    @Test
    public void googleLoginReachesUnityAndLoginRapidlyRepeatsIt() throws Exception {
        JSONObject first = loginThrough(GOOGLE, new Intent().putExtra(GoogleSignInApi.EXTRA_ACCOUNT_ID, "g-1"));
        // LoginRapidly sends the same payload again, so the second OnLoginSuccess text matches the
        // first exactly.
        sdk.LoginRapidly();
        assertEquals(first.toString(), unity("OnLoginSuccess").get(1));
    }

    @Test
    public void twitterLoginReachesUnity() throws Exception {
        loginThrough(TWITTER, new Intent().putExtra(TwitterLoginButton.EXTRA_USER_ID, 77L));
    }

    @Test
    public void failedSignInsKeepTheScreenAndBackClosesIt() throws Exception {
        final List<Integer> codes = new ArrayList<>();
        LoginActivity screen = openLogin();
        final ILoginCallback unityCallback = CmgeSdkManager.getInstance().getLoginCallback();
        // Starts the login flow again with a callback that records each code and still forwards to
        // Unity's, so OnLoginFailed keeps counting.
        CmgeSdkManager.getInstance().launchLoginActivity(activity, (code, description, result) -> {
            codes.add(code);
            unityCallback.callback(code, description, result);
        }, false);

        // Three failing results: a cancelled sign-in, an OK result with no account id, and a user
        // id of a single space.
        signIn(screen, TWITTER, Activity.RESULT_CANCELED, null);
        signIn(screen, GOOGLE, Activity.RESULT_OK, new Intent());
        signIn(screen, FACEBOOK, Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_USER_ID, " "));
        idleUntil(() -> codes.size() == 3);
        // None of the three codes may be 0, the code these assertions treat as success.
        assertFalse(codes.contains(0));
        assertFalse(screen.isFinishing());
        assertTrue(unity("OnLoginSuccess").isEmpty());

        // Back finishes the screen and sends a fourth, non-zero code, which with the three
        // failures makes four OnLoginFailed messages.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertNotEquals(0, (int) codes.get(3));
        assertEquals(4, unity("OnLoginFailed").size());
    }
}
