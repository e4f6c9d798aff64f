/*
 * Builds a share-poster dialog from a product, one of its SKUs and an invitation code. The
 * constructor fills the text fields and gathers the pictures into a horizontal strip whose adapter
 * receives this dialog. It then shows the first picture on the poster and sizes the window. The
 * strip calls setGlide to change the poster picture, and save renders the poster view into a
 * bitmap and stores it.
 */
package com.quasavo.zxyjsc.module.product;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.adapter.Hor_Img_Adapter;

import com.bumptech.glide.Glide;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.bean.Product;
import com.quasavo.zxyjsc.shared.bean.SkuInfo;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.ImageUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The product's share poster: one of its pictures (picked in the strip below, through setGlide),
 * its name and price, and the sharer's invitation code with the product link that carries it.
 * "保存海报" saves the poster as a picture to the gallery.
 */
public class ProductQrcodeDialog extends Dialog {

    private final View mPosterLayout;
    private final ImageView mPosterImageIv;

    public ProductQrcodeDialog(Context context, Product product, SkuInfo skuInfo, String invitationCode) {
        super(context, R.style.MyDialog);
        View root = View.inflate(getContext(), R.layout.dialog_product_qrcode, null);
        mPosterLayout = root.findViewById(R.id.posterLayout);
        mPosterImageIv = root.findViewById(R.id.posterImageIv);
        ((TextView) root.findViewById(R.id.posterNameTv)).setText(TextUtils.isNull(skuInfo.name) ? product.name : skuInfo.name);
        ((TextView) root.findViewById(R.id.posterPriceTv)).setText(ConvertUtil.centToCurrency(context, skuInfo.salePrice));
        // A padded code is trimmed and a null one becomes empty text. The same value fills both
        // the code line and the end of the product link, which also carries skuId.
        String code = TextUtils.trimToEmpty(invitationCode);
        ((TextView) root.findViewById(R.id.posterCodeTv)).setText(String.format("邀请码：%s\nhttps://m.shop.example/product/%s/%s", code, skuInfo.skuId, code));

        // Pictures fall back in order: the SKU's images, else its thumb, else the product's thumb.
        // With none, the strip is empty and no picture is loaded into the poster.
        List<String> images = new ArrayList<>();
        if (skuInfo.images != null) {
            images.addAll(skuInfo.images);
        }
        if (images.isEmpty() && !TextUtils.isNull(skuInfo.thumb)) {
            images.add(skuInfo.thumb);
        }
        if (images.isEmpty() && !TextUtils.isNull(product.thumb)) {
            images.add(product.thumb);
        }
        RecyclerView imagesRv = root.findViewById(R.id.imagesRv);
        imagesRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        imagesRv.setAdapter(new Hor_Img_Adapter(images, context, this));
        if (!images.isEmpty()) {
            setGlide(images.get(0));
        }

        root.findViewById(R.id.posterCloseBtn).setOnClickListener(v -> dismiss());
        root.findViewById(R.id.posterSaveBtn).setOnClickListener(v -> save());
        setContentView(root);
        // The window is 85% of the screen width, so 1080 px gives 918 px; its height follows the
        // content.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shows the picture at url on the poster.
     */
    public void setGlide(String url) {
        Glide.with(getContext())
                .load(url)
                .placeholder(R.mipmap.pages_img_def)
                .error(R.mipmap.pages_img_def)
                .into(mPosterImageIv);
    }

    private void save() {
        // A poster that has not been laid out yet has zero size, which Bitmap.createBitmap
        // rejects, so save does nothing then.
        if (mPosterLayout.getWidth() == 0 || mPosterLayout.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(mPosterLayout.getWidth(), mPosterLayout.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the poster view at its current size into the ARGB_8888 bitmap, so the saved
        // picture matches the screen.
        mPosterLayout.draw(new Canvas(bitmap));
        ImageUtil.saveAllImage(getContext(), bitmap, 1, 0, "zxyj");
        // The dialog closes once the bitmap has been handed to ImageUtil.
        dismiss();
    }
}
