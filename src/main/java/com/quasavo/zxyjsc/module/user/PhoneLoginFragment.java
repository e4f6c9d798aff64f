/*
 * Slide-to-verify panel: the user drags a SeekBar to its end to pass a check. Each progress change
 * swaps the thumb drawable, padding and status text, depending on whether progress equals the
 * maximum. Releasing the bar short of the end snaps it back and shows the gray hint again.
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

public class PhoneLoginFragment extends BaseFragment {
    private Context context;

    @BindView(R.id.sb)
    SeekBar seekBar;
    @BindView(R.id.tv)
    TextView tv;
    Unbinder unbinder;


    /**
     * Attaches an empty argument bundle; the fragment reads no arguments.
     */
    public static PhoneLoginFragment newInstance() {
        Bundle args = new Bundle();
        PhoneLoginFragment fragment = new PhoneLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity context is saved here because the seek-bar listener uses it to load the
        // thumb drawables.
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_phone_login, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initView() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Uses the bar's own progress against its max, so only the exact end counts; there
                // the text shows as passed and 55 pixels of right padding are added.
                if (seekBar.getProgress() == seekBar.getMax()){
                    tv.setVisibility(View.VISIBLE);
                    tv.setTextColor(Color.WHITE);
                    tv.setText("验证已通过");
                    seekBar.setThumb(context.getResources().getDrawable(R.drawable.thumb1));
                    seekBar.setPadding(0,0,55,0);
                } else {
                    tv.setVisibility(View.INVISIBLE);
                    seekBar.setThumb(context.getResources().getDrawable(R.drawable.thumb));
                    seekBar.setPadding(0,0,0,0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snap back unless the slider was dragged all the way to the end.
                if (seekBar.getProgress() != seekBar.getMax()) {
                    // setProgress can call onProgressChanged at once, which hides the text. The
                    // hint lines come after it so the gray prompt stays visible.
                    seekBar.setProgress(4);
                    tv.setVisibility(View.VISIBLE);
                    tv.setTextColor(Color.GRAY);
                    tv.setText("向右滑动验证");
                }
            }
        });
    }
}
