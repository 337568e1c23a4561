package com.peldevik.overseas.sdk.common.constants;

/**
 * LOGIN_TOOL_IMAGES is read with the same index as LOGIN_TOOLS, so the two arrays must keep the
 * same length and order.
 */
public class SdkConfig {
    /* 0: the pay screen hides its logo bar */
    public static int logoBarFlag = 0;

    /* SDK 服务器地址 */
    public static String serverUrl = "YOUR_SDK_SERVER_URL";

    /* 登录界面按顺序加载的第三方登录工具类 */
    public static final String[] LOGIN_TOOLS = {
            "com.peldevik.tools.CmgeFbLoginUtil",
            "com.peldevik.tools.CmgeGsLoginUtil",
            "com.peldevik.tools.CmgeTwLoginUtil"
    };

    /* 按钮本身没有图案的工具所用的按钮图 (drawable name, or null) */
    public static final String[] LOGIN_TOOL_IMAGES = {"cmge_img_facebook", null, null};

    /**
     * Every login tool gets these in its loginPrepare, key first.
     */
    public static final String TWITTER_KEY = "YOUR_TWITTER_KEY";
    public static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";
}
