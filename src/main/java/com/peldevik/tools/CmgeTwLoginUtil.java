/*
 * Wraps Twitter login behind the ICmgeThirdLogin interface. init keeps the Application and reports
 * whether the Twitter login button class can be loaded. loginPrepare stores the result callback
 * and initializes Twitter with a key pair. getButtonView then builds a restyled TwitterLoginButton
 * whose callback reports the outcome, and the host forwards activity results to setActivityResult
 * so the button can finish authorization. The calls depend on this order, because loginPrepare
 * reads the stored application and setActivityResult uses the button that getButtonView creates.
 */
package com.peldevik.tools;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.peldevik.reflex.tools.ICmgeThirdLogin;
import com.peldevik.reflex.tools.ILoginCallBack;
import com.peldevik.reflex.tools.ReflexUtil;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

//Twitter登录  扩展
public class CmgeTwLoginUtil implements ICmgeThirdLogin
{
	public static final int DEFAULT_AUTH_REQUEST_CODE = 140;
	private ILoginCallBack loginCallBack = null;
	private TwitterLoginButton loginButton;
	private Application application;
	
	@Override
	public boolean init(Application app)
	{
		application = app;
		// init returns true only when a class object comes back for the Twitter login button name.
		Class<?> cls = ReflexUtil.getClass ("com.twitter.sdk.android.core.identity.TwitterLoginButton");
		return (cls != null);
	}

	@Override
	public void autoMaticallLogin(Activity activity)
	{
		
	}

	@Override
	public void loginPrepare (ILoginCallBack cb, String[] args) {
		// Kept for the button callback, which reports every success and every failure through it.
		loginCallBack = cb;
		// args[0] and args[1] become the consumer key and secret of TwitterAuthConfig, so args
		// must hold at least two entries.
		TwitterConfig config = new TwitterConfig.Builder (application)
		                       .logger                  (new DefaultLogger(Log.DEBUG))
		                       .twitterAuthConfig       (new TwitterAuthConfig(args [0], args [1]))
		                       .debug                   (false)
		                       .build                   ();
		Twitter.initialize (config);
	}
	
	@Override
	public View getButtonView(Activity activity, int defaultImgID) {
		loginButton = new TwitterLoginButton (activity);
		loginButton.setCallback(new Callback<TwitterSession> () {
			@Override
			public void success(Result<TwitterSession> tsr) {
				// Only the numeric user id is passed on; the session's token and secret are not.
				String id = connect ();
				loginCallBack.loginResult(true, id, null);
			}
			@Override
			public void failure(TwitterException ex) {
				loginCallBack.loginResult(false, null, null);
			}
		});
		customizedLoginBtn (activity, defaultImgID);
		return loginButton;
	}

	@Override
	public void setActivityResult (int requestCode, int resultCode, Intent data) {
		// Valid only after getButtonView, because loginButton is assigned there.
		loginButton.onActivityResult (requestCode, resultCode, data);
	}

	@Override
	public int getRequestCode() {
		return DEFAULT_AUTH_REQUEST_CODE;
	}

	@Override
	public void onDestroy() {
	}
	
	public static void clean () {
	}
	

	/**
	 * Replaces the stock look: tw__ic_logo_default is drawn above the text, tw__login_btn_custom
	 * becomes the background, and padding and text are cleared so only images show. A positive
	 * imagid then overrides that background, while 0 keeps tw__login_btn_custom.
	 */
	private void customizedLoginBtn (Context context, int imagid) {
		int resid = getDrawableId (context, "tw__ic_logo_default", null);
		loginButton.setCompoundDrawablesWithIntrinsicBounds (
			null, 
			loginButton.getResources ().getDrawable (resid), 
			null, 
			null
		);
		resid = getDrawableId (context, "tw__login_btn_custom", null);
		loginButton.setBackgroundResource (resid);
		loginButton.setPadding (0, 0, 0, 0);
		loginButton.setCompoundDrawablePadding (0);
		loginButton.setText ("");
		loginButton.setTextColor (Color.TRANSPARENT);
		if (imagid > 0) {
			loginButton.setBackgroundResource (imagid);
		}
	}
	
	public int getDrawableId (Context context, String resourceName, String fieldName) {
		// Looks the name up among the drawables of the app's own package, and getIdentifier
		// returns 0 when nothing matches.
		return context.getResources().getIdentifier (resourceName, "drawable", context.getPackageName());
	}
	
	public String connect () {
        TwitterSession session = TwitterCore.getInstance ().getSessionManager ().getActiveSession ();
        // Reads the id from the session manager's active session rather than from the callback's
        // Result, so user id 12345 becomes the string "12345".
        long userid = session.getUserId ();
        return ""+userid;
    }
	
	
}
