// Stand-in for bigkoo ConvenientBanner (com.bigkoo.convenientbanner), which Maven Central does not serve: only what the app calls.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
