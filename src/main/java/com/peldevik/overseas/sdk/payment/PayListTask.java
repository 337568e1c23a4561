/*
 * Fetches the payment channel list in the background for a PayActivity and turns the answer into
 * the activity's first screen. runInBackground asks PayListFetcher for the raw response text, and
 * onResult hands it to handleResponse. That method parses the text, filters channels through the
 * activity's whitelist and picks a view. Every path that shows no channel view ends in the
 * activity's error view.
 */
package com.peldevik.overseas.sdk.payment;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.peldevik.overseas.sdk.common.base.BaseResponse;
import com.peldevik.overseas.sdk.common.util.JsonUtil;
import com.peldevik.overseas.sdk.common.util.LogUtil;
import com.peldevik.overseas.sdk.common.util.RequestTask;
import com.peldevik.overseas.sdk.common.util.StringUtil;
import com.peldevik.overseas.sdk.common.views.LoadingDialogUtil;
import com.peldevik.overseas.sdk.login.api.PayListFetcher;
import com.peldevik.overseas.sdk.payment.common.entity.PayChannelInfo;
import com.peldevik.overseas.sdk.payment.common.entity.PayListResponse;
import com.peldevik.overseas.sdk.payment.common.views.PayChannelView;
import com.peldevik.overseas.sdk.payment.common.views.PayListView;
import com.peldevik.overseas.sdk.utils.ResUtil;

class PayListTask extends RequestTask {

    final PayActivity payActivity;

    PayListTask(PayActivity activity) {
        payActivity = activity;
    }

    @Override
    public Activity getActivity() {
        return payActivity;
    }

    @Override
    protected void onResult(Object result) {
        // The cast holds because runInBackground only ever returns the String from fetchPayList.
        handleResponse((String) result);
    }

    protected void handleResponse(String resultText) {
        if (resultText != null) {
            LogUtil.log(resultText);
        }
        // Dismissed before any branch, so the spinner goes away whether the response succeeds or
        // fails.
        LoadingDialogUtil.dismiss(payActivity.loadingDialog);

        // Default message, replaced only by a non-empty server message that comes with a nonzero
        // code.
        String error = payActivity.hostContext.getResources()
                .getString(ResUtil.getStringId(payActivity.hostContext, "cmge_pay_paylist_fail"));
        BaseResponse response;
        if (!StringUtil.isEmpty(resultText)) {
            response = JsonUtil.parseObject(BaseResponse.class, resultText);
            // Code 0 is the only value that leads to channel parsing; the same text is then parsed
            // again for its data part.
            if ((response != null) && (0 == response.code)) {
                PayListResponse payList = JsonUtil.parseData(
                        PayListResponse.class, resultText);
                if ((payList != null) && (!StringUtil.isEmpty(payList.getChannelList()))) {
                    PayChannelInfo[] channelInfos = JsonUtil.parseArray(
                            PayChannelInfo.class, payList.getChannelList());
                    // May also set the activity's payChannels as a side effect, so it must run
                    // before PayListView is built.
                    channelInfos = payActivity.filterChannels(channelInfos);
                    if ((channelInfos != null) && (channelInfos.length != 0)) {
                        payActivity.initViews();

                        // List页面
                        if (payList.isListMode()) {
                            payActivity.pushView(new PayListView(payActivity.hostContext, payActivity,
                                    payList, channelInfos, payActivity.payOrder, payActivity.payChannels));
                            return;
                        } else {
                            // Without list mode, only the first channel with pay type 109 is
                            // shown, placed full size in the web content area while the scroll
                            // area is hidden. If no channel has that type, control drops through
                            // to the error view below.
                            for (PayChannelInfo itemInfo : channelInfos) {
                                if (109 == itemInfo.getPayType()) {
                                    PayChannelView channelView = new PayChannelView(payActivity,
                                            payActivity.payOrder, 1, itemInfo);
                                    if (payActivity.webContent != null) {
                                        payActivity.webContent.addView(channelView, new RelativeLayout.LayoutParams(
                                                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                                        payActivity.contentScroll.setVisibility(View.GONE);
                                        payActivity.webContent.setVisibility(View.VISIBLE);
                                    }
                                    return;
                                }
                            }
                        }

                    }
                }
            }
            if ((response != null) && (response.code != 0) && (response.message != null)
                    && (response.message.length() != 0)) {
                error = response.message;
            }

        }

        // initViews runs before showError because the error view goes into the scroll area that
        // initViews looks up.
        payActivity.initViews();
        payActivity.showError(error);
    }

    @Override
    protected Object runInBackground() {
        return fetchPayList();
    }

    @Override
    protected void onTaskCancelled() {

    }

    protected String fetchPayList() {
        LogUtil.log("------开始获取支付列表--------");
        return PayListFetcher.getInstance(payActivity.hostContext).getPayList(payActivity.payRequest);
    }

}
