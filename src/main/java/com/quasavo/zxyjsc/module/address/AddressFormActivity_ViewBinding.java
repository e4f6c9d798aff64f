/*
 * Connects an AddressFormActivity to the views of its layout and routes five of those views'
 * clicks to its methods. The second constructor finds each required view by id under the given
 * root, casts it to the field's type and stores it on the target. For the five clickable views it
 * installs a debouncing listener that calls a target method, and it keeps the view so the listener
 * can be removed later. unbind must follow construction exactly once, because a second call finds
 * target already null and throws.
 */
package com.quasavo.zxyjsc.module.address;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.flowlayout.TagFlowLayout;

public class AddressFormActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind clears it; null marks the binding as already released.
     */
    private AddressFormActivity target;

    /**
     * Kept only so unbind can detach the click listeners; contactsIv, okBtn and clearBtn have no
     * target field, so these fields are the binding's only handle on them.
     */
    private View mSaveBtnView;
    private View mRegionTvView;
    private View mContactsIvView;
    private View mOkBtnView;
    private View mClearBtnView;

    /**
     * Searches from the window's decor view, so every id bound below must be somewhere in the
     * activity's own view tree.
     */
    public AddressFormActivity_ViewBinding(AddressFormActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public AddressFormActivity_ViewBinding(final AddressFormActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the tree, and the description string
        // is used in that error's message.
        view = Utils.findRequiredView(source, R.id.saveBtn, "field 'mSaveBtn' and method 'onSave'");
        target.mSaveBtn = Utils.castView(view, R.id.saveBtn, "field 'mSaveBtn'", TextView.class);
        mSaveBtnView = view;
        // ButterKnife's debouncing listener ignores further clicks until the current one has been
        // handled, so a rapid double tap calls onSave once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSave();
            }
        });
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        target.mContactsEt = Utils.findRequiredViewAsType(source, R.id.contactsEt, "field 'mContactsEt'", EditText.class);
        target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'mPhoneEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.regionTv, "field 'mRegionTv' and method 'showRegionSelector'");
        target.mRegionTv = Utils.castView(view, R.id.regionTv, "field 'mRegionTv'", TextView.class);
        mRegionTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showRegionSelector();
            }
        });
        target.correctionTv = Utils.findRequiredViewAsType(source, R.id.correctionTv, "field 'correctionTv'", TextView.class);
        target.mDetailEt = Utils.findRequiredViewAsType(source, R.id.detailEt, "field 'mDetailEt'", EditText.class);
        target.addressCB = Utils.findRequiredViewAsType(source, R.id.address_check, "field 'addressCB'", CheckBox.class);
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
        target.addressCL = Utils.findRequiredViewAsType(source, R.id.addressCL, "field 'addressCL'", ConstraintLayout.class);
        target.addressEt = Utils.findRequiredViewAsType(source, R.id.addressEt, "field 'addressEt'", EditText.class);
        // This view has only a method binding, so no field on the target is set.
        view = Utils.findRequiredView(source, R.id.contactsIv, "method 'selectConnection'");
        mContactsIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectConnection();
            }
        });
        view = Utils.findRequiredView(source, R.id.okBtn, "method 'ok'");
        mOkBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ok();
            }
        });
        view = Utils.findRequiredView(source, R.id.clearBtn, "method 'clear'");
        mClearBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clear();
            }
        });
    }

    @Override
    public void unbind() {
        AddressFormActivity target = this.target;
        // Reads target into a local first so the field can be nulled before the views are
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSaveBtn = null;
        target.tv_tips = null;
        target.mContactsEt = null;
        target.mPhoneEt = null;
        target.mRegionTv = null;
        target.correctionTv = null;
        target.mDetailEt = null;
        target.addressCB = null;
        target.mFlowLayout = null;
        target.addressCL = null;
        target.addressEt = null;

        // Removing the listeners drops the anonymous classes' references to the activity, so views
        // that outlive it do not keep it reachable.
        mSaveBtnView.setOnClickListener(null);
        mSaveBtnView = null;
        mRegionTvView.setOnClickListener(null);
        mRegionTvView = null;
        mContactsIvView.setOnClickListener(null);
        mContactsIvView = null;
        mOkBtnView.setOnClickListener(null);
        mOkBtnView = null;
        mClearBtnView.setOnClickListener(null);
        mClearBtnView = null;
    }
}
