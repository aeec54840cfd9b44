/*
 * Drives the QR-code payment dialog: a payment with either QR pay method opens it in a loading
 * state, and a returned code link shows the code, starts polling the order every five seconds and
 * starts an expiry timer. Poll results, failures or the user closing the dialog then move it to
 * scanned, expired or closed. Every state change is posted as a message to a main-looper handler,
 * which alone creates, updates and drops the dialog, so callers on other threads never touch it.
 * When the flow ends, both the query timer and the expiry timer must be cleared. createQrCode and
 * updateBit separately render a link as a padded black-and-white bitmap.
 */
package com.telvonix.sdk.pay.service;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.pay.service.dialog.QrCodeDialog;
import com.telvonix.sdk.pay.service.request.ResponseDataResolver;
import com.telvonix.sdk.pay.service.task.QueryQRCodeTask;
import com.telvonix.sdk.util.TPFLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class QRCodeManager {

    private static final String TAG = "TPF.QRCodeManager";
    /**
     * Eager singleton built when the class loads; its handler is bound to the main looper
     * explicitly, so it does not depend on the loading thread's looper.
     */
    public static QRCodeManager INSTANCE = new QRCodeManager();

    /**
     * Receives both state-change and expiry messages; the expiry timer is nothing more than a
     * queued message here, so clearing it means removing that message.
     */
    private final Handler mUiHandler;
    private final static int MSG_QRCODE_STATE_CHANGED = 5;
    private final static int MSG_QRCODE_EXPIRED = 6;
    /**
     * Serves as both the initial delay and the gap between polls, in seconds; with a fixed delay,
     * each poll starts five seconds after the previous one finishes.
     */
    private final static int RETRY_QUERY_QRCODE_TIME_DELAY = 5; // 5s

    // 二维码状态定义
    private static final int QRCODE_STATE_GENERATING = 0; // 二维码获取中
    private static final int QRCODE_STATE_GENERATE = 1; // 二维码获取成功，url为二维码url
    private static final int QRCODE_STATE_SCANED = 2; // 二维码已扫描
    private static final int QRCODE_STATE_EXPIRED = 3; // 二维码过期
    private static final int QRCODE_STATE_CANCEL = 4; // 关闭二维码弹窗

    /**
     * A single worker thread, so polls never overlap each other.
     */
    private final ScheduledExecutorService mExecutor;

    /**
     * Handle of the polling schedule; cancelling it is the only way polling stops.
     */
    private Future<?> mQueryQRCodeFuture;
    /**
     * Null whenever no dialog is open; it is read and written only in refreshUiByState, which runs
     * on the main thread.
     */
    private QrCodeDialog mQrCodeDialog;
    /**
     * The latest polling task, which is told when the code has been scanned.
     */
    private QueryQRCodeTask mQueryTask;

    private QRCodeManager() {
        mUiHandler = new UIStateHandler();
        mExecutor = Executors.newSingleThreadScheduledExecutor();
    }

    public void showDialogIfQRCodePay(TPFSdkInfo sdkInfo) {
        int payMethod = sdkInfo.getInt("PayMethod", 0);
        if (payMethod == TPFDefine.PAY_ALIPAY_QRCODE || payMethod == TPFDefine.PAY_WECHAT_QRCODE) {
            // The sdkInfo travels as the message object because a new dialog is built from it.
            onQRCodeStateChanged(QRCODE_STATE_GENERATING, sdkInfo);
        }
    }

    /**
     * resp is parsed for the code link and its expiry value; an empty link shows the expired state
     * and starts no timers.
     */
    public void getQRCodeLink(TPFSdkInfo sdkInfo, String resp) {
        TPFSdkInfo qrCodeInfo = new TPFSdkInfo(resp);
        String qrCodeUrl = qrCodeInfo.getString("qrcode_url");
        long time = qrCodeInfo.getLong("expiration_time");
        if (TextUtils.isEmpty(qrCodeUrl)) { //二维码url为null
            onQRCodeStateChanged(QRCODE_STATE_EXPIRED, null);
        } else {
            onQRCodeStateChanged(QRCODE_STATE_GENERATE, qrCodeUrl);
            // 定时实时查询二维码订单状态
            mQueryTask = new QueryQRCodeTask(sdkInfo);
            // Polling starts only once a link exists, and the first query runs 5 s after this
            // call.
            mQueryQRCodeFuture = mExecutor.scheduleWithFixedDelay(mQueryTask, RETRY_QUERY_QRCODE_TIME_DELAY, RETRY_QUERY_QRCODE_TIME_DELAY, TimeUnit.SECONDS);

            // The expiry value is used directly as a delay in milliseconds from now; when it
            // fires, qrcodeExpired stops polling on the main thread.
            mUiHandler.sendEmptyMessageDelayed(MSG_QRCODE_EXPIRED, time);
        }
    }

    /**
     * A network error shows the expired state and keeps the dialog open; any other error reports
     * the pay result with the error's code and message, then closes the dialog.
     */
    public void getQRCodeLinkFail(ResponseDataResolver.OrderError error, TPFSdkInfo sdkInfo) {
        if (error == ResponseDataResolver.OrderError.NET_ERR) {  // 网络原因
            onQRCodeStateChanged(QRCODE_STATE_EXPIRED, null);
        } else {
            PayServiceSdk.INSTANCE.onPayResult(error.errCode, error.errMsg, sdkInfo);
            onQRCodeStateChanged(QRCODE_STATE_CANCEL, null);
        }
    }

    /**
     * Only a handler result of 0, meaning scanned, is acted on; other results and a null response
     * leave polling and the dialog unchanged.
     */
    public void resolveQueryQRCodeResult(String resp) {
        TPFLog.d(TAG, "resolveQueryQRCodeStateResult=" + resp);
        if (resp != null) {
            int ret = ResponseDataResolver.handleQRCodeResp(resp);
            switch (ret) {
                case 0: // 二维码已被扫描
                    onQRCodeStateChanged(QRCODE_STATE_SCANED, null);
                    // mQueryTask is the task created in getQRCodeLink, so this relies on a link
                    // having arrived first.
                    mQueryTask.qrcodeScanned();
                    break;
            }
        }
    }

    /**
     * Decides whether polling goes on: a paid order (0 or SERVER_ORDER_PAY) stops both timers,
     * closes the dialog and reports success; SERVER_ORDER_NOT_PAY keeps polling; any other code
     * stops both timers and shows the expired state.
     */
    public void resolveQueryQRCodeOrderResult(TPFSdkInfo sdkInfo, String resp) {
        TPFLog.d(TAG, "resolveQueryQRCodeOrderResult=" + resp);
        if (resp != null) {
            int retCode = ResponseDataResolver.handleResp(resp, false).retCode;
            switch (retCode) {
                case 0:
                case Constants.SERVER_ORDER_PAY: // 查询订单状态完成
                    clearQueryTimer();
                    clearExpireTimer();
                    onQRCodeStateChanged(QRCODE_STATE_CANCEL, null);
                    PayServiceSdk.INSTANCE.onQRCodeOrderPaySuccess(sdkInfo);
                    break;
                case Constants.SERVER_ORDER_NOT_PAY:
                    break; // 需要继续查询
                default: // 失败后停止定时器，刷新二维码
                    clearQueryTimer();
                    clearExpireTimer();
                    onQRCodeStateChanged(QRCODE_STATE_EXPIRED, null);
                    break;
            }
        }
    }

    /**
     * Runs from the expiry message, so the expiry timer has already fired and only polling needs
     * stopping.
     */
    private void qrcodeExpired() {
        TPFLog.d(TAG, "qrcode expired");
        clearQueryTimer();
        onQRCodeStateChanged(QRCODE_STATE_EXPIRED, null);
    }

    /**
     * Stops both timers before closing, then hands the order to PayServiceSdk for a query after
     * the close.
     */
    public void onUserCloseQRCode(TPFSdkInfo sdkInfo) {
        clearQueryTimer();
        clearExpireTimer();
        onQRCodeStateChanged(QRCODE_STATE_CANCEL, null);
        PayServiceSdk.INSTANCE.queryOrderAfterCloseQRCode(sdkInfo);
    }

    /**
     * Leaves the timers and the dialog alone and only places the order again through
     * PayServiceSdk.
     */
    public void onUserRefreshQRCode(TPFSdkInfo sdkInfo) {
        PayServiceSdk.INSTANCE.orderAgain(sdkInfo);
    }

    private void onQRCodeStateChanged(int state, Object obj) {
        // The state goes into both arg1 and arg2, but the handler reads only arg1; even a call on
        // the main thread defers the UI change to a later loop pass.
        Message.obtain(mUiHandler, MSG_QRCODE_STATE_CHANGED, state, state, obj).sendToTarget();
    }

    private void clearQueryTimer() {
        // Passing true interrupts a query that is already running. There is none before the
        // first code link arrives.
        if (mQueryQRCodeFuture != null) {
            mQueryQRCodeFuture.cancel(true);
        }
    }

    private void clearExpireTimer() {
        // Removing the queued message cancels the whole timer; nothing else holds it.
        mUiHandler.removeMessages(MSG_QRCODE_EXPIRED);
        if (!mUiHandler.hasMessages(MSG_QRCODE_EXPIRED)) {
            TPFLog.d(TAG, "cancel expire timer success");
        }
    }

    /**
     * Runs on the main thread. GENERATING builds the dialog only when none exists; CANCEL drops it
     * so the next order builds a new one. The other states are dropped once the user has closed
     * the dialog.
     */
    private void refreshUiByState(int state, Object obj) {
        if (state != QRCODE_STATE_GENERATING && mQrCodeDialog == null) {
            return;
        }
        switch (state) {
            case QRCODE_STATE_GENERATING:
                if (mQrCodeDialog == null) {
                    // obj is the sdkInfo posted by showDialogIfQRCodePay; an existing dialog is
                    // reused and shown again in the loading state.
                    mQrCodeDialog = new QrCodeDialog((TPFSdkInfo) obj);
                }
                mQrCodeDialog.show();
                mQrCodeDialog.onQRCodeGenerating();
                break;
            case QRCODE_STATE_GENERATE:
                // Here obj is the link string posted by getQRCodeLink.
                mQrCodeDialog.onQRCodeGenerated((String) obj);
                break;
            case QRCODE_STATE_EXPIRED:
                mQrCodeDialog.onQRCodeExpired();
                break;
            case QRCODE_STATE_SCANED:
                mQrCodeDialog.onQRCodeScanned();
                break;
            case QRCODE_STATE_CANCEL:
                mQrCodeDialog.closeDialog();
                mQrCodeDialog = null;
                break;
        }
    }

    /*生成二维码的Bitmap 参数1堆宽度、参数2堆高度、参数3堆内容*/
    public static Bitmap createQrCode(int width, int height, String url) {
        // Returns null for an empty link, and also whenever encoding or drawing throws, after
        // logging the exception message.
        try {
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H is the highest of ZXing's four error-correction levels, so the code survives
            // the most damage.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 10);
            BitMatrix bitMatrix = qrCodeWriter.encode(url, BarcodeFormat.QR_CODE, width, height, hints);
            // updateBit crops the encoder's margin down to the bounding box of set bits and adds a
            // 3-pixel white border, so the matrix is usually smaller than width by height.
            bitMatrix = updateBit(bitMatrix, 3);//为了更结实的扫码，我们设置三个白边。可以根据需要适当调整。
            int imgWidth = bitMatrix.getWidth();
            int imgHeight = bitMatrix.getHeight();
            int maxWidth = Math.max(imgWidth, width); //堆实际的宽高
            int maxHeight = Math.max(imgHeight, height);
            int minWidth = Math.min(imgWidth, width);
            int miniHeight = Math.min(imgHeight, height);

            // Sized to the larger of the requested and matrix sizes, but filled with row stride
            // imgWidth, so only the first imgWidth times imgHeight entries are used.
            int[] pixels = new int[maxWidth * maxHeight];
            for (int y = 0; y < imgHeight; y++) {
                for (int x = 0; x < imgWidth; x++) {
                    // Set bits become opaque black, and clear bits become opaque white.
                    if (bitMatrix.get(x, y)) {
                        pixels[y * imgWidth + x] = 0xff000000;
                    } else {
                        pixels[y * imgWidth + x] = 0xffffffff;
                    }
                }
            }

            float scaleX;
            // Scales the matrix toward the requested size. Example: for a 300 by 300 request and a
            // 256 by 256 matrix, the factor is max(300/256, 300/256) = 1.171875, which gives about
            // 300 by 300; a larger matrix gets a factor below 1 in the same way.
            if (imgWidth > width)//原本二维码比设定的大（向上箭头）
                scaleX = Math.max((float) minWidth / (float) maxWidth, (float) miniHeight / (float) maxHeight);
            else //原本小比设定的小(向下箭头）
                scaleX = Math.max((float) maxWidth / (float) minWidth, (float) maxHeight / (float) miniHeight);//大的
            Matrix matrix = new Matrix();
            // One factor is used for both axes, so the code stays square even when the request is
            // not; the later createBitmap call scales with filtering.
            matrix.setScale(scaleX, scaleX, maxWidth / 2f, maxHeight / 2f);
            Bitmap bitmap = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, imgWidth, 0, 0, imgWidth, imgHeight);
            //根据matrix创建二维码位图（android系统提供）
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, imgWidth, imgHeight, matrix, true);
            return bitmap;
        } catch (Exception e) {
            TPFLog.e("createQrCode: ", e.getMessage());
        }
        return null;
    }

    /**
     * 设置二维码白边，适当设置白边边框增强二维码的扫描强度
     * matrix 二维码矩阵
     * multiple 白边边框的粗度
     */
    private static BitMatrix updateBit(BitMatrix matrix, int multiple) {
        // rec holds the left, top, width and height of the set bits. Example: a code spanning 250
        // by 250 with multiple 3 gives a 256 by 256 matrix, with bits copied into 3..252 and the
        // border left white.
        int margin_width = multiple;
        // 获取二维矩阵的四个点坐标 ， 原始矩阵是最紧凑的， 即四个方向上是顶着边的
        int rec[] = matrix.getEnclosingRectangle();
        //用四个点坐标计算二维码的宽度和高度
        int width = rec[2] + margin_width * 2;
        int height = rec[3] + margin_width * 2;
        //按照宽度高度创建二维矩阵
        BitMatrix resultBitmatrix = new BitMatrix(width, height);
        //将原始二维矩阵copy到高清资源的二维矩阵中
        resultBitmatrix.clear();
        for (int i = margin_width; i < width - margin_width; i++) {
            for (int j = margin_width; j < height - margin_width; j++) {
                // Maps each target cell back to the source by subtracting the border and adding
                // the box origin.
                if (matrix.get(i - margin_width + rec[0], j - margin_width + rec[1])) {
                    resultBitmatrix.set(i, j);
                }
            }
        }
        return resultBitmatrix;
    }

    /**
     * Static, so it keeps no reference to an outer instance and reaches the singleton through
     * INSTANCE instead.
     */
    private static final class UIStateHandler extends Handler {
        UIStateHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_QRCODE_STATE_CHANGED:
                    QRCodeManager.INSTANCE.refreshUiByState(msg.arg1, msg.obj);
                    break;
                case MSG_QRCODE_EXPIRED:
                    QRCodeManager.INSTANCE.qrcodeExpired();
                    break;
            }
        }
    }
}
