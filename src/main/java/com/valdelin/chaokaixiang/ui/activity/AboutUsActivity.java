package com.valdelin.chaokaixiang.ui.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.base.BaseActivity;

/**
 * Shows the app's icon, name and installed version, all read from the package manager.
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.logo_img)
    ImageView logoImg;
    @BindView(R.id.app_name_tv)
    TextView appNameTv;
    @BindView(R.id.version_tv)
    TextView versionTv;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected String getTitleText() {
        return "关于我们";
    }

    @Override
    protected void initBundleData() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        PackageManager pm = getPackageManager();
        ApplicationInfo info = getApplicationInfo();
        logoImg.setImageDrawable(info.loadIcon(pm));
        appNameTv.setText(info.loadLabel(pm));
        try {
            versionTv.setText("版本号 V" + pm.getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package is always installed; the version line just stays empty.
        }
    }

    @Override
    protected void initData() {
    }
}
