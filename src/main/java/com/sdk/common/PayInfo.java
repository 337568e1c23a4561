package com.sdk.common;

/**
 * Plain holder reused by every Pay call; subclasses read it in PayImpl.
 */
public class PayInfo 
{
    /**
     * Price as a whole integer; its unit depends on currencyType.
     */
    public int price;
    public int currencyType;//货币单位，0-标准，1-人民币，2-美元，3-港币，4-台币，5-马币，6-星币，7-印尼盾，8-泰币
    public int commodityId;//游戏内商品id
	public String sdkCommodityId;//渠道自定义商品id，与sdk产生映射关系
    public String commodityName;//商品名称
    public int count;//商品数量
    /**
     * Soul count for the purchase; the short Pay overload sets it to 0.
     */
    public int soulCount;//商品数量
    public String customStr;//自定义参数
    public String callbackUrl;//支付回调url
	public String platformId;//账号密码方式的账号id
}
