/*
 * A reusable row with an icon and a title, inflated from one layout, that forwards taps to a
 * listener its owner sets.
 */
package com.telvonix.sdk.garena.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvonix.sdk.garena.R;

public class UserCenterItem extends RelativeLayout {

    private ImageView mIcon;
    private TextView mTvTitle;

    private ItemClickListener mListener;

    public UserCenterItem(Context context) {
        this(context, null);
    }

    public UserCenterItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCenterItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With a non-null root the inflater attaches the layout and returns this view, so the tap
        // handler covers the whole row; mListener is read at tap time, so setItemClickListener
        // must be called before the row can be tapped.
        View view = LayoutInflater.from(context).inflate(R.layout.tpf_layout_custom_view, this);
        view.setOnClickListener((v)->{
            mListener.onItemClick(v);
        });
        mIcon = findViewById(R.id.iv);
        mTvTitle = findViewById(R.id.tv_title);
    }

    public void setAttr(int img, String title) {
        mIcon.setImageResource(img);
        mTvTitle.setText(title);
    }

    public void setItemClickListener(ItemClickListener  listener){
        this.mListener = listener;
    }

    public interface ItemClickListener {
        public void onItemClick(View v);
    }
}
