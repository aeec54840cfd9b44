/*
 * Base for pay-server requests. It holds the pay parameters and an app id captured once at
 * construction. It provides the MD5 signing helper and builds the URL from the proxy host, the
 * forward route and the subclass's getPath.
 */
package com.telvonix.sdk.net;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.constant.TPFUrl;
import com.telvonix.sdk.util.EncryptUtils;

/**
 * Base of the pay-server requests. The default URL is the new-pay route, the pay server forwarded
 * by the proxy, joined with getPath.
 */
public abstract class BasePayRequest extends BaseRequest {

    /**
     * 支付参数
     */
    protected final TPFSdkInfo params;
    /**
     * Read once here, so the body and the signature of one request use the same value.
     */
    protected final String appId;

    public BasePayRequest(TPFSdkInfo params) {
        this.params = params;
        this.appId = TPFSdk.getInstance().getAppIDEx();
    }

    /**
     * Lower-case hex MD5 of the sign text followed by "key=" and the app key. The sign text
     * already ends with "&", e.g. md5("account=u1&item_id=p1&key=abc").
     */
    protected String sign(String content) {
        // Unlike appId, the app key is read again on every sign call. The lower-casing makes sure
        // the hex is lower case whatever case EncryptUtils returns.
        return EncryptUtils.encryptMD5ToString(content + "key=" + TPFSdk.getInstance().getAppKey()).toLowerCase();
    }

    @Override
    protected String url() {
        // Plain concatenation, so getPath supplies its own leading separator. For example,
        // "/order" gives NEW_TPF_PROXY + "/httpForward/pay/order".
        return TPFUrl.Host.NEW_TPF_PROXY + "/httpForward/pay" + getPath();
    }

    protected abstract String getPath();
}
