/*
 * The help and feedback screen. The layout holds a container for CommonQuestionFragment and a
 * suggestion button. ButterKnife.bind connects the button to viewAdvice through the generated
 * binding class.
 */
package com.quasavo.zxyjsc.module.feedback;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;

/**
 * Help and feedback (帮助与反馈): the common questions (CommonQuestionFragment) and, below them,
 * the way to send a suggestion (AdviceActivity).
 */
public class FeedBackIndexActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_index);
        ButterKnife.bind(this);
        showHeader("帮助与反馈", true);

        // The fragment is added only on first creation. After a recreation the fragment manager
        // restores it, and adding it again would create a second instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.questionContainer, new CommonQuestionFragment())
                    .commit();
        }
    }

    /**
     * The generated binding calls this method, so it cannot be private. AdviceActivity receives
     * "from" = "isAdvice".
     */
    @OnClick(R.id.adviceBtn)
    protected void viewAdvice() {
        Intent intent = new Intent(this, AdviceActivity.class);
        intent.putExtra("from", "isAdvice");
        startActivity(intent);
    }
}
