/*
 * A floating debug panel with an upload button and a close button. Dragging the container moves
 * the whole view by rewriting its margins, which are clamped so the view stays on screen. On
 * release it snaps to the left or right screen edge. Upload shows a blocking progress dialog,
 * calls MonitorSdk.uploadLog, and reports the result on the main thread. Close removes the view
 * from its parent. The parent must give this view MarginLayoutParams, or the casts in the touch
 * handler fail.
 */
package com.telvonix.sdk.monitor.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.telvonix.sdk.monitor.MonitorSdk;
import com.telvonix.sdk.monitor.R;
import com.telvonix.sdk.util.ResourceUtils;

public class DebugView extends RelativeLayout implements View.OnClickListener {

    /**
     * These hold the finger position from ACTION_DOWN in the container's own coordinates. Each
     * move is measured against this point.
     */
    private float mLastDownX;
    private float mLastDownY;

    private int screenWidth;
    private int screenHeight;
    /**
     * The side length in pixels used when clamping and snapping, which is 100dp. It assumes the
     * view is that size.
     */
    private int viewDimen;

    public DebugView(Context context) {
        this(context, null);
    }

    public DebugView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DebugView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        // This is set before any touch event can arrive, because the clamping in ACTION_MOVE
        // depends on it.
        viewDimen = ResourceUtils.dip2px(100);

        getScreenSize(context);

        LayoutInflater.from(context).inflate(R.layout.tpf_view_debug, this, true);
        findViewById(R.id.upload_btn).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);

        findViewById(R.id.container).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // The coordinates are local to the container. Because the view moves with the
                // finger, the offset from the down point stays equal to the distance still to
                // move.
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mLastDownX = x;
                        mLastDownY = y;
                        // Breaking falls through to return true. That claims the gesture, so the
                        // later MOVE and UP events are delivered to this listener.
                        break;
                    case MotionEvent.ACTION_MOVE:

                        int dx = (int) (x - mLastDownX);
                        int dy = (int) (y - mLastDownY);
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
                        // The new left edge is clamped to the range 0 to screenWidth - viewDimen.
                        // For example, with width 1080 and viewDimen 300, a target of 900 becomes
                        // min(900, 780) = 780.
                        marginLayoutParams.leftMargin = Math.max(0, Math.min(DebugView.this.getLeft() + dx, screenWidth - viewDimen));
                        marginLayoutParams.topMargin = Math.max(0, Math.min(DebugView.this.getTop() + dy, screenHeight - viewDimen));
                        setLayoutParams(marginLayoutParams);

                        return false;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // snap to the nearest horizontal edge
                        float targetMarginLeft = 0.0f;
                        // rawX is in screen coordinates. With width 1080, a release at rawX 600 is
                        // at least 540, so the left margin becomes 1080 - 300 = 780 and the view
                        // sits flush right. Only leftMargin is snapped; topMargin keeps its
                        // dragged value.
                        if (motionEvent.getRawX() >= (float) screenWidth / 2) {
                            targetMarginLeft = screenWidth - viewDimen;
                        }
                        ViewGroup.MarginLayoutParams marginLayoutParams1 = (ViewGroup.MarginLayoutParams) getLayoutParams();
                        marginLayoutParams1.leftMargin = (int) targetMarginLeft;
                        setLayoutParams(marginLayoutParams1);
                        return false;
                    default:
                        return false;
                }
                return true;
            }
        });

    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.upload_btn) {
            // The dialog is indeterminate and not cancelable, so it stays until the upload
            // callback dismisses it.
            ProgressDialog progressDialog = ProgressDialog.show(
                    view.getContext(), "提示", "日志上传中",
                    true, false);

            // The upload callback may run off the main thread, so dismissing the dialog and
            // showing the result are both posted to the main looper.
            MonitorSdk.getInstance().uploadLog(success -> {
                new Handler(Looper.getMainLooper()).post(() -> {

                    progressDialog.dismiss();

                    new AlertDialog.Builder(view.getContext())
                            .setMessage(success ? "上传成功" : "上传失败")
                            .setNeutralButton("确认", null)
                            .show();

                });
            });

        } else {
            ((ViewGroup) getParent()).removeView(DebugView.this);
        }

    }

    /**
     * getRealSize includes the system bars. The size is read once, from initView, and is not
     * refreshed if the display changes later.
     */
    private void getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        screenHeight = size.y;
        screenWidth = size.x;
    }
}
