package com.telvonix.sdk.update;

import android.support.v4.content.FileProvider;

/**
 * 安装包的FileProvider
 * authorities为[包名].com.tpf.sdk.update
 */
public class ApkInstallProvider extends FileProvider {
}
