/*
 * Compares the installed version code with a server-supplied update record and, on a mismatch,
 * asks through a yes/no dialog whether to update. Accepting downloads the package into
 * FileUtil.FILE_ROOT. Only after the download succeeds does installApk check the archive's package
 * name and signatures against the running app, then pass it to the system installer. One lazily
 * created instance serves all callers.
 */
package com.galrirex.hgd.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.support.common.util.FileUtil;
import com.support.common.util.SystemUtil;
import com.support.common.util.ToastUtil;
import com.support.common.util.log.LogUtil;
import com.galrirex.hgd.comm.bean.data.UpdateData;
import com.galrirex.hgd.comm.dialog.CommYesNoDialog;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class CheckUpdateHelper {

    private static final String TAG = "CheckUpdateHelper";

    private CheckUpdateHelper() {
    }

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE once, on the first call.
     */
    public static final CheckUpdateHelper getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static final CheckUpdateHelper INSTANCE = new CheckUpdateHelper();
    }

    public void check(Context context, UpdateData data, boolean isHintNo) {

        String apkUrl = data.getSoftDownloadUrl();

        // Plain equality, so any differing server version, older or newer, triggers the prompt;
        // the version string must parse as an integer or Integer.valueOf throws
        // NumberFormatException.
        if (SystemUtil.getVersionCode(context) == Integer.valueOf(data.getSoftVersion())) {
            // 最新版本
            if (isHintNo) {
                ToastUtil.showToast("没有新版本!");
            }
        } else {
            // 提示升级
            showUpdateDialog(context, apkUrl);
        }
    }

    /**
     * Holds the most recently shown dialog; the button listeners capture the local dialog instead,
     * so each dismisses its own dialog even after a later call replaces this field.
     */
    private CommYesNoDialog mDialogUpdate;

    public void showUpdateDialog(final Context context, final String apkUrl) {

        final CommYesNoDialog dialog = new CommYesNoDialog(context);
        mDialogUpdate = dialog;
        mDialogUpdate.setContent("发现新版本!立即更新吗?");
        mDialogUpdate.setLeftBtn("忽略", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        mDialogUpdate.setRight("升级", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                downloadApk(context, apkUrl);
                dialog.dismiss();
            }
        });

        mDialogUpdate.show();
    }

    // 根据 apkUrl 生成本地存储路径并下载
    private void downloadApk(final Context context, String apkUrl) {
        // 1.定义下载路径
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.showToast("已在后台下载");
            String filePath = FileUtil.FILE_ROOT + FileUtil.getFileName(apkUrl);
            File file = new File(filePath);
            // Rejects a target path that, once resolved, lies outside the download root, for
            // example a name with ../ segments.
            if (!isInsideRoot(file)) {
                ToastUtil.showToast("下载失败");
                return;
            }
            // A file left from an earlier download is removed so the new download writes a fresh
            // file.
            if (file.exists()) {
                file.delete(); // 删除已存在文件
            }

            // 打印日志
            LogUtil.w(TAG, "apkUrl:" + apkUrl);

            LogUtil.w(TAG, "下载路径:" + filePath);

            // 2.下载apk
            FinalHttp finalHttp = new FinalHttp();
            finalHttp.download(apkUrl, filePath, new AjaxCallBack<File>() {

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    ToastUtil.showToast("下载失败:" + strMsg);
                }

                @Override
                public void onLoading(long count, long current) {
                    super.onLoading(count, current);
                }

                @Override
                public void onSuccess(File file) {
                    super.onSuccess(file);
                    installApk(context, file);
                }
            });
        } else {
            ToastUtil.showToast("sd卡被拨出，请装上sd卡再试");
        }
    }

    /**
     * Compares canonical paths, which resolve .. segments and symbolic links. The separator is
     * appended so that, with root /sdcard/app, /sdcard/app2/x.apk fails the prefix test while
     * /sdcard/app/x.apk passes. An IOException during resolution counts as outside.
     */
    private boolean isInsideRoot(File file) {
        try {
            String root = new File(FileUtil.FILE_ROOT).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(root.endsWith(File.separator) ? root : root + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * True only when the archive parses, declares this app's package name and has at least one
     * signature, and its signature array equals the installed app's element by element, in the
     * same order.
     */
    private boolean isSignedLikeThisApp(Context context, File file) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !context.getPackageName().equals(archive.packageName)
                || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void installApk(Context context, File file) {
        // A null or rejected file is deleted and never handed to the installer.
        if (file == null || !isSignedLikeThisApp(context, file)) {
            ToastUtil.showToast("安装包校验失败");
            if (file != null) {
                file.delete();
            }
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
