package com.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerLib;

import org.junit.Test;

public class SDKManagerTest extends GameTestBase {

    @Test
    public void startTracksLaunchAndInitialisesChat() {
        assertTrue(logs(AppsFlyerLib.TAG).contains("startTracking YOUR_AF_DEV_KEY"));
        assertTrue(logs(AppsFlyerLib.TAG).contains("trackEvent launch null"));
    }
}
