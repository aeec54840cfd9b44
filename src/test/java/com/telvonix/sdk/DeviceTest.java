/*
 * Covers the device helpers the game reaches through the SDK, each driven on a Robolectric
 * activity and read back from the return value or the Unity message log. Later callbacks are
 * awaited with awaitMessage, and the common ones are told apart by CommonEventKey. These include
 * the input dialog, keyboard insets, permission results and connectivity broadcasts. Queries that
 * touch the device answer defaults until agree is called. switchEnv changes static hosts on
 * TPFUrl.Host, so the last test puts the original environment back.
 */
package com.telvonix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Insets;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.provider.Settings;
import android.view.WindowInsets;
import android.widget.EditText;

import com.ixtefen.game.p42.MainActivity;
import com.telvonix.sdk.constant.TPFUrl;
import com.telvonix.sdk.unity.TPFUnitySdk;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;

/** Device helpers the game calls: soft input, keyboard height, notch, settings, network, environment. */
public class DeviceTest extends SdkTestBase {

    @Test
    public void softInputAndKeyboardHeightReachTheGame() throws Exception {
        MainActivity main = startMain();
        TPFSdkInnerApi.showInput("{\"content\":\"hi\",\"maxLength\":10,\"btnText\":\"OK\",\"extra\":\"e1\"}");
        idle();
        // The dialog is a framework DialogFragment, found by its tag on main's fragment manager
        // once idle has let the show commit.
        DialogFragment dialog = (DialogFragment) main.getFragmentManager().findFragmentByTag("InputDialogFragment");
        EditText input = dialog.getDialog().findViewById(R.id.edit_text);
        assertEquals("hi", input.getText().toString());
        input.setText("hello");
        dialog.getDialog().findViewById(R.id.finish_btn).performClick();
        idle();
        JSONObject soft = awaitMessage("OnCommonResult");
        assertEquals("CommonEventKey_Soft_Input", soft.getString("CommonEventKey"));
        assertEquals("hello", soft.getString("input"));
        // The typed text replaces the initial content, and pressing the finish button reports
        // complete as "1".
        assertEquals("1", soft.getString("complete"));

        // The listener is installed by a posted task, so idle runs before any insets are
        // dispatched.
        TPFUnitySdk.getInstance().registerKeyboardHeightChangedListener();
        idle();
        // An IME inset with a bottom of 600 is reported as KeyboardHeight 600.
        main.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, 600)).build());
        JSONObject keyboard = awaitMessage("OnCommonResult");
        assertEquals("CommonEventKey_Keyboard_Height", keyboard.getString("CommonEventKey"));
        assertEquals(600, keyboard.getJSONObject("Extra").getInt("KeyboardHeight"));
    }

    @Test
    public void gameGetsTheManifestVersion() {
        startMain();
        assertEquals("1.0", TPFUnitySdk.getInstance().getAppVersion());
    }

    @Test
    public void permissionAnswerReachesTheGameOnce() throws Exception {
        MainActivity main = startMain();
        agree();
        TPFUnitySdk.getInstance().applyPermissions(Manifest.permission.CAMERA + "," + Manifest.permission.RECORD_AUDIO);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The result below is routed back through main with the same request code the SDK asked
        // with, which is how it gets matched.
        assertEquals(80000, request.requestCode);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        JSONObject result = awaitMessage("OnPermissionsResult");
        assertTrue(result.getBoolean(Manifest.permission.CAMERA));
        assertFalse(result.getBoolean(Manifest.permission.RECORD_AUDIO));
        // Exactly one OnPermissionsResult in the log shows the answer is delivered once.
        assertEquals(1, UnityPlayer.MESSAGES.stream().filter(m -> m[1].equals("OnPermissionsResult")).count());
    }

    @Test
    public void deviceQueriesFollowConsentAndReportChanges() throws Exception {
        MainActivity main = startMain();
        TPFUnitySdk sdk = TPFUnitySdk.getInstance();
        // Robolectric reports no display cutout, so notchState is false and the height is 0.
        JSONObject notch = new JSONObject(sdk.getNotchInfo());
        assertFalse(notch.getBoolean("notchState"));
        assertEquals(0, notch.getInt("notchHeight"));

        // Even with CAMERA granted, hasPermission answers false and the free size 0 until consent.
        shadowOf(main).grantPermissions(Manifest.permission.CAMERA);
        assertFalse(sdk.hasPermission("cameraPermission"));
        assertEquals(0L, TPFSdkInnerApi.getInternalAvailableSize());
        agree();
        assertTrue(sdk.hasPermission("cameraPermission"));
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 20, 10);
        // Stats registered as 100 total, 20 free and 10 available blocks give 10 × BLOCK_SIZE, so
        // the available count is the one read.
        assertEquals(10L * ShadowStatFs.BLOCK_SIZE, TPFSdkInnerApi.getInternalAvailableSize());

        sdk.openSettings();
        Intent settings = shadowOf(main).getNextStartedActivity();
        // openSettings starts the app-details settings screen from main.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        sdk.setAppScreenBrightness(0.25f);
        idle();
        assertEquals(0.25f, main.getWindow().getAttributes().screenBrightness, 0.001f);

        // "en" is Robolectric's default system language. The game language is kept separately and
        // is read back as set.
        assertEquals("en", sdk.getSystemLanguage());
        sdk.setGameLanguage("ja");
        assertEquals("ja", sdk.getGameLanguage());

        sdk.registerNetworkState();
        // A connectivity broadcast makes the registered receiver send the current network type.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        JSONObject network = awaitMessage("OnCommonResult");
        assertEquals("CommonEventKey_Network_State", network.getString("CommonEventKey"));
        assertEquals(sdk.getNetworkType(), network.getString("NetworkType"));
        sdk.unRegisterNetworkState();
    }

    @Test
    public void environmentSwitchChangesHostsForThisRun() throws Exception {
        startMain();
        TPFUnitySdk sdk = TPFUnitySdk.getInstance();
        JSONObject env = new JSONObject(sdk.getEnvironConfig());
        assertEquals(TPFSdk.getInstance().getProxyHost(), env.getString("tpf_proxy_host"));

        // Switching sets the proxy host and region index on TPFUrl.Host and brings TPF_DATA in
        // line with getDataHost.
        sdk.switchEnv("{\"tpf_proxy_host\":\"http://127.0.0.1:1\",\"tpf_region_index\":3}");
        assertEquals("http://127.0.0.1:1", TPFUrl.Host.NEW_TPF_PROXY);
        assertEquals(3, TPFUrl.Host.REGION_INDEX);
        assertEquals(TPFSdk.getInstance().getDataHost(), TPFUrl.Host.TPF_DATA);
        // Feeding back the saved environment restores the proxy host, so later tests start from
        // the original.
        sdk.switchEnv(env.toString());
        assertEquals(TPFSdk.getInstance().getProxyHost(), TPFUrl.Host.NEW_TPF_PROXY);
    }
}
