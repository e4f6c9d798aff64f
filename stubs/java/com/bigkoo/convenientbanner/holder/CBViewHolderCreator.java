// Stand-in for bigkoo ConvenientBanner (com.bigkoo.convenientbanner), which Maven Central does not serve: only what the app calls.
package com.bigkoo.convenientbanner.holder;

/** Makes a new Holder for each page. */
public interface CBViewHolderCreator<H extends Holder> {

    H createHolder();
}
