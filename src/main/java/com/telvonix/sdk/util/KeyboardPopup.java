/*
 * Measures keyboard height with an invisible, zero-width, full-height PopupWindow whose
 * ADJUST_RESIZE mode makes its window shrink when the input method appears. Each global layout
 * compares the visible bottom with the largest bottom seen and updates reportedHeight. It then
 * schedules one main-looper message 100 ms later that passes the latest value to the
 * HeightListener, so bursts of layouts collapse into one callback. The listener must be set right
 * after init(), because the posted show checks it, and release() stops callbacks and dismisses.
 */
package com.telvonix.sdk.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.telvonix.sdk.TPFSdk;

public class KeyboardPopup extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface HeightListener {

        void onHeightChanged(int height);
    }

    private final Activity activity;
    private final View contentView;
    private HeightListener listener;
    /**
     * Static, so the last keyboard height survives when a new popup is created, such as after an
     * orientation change.
     */
    private static int keyboardHeight;
    private int reportedHeight = 0;
    private final Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if (listener != null) {
                listener.onHeightChanged(reportedHeight);
            }
        }
    };

    /**
     * Largest visible bottom this popup has seen, taken as the bottom with no keyboard.
     */
    private int maxBottom;
    private final int navBarHeight;

    public KeyboardPopup(Activity activity) {
        super(activity);
        navBarHeight = getNavBarHeight();
        TPFLog.d("TPF.KeyboardPop", "navBar=" + navBarHeight);
        this.activity = activity;
        this.contentView = new View(activity);
        setContentView(contentView);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        // 宽度为0、透明背景,仅用于监听可见区域的变化
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(INPUT_METHOD_NEEDED);
    }

    public int getNavBarHeight() {
        Resources resources =TPFSdk.getInstance().getApplication().getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId != 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 在decorView上post显示PopupWindow
     */
    public KeyboardPopup init() {
        if (!isShowing()) {
            final View decorView = activity.getWindow().getDecorView();
            // Showing is deferred through the decor view's queue so it runs on the UI thread after
            // the decor view can host a popup.
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    // release() clears the listener; a popup released before this runs stays hidden.
                    if (listener != null) {
                        showAtLocation(decorView, Gravity.NO_GRAVITY, 0, 0);
                    }
                }
            });
        }
        return this;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        // 获取contentView的rect
        contentView.getWindowVisibleDisplayFrame(rect);
        // 取最大值作为原始bottom
        int bottom = rect.bottom;
        // 键盘弹出情况下,SOFT_INPUT_ADJUST_RESIZE会使bottom变小
        if (bottom > maxBottom) {
            maxBottom = bottom;
        }
        // 用maxBottom减去当前bottom,为被遮挡区域的高度
        int visibleHeight = maxBottom - rect.bottom;
        int height = 0;
        // Example: with navBarHeight 126, maxBottom 2400 and bottom 1374, visibleHeight is 1026.
        // If the stored keyboardHeight is 1152, diff is 126, equal to the bar, so 1152 is reported
        // instead of 1026.
        if (visibleHeight <= navBarHeight) {
            reportedHeight = height;
            visibleHeight = 0;
        } else {
            int diff = keyboardHeight - visibleHeight;
            // 在显示/隐藏导航栏时,弹出对应大小的差值
            // 需要忽略导航栏高度
            if (diff == navBarHeight) {
                height = keyboardHeight;
            } else {
                height = visibleHeight;
            }
            reportedHeight = height;
        }
        if (visibleHeight > 0) {
            keyboardHeight = visibleHeight;
        }
        // Only one message is pending at a time; later layouts just update reportedHeight, which
        // the handler reads when it fires.
        if (!handler.hasMessages(0)) {
            handler.sendEmptyMessageDelayed(0, 100);
        }

    }

    public void release() {
        // The listener is cleared first, so a queued show and any delivered message do nothing.
        listener = null;
        handler.removeMessages(0);
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        dismiss();
    }

    public void setHeightListener(HeightListener listener) {
        this.listener = listener;
    }

}
