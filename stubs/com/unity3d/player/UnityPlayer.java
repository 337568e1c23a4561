// Stand-in for Unity's UnityPlayer (the host engine is not part of this build): the activity
// Unity runs in, and UnitySendMessage, which here logs what would reach the game's C# side.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static final String TAG = "UnityPlayer";

    public static Activity currentActivity;

    /**
     * Logs "object method text" under the tag UnityPlayer.
     */
    public static void UnitySendMessage(String gameObject, String method, String text) {
        Log.i(TAG, gameObject + " " + method + " " + text);
    }
}
