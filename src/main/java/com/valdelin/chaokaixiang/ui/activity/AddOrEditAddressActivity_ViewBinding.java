/*
 * Looks up six views by id onto the activity's fields and routes clicks on the city text and the
 * card to the activity's single onClick(View), which must tell the two apart by the view it
 * receives. All lookups run once, in the constructor. unbind nulls every field and detaches both
 * listeners, and it may run only once per binding.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garratia.commen.widget.ClearEditText;
import com.valdelin.chaokaixiang.R;

public class AddOrEditAddressActivity_ViewBinding implements Unbinder {
    private AddOrEditAddressActivity target;

    private View view7f08005f;

    private View view7f08005e;

    /**
     * Searches the whole window's decor view, so the activity's content view must already be set
     * when this runs.
     */
    public AddOrEditAddressActivity_ViewBinding(AddOrEditAddressActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddOrEditAddressActivity_ViewBinding(final AddOrEditAddressActivity target, View source) {
        this.target = target;

        target.addNameTv = Utils.findRequiredViewAsType(source, R.id.add_name_tv, "field 'addNameTv'", ClearEditText.class);
        target.addMobileTv = Utils.findRequiredViewAsType(source, R.id.add_mobile_tv, "field 'addMobileTv'", ClearEditText.class);
        // findRequiredView throws if the id is absent from the layout; the description string only
        // feeds that error message.
        View view = Utils.findRequiredView(source, R.id.add_city_tv, "field 'addCityTv' and method 'onClick'");
        target.addCityTv = Utils.castView(view, R.id.add_city_tv, "field 'addCityTv'", TextView.class);
        // Keeps the clickable view itself so unbind can still detach its listener after the
        // target's field has been nulled.
        view7f08005f = view;
        // ButterKnife's debouncing listener suppresses rapid repeat taps, so onClick is not fired
        // twice in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.addAddTv = Utils.findRequiredViewAsType(source, R.id.add_add_tv, "field 'addAddTv'", ClearEditText.class);
        target.addDefCb = Utils.findRequiredViewAsType(source, R.id.add_def_cb, "field 'addDefCb'", CheckBox.class);
        // The same local is reused for the second clickable view; its own saved field below keeps
        // it reachable for unbind.
        view = Utils.findRequiredView(source, R.id.add_card, "field 'addCard' and method 'onClick'");
        target.addCard = Utils.castView(view, R.id.add_card, "field 'addCard'", CardView.class);
        view7f08005e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddOrEditAddressActivity target = this.target;
        // A second call throws, so each binding must be unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addNameTv = null;
        target.addMobileTv = null;
        target.addCityTv = null;
        target.addAddTv = null;
        target.addDefCb = null;
        target.addCard = null;

        // Removing the listeners drops their hold on the activity, which they reach through the
        // captured final target.
        view7f08005f.setOnClickListener(null);
        view7f08005f = null;
        view7f08005e.setOnClickListener(null);
        view7f08005e = null;
    }
}
