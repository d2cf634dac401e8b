/*
 * Shows a bottom-anchored, animated dialog that lists StockBean items in a horizontal RecyclerView
 * through MyChaokaAdapter. Tapping an item hands it to the OnItemSelect callback and dismisses the
 * dialog. That happens only when the item is marked for synthesis and has a positive count; any
 * other tap shows a toast and leaves the dialog open.
 */
package com.valdelin.chaokaixiang.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.adapter.MyChaokaAdapter;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.bean.StockBean;

import java.util.List;

public class ChooseChaokaDialog extends Dialog {
    @BindView(R.id.chaoka_rv)
    RecyclerView chaokaRv;

    private BaseActivity activity;
    private OnItemSelect onItemSelect;
    private List<StockBean.DataBean> dataBeans;
    private MyChaokaAdapter adapter;


    /**
     * The list and callback are only stored here; onCreate uses them once the views are bound.
     */
    public ChooseChaokaDialog(BaseActivity context, List<StockBean.DataBean> dataBeans, OnItemSelect onItemSelect) {
        super(context, R.style.BottomDialog);
        this.dataBeans = dataBeans;
        this.activity = context;
        this.onItemSelect = onItemSelect;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_chaoka);
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.BOTTOM);
        // Animation and layout are set on the window after the content, giving a full-width sheet
        // as tall as its content.
        getWindow().setWindowAnimations(R.style.dialog_animation);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        chaokaRv.setLayoutManager(layoutManager);
        adapter = new MyChaokaAdapter();
        chaokaRv.setAdapter(adapter);
        // The items shown are the list passed to the constructor.
        adapter.setNewInstance(dataBeans);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Reads from the typed field rather than the callback's wildcard adapter, so the
                // item comes back as a StockBean.DataBean.
                StockBean.DataBean dataBean = ChooseChaokaDialog.this.adapter.getItem(position);
                // Both conditions must hold: is_synthesis equal to 1 and num above 0. An item with
                // num 0 is refused even if it is marked 1.
                if (dataBean.getIs_synthesis() == 1 && dataBean.getNum() > 0) {
                    onItemSelect.onItemSelect(dataBean);
                    dismiss();
                } else {
                    activity.showToast("该潮卡暂不支持强化");
                }

            }
        });
    }


    /**
     * Receives the chosen item, and is called before the dialog dismisses.
     */
    public interface OnItemSelect {
        void onItemSelect(StockBean.DataBean dataBean);
    }
}
