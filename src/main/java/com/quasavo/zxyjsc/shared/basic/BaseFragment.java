package com.quasavo.zxyjsc.shared.basic;

import androidx.fragment.app.Fragment;

/**
 * The app's fragments.
 */
public class BaseFragment extends Fragment {
}
