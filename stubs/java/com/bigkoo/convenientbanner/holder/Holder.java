// Stand-in for bigkoo ConvenientBanner (com.bigkoo.convenientbanner), which Maven Central does not serve: only what the app calls.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/** Makes one page's view and fills it with that page's item. */
public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
