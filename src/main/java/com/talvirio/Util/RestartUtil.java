/*
 * Restarts the app by scheduling its own launch intent through AlarmManager one second ahead and
 * then ending the current process. restart takes the activity from UnityPlayer.currentActivity,
 * asks SDKManager to exit its game process, and kills its own pid through exitGameProcess1.
 * exitGameProcess is a broader route: it finishes the activity, kills each running process whose
 * name equals the package, then calls System.exit.
 */
package com.talvirio.Util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.sdk.common.SDKManager;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazily created singleton; restart is its only instance method, and the exit helpers are static.
 */
public class RestartUtil {
    /**
     * Milliseconds added to the current wall-clock time, so the relaunch alarm fires one second
     * after restart runs.
     */
    private static final int RESTART_DELAY = 1000;
    private static final String TAG = "Unity";
    private static RestartUtil _instance;

    public static RestartUtil getInstance(){
        if(_instance == null){
            _instance = new RestartUtil();
        }

        return _instance;
    }

    public void restart(String params){
        Activity activity = UnityPlayer.currentActivity;
        PackageManager packageManager = activity.getPackageManager();
        // If the package manager or the launch intent is missing, an error is only logged and the
        // process keeps running.
        if (packageManager != null) {
            // create intent to start new Activity
            Intent mStartActivity = packageManager.getLaunchIntentForPackage(activity.getPackageName());
            if (mStartActivity != null) {
                // FLAG_CANCEL_CURRENT with this fixed request code replaces any restart still
                // pending from an earlier call. An app targeting API 31 or later must also give
                // FLAG_IMMUTABLE (known from API 23) or the PendingIntent is refused.
                int mPendingIntentId = 223344;

                PendingIntent mPendingIntent = PendingIntent.getActivity(activity, mPendingIntentId, mStartActivity,
                        PendingIntent.FLAG_CANCEL_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));

                AlarmManager mgr = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

                // set a new Alarm, once this Alarm is fired, the application will be restarted
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // RTC counts wall-clock time and does not wake the device. From KitKat on, set
                    // may be deferred, so setExact keeps the one-second delay; older versions use
                    // set.
                    mgr.setExact(AlarmManager.RTC, System.currentTimeMillis() + RESTART_DELAY, mPendingIntent);
                }
                else {
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + RESTART_DELAY, mPendingIntent);
                }

                // The SDK layer exits first. If that call returns, exitGameProcess1 kills this
                // process, and the scheduled alarm then relaunches the app.
                SDKManager.getInstance().ExitGameProcess();
                exitGameProcess1(activity);
            } else {
                Log.e(TAG, "Was not able to restart application, mStartActivity null");
            }
        } else {
            Log.e(TAG, "Was not able to restart application, PM null");
        }
    }


    /**
     * 退出进程
     */
    public static void exitGameProcess1(Activity activity) {
        // Any exception from killProcess is swallowed; the activity argument is not read.
        try {
            // 结束当前进程
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
        }
    }

    /**
     * 退出进程
     */
    public static void exitGameProcess(Activity activity) {
        try {
            // 待回收的进程Id列表
            ArrayList<Integer> pidList = new ArrayList<Integer>();
            // 获取所有正在运行的APP进程信息列表
            List<ActivityManager.RunningAppProcessInfo> appProcessList = GetRunningAppProcesses(activity);
            // Only processes whose name exactly equals the package name are collected, so a
            // process named with a ":suffix" is left out.
            if (appProcessList != null) {
                // 获取当前应用包名
                String packageName = activity.getPackageName();
                // 找到当前应用的进程
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
                    if (appProcess.processName.equals(packageName)) {
                        pidList.add(appProcess.pid);
                    }
                }
            }
            // finish is called only when the activity is not already finishing.
            if (!activity.isFinishing()) {
                activity.finish();
            }
            for (int pid : pidList) {
                // 结束该进程
                if (pid != 0) {
                    android.os.Process.killProcess(pid);
                }
            }
            // Ends the VM if the loop left this process running, for example when the process list
            // was null or empty.
            System.exit(0);
        } catch (Exception e) {

        }
    }

    /**
     * 获取所有运行中的进程信息
     */
    private static List<ActivityManager.RunningAppProcessInfo> GetRunningAppProcesses(Context context) {
        // Returns null when the activity service is unavailable, which exitGameProcess treats as
        // no processes to kill.
        Object objService = context.getSystemService(Context.ACTIVITY_SERVICE);
        if (objService == null) {
            return null;
        }
        return ((ActivityManager) objService).getRunningAppProcesses();
    }
}
