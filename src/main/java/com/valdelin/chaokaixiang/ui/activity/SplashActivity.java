/*
 * Shows the splash layout without a title bar for one second, then opens MainActivity and closes
 * itself. initView starts the wait, and onDestroy stops it if the splash closes early.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.valdelin.chaokaixiang.MainActivity;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

public class SplashActivity extends BaseActivity {
    private CountDownTimer timer;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean needStatebar() {
        return false;
    }

    @Override
    protected void initBundleData() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // When this activity is not the root of its task it closes at once and no timer is
        // created, which is why onDestroy checks timer for null.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        intentApp();
        titleBar.setVisibility(View.GONE);
        ImmersionBar.with(this).init();
    }

    private void intentApp() {
        // A single one-second wait. The tick callback is unused, and when time runs out
        // MainActivity opens and the splash closes. onDestroy cancels it if the splash goes first.
        timer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                intent(MainActivity.class);
                finish();
            }
        }.start();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }
}
