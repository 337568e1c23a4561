// Stand-in for the Twitter Kit's TwitterLoginButton: only the members CmgeTwLoginUtil calls.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterLoginButton extends Button {
    // Action of the login screen Intent, and the request code it is started with.
    public static final String ACTION_LOGIN = "com.twitter.LOGIN";
    public static final int REQUEST_CODE = 140;
    // Extra of the login Intent: the consumer key from Twitter.initialize (String, may be absent).
    public static final String EXTRA_CONSUMER_KEY = "com.twitter.CONSUMER_KEY";
    // Extra of the result Intent: the user id (long).
    public static final String EXTRA_USER_ID = "com.twitter.USER_ID";

    private final Activity activity;
    private Callback<TwitterSession> callback;

    public TwitterLoginButton(Activity activity) {
        super(activity);
        this.activity = activity;
        setText("Log in with Twitter");
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLogin();
            }
        });
    }

    public void setCallback(Callback<TwitterSession> callback) {
        this.callback = callback;
    }

    private void startLogin() {
        // The Twitter Kit signs in through the Twitter app or its own web page; this stub starts
        // whatever activity answers ACTION_LOGIN.
        Intent intent = new Intent(ACTION_LOGIN);
        TwitterAuthConfig config = TwitterCore.getInstance().getAuthConfig();
        if (config != null) {
            intent.putExtra(EXTRA_CONSUMER_KEY, config.getConsumerKey());
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null || !data.hasExtra(EXTRA_USER_ID)) {
            callback.failure(new TwitterException("Authorization failed, result code " + resultCode));
            return;
        }
        TwitterSession session = new TwitterSession(data.getLongExtra(EXTRA_USER_ID, 0));
        TwitterCore.getInstance().getSessionManager().setActiveSession(session);
        callback.success(new Result<TwitterSession>(session));
    }
}
