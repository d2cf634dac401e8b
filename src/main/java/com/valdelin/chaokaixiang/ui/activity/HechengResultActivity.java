/*
 * Shows the synthesis result screen. It reads a HechengResult parcelable from the launching intent
 * and prepares a bundled sound from assets. When the opening Lottie animation ends, it shows a
 * success or failure dialog, chosen from the result's status and is_use_props fields. The
 * MediaPlayer created in initData is stopped and released in onDestroy.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.animation.Animator;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.bean.HechengResult;
import com.valdelin.chaokaixiang.dialog.HechengFailDialog;
import com.valdelin.chaokaixiang.dialog.HechengSucDialog;
import com.gyf.immersionbar.ImmersionBar;

import java.io.IOException;

public class HechengResultActivity extends BaseActivity {
    @BindView(R.id.lottie_view_box)
    LottieAnimationView lottieViewBox;
    @BindView(R.id.lottie_view_box_open)
    LottieAnimationView lottieViewBoxOpen;
    /**
     * Null when the intent carries no "data" extra; the animation-end handler treats null as a
     * failed result with nothing returned.
     */
    HechengResult hechengResult;
    AssetManager assetManager;
    /**
     * Created in initData and released in onDestroy; the null checks there cover the case where
     * initData has not run.
     */
    MediaPlayer player = null;

    @Override
    protected void initBundleData() {
        hechengResult = getIntent().getParcelableExtra("data");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_hecheng_result;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The base title bar is hidden and ImmersionBar applies its default system-bar styling,
        // which is why needStatebar returns false below.
        titleBar.setVisibility(View.GONE);
        ImmersionBar.with(this)
                .init();
    }

    @Override
    protected void initData() {
        player = new MediaPlayer();
        assetManager = getResources().getAssets();
        try {
            // openFd works only for assets stored uncompressed; the offset and length select this
            // file's bytes inside the APK. Any IOException is only logged, leaving the activity
            // without sound.
            AssetFileDescriptor afd = assetManager.openFd("compose.mp3");
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.prepare();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    player.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }

        lottieViewBoxOpen.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Status 1 is the only value treated as success; any other status, or a missing
                // result, takes the failure branch below.
                if (hechengResult != null && hechengResult.getStatus() == 1) {//合成成功
                    new HechengSucDialog(HechengResultActivity.this, hechengResult).show();
                } else {
                    // When there is no result or is_use_props is 0 nothing is returned, and -1 is
                    // passed to the failure dialog in place of a coin count.
                    if (hechengResult == null || hechengResult.getIs_use_props() ==0){//不返还
                        new HechengFailDialog(HechengResultActivity.this, -1).show();
                    }else {
                        new HechengFailDialog(HechengResultActivity.this, hechengResult.getBack_coin_num()).show();
                    }

                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    @Override
    protected boolean needStatebar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped if it is still playing, and then released.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        if (player != null) {
            player.release();
        }
    }

}
