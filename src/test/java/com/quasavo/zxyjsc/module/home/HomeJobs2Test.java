package com.quasavo.zxyjsc.module.home;

import static com.quasavo.zxyjsc.module.home.HomeJobsTest.element;
import static com.quasavo.zxyjsc.module.home.HomeJobsTest.next;
import static com.quasavo.zxyjsc.module.home.HomeJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cc.fenrenix.code.activity.FreeRulesActivity;
import cc.fenrenix.code.activity.ProductDetailsActivity;
import cc.fenrenix.code.activity.WaitGeTActivity;
import cc.fenrenix.code.adapter.holder.CarouselItemViewHolder;
import cc.fenrenix.code.adapter.holder.InstantSwiperItemViewHolder;
import cc.fenrenix.code.adapter.holder.ProductRankItemViewHolder;
import cc.fenrenix.code.adapter.holder.ShopRecommendItemViewHolder;
import cc.fenrenix.code.adapter.holder.VideoItemViewHolder;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.module.MainActivity;
import com.quasavo.zxyjsc.module.instant.InstantActivity;
import com.quasavo.zxyjsc.module.page.NewProductFallsActivity;
import com.quasavo.zxyjsc.module.store.StoreHomeActivity;
import com.quasavo.zxyjsc.module.user.HotSaleActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The Home tab's free-order rank, flash-sale strip, carousel, video and store-recommend blocks,
 * and the screens they open; against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobs2Test {
    @Rule public final StandIn.Server mStandIn = new StandIn.Server();

    @Test
    public void theRankCountsTheFreeOrdersGivenAndOpensItsRulesAndTheNewestRecordsFirst() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProductRankItemViewHolder rank = holder(main, ProductRankItemViewHolder.class);
        StandIn.await(() -> "已返2免单".equals(rank.yf.getText().toString()));
        rank.guiz.performClick();
        assertEquals(FreeRulesActivity.class.getName(), next(main).getComponent().getClassName());

        rank.wait_get.performClick();
        Intent records = next(main);
        assertEquals(WaitGeTActivity.class.getName(), records.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(WaitGeTActivity.class, records).setup().get();
        RecyclerView rows = list.findViewById(R.id.recy);
        StandIn.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        assertTrue(StandIn.texts(rows.getChildAt(0)).contains("138****0003"));
        assertTrue(StandIn.texts(rows.getChildAt(1)).contains("138****0002"));
    }

    @Test
    public void theFlashSaleStripShowsTheSessionOnNowAndOpensItsProductsAndTheFlashSale() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        InstantSwiperItemViewHolder strip = holder(main, InstantSwiperItemViewHolder.class);
        StandIn.await(() -> shows(strip.rv_list, "原味薯片 70g") && shows(strip.rv_list, "抽纸 6包"));
        assertEquals("限时抢购", strip.tv_title.getText().toString());
        // The sold-out one is tagged.
        assertEquals(View.VISIBLE, strip.rv_list.getChildAt(1).findViewById(R.id.iv_tag).getVisibility());
        strip.rv_list.getChildAt(0).performClick();
        Intent product = next(main);
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("31", product.getStringExtra("skuId"));

        strip.tv_more.performClick();
        assertEquals(InstantActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void eachPageOfTheCarouselOpensWhatItNames() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = holder(main, CarouselItemViewHolder.class).cyRollPagerView.getViewPager();
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).findViewById(R.id.imgs).performClick();
            opened.add(next(main).getComponent().getClassName());
        }
        assertEquals(Set.of(HotSaleActivity.class.getName(), NewProductFallsActivity.class.getName()), opened);
    }

    @Test
    public void theVideoBlockIsSetUpWithItsVideo() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("https://video.example/intro.mp4", holder(main, VideoItemViewHolder.class).video.url);
    }

    @Test
    public void eachRecommendedStoreShowsItsNameAndProductsAndOpensItsHome() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView stores = holder(main, ShopRecommendItemViewHolder.class).mRecyclerView;
        StandIn.await(() -> shows(stores.getChildAt(0), "鲜果旗舰店") && shows(stores.getChildAt(1), "百货便利店")
                && shows(stores.getChildAt(0), "海南香蕉") && shows(stores.getChildAt(1), "抽纸"));
        assertFalse(shows(stores.getChildAt(1), "海南香蕉"));
        stores.getChildAt(1).findViewById(R.id.tvStoreHome).performClick();
        Intent store = next(main);
        assertEquals(StoreHomeActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("2", store.getStringExtra("pageId"));
    }

    /**
     * The Home tab's first holder of the type, found once and kept: scrolling the list again
     * rebinds holders, and a rebind loads some blocks anew.
     */
    public static <T> T holder(MainActivity main, Class<T> type) throws InterruptedException {
        List<T> found = new ArrayList<>();
        StandIn.await(() -> {
            T holder = element(main, type);
            if (holder != null) found.add(holder);
            return holder != null;
        });
        return found.get(0);
    }
}
