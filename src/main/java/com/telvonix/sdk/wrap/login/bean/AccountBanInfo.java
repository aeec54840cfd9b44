/*
 * Holds one account ban: a type matched against the TipsUtils TYPE_ACCOUNT_BANNED_* codes, a
 * reason text, and an end time in epoch milliseconds that Utils.time2String formats for display.
 */
package com.telvonix.sdk.wrap.login.bean;

import java.io.Serializable;

public class AccountBanInfo implements Serializable {
    //封禁类型
    private int mBanType;
    //封禁原因
    private String mBanReason;
    //封禁结束时间
    private long mBanEndTime;

    public int getBanType() {
        return mBanType;
    }

    public void setBanType(int banType) {
        mBanType = banType;
    }

    public String getBanReason() {
        return mBanReason;
    }

    public void setBanReason(String banReason) {
        mBanReason = banReason;
    }

    public long getBanEndTime() {
        return mBanEndTime;
    }

    public void setBanEndTime(long banEndTime) {
        mBanEndTime = banEndTime;
    }
}
