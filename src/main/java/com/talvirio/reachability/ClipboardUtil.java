/*
 * Copies a string to the system clipboard as plain text with an empty label, doing the clipboard
 * work on the UI thread of the Unity activity captured when CopyToClipboard is called.
 */
package com.talvirio.reachability;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;

import com.unity3d.player.UnityPlayer;

public class ClipboardUtil
{
    public static void CopyToClipboard(final String text)
    {
        final Activity activity = UnityPlayer.currentActivity;

        activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);

                ClipData clip = ClipData.newPlainText("", text);
                clipboard.setPrimaryClip(clip);
            }
        });
    }

}
