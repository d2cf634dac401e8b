package com.valdelin.chaokaixiang.view.picselect;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garratia.commen.util.UtilFile;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.base.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Grid of the device's images (newest first) behind a camera tile. The user picks up to "num" of
 * them; "确定" returns the picks as the "list" extra (ArrayList of ImageVO) with RESULT_OK. A photo
 * taken with the camera tile is returned at once, together with any earlier picks that still fit.
 */
public class PicSelectActivity extends BaseActivity {

    private static final int REQUEST_TAKE_PIC = 100;

    @BindView(R.id.pic_rv)
    RecyclerView picRv;

    private PicShowAdapter picShowAdapter;
    /**
     * Most images the caller accepts; 1 when the extra is missing.
     */
    private int num;
    /**
     * Where the camera app writes the photo; kept until its result arrives.
     */
    private File picFile;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_pic_select;
    }

    @Override
    protected String getTitleText() {
        return "选择图片";
    }

    @Override
    protected void initBundleData() {
        num = getIntent().getIntExtra("num", 1);
        if (num < 1) {
            num = 1;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.addRightText("确定");
        ((TextView) titleBar.getRightLayout(0)).setTextColor(Color.parseColor("#FFAF9BFF"));
        titleBar.getRightLayout(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<ImageVO> selected = picShowAdapter.getSelectedData();
                if (selected.isEmpty()) {
                    showToast("请选择图片");
                    return;
                }
                finishWith(selected);
            }
        });
        picRv.setLayoutManager(new GridLayoutManager(this, 4));
        picShowAdapter = new PicShowAdapter(this);
        picShowAdapter.setNum(num);
        picShowAdapter.setData(new ArrayList<ImageVO>());
        picShowAdapter.setSelectData(new ArrayList<ImageVO>());
        picRv.setAdapter(picShowAdapter);
    }

    @Override
    protected void initData() {
        DisposableObserver<List<ImageVO>> observer = new DisposableObserver<List<ImageVO>>() {
            @Override
            public void onNext(List<ImageVO> list) {
                picShowAdapter.setData(list);
                picShowAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                showToast("读取相册失败");
            }

            @Override
            public void onComplete() {
            }
        };
        mDisposable.add(observer);
        Observable.fromCallable(new Callable<List<ImageVO>>() {
            @Override
            public List<ImageVO> call() {
                return queryImages();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Reads every image MediaStore knows, newest first, keeping those whose file is readable here.
     */
    private List<ImageVO> queryImages() {
        List<ImageVO> list = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return list;
        }
        try {
            int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int pathIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(pathIndex);
                if (path == null || !new File(path).canRead()) {
                    continue;
                }
                list.add(new ImageVO(cursor.getInt(idIndex), path));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Called by PicShowAdapter whenever the selection changes; the count shows on "确定".
     */
    public void showCheckImg(List<ImageVO> selected) {
        TextView confirm = (TextView) titleBar.getRightLayout(0);
        if (selected.isEmpty()) {
            confirm.setText("确定");
        } else {
            confirm.setText("确定(" + selected.size() + "/" + num + ")");
        }
    }

    /**
     * Called by PicShowAdapter for the camera tile. The photo goes to the app cache directory, which
     * the fileProvider paths cover.
     */
    public void takePic() {
        picFile = new File(UtilFile.getCachePath(this), "pic_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, "com.valdelin.chaokaixiang.fileProvider", picFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_TAKE_PIC);
        } catch (ActivityNotFoundException e) {
            showToast("没有可用的相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE_PIC || resultCode != RESULT_OK) {
            return;
        }
        if (picFile == null || !picFile.exists() || picFile.length() == 0) {
            showToast("拍照失败");
            return;
        }
        List<ImageVO> selected = picShowAdapter.getSelectedData();
        // The photo always goes in; older picks are dropped from the end until it fits.
        while (selected.size() >= num) {
            selected.remove(selected.size() - 1);
        }
        // MediaStore ids are positive, so a negative id cannot clash with a listed image.
        selected.add(new ImageVO(-(int) (System.currentTimeMillis() / 1000), picFile.getAbsolutePath()));
        finishWith(selected);
    }

    private void finishWith(List<ImageVO> selected) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("list", new ArrayList<>(selected));
        setResult(RESULT_OK, intent);
        finish();
    }
}
