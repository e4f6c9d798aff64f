/*
 * Shows a prompt dialog with a title, a message and one button that closes it, filled from an Info
 * object. The window background is made transparent so only the layout's own background shows.
 */
package cc.fenrenix.code.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.quasavo.zxyjsc.R;

/**
 * 提示框类
 */
public class PromptDialog extends AppCompatDialog {

    public static class Info {
        /**
         * Defaults apply unless the caller overrides them; msg has none, so an unset message shows
         * as empty text.
         */
        public String title = "温馨提示";
        public String msg;
        public String btn = "我知道了";
    }

    Info mInfo;

    TextView tv_title;

    TextView tv_msg;

    TextView btn_ok;

    public PromptDialog(Context context, Info info) {
        super(context);
        mInfo = info;
        // 设置透明背景
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置布局视图
        setContentView(R.layout.dialog_prompt);
        // 查找视图
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        btn_ok = (TextView) findViewById(R.id.btn_ok);
        // With a null Info the three views keep whatever text the layout gives them.
        if (mInfo != null) {
            tv_title.setText(mInfo.title);
            tv_msg.setText(mInfo.msg);
            btn_ok.setText(mInfo.btn);
        }
        // The button only closes the dialog; callers get no separate confirm callback.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
