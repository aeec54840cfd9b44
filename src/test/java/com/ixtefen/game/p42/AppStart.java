/*
 * Drives the app through Robolectric in one loop. Each pass idles the main looper, waits for HTTP
 * calls to finish, and then handles a started activity, a permission request or a new dialog. The
 * run stops when none is pending. Each screen is listed as text and drawn to a PNG of a fixed
 * 640×360 size that matches the configured qualifiers. The screen counter is the only state
 * carried between steps.
 */
package com.ixtefen.game.p42;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.activity.TPFSplashActivity;
import com.telvonix.sdk.unity.TPFUnitySdk;
import com.telvonix.sdk.util.OkHttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import standin.BackendStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/**
 * The README's start command: starts the backend stand-in, then the app as Android would
 * (GameApplication, then the launcher),
 * follows it screen by screen, prints what each screen shows and saves it as target/screens/N-name.png.
 * On the way it answers as a player would: allows a permission request and agrees to the consent dialog.
 * Its name keeps it out of the test run; run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class AppStart {

    /**
     * Numbers screens in the order they are shown, so the files sort by visit. The first one is
     * saved as 1-TPFSplashActivity.png.
     */
    private int screen;

    @Test
    public void start() throws Exception {
        // The SDK's backend is a stand-in on the host that tpf_sdk.config names.
        BackendStandIn backend = BackendStandIn.start(TPFSdk.getInstance().getDataHost(), TPFSdk.getInstance().getAppKey());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup runs create, start, postCreate, resume and visible, as a launch would.
        Activity current = Robolectric.buildActivity(TPFSplashActivity.class, launch).setup().get();
        show(current);
        // Holds the last dialog already handled, so a dialog that stays on screen is not tapped
        // twice.
        Dialog shown = null;
        while (true) {
            // Two seconds of looper time lets delayed posts fire before the next step is looked
            // for.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            awaitBackend();
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // handled once.
            Intent next = shadowOf(current).getNextStartedActivity();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dialog is handled only when no activity start is pending and it is new and still
            // showing. A pending start always takes priority.
            if (next == null && dialog != null && dialog != shown && dialog.isShowing()) {
                shown = dialog;
                show(dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
                View agree = dialog.findViewById(com.telvonix.sdk.protocol.R.id.btn_all_agree);
                // A dialog without the agree button ends the run, since the loop cannot answer it.
                if (agree == null) {
                    break;
                }
                System.out.println("   tap: " + ((TextView) agree).getText());
                agree.performClick();
                continue;
            }
            if (next == null) {
                break;
            }
            // A runtime permission prompt arrives as a started activity with this action. It is
            // answered by granting every requested name and returning a result.
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                String[] names = next.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                System.out.println("== permission request " + Arrays.toString(names) + ": allow");
                shadowOf(current.getApplication()).grantPermissions(names);
                // new int[n] is all zeros, and PERMISSION_GRANTED is 0, so every named permission
                // reads as granted.
                shadowOf(current).receiveResult(next, Activity.RESULT_OK, new Intent()
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]));
                continue;
            }
            // Any other started intent must name an Activity class on the test classpath. An
            // implicit intent has no component, and getComponent would return null here.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The previous activity is not paused or destroyed. The newest one becomes current,
            // and later starts are read from it.
            current = Robolectric.buildActivity(type, next).setup().get();
            // Runs work the new activity posted during setup before it is drawn.
            shadowOf(Looper.getMainLooper()).idle();
            show(current);
        }
        // The game has loaded: it takes its splash away, as a Unity game does.
        TPFUnitySdk.getInstance().splashFinished();
        // Lets the splash removal take effect before the last screenshot.
        shadowOf(Looper.getMainLooper()).idle();
        show(current);
        // Prints every request the backend recorded.
        for (String request : backend.requests) {
            System.out.println("backend got: " + request);
        }
        backend.stop();
    }

    /** Waits (in real time) until no request to the backend is under way. */
    private static void awaitBackend() throws InterruptedException {
        // OkHttp's calls run on its own threads, which the paused main looper does not drive. The
        // final idle delivers whatever those calls posted back to the main thread.
        while (OkHttpUtil.getOkHttpClient().dispatcher().runningCallsCount() > 0) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void show(Activity activity) throws Exception {
        show(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
    }

    private void show(String screenName, View root) throws Exception {
        // The counter is pre-incremented, so the third screen of TipsActivity is named
        // "3-TipsActivity".
        String name = (++screen) + "-" + screenName;
        System.out.println("== screen " + name);
        describe(root, "  ");
        // At mdpi, 640×360 px equals the 640dp×360dp qualifier, so the bitmap holds the whole
        // window.
        root.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 640, 360);
        Bitmap bitmap = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens on the first save. The return value is ignored because it is
        // false when the folder already exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file.getPath());
    }

    private static void describe(View view, String indent) {
        // Skips invisible and gone views together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text views print only when they have text. Image views print the resource entry name, or
        // "bitmap" when the drawable was not built from a resource (id 0).
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            int resId = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            System.out.println(indent + "image: " + (resId > 0 ? view.getResources().getResourceEntryName(resId) : "bitmap"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children keep the parent's indent, so the listing is flat rather than nested.
                describe(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
