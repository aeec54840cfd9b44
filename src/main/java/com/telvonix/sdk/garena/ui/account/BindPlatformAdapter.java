/*
 * Renders each BindingInfo as a row with an icon, a label and an already-bound tag. A row whose
 * canBind is false is disabled both for ListView clicks through isEnabled and visually, and it
 * shows the localized bound text.
 */
package com.telvonix.sdk.garena.ui.account;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvonix.sdk.garena.R;
import com.telvonix.sdk.garena.bean.BindingInfo;
import com.telvonix.sdk.util.LocaleUtils;

import java.util.List;

public class BindPlatformAdapter extends BaseAdapter<BindingInfo> {
    public BindPlatformAdapter(Context context, List<BindingInfo> list) {
        super(context, R.layout.tpf_view_item_bind_platform, list);
    }

    @Override
    public boolean isEnabled(int position) {
        // ListView does not deliver item clicks for positions that report false here, so
        // AccountBindActivity's onItemClick only sees rows with canBind true.
        return mDataList.get(position).canBind;
    }

    @Override
    void convert(ViewHolder holder, BindingInfo item, int position) {
        holder.setImage(R.id.iv_platform, item.iconResId);
        holder.setText(R.id.tv_platform, item.content);

        TextView tvBound = holder.getView(R.id.tv_bound);
        // Both branches set the enabled state and the tag's visibility because rows are recycled.
        // Otherwise a row could keep state from the item it showed before.
        if (item.canBind) {
            holder.getConvertView().setEnabled(true);
            tvBound.setVisibility(View.GONE);
        } else {
            holder.getConvertView().setEnabled(false);
            tvBound.setVisibility(View.VISIBLE);
            tvBound.setText(LocaleUtils.localized("account_has_bound"));
        }
    }
}
