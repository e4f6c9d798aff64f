/*
 * Buys through the flash-sale and new-person-special pages and checks the charged price, the
 * balance and the stocks on the server that mStandIn holds. Further tests check the Me tab's
 * level, sign-in and team button, how category rows choose a price, and where the home page's
 * image area leads. The last test checks that card pay starts a web cashier without charging.
 * Screens open through helpers shared with other tests: open, buyFrom, checkoutFrom, settle and
 * payFromBalance. Each test then waits with StandIn.await for the server's reply before asserting.
 * The sku helper reads a product's first SKU back from the server state.
 */
package com.quasavo.zxyjsc.module;

import static com.quasavo.zxyjsc.module.ShoppingScreensTest.click;
import static com.quasavo.zxyjsc.module.ShoppingScreensTest.open;
import static com.quasavo.zxyjsc.module.ShoppingScreensTest.shows;
import static com.quasavo.zxyjsc.module.ShoppingScreensTest.text;
import static com.quasavo.zxyjsc.module.home.HomeJobsTest.holder;
import static com.quasavo.zxyjsc.module.home.HomeJobsTest.next;
import static com.quasavo.zxyjsc.module.home.HomeJobsTest.tap;
import static com.quasavo.zxyjsc.module.pay.CheckoutJobsTest.buyFrom;
import static com.quasavo.zxyjsc.module.pay.CheckoutJobsTest.checkoutFrom;
import static com.quasavo.zxyjsc.module.pay.CheckoutJobsTest.payFromBalance;
import static com.quasavo.zxyjsc.module.pay.CheckoutJobsTest.payWith;
import static com.quasavo.zxyjsc.module.pay.CheckoutJobsTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cc.fenrenix.code.activity.ProductDetailsActivity;
import cc.fenrenix.code.adapter.holder.CustomImgItemViewHolder;
import cc.fenrenix.code.adapter.holder.InstantSwiperItemViewHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.module.category.CategoryActivity;
import com.quasavo.zxyjsc.module.h5.NewH5WebViewActivity;
import com.quasavo.zxyjsc.module.order.OrderListActivity;
import com.quasavo.zxyjsc.module.page.CustomPageActivity;
import com.quasavo.zxyjsc.module.page.NewPersonSpecialActivity;
import com.quasavo.zxyjsc.module.pay.PayActivity;
import com.quasavo.zxyjsc.module.teamservice.TeamServiceActivity;
import com.quasavo.zxyjsc.module.user.SignActivity;
import com.quasavo.zxyjsc.server.State;
import com.quasavo.zxyjsc.shared.service.ProductService;
import com.quasavo.zxyjsc.shared.view.ImageAreaClickView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Prices of flash sales and new-person specials from their pages to the paid order, the fields
 * the Me tab and the product lists show, and the seeded image areas, buttons and pay types that
 * lead to custom pages, the team screen and the card cashier; against the stand-in server. User 1
 * (¥500, SV1, has paid orders, the Me tab's every button and user 2 in the team) and user 3 (¥20, a
 * visitor with no paid order and card pay); both pay with 888888.
 */
@RunWith(RobolectricTestRunner.class)
public class PricesAndSeedJobsTest {
    /**
     * The phone numbers of the two users the tests log in as.
     */
    private static final String USER1 = "13800000001";
    private static final String USER3 = "13800000003";
    @Rule public final StandIn.Server mStandIn = new StandIn.Server();

    @Test
    public void aFlashSaleSkuFromTheHomeStripIsShownAndChargedAtItsPriceAndTakesTheFlashSaleStock() throws Exception {
        StandIn.login(USER1, "123456");
        // setup() drives MainActivity through create, start and resume to a visible window. The
        // home list can then load.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        InstantSwiperItemViewHolder strip = holder(main, InstantSwiperItemViewHolder.class);
        StandIn.await(() -> shows(strip.rv_list, "原味薯片 70g"));
        strip.rv_list.getChildAt(0).performClick();
        Activity page = open(ProductDetailsActivity.class, next(main));
        // The flash price view may not exist until the page has loaded, so the null check comes
        // first.
        StandIn.await(() -> page.findViewById(R.id.flashPriceTv) != null && "¥3.90".equals(text(page, R.id.flashPriceTv)));
        assertEquals("抢购中 距结束", text(page, R.id.flashStatusTv));

        Activity checkout = buyFrom(page);
        // ¥3.90 and the store's ¥6.00 freight
        StandIn.await(() -> "¥9.90".equals(text(checkout, R.id.totalTv)) && checkout.findViewById(R.id.confirmBtn).isEnabled());
        settle();
        payFromBalance(checkout);
        JsonObject user = mStandIn.server().state().userByPhone(USER1);
        // Amounts are cents. 390 price + 600 freight = 990, taken from a 50000 balance.
        StandIn.await(() -> user.get("balance").getAsLong() == 50000 - 990);
        JsonArray orders = user.getAsJsonArray("orders");
        // The newest order is the last in the array. Its first product was charged the flash price
        // of 390, not the normal price.
        assertEquals(390, orders.get(orders.size() - 1).getAsJsonObject().getAsJsonArray("products").get(0).getAsJsonObject().get("price").getAsLong());
        JsonObject sku = sku("3");
        // Both the flash sale's own stock and the SKU's stock are each down to the asserted count.
        assertEquals(49, sku.getAsJsonObject("secondKill").get("stock").getAsInt());
        assertEquals(199, sku.get("stock").getAsInt());
    }

