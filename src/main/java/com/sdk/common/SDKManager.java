/*
 * Adapts the shared CommonSDKManager lifecycle to one publishing channel. The application and
 * activity callbacks start the tracking manager and the chat SDK, and the destroy callback tells
 * the channel SDK to hide its floating button and records the game quit. Login, payment and
 * role-report requests go to the channel SDK on the UI thread. Its callbacks become
 * OnLoginSuccess/OnLoginFailed or OnPaySuccess/OnPayFailed messages for Unity. Fields such as
 * _activity, _payInfo and _gameEventInfo come from the base class and are dereferenced by PayImpl,
 * SendPlayerInfoImpl and ShowCenter, so they must be set before those run.
 */
package com.sdk.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.peldevik.overseas.sdk.CmgeSdkManager;
import com.peldevik.overseas.sdk.ILoginCallback;
import com.peldevik.overseas.sdk.LoginResult;
import com.peldevik.overseas.sdk.payment.CmgePayListener;
import com.peldevik.overseas.sdk.payment.common.entity.PayCallbackInfo;
import com.ljoy.chatbot.sdk.ELvaChatServiceSdk;
import com.sdk.appsflyer.AppsFlyerSDKManager;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as a lazily created singleton: getInstance builds it on the first call and returns that
 * same object afterwards, so login and pay state live in one instance.
 */
public class SDKManager extends CommonSDKManager {
    /**
     * Instance
     */
    private static SDKManager _instance;

    /**
     * Compared in ShowCenter, where only a vipLevel strictly greater than this value yields the
     * VIP flag.
     */
    final int SHOW_CONVERSATION_VIP_LEVEL = 8;//高于此VIP等级渠道无机器人功能,请参考产品文档

    String _subChannelLabel = ""; // 子渠道标识
    /**
     * Set only by a successful login callback and read by OnLoginSuccess; it stays null until the
     * first successful login.
     */
    LoginResult _loginResult = null;

    /**
     * get SDKManager instance
     */
    public static SDKManager getInstance() {
        if (_instance == null) {
            _instance = new SDKManager();
        }
        return _instance;
    }

    /**
     * Channel identity is fixed at construction, so GetChannelLabel and the login JSON carry these
     * values from the first call on.
     */
    public SDKManager() {
        // 在这里对固定的相关信息进行赋值.
        _platformType = "pf_cmge"; // 渠道标识
        _subChannelLabel = "pf_cmge_en_official";
        _notifyUrl = ""; // 充值回调地址
    }

    @Override
    public void OnApplicationCreate(Application application) {
        super.OnApplicationCreate(application);
        // Tracking is initialised at application level, so it exists before OnActivityCreate
        // records the launch event.
        AppsFlyerSDKManager.getInstance().Init(application);
    }

    @Override
    public void OnActivityCreate(Activity activity) {
        super.OnActivityCreate(activity);
        // The base class handles the activity first; then the launch is tracked and the chat SDK
        // is initialised, and its initialisation callback only prints a message.
        AppsFlyerSDKManager.getInstance().TrackLaunchEvent(activity);
        //添加机器人功能,请参考产品文档
        // 加载AI_helper
        ELvaChatServiceSdk.setOnInitializedCallback(new ELvaChatServiceSdk.OnInitializationCallback() {
            @Override
            public void onInitialized() {
                System.out.println("AIHelp elva Initialization Done!");
            }
        });
        ELvaChatServiceSdk.init(activity,
                "YOUR_AIHELP_APP_KEY", "YOUR_AIHELP_DOMAIN",
                "YOUR_AIHELP_APP_ID");
        // 机器人功能完
    }

    @Override
    public void OnActivityDestroy(){
        // Both channel calls use _activity and run before super.OnActivityDestroy, so the base
        // teardown comes last.
        CmgeSdkManager.getInstance().hideDragonController(_activity); // 隐藏浮标

        // 通知SDK游戏退出
        CmgeSdkManager.getInstance().onGameQuit(_activity);

        super.OnActivityDestroy();
    }

    @Override
    public void Init() {
        super.Init();
    }

