/*
 * Downloads an update APK through the system DownloadManager and hands the finished file to the
 * package installer. One lazily built instance owns the DownloadManager handle and registers a
 * download-complete receiver once, in its constructor. downloadApk skips URLs already running,
 * clears any earlier file of that name, enqueues the request and remembers its id. When a
 * completion broadcast arrives, checkStatus looks that id up and, on success, passes the local
 * path to installApk, which can also be called directly for a file already on disk.
 */
package com.telvonix.sdk.update;

import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.util.FileUtils;
import com.telvonix.sdk.util.TPFLog;

import java.io.File;

/**
 * 安装包更新
 */
public class ApkManger {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    private volatile static ApkManger instance = null;

    private final DownloadManager mDownloadManager;
    /**
     * Id of the most recently enqueued request. Each downloadApk call overwrites it, so
     * checkStatus only ever looks at the latest download, whichever download the broadcast was
     * about.
     */
    private long downloadId = 0;

    //获取实例
    public static ApkManger getInstance() {
        if (instance == null) {
            synchronized (ApkManger.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // running the constructor and registering two receivers.
                if (instance == null) {
                    instance = new ApkManger();
                }
            }
        }
        return instance;
    }

    private ApkManger() {
        mDownloadManager = (DownloadManager) TPFSdk.getInstance().getApplication().getSystemService(Context.DOWNLOAD_SERVICE);

        BroadcastReceiver downloadBroadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                TPFLog.d(ApkUpdateImpl.TAG, "download receiver on receive");
                // Any completion broadcast triggers a status check, which reads the stored
                // downloadId rather than the id carried in the intent.
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                    ApkManger.this.checkStatus();
                }
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // From API 33 a receiver for a non-system broadcast must say whether it is exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            TPFSdk.getInstance().getContext().registerReceiver(downloadBroadReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            TPFSdk.getInstance().getContext().registerReceiver(downloadBroadReceiver, filter);
        }

    }


    /**
     * 下载文件到sdcard->Android->data->packageName->files->Download
     *
     * @param url         apk的url
     * @param apkFileName 保存的文件的名
     * @param title       显示的标题
     * @param description 显示的描述
     */
    public void downloadApk(String url, String apkFileName, String title, String description) {

        // Only running downloads are compared, so a pending or paused request with the same URL is
        // enqueued again.
        if (isDownloading(url)) {
            TPFLog.d(ApkUpdateImpl.TAG, "下载任务已经提交");
            return;
        }

        Application application = TPFSdk.getInstance().getApplication();

        deleteApkFileIfExists(apkFileName, application);

        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Saves under the app's external files Download directory, the same place
        // deleteApkFileIfExists clears. For example, a file name of Demo.apk ends up at
        // .../files/Download/Demo.apk.
        request.setDestinationInExternalFilesDir(application, Environment.DIRECTORY_DOWNLOADS, apkFileName);
        request.allowScanningByMediaScanner();
        // 设置下载的网络类型：移动网络和wifi都可下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // 设置通知栏通知：在下载过程中/下载完成
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //显示该下载记录
        request.setVisibleInDownloadsUi(true);
        //设置文件标题
        request.setTitle(title);
        request.setDescription(description);

        downloadId = mDownloadManager.enqueue(request);
        TPFLog.d(ApkUpdateImpl.TAG, "开始下载");
    }

    /**
     * 删除下载的文件,如果文件存在
     *
     * @param apkFileName 文件名
     * @param context     context
     */
    private void deleteApkFileIfExists(String apkFileName, Context context) {
        File downloadFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkFileName);
        FileUtils.deleteFile(downloadFile);
    }

    /**
     * 检查当前apk是否正在下载
     *
     * @param finalUrl Apk的url
     */
    private boolean isDownloading(String finalUrl) {
        Cursor cursor = null;
        // 构造一个Query对象
        try {
            DownloadManager.Query query = new DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_RUNNING);
            cursor = mDownloadManager.query(query);
            while (cursor.moveToNext()) {
                String queryingUrl = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
                // This is an exact string match, so the same file requested with a different query
                // string counts as a new download. Any exception falls to the catch and reports
                // not downloading.
                if (queryingUrl.equals(finalUrl)) {
                    TPFSdk.getInstance().runOnMainThread(() -> Toast.makeText(TPFSdk.getInstance().getApplication(), "正在下载", Toast.LENGTH_SHORT).show());
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            TPFLog.e(ApkUpdateImpl.TAG, e.getMessage());
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 在下载完成的广播接收器中调用，根据下载状态显示下载反馈信息
     */
    private void checkStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        //通过下载的id查找
        query.setFilterById(downloadId);
        Cursor c = null;
        try {
            c = mDownloadManager.query(query);

            // An empty cursor means there is no row for this id, for example when nothing has been
            // enqueued since this instance was created.
            if (c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                switch (status) {
                    case DownloadManager.STATUS_PAUSED:
                        TPFLog.d(ApkUpdateImpl.TAG, "下载被暂停");
                        break;

                    case DownloadManager.STATUS_PENDING:
                        TPFLog.d(ApkUpdateImpl.TAG, "等待被下载");
                        break;

                    case DownloadManager.STATUS_RUNNING:
                        TPFLog.d(ApkUpdateImpl.TAG, "正在下载");
                        break;

                    case DownloadManager.STATUS_SUCCESSFUL:
                        String apkUriStr = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        TPFLog.d(ApkUpdateImpl.TAG, "下载完成, apkUriStr:" + apkUriStr);
                        installApk(Uri.parse(apkUriStr).getPath());
                        break;

                    case DownloadManager.STATUS_FAILED:
                        int reason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));
                        TPFLog.e(ApkUpdateImpl.TAG, "下载失败:" + reason);
                        break;
                }
            } else {
                TPFLog.d(ApkUpdateImpl.TAG, "当前没有下载数据");
            }
        } catch (Exception e) {
            TPFLog.e(ApkUpdateImpl.TAG, e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * 安装apk
     *
     * @param apkFilePath apk路径
     */
    void installApk(String apkFilePath) {
        TPFLog.d(ApkUpdateImpl.TAG, "installApk, apkFilePath:" + apkFilePath);

        Context context = TPFSdk.getInstance().getContext();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(apkFilePath);

        // A missing file only logs a warning, and the caller gets no error back.
        if (!file.exists()) {
            TPFLog.w(ApkUpdateImpl.TAG, "file not exist:" + apkFilePath);
            return;
        }

        // Needed because the context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android N, passing a file URI to another app throws FileUriExposedException, so a
        // FileProvider content URI plus a read grant is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // getUriForFile throws IllegalArgumentException if no provider is registered under
            // this authority, or if its configured paths do not cover the file. The exception is
            // not caught here.
            Uri uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".com.telvonix.sdk.update", file);
            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        context.startActivity(intent);
    }


}
