/*
 * Checks the game SDK glue by reading what the AppsFlyer and chat classes log and what reaches
 * Unity. Each test runs after an activity has already started, so the first AppsFlyer entries and
 * the first chat line come from startup, and the assertions slice past them.
 */
package com.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerLib;
import com.ljoy.chatbot.sdk.ELvaChatServiceSdk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SDKManagerTest extends GameTestBase {

    /**
     * Returns every line logged under the AppsFlyer tag, in order; AppsFlyerLib writes one line
     * per startTracking or trackEvent call.
     */
    private static List<String> events() {
        return logs(AppsFlyerLib.TAG);
    }

    @Test
    public void startTracksLaunchAndInitialisesChat() {
        // This is asserted before any call, so both lines come from the launch that happens before
        // each test.
        assertEquals(Arrays.asList("startTracking YOUR_AF_DEV_KEY", "trackEvent launch null"), events());

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The chat init message goes to standard output, so it is captured here; autoflush makes
        // each print reach the buffer at once.
        System.setOut(new PrintStream(printed, true));
        try {
            // A second activity runs the init path again while output is being captured.
            ActivityController<SDKActivity> second = Robolectric.buildActivity(SDKActivity.class).setup();
            second.pause().stop().destroy();
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("AIHelp elva Initialization Done!"));
    }

    @Test
    public void trackEventSendsOnlyUpdateEvents() {
        sdk.TrackEvent(1);
        sdk.TrackEvent(2);
        sdk.TrackEvent(3);
        // Skips the two startup lines: three calls leave just two events.
        assertEquals(Arrays.asList("trackEvent ClickUpdate null", "trackEvent CompletUpdate null"), events().subList(2, events().size()));
    }

    @Test
    public void sendPlayerInfoTracksCharacterAndLevelMilestones() {
        sdk.SendPlayerInfo(4, 1, "S1", 42L, 1, "Hero", 0L, 0, 0, "");
        sdk.SendPlayerInfo(5, 1, "S1", 7L, 42L, 10, "Hero", 0L, 0, 0, 0, 0, "");
        sdk.SendPlayerInfo(5, 1, "S1", 42L, 11, "Hero", 0L, 0, 0, "");
        assertEquals(Arrays.asList("trackEvent Character null", "trackEvent lv10 null"), events().subList(2, events().size()));
    }

    @Test
    public void channelLabelLogoutAndQuitReachUnity() {
        assertEquals("pf_cmge_en_official", sdk.GetChannelLabel());
        sdk.Logout();
        sdk.QuitGame();
        sdk.OnQuitGame();
        assertEquals(Collections.singletonList(""), unity("OnLogout"));
        assertEquals(Collections.singletonList(""), unity("OnNo3rdExiterProvide"));
        assertEquals(Collections.singletonList(""), unity("OnQuitGame"));
    }

    @Test
    public void oneSkipPerVideo() {
        assertTrue(sdk.SkipVideo());
        sdk.SetIsPlayingVideo(true);
        // Once a video starts, the first SkipVideo returns false and the next returns true, until
        // SetIsPlayingVideo is called again.
        assertFalse(sdk.SkipVideo());
        assertTrue(sdk.SkipVideo());
        sdk.SetIsPlayingVideo(true);
        assertFalse(sdk.SkipVideo());
        sdk.SetIsPlayingVideo(false);
        assertTrue(sdk.SkipVideo());
    }

    @Test
    public void showCenterOpensChatWithPlayerAndVipFlag() {
        sdk.SendPlayerInfo(6, 3, "S3", 42L, 30, "Hero", 0L, 9, 0, "");
        sdk.ShowCenter(0);
        sdk.SendPlayerInfo(6, 3, "S3", 42L, 30, "Hero", 0L, 8, 0, "");
        sdk.ShowCenter(0);
        // An eighth argument of 9 gives vip=0 and 8 gives vip=1; subList(1, 3) skips the first
        // chat log line.
        assertEquals(Arrays.asList(
                "showElva app=Peldevik SDK userId=42 userName=Hero serverId=3 | Hero 42 3 vip=0",
                "showElva app=Peldevik SDK userId=42 userName=Hero serverId=3 | Hero 42 3 vip=1"),
                logs(ELvaChatServiceSdk.TAG).subList(1, 3));
    }
}