    @Override
    public void Login(String params) {
        // 切换窗口需要调用
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only resultCode 0 stores the result and reports success; any other code reports
                // OnLoginFailed to Unity.
                CmgeSdkManager.getInstance().launchLoginActivity(_activity, new ILoginCallback() {
                    @Override
                    public void callback(int resultCode, String resultDescription, LoginResult loginResult) {
                        if (resultCode == 0) {
                            // 显示浮标
                            CmgeSdkManager.getInstance().showDragonController(_activity, 0, 300);
                            _loginResult = loginResult;
                            OnLoginSuccess();
                        } else {
                            OnLoginFailed();
                        }
                        Log.e(TAG, "LoginFinished " + resultDescription);
                    }
                }, false);
            }
        });
    }

    /**
     * One map is shared by every PayImpl call; each call overwrites all eight keys before handing
     * the map to the channel SDK.
     */
    HashMap<String, String> payMap = new HashMap<>();
    @Override
    protected void PayImpl() {
        // 切换窗口需要调用
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The game's custom string is Base64-encoded from its default-charset bytes and
                // sent as pass-through data; for example "abc" becomes "YWJj".
                String extInfo = new String(Base64.encodeBase64(_payInfo.customStr.getBytes()));

                payMap.put("server", ""); // 服务器名
                payMap.put("serverId", String.valueOf(_gameEventInfo.serverId)); //服务器id
                payMap.put("role", ""); // 角色名
                payMap.put("roleId", String.valueOf(_gameEventInfo.playerId)); //角色id
                payMap.put("goodsDes", ""); //商品描述
                payMap.put("goodsName", ""); // 商品名称
                payMap.put("feePointID", _payInfo.sdkCommodityId); // 计费点ID
                payMap.put("callBackInfo", extInfo); // 透传参数
                CmgeSdkManager.getInstance().pay(_activity, payMap, new CmgePayListener() {
                    @Override
                    public void onPayFinish(PayCallbackInfo callbackInfo) {
                        // Status 0 is the only success. The price and the currency code mapped
                        // through CurrencyType are tracked before Unity hears OnPaySuccess, and
                        // any other status reports OnPayFailed with an empty string.
                        if (callbackInfo.statusCode == 0) {
                            // 成功回掉
                            String currency = CurrencyType.valueOf(_payInfo.currencyType).value(); // 货币种类
                            AppsFlyerSDKManager.getInstance().TrackPayEvent(_activity, _payInfo.price, currency);
                            OnPaySuccess("");
                        } else {
                            // 失败回掉
                            OnPayFailed("");
                        }
                        Log.e(TAG, "PayFinished " + callbackInfo.statusCode);
                    }
                });
            }
        });
    }

    @Override
    public void Logout() {
        OnLogout();
    }

    @Override
    protected void SendPlayerInfoImpl() {
        // The event is handled twice: the switch tracks CreatePlayer and LevelUp, and the check
        // below sends Login, CreatePlayer and LevelUp to the channel SDK as a role record on the
        // UI thread; other types do nothing.
        TrackEventType eEvtType = TrackEventType.valueOf(_gameEventInfo.eventType);
        switch (eEvtType) {
            case CreatePlayer:
                AppsFlyerSDKManager.getInstance().TrackCreatePlayerEvent(_activity);
                break;
            case LevelUp:
                AppsFlyerSDKManager.getInstance().TrackLevelEvent(_activity, _gameEventInfo.playerLevel);
                break;
        }

        if (eEvtType == TrackEventType.Login ||
                eEvtType == TrackEventType.CreatePlayer ||
                eEvtType == TrackEventType.LevelUp) {
            // 切换窗口需要调用
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Ids and level are sent as strings, so a playerLevel of 12 becomes "12".
                    CmgeSdkManager.getInstance().recordUserRole(_activity,
                            String.valueOf(_gameEventInfo.serverId), _gameEventInfo.serverName,
                            String.valueOf(_gameEventInfo.playerId), _gameEventInfo.playerName, String.valueOf(_gameEventInfo.playerLevel));
                }
            });
        }
    }

    @Override
    public void TrackEvent(int evtType) {
        Log.d("TTT", "trackEventType " + evtType);
        // Only the two update events are tracked; any other type is just logged.
        TrackEventType eEvtType = TrackEventType.valueOf(evtType);
        switch (eEvtType) {
            case GameUpdateStart:
                AppsFlyerSDKManager.getInstance().TrackGameUpdateStartEvent(_activity);
                break;
            case GameUpdateFinished:
                AppsFlyerSDKManager.getInstance().TrackGameUpdateFinishedEvent(_activity);
                break;
        }
    }

    @Override
    public void OnLoginSuccess() {
        // token carries the login timestamp as a string and productCode carries the sign, while
        // channel and channelLabel both hold _platformType. If a put throws JSONException, the
        // trace is printed and no message reaches Unity.
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("userId", _loginResult.userId);
            jsonobj.put("token", String.valueOf(_loginResult.timestamp));
            jsonobj.put("productCode", _loginResult.sign);
            jsonobj.put("channel", _platformType);
            jsonobj.put("channelLabel", _platformType);
            jsonobj.put("subChannelLabel", _subChannelLabel);
            jsonobj.put("customParam", "");
            UnityPlayer.UnitySendMessage(UNITY_OBJECT, "OnLoginSuccess", jsonobj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 添加机器人功能,请参考产品文档
    @Override
    public void ShowCenter(int type) {
        // 应用名
        ELvaChatServiceSdk.setName(getAppName(_activity));
        // 玩家id
        ELvaChatServiceSdk.setUserId(String.valueOf(_gameEventInfo.playerId));
        // 用户的昵称
        ELvaChatServiceSdk.setUserName(_gameEventInfo.playerName);
        // 区号ID
        ELvaChatServiceSdk.setServerId(String.valueOf(_gameEventInfo.serverId));
        // VIP标识
        String isVIP = _gameEventInfo.vipLevel > SHOW_CONVERSATION_VIP_LEVEL ? "0" : "1"; //0为VIP   1为普通用户
        // The profile setters above run first. With the threshold at 8, a vipLevel of 9 sends "0"
        // and a vipLevel of 8 or below sends "1"; the type argument is not used.
        ELvaChatServiceSdk.showElva(_gameEventInfo.playerName, String.valueOf(_gameEventInfo.playerId), String.valueOf(_gameEventInfo.serverId), isVIP);
        // 机器人功能完
    }

    /**
     * Resolves the app name from the manifest label's resource id; if the package lookup throws
     * NameNotFoundException, the trace is printed and an empty string is returned.
     */
    public static String getAppName(Context context){
        String applicationName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            applicationName = context.getResources().getString(labelRes);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return applicationName;
    }

    @Override
    public String GetChannelLabel() {
        // Returns the sub-channel label rather than _platformType.
        return _subChannelLabel;
    }
}
