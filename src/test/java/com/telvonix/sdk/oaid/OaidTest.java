/*
 * Checks that TPFSdkInnerApi.getOAID answers the game on CommonEventKey_GET_OAID. With Play
 * services installed it sends ErrorCode 0 and a non-empty id, and without them it sends an empty
 * id.
 */
package com.telvonix.sdk.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.telvonix.sdk.SdkTestBase;
import com.telvonix.sdk.TPFSdkInnerApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** getOAID → TPFOaid → GAID: the advertising id reaches the game under CommonEventKey_GET_OAID. */
public class OaidTest extends SdkTestBase {

    /**
     * Clears GAIDSDK's static instance so that no test reuses what an earlier one looked up.
     */
    @After
    public void forgetTheLookup() throws Exception {
        setStatic(GAIDSDK.class, "instance", null);
    }

    @Test
    public void advertisingIdReachesTheGame() throws Exception {
        // A package named com.google.android.gms is all the advertising-id client checks for
        // before it gives an id.
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        startMain();
        TPFSdkInnerApi.getOAID();
        JSONObject result = awaitCommon("CommonEventKey_GET_OAID");
        assertEquals("0", result.getString("ErrorCode"));
        assertNotEquals("", result.getString("oaid"));
    }

    @Test
    public void withoutPlayServicesTheGameGetsAnEmptyId() throws Exception {
        startMain();
        TPFSdkInnerApi.getOAID();
        assertEquals("", awaitCommon("CommonEventKey_GET_OAID").getString("oaid"));
    }
}
