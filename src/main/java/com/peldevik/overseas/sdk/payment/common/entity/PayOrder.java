/*
 * Holds the order the game asked for. Setters fill it, three getters read parts of it, and
 * toParams turns it into the form fields SdkApi.order posts. title is not among those fields; it
 * is read only through getTitle.
 */
package com.peldevik.overseas.sdk.payment.common.entity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The order the game asked for.
 */
public class PayOrder {
    private String serverId;
    private String roleId;
    private String feePointId;
    private String title;
    private String serverName;
    private String roleName;
    private String goodsDesc;
    private String goodsName;
    /**
     * Sent under the key "callBackInfo", with a capital B, not the field's name.
     */
    private String callbackInfo;

    public String getTitle() {
        return title;
    }

    public String getFeePointId() {
        return feePointId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setFeePointId(String feePointId) {
        this.feePointId = feePointId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setCallbackInfo(String callbackInfo) {
        this.callbackInfo = callbackInfo;
    }

    /**
     * The order's fields as the SDK server's order call takes them.
     */
    public Map<String, String> toParams() {
        // A fresh map on each call, so adding to it, as OrderTask does with userId, leaves the
        // order unchanged. Fields never set stay null and post leaves them out of the form.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("serverId", serverId);
        params.put("serverName", serverName);
        params.put("roleId", roleId);
        params.put("roleName", roleName);
        params.put("feePointId", feePointId);
        params.put("goodsName", goodsName);
        params.put("goodsDesc", goodsDesc);
        params.put("callBackInfo", callbackInfo);
        return params;
    }
}
