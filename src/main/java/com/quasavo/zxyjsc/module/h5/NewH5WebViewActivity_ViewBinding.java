/*
 * Connects NewH5WebViewActivity to its layout. The constructors look up each required view by id,
 * store it in the activity's fields, and attach click listeners that forward to the activity's
 * more, back1 and back methods. The three clickable views are also kept here so that unbind can
 * remove their listeners. unbind can run only once and nulls the same fields the constructor
 * filled, so adding a binding means changing both methods.
 */
package com.quasavo.zxyjsc.module.h5;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quasavo.zxyjsc.R;

public class NewH5WebViewActivity_ViewBinding implements Unbinder
{
    /**
     * Set to null by unbind, which checks it to reject a second call.
     */
    private NewH5WebViewActivity target;
    private View               btnMoreView;
    private View               btnBackView;
    private View               headerBackView;

    public NewH5WebViewActivity_ViewBinding(NewH5WebViewActivity activity)
    {
        // Searches the window's decor view, so ids anywhere in the activity's window are found.
        this(activity, activity.getWindow().getDecorView());
    }

    public NewH5WebViewActivity_ViewBinding(final NewH5WebViewActivity target, View source)
    {
        this.target = target;

        View view;
        // Throws IllegalStateException with this description if the id is absent, so a layout
        // without btn_more fails here at bind time.
        view = Utils.findRequiredView(source, R.id.btn_more, "field 'btn_more' and method 'more'");
        target.btn_more = Utils.castView(view, R.id.btn_more, "field 'btn_more'", ImageView.class);
        btnMoreView = view;
        // Ignores a click that arrives before the previous debounced click's re-enable has run on
        // the main thread, so a quick double tap calls more once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.more();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'back1'");
        target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ImageView.class);
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.back1();
            }
        });
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", BridgeWebView.class);
        target.bar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'bar'", ProgressBar.class);
        target.headerBody = Utils.findRequiredViewAsType(source, R.id.headerBody, "field 'headerBody'", RelativeLayout.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        // headerBackIv has no field in the activity, so headerBackView is the only reference
        // unbind can use to remove its listener.
        view = Utils.findRequiredView(source, R.id.headerBackIv, "method 'back'");
        headerBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.back();
            }
        });
    }

    @Override
    public void unbind()
    {
        NewH5WebViewActivity target = this.target;
        // Clearing target first makes a repeated call throw at once instead of reaching the
        // listener views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_more = null;
        target.btn_back = null;
        target.mWebView = null;
        target.bar = null;
        target.headerBody = null;
        target.titleTv = null;

        btnMoreView.setOnClickListener(null);
        btnMoreView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        headerBackView.setOnClickListener(null);
        headerBackView = null;
    }
}
