/*
 * Hosts the payment flow on screen. start copies the caller's order parameters into an Intent and
 * keeps the result listener in a static field. onCreate turns the extras into a PayRequest and a
 * PayOrder, then launches PayListTask behind a loading dialog; that task later calls initViews and
 * pushes the first content view. Content views sit on a stack guarded by the activity's own
 * monitor, and pushView and goBack swap the single child of the scroll area. Closing the last view
 * reports a failed payment to the static listener, while result dialogs report outcomes through
 * their own listeners.
 */
package com.peldevik.overseas.sdk.payment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peldevik.overseas.sdk.common.constants.SdkConfig;
import com.peldevik.overseas.sdk.common.base.DeviceUtil;
import com.peldevik.overseas.sdk.common.util.JsonUtil;
import com.peldevik.overseas.sdk.common.util.LogUtil;
import com.peldevik.overseas.sdk.common.util.RequestTask;
import com.peldevik.overseas.sdk.common.views.BaseActivity;
import com.peldevik.overseas.sdk.common.views.LoadingDialogUtil;
import com.peldevik.overseas.sdk.common.views.SdkView;
import com.peldevik.overseas.sdk.payment.mycard.MyCardInGameView;
import com.peldevik.overseas.sdk.payment.common.entity.PayCallbackInfo;
import com.peldevik.overseas.sdk.payment.common.entity.PayChannel;
import com.peldevik.overseas.sdk.payment.common.entity.PayChannelInfo;
import com.peldevik.overseas.sdk.payment.common.entity.PayChannelWhitelist;
import com.peldevik.overseas.sdk.payment.common.entity.PayOrder;
import com.peldevik.overseas.sdk.payment.common.entity.PayRequest;
import com.peldevik.overseas.sdk.payment.common.views.PayDialog;
import com.peldevik.overseas.sdk.payment.common.views.PayErrorView;
import com.peldevik.overseas.sdk.utils.ResUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

