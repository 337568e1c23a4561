/*
 * Drives the plug-in from a Robolectric test the way a Unity game would, with a local SdkServer
 * standing in for the SDK server. It points SdkConfig.serverUrl at that server, builds
 * SDKActivity, then calls SDKManager and the utility classes in game order and prints what they
 * return. After each group of calls, answers lets background work finish, runs the main looper and
 * prints the new log lines tagged for Unity, AppsFlyer or the chat. Calls that open a screen go
 * through screen instead, which prints the activity they started.
 */
package com.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.ljoy.chatbot.sdk.ELvaChatServiceSdk;
import com.peldevik.overseas.sdk.common.constants.SdkConfig;
import com.peldevik.server.SdkServer;
import com.sdk.common.SDKActivity;
import com.sdk.common.SDKManager;
import com.talvirio.reachability.AndroidUtil;
import com.talvirio.reachability.ClipboardUtil;
import com.talvirio.reachability.Reachability;
import com.talvirio.reachability.StorageUtil;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * Plays Unity's part: starts the game activity, calls the plug-in as the game's C# code does and
 * prints what comes back. Run with: mvn -B test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    /**
     * Index into ShadowLog's list of the next entry answers has not yet looked at; it only grows,
     * so each step prints just the logs added since the step before.
     */
    private int printed = 0;

    @Test
    public void run() throws Exception {
        SdkServer server = SdkServer.start();
        // SdkApi reads serverUrl on every post, so setting it here, before the activity and Init,
        // sends all later SDK requests to the local server.
        SdkConfig.serverUrl = server.url();
        // setup() takes the activity through create, start and resume, so the SDK has a live
        // foreground activity to start its screens from.
        Activity game = Robolectric.buildActivity(SDKActivity.class).setup().get();
        SDKManager sdk = SDKManager.getInstance();
        sdk.Init();
        answers("start");

        System.out.println("GetChannelLabel -> " + sdk.GetChannelLabel());
        sdk.TrackEvent(1);
        sdk.SendPlayerInfo(4, 1, "S1", 42L, 1, "Hero", 0L, 0, 0, "");
        sdk.SendPlayerInfo(5, 1, "S1", 42L, 10, "Hero", 0L, 9, 0, "");
        answers("TrackEvent / SendPlayerInfo");
        sdk.ShowCenter(0);
        answers("ShowCenter");

        // Login answers by starting a screen rather than by logging, so screen checks the started
        // activity here instead of answers.
        sdk.Login("");
        screen(game, "Login");
        sdk.Pay(650, 2, 1, "60 gems", "gem_60", 1, "order-1", "");
        screen(game, "Pay");

        sdk.SetIsPlayingVideo(true);
        // The two SkipVideo calls are evaluated left to right, so the first value printed is the
        // answer right after SetIsPlayingVideo(true) and the second is the answer to a repeated
        // call.
        System.out.println("SkipVideo -> " + sdk.SkipVideo() + ", then " + sdk.SkipVideo());
        sdk.Logout();
        sdk.QuitGame();
        sdk.OnQuitGame();
        answers("Logout / QuitGame / OnQuitGame");

        System.out.println("AndroidUtil.GetCountry -> " + AndroidUtil.GetCountry());
        System.out.println("AndroidUtil.GetHeteromorphismScreenWidth -> " + AndroidUtil.GetHeteromorphismScreenWidth());
        System.out.println("Reachability.getCurReachabilityStatus -> " + Reachability.getInstance().getCurReachabilityStatus());
        System.out.println("StorageUtil.getPackageName -> " + StorageUtil.getPackageName());
        System.out.println("StorageUtil.getInternalFilesPath -> " + StorageUtil.getInternalFilesPath());
        ClipboardUtil.CopyToClipboard("invite code 1234");
        // Runs whatever the last calls posted to the main looper before the server is stopped.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Prints what Unity, AppsFlyer and the chat got since the last call. */
    private void answers(String step) throws InterruptedException {
        // The pause lets worker threads, such as a RequestTask's, finish and post their results;
        // idle then runs those posts so their log lines exist before they are read. A reply slower
        // than 300 ms is printed under a later step.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowLog keeps every log line since the test began, which is why printed skips the ones
        // already shown.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        System.out.println("== " + step);
        for (; printed < logs.size(); printed++) {
            ShadowLog.LogItem item = logs.get(printed);
            if (item.tag.equals(UnityPlayer.TAG) || item.tag.equals(AppsFlyerLib.TAG) || item.tag.equals(ELvaChatServiceSdk.TAG)) {
                System.out.println("   " + item.tag + ": " + item.msg);
            }
        }
    }

    /** Prints the SDK screen a call opened: there a player signs in or picks a way to pay. */
    private void screen(Activity game, String call) {
        // Idle first so any startActivity posted to the main looper has happened;
        // getNextStartedActivity then takes the intent off Robolectric's queue of started
        // activities.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(game).getNextStartedActivity();
        System.out.println(call + " -> opens " + intent.getComponent().getClassName());
    }
}
