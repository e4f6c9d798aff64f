// Stand-in for codbking DatePickDialog (com.codbking.widget), a date picker dialog: wheels for the date, reporting it on confirm.
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.codbking.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A bottom dialog with a title, the chosen date formatted by the message format, and number
 * wheels: year (this year plus or minus the year limit), month, day, and for TYPE_ALL hour and
 * minute. "确定" reports the date to the OnSureLisener and closes; "取消" only closes.
 */
public class DatePickDialog extends Dialog {
    private final Calendar mCalendar = Calendar.getInstance();
    private int mYearLimit = 10;
    private CharSequence mTitle = "选择时间";
    private DateType mType = DateType.TYPE_ALL;
    private String mMessageFormat = "yyyy-MM-dd HH:mm";
    private OnChangeLisener mOnChangeLisener;
    private OnSureLisener mOnSureLisener;
    private TextView mMessageTv;
    private NumberPicker mYear, mMonth, mDay, mHour, mMinute;

    public DatePickDialog(Context context) {
        super(context);
    }

    public void setYearLimt(int yearLimit) {
        mYearLimit = Math.max(0, yearLimit);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
    }

    public void setType(DateType type) {
        if (type != null) mType = type;
    }

    public void setMessageFormat(String format) {
        if (format != null) mMessageFormat = format;
    }

    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        mOnChangeLisener = onChangeLisener;
    }

    public void setOnSureLisener(OnSureLisener onSureLisener) {
        mOnSureLisener = onSureLisener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        float dp = getContext().getResources().getDisplayMetrics().density;
        int pad = Math.round(12 * dp);

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        TextView cancel = new TextView(getContext());
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView title = new TextView(getContext());
        title.setText(mTitle);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(16);
        TextView sure = new TextView(getContext());
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnSureLisener != null) mOnSureLisener.onSure(mCalendar.getTime());
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure);
        root.addView(bar);

        mMessageTv = new TextView(getContext());
        mMessageTv.setGravity(Gravity.CENTER);
        root.addView(mMessageTv, new LinearLayout.LayoutParams(-1, -2));

        LinearLayout wheels = new LinearLayout(getContext());
        wheels.setGravity(Gravity.CENTER);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        mYear = wheel(wheels, thisYear - mYearLimit, thisYear + mYearLimit, mCalendar.get(Calendar.YEAR));
        mMonth = wheel(wheels, 1, 12, mCalendar.get(Calendar.MONTH) + 1);
        mDay = wheel(wheels, 1, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
        // Only TYPE_ALL adds hour and minute wheels in this stub; every other type shows year,
        // month and day, with the time set to 00:00. The codbking dialog shows the wheels that
        // each type names.
        if (mType == DateType.TYPE_ALL) {
            mHour = wheel(wheels, 0, 23, mCalendar.get(Calendar.HOUR_OF_DAY));
            mMinute = wheel(wheels, 0, 59, mCalendar.get(Calendar.MINUTE));
        } else {
            mCalendar.set(Calendar.HOUR_OF_DAY, 0);
            mCalendar.set(Calendar.MINUTE, 0);
        }
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        root.addView(wheels, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        showMessage();
    }

    private NumberPicker wheel(LinearLayout parent, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(Math.max(min, Math.min(max, value)));
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                onWheelChanged();
            }
        });
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void onWheelChanged() {
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mCalendar.set(Calendar.YEAR, mYear.getValue());
        mCalendar.set(Calendar.MONTH, mMonth.getValue() - 1);
        int maxDay = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        mDay.setMaxValue(maxDay);
        mCalendar.set(Calendar.DAY_OF_MONTH, Math.min(mDay.getValue(), maxDay));
        if (mHour != null) mCalendar.set(Calendar.HOUR_OF_DAY, mHour.getValue());
        if (mMinute != null) mCalendar.set(Calendar.MINUTE, mMinute.getValue());
        showMessage();
        if (mOnChangeLisener != null) mOnChangeLisener.onChanged(mCalendar.getTime());
    }

    private void showMessage() {
        mMessageTv.setText(new SimpleDateFormat(mMessageFormat, Locale.getDefault()).format(mCalendar.getTime()));
    }
}
