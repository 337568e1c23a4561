/*
 * Holds the three values PayListFetcher.getPayList sends to ask the server for pay channels.
 * Fields never set stay null, and SdkApi.post then leaves them out of the form.
 */
package com.peldevik.overseas.sdk.payment.common.entity;

/**
 * The pay list request.
 */
public class PayRequest {
    private String serverId;
    private String roleId;
    private String feePointId;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getFeePointId() {
        return feePointId;
    }

    public void setFeePointId(String feePointId) {
        this.feePointId = feePointId;
    }
}
