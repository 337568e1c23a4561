/*
 * Exercises the locale, sharing, screen, clipboard, reachability, storage and restart helpers
 * against Robolectric shadows, using the activity and log reader of the shared test base. Each
 * test sets platform state through a shadow (locale, package features, network info, file-system
 * stats, storage state or content provider). It then calls a static helper or singleton and
 * inspects what was recorded: started intents, clip contents, delete statements, scheduled alarms
 * or killed processes.
 */
package com.talvirio;

import static android.os.Environment.MEDIA_MOUNTED;
import static android.os.Environment.MEDIA_UNMOUNTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowEnvironment.setExternalStorageState;

import android.app.AlarmManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;

import com.sdk.common.SDKActivity;
import com.talvirio.Util.RestartUtil;
import com.talvirio.reachability.AndroidUtil;
import com.talvirio.reachability.ClipboardUtil;
import com.talvirio.reachability.Reachability;
import com.talvirio.reachability.StorageUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.Locale;

public class TalvirioHelpersTest extends com.sdk.common.GameTestBase {

    /**
     * Runs everything posted to the main looper, so work a helper hands to the UI thread has
     * finished before the asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Creates the parent folders and an empty file, and fails the test if the file already exists.
     */
    private static File touch(File dir, String name) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        assertTrue(f.createNewFile());
        return f;
    }

    @Test
    public void getCountryIsDefaultLocaleCountry() {
        // The default locale is JVM-wide, so it is saved here and restored in finally to keep
        // other tests unaffected.
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.GERMANY);
            assertEquals("DE", AndroidUtil.GetCountry());
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void shareStartsChooserFacebookGetsUrlOnly() {
        AndroidUtil.Share("T", "hello", "http://x.io", "", "");
        idle();
        // Share starts a chooser that wraps an ACTION_SEND intent; its text is the message and the
        // URL joined by one space.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("hello http://x.io", send.getStringExtra(Intent.EXTRA_TEXT));
        // Replacement extras give the Facebook app package a text that holds only the URL.
        assertEquals("http://x.io", chooser.getBundleExtra(Intent.EXTRA_REPLACEMENT_EXTRAS)
                .getBundle("com.facebook.katana").getString(Intent.EXTRA_TEXT));
    }

    @Test
    public void heteromorphismWidthFollowsOppoFeature() {
        // Without the feature flag the width is 0; with it, the width is 160.
        assertEquals(0f, AndroidUtil.GetHeteromorphismScreenWidth(), 0f);
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertEquals(160f, AndroidUtil.GetHeteromorphismScreenWidth(), 0f);
    }

    @Test
    public void copyToClipboardSetsPrimaryClip() {
        ClipboardUtil.CopyToClipboard("code-42");
        idle();
        assertEquals("code-42", activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void reachabilityIsWifiMobileOrNone() {
        // Reachability may keep an earlier test's activity; the shadow's network state is static.
        var cm = shadowOf(activity.getSystemService(ConnectivityManager.class));
        var r = Reachability.getInstance();
        cm.setActiveNetworkInfo(net(ConnectivityManager.TYPE_WIFI));
        // Status codes: 1 for Wi-Fi, 2 for mobile and 0 when there is no active network.
        assertEquals(1, r.getCurReachabilityStatus());
        cm.setActiveNetworkInfo(net(ConnectivityManager.TYPE_MOBILE));
        assertEquals(2, r.getCurReachabilityStatus());
        cm.setActiveNetworkInfo(null);
        assertEquals(0, r.getCurReachabilityStatus());
    }

    /**
     * Builds a connected, available network of the given type, with subtype 0.
     */
    private static NetworkInfo net(int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
    }

    @Test
    public void freeSpaceIsCardMbElseDataPartition() {
        // This is the number of stat blocks in one MiB, so the counts below read as megabytes.
        int mb = 1024 * 1024 / ShadowStatFs.BLOCK_SIZE;
        // The external card has 10 MiB in total, 3 MiB free and 2.5 MiB available; the mounted
        // result of 2 shows that the available count is used and cut down to whole MiB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10 * mb, 3 * mb, 5 * mb / 2);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 10 * mb, 7 * mb, 7 * mb);
        setExternalStorageState(MEDIA_MOUNTED);
        assertEquals(2, StorageUtil.getFreeSpace());
        setExternalStorageState(MEDIA_UNMOUNTED);
        // When storage is unmounted, the data partition's 7 available MiB are reported instead.
        assertEquals(7, StorageUtil.getFreeSpace());
    }

    @Test
    public void storagePathsAndEmptyWhenUnmounted() {
        var app = activity.getApplicationContext();
        assertEquals("com.peldevik.sdk", StorageUtil.getPackageName());
        assertEquals(app.getFilesDir().getPath(), StorageUtil.getInternalFilesPath());
        setExternalStorageState(MEDIA_MOUNTED);
        assertEquals(app.getExternalFilesDir(null).getPath(), StorageUtil.getExternalFilesPath());
        assertEquals(Environment.getExternalStorageDirectory().getPath(), StorageUtil.getExternalStorageDirectory());
        setExternalStorageState(MEDIA_UNMOUNTED);
        // Unmounted storage gives empty strings, not null.
        assertEquals("", StorageUtil.getExternalFilesPath());
        assertEquals("", StorageUtil.getExternalStorageDirectory());
    }

    @Test
    public void deletePathDeletesFilesUnderCardFolder() throws Exception {
        setExternalStorageState(MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), "folder");
        File a = touch(dir, "a.dat");
        File b = touch(new File(dir, "sub"), "b.dat");
        File other = touch(Environment.getExternalStorageDirectory(), "keep.dat");
        // The path is taken relative to the external storage root; files in nested folders are
        // deleted too, while a sibling file outside the folder stays.
        StorageUtil.deletePath("/folder");
        assertFalse(a.exists());
        assertFalse(b.exists());
        assertTrue(other.exists());
    }

    @Test
    public void unlistableDirectoryIsLeftUntouched() throws Exception {
        File dir = new File(activity.getFilesDir(), "locked");
        File inside = touch(dir, "x.dat");
        // Removes read permission so that listing the folder can fail.
        assertTrue(dir.setReadable(false));
        // Run as root, listing ignores permissions: stand in a File whose listing fails.
        File locked = dir.listFiles() == null ? dir : new File(dir.getPath()) {
            public File[] listFiles() { return null; }
        };
        // When listFiles returns null, deleteFile leaves the folder's contents in place and does
        // not throw.
        StorageUtil.deleteFile(locked);
        // Readability is restored so the folder can be listed again afterwards.
        dir.setReadable(true);
        assertTrue(inside.exists());
    }

    /**
     * A minimal media provider: delete reports one row and every other operation does nothing, so
     * only the delete that the resolver records matters.
     */
    public static class MediaStub extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        public int delete(Uri u, String s, String[] a) { return 1; }
    }

    @Test
    public void deleteMediaStoreVideoInfoDeletesWerec() {
        // Robolectric's FakeMediaProvider cannot delete from a collection uri.
        Robolectric.setupContentProvider(MediaStub.class, MediaStore.AUTHORITY);
        // Expects exactly one delete, on the external video collection, matching paths that
        // contain werec.tv.
        StorageUtil.deleteMediaStoreVideoInfo(activity);
        var deletes = shadowOf(activity.getContentResolver()).getDeleteStatements();
        assertEquals(1, deletes.size());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, deletes.get(0).getUri());
        assertEquals("_data like '%/werec.tv%'", deletes.get(0).getWhere());
    }

    @Test
    public void restartSetsLaunchAlarmAndKillsProcess() {
        // Taken before the restart so that the alarm delay can be measured.
        long now = System.currentTimeMillis();
        RestartUtil.getInstance().restart("");
        var alarm = shadowOf(activity.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        long delay = alarm.getTriggerAtMs() - now;
        // The launch alarm must fire between 0.5 and 2 seconds after the call.
        assertTrue(delay >= 500 && delay <= 2000);
        assertEquals(new ComponentName(activity, SDKActivity.class),
                shadowOf(alarm.operation).getSavedIntent().getComponent());
        // The pending intent reopens SDKActivity as an activity intent and is immutable.
        assertTrue(shadowOf(alarm.operation).isActivityIntent());
        assertTrue(shadowOf(alarm.operation).isImmutable());
        // The shadow records the kill of the current process instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void restartWithoutLaunchIntentOnlyLogs() {
        // Removing the activity's intent filter leaves no launch intent, so restart takes its
        // failure path.
        shadowOf(activity.getPackageManager()).clearIntentFilterForActivity(
                new ComponentName(activity, SDKActivity.class));
        RestartUtil.getInstance().restart("");
        assertTrue(logs("Unity").contains("Was not able to restart application, mStartActivity null"));
        // On that path no alarm is set and the process is not killed.
        assertNull(shadowOf(activity.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }
}
