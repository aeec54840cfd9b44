/*
 * Tracks the soft keyboard height for the current activity and reports every change to
 * KeyboardWrapper.dispatchSoftInputChanged. On API 30 and above, registerKeyboardHeightChange
 * reads IME window insets from the decor view. On the one model matched by isSpecialModel, it
 * instead uses a KeyboardPopup, re-created on resume and orientation change through an activity
 * listener. Below API 30, a global layout listener compares the decor bottom with the visible
 * frame. Static fields hold the single active listener or popup, so only one activity is tracked
 * at a time.
 */
package com.telvonix.sdk.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.listen.TPFDefaultActivityListener;

import java.lang.ref.WeakReference;

public final class KeyboardHelper {

    private KeyboardHelper() {
    }

    /**
     * Height of the last gap judged to be the navigation bar; it is subtracted from later readings
     * so only the keyboard part is reported.
     */
    private static int navBarOffset = 0;
    private static int navBarHeight;
    /**
     * Last height dispatched by the global layout path.
     */
    public static int keyboardHeight;
    private static int orientation;

    private static ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Held weakly so the helper does not keep a released popup alive.
     */
    private static WeakReference<KeyboardPopup> popupRef;

    private static final TPFDefaultActivityListener activityListener = new TPFDefaultActivityListener() {

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            Activity context = TPFSdk.getInstance().getContext();
            // Soft input mode is set again, and the popup is re-created only when orientation
            // actually changed, because its measured maximum bottom belongs to the old
            // orientation.
            context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            if (orientation != newConfig.orientation) {
                orientation = newConfig.orientation;
                releasePopup();
                showPopup(context);
            }
        }

        @Override
        public void onPause() {
            releasePopup();
            // Reports 0, since the popup that measures the keyboard has just been dismissed.
            KeyboardWrapper.dispatchSoftInputChanged(0);
        }

        @Override
        public void onResume() {
            showPopup(TPFSdk.getInstance().getContext());
        }
    };

    private static int computeKeyboardHeight(Activity activity) {
        View contentView = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        // Example: decor bottom 2400 and visible bottom 2274 with navBarHeight 126 give 126, so
        // the offset 126 is stored and 0 is reported. A later visible bottom of 1374 gives 1026 -
        // 126 = 900.
        int height = Math.abs(contentView.getBottom() - rect.bottom);
        // 不超过导航栏高度时视为键盘未弹出,并记录该偏移
        if (height <= navBarHeight) {
            navBarOffset = height;
            height = 0;
        } else {
            height -= navBarOffset;
        }
        return height;
    }

    private static void showPopup(final Activity activity) {
        KeyboardPopup popup = new KeyboardPopup(activity);
        popupRef = new WeakReference<>(popup);
        popup.init().setHeightListener(new KeyboardPopup.HeightListener() {
            @Override
            public void onHeightChanged(int height) {
                KeyboardWrapper.dispatchSoftInputChanged(height);
            }
        });
    }

    private static void listenInsets(final Activity activity) {
        activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
                // WindowInsets.Type needs API 30, which is why this path runs only on R and above.
                int keyboardHeight = insets.getInsets(WindowInsets.Type.ime()).bottom;
                TPFLog.d("TPF.Keyboard", "onApplyWindowInsets=" + keyboardHeight);
                KeyboardWrapper.dispatchSoftInputChanged(keyboardHeight);
                return insets;
            }
        });
    }

    private static void listenGlobalLayout(final Activity activity) {
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        final FrameLayout contentView = activity.findViewById(android.R.id.content);
        // navBarHeight is assigned only below, so this first reading uses its previous value (0 on
        // the first registration).
        keyboardHeight = computeKeyboardHeight(activity);
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = computeKeyboardHeight(activity);
                if (keyboardHeight != height) {
                    KeyboardWrapper.dispatchSoftInputChanged(height);
                    keyboardHeight = height;
                }
            }
        };
        navBarHeight = getNavBarHeight();
        // Added to the content view's observer; removeGlobalLayout looks up the same view to
        // remove it.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private static void removeGlobalLayout(final Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        View contentView = decorView.findViewById(android.R.id.content);
        if (contentView == null) {
            return;
        }
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        layoutListener = null;
    }

    /**
     * 注册键盘监听
     * @param activity Activity
     */
    public static void registerKeyboardHeightChange(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (isSpecialModel(Build.MODEL)) {
                orientation = activity.getResources().getConfiguration().orientation;
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                TPFSdk.getInstance().setActivityListener(activityListener);
                showPopup(activity);
            } else {
                listenInsets(activity);
            }
        } else {
            listenGlobalLayout(activity);
        }
    }

    /**
     * 反注册键盘监听
     * @param activity Activity
     */
    public static void unregisterKeyboardHeightChange(final Activity activity) {
        // No API level is checked. Off the special model, this clears the insets listener and
        // removes the layout listener, which returns early when the content view is gone.
        if (isSpecialModel(Build.MODEL)) {
            releasePopup();
        } else {
            // API 30 and above listen to the window insets, set on the decor view.
            activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(null);
            removeGlobalLayout(activity);
        }
    }

    private static boolean isSpecialModel(String model) {
        return "V1916A".equals(model);
    }

    /**
     * 获得导航栏的高度
     * @return 导航栏的高度
     */
    private static int getNavBarHeight() {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // 0 when the system defines no such dimension.
        return resourceId != 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 释放PopupWindow
     */
    private static void releasePopup() {
        if (popupRef != null) {
            KeyboardPopup popup = popupRef.get();
            if (popup != null) {
                popup.release();
            }
            // Cleared even when the popup was already collected, so the next release does nothing.
            popupRef = null;
        }
    }

}
