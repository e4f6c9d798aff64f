/*
 * Base for the app's fragments, with a login flag that is off by default and a title setter passed
 * to the host activity.
 */
package com.quasavo.zxyjsc.shared.basic;

import androidx.fragment.app.Fragment;

/**
 * The app's fragments.
 */
public class BaseFragment extends Fragment {

    /**
     * Whether the fragment is only for a logged-in user.
     */
    protected boolean isNeedLogin() {
        return false;
    }

    /**
     * The title of the screen that holds the fragment.
     */
    public void setTitle(String title) {
        // With no host activity, the call does nothing.
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }
}
