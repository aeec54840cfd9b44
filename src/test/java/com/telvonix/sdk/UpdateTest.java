/*
 * Robolectric tests for installing an APK: a local file is opened through the SDK's FileProvider;
 * an update link is downloaded with DownloadManager and installed once the completion broadcast
 * arrives; and a failed channel update with no link gets an error code. Results are read from the
 * activities the main activity starts and from the common-event answers, whose ErrorCode field is
 * compared.
 */
package com.telvonix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.ixtefen.game.p42.MainActivity;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.module.TPFUpdate;
import com.telvonix.sdk.unity.TPFUnitySdk;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.nio.file.Files;

/** Job 8: installing a downloaded APK and the update link. */
public class UpdateTest extends SdkTestBase {

    /**
     * Content URI prefix: the app package followed by the provider suffix. Installer intents must
     * carry a URI under it, not a file path.
     */
    private static final String AUTHORITY = "content://com.ixtefen.game.p42.com.telvonix.sdk.update";

    @Test
    public void installApkLocalOpensTheInstallerThroughTheFileProvider() throws Exception {
        MainActivity main = startMain();
        File apk = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "p42.apk");
        String params = new JSONObject().put("apkFilePath", apk.getPath()).toString();

        // Nothing to install yet.
        TPFUnitySdk.getInstance().installApkLocal(params);
        // With no file at the path, no installer is started and nothing is thrown.
        assertNull(shadowOf(main).getNextStartedActivity());

        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{'P', 'K'});
        TPFUnitySdk.getInstance().installApkLocal(params);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // A file in the external-files downloads directory maps to the provider's download/ path.
        assertEquals(Uri.parse(AUTHORITY + "/download/p42.apk"), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The read grant lets the installer open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void apkLinkIsDownloadedThenInstalledWhenTheDownloadCompletes() throws Exception {
        // No channel update and no TapTap login plug-in (whose store would take the update).
        hideFacades(23);
        MainActivity main = startMain();
        agree();

        // A direct APK link; the immediate answer 10251 is what this path sends when it starts the
        // download itself.
        TPFUnitySdk.getInstance().jumpToUpdate("{\"url\":\"http://127.0.0.1:18642/p42-2.apk\"}");
        JSONObject result = awaitCommon("CommonEventKey_Jump_To_Update");
        assertEquals("10251", result.getString("ErrorCode"));

        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(downloads);
        assertEquals(1, shadow.getRequestCount());
        // The assert above shows there is exactly one request, and the test reads it under id 0.
        long id = 0; // the first download of the run
        DownloadManager.Request request = shadow.getRequest(id);
        // The download title is P42, and the destination file gets the same name (P42.apk), not
        // the link's p42-2.apk.
        assertEquals("P42", shadowOf(request).getTitle().toString());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The device's download manager finishes the file and says so.
        File apk = new File(shadowOf(request).getDestination().getPath());
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{'P', 'K'});
        // Marks the request successful, then sends the completion broadcast with its id as the
        // system would; idle lets the receiver run.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();

        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.parse(AUTHORITY + "/download/P42.apk"), install.getData());
    }

    @Test
    public void failedChannelUpdateWithoutLinkAnswers10252() throws Exception {
        startMain();
        agree();
        // As a channel plug-in reports its own update failing.
        TPFUpdate.getInstance().onChannelUpdateFail(new TPFSdkInfo());
        assertEquals("10252", awaitCommon("CommonEventKey_Jump_To_Update").getString("ErrorCode"));
    }
}
