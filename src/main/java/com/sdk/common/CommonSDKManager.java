/*
 * Base bridge between the Unity game and a platform SDK: most methods are empty hooks for
 * subclasses, while the shared ones record state and report back to Unity. Pay and SendPlayerInfo
 * copy their arguments into the shared _payInfo and _gameEventInfo objects and then call PayImpl
 * or SendPlayerInfoImpl, so those hooks read the latest request from fields rather than
 * parameters. Results reach the game through UnityPlayer.UnitySendMessage on the SDK_Object game
 * object. _activity is taken from UnityPlayer in Init, replaced by OnActivityCreate and cleared by
 * OnActivityDestroy.
 */
package com.sdk.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

public class CommonSDKManager 
{
    /**
     * Name of the Unity game object that receives every UnitySendMessage call in this class.
     */
    protected final String UNITY_OBJECT = "SDK_Object";
    protected final int GAME_RATE = 10;

    protected Activity _activity;
    protected String _platformType = "";//标签 
    //货币单位，供下一级对货币单位进行转换设置，如需要其它币种类型，请在此处添加枚举值并枚举类中做相应的转换
	/**
	 * 货币类型
	 */
	enum CurrencyType
	{
		/**
		 * 标准货币
		 */
		Standard("Standard"),
		/**
		 * 人民币
		 */
		CNY("CNY"),
		/**
		 * 美元
		 */
		USD("USD"),
		/**
		 * 香港元
		 */
		HKD("HKD"),
		/**
		 * 台币
		 */
		TWD("TWD"),
		/**
		 * 马币
		 */
		MYR("MYR"),
		/**
		 * 星币
		 */
		SGD("SGD"),
		/**
		 * 印尼盾
		 */
		IDR("IDR"),
		/**
		 * 泰币
		 */
		THB("THB"),
		;
		
		private String value = "Standard";
		
		private CurrencyType(String value)
		{
			this.value = value;
		}
		
		/**
		 * Maps the numeric codes listed on PayInfo.currencyType to constants, so 2 gives USD. Any
		 * code outside 0 to 8 returns null.
		 */
		public static CurrencyType valueOf(int value)
		{
			CurrencyType t = null;
			switch (value)
			{
			case 0 :
				t = Standard;
				break;
			case 1 :
				t = CNY;
				break;
			case 2 :
				t = USD;
				break;
			case 3:
				t = HKD;
				break;
			case 4:
				t = TWD;
				break;
			case 5:
				t = MYR;
				break;
			case 6:
				t = SGD;
				break;
			case 7:
				t = IDR;
				break;
			case 8:
				t = THB;
				break;
			}
			return t;
		}
		
		public String value()
		{
			return value;
		}
		
		/**
		 * Returns the code string held in value, which for every constant here equals its name,
		 * for example "HKD".
		 */
		public String ToString()
		{
			return String.valueOf(value);
		}
	}
	
	/**
	 * 事件追踪类型
	 */
	enum TrackEventType
	{
		None(0),
		GameUpdateStart(1),
		GameUpdateFinished(2),
		Login(3),
		CreatePlayer(4),
		LevelUp(5),
		VipLevelUp(6),
		QuitGame(7),
		OpenRechargeShop(8),
		;
		
		private int value = 0;
		
		private TrackEventType(int value)
		{
			this.value = value;
		}
		
		/**
		 * Decodes the integer sent from the game, so 5 gives LevelUp. Values outside 0 to 8 return
		 * null, and callers must handle that case.
		 */
		public static TrackEventType valueOf(int value)
		{
			TrackEventType t = null;
			switch (value)
			{
			case 0 :
				t = None;
				break;
			case 1 :
				t = GameUpdateStart;
				break;
			case 2 :
				t = GameUpdateFinished;
				break;
			case 3:
				t = Login;
				break;
			case 4:
				t = CreatePlayer;
				break;
			case 5:
				t = LevelUp;
				break;
			case 6:
				t = VipLevelUp;
				break;
			case 7:
				t = QuitGame;
				break;
			case 8:
				t = OpenRechargeShop;
				break;
			}
			return t;
		}
		
