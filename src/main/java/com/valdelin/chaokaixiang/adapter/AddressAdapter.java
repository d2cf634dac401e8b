/*
 * Binds each AddressResult to an item_address row: consignee, phone, one address line and a
 * default-address label with a check icon.
 */
package com.valdelin.chaokaixiang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.bean.AddressResult;

public class AddressAdapter extends BaseQuickAdapter<AddressResult, BaseViewHolder> {
    public AddressAdapter() {
        super(R.layout.item_address);
    }

    @Override
    protected void convert(BaseViewHolder holder, AddressResult item) {
        // Province, city, area and street are joined with no separator. is_default counts as
        // default only when it equals the string "1"; any other value, null included, shows 设为默认地址
        // and the unchecked icon.
        holder.setText(R.id.add_name_tv, item.getConsignee())
                .setText(R.id.add_mobile_tv, item.getPhone())
                .setText(R.id.add_add_tv, item.getProvince_name() + item.getCity_name() + item.getArea_name() + item.getAddress())
                .setText(R.id.def_tv, "1".equals(item.getIs_default()) ? "默认地址" : "设为默认地址")
                .setImageResource(R.id.def_img, "1".equals(item.getIs_default()) ? R.mipmap.icon_add_check : R.mipmap.icon_add_no_check);
    }
}
