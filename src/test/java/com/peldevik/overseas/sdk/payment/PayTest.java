/*
 * Pay screen tests driven from Unity's Pay call against the SDK server. They cover the channel
 * list, the result dialog and its Unity reports, single-channel mode, the card form's checks and
 * abandon-on-back, and the error pages. Views are found and clicked by the text they show.
 */
package com.peldevik.overseas.sdk.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.peldevik.overseas.sdk.common.base.DeviceUtil;
import com.peldevik.overseas.sdk.payment.common.views.PayListView;
import com.peldevik.overseas.sdk.utils.ResUtil;
import com.sdk.common.GameTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PayTest extends GameTestBase {

    private PayActivity openPay(String feePoint) throws Exception {
        // The price 650 shows up as af_revenue=6.5 in the purchase event, and the fee point
        // decides which list or error the server gives.
        sdk.Pay(650, 2, 1, "60 gems", feePoint, 1, "custom", "");
        final PayActivity pay = startedBy(activity, PayActivity.class).get();
        // Waits for the loading dialog to close, which these tests take as the list having loaded
        // or failed.
        idleUntil(() -> !pay.loadingDialog.isShowing());
        return pay;
    }

    private static void texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        // The loop condition stops at leaves, so a TextView with other text ends the search on
        // that branch.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void click(View root, String text) {
        // When no view shows the text, find gives null and this line throws a
        // NullPointerException, failing the test.
        find(root, text).performClick();
    }

    /** Picks Credit Card from the list, pays, and confirms the result dialog; gives its text. */
    private String payByCard(PayActivity pay) throws Exception {
        click(pay.contentScroll, "Credit Card");
        click(pay.contentScroll, "Pay");
        idleUntil(() -> pay.resultDialog != null);
        String shown = ((TextView) pay.resultDialog.findViewById(ResUtil.getId(pay, "cmge_paysuccess_des"))).getText().toString();
        pay.resultDialog.findViewById(ResUtil.getId(pay, "cmge_paysuccess_comfirm")).performClick();
        assertTrue(pay.isFinishing());
        return shown;
    }

    @Test
    public void listShowsWhitelistedChannelsAndUnpaidOrderFails() throws Exception {
        PayActivity pay = openPay("gem_60");
        List<String> shown = new ArrayList<>();
        texts(pay.contentScroll, shown);
        // An empty text, then the three rows in screen order.
        assertEquals(Arrays.asList("", "MyCard Point Card", "MyCard Member", "Credit Card"), shown);

        // With the server's default of unpaid orders the dialog shows the failure text, and
        // OnPayFailed gets one empty message.
        assertEquals("Payment not completed", payByCard(pay));
        assertEquals(Collections.singletonList(""), unity("OnPayFailed"));
        // The order sent carries the fee point id given to Pay.
        assertEquals("gem_60", server.orders().get(0).get("feePointId"));
    }

    @Test
    public void paidOrderReportsSuccessWithAccountAndTracksPurchase() throws Exception {
        // Login comes first, because the success text ends with the entity id that the login
        // stored.
        loginWithGoogle("g-9");
        server.setPaid(true);
        PayActivity pay = openPay("gem_60");
        assertEquals("Payment succeeded: " + DeviceUtil.getEntityId(pay), payByCard(pay));
        assertEquals(Collections.singletonList(""), unity("OnPaySuccess"));
        String event = logs(AppsFlyerLib.TAG).get(logs(AppsFlyerLib.TAG).size() - 1);
        assertTrue(event, event.startsWith("trackEvent af_purchase ") && event.contains("af_revenue=6.5") && event.contains("af_currency=USD"));
    }

    @Test
    public void singleChannelModeFillsTheWebContent() throws Exception {
        PayActivity pay = openPay("gem_300");
        // A fee point with a single channel skips the list: the scroll area is hidden and the pay
        // button sits in the web content area.
        assertEquals(View.GONE, pay.contentScroll.getVisibility());
        assertEquals(View.VISIBLE, pay.webContent.getVisibility());
        assertTrue(find(pay.webContent, "Pay") != null);
    }

    @Test
    public void myCardNeedsBothFieldsAndBackAbandonsTheCharge() throws Exception {
        PayActivity pay = openPay("gem_60");
        click(pay.contentScroll, "MyCard Point Card");
        EditText number = pay.findViewById(ResUtil.getId(pay, "cmge_ingame_pay_card_no"));
        EditText password = pay.findViewById(ResUtil.getId(pay, "cmge_ingame_pay_card_pass"));
        click(pay.contentScroll, "Charge");
        // The number is checked first, so the number toast shows while both fields are empty, and
        // no order reaches the server until both are filled.
        assertEquals("Please enter the card number", ShadowToast.getTextOfLatestToast());
        number.setText("MC123");
        click(pay.contentScroll, "Charge");
        assertEquals("Please enter the card password", ShadowToast.getTextOfLatestToast());
        assertTrue(server.orders().isEmpty());

        password.setText("secret");
        click(pay.contentScroll, "Charge");
        // Back right after Charge returns to the list view while the request is still in flight.
        pay.onBackPressed();
        assertTrue(pay.contentScroll.getChildAt(0) instanceof PayListView);
        // The order still reaches the server, with the sub-channel id and the card number.
        idleUntil(() -> server.orders().size() == 1);
        assertEquals(Arrays.asList("MC_POINT", "MC123"), Arrays.asList(
                server.orders().get(0).get("channelId"), server.orders().get(0).get("cardNo")));
        // Gives the answer time to come back before the final idle, so a dialog would appear if
        // the charge were still wanted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(pay.resultDialog);
    }

    @Test
    public void payListErrorsAndAbandonsReportFailure() throws Exception {
        PayActivity unknown = openPay("gem_999");
        // The server's error text for an unknown fee point appears on the error page.
        assertEquals("Unknown fee point: gem_999",
                ((TextView) unknown.findViewById(ResUtil.getId(unknown, "cmge_pay_error"))).getText().toString());
        unknown.onBackPressed();
        assertTrue(unknown.isFinishing());

        sdk.Pay(650, 2, 1, "60 gems", "gem_60", 1, 0, "custom", "", "");
        PayActivity cancelled = startedBy(activity, PayActivity.class).get();
        // Cancelling the loading dialog finishes the screen and adds a second empty OnPayFailed
        // message.
        cancelled.loadingDialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled.isFinishing());
        assertEquals(Arrays.asList("", ""), unity("OnPayFailed"));

        // With the server stopped, the list request fails and the network error text appears.
        server.stop();
        PayActivity offline = openPay("gem_60");
        assertEquals("Could not load the payment methods, please check the network and try again",
                ((TextView) offline.findViewById(ResUtil.getId(offline, "cmge_pay_error"))).getText().toString());
    }
}
