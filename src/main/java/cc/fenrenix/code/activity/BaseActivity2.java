/*
 * Abstract AppCompatActivity base that adds no behavior of its own.
 */
package cc.fenrenix.code.activity;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity2 extends AppCompatActivity {

}
