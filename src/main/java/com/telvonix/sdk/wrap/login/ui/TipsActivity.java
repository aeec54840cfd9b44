/*
 * A reusable tips dialog whose title, message, optional colored highlight and button labels arrive
 * as Intent extras. start() packs the extras and launches with no animation, and initData reads
 * them back with defaults. initView hides the title or the negative button when their text is
 * empty, and wires the three buttons to a listener. The listener is a static field, set through
 * setListener before start() is called.
 */
package com.telvonix.sdk.wrap.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvonix.sdk.wrap.R;
import com.telvonix.sdk.wrap.login.ThemeUtils;

/**
 * 提示
 */
public class TipsActivity extends BaseActivity {

    private static final String TITLE = "title";
    private static final String NEGATIVE_TEXT = "negativeText";
    private static final String POSITIVE_TEXT = "positiveText";
    private static final String TIPS = "tips";
    private static final String START = "start";
    private static final String END = "end";
    private static final String COLOR = "color";
    private static final String CLOSE_TIPS = "closeTips";

    private String mTitle;
    private String mTips;
    private int mStart;
    private int mEnd;
    private int mColor;
    private String mPositiveText;
    private String mNegativeText;
    private boolean mCloseTips;
    private TextView mTvTitle;


    /**
     * Static, so it is shared by every TipsActivity and replaced on each setListener call. Nothing
     * in this class clears it, so a later dialog opened without setListener reuses the previous
     * listener.
     */
    private static OnClickListener mListener;

    public static void setListener(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Same as the full overload with closeTips true, so the negative button also closes the
     * dialog.
     */
    public static void start(Activity activity, String title, String tips, int start, int end, int color,
                             String positiveText, String negativeText) {
        TipsActivity.start(activity, title, tips, start, end, color,
                positiveText, negativeText, true);
    }

    public static void start(Activity activity, String title, String tips, int start, int end, int color,
                             String positiveText, String negativeText,boolean closeTips) {
        Intent intent = new Intent(activity, TipsActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(TIPS, tips);
        intent.putExtra(START, start);
        intent.putExtra(END, end);
        intent.putExtra(COLOR, color);
        intent.putExtra(POSITIVE_TEXT, positiveText);
        intent.putExtra(NEGATIVE_TEXT, negativeText);
        intent.putExtra(CLOSE_TIPS,closeTips);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        mTitle = intent.getStringExtra(TITLE);
        mTips = intent.getStringExtra(TIPS);
        // The -1 defaults fail the highlight check in initView, so missing bounds show the tips as
        // plain text.
        mStart = intent.getIntExtra(START, -1);
        mEnd = intent.getIntExtra(END, -1);
        // mColor is a color resource id, not a color value; it is resolved through
        // ContextCompat.getColor when the highlight is applied.
        mColor = intent.getIntExtra(COLOR, R.color.login_wrap_black_title);
        mPositiveText= intent.getStringExtra(POSITIVE_TEXT);
        mNegativeText = intent.getStringExtra(NEGATIVE_TEXT);
        mCloseTips = intent.getBooleanExtra(CLOSE_TIPS,true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tpf_login_wrap_activity_tips;
    }

    /**
     * Hiding the empty title depends on the theme. "default" collapses the title's height to 0 and
     * keeps it in the layout. "nihong" makes the title, line and icon invisible, and "whhx" hides
     * only the icon. "p42" keeps the title and icon visible. Any other theme removes the title and
     * icon and hides the line.
     */
    private void hideTitle() {
        if (ThemeUtils.getTheme().equals("default")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvTitle.getLayoutParams();
            layoutParams.height = 0;
            mTvTitle.setLayoutParams(layoutParams);
        } else if (ThemeUtils.getTheme().equals("nihong")) {
            mTvTitle.setVisibility(View.INVISIBLE);
            findViewById(R.id.line).setVisibility(View.INVISIBLE);
            findViewById(R.id.iv_tip).setVisibility(View.INVISIBLE);
        } else if (ThemeUtils.getTheme().equals("whhx")) {
            findViewById(R.id.iv_tip).setVisibility(View.INVISIBLE);
        } else if (ThemeUtils.getTheme().equals("p42")) {
            mTvTitle.setVisibility(View.VISIBLE);
            findViewById(R.id.iv_tip).setVisibility(View.VISIBLE);
        } else {
            mTvTitle.setVisibility(View.GONE);
            findViewById(R.id.line).setVisibility(View.INVISIBLE);
            findViewById(R.id.iv_tip).setVisibility(View.GONE);
        }
    }

    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        if (TextUtils.isEmpty(mTitle)) {
            hideTitle();
        } else {
            mTvTitle.setText(mTitle);
        }
        TextView tvTips = findViewById(R.id.tv_tips);
        // A highlight needs 0 < start < end. For example, start 3 and end 7 color characters 3 to
        // 6, while start 0 disables the highlight entirely.
        if (mStart > 0 && mEnd > 0 && mEnd > mStart) {
            SpannableStringBuilder spannable = new SpannableStringBuilder(mTips);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, mColor)),
                    mStart, mEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTips.setText(spannable);
        } else {
            tvTips.setText(mTips);
        }
        if (ThemeUtils.getTheme().equals("nihong") || ThemeUtils.getTheme().equals("p42") ||
                ThemeUtils.getTheme().equals("whhx")) {
            // The check is posted so that the line count is known after layout: one line is
            // centered, and longer text is aligned to the start.
            tvTips.post(() -> {
                if (tvTips.getLineCount() <= 1) {
                    tvTips.setGravity(Gravity.CENTER);
                } else {
                    tvTips.setGravity(Gravity.START);
                }
            });
        }
        TextView btnNegative = findViewById(R.id.btn_negative);
        if (TextUtils.isEmpty(mNegativeText)) {
            btnNegative.setVisibility(View.GONE);
        } else {
            btnNegative.setText(mNegativeText);
        }
        // The negative button closes the dialog only when closeTips is true. The listener is
        // called in either case, which lets a caller keep the dialog open.
        btnNegative.setOnClickListener(v -> {
            if (mCloseTips) {
                finish();
            }
            if (mListener != null) {
                mListener.onNegativeBtnClick();
            }
        });
        TextView btnPositive = findViewById(R.id.btn_positive);
        btnPositive.setText(mPositiveText);
        // The positive and close buttons always finish first and then notify the listener.
        btnPositive.setOnClickListener(v -> {
            finish();
            if (mListener != null) {
                mListener.onPositiveBtnClick();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            finish();
            if (mListener != null) {
                mListener.onCloseClick();
            }
        });
    }

    /**
     * Callbacks for the three dialog buttons. Implementations such as DefaultClickListener can
     * override only the ones they need.
     */
    public interface OnClickListener {
        void onNegativeBtnClick();

        void onPositiveBtnClick();

        void onCloseClick();
    }
}
