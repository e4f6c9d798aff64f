/*
 * Shows a countdown of days, hours, minutes and seconds in a LinearLayout, in the same way as
 * CountDown5. In the non-frame case it inflates cmp_count_down_layout6 instead. The constructor
 * sets the frame flag, and initViews inflates and binds the chosen layout. setTimeLeft replaces
 * any running AdvancedCountdownTimer with one whose onTick rewrites the digits and whose onFinish
 * notifies the caller. setclean and detaching both cancel and drop the timer. getTimeLeft computes
 * the milliseconds until a date string, for use with setTimeLeft.
 */
package com.quasavo.zxyjsc.shared;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.common.AdvancedCountdownTimer;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

public class CountDown6 extends LinearLayout {

    /**
     * Null when no countdown runs. While set, the anonymous timer keeps this view reachable.
     */
    private AdvancedCountdownTimer mCountdownTimer;

    private final int mTextColor;
    private final int mDotColor;

    @BindView(R.id.hoursTv) protected TextView mHoursTv;
    @BindView(R.id.minutesTv) protected TextView mMinutesTv;
    @BindView(R.id.secondsTv) protected TextView mSecondsTv;

    @BindView(R.id.hoursTv2) protected TextView mHoursTv2;
    @BindView(R.id.minutesTv2) protected TextView mMinutesTv2;
    @BindView(R.id.secondsTv2) protected TextView mSecondsTv2;

    @BindView(R.id.hourDotTv) protected TextView mHourDotTv;
    @BindView(R.id.minuteDotTv) protected TextView mMinuteDotTv;

    @BindView(R.id.hoursLayout) protected LinearLayout hoursLayout;
    @BindView(R.id.minutesLayout) protected LinearLayout minutesLayout;
    @BindView(R.id.secondsLayout) protected LinearLayout secondsLayout;

    @BindView(R.id.tv_days) protected TextView tv_days;
    @BindView(R.id.tv_days2) protected TextView tv_days2;

    /**
     * The constructor body runs after this initializer, so the value read from attributes wins.
     * The one-argument constructor leaves it false.
     */
    private  boolean isFrame= false;

    public CountDown6(Context context) {
        super(context);
        mTextColor = getResources().getColor(R.color.colorPrimary);
        mDotColor = getResources().getColor(R.color.colorPrimary);
        initViews();
    }

    public CountDown6(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads positions 1 and 2 of the CountDown styleable as colors and position 3 as the frame
        // flag, with colorPrimary and false as defaults. This must happen before initViews, which
        // branches on isFrame.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountDown);
        mTextColor = a.getColor(1, getResources().getColor(R.color.colorPrimary));
        mDotColor = a.getColor(2, getResources().getColor(R.color.colorPrimary));
        isFrame = a.getBoolean(3, false);
        a.recycle();
        initViews();
    }

    /**
     * The inflated children become part of this layout, then ButterKnife assigns them to the
     * fields. Both layouts need all thirteen ids for binding to succeed.
     */
    private void initViews() {
        if(isFrame){
            ButterKnife.bind(this, inflate(getContext(),R.layout.cmp_count_down_frame_layout,this));
        }else {
            ButterKnife.bind(this, inflate(getContext(),R.layout.cmp_count_down_layout6,this));
        }
    }

    public void setTimeLeft(long timeLeft, final OnFinishListener onFinishListener){
        // Stops a previous countdown so two timers never update the same views.
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
        }
        mCountdownTimer = new AdvancedCountdownTimer(timeLeft, 1000) {

            @Override
            public void onTick(long millisUntilFinished, int percent) {
                // Example: 3725000 ms gives 3725 s, 1 total hour and 62 total minutes. That yields
                // 0 days, 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds.
                long seconds_total = millisUntilFinished/1000;
                long hours_total = seconds_total/3600;
                long minutes_total = seconds_total/60;
                long seconds = seconds_total%60;

                long days =  hours_total/24;
                long hours =  hours_total%24 ;
                long minutes = minutes_total % 60;
                Log.e("days====",""+days);
                // The day count and its companion view are visible only when at least one full day
                // remains.
                if(days>0) {
                    tv_days.setText("" + days);
                    tv_days.setVisibility(VISIBLE);
                    tv_days2.setVisibility(VISIBLE);
                }
                else
                {
                    tv_days.setVisibility(GONE);
                    tv_days2.setVisibility(GONE);
                }
                Log.e("秒杀====",""+isFrame);
                // In split mode each unit's "%02d" text gives its first character to the first
                // TextView and its second to the second, so 5 seconds show as "0" and "5". The
                // bounds below 24 and 60 keep the text at two characters.
                if(isFrame)
                {
                    mHoursTv.setText(String.format(Locale.getDefault(),"%02d",hours));
                    mMinutesTv.setText(String.format(Locale.getDefault(),"%02d",minutes));
                    mSecondsTv.setText(String.format(Locale.getDefault(),"%02d",seconds));
                }
                else {
                    mHoursTv.setText(String.format(Locale.getDefault(),"%02d",hours).substring(0, 1));
                    mMinutesTv.setText(String.format(Locale.getDefault(),"%02d",minutes).substring(0, 1));
                    mSecondsTv.setText(String.format(Locale.getDefault(),"%02d",seconds).substring(0, 1));

                    mHoursTv2.setText(String.format(Locale.getDefault(),"%02d",hours).substring(1, 2));
                    mMinutesTv2.setText(String.format(Locale.getDefault(),"%02d",minutes).substring(1, 2));
                    mSecondsTv2.setText(String.format(Locale.getDefault(),"%02d",seconds).substring(1, 2));
                }

            }

            @Override
            public void onFinish() {
                // Without a listener nothing happens at the end, not even the last digit update.
                if(onFinishListener!=null)
                {
                    onFinishListener.onFinish();
                    mSecondsTv2.setText(0 + "");
                }
            }
        };
        mCountdownTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Keeps ticks from reaching a detached view and lets it be released.
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Public way to stop the countdown early; setTimeLeft can restart it.
     */
    public void setclean(){
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
    }

    /**
     * Gives the target minus the current time in milliseconds, negative once past, and 0 for null
     * or unparseable input.
     */
    public long getTimeLeft(String dateString){
        if (dateString == null) return 0;
        try {
            Date date = Constants.FORMAT_DATE_FULL.parse(dateString);
            return date.getTime() - new Date().getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Notified once the countdown given to setTimeLeft completes.
     */
    public interface OnFinishListener{
        void onFinish();
    }
}
