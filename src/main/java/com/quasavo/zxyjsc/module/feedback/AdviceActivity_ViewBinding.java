/*
 * Connects AdviceActivity's annotated view fields to the views in a layout and sends taps on the
 * submit view to its submitTv method. The one-argument constructor binds against the activity
 * window's decor view; the two-argument one looks up each required view by id and casts it to the
 * field's type. unbind clears every field and the submit listener, and calling it a second time
 * throws IllegalStateException.
 */
package com.quasavo.zxyjsc.module.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.flowlayout.TagFlowLayout;

public class AdviceActivity_ViewBinding implements Unbinder {
    private AdviceActivity target;

    /**
     * Kept so that unbind can detach the click listener from the submit view.
     */
    private View view7f090796;

    public AdviceActivity_ViewBinding(AdviceActivity target) {
        // Uses the whole window content as the root for the lookups, so every bound id must exist
        // somewhere in the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    public AdviceActivity_ViewBinding(final AdviceActivity target, View source) {
        this.target = target;

        View view;
        target.mPhotosSnpl = Utils.findRequiredViewAsType(source, R.id.snpl_moment_add_photos, "field 'mPhotosSnpl'", BGASortableNinePhotoLayout.class);
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.contentEdt = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'contentEdt'", EditText.class);
        target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'phoneEdt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.submitTv, "field 'submitTv' and method 'submitTv'");
        target.submitTv = Utils.castView(view, R.id.submitTv, "field 'submitTv'", TextView.class);
        view7f090796 = view;
        // A debounced listener forwards the click to the activity's submit handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitTv();
            }
        });
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
        target.typeLayout = Utils.findRequiredViewAsType(source, R.id.typeLayout, "field 'typeLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AdviceActivity target = this.target;
        // A null target means an earlier unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhotosSnpl = null;
        target.mFlowLayout = null;
        target.titleTv = null;
        target.contentEdt = null;
        target.phoneEdt = null;
        target.submitTv = null;
        target.tv1 = null;
        target.tv2 = null;
        target.countTv = null;
        target.typeLayout = null;

        // Removing the listener stops later taps from reaching the activity after the bindings are
        // cleared.
        view7f090796.setOnClickListener(null);
        view7f090796 = null;
    }
}
