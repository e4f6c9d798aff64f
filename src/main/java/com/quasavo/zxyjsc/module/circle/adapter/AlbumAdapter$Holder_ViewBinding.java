/*
 * Looks up the image, video badge and delete button of an album grid cell by id and assigns them
 * to the holder's fields. The lookups fail if the inflated layout lacks any of the ids, and unbind
 * clears the fields again.
 */
package com.quasavo.zxyjsc.module.circle.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class AlbumAdapter$Holder_ViewBinding implements Unbinder {
    private AlbumAdapter.Holder target;

    public AlbumAdapter$Holder_ViewBinding(AlbumAdapter.Holder target, View source) {
        this.target = target;

        target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
        target.iv_video_ico = Utils.findRequiredViewAsType(source, R.id.iv_video_ico, "field 'iv_video_ico'", ImageView.class);
        target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", ImageView.class);
    }

    @Override
    public void unbind() {
        AlbumAdapter.Holder target = this.target;
        // The first unbind nulls target, so calling unbind a second time throws here instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_img = null;
        target.iv_video_ico = null;
        target.btn_delete = null;
    }
}