    @Test
    public void aNewPersonsSpecialIsChargedAtItsPriceOnceAndThenAtTheNormalPrice() throws Exception {
        // User 3 is the visitor with 2000 cents, so 990 leaves 1010.
        StandIn.login(USER3, "123456");
        Activity specials = open(NewPersonSpecialActivity.class, new Intent());
        RecyclerView list = specials.findViewById(R.id.newperson_recy);
        StandIn.await(() -> list.getChildCount() == 1 && shows(list, "红富士苹果 2.5kg"));
        list.getChildAt(0).performClick();
        Activity checkout = buyFrom(open(ProductDetailsActivity.class, shadowOf(specials).getNextStartedActivity()));
        StandIn.await(() -> "¥9.90".equals(text(checkout, R.id.totalTv)) && checkout.findViewById(R.id.payBalanceTv).isShown());
        settle();
        payFromBalance(checkout);
        JsonObject user = mStandIn.server().state().userByPhone(USER3);
        StandIn.await(() -> user.get("balance").getAsLong() == 2000 - 990);
        // The server counts new-person buys under "11", the same id later passed to checkoutFrom.
        // A count of 1 is what makes the next checkout use the normal price.
        assertEquals(1, user.getAsJsonObject("newPersonBought").get("11").getAsInt());
        // The new-person stock sits on product "1"'s first SKU.
        assertEquals(19, sku("1").getAsJsonObject("newPerson").get("stock").getAsInt());

        // bought once: the same SKU now costs its normal price
        Activity second = checkoutFrom("11", page -> true);
        StandIn.await(() -> "¥29.90".equals(text(second, R.id.totalTv)));
    }

    @Test
    public void theMeTabShowsTheLevelAndTheSignInAndItsTeamButtonOpensTheTeam() throws Exception {
        StandIn.login(USER1, "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabMeLayout).performClick();
        // Runs the tasks the tab switch posted, so the Me tab's views exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        StandIn.await(() -> "SV1 >".equals(text(main, R.id.tv_level)) && "签到".equals(text(main, R.id.ivSign)));

        click(main, R.id.ivSign);
        Activity sign = open(SignActivity.class, next(main));
        // The sign-in is recorded once the server's user has a signIns entry.
        StandIn.await(() -> mStandIn.server().state().userByPhone(USER1).has("signIns"));
        sign.finish();
        // back on the Me tab from another tab, it loads the user anew
        main.findViewById(R.id.tabHomeLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tabMeLayout).performClick();
        StandIn.await(() -> "已签到".equals(text(main, R.id.ivSign)));

        // the last of the user's thirteen buttons, given its picture: 合众团 (powerType 15), which lists the team
        RecyclerView buttons = main.findViewById(R.id.rv_service2);
        // All thirteen buttons must be in the adapter before the last one can be reached.
        StandIn.await(() -> buttons.getAdapter() != null && buttons.getAdapter().getItemCount() == 13);
        // findViewHolderForAdapterPosition returns null for a row not laid out, so position 12 is
        // scrolled into view and laid out first.
        buttons.scrollToPosition(12);
        shadowOf(Looper.getMainLooper()).idle();
        SimpleDraweeView team = buttons.findViewHolderForAdapterPosition(12).itemView.findViewById(R.id.ivButton);
        // A non-null controller shows that the button was given its picture.
        assertNotNull(team.getController());
        team.performClick();
        Activity members = open(TeamServiceActivity.class, next(main));
        // The team list shows user 2 with the visitor label.
        StandIn.await(() -> shows(members.getWindow().getDecorView(), "小红(游客)"));
    }

    @Test
    public void categoryRowsPriceAProductByWhetherItIsAGroupBuyOne() throws Exception {
        StandIn.login(USER3, "123456");
        // Category "1" is opened with its name as extras. Its list holds two products.
        Activity fruit = open(CategoryActivity.class, new Intent().putExtra("categoryId", "1").putExtra("categoryName", "水果"));
        RecyclerView list = fruit.findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getChildCount() == 2);
        // a visitor sees the market price, but in the discount time the sale price of a product that is no group-buy one
        assertEquals(ProductService.isActivityTime() ? "¥29.90" : "¥39.90", price(list.getChildAt(0)));
        assertEquals("¥19.90", price(list.getChildAt(1)));
    }

