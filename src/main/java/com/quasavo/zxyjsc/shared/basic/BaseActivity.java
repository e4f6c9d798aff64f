/*
 * Every screen's setContentView(int) is redirected: activity_base is inflated, the screen's own
 * layout is added into its baseContent container, and that combined view becomes the content. The
 * header found there backs the title and back-button helpers, so those helpers need
 * setContentView(int) to have run first. The input method manager is fetched in onCreate for
 * subclasses to use.
 */
package com.quasavo.zxyjsc.shared.basic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.HeaderLayout;

/**
 * The app's activities: each screen's layout sits below a header bar that stays hidden until
 * {@link #showHeader()} is called.
 */
public class BaseActivity extends AppCompatActivity {
    private HeaderLayout mHeaderLayout;
    /** The screen's own layout, below the header. */
    protected View mBaseContentLayout;
    protected InputMethodManager mInputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent; the activity's content frame becomes its parent when it is
        // set below.
        View base = getLayoutInflater().inflate(R.layout.activity_base, null);
        mHeaderLayout = base.findViewById(R.id.headerLayout);
        ViewGroup content = base.findViewById(R.id.baseContent);
        // Inflated against content without attaching, so its layout params come from that
        // container; it is then added by hand.
        mBaseContentLayout = getLayoutInflater().inflate(layoutResID, content, false);
        content.addView(mBaseContentLayout);
        super.setContentView(base);
    }

    public HeaderLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public void showHeader() {
        mHeaderLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the header with the title and, if asked, a back button that closes the screen.
     */
    public void showHeader(String title, boolean showBack) {
        showHeader();
        setTitle(title);
        if (showBack) {
            setLeftBlack();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // The header exists only after setContentView(int); before that, only the window title
        // changes.
        if (mHeaderLayout != null) {
            mHeaderLayout.setTitle(title);
        }
    }

    /**
     * A black back arrow on the left of the header that closes the screen.
     */
    public void setLeftBlack() {
        mHeaderLayout.setLeftDrawable(R.mipmap.icon_back_black);
        mHeaderLayout.setOnLeftClickListener(v -> finish());
    }

    public void openActivity(Class<?> activity) {
        startActivity(new Intent(this, activity));
    }
}