		public int value()
		{
			return value;
		}
		
		/**
		 * Returns the numeric code as text, for example "5" for LevelUp.
		 */
		public String ToString()
		{
			return String.valueOf(value);
		}
	}
    
    protected final String TAG = "Unity";
    protected String _notifyUrl = "";
    /**
     * Reused for every payment, and each Pay overload writes all ten fields, so nothing from an
     * earlier order carries over.
     */
    protected PayInfo _payInfo = new PayInfo();
	protected GameEventInfo _gameEventInfo = new GameEventInfo();
    boolean _isPlayingVideo = false;
    boolean _isSkipVideo = false;
    
    public final String CURRENCY = "星钻";
    
    public GameEventInfo GetGameEventInfo()
    {
       return _gameEventInfo;
    }
    
    public void Init()
    {
        _activity = UnityPlayer.currentActivity;
    }
    
    public void Login(String notifyUrl)
    {
        
    }
    
    public void Pay(int price, int currencyType, int commodityId, String commodityName, String sdkCommodityId, int count, String customStr, String url)
    {
	   _payInfo.price = price;
	   _payInfo.currencyType = currencyType;
	   _payInfo.commodityId = commodityId;
	   _payInfo.sdkCommodityId = sdkCommodityId;
	   _payInfo.commodityName = commodityName;
	   _payInfo.count = count;
       // This overload has no soul or platformId arguments, so it sets soulCount to 0 and
       // platformId to empty.
       _payInfo.soulCount = 0;
	   _payInfo.customStr = customStr;
	   _payInfo.callbackUrl = url;
	   _payInfo.platformId = "";
       PayImpl();
    }

    public void Pay(int price, int currencyType, int commodityId, String commodityName, String sdkCommodityId, int count,int soul, String customStr, String url,String platformId)
    {
	   _payInfo.price = price;
	   _payInfo.currencyType = currencyType;
	   _payInfo.commodityId = commodityId;
	   _payInfo.sdkCommodityId = sdkCommodityId;
	   _payInfo.commodityName = commodityName;
	   _payInfo.count = count;
       _payInfo.soulCount = soul;
	   _payInfo.customStr = customStr;
	   _payInfo.callbackUrl = url;
	   _payInfo.platformId = platformId;
       PayImpl();
    }

    protected void PayImpl() 
    {

    }
    
    public void Logout()
    {

    }
    
    public void OnLogout()
    {
    	UnityPlayer.UnitySendMessage (UNITY_OBJECT, "OnLogout", "");
    }
    
    public void ShowCenter(int pos)
    {

    }
    
    public void LoginRapidly()
    {
        // Goes straight to OnLoginSuccess, which does nothing here unless a subclass overrides it.
        OnLoginSuccess ();
    }
    
    public void SendPlayerInfo(int eventType,int serverId, String serverName,  long playerId, int playerLevel, String playerName, long playerCreateTime, int vipLevel, int soul, String gangName)
    {
    	_gameEventInfo.eventType = eventType;
    	_gameEventInfo.serverId = serverId;
    	_gameEventInfo.serverName = serverName;
    	// This overload has no account, gold or charge arguments, so it zeroes them and values
    	// from an earlier call do not stay in the shared object.
    	_gameEventInfo.accountId = 0;
    	_gameEventInfo.playerId = playerId;
    	_gameEventInfo.playerLevel = playerLevel;
    	_gameEventInfo.playerName = playerName;
    	_gameEventInfo.playerCreateTime = playerCreateTime;
    	_gameEventInfo.vipLevel = vipLevel;
    	_gameEventInfo.soul = soul;
    	_gameEventInfo.gold = 0;
    	_gameEventInfo.charge = 0;
    	_gameEventInfo.gangName = gangName;
    	SendPlayerInfoImpl();
    }
 