    @Test
    public void theHomeImageAreaOpensTheCustomPage() throws Exception {
        // Runs without a login.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageAreaClickView area = holder(main, CustomImgItemViewHolder.class).itemView.findViewById(R.id.eleImgAreaIv);
        // Tapping before the 750-pixel-wide image is in would hit an empty area.
        StandIn.await(() -> area.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) area.getDrawable()).getBitmap().getWidth() == 750);
        // Taps the centre of the view.
        tap(area, area.getWidth() / 2f, area.getHeight() / 2f);
        Intent custom = next(main);
        assertEquals(CustomPageActivity.class.getName(), custom.getComponent().getClassName());
        Activity page = open(CustomPageActivity.class, custom);
        StandIn.await(() -> shows(page.getWindow().getDecorView(), "新品上架"));
    }

    @Test
    public void anImageAreasOrderListLinkOpensTheTabItNames() throws Exception {
        StandIn.login(USER1, "123456");
        // Points the first item of the home page's first config entry at the order list. The
        // string also sets the type and the area's bounds.
        State.byId(mStandIn.server().state().pages, "home").getAsJsonArray("config").get(0).getAsJsonObject().getAsJsonArray("data")
                .get(0).getAsJsonObject().addProperty("target", "order-list?type=wait-pay&x0=0&x1=100&y0=0&y1=100");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageAreaClickView area = holder(main, CustomImgItemViewHolder.class).itemView.findViewById(R.id.eleImgAreaIv);
        StandIn.await(() -> area.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) area.getDrawable()).getBitmap().getWidth() == 750);
        tap(area, area.getWidth() / 2f, area.getHeight() / 2f);
        Activity orders = open(OrderListActivity.class, next(main));
        // Type wait-pay must open the tab at index 1.
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void cardPayOfferedAtCheckoutOpensTheCardCashierAndPaysNothing() throws Exception {
        StandIn.login(USER3, "123456");
        Activity checkout = checkoutFrom("11", page -> true);
        // The card pay option appears only once it is offered and confirm is enabled.
        StandIn.await(() -> checkout.findViewById(R.id.payYiBaoTv).isShown() && checkout.findViewById(R.id.confirmBtn).isEnabled());
        settle();
        payWith(checkout, R.id.payYiBaoTv);

        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line still returns it.
        StandIn.await(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(checkout).getNextStartedActivity();
        assertEquals(NewH5WebViewActivity.class.getName(), cashier.getComponent().getClassName());
        // The cashier URL carries the direct pay type.
        assertTrue(cashier.getStringExtra("url").contains("directPayType=YJZF"));
        JsonArray orders = mStandIn.server().state().userByPhone(USER3).getAsJsonArray("orders");
        // The order is created with status 1 while the balance stays at 2000 cents, so card pay
        // takes nothing from the balance. The checkout screen stays open.
        assertEquals(1, orders.get(orders.size() - 1).getAsJsonObject().getAsJsonObject("orderMain").get("status").getAsInt());
        assertEquals(2000, mStandIn.server().state().userByPhone(USER3).get("balance").getAsLong());
        assertFalse(checkout.isFinishing());
    }

    // ---- helpers ----

    private JsonObject sku(String productId) {
        // Looks the product up by id in the server state and returns its first SKU object. Changes
        // the server made to it are visible through this object.
        return State.byId(mStandIn.server().state().products, productId).getAsJsonArray("skus").get(0).getAsJsonObject();
    }

    private static String price(View row) {
        // Reads the price text of one category row.
        return ((TextView) row.findViewById(R.id.itemPriceTv)).getText().toString();
    }
}
