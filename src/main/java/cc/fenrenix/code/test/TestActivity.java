/*
 * Shows the activity_test layout and opens VideoActivity when its onClick handler runs.
 */
package cc.fenrenix.code.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cc.fenrenix.code.activity.VideoActivity;

import com.quasavo.zxyjsc.R;

public class TestActivity extends AppCompatActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }

    /**
     * Public, with a single View parameter: the signature a layout's android:onClick attribute
     * requires.
     */
    public void onClick(View view) {
        startActivity(new Intent(this, VideoActivity.class));
    }
}
