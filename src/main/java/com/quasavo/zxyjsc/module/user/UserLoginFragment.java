/*
 * Shows a slide-to-verify bar: the fragment binds seekBar and tv through ButterKnife and listens
 * to the bar. Reaching the maximum shows the passed text and swaps the thumb. Releasing short of
 * the maximum snaps the bar back and shows the hint again.
 */
package com.quasavo.zxyjsc.module.user;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseFragment;

public class UserLoginFragment extends BaseFragment {

    @BindView(R.id.sb)
    SeekBar seekBar;
    @BindView(R.id.tv)
    TextView tv;
    private Context context;
    Unbinder unbinder;

    public static UserLoginFragment newInstance() {
        Bundle args = new Bundle();
        UserLoginFragment fragment = new UserLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for the listener, which loads both thumb drawables through it.
        context = getActivity();

        View rootView = inflater.inflate(R.layout.fragment_user_login, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears seekBar and tv through the binding; a second unbind would throw.
        unbinder.unbind();
    }

    private void initView() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the exact maximum counts as passed; any lower value, including dragging
                // back from the end, restores the plain thumb and hides the text.
                if (seekBar.getProgress() == seekBar.getMax()) {
                    tv.setVisibility(View.VISIBLE);
                    tv.setTextColor(Color.WHITE);
                    tv.setText("验证已通过");
                    seekBar.setThumb(context.getResources().getDrawable(R.drawable.thumb1));
                    seekBar.setPadding(0, 0, 55, 0);
                } else {
                    tv.setVisibility(View.INVISIBLE);
                    seekBar.setThumb(context.getResources().getDrawable(R.drawable.thumb));
                    seekBar.setPadding(0, 0, 0, 0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 当手指松开时，重置滑块
                if (seekBar.getProgress() != seekBar.getMax()) {
                    // This runs before the text is set because changing the progress can fire
                    // onProgressChanged, whose else branch hides tv; the lines below then make the
                    // hint visible again.
                    seekBar.setProgress(4);
                    tv.setVisibility(View.VISIBLE);
                    tv.setTextColor(Color.GRAY);
                    tv.setText("向右滑动验证");
                }
            }
        });

    }
}
