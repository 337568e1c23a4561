/*
 * Reports the current network path as an int code: 0 when there is no available active network, 1
 * for Wi-Fi, 2 for mobile data. A lazily created singleton holds the Unity activity, fetched on
 * first use, and queries the connectivity service through it.
 */
package com.talvirio.reachability;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.unity3d.player.UnityPlayer;

public class Reachability
{
    private static Reachability instance = null;

    public static Reachability getInstance()
    {
        if (instance == null) {
            instance = new Reachability();
        }
        return instance;
    }

    public enum ReachabilityStatus {
        NotReachable,
        ReachableViaWiFi,
        ReachableViaWWAN
    }

    private Activity activity = null;

    /**
     * Caches UnityPlayer.currentActivity on its first non-null read; while it stays null, each
     * call reads it again.
     */
    private Activity getActivity()
    {
        if (this.activity == null) {
            this.activity = UnityPlayer.currentActivity;
        }
        return this.activity;
    }

    public static final int NOT_REACHABLE = 0;
    public static final int REACHABLE_VIA_WIFI = 1;
    public static final int REACHABLE_VIA_WWAN = 2;
    public int getCurReachabilityStatus() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getActivity().getSystemService(
                Context.CONNECTIVITY_SERVICE);

        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        // A network of any type other than Wi-Fi or mobile, such as Ethernet, also falls through
        // to NOT_REACHABLE.
        if (mNetworkInfo!=null && mNetworkInfo.isAvailable()) {
            int nType = mNetworkInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                return REACHABLE_VIA_WIFI;
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                return REACHABLE_VIA_WWAN;
            }
        }
        return NOT_REACHABLE;
    }

}
