/*
 * Every public call builds an ordered map of form fields and hands it to post, so the calls differ
 * only in path and fields. post URL-encodes the fields and sends them as a POST to
 * SdkConfig.serverUrl, read anew on each call. It reads the whole reply as UTF-8 text. Any
 * IOException, including a timeout, a malformed URL or an error status, is logged and turned into
 * null.
 */
package com.peldevik.overseas.sdk.login.api;

import com.peldevik.overseas.sdk.common.constants.SdkConfig;
import com.peldevik.overseas.sdk.common.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SDK server's calls. Each posts a form to SdkConfig.serverUrl and gives the answer's text,
 * or null when the server cannot be reached. Call them off the UI thread.
 */
public class SdkApi {

    /**
     * Has the server sign an SDK account for a third-party id.
     */
    public static String login(String thirdId, String token) {
        // LinkedHashMap keeps the fields in the order they are put, so the form body has the same
        // order.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("thirdId", thirdId);
        params.put("token", token);
        return post("/login", params);
    }

    public static String recordRole(String userId, String serverId, String serverName,
                                    String roleId, String roleName, String level) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("userId", userId);
        params.put("serverId", serverId);
        params.put("serverName", serverName);
        params.put("roleId", roleId);
        params.put("roleName", roleName);
        params.put("level", level);
        return post("/role", params);
    }

    /**
     * Places an order; params name the fee point, the channel and what the channel needs.
     */
    public static String order(Map<String, String> params) {
        // The caller's map is sent as it is; entries whose value is null are left out by post.
        return post("/pay/order", params);
    }

    /**
     * Package-private so PayListFetcher, in the same package, can call it.
     */
    static String post(String path, Map<String, String> params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value drops the pair entirely, with no empty "key=" left behind;
                // {thirdId=a b, token=null} gives the body thirdId=a+b.
                if (entry.getValue() == null) {
                    continue;
                }
                // '&' goes only between pairs, never first or last.
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(SdkConfig.serverUrl + path).openConnection();
            // 10 s to connect, and 10 s for each read to wait for data.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // setDoOutput must come before getOutputStream, which is also what sends the request.
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // For a status of 400 or above getInputStream throws IOException, so an error reply
            // becomes null and its body is never read.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                text.write(buffer, 0, n);
            }
            in.close();
            // Decoding after every chunk is gathered keeps a multi-byte character split across two
            // 4096-byte reads intact.
            return text.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.log("SDK server " + path + " failed: " + e);
            return null;
        } finally {
            // Runs on success and on failure, so the connection is released either way.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