    public void SendPlayerInfo(int eventType,int serverId, String serverName, long accountId, long playerId, int playerLevel, String playerName, long playerCreateTime, int vipLevel, int soul, int gold, int charge, String gangName)
    {
    	_gameEventInfo.eventType = eventType;
    	_gameEventInfo.serverId = serverId;
    	_gameEventInfo.serverName = serverName;
    	_gameEventInfo.accountId = accountId;
    	_gameEventInfo.playerId = playerId;
    	_gameEventInfo.playerLevel = playerLevel;
    	_gameEventInfo.playerName = playerName;
    	_gameEventInfo.playerCreateTime = playerCreateTime;
    	_gameEventInfo.vipLevel = vipLevel;
    	_gameEventInfo.soul = soul;
    	_gameEventInfo.gold = gold;
    	_gameEventInfo.charge = charge;
    	_gameEventInfo.gangName = gangName;
    	SendPlayerInfoImpl();
    }

    protected void SendPlayerInfoImpl()
    {

    }
    
    public void TrackEvent(int trackEventType)
    {

    }
    
    public void OnGameLoginSuccess(String accountId)
    {
        
    }

    public void OnLoginSuccess () {
    }

    public void OnLoginFailed()
    {
        UnityPlayer.UnitySendMessage (UNITY_OBJECT, "OnLoginFailed", "");
    }

    

    public void OnPaySuccess(String customData)
    {
        UnityPlayer.UnitySendMessage (UNITY_OBJECT, "OnPaySuccess", customData);
    }
    
    public void OnPayFailed(String customData)
    {
        UnityPlayer.UnitySendMessage (UNITY_OBJECT, "OnPayFailed", customData);
    }
    
    
    public void OnApplicationPause(boolean pause)
    {

    }
    
    
    public void QuitGame()
    {
    	// Without an override, quitting only notifies Unity with the OnNo3rdExiterProvide message.
    	UnityPlayer.UnitySendMessage (UNITY_OBJECT, "OnNo3rdExiterProvide", "");
    }
    
    public void OnQuitGame()
    {
        // Resources are released before Unity is told the game is quitting.
        ReleaseResource();
        UnityPlayer.UnitySendMessage (UNITY_OBJECT, "OnQuitGame", "");
    }

    public void ExitGameProcess()
    {
        
    }
    
    public String GetChannelLabel()
    {
         // An empty string unless a subclass assigns _platformType.
         return _platformType;
    }
    
    public void ReleaseResource()
    {

    }
    
    public void ShowFloatWindow(boolean isShow)
    {

    }
    
    public void OnApplicationCreate(Application mApp)
    {

    }
    
    public void OnActivityCreate(Activity activity)
    {
    	// Replaces the activity captured in Init. OnActivityDestroy later sets it to null, so any
    	// use of _activity after destruction sees null.
    	_activity = activity;
    }

    public void OnActivityStart()
    {

    }

    public void OnActivityRestart()
    {

    }

    public void OnActivityResume()
    {

    }

    public void OnActivityPause()
    {

    }

    public void OnActivityStop()
    {

    }

    public void OnActivityDestroy()
    {
    	_activity = null;
    }

    public void OnActivityNewIntent(Intent intent)
    {

    }


    public void OnActivityResult(int requestCode, int resultCode, Intent data)
    {

    }



    public void SetIsPlayingVideo(boolean isPlaying)
    {
      _isPlayingVideo = isPlaying;
      // Every change in playback state resets the skip flag, so the next SkipVideo call during
      // playback is treated as the first again.
      _isSkipVideo = false;
    }

    public boolean GetIsPlayingVideo()
    {
       return _isPlayingVideo;
    }

    /**
     * Returns false on the first request during playback and records it; any later request, or one
     * made when no video is playing, returns true. For example, SetIsPlayingVideo(true) then
     * SkipVideo() gives false, and a second SkipVideo() gives true.
     */
    public boolean SkipVideo()
    {
        if(_isPlayingVideo && !_isSkipVideo)
        {
            _isSkipVideo = true;
            return false;
        }
        else
        {
            return true;
        }
    }
}
