package com.telvonix.sdk.facade;

/**
 * 兑换码（激活码、礼品卡）
 */
public interface IExchangeCode extends IFacade {

    /**
     * 使用礼品卡
     * @param card 礼品卡数据
     */
    void useGiftCard(String card);

    /**
     * 使用激活码
     * @param code 激活码数据
     */
    void useActivateCode(String code);

    /**
     * 查询激活码状态
     */
    void checkActivateCodeStatus();

}
