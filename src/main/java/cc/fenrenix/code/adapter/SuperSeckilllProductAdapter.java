/*
 * Binds each flash-sale product to a row: title, thumbnail, price, optional subsidy, badges, sale
 * progress and a button whose label and action depend on whether the sale has begun. The list is
 * swapped through updata, which the session adapter calls after each session request. Before the
 * start time the button reserves the item: it checks login, then calendar permission in
 * setCalendar, then Topreorder sends the reservation, marks the bean as reserved, refreshes the
 * list and adds a calendar reminder. After the start, both the row and the button open the product
 * detail page.
 */
package cc.fenrenix.code.adapter;

import static android.Manifest.permission.READ_CALENDAR;
import static android.Manifest.permission.WRITE_CALENDAR;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.fenrenix.code.MyNotificationUtil.CalendarReminderUtils;
import cc.fenrenix.code.MyNotificationUtil.NotifyObject;
import cc.fenrenix.code.bean.SecondKillProductsBean;
import cc.fenrenix.code.util.GlideRoundRect;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.manager.ServiceManager3;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.DateUtils;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.drarira.app.activity.LoginActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class SuperSeckilllProductAdapter extends RecyclerView.Adapter<SuperSeckilllProductAdapter.ViewHolder> {

    /**
     * Not final because updata replaces it; every method reads whichever list was last given.
     */
    private List<SecondKillProductsBean> bean;
    private final Context context;

    int screenWidth;
    int currentIndex = -1;
    /**
     * Pixel size requested for both thumbnail width and height, computed once from 126 dp.
     */
    private final int ossSize=SizeUtils.dp2px(126);
    private Map<Integer, NotifyObject> notifyObjects;


    //带参构造
    public SuperSeckilllProductAdapter(List<SecondKillProductsBean> bean, Context context) {
        this.bean = bean;
        this.context = context;
    }

    public void updata(List<SecondKillProductsBean> bean) {
        this.bean = bean;
        // Every row is rebound, since the new list may differ in both length and content.
        notifyDataSetChanged();
    }

    @NonNull
    @Override //创建ViewHolder所需要的布局  并绑定
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //创建 绑定自定义的model(view)
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.super_seckill_item, parent, false);
        return new ViewHolder(view);
    }

    @Override  //设置图片 文字等相关资源
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.tx1.setText(bean.get(position).getSkuName() + "");
        // Thumbnails skip the in-memory cache but use the disk cache for all variants; the same
        // default icon fills the view while loading and on error, and corners are rounded with
        // radius 5.
        Glide
                .with(holder.itemView.getContext())
                .load(FrescoUtil.imgUrlToImgOssUrl(bean.get(position).getThumbUrl(),ossSize,ossSize))
                .placeholder(R.mipmap.ico_def)
                .error(R.mipmap.ico_def)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideRoundRect(context, 5))
                .into(holder.img);

        long l = System.currentTimeMillis();//时间戳
        Log.e("时间戳转换hp", DateUtils.timeStrToSecond(bean.get(position).getSellBegin())+"");
        Log.e("时间戳转换", l+"");


        // The string from ConvertUtil is parsed as HTML, so any markup in it renders as styling.
        holder.tv_salePrice.setText(Html.fromHtml(ConvertUtil.MakemoneyCurrency(context,bean.get(position).getSalePrice())+""));
        // The subsidy label is only handled for product types 0, 3, 4 and 50; for other types zuan
        // is hidden.
        if (bean.get(position).getProductType() == 0 || bean.get(position).getProductType() == 3 || bean.get(position).getProductType() == 4 ||bean.get(position).getProductType() == 50) {
            // Example: sale price 59 and member price 49 give a difference of 10, shown as "补贴"
            // followed by that amount formatted by ConvertUtil; a difference of 0 or less hides
            // the label.
            if (bean.get(position).getSalePrice() - bean.get(position).getMemberPrice() > 0 ) {
                holder.zuan.setVisibility(View.VISIBLE);
                holder.zuan.setText(Html.fromHtml("补贴"+ConvertUtil.MakemoneyCurrency(context,(bean.get(position).getSalePrice() - bean.get(position).getMemberPrice()))));
            } else {
                holder.zuan.setVisibility(View.GONE);
            }
        } else {
            holder.zuan.setVisibility(View.GONE);
        }

        // When freeType is 1 the miandan badge shows and tianmao is hidden whatever the product
        // type; only otherwise does type 50 decide the tianmao badge. Leading spaces go before the
        // title only when one of these badges is visible.
        if (bean.get(position).freeType == 1) {//免单
            holder.miandan.setVisibility(View.VISIBLE);
            holder.tianmao.setVisibility(View.GONE);
            holder.tx1.setText("        " +bean.get(position).getSkuName());
        } else {
            holder.miandan.setVisibility(View.GONE);
            if (bean.get(position).getProductType() == 50){//天猫图标
                holder.tianmao.setVisibility(View.VISIBLE);
                holder.tx1.setText("       " +bean.get(position).getSkuName());
            }else {
                holder.tianmao.setVisibility(View.GONE);
                holder.tx1.setText(bean.get(position).getSkuName() +"" );
            }
        }
        // With an empty start time or current time none of open, progressBar or preorder is set
        // here, so a recycled row keeps what it showed before.
        if (!bean.get(position).getSellBegin().isEmpty()&&!bean.get(position).getNowDate().isEmpty()) {
            // A true result from TimeCompare on start time and current time is treated as not yet
            // started: the bar is set to 0 and the text ends as 即将开抢.
            if (DateUtils.TimeCompare(bean.get(position).getSellBegin(),bean.get(position).getNowDate())) {//即将开抢

                holder.open.setText("即将开枪");
                holder.progressBar.setProgress(0);//进度条
                holder.open.setText("即将开抢");//进度百分比
                if (bean.get(position).isPreorder()) {//已预约
                    holder.preorder.setText("已预约");
                    // Both reservation states use the same background; only the text tells them
                    // apart.
                    holder.preorder.setBackground(context.getResources().getDrawable(R.drawable.btn_surperkill2_bg_shape));//背景颜色
                } else {
                    holder.preorder.setText("预约抢购");
                    holder.preorder.setBackground(context.getResources().getDrawable(R.drawable.btn_surperkill2_bg_shape));
                }
            } else {//正在抢购
                Log.e("秒杀库存",bean.get(position).getStock()+"" + "====" +position +"======"+"总库存  " +bean.get(position).getTotalStock()+"");
                // A negative stock is shown as fully sold; the stock check further down then
                // overwrites the text with 已抢光.
                if (bean.get(position).getStock() < 0) {//卖完了
                    holder.progressBar.setProgress(100);//进度条
                    holder.open.setText("已抢100%");
                } else {
                    Log.e("计算",(100 - (int) (((double) bean.get(position).getStock() / bean.get(position).getTotalStock())) * 100)+"");
                    // Example: stock 30 of totalStock 120 gives 100 - 25 = 75, so the bar sits at
                    // 75 and the text reads 已抢75%. Stock above the total yields a negative value
                    // and falls back to 已抢0%; a totalStock of 0 skips the block and leaves bar and
                    // text as they were.
                    if (bean.get(position).getTotalStock() > 0) {//抢购进度显示
                        holder.progressBar.setProgress((int) (100.0 - (double) bean.get(position).getStock() / bean.get(position).getTotalStock() * 100.0));
                        if ((int) (100.0 - (double) bean.get(position).getStock() / bean.get(position).getTotalStock() * 100.0) > 0) {
                            holder.open.setText("已抢" + (int) (100.0 - (double) bean.get(position).getStock() / bean.get(position).getTotalStock() * 100.0) + "%");//进度百分比
                        } else {
                            holder.open.setText("已抢0%");//进度百分比
                        }
                    }
                }

                // Stock of 0 or below sets the button to 抢光了 and forces the bar to 100 and the
                // text to 已抢光, overriding the percentage set above.
                if (bean.get(position).getStock() > 0) {//有库存
                    holder.preorder.setText("马上抢");
                    holder.preorder.setBackground(context.getResources().getDrawable(R.drawable.btn_surperkill3_bg_shape));
                } else {
                    holder.preorder.setText("抢光了");
                    holder.preorder.setBackground(context.getResources().getDrawable(R.drawable.btn_surperkill_bg_shape));
                    holder.progressBar.setProgress(100);//进度条
                    holder.open.setText("已抢光");
                }
            }
        }

            //点击item跳转商品详情
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the final parameter captured at bind time; each refresh rebinds
                    // and replaces this listener.
                    EventUtil.toProductDetail(view.getContext(), bean.get(position).getSkuId(), bean.get(position).getProductType());
                }
            });
        // seckill_icon appears only when the advertising text is non-empty.
        if (bean.get(position).getAdvertising().isEmpty()){//广告语
            holder.seckill_icon.setVisibility(View.GONE);
        }else {
            holder.seckill_icon.setVisibility(View.VISIBLE);
        }
        holder.advertising.setText(bean.get(position).getAdvertising());

            //预约抢购
        holder.preorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty treats null like an empty string, so the button does nothing
                // until both times are known.
                if (TextUtils.isEmpty(bean.get(position).getSellBegin())|| TextUtils.isEmpty(bean.get(position).getNowDate()))
                    return;
                if (DateUtils.TimeCompare(bean.get(position).getSellBegin(), bean.get(position).getNowDate())) {//开抢之前
                    // Login is checked only before the sale starts; after the toast, LoginActivity
                    // is opened and no reservation is made.
                    if (!SessionUtil.getInstance().isLogin()) {
                        ToastUtil.success("请先登录!");
                        context.startActivity(new Intent(context, LoginActivity.class));
                        return;
                    }

                    // An item already reserved only shows a toast; no second request is sent.
                    if (bean.get(position).isPreorder())
                        ToastUtil.success("您已经预约过了");
                    else{
                            setCalendar(bean.get(position));//检查日历权限后预约
                    }
                } else {//开抢之后
                    // Once the sale has started, the button behaves like a row tap and opens the
                    // product detail.
                    EventUtil.toProductDetail(view.getContext(), bean.get(position).getSkuId(), bean.get(position).getProductType());
                }
            }
        });
        Log.e("抢购请", 1 - (int) (((float) bean.get(position).getStock() / bean.get(position).getTotalStock())) * 100 + "----" + position);
    }
    //预约秒杀商品
    private void Topreorder(final SecondKillProductsBean secondKillProductsBean) {
        Log.e("点了吗",secondKillProductsBean.getSecondKillId() +"1111111111"+secondKillProductsBean.getProductId());
        // Runs the reservation request on a new thread and delivers the result on the main thread,
        // where the adapter and the calendar are touched.
        ServiceManager3.getInstance().createService(IUserService.class)
                .preorder("1.0", "1", secondKillProductsBean.getProductId(), secondKillProductsBean.getSecondKillId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())//请求结束后线程
                .subscribe(new Consumer<Object>() {
                    @Override//返回请求結果 取值
                    public void accept(Object o) throws Exception {
                        Log.e("秒杀打印",o.toString()+"");
                        Log.e("点了吗","2222222");
                        ToastUtil.success("预约成功");
                        // Updates the same bean object held in the list, so the refresh below
                        // shows 已预约 on its row.
                        secondKillProductsBean.setPreorder(true);
                        notifyDataSetChanged();
                        // The reminder time is the start time from DateUtils.timeStrToSecond minus
                        // 180000, while the event text announces the start three minutes later.
                        CalendarReminderUtils.addCalendarEvent(context, "优品商城：您的秒杀商品开抢啦!", "亲,您预约的秒杀商品["+secondKillProductsBean.getSkuName()+"]将于3分钟后开抢！", DateUtils.timeStrToSecond(secondKillProductsBean.getSellBegin())-180000L, 0);
                    }
                }, new Consumer<Throwable>() {
                    // Supplying this consumer keeps RxJava from treating a failed request as an
                    // unhandled error; nothing is shown to the user.
                    @Override//返回请求失败
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }



    @Override
    public int getItemCount() {
        // Same as bean.size(); an empty list shows no rows.
        return bean.size()>0 ?bean.size():0;
    }



    //在 ViewHolder 里面 找到这些控件  Item 的布局文件中
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tx1)
        TextView tx1;//商品信息
        @BindView(R.id.tianmao)
        ImageView tianmao;
        @BindView(R.id.open)
        TextView open;//抢购状态(正在抢购,即将开抢)
        @BindView(R.id.tv_salePrice)
        TextView tv_salePrice;//售价
        @BindView(R.id.zuan)
        TextView zuan;//补贴
        @BindView(R.id.preorder)
        TextView preorder;//抢购
        @BindView(R.id.advertising)
        TextView advertising;//广告语
        @BindView(R.id.img)
        ImageView img;//图片
        @BindView(R.id.seckill_icon)
        ImageView seckill_icon;//图片
        @BindView(R.id.miandan)
        ImageView miandan;//图片
        @BindView(R.id.progressBar)
        ProgressBar progressBar;//进度条


        public ViewHolder(View view) {
            super(view);
            // Fills the fields above through the matching ViewHolder_ViewBinding class; this must
            // happen before onBindViewHolder reads them.
            ButterKnife.bind(this, view);

        }
    }
    /*
    添加到系统日历
     */

    private void setCalendar(SecondKillProductsBean bean) {
        // Runtime calendar permission exists only from Android 6.0; on older versions the
        // reservation is sent directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android 6.0以上界面
            // A granted READ_CALENDAR is taken as enough to proceed; when it is missing, both
            // calendar permissions are requested together.
            if (ContextCompat.checkSelfPermission(context, READ_CALENDAR) ==
                    PackageManager.PERMISSION_GRANTED) {//已经获取权限的情况
                Log.e("可以执行","可以执行");
                Topreorder(bean);
            } else {
                // The request casts context to Activity, so this adapter must be built with an
                // Activity context; the answer goes to that Activity's onRequestPermissionsResult
                // with request code 1, and this call sends no reservation.
                Log.e("可以执行","不不不不");
                //请求日历读写权限
                ActivityCompat.requestPermissions((Activity) context, new String[]{READ_CALENDAR, WRITE_CALENDAR}, 1);
            }
        } else {
            Topreorder(bean);
        }
    }

}
