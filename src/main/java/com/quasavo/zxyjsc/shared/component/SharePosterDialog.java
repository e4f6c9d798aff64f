package com.quasavo.zxyjsc.shared.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.ImageUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;

import java.util.ArrayList;

/**
 * A poster made from a circle post: its first picture, its text and the sharing user with the
 * invitation code. "保存海报" saves the poster as a picture to the gallery (ImageUtil tells
 * where).
 */
public class SharePosterDialog extends Dialog {

    private final View mPosterLayout;

    public SharePosterDialog(Context context, ArrayList<String> images, String content, String forwardMemberId) {
        super(context, R.style.MyDialog);
        View root = View.inflate(getContext(), R.layout.dialog_share_poster, null);
        mPosterLayout = root.findViewById(R.id.posterLayout);
        SimpleDraweeView imageIv = root.findViewById(R.id.posterImageIv);
        if (images != null && !images.isEmpty()) {
            FrescoUtil.setImage(imageIv, images.get(0));
        } else {
            imageIv.setVisibility(View.GONE);
        }
        ((TextView) root.findViewById(R.id.posterContentTv)).setText(content);
        User user = SessionUtil.getInstance().getLoginUser();
        TextView userTv = root.findViewById(R.id.posterUserTv);
        if (user != null) {
            userTv.setText(String.format("%s 的分享  邀请码：%s", user.nickname, user.invitationCode == null ? "" : user.invitationCode));
        } else {
            userTv.setVisibility(View.GONE);
        }
        root.findViewById(R.id.posterCloseBtn).setOnClickListener(v -> dismiss());
        root.findViewById(R.id.posterSaveBtn).setOnClickListener(v -> save());
        setContentView(root);
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void save() {
        if (mPosterLayout.getWidth() == 0 || mPosterLayout.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(mPosterLayout.getWidth(), mPosterLayout.getHeight(), Bitmap.Config.ARGB_8888);
        mPosterLayout.draw(new Canvas(bitmap));
        ImageUtil.saveAllImage(getContext(), bitmap, 1, 0, "zxyj");
        dismiss();
    }
}