public class PayActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;

    private ImageView backButton;

    Dialog loadingDialog;
    LinearLayout webContent;

    /* 内容区域 */
    ScrollView contentScroll;

    private LinearLayout logoBar;

    /**
     * Filled only as a side effect of filterChannels and then handed to PayListView; it stays null
     * when no whitelisted channel carries sub-channel data.
     */
    public PayChannel[] payChannels;

    /* 支付回调器 */
    public static CmgePayListener payListener;
    Context hostContext;
    RequestTask requestTask = null;
    PayDialog resultDialog;
    PayOrder payOrder;
    /**
     * Holds every pushed view; the bottom entry is never popped, so it decides when back finishes
     * the activity.
     */
    private Stack<SdkView> viewStack = new Stack<>();// 界面栈

    PayRequest payRequest;
    private SdkView currentView;// 当前视图

    /**
     * Each extra is stored under the same key it has in params, so a missing key just yields a
     * null extra.
     */
    public static void start(Context context, final HashMap<String, String> params,
                             CmgePayListener listener) {
        Intent intent = new Intent();
        payListener = listener;
        intent.putExtra("server", params.get("server"));
        intent.putExtra("serverId", params.get("serverId"));
        intent.putExtra("roleId", params.get("roleId"));
        intent.putExtra("role", params.get("role"));
        intent.putExtra("goodsName", params.get("goodsName"));
        intent.putExtra("goodsDes", params.get("goodsDes"));
        intent.putExtra("feePointID", params.get("feePointID"));
        intent.putExtra("callBackInfo", params.get("callBackInfo"));
        intent.putExtra("title", params.get("title"));
        // Needed because the caller's context may not be an Activity, and Android refuses to start
        // an activity from such a context without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, PayActivity.class);
        context.startActivity(intent);
    }

    /**
     * 如果存在白名单，则过滤一下
     */
    PayChannelInfo[] filterChannels(
            PayChannelInfo[] channelInfos) {
        // Returns null for a null or empty input, and an empty array when nothing matches;
        // otherwise it keeps whitelisted channels in their input order. For types 56, 3 and 109
        // against a whitelist holding 56 and 109, it returns the 56 and 109 entries and parses
        // payChannels from the 56 entry; if several such entries pass, the last one wins.
        PayChannelInfo[] filtered = null;
        if ((channelInfos != null)
                && (channelInfos.length != 0)) {
            List<PayChannelInfo> matched = new ArrayList<>();
            List<Integer> whiteList = PayChannelWhitelist.getPayTypes();

            for (PayChannelInfo channelInfo : channelInfos) {
                if (whiteList.contains(channelInfo.getPayType())) {
                    matched.add(channelInfo);
                    // 类型 56 的渠道附带子渠道数据
                    if (channelInfo.getPayType() == 56) {
                        payChannels = JsonUtil.parseArray(PayChannel.class,
                                channelInfo.getChannelData());
                    }
                }
            }

            filtered = matched.toArray(new PayChannelInfo[matched.size()]);
        }
        return filtered;
    }

    /**
     * Must run only after onCreate has filled payOrder, since the title is read from it.
     * PayListTask calls it once the list response arrives, so the layout is not set before then.
     * Every view is looked up by resource name through the host context.
     */
    final void initViews() {
        setContentView(ResUtil.getLayoutId(this.hostContext,
                "cmge_pay_activity"));

        // 返回键
        this.backButton = ((ImageView) findViewById(ResUtil.getId(
                this.hostContext, "cmge_pay_back")));
        this.backButton.setOnClickListener(this);

        // 界面标题
        this.titleView = ((TextView) findViewById(ResUtil.getId(this.hostContext, "cmge_pay_title")));

        // 内容区域
        this.contentScroll = ((ScrollView) findViewById(ResUtil.getId(
                this.hostContext, "cmge_pay_content")));
        this.contentScroll.requestFocus();

        this.webContent = ((LinearLayout) findViewById(ResUtil.getId(
                this.hostContext, "cmge_webview_content")));

        this.logoBar = ((LinearLayout) findViewById(ResUtil.getId(
                this.hostContext, "cmge_logo_bar")));

        // A logoBarFlag of 0 hides the logo bar; any other value shows it.
        if (SdkConfig.logoBarFlag == 0) {
            this.logoBar.setVisibility(View.GONE);
        } else {
            this.logoBar.setVisibility(View.VISIBLE);
        }

        this.titleView.setText(this.payOrder.getTitle());
    }

    final void showError(String error) {
        pushView(new PayErrorView(this.hostContext, error));
    }

    @Override
    public void onViewShown() {

    }

    @Override
    public void onPageChanged(int page) {

    }

    @Override
    public void onProgressChanged(int progress, int max) {

    }

    @Override
    public void onRequestFailed(int code, String message) {

    }

    @Override
    public void pushView(SdkView view) {
        // Locks on the activity so stack changes here, in goBack and in onBackPressed cannot
        // interleave; the pushed view becomes both current and visible.
        synchronized (this) {
            this.currentView = view;
            this.viewStack.push(view);
            updateContent(view);
        }
    }

    /**
     * 显示操作成功与否的界面
     */
    public void showResult(PayCallbackInfo info) {
        showResultDialog(info, false);
    }

    /**
     * Dismisses the loading dialog first, then shows one dialog for status 0 and another for -1;
     * any other status shows nothing. For 0, the localized success text is the format string and
     * its placeholder gets the entity id: an id of "A1" becomes ": " plus A1 inside a colored font
     * tag, while a null or blank id gives an empty string. For -1, the server's desc is the format
     * string instead, and retry is passed on to PayRetryListener only.
     */
    public void showResultDialog(final PayCallbackInfo info, final boolean retry) {
        LoadingDialogUtil.dismiss(loadingDialog);

        if (info.statusCode == 0) {// 成功
            String successTips = getResources().getString(ResUtil.getStringId(PayActivity.this, "cmge_pay_success"));
            String entityId = DeviceUtil.getEntityId(getBaseContext());
            String details = "";
            if (entityId != null) {
                if (entityId.trim().length() != 0) {
                    details = ": <font color=\"#ce8373\">" + entityId + "</font>";
                }
                details = String.format(successTips, details);
            } else {
                details = String.format(successTips, "");
            }
            resultDialog = new PayDialog(this, details, new PayConfirmListener(PayActivity.this, info));
            resultDialog.show();
        } else if (info.statusCode == -1) {// 失败
            String tips = info.desc;
            String entityId = DeviceUtil.getEntityId(getBaseContext());
            String details = "";
            if (entityId != null) {
                if (entityId.trim().length() != 0) {
                    details = ":<font color=\"#ce8373\">" + entityId + "</font>";
                }
                details = String.format(tips, details);
            } else {
                details = String.format(tips, "");
            }
            resultDialog = new PayDialog(this, details, new PayRetryListener(PayActivity.this, retry, info));
            resultDialog.show();
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void setBusy(boolean busy) {

    }

    @Override
    public void onViewHidden() {

    }

    @Override
    public void onSelectionChanged(int group, int item) {

    }

    @Override
    public void showTip(String tip) {

    }

    @Override
    public void goBack() {
        // With two or more views, pops the top one and shows the one below. With only the bottom
        // view left, it reports a failure carrying the order's fee point id and the localized
        // failure text, then finishes. For a stack of list view then channel view, back returns to
        // the list, and a second back ends the activity.
        synchronized (this) {
            if (this.viewStack.size() > 1) {
                View topView = this.viewStack.pop();
                topView.clearFocus();
                this.currentView = this.viewStack.peek();
                updateContent(this.currentView);
            } else {
                PayCallbackInfo info = new PayCallbackInfo();
                info.statusCode = -1;
                info.feePointId = this.payOrder.getFeePointId();
                info.desc = getResources().getString(ResUtil.getStringId(this.hostContext, "cmge_pay_fail"));
                if (payListener != null) {
                    payListener.onPayFinish(info);
                }
                finish();
            }
        }
    }

    @Override
    public void showToast(String text) {

    }

    @Override
    public void onViewClosed() {

    }

    public void setTitleText(String titleText) {
        this.titleView.setText(titleText);
    }

    public void resetTitle() {
        this.titleView.setText(this.payOrder.getTitle());
    }

    /**
     * Posts the change to the UI thread, so background code can call it; setTitleText itself must
     * run on the UI thread.
     */
    public void setTitleOnUi(final String title) {
        runOnUiThread(new TitleUpdateTask(this, title));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // When a MyCardInGameView is on top of a deeper stack, it is told to quit before goBack
        // pops it; a lone bottom view gets no quit call.
        synchronized (this) {
            if (this.viewStack.size() > 1) {
                this.currentView = this.viewStack.peek();
                if ((this.currentView instanceof MyCardInGameView)) {
                    ((MyCardInGameView) this.currentView).quit();
                    LogUtil.log("Quit from MyCardIngameCharge server side");
                }
            }
        }
        goBack();
    }

    @Override
    public void onClick(View view) {
        // The back icon goes through onBackPressed rather than goBack, so the MyCardInGameView
        // quit step also runs for it.
        if (view.getId() == ResUtil.getId(this.hostContext, "cmge_pay_back")) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, which here only runs later inside initViews.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.hostContext = this;
        Intent intent = getIntent();
        // The request gets only the three ids the list lookup uses, while the order keeps all nine
        // extras.
        this.payRequest = new PayRequest();
        this.payOrder = new PayOrder();

        this.payRequest.setServerId(intent.getStringExtra("serverId"));
        this.payRequest.setRoleId(intent.getStringExtra("roleId"));
        this.payRequest.setFeePointId(intent.getStringExtra("feePointID"));

        this.payOrder.setServerId(intent.getStringExtra("serverId"));
        this.payOrder.setRoleId(intent.getStringExtra("roleId"));
        this.payOrder.setFeePointId(intent.getStringExtra("feePointID"));
        this.payOrder.setTitle(intent.getStringExtra("title"));
        this.payOrder.setServerName(intent.getStringExtra("server"));
        this.payOrder.setRoleName(intent.getStringExtra("role"));
        this.payOrder.setGoodsDesc(intent.getStringExtra("goodsDes"));
        this.payOrder.setGoodsName(intent.getStringExtra("goodsName"));
        this.payOrder.setCallbackInfo(intent.getStringExtra("callBackInfo"));

        // The task fetches the channel list off the UI thread and builds the first view; the
        // loading dialog shown next is dismissed by the task or by showResultDialog.
        this.requestTask = new PayListTask(this);
        this.requestTask.start();
        this.loadingDialog = LoadingDialogUtil.show(this.hostContext, new CancelListener(PayActivity.this));
    }

    public void updateContent(View view) {
        // A ScrollView accepts only one direct child, so the old one must be removed before the
        // next is added.
        this.contentScroll.removeAllViews();
        this.contentScroll.addView(view);
    }
}
