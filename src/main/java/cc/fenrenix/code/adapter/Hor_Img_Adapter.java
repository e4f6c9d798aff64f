/*
 * Shows a horizontal row of images from a list of URL strings, with one item marked as selected by
 * its check box. Binding loads each URL through an OSS resize to a 75 dp square with rounded
 * corners. A tap stores that position as the selection and rebinds every item so only it stays
 * checked. The tapped URL is then passed to the product QR code dialog, which is shared by
 * reference with the caller.
 */
package cc.fenrenix.code.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.fenrenix.code.bean.SecondKillProductsBean;
import cc.fenrenix.code.util.GlideRoundRect;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.product.ProductQrcodeDialog;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;

import java.util.List;

public class Hor_Img_Adapter extends RecyclerView.Adapter<Hor_Img_Adapter.ViewHolder> {

    private final List<String> bean;
    private final Context context;
    /**
     * Position of the checked item. It starts at 0, so the first image is checked before any tap,
     * and only the click listener changes it.
     */
    int currentIndex = 0;

    /**
     * Pixel size requested for both width and height of the OSS image, so each thumbnail is
     * fetched as a 75 dp square.
     */
    private final int imgSize = (int) SizeUtils.dp2px(75);
    ProductQrcodeDialog productQrcodeDialog;

    public Hor_Img_Adapter(List<String> beanList, Context context,ProductQrcodeDialog productQrcodeDialog) {
        this.bean = beanList;
        this.context = context;
        this.productQrcodeDialog = productQrcodeDialog;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_img_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Set on every bind because holders are recycled, so a reused view would otherwise keep an
        // old checked state.
        viewHolder.open_check.setChecked(currentIndex == position);
        Glide.with(context)
                .load(FrescoUtil.imgUrlToImgOssUrl(bean.get(position), imgSize, imgSize))
                .thumbnail(0.2f)
                .transform(new GlideRoundRect(context, 8))
                .into(viewHolder.img);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the position from this bind. The full data-set refresh
                // rebinds the previously checked item so its box clears.
                currentIndex = position;
                Hor_Img_Adapter.this.notifyDataSetChanged();
                productQrcodeDialog.setGlide(bean.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        // Gives the same value as bean.size(), which is 0 for an empty list.
        return bean.size() > 0 ? bean.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.open_check)
        CheckBox open_check;

        public ViewHolder(View itemView) {
            super(itemView);
            // Butter Knife fills img and open_check from the item view through the generated
            // binding class.
            ButterKnife.bind(this, itemView);
        }
    }

    CenterLayoutManager centerLayoutManager;
    private RecyclerView recy_hor;
    private SuperSeckilllProductAdapter vertAdapter;
    private RecyclerView recy_vert;

    private List<SecondKillProductsBean> secondKillProducts;
    int screenWidth;

}
