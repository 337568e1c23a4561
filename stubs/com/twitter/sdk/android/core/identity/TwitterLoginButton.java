// Stand-in for the Twitter Kit's TwitterLoginButton: only the members CmgeTwLoginUtil calls.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterLoginButton extends Button {
    // Action of the login screen Intent, and the request code it is started with.
    public static final String ACTION_LOGIN = "com.twitter.LOGIN";
    public static final int REQUEST_CODE = 140;
    // Extra of the login Intent: the consumer key from Twitter.initialize (String, may be absent).
    public static final String EXTRA_CONSUMER_KEY = "com.twitter.CONSUMER_KEY";
    // Extras of the result Intent: user id (long, or a String of digits), the rest String.
    public static final String EXTRA_USER_ID = "com.twitter.USER_ID";
    public static final String EXTRA_USER_NAME = "com.twitter.USER_NAME";
    public static final String EXTRA_TOKEN = "com.twitter.TOKEN";
    public static final String EXTRA_SECRET = "com.twitter.SECRET";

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
        if (callback == null) {
            Log.e("Twitter", "Callback must not be null, did you call setCallback?");
            return;
        }
        Intent intent = new Intent(ACTION_LOGIN);
        TwitterAuthConfig config = TwitterCore.getInstance().getAuthConfig();
        if (config != null) {
            intent.putExtra(EXTRA_CONSUMER_KEY, config.getConsumerKey());
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        TwitterSession session = null;
        String problem;
        if (resultCode != Activity.RESULT_OK) {
            problem = "Authorization failed, result code " + resultCode;
        } else if (data == null) {
            problem = "Authorization failed, no result data";
        } else {
            Long userId = readUserId(data);
            String userName = data.getStringExtra(EXTRA_USER_NAME);
            String token = data.getStringExtra(EXTRA_TOKEN);
            String secret = data.getStringExtra(EXTRA_SECRET);
            if (userId == null || userName == null || token == null || secret == null) {
                problem = "Authorization failed, user id, name, token or secret missing";
            } else {
                problem = null;
                session = new TwitterSession(new TwitterAuthToken(token, secret), userId, userName);
            }
        }
        if (session != null) {
            TwitterCore.getInstance().getSessionManager().setActiveSession(session);
            if (callback != null) {
                callback.success(new Result<TwitterSession>(session));
            }
        } else if (callback != null) {
            callback.failure(new TwitterException(problem));
        }
    }

    // The user id as a long extra, or as a String of digits.
    private static Long readUserId(Intent data) {
        if (!data.hasExtra(EXTRA_USER_ID)) {
            return null;
        }
        long id = data.getLongExtra(EXTRA_USER_ID, Long.MIN_VALUE);
        if (id != Long.MIN_VALUE) {
            return id;
        }
        String text = data.getStringExtra(EXTRA_USER_ID);
        try {
            return (text == null) ? null : Long.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
