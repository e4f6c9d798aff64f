package com.quasavo.zxyjsc.module.message;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.MyStatus;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.CSUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The message centre: under a bar with the back button and the title (mToolbar2), a collapsing
 * header (mToolbar1) with three entries, the messages (with their unread count), the notices
 * (with theirs) and customer service, over two pages, the message kinds (MsgFragment) and the
 * notices (MsgNotificationFragment). The entries switch the pages and fade out as the header
 * collapses. The counts are read again each time the screen shows.
 */
public class MessageListActivity extends BaseActivity {
    ViewPager mViewPager;
    TextView itemBadgeTv1;
    TextView itemBadgeTv2;
    TextView itemBadgeTv3;
    RelativeLayout itemLayout3;
    AppBarLayout mAppBarLayout;
    CollapsingToolbarLayout collapsingToolbarLayout;
    LinearLayout mToolbar2;
    LinearLayout mToolbar1;

    private final List<Fragment> mFragments = new ArrayList<>();
    private IUserService mUserService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
        // The two bars carry the title, so the collapsing layout draws none.
        collapsingToolbarLayout.setTitleEnabled(false);

        mFragments.add(new MsgFragment());
        mFragments.add(new MsgNotificationFragment());
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        final View itemLayout1 = findViewById(R.id.itemLayout1);
        final View itemLayout2 = findViewById(R.id.itemLayout2);
        itemLayout1.setSelected(true);
        itemLayout1.setOnClickListener(v -> mViewPager.setCurrentItem(0));
        itemLayout2.setOnClickListener(v -> mViewPager.setCurrentItem(1));
        itemLayout3.setOnClickListener(v -> CSUtils.start(this));
        itemBadgeTv3.setVisibility(View.GONE);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                itemLayout1.setSelected(position == 0);
                itemLayout2.setSelected(position == 1);
            }
        });

        // The entries fade out as the header collapses under the bar with the back button.
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            int range = appBarLayout.getTotalScrollRange();
            float collapsed = range == 0 ? 0f : -verticalOffset / (float) range;
            mToolbar1.setAlpha(1f - collapsed);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadCounts();
    }

    void back() {
        finish();
    }

    /**
     * The unread messages (MyStatus.messageCount) and unread notices ("num" of getNoticeNum).
     */
    private void loadCounts() {
        APIManager.startRequest(mUserService.getMyStatus(), new BaseRequestListener<MyStatus>() {
            @Override
            public void onSuccess(MyStatus result) {
                setBadge(itemBadgeTv1, result == null ? 0 : result.messageCount);
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        APIManager.startRequest(mUserService.getNoticeNum(), new BaseRequestListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                int num = 0;
                try {
                    num = new JSONObject(new Gson().toJson(result)).optInt("num");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setBadge(itemBadgeTv2, num);
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Counts above 99 show "99+"; none hides the badge.
     */
    private static void setBadge(TextView badge, int count) {
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
