/*
 * Sends analytics events to AppsFlyer through one lazily created instance. Init starts tracking
 * for the application, and each Track method then sends a fixed event name, with purchases also
 * carrying revenue and currency.
 */
package com.sdk.appsflyer;

import android.app.Activity;
import android.app.Application;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;

public class AppsFlyerSDKManager 
{
    private static final String AF_DEV_KEY = "YOUR_AF_DEV_KEY";
    
    /**
     * Created by the first getInstance call and reused by every later call.
     */
    static AppsFlyerSDKManager _instance = null;

    HashMap<String,Object> _eventValue = new HashMap<String,Object>();
    
    public static AppsFlyerSDKManager getInstance()
    {
    	if(_instance == null)
        {
            _instance = new AppsFlyerSDKManager();
        }
        return _instance;
    }

    public void Init(Application application)
    {
    	AppsFlyerLib.getInstance().startTracking(application, AF_DEV_KEY);		
    }
    
    public void TrackLaunchEvent(Activity activity)
    {
    	AppsFlyerLib.getInstance().trackEvent(activity, "launch", null);	
    }
    
    public void TrackGameUpdateStartEvent(Activity activity)
    {
    	AppsFlyerLib.getInstance().trackEvent(activity, "ClickUpdate", null);	
    }
    
    public void TrackGameUpdateFinishedEvent(Activity activity)
    {
    	AppsFlyerLib.getInstance().trackEvent(activity, "CompletUpdate", null);	
    }
    
    public void TrackCreatePlayerEvent(Activity activity)
    {
    	AppsFlyerLib.getInstance().trackEvent(activity, "Character", null);	
    }

    /**
     * Only levels 5, 10, 16, 19 and 20 map to an event name such as lv5. Any other level leaves
     * msg empty and nothing is sent.
     */
    public void TrackLevelEvent(Activity activity, int level)
    {
    	String msg = "";

    	switch (level) {
		case 5:
			msg = "lv5";
			break;

		case 10:
			msg = "lv10";
			break;

    	case 16:
    		msg = "lv16";
    		break;

    	case 19:
    		msg = "lv19";
    		break;

    	case 20:
    		msg = "lv20";
    		break;

		default:
			break;
    	}

    	if (msg != "") {
	    	AppsFlyerLib.getInstance().trackEvent(activity, msg, null);	
    	}

    }

    public void TrackPayEvent(Activity activity, int amount, String currency)
    {	
    	// The map is shared across calls, so it is cleared before each purchase to drop earlier
    	// values.
    	_eventValue.clear();
    	
    	// amount is in hundredths of the currency unit, so 1999 becomes revenue 19.99.
    	_eventValue.put(AFInAppEventParameterName.REVENUE, (float)amount / 100f);
    	_eventValue.put(AFInAppEventParameterName.CURRENCY, currency);
    	AppsFlyerLib.getInstance().trackEvent(activity, AFInAppEventType.PURCHASE, _eventValue);
    }	    
}
