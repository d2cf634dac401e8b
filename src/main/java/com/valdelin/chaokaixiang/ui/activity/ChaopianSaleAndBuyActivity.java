/*
 * Shows the result of a card sale or card acquisition. When type is 1 it shows the price in 潮币 and
 * hides the second button. Otherwise it shows how many of the named card were obtained, with
 * buttons to exchange and, only when can is nonzero, to synthesize. Both buttons return to
 * MainActivity with an index of 1 or 2 and then close this screen.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garratia.commen.widget.statebutton.StateButton;
import com.valdelin.chaokaixiang.MainActivity;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.base.BaseActivity;

public class ChaopianSaleAndBuyActivity extends BaseActivity {

    @BindView(R.id.price_hint_tv)
    TextView priceHintTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.hint_tv)
    TextView hintTv;
    @BindView(R.id.btn1)
    StateButton btn1;
    @BindView(R.id.btn2)
    StateButton btn2;
    /**
     * Any value other than 1, including the default 0 for a missing extra, takes the acquisition
     * branch.
     */
    private int type;//   类型  1出售 2兑换
    private int price;
    private String name;
    private int number;
    private int can;//    是否可以合成（0否 1是）

    @Override
    protected void initBundleData() {
        type = getIntent().getIntExtra("type", 0);
        price = getIntent().getIntExtra("price", 0);
        name = getIntent().getStringExtra("name");
        // A missing extra leaves number at 0.
        number = getIntent().getIntExtra("numner", 0);
        can = getIntent().getIntExtra("can", 0);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_chaopian_sale_and_buy;
    }

    @Override
    protected String getTitleText() {
        return "潮卡";
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // In the sale branch btn1 keeps its layout text and only the price line changes.
        if (type == 1) {
            priceTv.setText(price + "潮币");
            btn2.setVisibility(View.GONE);
        } else {
            priceHintTv.setText("恭喜获得" + number + "枚" + name);
            btn1.setText("去兑换");
            btn2.setText("去合成");
            btn2.setVisibility(View.VISIBLE);
            // Only 0 hides btn2; any other value leaves it visible.
            if (can == 0)
                btn2.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick({R.id.btn1, R.id.btn2})
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            // btn1 always sends index 1 and btn2 index 2, whichever type the screen was opened
            // with.
            case R.id.btn1:
                bundle = new Bundle();
                bundle.putInt("index", 1);
                intent(MainActivity.class, bundle);
                finish();
                break;
            case R.id.btn2:
                bundle = new Bundle();
                bundle.putInt("index", 2);
                intent(MainActivity.class, bundle);
                finish();
                break;
        }
    }

}
