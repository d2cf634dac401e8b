package com.valdelin.chaokaixiang.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.garratia.commen.base.BaseResult;
import com.garratia.commen.util.LogUtil;
import com.garratia.commen.widget.ClearEditText;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.AddressResult;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Adds an address, or edits the AddressResult passed as "data". Saving goes through addressEdit and
 * ends with RESULT_OK; MyAddressActivity reloads its list on any result.
 */
public class AddOrEditAddressActivity extends BaseActivity {

    @BindView(R.id.add_name_tv)
    ClearEditText addNameTv;
    @BindView(R.id.add_mobile_tv)
    ClearEditText addMobileTv;
    @BindView(R.id.add_city_tv)
    TextView addCityTv;
    @BindView(R.id.add_add_tv)
    ClearEditText addAddTv;
    @BindView(R.id.add_def_cb)
    CheckBox addDefCb;
    @BindView(R.id.add_card)
    CardView addCard;

    /**
     * Null when adding. When editing, its id is sent so the server updates that record.
     */
    private AddressResult addressResult;

    private String provinceName;
    private String cityName;
    private String areaName;

    /**
     * Picker columns read from assets/area.json, filled on the first tap of add_city_tv.
     */
    private List<String> provinceList = new ArrayList<>();
    private List<List<String>> cityList = new ArrayList<>();
    private List<List<List<String>>> areaList = new ArrayList<>();

    @Override
    protected void initBundleData() {
        addressResult = getIntent().getParcelableExtra("data");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (addressResult == null) return;
        addNameTv.setText(addressResult.getConsignee());
        addMobileTv.setText(addressResult.getPhone());
        provinceName = addressResult.getProvince_name();
        cityName = addressResult.getCity_name();
        areaName = addressResult.getArea_name();
        addCityTv.setText(provinceName + " " + cityName + " " + areaName);
        addAddTv.setText(addressResult.getAddress());
        addDefCb.setChecked("1".equals(addressResult.getIs_default()));
    }

    @Override
    protected void initData() {

    }

    @Override
    @OnClick({R.id.add_city_tv, R.id.add_card})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_city_tv:
                showAreaPicker();
                break;
            case R.id.add_card:
                save();
                break;
        }
    }

    private void showAreaPicker() {
        if (provinceList.isEmpty()) {
            loadArea();
        }
        if (provinceList.isEmpty()) {
            showToast("地区数据加载失败");
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                provinceName = provinceList.get(options1);
                cityName = cityList.get(options1).get(options2);
                areaName = areaList.get(options1).get(options2).get(options3);
                addCityTv.setText(provinceName + " " + cityName + " " + areaName);
            }
        })
                .setTitleText("所在地区")
                .build();
        pvOptions.setPicker(provinceList, cityList, areaList);
        pvOptions.show();
    }

    /**
     * area.json is an array of {name, city: [{name, area: [name, ...]}]}. Every province has at least
     * one city and every city at least one area, so the three columns always line up.
     */
    private void loadArea() {
        try {
            InputStream in = getAssets().open("area.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            JSONArray provinces = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject province = provinces.getJSONObject(i);
                JSONArray cities = province.getJSONArray("city");
                List<String> cityNames = new ArrayList<>();
                List<List<String>> cityAreas = new ArrayList<>();
                for (int j = 0; j < cities.length(); j++) {
                    JSONObject city = cities.getJSONObject(j);
                    JSONArray areas = city.getJSONArray("area");
                    List<String> areaNames = new ArrayList<>();
                    for (int k = 0; k < areas.length(); k++) {
                        areaNames.add(areas.getString(k));
                    }
                    cityNames.add(city.getString("name"));
                    cityAreas.add(areaNames);
                }
                provinceList.add(province.getString("name"));
                cityList.add(cityNames);
                areaList.add(cityAreas);
            }
        } catch (Exception e) {
            LogUtil.e("area.json: " + e);
            provinceList.clear();
            cityList.clear();
            areaList.clear();
        }
    }

    private void save() {
        String consignee = addNameTv.getText().toString().trim();
        String phone = addMobileTv.getText().toString().trim();
        String address = addAddTv.getText().toString().trim();
        if (TextUtils.isEmpty(consignee)) {
            showToast("请输入收货人");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(provinceName)) {
            showToast("请选择所在地区");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            showToast("请输入详细地址");
            return;
        }
        TreeMap<String, Object> params = new TreeMap<>();
        if (addressResult != null) {
            params.put("id", addressResult.getId());
        }
        params.put("consignee", consignee);
        params.put("phone", phone);
        // Same "province-city-area" form as MyAddressActivity.editDef sends.
        params.put("area_text", provinceName + "-" + cityName + "-" + areaName);
        params.put("address", address);
        params.put("is_default", addDefCb.isChecked() ? "1" : "0");
        BaseObserver<BaseResult> observer = new BaseObserver<BaseResult>(
                this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult data) {
                showToast("保存成功");
                setResult(RESULT_OK);
                finish();
            }
        };
        mDisposable.add(observer);
        UtilRetrofit.getInstance().create(Api.class)
                .addressEdit(getHttpHeader(params), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_or_edit_address;
    }

    @Override
    protected String getTitleText() {
        return addressResult == null ? "新增地址" : "编辑地址";
    }
}
