package com.telvonix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.telvonix.sdk.facade.IAd;
import com.telvonix.sdk.unity.TPFUnitySdk;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Modules answer from their plug-in when tpf_facade.config names one, else with their fallbacks. */
public class ModuleRoutingTest extends SdkTestBase {

    /** An ad plug-in that supports only showAd and getAdPosId. */
    public static class RecordingAd implements IAd {
        static final List<String> CALLS = new ArrayList<>();

        public RecordingAd(Activity activity) {
        }

        @Override
        public boolean isSupportMethod(String methodName) {
            return "showAd".equals(methodName) || "getAdPosId".equals(methodName);
        }

        @Override public void loadAd(int adType, ViewGroup container, String extra) { CALLS.add("loadAd"); }
        @Override public void loadAd(int adType, String extra) { CALLS.add("loadAd"); }
        @Override public void showAd(int adType, String extra) { CALLS.add("showAd " + adType + " " + extra); }
        @Override public void customizeAdRule(String json) { CALLS.add("customizeAdRule"); }
        @Override public void onClickNativeAd(String json) { CALLS.add("onClickNativeAd"); }
        @Override public String getAdPosId(int adId) { return "pos" + adId; }
        @Override public void clickAd(String json) { CALLS.add("clickAd"); }
        @Override public void closeAd(int adId, String json) { CALLS.add("closeAd"); }
    }

    @Test
    public void configuredPlugInGetsOnlyTheMethodsItSupports() throws Exception {
        registerFacade(8, RecordingAd.class);
        RecordingAd.CALLS.clear();
        startMain();
        agree();
        TPFUnitySdk sdk = TPFUnitySdk.getInstance();

        sdk.showAd(3, "{\"AdId\":\"a1\"}");
        sdk.loadAd(3, "{}");
        sdk.closeAd(3, "{}");
        assertEquals(List.of("showAd 3 {\"AdId\":\"a1\"}"), RecordingAd.CALLS);
        assertEquals("pos5", sdk.getAdPosId(5));
    }

    @Test
    public void modulesWithoutPlugInAnswerTheirFallbacks() {
        startMain();
        agree();
        TPFUnitySdk sdk = TPFUnitySdk.getInstance();
        assertEquals("", sdk.getAdPosId(5));
        assertEquals("", sdk.getPushState());
        assertFalse(sdk.isEmulator());
        assertFalse(TPFSdkInnerApi.isRunningCloud());
        assertFalse(TPFSdkInnerApi.isCarMode());
        assertEquals("", sdk.getCloudGameLaunchInfo());
        assertEquals(0L, sdk.getDownloadedFileSize("{}"));
        assertTrue(TPFSdkInnerApi.getOAID());
    }
}
