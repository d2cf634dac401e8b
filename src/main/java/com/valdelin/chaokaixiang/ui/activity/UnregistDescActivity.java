package com.valdelin.chaokaixiang.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.base.BaseActivity;

/**
 * Explains what deleting the account means before the user goes on to UnregistActivity, where the
 * deletion is confirmed with an SMS code.
 */
public class UnregistDescActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_unregist_desc;
    }

    @Override
    protected String getTitleText() {
        return "注销账号";
    }

    @Override
    protected void initBundleData() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
    }

    @Override
    @OnClick(R.id.next_btn)
    public void onClick(View view) {
        intent(UnregistActivity.class);
        // UnregistActivity ends on its own (home button, or event 8 on back); this page is not
        // needed behind it.
        finish();
    }
}
