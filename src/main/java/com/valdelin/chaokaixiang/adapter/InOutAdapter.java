/*
 * Binds wallet log entries to item_in_out rows. It colours each amount by its sign and hides the
 * remaining-balance column for one wallet kind chosen at construction.
 */
package com.valdelin.chaokaixiang.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garratia.commen.util.DateUtils;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.bean.WalletLogResult;

public class InOutAdapter extends BaseQuickAdapter<WalletLogResult.WalletLogsBean.DataBean, BaseViewHolder> {

    /**
     * Wallet kind passed by the caller; it is only compared against a literal to decide whether
     * shengyu_tv is hidden.
     */
    String param;

    public InOutAdapter(String param) {
        super(R.layout.item_in_out);
        this.param = param;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, WalletLogResult.WalletLogsBean.DataBean item) {
        // Any amount text containing "+" gets the first colour; every other text, including an
        // empty one, gets the second.
        if (item.getWallet_text().contains("+")) {
            baseViewHolder.setTextColor(R.id.number_tv, Color.parseColor("#AF9BFF"));
        } else {
            baseViewHolder.setTextColor(R.id.number_tv, Color.parseColor("#4B4B4B"));
        }
        // createtime is multiplied by 1000L so a seconds value becomes milliseconds for DateUtils,
        // and the product is computed in long arithmetic.
        baseViewHolder
                .setText(R.id.name_tv, item.getMemo())
                .setText(R.id.number_tv, item.getWallet_text())
                .setText(R.id.shengyu_tv, item.getAfter_text())
                .setText(R.id.date_tv, DateUtils.formatBymills(item.getCreatetime() * 1000L, "yyyy-MM-dd HH:mm:ss"))
                .setGone(R.id.shengyu_tv, "现金".equals(param));
    }
}
