/*
 * Lists the user's addresses and can also act as a picker. Tapping a row returns that
 * AddressResult as "data" with RESULT_OK unless the intent's "from" is 1. The row's child views
 * either open AddOrEditAddressActivity for editing, delete the address, or toggle its default
 * flag. Every change, and every return from the edit screen, reloads the whole list from the
 * server through requestData rather than patching the adapter.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garratia.commen.base.BaseResult;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.adapter.AddressAdapter;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.AddressResult;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.TreeMap;

public class MyAddressActivity extends BaseActivity {


    @BindView(R.id.data_rv)
    RecyclerView dataRv;
    private AddressAdapter addressAdapter;
    /**
     * A value of 1 turns off picking. Any other value, including the default 0, makes a row tap
     * return that address and close the screen.
     */
    private int from;

    @Override
    protected void initBundleData() {
        from = getIntent().getIntExtra("from", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        dataRv.setLayoutManager(layoutManager);
        addressAdapter = new AddressAdapter();
        dataRv.setAdapter(addressAdapter);
        // Only ids registered here trigger onItemChildClick. A child view added to the row layout
        // needs its id listed here to respond.
        addressAdapter.addChildClickViewIds(R.id.add_edit_img, R.id.add_del_tv, R.id.def_img, R.id.def_tv);
        addressAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (from == 1) return;
                // The item is read from the adapter at click time, so it matches the list as last
                // loaded by requestData.
                AddressResult item = addressAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("data", item);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        addressAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AddressResult item = addressAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.add_edit_img:
                        Bundle bundle = new Bundle();
                        // The same AddressResult is passed as a Parcelable for editing; on return,
                        // onActivityResult reloads the list.
                        bundle.putParcelable("data", item);
                        intentBundleForResult(AddOrEditAddressActivity.class, bundle, 100);
                        break;
                    case R.id.add_del_tv:
                        deleteAdd(item);
                        break;
                    case R.id.def_img:
                    case R.id.def_tv:
                        editDef(item);
                        break;
                }
            }
        });

    }

    /**
     * Resends every field of the address, with only is_default flipped: "1" becomes "0" and any
     * other value becomes "1". area_text joins the three name parts with hyphens, so "A", "B" and
     * "C" become "A-B-C".
     */
    private void editDef(AddressResult item) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("id", item.getId());
        params.put("consignee", item.getConsignee());
        params.put("phone", item.getPhone());
        params.put("area_text", item.getProvince_name() + "-" +
                item.getCity_name() + "-" +
                item.getArea_name());
        params.put("address", item.getAddress());
        params.put("is_default", "1".equals(item.getIs_default()) ? "0" : "1");
        BaseObserver<BaseResult> observer = new BaseObserver<BaseResult>(
                this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult data) {
                requestData();
            }
        };
        mDisposable.add(observer);
        UtilRetrofit.getInstance().create(Api.class)
                .addressEdit(getHttpHeader(params), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Deletes by id alone as soon as the child view is tapped. The list is reloaded only after the
     * server reports success.
     */
    private void deleteAdd(AddressResult item) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("id", item.getId());
        BaseObserver<BaseResult> observer = new BaseObserver<BaseResult>(
                this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult data) {
                requestData();
            }
        };
        mDisposable.add(observer);
        UtilRetrofit.getInstance().create(Api.class)
                .addressDel(getHttpHeader(params), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    protected void initData() {
        requestData();
    }

    /**
     * Replaces the adapter's whole data set with the server's list, so positions used in the click
     * listeners always refer to the latest load.
     */
    private void requestData() {
        BaseObserver<BaseResult<List<AddressResult>>> observer = new BaseObserver<BaseResult<List<AddressResult>>>(
                this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<List<AddressResult>> bean) {
                addressAdapter.setNewInstance(bean.getData());
            }
        };
        mDisposable.add(observer);
        UtilRetrofit.getInstance().create(Api.class)
                .addressIndex(getHttpHeader(new TreeMap<>()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        requestData();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_address;
    }

    @Override
    protected String getTitleText() {
        return "地址列表";
    }

    @OnClick(R.id.add_address_btn)
    public void onClick() {
        intentForResult(AddOrEditAddressActivity.class, 100);
    }
}
