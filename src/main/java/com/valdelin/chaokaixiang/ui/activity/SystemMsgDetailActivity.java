/*
 * Shows the detail of one message: the id comes from the launching intent, the detail is fetched
 * through the Retrofit API on an IO thread, and the title, formatted date and HTML body are filled
 * in on the main thread. Each image in the HTML gets an empty LevelListDrawable placeholder at
 * once, and a LoadImage task is started for it. When the bitmap arrives, the task adds it as level
 * 1, sizes it to the screen width and sets the same text again so the TextView measures the image.
 * The request observer is kept in mDisposable, which the activity shares with its base class.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garratia.commen.base.BaseResult;
import com.garratia.commen.util.DateUtils;
import com.garratia.commen.util.SizeUtil;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.MessageDetailResult;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.TreeMap;

public class SystemMsgDetailActivity extends BaseActivity {

    @BindView(R.id.title_tvss)
    TextView titleTvs;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.top_con)
    LinearLayout topCon;

    private int id;

    @Override
    protected void initBundleData() {
        // A missing extra gives 0, and that 0 is still sent as the id.
        id = getIntent().getIntExtra("id",0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        getDetail();

    }

    private void getDetail() {
        // The same ordered map feeds both getHttpHeader and the request, so the header is built
        // from exactly the parameters sent.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("id", id);
        BaseObserver<BaseResult<MessageDetailResult>> detailObserver = new BaseObserver<BaseResult<MessageDetailResult>>(this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<MessageDetailResult> data) {
                // A null response or null payload leaves every view as the layout set it.
                if (data == null || data.getData() == null) {
                    return;
                }
                MessageDetailResult messageDetailResult = data.getData();
                titleTvs.setText(messageDetailResult.getTitle());
                // createtime is multiplied as a long because it is in seconds: 1700000000 s gives
                // 1700000000000 ms, which is beyond int range.
                dateTv.setText(DateUtils.formatBymills(messageDetailResult.getCreatetime() * 1000L, "yyyy-MM-dd HH:mm:ss"));
                // With null or empty content, contentTv keeps its layout text and gravity.
                if (messageDetailResult.getContent() != null && !messageDetailResult.getContent().isEmpty()) {
                    NetworkImageGetter imgGetter = new NetworkImageGetter();
                    // Html.fromHtml calls imgGetter.getDrawable once for each img tag during
                    // parsing; no tag handler is given.
                    Spanned spanned = Html.fromHtml(messageDetailResult.getContent(), imgGetter, null);
                    contentTv.setGravity(Gravity.START);
                    contentTv.setText(spanned);
                }
            }
        };
        // Adds the observer to mDisposable with the activity's other subscriptions.
        mDisposable.add(detailObserver);
        // The call runs on an IO thread and the result is delivered on the main thread, so success
        // can touch the views.
        UtilRetrofit.getInstance().create(Api.class)
                .messagedetail(getHttpHeader(params),params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detailObserver);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_system_msg_detail;
    }

    @Override
    protected String getTitleText() {
        return "消息详情";
    }

    /**
     * Returns the placeholder at once; it has no level and empty bounds until LoadImage fills it,
     * so an image takes no space while it loads.
     */
    private final class NetworkImageGetter implements Html.ImageGetter {
        @Override
        public Drawable getDrawable(String source) {
            LevelListDrawable mDrawable = new LevelListDrawable();
            LoadImage loadImage = new LoadImage();
            loadImage.execute(source, mDrawable);
            return mDrawable;
        }
    }

    /**
     * execute must pass the URL string first and the placeholder second, because doInBackground
     * casts params in that order.
     */
    private final class LoadImage extends AsyncTask<Object, Void, Bitmap> {

        private LevelListDrawable mDrawable;

        protected Bitmap doInBackground(Object... params) {
            String source = (String) params[0];
            // Set on the worker thread and read again in onPostExecute.
            mDrawable = (LevelListDrawable) params[1];
            Bitmap bitmap = null;
            try {
                // Any bad URL or IO failure leaves bitmap null. decodeStream also returns null for
                // data it can't decode, and in either case nothing is shown.
                InputStream inputStream = new URL(source).openStream();
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                // The image is scaled to fill the screen width. For example, a 1080-pixel screen
                // and a 540x300 bitmap give v = 2 and bounds of 1080x600.
                float v = (float) SizeUtil.getScreenWidth() / (float) bitmap.getWidth();
                BitmapDrawable d = new BitmapDrawable(bitmap);
                // Level range 1..1 holds the bitmap; setLevel(1) below selects it.
                mDrawable.addLevel(1, 1, d);
                mDrawable.setBounds(0, 0, SizeUtil.getScreenWidth(), (int) ((float) bitmap.getHeight() * v));
                mDrawable.setLevel(1);
                // re-set the text so the TextView lays out again with the loaded image
                CharSequence charSequence = contentTv.getText();
                contentTv.setText(charSequence);
            }
        }

    }

}
