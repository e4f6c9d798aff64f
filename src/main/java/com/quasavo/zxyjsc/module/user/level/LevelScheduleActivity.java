/*
 * Shows the signed-in user's upgrade progress: sales totals, two arc gauges, a horizontal bar with
 * a label, and a ladder of seven level rows. onCreate binds the views, makes the status and
 * navigation bars transparent on Lollipop and later, gives the two seek bars fixed starting
 * values, then requests the progress from the upgrade service. When the request succeeds,
 * initLevelList rebuilds the level rows and header values, and then the bar and its label are
 * placed from the returned percentage. Both placement steps read measured sizes, so they depend on
 * the layout having been measured.
 */
package com.quasavo.zxyjsc.module.user.level;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaygoo.widget.RangeSeekBar;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.UpgradeProgress;
import com.quasavo.zxyjsc.shared.component.AlphaTitleScrollView;
import com.quasavo.zxyjsc.shared.component.ColorArcProgressBar;
import com.quasavo.zxyjsc.shared.component.MyListView;
import com.quasavo.zxyjsc.shared.component.ThumbTextSeekbar;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IUpgradeService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;

public class LevelScheduleActivity extends BaseActivity {

    @BindView(R.id.progressBarIv)
    protected ImageView mProgressBarIv;
    @BindView(R.id.progressBarLayout)
    protected FrameLayout mProgressBarLayout;
    @BindView(R.id.secondLevelTv)
    protected TextView mSecondLevelTv;

    @BindView(R.id.seekbar1)
    protected RangeSeekBar seekbar1;

    @BindView(R.id.headView)
    protected RelativeLayout headView;
    @BindView(R.id.mAlphaScrollView)
    protected AlphaTitleScrollView mAlphaScrollView;
    @BindView(R.id.bar1)
    protected ColorArcProgressBar bar1;
    @BindView(R.id.bar2)
    protected ColorArcProgressBar bar2;
    @BindView(R.id.tv_userName)
    protected TextView userNameTv;
    @BindView(R.id.tv_name)
    protected TextView userNameTv1;
    @BindView(R.id.lv_grade)
    protected MyListView gradeLv;
    @BindView(R.id.levelContainer)
    protected LinearLayout mLevelContainer;
    @BindView(R.id.ll)
    protected LinearLayout ll;
    @BindView(R.id.avatarIv)
    protected SimpleDraweeView avatarIv;

    @BindView(R.id.tv_totalRetailMoney)
    protected TextView totalRetailMoneyTv;
    @BindView(R.id.tv_meRetailMoney)
    protected TextView meRetailMoneyTv;
    @BindView(R.id.tv_groupRetailMoney)
    protected TextView groupRetailMoneyTv;
    @BindView(R.id.tv_level)
    protected TextView levelTv;

    @BindView(R.id.textThumbSeekbar1)
    protected ThumbTextSeekbar textThumbSeekbar1;

    /**
     * Paired by index with mSVs: row i shows mLevels[i] and mSVs[i], so both arrays must keep the
     * same length.
     */
    private final String[] mLevels = {"普通会员", "店主", "铂金店主", "董事", "一星股东", "二星股东", "三星股东"};
    private final String[] mSVs = {"SV1", "SV2", "SV3", "SV4", "SV5", "SV6", "SV7"};
    /**
     * Has four entries indexed by progress.level; levels above 3 read the last entry.
     */
    private final long[] mMaxMoney = {15000, 50000, 120000, 290000};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set and bound before initView, which reads the bound widgets.
        setContentView(R.layout.activity_gradeschedule);
        ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            // Clearing translucency and letting the window draw the bar backgrounds lets the
            // transparent colours below take effect, while the layout flags let content extend
            // behind both bars.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }

