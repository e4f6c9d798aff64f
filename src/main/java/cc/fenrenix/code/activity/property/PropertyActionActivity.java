/*
 * Hosts one fragment whose class arrives in the launching intent under KEY_FRAGMENT, with the
 * header title from KEY_TITLE and a load type from TYPE. The header's left button and the hardware
 * back key both go through onBack, which first lets the current fragment handle back when it
 * implements Action. replace swaps the shown fragment and keeps mFragment and mAction in step.
 * Unread-message events switch the header's right icon and set the flag handed to the MorePop
 * menu.
 */
package cc.fenrenix.code.activity.property;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.MorePop;
import com.quasavo.zxyjsc.shared.util.GetMsgNumUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资产动作窗口
 */
public class PropertyActionActivity extends BaseActivity {
    //标题
    public static final String KEY_TITLE = "key_title";
    //fragment
    public static final String KEY_FRAGMENT = "key_fragment";

    private String mTitle;
    /**
     * Set by replace only when the current fragment implements Action, otherwise null, so onBack
     * goes straight to finish.
     */
    private Action mAction;
    private Fragment mFragment;
    /**
     * Read from the TYPE extra in onCreate; it is null when the launching intent carries no such
     * extra.
     */
    private String loadType;
    public static final String  TYPE = "type";
    public String getLoadType() {
        return loadType;
    }

    public void setLoadType(String loadType) {
        this.loadType = loadType;
    }

    /**
     * Runs on the main thread so header views can be changed here; a positive count from getData
     * picks icon_a, and zero or less restores keyboardcontrol. For updateMsgCS1 the icon uses
     * getData plus getData1, so counts of 0 and 3 still show icon_a.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEventHandler(EventMessage event) {
        switch (event.getEvent()) {
            case updateMsg:
                getHeaderLayout().setRightDrawable((int) event.getData() > 0 ? R.mipmap.icon_a : R.mipmap.keyboardcontrol);
                hasUnRead = (int) event.getData() > 0 ? true : false;
                break;
            case updateMsgCS1:
                getHeaderLayout().setRightDrawable((int) event.getData()+(int) event.getData1() > 0 ? R.mipmap.icon_a : R.mipmap.keyboardcontrol);
                hasUnRead = (int) event.getData() > 0 ? true : false;
                break;
        }
    }

    /**
     * Implemented by hosted fragments that handle back themselves; goBack returns true when it
     * used the event and false to let the activity finish.
     */
    public interface Action {
        boolean goBack();
    }
    /**
     * Passed to each new MorePop when the right header button is tapped, so the menu gets the
     * value from the latest event.
     */
    boolean hasUnRead = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_action);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        mTitle = intent.getStringExtra(KEY_TITLE);
        loadType = intent.getStringExtra(TYPE);
        showHeader(mTitle, true);
        getHeaderLayout().setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        getHeaderLayout().setRightDrawable(R.mipmap.keyboardcontrol);
        getHeaderLayout().setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MorePop(PropertyActionActivity.this,"more",hasUnRead)
                        .anchorView(getHeaderLayout().getRightImageView())
                        .gravity(Gravity.BOTTOM)
                        .triangleHeight(8f)
                        .triangleWidth(10f)
                        .cornerRadius(10f)
                        .bubbleColor(Color.parseColor("#FFFFFF"))
                        .showAnim(null)
                        .dismissAnim(null)
                        .dimEnabled(true)
                        .show();
            }
        });
        // 根据fragment创建对象
        try {
            // The extra is a Class object, which is Serializable; if it is absent the activity
            // finishes and returns before any fragment is added or the message count helper is
            // created.
            Class fragmentClass = (Class) intent.getSerializableExtra(KEY_FRAGMENT);
            if (fragmentClass == null) {
                finish();
                return;
            }
            // Needs a public no-argument constructor; if reflection fails the stack trace is
            // printed and mFragment keeps its earlier value.
            mFragment = (Fragment) fragmentClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // false selects the insert animations for the first fragment.
        replace(mFragment, false);
        // 获取消息数量
        new GetMsgNumUtils(this);
    }

    void onBack() {
        // Short-circuit order matters: goBack is called only when an Action exists, and finish
        // runs when there is none or it returns false.
        if (mAction == null || !mAction.goBack()) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true keeps the back key from reaching super.onKeyDown, so the fragment is
        // always consulted first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 替换fragment
     *
     * @param fragment
     */
    public void replace(Fragment fragment, boolean isBack) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (isBack) {
            ft.setCustomAnimations(R.anim.back_in, R.anim.back_out);
        } else {
            ft.setCustomAnimations(R.anim.insert_in, R.anim.insert_out);
        }
        // commit schedules the swap, so mFragment and mAction below are updated before the new
        // fragment is on screen; isBack picks back_in/back_out rather than insert_in/insert_out.
        ft.replace(R.id.fragment, fragment);
        ft.commit();
        mFragment = fragment;
        if (mFragment instanceof Action) {
            mAction = (Action) fragment;
        } else {
            mAction = null;
        }
    }

}
