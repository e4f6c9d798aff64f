/*
 * Gives the keyword list a single abstract entry point, search, so it can start a search without
 * knowing the concrete screen.
 */
package cc.fenrenix.code.activity;

import com.quasavo.zxyjsc.shared.basic.BaseActivity;

/**
 * The search screen as its keyword list (SearchAdapter) sees it: a tapped keyword is searched.
 * The screen itself is com.quasavo.zxyjsc.module.search.SearchActivity, which extends this.
 */
public abstract class SearchActivity extends BaseActivity {

    public abstract void search(String keyword);
}
