// Stand-in for LQR emoji (com.lqr.emoji), an emoji panel library: a grid of Unicode emoji and a delete key.
package com.lqr.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tapped emoji is put into the attached EditText at the cursor and reported with
 * onEmojiSelected(emoji); the last key deletes one character. There are no stickers.
 */
public class EmotionLayout extends LinearLayout {
    private static final String DELETE = "\u232b";
    /**
     * System Unicode characters stand in for the library's own emoji images. What is inserted is
     * plain text, drawn by the device font.
     */
    private static final String[] EMOJI = {
            "\ud83d\ude00", "\ud83d\ude01", "\ud83d\ude02", "\ud83d\ude03", "\ud83d\ude04", "\ud83d\ude05", "\ud83d\ude06",
            "\ud83d\ude09", "\ud83d\ude0a", "\ud83d\ude0b", "\ud83d\ude0d", "\ud83d\ude18", "\ud83d\ude0e", "\ud83d\ude0f",
            "\ud83d\ude10", "\ud83d\ude12", "\ud83d\ude13", "\ud83d\ude14", "\ud83d\ude15", "\ud83d\ude1c", "\ud83d\ude1e",
            "\ud83d\ude20", "\ud83d\ude21", "\ud83d\ude22", "\ud83d\ude2d", "\ud83d\ude31", "\ud83d\ude34", "\ud83d\ude37",
            "\ud83d\udc4d", "\ud83d\udc4e", "\ud83d\udc4f", "\ud83d\ude4f", "\ud83d\udcaa", "\u2764\ufe0f", "\ud83c\udf39",
            "\ud83c\udf89", "\ud83c\udf81", "\ud83d\udd25", "\ud83d\udcaf", "\ud83d\udc4c", DELETE
    };

    private EditText mEditText;
    private IEmotionSelectedListener mListener;

    public EmotionLayout(Context context) {
        this(context, null);
    }

    public EmotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        final int cell = Math.round(44 * context.getResources().getDisplayMetrics().density);
        GridView grid = new GridView(context);
        grid.setNumColumns(7);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return EMOJI.length;
            }

            @Override
            public Object getItem(int position) {
                return EMOJI[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                tv.setLayoutParams(new AbsListView.LayoutParams(-1, cell));
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(22);
                tv.setText(EMOJI[position]);
                return tv;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(EMOJI[position]);
            }
        });
        addView(grid, new LayoutParams(-1, -2));
    }

    public void attachEditText(EditText editText) {
        mEditText = editText;
    }

    public void setEmotionSelectedListener(IEmotionSelectedListener listener) {
        mListener = listener;
    }

    private void pick(String key) {
        if (DELETE.equals(key)) {
            if (mEditText != null) {
                mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return;
        }
        if (mEditText != null) {
            int start = Math.max(0, mEditText.getSelectionStart());
            int end = Math.max(0, mEditText.getSelectionEnd());
            mEditText.getText().replace(Math.min(start, end), Math.max(start, end), key);
        }
        if (mListener != null) mListener.onEmojiSelected(key);
    }
}
