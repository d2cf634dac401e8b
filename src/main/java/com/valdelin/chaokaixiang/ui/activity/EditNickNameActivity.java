/*
 * Lets the user type a new nickname and hands it back to the calling activity as a result.
 * initView adds a right-hand action to the title bar; tapping it checks the field and, when it is
 * not empty, returns the text under the "name" extra with RESULT_OK and finishes. The same method
 * also schedules the soft keyboard to open on the field.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.garratia.commen.util.KeyboardUtil;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.base.BaseActivity;

public class EditNickNameActivity extends BaseActivity {
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.addRightText("保存");
        ((TextView) titleBar.getRightLayout(0)).setTextColor(Color.parseColor("#FFAF9BFF"));
        titleBar.getRightLayout(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field only shows a toast and keeps the screen open, so the caller
                // receives a name only when at least one character was typed; TextUtils.isEmpty
                // checks length alone, so text made only of spaces still passes.
                String content = nameEdit.getText().toString();
                if(TextUtils.isEmpty(content)){
                    showToast("请输入昵称");
                    return;
                }
                // The result intent carries just the one "name" extra; the caller has to read that
                // exact key.
                Intent intent = new Intent();
                intent.putExtra("name",content);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        // Posting with a 200 ms delay runs the keyboard request on the main thread some time after
        // initView has returned, not during setup.
        nameEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showSoftInput(nameEdit);
            }
        }, 200);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_edit_nick_name;
    }

    @Override
    protected String getTitleText() {
        return "更改昵称";
    }
    @Override
    protected void initBundleData() {

    }

    @Override
    protected void initData() {

    }
}
