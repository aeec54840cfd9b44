/*
 * Launch activity that shows optional splash images and then runs a fixed chain before opening the
 * game's main activity. The chain is: channel bitmaps from getChannelSplash, then the tpf_splash_N
 * drawables, then the private-protocol check, then the hot-update check, then startMainActivity.
 * Hand-offs after an animation or an asynchronous check go through listener objects that receive
 * this activity. When there is nothing to show, onCreate skips the animations and calls
 * checkPrivateProtocol directly.
 */
package com.telvonix.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.telvonix.sdk.R;
import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.module.TPFHotUpdate;
import com.telvonix.sdk.module.TPFPrivateProtocol;
import com.telvonix.sdk.util.ResourceUtils;
import com.telvonix.sdk.util.SPUtils;
import com.telvonix.sdk.util.TPFLog;

import java.util.List;

public class TPFSplashActivity extends Activity
{
    /**
     * These fields are package-private because SplashAnimationListener reads them and advances
     * imageIndex, the position in channelImages now shown.
     */
    ImageView splashImage;
    private int imageCount;
    List<Bitmap> channelImages;

    /**
     * Duration of one image's fade-in in milliseconds; setupSplash replaces it with
     * tpf_splash_interval, which also defaults to 1500.
     */
    private int interval = 1500;
    int imageIndex = 0;

    @Override
    public void finish()
    {
        super.finish();
        // 设置过渡的动画效果，在 finish 方法后面添加
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // When this is not the task root and a launcher MAIN intent started it, the task already
        // exists, so the activity finishes instead of running the splash flow again.
        if (!isTaskRoot())
        {
            Intent mainIntent = getIntent();
            if (mainIntent != null)
            {
                final String action = mainIntent.getAction();
                if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action))
                {
                    finish();
                    return;
                }
            }
        }

        imageCount = TPFSdk.getInstance().getTpfConfig().getInt("tpf_splash_img_count", 0);

        // The UI setup is skipped only when there are neither channel bitmaps nor drawable splash
        // images; otherwise an immersive full-screen layout is built and setupSplash plays them.
        channelImages = getChannelSplash();
        if (channelImages == null && imageCount == 0)
        {
            TPFLog.d("TPF.Splash", "[not config splash image,start game]");
            checkPrivateProtocol();
        }
        else
        {
            Window window = getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                    View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                    View.SYSTEM_UI_FLAG_IMMERSIVE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(option);

            // On Android 9 and later, lets the window extend into the display cutout on the short
            // edges so the splash can cover it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);
            }

            setContentView(R.layout.tpf_sdk_splash);
            splashImage = findViewById(R.id.tpf_splash_img);

            setupSplash();
        }
    }

    /**
     * When hot update is supported, the launch URI is saved before the update query starts;
     * otherwise the main activity starts at once.
     */
    final void checkHotUpdate()
    {
        if (TPFHotUpdate.getInstance().isSupportMethod(""))
        {
            storeUriData();
            TPFHotUpdate.getInstance().queryHotUpdate(TPFSplashActivity.this, new SplashHotUpdateCallback(this));
        }
        else
        {
            startMainActivity();
        }
    }

    /**
     * When the private-protocol module is supported, a SplashProtocolListener is set as the SDK
     * listener before the protocol is shown; otherwise the flow moves on to checkHotUpdate.
     */
    final void checkPrivateProtocol()
    {
        if (TPFPrivateProtocol.getInstance().isSupportMethod(""))
        {
            TPFSdk.getInstance().setSdkListener(new SplashProtocolListener(this));
            TPFPrivateProtocol.getInstance().autoShowPrivateProtocol(TPFSplashActivity.this);
        }
        else
        {
            checkHotUpdate();
        }
    }

    /**
     * Looks up drawables named tpf_splash_0 up to tpf_splash_{imageCount-1}; for example, a count
     * of 3 gives tpf_splash_0, tpf_splash_1 and tpf_splash_2. If a lookup throws, the loop stops
     * and the remaining ids stay 0.
     */
    private int[] loadDrawableIds()
    {
        int[] drawableIds = new int[imageCount];
        try
        {
            for (int i = 0; i < drawableIds.length; ++i)
            {
                drawableIds[i] = ResourceUtils.getDrawableIdByName("tpf_splash_" + i);
                TPFLog.d("TPF.Splash", "drawable id: " + drawableIds[i]);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return drawableIds;
    }

    /**
     * Writes a non-empty launch data URI under tpf_uri_data in SPUtils; nothing is written when
     * there is no intent or no URI.
     */
    private void storeUriData()
    {
        Intent splashIntent = getIntent();
        if (splashIntent != null)
        {
            Uri uri = splashIntent.getData();
            if (uri != null && !TextUtils.isEmpty(uri.toString()))
            {
                TPFLog.d("TPF.Splash", "store uri data: " + uri);
                SPUtils.getInstance().put("tpf_uri_data", uri.toString());
            }
        }
    }

    /**
     * With no drawable splash images, this goes straight to the protocol check. Otherwise each
     * drawable gets one fade-in, because the repeat count is the length minus one: 3 images at the
     * default 1500 ms take 4500 ms. The ids are handed to SplashDrawableListener.
     */
    final void startSplashAnimation()
    {
        if (imageCount == 0)
        {
            checkPrivateProtocol();
        }
        else
        {
            final int[] drawableIds = loadDrawableIds();

            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setRepeatMode(AlphaAnimation.RESTART);
            alphaAnimation.setRepeatCount(drawableIds.length - 1);
            alphaAnimation.setDuration(interval);//动画的执行时间

            splashImage.setAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new SplashDrawableListener(this, drawableIds));
        }
    }

    /**
     * Starts the class named by tpf_main_activity, forwards the splash intent's data URI, then
     * finishes the splash. Any failure, such as an unknown class name, is only printed, and the
     * splash stays open.
     */
    final void startMainActivity()
    {
        try
        {
            String className = TPFSdk.getInstance().getTpfConfig().getString("tpf_main_activity");
            Class<?> mainActivityClass = Class.forName(className);

            Intent splashIntent = getIntent();
            Intent mainIntent = new Intent(TPFSplashActivity.this, mainActivityClass);
            if (splashIntent != null)
            {
                mainIntent.setData(splashIntent.getData());
            }
            startActivity(mainIntent);
            finish();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Channel bitmaps play first; the drawable splash follows them through
     * SplashAnimationListener.onAnimationEnd.
     */
    private void setupSplash()
    {
        interval = TPFSdk.getInstance().getTpfConfig().getInt("tpf_splash_interval", 1500);
        if(channelImages != null){
            startChannelAnimation();
        }else {
            startSplashAnimation();
        }
    }

    /**
     * The repeat count is the bitmap count minus one, giving one fade-in per bitmap;
     * SplashAnimationListener swaps the image on start and on each repeat.
     */
    private void startChannelAnimation()
    {
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setRepeatMode(AlphaAnimation.RESTART);
        alphaAnimation.setRepeatCount(channelImages.size() - 1);
        alphaAnimation.setDuration(interval);
        splashImage.setAnimation(alphaAnimation);
        //动画的监听
        alphaAnimation.setAnimationListener(new SplashAnimationListener(this));
    }

    /**
     * 子类实现此方法让启动页的第一页展示为渠道自己的启动页
     *
     * @return List<Bitmap>
     */
    protected List<Bitmap> getChannelSplash()
    {
        // Returning null makes onCreate and setupSplash skip the channel slideshow.
        return null;
    }
}
