/* Stand-in for the ThinkingData client's configuration (see TDAnalytics). */
package cn.thinkingdata.analytics;

import android.content.Context;

public class TDConfig {

    final String appId;
    final String serverUrl;

    private TDConfig(String appId, String serverUrl) {
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    /**
     * Unlike the ThinkingData SDK, which reuses one config per context and app ID, this stub
     * ignores context and builds a new config on every call.
     */
    public static TDConfig getInstance(Context context, String appId, String serverUrl) {
        return new TDConfig(appId, serverUrl);
    }
}
