/*
 * Keeps per-process monitoring logs on external storage and uploads them. init prepares this
 * process's log folder, records a device-id file, hooks the debug overlay into activity creation
 * and schedules a first upload after ten seconds. dumpSysInfo writes a text snapshot into the
 * folder and then calls uploadDumpFiles, which goes through uploadLog: that fetches upload
 * credentials first, then posts a zip of the whole log root. Dump files are deleted only after a
 * confirmed upload. init must run before dumpSysInfo or uploadLog, because both read
 * xLogConfig.logdir.
 */
package com.telvonix.sdk.monitor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.tencent.mars.xlog.Xlog;
import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.listen.TPFDefaultActivityListener;
import com.telvonix.sdk.monitor.dump.SysInfoDumper;
import com.telvonix.sdk.monitor.request.GetLogConfigRequest;
import com.telvonix.sdk.monitor.request.UploadFileRequest;
import com.telvonix.sdk.monitor.ui.DebugView;
import com.telvonix.sdk.monitor.util.ProcessUtil;
import com.telvonix.sdk.monitor.util.ZipUtil;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.util.FileUtils;
import com.telvonix.sdk.util.TPFDevice;
import com.telvonix.sdk.util.TPFLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MonitorSdk {

    private static final String TAG = "TPF.MonitorSdk";
    /**
     * Only logdir is set on this config; dump files go into it, and its parent folder is what gets
     * zipped.
     */
    private             Xlog.XLogConfig xLogConfig = null;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile MonitorSdk  instance;
    private final SysInfoDumper sysInfoDumper = SysInfoDumper.getInstance();
    /**
     * Set in initLog and passed to getDeviceInfo in every dump.
     */
    private Date startTime;

    private MonitorSdk() {

    }

    public static MonitorSdk getInstance() {
        if (null == instance) {
            synchronized (MonitorSdk.class) {
                if (null == instance) {
                    instance = new MonitorSdk();
                }
            }
        }
        return instance;
    }


    /**
     * 功能 初始化监控模块
     */
    public void init(Application application) {
        TPFLog.d(TAG, "init monitor sdk");
        //初始化Xlog
        initLog(application);

        writeDeviceInFile(application);
        //创建debugUI
        registerActivityListener();

        //延迟10秒上传dump文件
        new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                uploadDumpFiles();
            }
        }.sendEmptyMessageDelayed(0, 10 * 1000);
    }

    private void uploadDumpFiles() {
        // Nothing is uploaded unless the SDK config enables log upload; the check covers both the
        // startup upload and the one after each dump.
        if (!TPFSdk.getInstance().getSdkConfig().isUploadLog()){
            return;
        }

        TPFLog.d(TAG, "start uploadDumpFiles");

        File logDir = new File(TPFSdk.getInstance().getApplication().getExternalFilesDir(null), "tpf_monitor_logs");
        if (!logDir.isDirectory()) {
            TPFLog.d(TAG, logDir.getAbsolutePath() + "is not exist");
            return;
        }

        File[] processDir = logDir.listFiles();
        if (processDir == null || processDir.length == 0) {
            TPFLog.d(TAG, "processDir is not exist");
            return;
        }

        List<File> dumpFiles = new ArrayList<>();
        for (File processFolder : processDir) {
            // Each entry in the log root is treated as a process folder, and a file counts as a
            // dump when its name contains "dump", matching the dump_<millis>.txt names from
            // dumpSysInfo. listFiles gives null for a plain file, and the null check skips it.
            File[] fileArray = processFolder.listFiles((dir, name) -> name.contains("dump"));
            if (null != fileArray && fileArray.length > 0) {
                dumpFiles.addAll(Arrays.asList(fileArray));
            }
        }
        TPFLog.d(TAG, "dumpFiles:" + dumpFiles);
        if (dumpFiles.isEmpty()) {
            TPFLog.d(TAG, "no dumpFiles");
            return;
        }

        // The zip holds the whole log root, but on success only the dump files listed here are
        // deleted; on failure they stay and are picked up by a later call.
        uploadLog(isSuccess -> {
            if (isSuccess) {
                for (File f : dumpFiles) {
                    f.delete();
                }
            }
        });
    }

    private void initLog(Application application) {
        xLogConfig = new Xlog.XLogConfig();
        String processName = ProcessUtil.getCurrentProcessName(application);
        // Each process gets its own folder, with ':' replaced by '_', so a process named
        // "app:worker" logs to tpf_monitor_logs/app_worker.
        xLogConfig.logdir = application.getExternalFilesDir(null) + "/tpf_monitor_logs/" + processName.replace(":", "_");
        new File(xLogConfig.logdir).mkdirs();
        startTime = new Date();
    }

    private void writeDeviceInFile(final Context context) {
        // The device file is created only once the user has agreed to the protocol; before that,
        // creation waits for the agreement listener.
        if (TPFSdk.getInstance().isAgreeProtocol()) {
            createDeviceFileIfNotExist(context);
        } else {
            TPFSdk.getInstance().setAgreeProtocolListener(() -> {
                createDeviceFileIfNotExist(context);
            });
        }
    }

    private void createDeviceFileIfNotExist(Context context) {
        String uniqueDeviceId = TPFDevice.getUniqueDeviceId(true);
        TPFLog.d(TAG, "createDeviceFile,uniqueDeviceId:" + uniqueDeviceId);
        // The file is named after the unique device id and sits in the external files root,
        // outside the zipped log folder.
        FileUtils.createOrExistsFile(new File(context.getExternalFilesDir(null), uniqueDeviceId));
    }

    private void registerActivityListener() {
        TPFSdk.getInstance().setActivityListener(new TPFDefaultActivityListener() {
            @Override
            public void onCreate() {
                MonitorSdk.this.openDebugUI();
            }
        });
    }

    private void openDebugUI() {
        if (TPFSdk.getInstance().getSdkConfig().isSdkDebug()) {
            TPFLog.d(TAG, "sdk debug is true, open debug ui");
            Activity context = TPFSdk.getInstance().getContext();
            // The DebugView is added straight to the decor view of the activity returned by
            // getContext, so it sits over that activity's content.
            ViewGroup view = (ViewGroup) context.getWindow().getDecorView();
            view.addView(new DebugView(context));
        }
    }

    private File zipLogs() {
        try {
            // The millisecond timestamp keeps successive zips apart. The zip is deleted once the
            // upload request ends, either way, or once the config request gives no upload.
            File dest = new File(TPFSdk.getInstance().getApplication().getExternalCacheDir(), "tpf_monitor_logs_" + System.currentTimeMillis() + ".zip");
            // Zips the parent of the process folder, which is tpf_monitor_logs with every process
            // subfolder, into the external cache dir.
            ZipUtil.zipFile(new File(xLogConfig.logdir).getParentFile(), dest);
            return dest;
        } catch (IOException e) {
            TPFLog.d(TAG, "zip fail", e);
            // A null return makes uploadLog report failure without any network request.
            return null;
        }
    }

    public float getUsageLevelForGPU() {
        return 0;
    }

    /**
     * 功能       生成卡顿触发时的系统资源占用情况、堆栈情况
     * @param sampleType    采样类型，为4时额外写入堆栈信息
     * @param trace      堆栈信息
     */
    public void dumpSysInfo(int sampleType, String title, String reason, String trace) {
        String path = xLogConfig.logdir + "/dump_" + System.currentTimeMillis() + ".txt";
        TPFLog.d(TAG, "start dumpSysInfo to file:" + path);
        try {
            boolean newFile = new File(path).createNewFile();
            // createNewFile returns false when the path already exists, for example on a second
            // dump in the same millisecond; that dump is then dropped rather than written over the
            // first.
            if (!newFile) {
                TPFLog.d(TAG, "create file fail: " + path);
                return;
            }
        } catch (IOException e) {
            TPFLog.e(TAG, "create file fail: " + path);
            return;
        }

        try {
            FileWriter writer = new FileWriter(path);
            // Sections go in a fixed order: the message built from the caller's arguments, device
            // info using startTime, logcat, then the process, memory and network sections.
            writer.write(sysInfoDumper.getBuglyMsg(sampleType,title,reason, trace));
            writer.write(sysInfoDumper.getDeviceInfo(startTime));
            writer.write(sysInfoDumper.getLogcat());
            writer.write(sysInfoDumper.getProcessSimpleInfo());
            writer.write(sysInfoDumper.getProcInfoFd());
            writer.write(sysInfoDumper.getProcInfoSysMem());
            writer.write(sysInfoDumper.getProcInfoProcessStatus());
            writer.write(sysInfoDumper.getProcInfoProcessLimits());
            writer.write(sysInfoDumper.getProcInfoMaps());
            writer.write(sysInfoDumper.getVmMemInfo());
            writer.write(sysInfoDumper.getNetworkInfo());
            writer.flush();
            // Only when sampleType is 4 is the output of getTrace appended after the other
            // sections.
            if(sampleType == 4){
                writer.write(sysInfoDumper.getTrace());
            }
            writer.flush();
            writer.close();
        } catch (IOException e) {
            TPFLog.e(TAG, "init dump file fail", e);
            return;
        }

        uploadDumpFiles();
    }

    public void uploadLog(OnUploadLogResult result) {
        // Each branch below ends in a single onResult call, so result must be non-null.
        File zipFile = zipLogs();
        if (null == zipFile) {
            result.onResult(false);
            return;
        }

        TPFHttpCallback uploadFileCallback = new TPFHttpCallback() {
            @Override
            public void onSuccess(String response) {
                zipFile.delete();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The upload reply counts as success only when its integer "code" is 200; any
                    // other code or a body that cannot be parsed reports false.
                    if (jsonObject.getInt("code") == 200) {
                        result.onResult(true);
                    } else {
                        result.onResult(false);
                    }
                } catch (JSONException e) {
                    result.onResult(false);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                zipFile.delete();
                result.onResult(false);
            }
        };

        TPFHttpCallback logConfigCallback = new TPFHttpCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The config reply succeeds on the string code "0", unlike the upload reply's
                    // 200, and its msgContent is itself a JSON string holding the access key,
                    // secret and target url.
                    if ("0".equals(jsonObject.getString("code"))) {
                        JSONObject msgContent = new JSONObject(jsonObject.getString("msgContent"));
                        String accessKey = msgContent.getString("accessKey");
                        String accessSecret = msgContent.getString("accessSecret");
                        String url = msgContent.getString("url");
                        // Remote path is tpfsdk/<appId>/<channelId>/<userId>/<zip name>, e.g.
                        // tpfsdk/A/C/U/tpf_monitor_logs_<millis>.zip for app A, channel C and user
                        // U.
                        String serverPath = "tpfsdk/" + TPFSdk.getInstance().getAppIDEx() + "/" + TPFSdk.getInstance().getChannelIDEx() + "/" + TPFLogin.getInstance().getUserId() + "/" + zipFile.getName();
                        UploadFileRequest req = new UploadFileRequest(zipFile, accessKey, accessSecret, serverPath, url);
                        req.post(uploadFileCallback);
                    } else {
                        zipFile.delete();
                        result.onResult(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    zipFile.delete();
                    result.onResult(false);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                zipFile.delete();
                result.onResult(false);
            }
        };
        // The credential request goes first; the file upload is posted only from its success
        // callback.
        new GetLogConfigRequest(logConfigCallback).post();
    }

    /**
     * true means the server answered the upload with code 200.
     */
    public interface OnUploadLogResult {
        void onResult(boolean isSuccess);
    }


}
