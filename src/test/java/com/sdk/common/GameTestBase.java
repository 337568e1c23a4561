package com.sdk.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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
        SdkConfig.serverUrl = server.url();
        game = Robolectric.buildActivity(SDKActivity.class).setup();
        activity = game.get();
    }

    @After
    public void stopGame() {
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
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /** Builds the activity that the given one started last. */
    protected static <T extends Activity> ActivityController<T> startedBy(Activity from, Class<T> cls) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(cls, intent).setup();
    }
}
