/*
 * Shows and edits the stored user's profile: the avatar, the nickname and a partly hidden phone
 * number, plus links to UnregistDescActivity and a logout action. initData fills the views from
 * the cached login result, and taps go through onClick, which either opens another screen for a
 * result or acts directly. Results come back in onActivityResult. A new nickname is sent to the
 * server at once, while a new avatar is first uploaded as a file and its returned URL is then sent
 * through the same updateUser call. On success, updateUser writes the change into the cached login
 * result. The activity listens on the default EventBus from initView until onDestroy and closes
 * itself when event 8 arrives.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.garratia.commen.base.BaseResult;
import com.garratia.commen.util.GlideUtil;
import com.garratia.commen.util.SPUtil;
import com.garratia.commen.util.UtilPermission;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.LoginResult;
import com.valdelin.chaokaixiang.bean.UploadBean;
import com.valdelin.chaokaixiang.bean.event.EventBusBean;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;
import com.valdelin.chaokaixiang.view.picselect.ImageVO;
import com.valdelin.chaokaixiang.view.picselect.PicSelectActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity implements UtilPermission.PermissionCallbacks {
    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.header_con)
    ConstraintLayout headerCon;
    @BindView(R.id.mobile_tv)
    TextView mobileTv;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;

    /**
     * Cached user data read in initData. It stays null when getUserInfo returns nothing, and in
     * that case the nickname editor is not opened.
     */
    private LoginResult loginResult;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected String getTitleText() {
        return "个人设置";
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        loginResult = getUserInfo();
        if (loginResult != null) {
            GlideUtil.loadImg(this, loginResult.userinfo.avatar, headImg);
            nicknameTv.setText(loginResult.userinfo.nickname);
            String mobile = loginResult.userinfo.mobile;
            // Hides the middle characters of values with at least 11 characters. For example
            // "12345678901" becomes "123" + "****" + "8901". Shorter values are shown unchanged.
            if (mobile.length() >= 11) {
                mobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
            }
            mobileTv.setText(mobile);
        }
    }

    @Override
    @OnClick({R.id.nickname_tv, R.id.nickname_con, R.id.header_con, R.id.unregist_tv, R.id.log_out_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_con://头像
                checkPermissionPhoto();
                break;
            case R.id.nickname_tv://昵称
            case R.id.nickname_con://昵称
                // Guards the bundle below, which reads the current nickname from loginResult.
                if (loginResult == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("name", loginResult.userinfo.nickname);
                // onActivityResult matches request code 100 to read the edited name.
                intentBundleForResult(EditNickNameActivity.class, bundle, 100);
                break;
            case R.id.unregist_tv://注销帐号
                intent(UnregistDescActivity.class);
                break;
            case R.id.log_out_btn://退出登录
                // Logout overwrites the stored token and user info with empty strings, posts event
                // 6 to other subscribers and closes this screen.
                SPUtil.getInstance().put("token", "");
                SPUtil.getInstance().put("userInfo", "");
                EventBus.getDefault().post(new EventBusBean(6));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread, so finish can be called directly; events with any code other
     * than 8 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMsg(EventBusBean messageEvent) {
        if (messageEvent == null) {
            return;
        }
        if (messageEvent.getEvent() == 8) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView. Without it the default bus would keep a reference
        // to this destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the picture picker only when the camera permission and both storage permissions are
     * held. Otherwise it asks for all three with request code 10, and the answer comes back
     * through onRequestPermissionsResult.
     */
    public void checkPermissionPhoto() {
        if (UtilPermission.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            toPhotoCheck();
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
        }
    }

    private void toPhotoCheck() {
        Bundle bundle = new Bundle();
        // Asks the picker for one image; request code 200 sends its result to the avatar branch of
        // onActivityResult.
        bundle.putInt("num", 1);
        intentBundleForResult(PicSelectActivity.class, bundle, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped, so the nickname label and avatar keep their
        // current values.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100: {
                //修改昵称
                String nickName = data.getStringExtra("name");
                // The label changes before the server replies, so it shows the new name even if
                // the request later fails.
                nicknameTv.setText(nickName);
                updateUser(nickName, null);
                break;
            }
            case 200: {
                //修改头像
                List<ImageVO> list = data.getParcelableArrayListExtra("list");
                // An empty or missing selection ends here without an upload.
                if (list == null || list.isEmpty()) {
                    return;
                }
                String path = list.get(0).getPath();
                uploadFile(path);
                // The local file is shown at once while the upload runs in the background.
                GlideUtil.loadImg(this, path, headImg);
                break;
            }
        }
    }

    /**
     * Sends the file as a multipart part named "file" with type image/png. On success, the
     * server's full URL becomes the new avatar through updateUser. The observer is collected in
     * mDisposable with the screen's other requests, and the call runs on an IO thread with its
     * result handled on the main thread.
     */
    private void uploadFile(String path) {
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        BaseObserver<BaseResult<UploadBean>> observer = new BaseObserver<BaseResult<UploadBean>>(this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<UploadBean> data) {
                updateUser(null, data.getData().getFullurl());
            }
        };
        mDisposable.add(observer);
        UtilRetrofit.getInstance().create(Api.class)
                .upload(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Reached through UtilPermission.onRequestPermissionsResult, which receives this activity as
     * its callback. requestCode is not checked because 10 is the only permission request this
     * screen makes.
     */
    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        toPhotoCheck();
    }

    /**
     * A denial leaves the screen unchanged and opens no picker.
     */
    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the raw result to UtilPermission, with this activity as the callback target.
        UtilPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The request carries only non-empty values, so passing null for one argument updates just the
     * other. The TreeMap keeps its keys in sorted order, and the same map is given both to
     * getHttpHeader and to the profile call.
     */
    private void updateUser(final String name, final String header) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (!TextUtils.isEmpty(name)) {
            params.put("nickname", name);
        }
        if (!TextUtils.isEmpty(header)) {
            params.put("avatar", header);
        }
        BaseObserver<BaseResult> observer = new BaseObserver<BaseResult>(this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult data) {
                showToast("修改成功");
                // Only a non-null argument is copied into loginResult, which is then saved through
                // updateUserInfo so the cached copy matches what was sent.
                if (name != null) {
                    loginResult.userinfo.nickname = name;
                    updateUserInfo(loginResult);
                }
                if (header != null) {
                    loginResult.userinfo.avatar = header;
                    updateUserInfo(loginResult);
                }
            }
        };
        mDisposable.add(observer);
        UtilRetrofit.getInstance().create(Api.class)
                .profile(getHttpHeader(params), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
