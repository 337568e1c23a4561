// Stand-in for the AIHelp chat SDK (a help-centre service that cannot be reached here): init
// reports to the registered callback, the setters keep their values, and showElva logs what
// the chat would open with.
package com.ljoy.chatbot.sdk;

import android.app.Activity;
import android.util.Log;

public class ELvaChatServiceSdk {
    public static final String TAG = "ELvaChat";

    public interface OnInitializationCallback {
        void onInitialized();
    }

    private static OnInitializationCallback initCallback;
    private static String name;
    private static String userId;
    private static String userName;
    private static String serverId;

    public static void setOnInitializedCallback(OnInitializationCallback callback) {
        initCallback = callback;
    }

    public static void init(Activity activity, String appKey, String domain, String appId) {
        Log.i(TAG, "init " + appKey + " " + domain + " " + appId);
        if (initCallback != null) {
            initCallback.onInitialized();
        }
    }

    public static void setName(String value) {
        name = value;
    }

    public static void setUserId(String value) {
        userId = value;
    }

    public static void setUserName(String value) {
        userName = value;
    }

    public static void setServerId(String value) {
        serverId = value;
    }

    public static void showElva(String playerName, String playerUid, String playerServerId, String showConversationFlag) {
        Log.i(TAG, "showElva app=" + name + " userId=" + userId + " userName=" + userName + " serverId=" + serverId
                + " | " + playerName + " " + playerUid + " " + playerServerId + " vip=" + showConversationFlag);
    }
}
