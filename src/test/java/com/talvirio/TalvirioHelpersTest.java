package com.talvirio;

import static android.os.Environment.MEDIA_MOUNTED;
import static android.os.Environment.MEDIA_UNMOUNTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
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
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowContentResolver.DeleteStatement;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class TalvirioHelpersTest extends com.sdk.common.GameTestBase {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File touch(File dir, String name) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        assertTrue(f.createNewFile());
        return f;
    }

    private AlarmManager alarms() {
        return (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
    }

    @Test
    public void getCountryIsDefaultLocaleCountry() {
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("pt", "BR"));
            assertEquals("BR", AndroidUtil.GetCountry());
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void shareStartsChooserWithTextAndFacebookGetsUrlOnly() {
        AndroidUtil.Share("T", "hello", "http://x.io", "", "");
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("hello http://x.io", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("http://x.io", chooser.getBundleExtra(Intent.EXTRA_REPLACEMENT_EXTRAS)
                .getBundle("com.facebook.katana").getString(Intent.EXTRA_TEXT));
    }

    @Test
    public void heteromorphismWidthFollowsOppoFeature() {
        assertEquals(0f, AndroidUtil.GetHeteromorphismScreenWidth(), 0f);
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertEquals(160f, AndroidUtil.GetHeteromorphismScreenWidth(), 0f);
    }

    @Test
    public void copyToClipboardSetsPrimaryClip() {
        ClipboardUtil.CopyToClipboard("code-42");
        idle();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-42", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void reachabilityIsWifiMobileOrNone() {
        // Reachability keeps the first activity it saw (maybe an earlier test's); Robolectric keeps
        // the active network in static ShadowConnectivityManager state shared by every instance.
        ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Reachability r = Reachability.getInstance();
        shadowOf(cm).setActiveNetworkInfo(net(ConnectivityManager.TYPE_WIFI));
        assertEquals(1, r.getCurReachabilityStatus());
        shadowOf(cm).setActiveNetworkInfo(net(ConnectivityManager.TYPE_MOBILE));
        assertEquals(2, r.getCurReachabilityStatus());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, r.getCurReachabilityStatus());
    }

    private static NetworkInfo net(int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
    }

    @Test
    public void freeSpaceIsCardMegabytesElseDataPartition() {
        int mb = 1024 * 1024 / ShadowStatFs.BLOCK_SIZE;
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10 * mb, 3 * mb, 5 * mb / 2);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 10 * mb, 7 * mb, 7 * mb);
        ShadowEnvironment.setExternalStorageState(MEDIA_MOUNTED);
        assertEquals(2, StorageUtil.getFreeSpace());
        ShadowEnvironment.setExternalStorageState(MEDIA_UNMOUNTED);
        assertEquals(7, StorageUtil.getFreeSpace());
    }

    @Test
    public void storagePathsAndEmptyWhenUnmounted() {
        Context app = activity.getApplicationContext();
        assertEquals("com.peldevik.sdk", StorageUtil.getPackageName());
        assertEquals(app.getFilesDir().getPath(), StorageUtil.getInternalFilesPath());
        ShadowEnvironment.setExternalStorageState(MEDIA_MOUNTED);
        assertEquals(app.getExternalFilesDir(null).getPath(), StorageUtil.getExternalFilesPath());
        assertEquals(Environment.getExternalStorageDirectory().getPath(), StorageUtil.getExternalStorageDirectory());
        ShadowEnvironment.setExternalStorageState(MEDIA_UNMOUNTED);
        assertEquals("", StorageUtil.getExternalFilesPath());
        assertEquals("", StorageUtil.getExternalStorageDirectory());
    }

    @Test
    public void deletePathDeletesFilesUnderCardFolder() throws Exception {
        ShadowEnvironment.setExternalStorageState(MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), "folder");
        File a = touch(dir, "a.dat");
        File b = touch(new File(dir, "sub"), "b.dat");
        File other = touch(Environment.getExternalStorageDirectory(), "keep.dat");
        StorageUtil.deletePath("/folder");
        assertFalse(a.exists());
        assertFalse(b.exists());
        assertTrue(other.exists());
    }

    @Test
    public void unlistableDirectoryIsLeftUntouched() throws Exception {
        File dir = new File(activity.getFilesDir(), "locked");
        File inside = touch(dir, "x.dat");
        assertTrue(dir.setReadable(false));
        // As root permissions do not stop listing, so stand in a File whose listing fails.
        File locked = dir.listFiles() == null ? dir : new File(dir.getPath()) {
            @Override
            public File[] listFiles() {
                return null;
            }
        };
        StorageUtil.deleteFile(locked);
        dir.setReadable(true);
        assertTrue(inside.exists());
    }

    public static class MediaStub extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        public int delete(Uri u, String s, String[] a) { return 1; }
    }

    @Test
    public void deleteMediaStoreVideoInfoDeletesWerecVideos() {
        // Robolectric's FakeMediaProvider cannot delete by selection on a collection uri.
        Robolectric.setupContentProvider(MediaStub.class, MediaStore.AUTHORITY);
        StorageUtil.deleteMediaStoreVideoInfo(activity);
        List<DeleteStatement> deletes = shadowOf(activity.getContentResolver()).getDeleteStatements();
        assertEquals(1, deletes.size());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, deletes.get(0).getUri());
        assertEquals("_data like '%/werec.tv%'", deletes.get(0).getWhere());
    }

    @Test
    public void restartSetsLaunchAlarmAndKillsProcess() {
        long before = System.currentTimeMillis();
        RestartUtil.getInstance().restart("");
        long after = System.currentTimeMillis();
        ScheduledAlarm alarm = shadowOf(alarms()).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        assertTrue(alarm.getTriggerAtMs() >= before + 500 && alarm.getTriggerAtMs() <= after + 2000);
        Intent launch = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(SDKActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(shadowOf(alarm.operation).isActivityIntent());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void restartWithoutLaunchIntentOnlyLogs() {
        shadowOf(activity.getPackageManager()).clearIntentFilterForActivity(
                new ComponentName(activity, SDKActivity.class));
        assertNull(activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()));
        RestartUtil.getInstance().restart("");
        assertTrue(logs("Unity").contains("Was not able to restart application, mStartActivity null"));
        assertNull(shadowOf(alarms()).getNextScheduledAlarm());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }
}
