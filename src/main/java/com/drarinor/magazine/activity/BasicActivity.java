/*
 * Base for the app's activities: on create it reads the stored theme mode, applies the night theme
 * or a light status bar, registers the activity with MyApplication and toasts when no network is
 * connected.
 */
package com.drarinor.magazine.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.drarinor.magazine.MyApplication;
import com.drarinor.magazine.R;
import com.drarinor.magazine.util.ACache;
import com.drarinor.magazine.util.NetWorkUtils;
import com.drarinor.magazine.util.Utils;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class BasicActivity extends AppCompatActivity{

    /**
     * Ready for subclasses once super.onCreate returns.
     */
    protected ACache mACache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mACache = ACache.get(this);
        // Any other value, including a missing entry, takes the light status bar path.
        if("night".equals(mACache.getAsString("themeMode"))){
            setTheme(R.style.NightTheme);
        }else{
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }
        MyApplication.getInstance().addActivity(this);
        if(!NetWorkUtils.isNetworkConnected(this)){
            Utils.toastMessage(this,"网络未连接,请检查网络状态");
        }
    }

    /**
     * Titles the layout's top bar and gives it a back button that closes this page.
     */
    protected void initTopbar(String title) {
        QMUITopBar topbar = findViewById(R.id.topbar);
        topbar.setTitle(title);
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
    }
}
