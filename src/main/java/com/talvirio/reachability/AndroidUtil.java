/*
 * Exposes small device queries and actions to the Unity side: the default locale's country code, a
 * system share chooser, and a screen width value chosen from two vendor feature checks. Every
 * method is static and reaches the device through UnityPlayer.currentActivity, so that activity
 * must be set when any of them is called. Share posts its intent work to the UI thread, while the
 * width check and the reflective feature query run on the caller's thread.
 */
package com.talvirio.reachability;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;
import java.util.Locale;

public class AndroidUtil
{
    public static String GetCountry()
    {
        // The country part of the default locale can be an empty string when the locale carries no
        // country.
        return Locale.getDefault().getCountry();
    }

    public static void Share(final String title, final String text, final String url, final String iconPath, final String largeIconPath)
    {
        // Intent building and startActivity are posted to the UI thread, so Share returns before
        // the chooser appears.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Intent t_Intent = new Intent(Intent.ACTION_SEND);
                t_Intent.setType("text/plain");

                Intent t_IntentChooser = Intent.createChooser(t_Intent, title);
                // On API 21 and later the general share text is text, a space, then url, while the
                // replacement extras give the one listed package a bundle holding only the url; on
                // earlier versions every target receives the url alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    t_Intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);

                    Bundle b = new Bundle();
                    b.putString(Intent.EXTRA_TEXT, url);
                    Bundle extras = new Bundle();
                    extras.putBundle("com.facebook.katana", b);
                    t_IntentChooser.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS, extras);
                } else {
                    t_Intent.putExtra(Intent.EXTRA_TEXT, url);
                }

                t_IntentChooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UnityPlayer.currentActivity.startActivity(t_IntentChooser);
            }
        });
    }

    //OPPO异形屏适配
    static final int OPPO_HETEROMORPHISM_WIDTH = 160;
    /**
     * Checks run in order and the first match wins: the package manager system feature first, then
     * the reflective feature query; 0 is returned when neither matches.
     */
    public static float GetHeteromorphismScreenWidth() {
        PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
        if((pm.hasSystemFeature("com.oppo.feature.screen.heteromorphism"))) {
            return OPPO_HETEROMORPHISM_WIDTH;
        }

        //VIVO有刘海屏特征
        if(hasProperty(VIVO_HAS_HETEROMORPHISM_FEATURE))
        {
            return VIVO_HETEROMORPHISM_WIDTH;
        }

        return 0f;
    }

    //VIVO异形屏属性
    final static int VIVO_HAS_HETEROMORPHISM_FEATURE = 0x00000020;
    final static int VIVO_HETEROMORPHISM_WIDTH = 160;
    /**
     * Finds isFeatureSupport on android.util.FtFeature by reflection and invokes it statically;
     * any exception, such as a missing class or method, leaves the result false.
     */
    public static boolean hasProperty(int property){
        boolean ret = false;
        try{
            Class<?> ftFeature = Class.forName("android.util.FtFeature");
            Method method = ftFeature.getMethod("isFeatureSupport", int.class);
            if(method != null){
                ret = (Boolean)method.invoke(null,property);
            }
        }catch(Exception e){
        }
        return ret;
    }
}
