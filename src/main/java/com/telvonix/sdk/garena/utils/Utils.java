/*
 * Holds orientation, toast and user-id helpers built on SDK config and session data. showToast
 * keeps a single shared toast and cancels the previous one before showing the next. getShownUserId
 * returns the session user id unchanged for other themes or an empty id, and turns it into a
 * display id when p42 is active.
 */
package com.telvonix.sdk.garena.utils;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.TPFSdkInnerApi;

public class Utils {

    private static Toast mToast;

    //是否为横屏输出
    public static boolean isLandscape() {
        return "landscape".equals(
                TPFSdk.getInstance().getTpfSdkConfigParam("tpf_orientation"));
    }

    public static void showToast(final String text) {
        // Cancelling first means rapid calls replace the visible toast instead of waiting behind
        // it.
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        final Context context = TPFSdk.getInstance().getApplication().getApplicationContext();
        // The toast is built and shown on the main thread: directly if already there, otherwise
        // posted through the SDK.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {

            mToast = ThemeUtils.makeToast(context, text, Toast.LENGTH_SHORT);
            mToast.show();
        } else {
            TPFSdk.getInstance().runOnMainThread(() -> {
                mToast = ThemeUtils.makeToast(context, text, Toast.LENGTH_SHORT);
                mToast.show();
            });
        }

    }

    public static String getShownUserId() {
        String userId = TPFSdkInnerApi.getUserId();

        if (!ThemeUtils.THEME_P42.equals(ThemeUtils.getTheme()) || TextUtils.isEmpty(userId)) {
            return userId;
        }

        // Only the second underscore-separated part is used, and it must be all digits or the
        // parsing below throws. Example: "abc_123" gives id "123", length 4, three rounds and
        // prefix "3", so newId is "3123"; the rounds append 6 (3123+23=3146), 2 (31236+36=31272)
        // and 4 (312362+62=312424), returning "3123624".
        String[] ids = userId.split("_");
        String id = "";
        if (ids.length > 1) {
            id = ids[1];
        }
        if (id == null || id.isEmpty()) {
            return "";
        }

        int length = id.length() + 1;

        int forLength = 7 - length;
        if (length >= 5) {
            forLength = 2;
        }
        String newId = "";
        //如果length>=5且ID长度>=9则在ID左方加上数字9，否则加上其长度数字
        if (length >= 5 && id.length() >= 9) {
            newId = "9" + id;
        } else {
            newId = id.length() + id;
        }
        int numOld = 1;//设置新的ID每一位的参照数字，初始是1
        int sem = 0;//用来计算，新的ID的某一位数字连续出现了几次
        // Each round appends the last digit of newId plus its own final two digits; ids of 1 to 4
        // digits end up 7 characters long, and longer ids gain 3.
        for (int i = 0; i < forLength; i++) {
            int idExp = Integer.parseInt(newId.substring(newId.length() - 2));//拿出ID尾部两个数字
            long sumStr = Long.parseLong(newId) + idExp;//上一个循环生成的ID加上idExp
            //拿出sumStr的尾部1个数字作为下一个循环ID的尾部数字，如果最后一个数字为0
            // 拿到原始区ID从左数第一个不为0的值（如果整个ID都为0的话，那么这个值为0）
            int laseNum = Integer.parseInt(Long.toString(sumStr).substring(Long.toString(sumStr).length() - 1));
            if (laseNum == 0) {
                // A zero is replaced by the first nonzero digit of id, skipping its last digit; if
                // there is none, it stays 0.
                for (int j = 0; j < id.length() - 1; j++) {
                    if (id.charAt(j) != '0') {
                        laseNum = Character.getNumericValue(id.charAt(j));
                        break;
                    }
                    laseNum = 0;
                }
            }
            if (numOld == laseNum) {//如果最后一个数字和上一个数字相同，则将sem+1
                sem++;
            } else {
                //如果不一样则将sem归零
                sem = 0;
            }

            // sem reaches 3 on the fourth identical digit in a row, counting the starting
            // reference 1; for example, a fourth 5 becomes (5*3+3)%10 = 8.
            if (sem >= 3)//如果sem已经到达3，那么对其进行处理
            {
                //将laseNum乘以3，加上3，然后取其余数（确保其值在十位数内）
                laseNum = ((laseNum * 3) + 3) % 10;
                //之后将sem归零，以便产生新的循环
                sem = 0;
            }

            //将最后一名数字作为参照数字，方便与下一个数字进行比较
            numOld = laseNum;
            //将该ID组装之后放入下一个循环
            newId = newId + laseNum;
        }

        return newId;
    }

}
