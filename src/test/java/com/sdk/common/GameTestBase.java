package com.sdk.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.peldevik.overseas.sdk.login.LoginActivity;
import com.peldevik.overseas.sdk.utils.ResUtil;

import com.peldevik.overseas.sdk.common.constants.SdkConfig;
import com.peldevik.server.SdkServer;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the game as Unity does (SDKApplication, then SDKActivity) with the SDK server
 * stand-in, and reads what reaches Unity and the logged services.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected SdkServer server;
    protected ActivityController<SDKActivity> game;
    protected SDKActivity activity;
    protected SDKManager sdk = SDKManager.getInstance();

    @Before
    public void startGame() throws Exception {
        server = SdkServer.start();
        // Must be set before setup, which runs onCreate and with it the SDK hooks.
        SdkConfig.serverUrl = server.url();
        game = Robolectric.buildActivity(SDKActivity.class).setup();
        activity = game.get();
    }

    @After
    public void stopGame() {
        // Tests that destroy the game themselves are skipped here, so it is never destroyed twice.
        if (!activity.isDestroyed()) {
            game.pause().stop().destroy();
        }
        server.stop();
    }

    /** The log lines of a tag, oldest first. */
    protected static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** The texts Unity's SDK_Object got for a method. */
    protected static List<String> unity(String method) {
        List<String> texts = new ArrayList<>();
        // Lines look like "SDK_Object OnLoginSuccess <text>"; only the text after the prefix is
        // kept.
        String prefix = "SDK_Object " + method + " ";
        for (String line : logs(UnityPlayer.TAG)) {
            if (line.startsWith(prefix)) {
                texts.add(line.substring(prefix.length()));
            }
        }
        return texts;
    }

    /** Runs the main looper until the condition holds (background requests post their results). */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 10 seconds and fails with a message instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The pause lets background threads post to the looper between idles.
            Thread.sleep(10);
        }
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /** SDKManager.Login as Unity calls it: the SDK's login screen opens. */
    protected LoginActivity openLogin() {
        sdk.Login("");
        return startedBy(activity, LoginActivity.class).get();
    }

    /** Taps a sign-in button of the login screen; the service's screen answers with the result. */
    protected static void signIn(LoginActivity screen, int button, int resultCode, Intent result) {
        ViewGroup buttons = screen.findViewById(ResUtil.getId(screen, "cmge_login_container"));
        buttons.getChildAt(button).performClick();
        // The tap starts the service's screen for a result; answering it feeds the login screen's
        // onActivityResult.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(request, resultCode, result);
    }

    /** Logs in through the Google button and waits for Unity's OnLoginSuccess. */
    protected void loginWithGoogle(String googleId) throws InterruptedException {
        signIn(openLogin(), 1, Activity.RESULT_OK, new Intent().putExtra(GoogleSignInApi.EXTRA_ACCOUNT_ID, googleId));
        idleUntil(() -> !unity("OnLoginSuccess").isEmpty());
    }

    /** Builds the activity that the given one started last. */
    protected static <T extends Activity> ActivityController<T> startedBy(Activity from, Class<T> cls) {
        // Idle first so a start still queued on the main looper has happened.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the intent, so each start is read once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(cls, intent).setup();
    }
}
