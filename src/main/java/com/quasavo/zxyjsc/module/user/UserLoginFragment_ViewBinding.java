/*
 * Binds UserLoginFragment's seekBar and tv fields to the sb and tv views under the given root,
 * with no click handlers.
 */
package com.quasavo.zxyjsc.module.user;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class UserLoginFragment_ViewBinding implements Unbinder {
    private UserLoginFragment target;

    public UserLoginFragment_ViewBinding(UserLoginFragment target, View source) {
        this.target = target;

        target.seekBar = Utils.findRequiredViewAsType(source, R.id.sb, "field 'seekBar'", SeekBar.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind finds target null and throws; the first call clears both fields.
        UserLoginFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.seekBar = null;
        target.tv = null;
    }
}
