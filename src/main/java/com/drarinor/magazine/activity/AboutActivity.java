/*
 * Serves the About page: a top bar with back navigation, a literal version label, and click
 * handlers that open the privacy page, open the website, or check for an update. checkUpdate asks
 * the server for the latest package and offers it when its version code exceeds 113. On
 * confirmation, dowLoadFile saves it in the external cache dir under savedFileName, and installApk
 * hands it to the system installer. On Android O and later without install permission, the user is
 * first sent to settings with request code 125, and onActivityResult resumes the install.
 */
package com.drarinor.magazine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinor.magazine.R;
import com.drarinor.magazine.api.CosDownloadResultListener;
import com.drarinor.magazine.model.ApkVersionVO;
import com.drarinor.magazine.util.CosUtil;
import com.drarinor.magazine.util.DialogUtil;
import com.drarinor.magazine.util.RestServiceHolder;
import com.drarinor.magazine.util.Utils;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class AboutActivity extends BasicActivity {

    /**
     * Written by dowLoadFile and read by downloadSuccess and onActivityResult, so both install
     * paths open the file of the most recent download.
     */
    String savedFileName;

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;

    @BindView(R.id.tv_version)
    TextView versionTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        initTopbar();
        // A literal; it is not read from the installed package and is not tied to the 113 that
        // checkUpdate compares against.
        versionTv.setText("4.2.4");
    }


    public void initTopbar() {
        mTopbar.setTitle("关于");
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick(R.id.privacy_agreement)
    public void privacyAgreement() {
        Intent intent = new Intent(this, PrivacyActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.visit_website)
    public void visitWebSite() {
        Intent intent = new Intent();
        // ACTION_VIEW on an http URI lets the system choose a browser; if nothing can handle it,
        // startActivity throws ActivityNotFoundException.
        intent.setData(Uri.parse("http://www.magazine.example/magazineworld/index.html"));//Url 就是你要打开的网址
        intent.setAction(Intent.ACTION_VIEW);
        this.startActivity(intent); //启动浏览器
    }

    @OnClick(R.id.check_update)
    public void checkUpdate() {
        //发送弹框，提示更新
        Call<ApkVersionVO> res = RestServiceHolder.getMagService().selectLatestApk();
        res.enqueue(new Callback<ApkVersionVO>() {
            @Override
            public void onResponse(Call<ApkVersionVO> call, Response<ApkVersionVO> response) {
                ApkVersionVO versionVO = response.body();
                if(versionVO == null){
                    onFailure(call, new HttpException(response)); // an error reply says nothing of a new version
                    return;
                }
                // Strictly greater than: a server code of 114 offers the download, while 113 or
                // lower shows the up-to-date tip.
                if(versionVO.getVersionCode() > 113){
                    DialogUtil.showConfirmCancelDialog(AboutActivity.this, "检查到新版本(约6M),是否更新？", versionVO.getUpdateIntro(), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dowLoadFile(versionVO.getApkUrl());
                        }
                    });
                }else{
                    DialogUtil.showTipDialog(AboutActivity.this,"已经是最新版本了", QMUITipDialog.Builder.ICON_TYPE_INFO);
                }
            }
            @Override
            public void onFailure(Call<ApkVersionVO> call, Throwable t) {
                Utils.toastMessage(AboutActivity.this, "网络连接错误,请稍后重试");
            }
        });
    }

    /**
     * 下载安装包
     */
    public void dowLoadFile(String apkUrl) {
        // The loading tip stays up until downloadSuccess or downloadFail dismisses it.
        DialogUtil.showTipDialog(this, "正在下载...", QMUITipDialog.Builder.ICON_TYPE_LOADING);

        // The name is rebuilt on every download, so a new package does not overwrite an earlier
        // one saved under a different name.
        savedFileName = "magazine" + Utils.getFixLenthString(4) + ".apk";
        CosUtil.downloadFile(this, apkUrl, getExternalCacheDir().toString(), savedFileName, new CosDownloadResultListener() {
            @Override
            public void downloadSuccess() {
                DialogUtil.dismissDialog();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // canRequestPackageInstalls is true only when the user has allowed this app to
                    // install unknown packages.
                    if (getPackageManager().canRequestPackageInstalls()) {
                        installApk(getExternalCacheDir().toString() + "/" + savedFileName);
                    } else {
                        // 让用户开启安装未知来源的应用权限
                        Uri mPackageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, mPackageURI);
                        // 125 is matched in onActivityResult, which retries the install once the
                        // user returns.
                        startActivityForResult(intent, 125);
                    }
                } else {
                    installApk(getExternalCacheDir().toString() + "/" + savedFileName);
                }
            }

            @Override
            public void downloadFail() {
                DialogUtil.dismissDialog();
                DialogUtil.showTipDialog(AboutActivity.this, "下载失败", QMUITipDialog.Builder.ICON_TYPE_FAIL);
            }
        });
    }

    public void installApk(String fileSavePath) {
        File apkFile = new File(fileSavePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On N and later dealUri_N also adds the read grant to this intent, which the installer
        // needs to open a content URI.
        Uri uri = dealUri_N(this.getApplicationContext(), intent, apkFile);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }


    /**
     * 解决安装的兼容性问题
     *
     * @param context 上下文
     * @param intent  意图
     * @param path    安装包文件
     */
    public Uri dealUri_N(Context context, Intent intent, File path) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (intent != null) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // The authority must match a provider declared for this package, or getUriForFile
            // throws IllegalArgumentException; the file must also lie under one of that provider's
            // configured paths.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", path);
        } else {
            uri = Uri.fromFile(path);
        }
        return uri;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 125) {
            // Only RESULT_OK resumes the install from savedFileName; any other result toasts that
            // the permission is missing.
            if (resultCode == Activity.RESULT_OK) {
                installApk(getExternalCacheDir().toString() + "/" + savedFileName);
            } else {
                Utils.toastMessage(this, "由于缺少权限，无法安装应用");
            }
        }
    }

}
