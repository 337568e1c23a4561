// Stand-in for the Facebook SDK's GraphRequest: only the members CmgeFbLoginUtil calls.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class GraphRequest {
    // Error code of the answer every request gets, since no Graph server is reachable here.
    public static final int ERROR_CODE_NO_SERVER = -1;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters,
            HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = (parameters != null) ? new Bundle(parameters) : new Bundle();
        this.httpMethod = (httpMethod != null) ? httpMethod : HttpMethod.GET;
        this.callback = callback;
    }

    // Answers on the main looper with an error response (null JSON object).
    public void executeAsync() {
        String message = "No Graph API server here: " + httpMethod + " " + graphPath
                + " fields=" + parameters.getString("fields")
                + (accessToken == null ? " (no access token)" : "");
        final GraphResponse response = new GraphResponse(null,
                new FacebookRequestError(ERROR_CODE_NO_SERVER, message));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }
}
