/*
 * Process-wide holder of login session state: user id, channel uid, access tokens, registration
 * attribution id, current role data and a login-state flag. Fields are volatile or atomic, so a
 * value written on one thread is visible on others, but updates to different fields are not
 * grouped together. Tracking and channel authentication are forwarded to TPFEventAgent and
 * TPFLoginWrap. clearLoginInfo() returns the session to its not-logged-in defaults.
 */
package com.telvonix.sdk.net.login;

import com.telvonix.sdk.bean.GameInfo;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.module.TPFEventAgent;
import com.telvonix.sdk.module.TPFLoginWrap;
import com.telvonix.sdk.util.TPFDevice;
import com.telvonix.sdk.util.TPFLog;

import java.util.concurrent.atomic.AtomicInteger;

public class TPFLogin {
    public static final int NOT_LOGIN = 0;
    public static final int LOGIN_SUCCESS = 1;

    /**
     * Set from the current time in milliseconds by startLoginTrack(), before the begin event is
     * tracked; it stays null until that first call.
     */
    public static String sLogId;
    /**
     * volatile so the double-checked locking in getInstance() publishes a fully built object.
     */
    private static volatile TPFLogin instance;

    /** 登录状态 */
    private final AtomicInteger loginState = new AtomicInteger(NOT_LOGIN);

    /** 统一用户uid */
    private volatile String userId = null;

    /** 渠道的用户账号id */
    private volatile String channelUid = null;

    /** sdk访问令牌 */
    private volatile String token = null;

    /** sdk访问令牌(bearer token) */
    private volatile String bearerToken = null;

    /** 注册归因id */
    private volatile String registerAdId = null;

    /**
     * A single instance kept for the singleton's lifetime. setGameInfo and clearLoginInfo change
     * it in place, so a reference from getGameInfo sees those changes.
     */
    private final GameInfo gameInfo = new GameInfo();

    /**
     * Until setUserId is called, userId holds the device id rather than null.
     */
    private TPFLogin() {
        // 默认的用户id
        userId = TPFDevice.getUniqueDeviceId(true);
    }

    private void trackLogin(int errorCode, String eventName, int eventCode) {
        // Every track here passes true and the fixed trailing arguments "0" and ""; only the error
        // code, event name and event code vary.
        TPFEventAgent.loginTrack(errorCode, true, eventName, eventCode, "0", "");
    }

    public void startLoginTrack() {
        sLogId = Long.toString(System.currentTimeMillis());
        trackLogin(1000, "begin_login", TPFDefine.LOGIN_START);
    }

    public void channelAuth(String data) {
        TPFLog.d("TPFLogin", "channelAuth,data：" + data);
        // The channel_login event is tracked before the data string is parsed into TPFSdkInfo.
        trackLogin(1050, "channel_login", 1050);
        TPFSdkInfo sdkInfo = new TPFSdkInfo(data);
        // The string-based entry always passes -1 as the channel.
        channelAuth(sdkInfo, -1);
    }

    /**
     * 渠道登录校验
     */
    public void channelAuth(TPFSdkInfo sdkInfo, int channel) {
        // The wrapper takes the channel first and the info second, the reverse of this method's
        // parameters.
        TPFLoginWrap.getInstance().channelAuth(channel, sdkInfo);
    }

    /**
     * 清除数据
     */
    public void clearLoginInfo() {
        // Clearing puts the device id back as userId rather than null. registerAdId is not
        // touched, so it outlives this reset.
        userId = TPFDevice.getUniqueDeviceId(true);
        channelUid = null;
        token = null;
        bearerToken = null;
        gameInfo.cleanData();
        loginState.set(NOT_LOGIN);
    }

    /**
     * 获取bearer token
     *
     * @return bearer token
     */
    public String getBearerToken() {
        return bearerToken;
    }

    public String getChannelUid() {
        return channelUid;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    /**
     * 获取登录状态
     *
     * @return 登录状态
     */
    public int getLoginState() {
        return loginState.get();
    }

    public String getRegisterAdId() {
        return registerAdId;
    }

    /**
     * token
     *
     * @return token
     */
    public String getToken() {
        return token;
    }

    /**
     * 获取uid
     *
     * @return 统一用户id
     */
    public String getUserId() {
        return userId;
    }

    public boolean isLogin() {
        // Only the exact value LOGIN_SUCCESS counts. setLoginState accepts any int, and any other
        // value reads as not logged in.
        return loginState.get() == LOGIN_SUCCESS;
    }

    /**
     * 保存bearer token
     *
     * @param bearerToken bearer token
     */
    public void setBearerToken(String bearerToken) {
        this.bearerToken = bearerToken;
    }

    /**
     * 查询实名信息
     *
     * @param sdkInfo 请求参数
     */
    public void checkRealName(TPFSdkInfo sdkInfo) {
        TPFLoginWrap.getInstance().queryRealName(sdkInfo);
    }

    public static TPFLogin getInstance() {
        // The unlocked check skips the lock once the instance exists. The second check inside the
        // lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (TPFLogin.class) {
                if (instance == null) {
                    instance = new TPFLogin();
                }
            }
        }
        return instance;
    }

    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
    }

    public void setLoginState(int state) {
        loginState.set(state);
    }

    public void setRegisterAdId(String registerAdId) {
        this.registerAdId = registerAdId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 保存游戏信息
     *
     * @param info 游戏信息
     */
    public void setGameInfo(TPFSdkInfo info) {
        // Each field passes its current value as the fallback, so a key absent from info leaves
        // that field as it was. RegionId fills zoneId and ServerName fills zoneName.
        gameInfo.roleId = info.getString("RoleId", gameInfo.roleId);
        gameInfo.roleName = info.getString("RoleName", gameInfo.roleName);
        gameInfo.roleLevel = info.getString("RoleLevel", gameInfo.roleLevel);
        gameInfo.zoneId = info.getString("RegionId", gameInfo.zoneId);
        gameInfo.zoneName = info.getString("ServerName", gameInfo.zoneName);
    }
}
