/*
 * Inflates the fragment_famly_order layout, binds its viewPager field through ButterKnife, and
 * then runs initView, which calls initBottom.
 */
package com.quasavo.zxyjsc.module.teamservice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseFragment;

public class TeamFamilyFragment extends BaseFragment {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_famly_order, container, false);

        // Binding must come before initView so that any setup there can use mViewPager.
        ButterKnife.bind(this,layout);
        initView();

        return layout;
    }

    private void initView() {
        initBottom();

    }


    private void initBottom() {



    }
}
