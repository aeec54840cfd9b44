/*
 * Exercises the check tool the SDK opens when it runs as an original APK. Calling login starts
 * AutoCheckActivity instead of a real login. The tool shows that API's title, callbacks and
 * requirement text from auto_check_default.json. Its send button delivers the chosen simulated
 * callback to Unity and to Java listeners and updates the login state.
 */
package com.telvonix.sdk.autocheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvonix.sdk.R;
import com.telvonix.sdk.SdkTestBase;
import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.util.TPFUtil;
import com.telvonix.sdk.unity.TPFUnitySdk;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/** Original-APK mode: the called API opens the check tool, which sends the simulated callback. */
public class AutoCheckTest extends SdkTestBase {

    @Test
    public void calledApiOpensTheToolAndItsSendButtonDeliversTheCallback() throws Exception {
        // The tool reads its data from external storage, so the default JSON is copied there
        // first; REPLACE_EXISTING keeps reruns from failing on an existing file.
        Files.copy(new File("src/main/autocheck/auto_check_default.json").toPath(),
                new File(Environment.getExternalStorageDirectory(), "auto_check_default.json").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // The flag is set by reflection before the attach step is rerun, so the SDK starts in this
        // mode.
        setStatic(TPFUtil.class, "originalApk", true);
        TPFUnitySdk.getInstance().onAttachBaseContext(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication());
        startMain();
        List<String[]> javaCallbacks = new ArrayList<>();
        TPFUnitySdk.getInstance().addCallback((event, result) -> javaCallbacks.add(new String[]{event, result}));

        TPFUnitySdk.getInstance().login();
        // Robolectric only records started intents, so the intent that login started is used to
        // build the real tool activity.
        Intent started = shadowOf(TPFSdk.getInstance().getContext()).getNextStartedActivity();
        AutoCheckActivity tool = Robolectric.buildActivity(AutoCheckActivity.class, started).setup().get();
        assertEquals("登录", ((TextView) tool.findViewById(R.id.tv_title)).getText().toString());
        KvListView callbacks = tool.findViewById(R.id.lv_callbacks);
        // The default file defines two callbacks for login.
        assertEquals(2, callbacks.getAdapter().getCount());

        tool.findViewById(R.id.tv_requirement).performClick();
        assertTrue(shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog())
                .getMessage().toString().contains("游戏启动后调用登录"));

        ((Spinner) tool.findViewById(R.id.sp_callback_type)).setSelection(0);
        tool.findViewById(R.id.btn_sendCallback).performClick();
        JSONObject login = awaitMessage("OnLoginResult");
        assertEquals(4, login.getInt("ErrorCode"));
        assertEquals("user-1", login.getJSONObject("Extra").getString("UserId"));
        assertEquals("OnLoginResult", javaCallbacks.get(0)[0]);
        // Sending the callback also updates TPFLogin's state, not just the message to Unity.
        assertTrue(TPFLogin.getInstance().isLogin());
        assertEquals("token-1", TPFLogin.getInstance().getToken());

        tool.findViewById(R.id.tv_close).performClick();
        assertTrue(tool.isFinishing());
    }
}
