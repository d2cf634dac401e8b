/*
 * Shows a new-version prompt and, when the user accepts, downloads the package in the background,
 * reports progress in a notification and then opens the system installer. onCreate fills the three
 * text views from the UpdateResult. onClick either declines, which also finishes the activity when
 * the update is enforced, or starts the download. initNotification runs before the download
 * starts, because the progress and failure callbacks use notificationManager and whichever builder
 * it created. The listener moves to the main thread through a one-item Observable before
 * cancelling the notification and launching the install intent.
 */
package com.valdelin.chaokaixiang.dialog;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garratia.commen.util.LogUtil;
import com.garratia.commen.util.UtilFile;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.bean.UpdateResult;
import com.valdelin.chaokaixiang.util.download.DowLoadService;
import com.valdelin.chaokaixiang.util.download.DowloadListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class UpdateDialog extends Dialog {
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.no_update)
    TextView noUpdate;
    @BindView(R.id.update)
    TextView update;

    /**
     * Server response that supplies the version text, size, description, enforce flag and download
     * URL.
     */
    private UpdateResult result;
    private BaseActivity baseActivity;
    /**
     * Only one of builder and builder1 is created, depending on the Android version, and progress
     * updates whichever is non-null.
     */
    private NotificationCompat.Builder builder;
    private Notification.Builder builder1;
    private NotificationManager notificationManager;

    Notification notification = null;

    public UpdateDialog(BaseActivity baseActivity, UpdateResult result) {
        super(baseActivity, R.style.CustomDialog);
        this.result = result;
        this.baseActivity = baseActivity;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        // Touching outside does not close the dialog, so the user must decline with the no_update
        // button.
        setCanceledOnTouchOutside(false);
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.CENTER);
        getWindow()
                .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tv1.setText(result.getNewversion() + "版本上线");
        tv2.setText("包大小：" + result.getPackagesize() + "\n");
        tv3.setText(result.getContent());

    }

    @OnClick({R.id.no_update, R.id.update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.no_update:
                // An enforce value of 1 means declining also closes the hosting activity.
                if (result.getEnforce() == 1) {
                    dismiss();
                    baseActivity.finish();
                } else {
                    dismiss();
                }
                break;
            case R.id.update:
                // downloading stops a second download from starting; it is reset only in the
                // progress observer's onError path.
                if (downloading) return;
                downloading = true;
                // The prompt is dismissed before the download begins, and progress is then
                // reported through the notification.
                dismiss();
                initNotification();
                String url = result.getDownloadurl();
                // The package is written to a fixed file name in the cache directory, and the same
                // path is later used to build the install intent.
                String apkPath = UtilFile.getCachePath(baseActivity) + "/updatess.apk";
                LogUtil.e(apkPath + "=====");
                DowLoadService.startUpdateService(baseActivity, url, apkPath, new DowloadListener() {

                    @Override
                    public void progress(int pro) {
                        update.setText("进度：" + String.valueOf(pro)+"%");
                        if (builder != null) {
                            // Progress uses a 0 to 100 scale: a callback with 40 shows "40%" and a
                            // bar 40 of 100 full. Reposting under the same id replaces the
                            // existing notification rather than adding one.
                            builder.setContentInfo(String.valueOf(pro) + "%").setProgress(100, pro, false);
                            notificationManager.notify(111123, builder.build());
                        } else if (builder1 != null) {
                            builder1.setContentInfo(String.valueOf(pro) + "%").setProgress(100, pro, false);
                            notificationManager.notify(111123, builder1.build());
                        }

                        // Wraps pro in a one-item Observable observed on the main thread, so the
                        // finish handling below runs there; the subscription is added to the
                        // activity's mDisposable.
                        Observable.create(new ObservableOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(final ObservableEmitter<Integer> e) {
                                e.onNext(pro);
                            }

                        })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())

                                .subscribe(new Observer<Integer>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        baseActivity.mDisposable.add(d);
                                    }

                                    @Override
                                    public void onNext(Integer s) {
                                        // Only a value of 100 or more triggers the install;
                                        // smaller values do nothing here.
                                        if (pro >= 100) {
                                            notificationManager.cancel(111123);
                                            File file = new File(apkPath);
                                            UpdateDialog.this.dismiss();
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            // From Android 7.0, apps targeting it cannot pass file
                                            // Uris to other apps. So a FileProvider content Uri
                                            // under the app's authority is used and read access is
                                            // granted, while older versions use the file Uri
                                            // directly.
                                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                                LogUtil.e("7.0+" + apkPath);
                                                Uri uri = FileProvider.getUriForFile(baseActivity,
                                                        "com.valdelin.chaokaixiang.fileProvider", file);
                                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                                                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                                            } else {
                                                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                                            }
                                            baseActivity.startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        downloading=false;
                                        UpdateDialog.this.update.setText("马上更新");
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }

                    @Override
                    public void onFail() {
                        // Emits a single item only to move to the main thread, where the progress
                        // notification is removed.
                        Observable.create(new ObservableOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                                emitter.onNext(2);
                            }
                        })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Integer>() {
                                    @Override
                                    public void accept(Integer progress) throws Exception {
                                        notificationManager.cancel(111123);
                                    }
                                });

                    }

                    // Left empty; the install is driven by the progress value reaching 100
                    // instead.
                    @Override
                    public void complete(String path) {

                    }

                });
                break;
        }
    }

    /**
     * Defaults to false and is set to true when a download starts.
     */
    private boolean downloading;

    /**
     * Creates the progress notification and posts it under the id that every later notify and
     * cancel call uses.
     */
    private void initNotification() {
        // The package name serves as the notification channel id on both branches.
        String id= baseActivity.getPackageName();
        notificationManager = (NotificationManager) baseActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8.0 and later require a channel, so one is created with low importance and the
        // platform builder is tied to it. Earlier versions use NotificationCompat and mark the
        // notification ongoing so it cannot be swiped away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //只在Android O之上需要渠道
            NotificationChannel notificationChannel = new NotificationChannel(id,
                    "linlinyi", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
            builder1 = new Notification.Builder(baseActivity)
                    .setChannelId(id)
                    .setContentTitle("新版本下载中...")
                    .setContentText("")
                    .setSmallIcon(R.mipmap.icon_launcher);
            notification = builder1.build();
        } else {
            builder = new NotificationCompat.Builder(baseActivity)
                    .setContentTitle("新版本下载中...")
                    .setContentText("")
                    .setSmallIcon(R.mipmap.icon_launcher)
                    .setOngoing(true)
                    .setChannelId(id);
            notification = builder.build();
        }
        notificationManager.notify(111123, notification);
    }
}
