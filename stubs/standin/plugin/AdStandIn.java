/* Stand-in for the ad plug-in (facade type 8); see PlugInStandIn. It shows no ad and reports no result. */
package standin.plugin;

import android.app.Activity;
import android.view.ViewGroup;

import com.telvonix.sdk.facade.IAd;

public class AdStandIn extends PlugInStandIn implements IAd {
    public AdStandIn(Activity activity) {
    }

    @Override public void loadAd(int adType, ViewGroup container, String extra) { record("loadAd", adType, container, extra); }
    @Override public void loadAd(int adType, String extra) { record("loadAd", adType, extra); }
    @Override public void showAd(int adType, String extra) { record("showAd", adType, extra); }
    @Override public void customizeAdRule(String json) { record("customizeAdRule", json); }
    @Override public void onClickNativeAd(String json) { record("onClickNativeAd", json); }
    @Override public String getAdPosId(int adId) { record("getAdPosId", adId); return ""; }
    @Override public void clickAd(String json) { record("clickAd", json); }
    @Override public void closeAd(int adId, String json) { record("closeAd", adId, json); }
}