        initView();
        // Runs last because its callback writes into views that initView has already set up.
        getUpgradeProgress();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initView() {
        // Starting value 80 with a matching "80%" hint; afterwards the hint tracks the lower end
        // of the range as a truncated integer percentage, so 42.7 shows as "42%".
        seekbar1.setValue(80);
        seekbar1.setProgressHintMode(2);
        seekbar1.setProgressDescription("80%");
        seekbar1.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                seekbar1.setProgressDescription(((int) min) + "%");
            }
        });

        mAlphaScrollView.initAlphaTitle(this, headView,ll, getResources().getColor(R.color.red),
                new int[] {0, 0, 0, 0});

        textThumbSeekbar1.setThumbText("105.5");
        // The listener is set before setProgress(1800) below, so if that call changes the
        // progress, the thumb text becomes the new progress value (clamped to the bar's maximum)
        // in place of "105.5".
        textThumbSeekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textThumbSeekbar1.setThumbText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        textThumbSeekbar1.setProgress(1800);
    }

    @OnClick(R.id.back)
    protected void backClick()
    {
        finish();
    }

    /**
     * 设置进度条位置
     *
     * @param percent 百分比
     */
    private void setProgressBarPosition(int percent) {
        // Scales the bar image's width to a percentage of the container's measured width, e.g. 40
        // in a 500 px container gives 200 px, while 100 uses MATCH_PARENT; integer division
        // truncates, and an unmeasured container gives width 0.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mProgressBarIv.getLayoutParams();
        if (percent == 100) {
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = percent * mProgressBarLayout.getMeasuredWidth() / 100;
        }
    }

    /**
     * 设置指示标签位置
     *
     * @param percent 百分比
     */
    private void setIndicatorLabelPosition(int percent) {
        int progressBarWidth = mProgressBarLayout.getMeasuredWidth();
        FrameLayout.LayoutParams mIconLp = (FrameLayout.LayoutParams)
                mSecondLevelTv.getLayoutParams();
        // Backs off from the bar's fill point by half the label's measured height plus half of 12
        // dp; e.g. 50 percent of 600 px with a 40 px label and 12 dp as 36 px gives 300 - (20 +
        // 18) = 262.
        int mLeftMargin = percent * progressBarWidth / 100
                - (mSecondLevelTv.getMeasuredHeight() / 2 + ConvertUtil.dip2px(12) / 2);
        // Low percentages would put the label left of the container, so the margin is clamped at
        // 0.
        mLeftMargin = Math.max(0,mLeftMargin);
        mIconLp.setMargins(mLeftMargin, 0, 0, 0);
    }

    private void initLevelList(final UpgradeProgress progress){
        // Cleared first so each successful response replaces the rows instead of appending a
        // second set.
        mLevelContainer.removeAllViews();
        for (int i = 0; i < mLevels.length; i++) {
            // Each row is freshly inflated, so the dimming set below never carries over between
            // calls.
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_level, null);
            ImageView iconIv = (ImageView) layout.findViewById(R.id.itemIconIv);
            TextView descTv = (TextView) layout.findViewById(R.id.itemDescTv);
            ImageView tickIv = (ImageView) layout.findViewById(R.id.itemTickIv);
            descTv.setText(String.format("恭喜！您已经升级为%s\n可以享受%s所有权益。", mLevels[i], mSVs[i]));

            // The header widgets are written from the same response on every pass of the loop.
            bar1.setCurrentValues(progress.progress);
            // Group sales are divided by the threshold for the current level, clamped to the last
            // entry; e.g. level 5 reads index 3, which is 290000.
            bar2.setCurrentValues(progress.groupRetailMoney / mMaxMoney[Math.min(progress.level, mMaxMoney.length - 1)]);
            FrescoUtil.setImageSmall(avatarIv, SessionUtil.getInstance().getLoginUser().avatar);
            // Shows that same threshold as a raw number, whereas the amounts below go through
            // ConvertUtil.cent2yuanNoZero.
            levelTv.setText(mMaxMoney[Math.min(progress.level, mMaxMoney.length - 1)]+"");
            mSecondLevelTv.setText(ConvertUtil.cent2yuanNoZero(progress.totalRetailMoney));
            userNameTv.setText(SessionUtil.getInstance().getLoginUser().userName);
            userNameTv1.setText(SessionUtil.getInstance().getLoginUser().userName);
            totalRetailMoneyTv.setText("总销售额： " + ConvertUtil.cent2yuanNoZero(progress.totalRetailMoney));
            meRetailMoneyTv.setText(ConvertUtil.cent2yuanNoZero(progress.meRetailMoney));
            groupRetailMoneyTv.setText(ConvertUtil.cent2yuanNoZero(progress.groupRetailMoney));

            // Rows up to one past the current level are highlighted: with level 2, rows 0 to 3 get
            // the selected icons and rows 4 to 6 are dimmed to 35 percent opacity.
            if(progress.level + 1 >= i){
                iconIv.setImageResource(R.mipmap.icon_start_selected);
                tickIv.setImageResource(R.mipmap.icon_right_selected);
            }else{
                iconIv.setAlpha(0.35f);
                descTv.setAlpha(0.35f);
                iconIv.setImageResource(R.mipmap.icon_start_unselect);
                tickIv.setImageResource(R.mipmap.icon_right_unselect);
            }
            mLevelContainer.addView(layout);
        }
    }

    /**
     * 获取升级进度
     */
    private void getUpgradeProgress(){
        // The listener is tied to this activity and only success is handled here. The rows are
        // rebuilt before the bar and label are moved by progress.progress, which is read as a
        // percentage with 100 filling the bar.
        APIManager.startRequest(ServiceManager.getInstance().createService(IUpgradeService.class).getUpgradeProgress(),
                new BaseRequestListener<UpgradeProgress>(this) {
                    @Override
                    public void onSuccess(final UpgradeProgress upgradeProgress) {
                        initLevelList(upgradeProgress);
                        setProgressBarPosition(upgradeProgress.progress);
                        setIndicatorLabelPosition(upgradeProgress.progress);
                    }
                });
    }
}
