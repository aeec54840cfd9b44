/*
 * Shows a success dialog after a purchase, with the product name taken from the pay parameters.
 * Whether the user taps the back-to-game button or cancels the dialog, it reports a success result
 * for the same parameters to PayServiceSdk.
 */
package com.telvonix.sdk.pay.service.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.pay.service.PayServiceSdk;
import com.telvonix.sdk.pay.service.R;

public class OrderPaySuccessDialog extends BaseDialog implements View.OnClickListener,
        DialogInterface.OnCancelListener {

    private final TPFSdkInfo payParam;

    public OrderPaySuccessDialog(TPFSdkInfo payParam) {
        this.payParam = payParam;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.tpf_dialog_pay_success;
    }

    @Override
    protected void initView() {
        setOnCancelListener(this);
        // Overrides the base lock; Android's Dialog also turns cancelable back on when this is
        // enabled, so outside taps and the back key reach onCancel.
        setCanceledOnTouchOutside(true);
        findViewById(R.id.back_game_container).setOnClickListener(this);

        TextView goods = findViewById(R.id.tv_goods_info);
        String proName = payParam.getString("ProductName");
        goods.setText("已成功购买商品:" + proName);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_game_container) {
            // dismiss does not fire the cancel listener, so the button path reports the result
            // only once.
            dismiss();
            onClickBackToGame();
        }
    }

    private void onClickBackToGame() {
        PayServiceSdk.INSTANCE.onPayResult(10, "success", payParam);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        onClickBackToGame();
    }

}
