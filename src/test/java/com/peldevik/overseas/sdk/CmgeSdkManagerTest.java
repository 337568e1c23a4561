/*
 * Tests of the SDK manager driven through the game activity: the floating icon and session around
 * login and teardown, role reports, background requests and JSON parsing. Results that travel
 * through background requests are awaited with idleUntil.
 */
package com.peldevik.overseas.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.peldevik.overseas.sdk.common.base.BaseResponse;
import com.peldevik.overseas.sdk.common.base.DeviceUtil;
import com.peldevik.overseas.sdk.common.util.JsonUtil;
import com.peldevik.overseas.sdk.common.util.RequestTask;
import com.peldevik.overseas.sdk.utils.ResUtil;
import com.sdk.common.GameTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CmgeSdkManagerTest extends GameTestBase {

    @Test
    public void floatIconShowsAfterLoginAndGoesWithTheSession() throws Exception {
        loginWithGoogle("g-1");
        ImageView icon = activity.findViewById(ResUtil.getId(activity, "cmge_dragon_icon"));
        FrameLayout.LayoutParams at = (FrameLayout.LayoutParams) icon.getLayoutParams();
        // After login the icon sits at left margin 0 and top margin 300 of its frame layout.
        assertEquals(Arrays.asList(0, 300), Arrays.asList(at.leftMargin, at.topMargin));
        assertNotNull(icon.getDrawable());
        assertNotNull(DeviceUtil.getEntityId(activity));

        // Tearing the game activity down detaches the icon and clears the stored entity id, so the
        // session ends with the activity.
        game.pause().stop().destroy();
        assertNull(icon.getParent());
        assertNull(DeviceUtil.getEntityId(activity));
    }

    @Test
    public void loginLevelAndCreateRecordTheRole() throws Exception {
        loginWithGoogle("g-2");
        // Four reports, three at level 1 and one at level 5, must yield exactly three role
        // records, with levels 1, 1 and 5.
        sdk.SendPlayerInfo(3, 7, "S7", 42L, 1, "Hero", 0L, 0, 0, "");
        sdk.SendPlayerInfo(6, 7, "S7", 42L, 1, "Hero", 0L, 1, 0, "");
        sdk.SendPlayerInfo(4, 7, "S7", 42L, 1, "Hero", 0L, 0, 0, "");
        sdk.SendPlayerInfo(5, 7, "S7", 42L, 5, "Hero", 0L, 0, 0, "");
        idleUntil(() -> server.roles().size() == 3);
        // The pause lets a late fourth record arrive, so the size of the level list would show it.
        Thread.sleep(200);
        List<String> levels = new ArrayList<>();
        for (Map<String, String> role : server.roles()) {
            levels.add(role.get("level"));
        }
        // Sorted because the records may reach the server in any order.
        Collections.sort(levels);
        assertEquals(Arrays.asList("1", "1", "5"), levels);
        Map<String, String> role = server.roles().get(0);
        // The role's user id is the entity id the login stored, and the role id 42L arrives as the
        // text 42.
        assertEquals(Arrays.asList(DeviceUtil.getEntityId(activity), "7", "S7", "42", "Hero"), Arrays.asList(
                role.get("userId"), role.get("serverId"), role.get("serverName"), role.get("roleId"), role.get("roleName")));
    }

    @Test
    public void requestTaskDeliversOnUiThreadUnlessCancelled() throws Exception {
        final List<String> calls = new ArrayList<>();
        class Task extends RequestTask {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            protected Object runInBackground() {
                // Reports which thread ran the work, so the expected text proves it ran off the
                // main thread.
                return Thread.currentThread() == Looper.getMainLooper().getThread() ? "ui" : "worker";
            }

            @Override
            protected void onResult(Object result) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                calls.add("result " + result);
            }

            @Override
            protected void onTaskCancelled() {
                calls.add("cancelled");
            }
        }
        new Task().start();
        idleUntil(() -> calls.size() == 1);
        Task cancelled = new Task();
        cancelled.start();
        // Cancelling straight after start delivers onTaskCancelled instead of onResult, giving the
        // list [result worker, cancelled].
        cancelled.cancel();
        idleUntil(() -> calls.size() == 2);
        assertEquals(Arrays.asList("result worker", "cancelled"), calls);
    }

    @Test
    public void jsonUtilGivesNullForTextThatDoesNotParse() {
        // Each parser gives null instead of throwing: for text that isn't JSON, for a response
        // holding only a code, and for an object where an array is expected.
        assertNull(JsonUtil.parseObject(BaseResponse.class, "not json"));
        assertNull(JsonUtil.parseData(LoginResult.class, "{\"code\":0}"));
        assertNull(JsonUtil.parseArray(LoginResult.class, "{}"));
        LoginResult[] parsed = JsonUtil.parseArray(LoginResult.class, "[{\"userId\":\"7\",\"timestamp\":5,\"sign\":\"s\"}]");
        // Fields map by name, and the number 5 fills a long timestamp.
        assertEquals(Arrays.asList("7", 5L, "s"), Arrays.asList(parsed[0].userId, parsed[0].timestamp, parsed[0].sign));
    }
}
