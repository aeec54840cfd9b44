/*
 * Dialog for QR code payment that shows the title, logo and product line for the order's pay
 * method. It moves through four display states through public calls: generating, generated,
 * scanned and expired. Each state method toggles the same set of views and starts or cancels one
 * endlessly repeating rotation animator on the loading view. The state methods use fields set in
 * initView, so they work only once the dialog has been created. Close and refresh taps do not
 * change the dialog themselves; they hand the order to QRCodeManager, and closeDialog stops the
 * animation before dismissing.
 */
package com.telvonix.sdk.pay.service.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.pay.service.QRCodeManager;
import com.telvonix.sdk.pay.service.R;
import com.telvonix.sdk.util.ResourceUtils;

public class QrCodeDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Order data read for the pay method, product name and amount, and passed back to
     * QRCodeManager on close and refresh.
     */
    private final TPFSdkInfo mOrder;
    private TextView tipsTv;
    private View refreshQrCodeBtn;
    private View closeView;
    private ImageView qrCodeIv;
    private View qrCodeLogo;
    private View coverView;
    private View loadingView;
    private ObjectAnimator rotateAnimator;

    public QrCodeDialog(TPFSdkInfo order) {
        this.mOrder = order;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tpf_dialog_pay_qrcode;
    }

    @Override
    protected void initView() {
        final TextView topTitle = findViewById(R.id.pay_code_title);
        // A missing PayMethod reads as 0, which takes the WeChat branches here and below.
        final int payMethod = mOrder.getInt("PayMethod", 0);
        // 55 is the Alipay QR code pay method
        if (payMethod == TPFDefine.PAY_ALIPAY_QRCODE) {
            topTitle.setText(R.string.alipay_code);
        } else {
            topTitle.setText(R.string.wechat_pay_code);
        }

        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);

        TextView productInfoTv = findViewById(R.id.tv_product_info);
        final String productName = mOrder.getString("ProductName");
        final int amount = mOrder.getInt("Amount");
        // Amount is divided by 100 for display, so an Amount of 600 shows as 6.0 in the formatted
        // string.
        productInfoTv.setText(context.getResources().getString(R.string.tpf_dialog_qrcode_product_info, productName, amount / 100f));
        qrCodeIv = findViewById(R.id.qrCode);
         qrCodeLogo= findViewById(R.id.qrcode_logo);
        if (payMethod == TPFDefine.PAY_ALIPAY_QRCODE) {
            qrCodeLogo.setBackgroundResource(R.drawable.tpf_pay_code_alipay);
        } else {
            qrCodeLogo.setBackgroundResource(R.drawable.tpf_pay_code_wechat);
        }

        coverView = findViewById(R.id.cover_view);
        refreshQrCodeBtn = findViewById(R.id.btn_refresh);
        refreshQrCodeBtn.setOnClickListener(this);

        loadingView = findViewById(R.id.loading);
        // Built once here and reused; each start in the state methods runs it again from 0
        // degrees.
        rotateAnimator = ObjectAnimator.ofFloat(loadingView, "rotation", 0f, 360f);

        rotateAnimator.setDuration(1800);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        // Runs until cancelled at one turn every 1.8 seconds; the generated and expired states and
        // closeDialog all cancel it.
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);


        tipsTv = findViewById(R.id.tv_pay_tips);
    }

    /**
     * Hides the close button and the old QR image while a code is being made, so the user cannot
     * close the dialog during generation.
     */
    public void onQRCodeGenerating() {
        closeView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        rotateAnimator.start();
        coverView.setVisibility(View.INVISIBLE);
        qrCodeIv.setVisibility(View.INVISIBLE);
        qrCodeLogo.setVisibility(View.INVISIBLE);
        refreshQrCodeBtn.setVisibility(View.GONE);
        tipsTv.setVisibility(View.VISIBLE);
    }

    public void onQRCodeGenerated(String codeUrl) {
        closeView.setVisibility(View.VISIBLE);
        // The QR bitmap is 120 dp square, converted to pixels for this screen.
        int size = ResourceUtils.dip2px(getContext(), 120);
        Bitmap img = QRCodeManager.createQrCode(size, size, codeUrl);
        qrCodeIv.setImageBitmap(img);
        qrCodeIv.setVisibility(View.VISIBLE);
        qrCodeLogo.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        rotateAnimator.cancel();
        refreshQrCodeBtn.setVisibility(View.GONE);
        tipsTv.setText("");
    }

    /**
     * Keeps the QR image on screen but lays the cover over it and spins the loader while payment
     * is pending after a scan.
     */
    public void onQRCodeScanned() {
        closeView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        rotateAnimator.start();
        coverView.setVisibility(View.VISIBLE);
        tipsTv.setText(R.string.pay_service_dialog_qrcode_pay);
    }

    /**
     * Stops the spinner and shows the cover with the refresh button; a tap on that button asks
     * QRCodeManager for a new code.
     */
    public void onQRCodeExpired() {
        closeView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        rotateAnimator.cancel();
        coverView.setVisibility(View.VISIBLE);
        refreshQrCodeBtn.setVisibility(View.VISIBLE);
        tipsTv.setText(R.string.pay_service_qrcode_fail);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            onClickClose();
        } else if (id == R.id.btn_refresh) {
            refreshQRCode();
        }
    }

    /**
     * Only reports the close to QRCodeManager; the dialog stays up until closeDialog is called.
     */
    private void onClickClose() {
        QRCodeManager.INSTANCE.onUserCloseQRCode(mOrder);
    }

    /**
     * The repeating animator is cancelled first so it does not keep running on a dismissed view.
     */
    public void closeDialog(){
        rotateAnimator.cancel();
        dismiss();
    }

    private void refreshQRCode() {
        QRCodeManager.INSTANCE.onUserRefreshQRCode(mOrder);
    }
}
