/*
 * Exercises the address screens under Robolectric against a StandIn.Server holding user 1's state.
 * Tests open the address list, a cart, checkout or an order detail and drive their views through
 * the click helpers shared from ShoppingScreensTest. They then assert both what the screens show
 * and the JSON the server keeps. The helpers chain the screens as the app does: list waits for the
 * rows and the labels, form passes the started Intent through a Parcel before building the form,
 * and choose hands the list's result back to the screen that opened it. save and confirm press the
 * save button and then the confirm button of the top dialog, and server answers are polled with
 * StandIn.await before asserting.
 */
package com.quasavo.zxyjsc.module.address;

import static com.quasavo.zxyjsc.module.ShoppingScreensTest.click;
import static com.quasavo.zxyjsc.module.ShoppingScreensTest.clickView;
import static com.quasavo.zxyjsc.module.ShoppingScreensTest.open;
import static com.quasavo.zxyjsc.module.pay.CheckoutJobsTest.checkout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.module.cart.CartActivity;
import com.quasavo.zxyjsc.module.order.OrderDetailActivity;
import com.quasavo.zxyjsc.shared.component.AnalysisAddressDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The address jobs of user 1 (two addresses: 王小明's default one and 王大明's labelled 公司), from
 * the address list as the settings screen opens it: listing and filtering by label, adding one from
 * a pasted address or with the region picker, labels, editing, the default and deleting; and
 * choosing another address at checkout or for an unpaid order from its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {
    /**
     * The phone the rule signs in with, and the key used to reach this user's JSON through
     * userByPhone.
     */
    private static final String USER1 = "13800000001";
    @Rule public final StandIn.Server mStandIn = new StandIn.Server(USER1, "123456");

    @Test
    public void theListShowsTheDefaultAddressFirstAndALabelFiltersIt() throws Exception {
        Activity list = list();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Row 0 holds the default address: it carries the default badge, and the second row
        // carries its 公司 label instead.
        assertEquals("王小明", text(row(rows, 0), R.id.contactsTv));
        assertEquals("广东省广州市天河区天河路1号", text(row(rows, 0), R.id.detailTv));
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.addressDefaultTv).getVisibility());
        assertEquals(View.GONE, row(rows, 1).findViewById(R.id.addressDefaultTv).getVisibility());
        assertEquals("公司", text(row(rows, 1), R.id.tvTag));

        // The search icon opens the label filter, whose labels load from the server; hence the
        // wait for three chips.
        click(list, R.id.searchIv);
        RecyclerView labels = list.findViewById(R.id.labelRv);
        StandIn.await(() -> labels.getChildCount() == 3);
        // Inside the RecyclerView, tag returns the chip's TextView, because that view takes the
        // click.
        clickView(tag(labels, "公司"));
        // After filtering by 公司, only the second address remains, now at row 0.
        StandIn.await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("王大明", text(row(rows, 0), R.id.contactsTv));
    }

    @Test
    public void aCopiedAddressFillsTheNewAddressWhichIsSavedWithALabel() throws Exception {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(null, "收货人：张三 手机号码：138-1234-5678 广东省深圳市南山区科技园路2号"));
        Activity list = list();
        Activity form = form(list, null);
        // Idling one simulated second runs the posts delayed up to then; after that the parse
        // dialog is expected on top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AnalysisAddressDialog);
        confirm();
        // The region text fills only after the pasted text is parsed and looked up, so it is
        // awaited. The dashes in the phone are stripped, so 138-1234-5678 becomes the 11 digits
        // 13812345678.
        StandIn.await(() -> "广东省深圳市南山区".equals(text(form, R.id.regionTv)));
        assertEquals("张三", text(form, R.id.contactsEt));
        assertEquals("13812345678", text(form, R.id.phoneEt));
        assertEquals("科技园路2号", text(form, R.id.detailEt));

        ViewGroup tags = form.findViewById(R.id.tag_flowlayout);
        // The form's label cells load from the server. Four are present before the user has any
        // labels of their own.
        StandIn.await(() -> tags.getChildCount() == 4);
        clickView(tag(tags, "家"));
        save(form);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The list refreshes to three rows once the save is answered, and the new address is
        // appended at index 2 of the server's array.
        StandIn.await(() -> rows.getAdapter().getItemCount() == 3);
        JsonObject added = addresses().get(2).getAsJsonObject();
        assertEquals("张三", added.get("contacts").getAsString());
        // The district id the parsed region resolved to is what the server stored.
        assertEquals("440305", added.get("districtId").getAsString());
        assertEquals("家", added.get("tagName").getAsString());
    }

    @Test
    public void theRegionPickerFillsTheRegionAndAShortPhoneIsRefused() throws Exception {
        Activity form = form(list(), null);
        ((EditText) form.findViewById(R.id.contactsEt)).setText("李四");
        ((EditText) form.findViewById(R.id.phoneEt)).setText("1390000");
        ((EditText) form.findViewById(R.id.detailEt)).setText("中山路8号");
        click(form, R.id.regionTv);
        // The region picker is a PopupWindow, not a dialog, so it is found through the
        // application's shadow.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        NumberPicker districts = picker.findViewById(R.id.address2);
        // The district wheel fills from the server. Its first entry is awaited so that the picked
        // region is complete before the picker is closed.
        StandIn.await(() -> districts.getDisplayedValues() != null && "越秀区".equals(districts.getDisplayedValues()[0]));
        clickView(picker.findViewById(R.id.img_guanbi));
        // Closing the picker with every wheel at its first entry writes that region into the form.
        assertEquals("广东省广州市越秀区", text(form, R.id.regionTv));

        save(form);
        // A seven-digit phone is refused with a toast, and nothing is saved: the address count
        // reaches 3 only after the phone is corrected.
        assertEquals("电话号码格式不对", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.phoneEt)).setText("13900001111");
        save(form);
        StandIn.await(() -> addresses().size() == 3);
        assertEquals("440104", addresses().get(2).getAsJsonObject().get("districtId").getAsString());
    }

    @Test
    public void anEditedAddressBecomesTheDefaultAndIsListedFirst() throws Exception {
        Activity list = list();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The edit icon of the second row opens the form with that address's data, including its
        // region.
        Activity form = form(list, row(rows, 1).findViewById(R.id.editIv));
        assertEquals("广东省深圳市南山区", text(form, R.id.regionTv));
        ((EditText) form.findViewById(R.id.detailEt)).setText("科技园路3号");
        ((CheckBox) form.findViewById(R.id.address_check)).setChecked(true);
        save(form);

        // Marking the address as default moves it to row 0 of the list. On the server, the former
        // default's flag is cleared and the edited address keeps its 公司 label.
        StandIn.await(() -> "王大明".equals(text(row(rows, 0), R.id.contactsTv)));
        assertEquals("广东省深圳市南山区科技园路3号", text(row(rows, 0), R.id.detailTv));
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.addressDefaultTv).getVisibility());
        assertEquals(0, addresses().get(0).getAsJsonObject().get("isDefault").getAsInt());
        assertEquals("公司", addresses().get(1).getAsJsonObject().get("tagName").getAsString());
    }

    @Test
    public void aCancelledRegionPickerLeavesTheEditedAddressesRegion() throws Exception {
        Activity list = list();
        Activity form = form(list, row(list.findViewById(R.id.recyclerView), 1).findViewById(R.id.editIv));
        click(form, R.id.regionTv);
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        NumberPicker districts = picker.findViewById(R.id.address2);
        StandIn.await(() -> districts.getDisplayedValues() != null && "越秀区".equals(districts.getDisplayedValues()[0]));
        // Cancelling the picker while its wheels show another region must leave the form's region
        // untouched. The save below then keeps the old district id.
        clickView(picker.findViewById(R.id.cancel));
        ((EditText) form.findViewById(R.id.detailEt)).setText("科技园路3号");
        save(form);

        StandIn.await(() -> "科技园路3号".equals(addresses().get(1).getAsJsonObject().get("detail").getAsString()));
        assertEquals("广东省深圳市南山区", text(form, R.id.regionTv));
        assertEquals("440305", addresses().get(1).getAsJsonObject().get("districtId").getAsString());
    }

    @Test
    public void anAddressIsDeletedFromItsForm() throws Exception {
        Activity list = list();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        Activity form = form(list, row(rows, 0).findViewById(R.id.tochange));
        // The header's right button deletes the address, and the confirm pressed next lets the
        // delete go through.
        clickView(form.findViewById(R.id.headerRightTv));
        confirm();

        StandIn.await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("王大明", text(row(rows, 0), R.id.contactsTv));
        assertEquals(1, addresses().size());
        // After the delete the form finishes itself, so the list is back on top.
        assertTrue(form.isFinishing());
    }

    @Test
    public void anAddressIsDeletedFromItsRowInTheList() throws Exception {
        Activity list = list();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // A delete from the row has no confirm step. The server's array shrinks first, then the
        // list reloads, hence the two waits.
        clickView(row(rows, 1).findViewById(R.id.deleteAdressTv));
        StandIn.await(() -> addresses().size() == 1);
        StandIn.await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("王小明", text(row(rows, 0), R.id.contactsTv));
    }

    @Test
    public void aLabelOfTheUsersOwnIsAddedAndDeletedAndALongNameIsRefused() throws Exception {
        Activity form = form(list(), null);
        ViewGroup tags = form.findViewById(R.id.tag_flowlayout);
        StandIn.await(() -> tags.getChildCount() == 4);
        // The "+" cell opens the dialog for a label of the user's own.
        clickView(tag(tags, "+"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.wjEditText)).setText("爷爷奶奶的家");
        clickView(dialog.findViewById(R.id.wjConfirmBtn));
        // A name of six characters is refused because at most five are allowed; 父母家, at three
        // characters, is accepted next.
        assertEquals("标签名称最多5个字", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.wjEditText)).setText("父母家");
        clickView(dialog.findViewById(R.id.wjConfirmBtn));
        StandIn.await(() -> tags.getChildCount() == 5);
        // The user's own labels are kept on the server in addressLabels, apart from the built-in
        // ones.
        JsonArray own = mStandIn.server().state().userByPhone(USER1).getAsJsonArray("addressLabels");
        assertEquals("父母家", own.get(0).getAsJsonObject().get("tagName").getAsString());

        // Each cell of an own label holds a delete icon. tag returns the whole cell in the form,
        // so the icon can be found inside it.
        clickView(tag(tags, "父母家").findViewById(R.id.ivDelete));
        confirm();
        StandIn.await(() -> tags.getChildCount() == 4);
        // The array read before the delete reports size 0 afterwards, so the server changed that
        // same array.
        assertEquals(0, own.size());
    }

    @Test
    public void anotherAddressIsChosenAtCheckout() throws Exception {
        // Seeds a cart of one line, one of sku 11, so checkout has something to order.
        mStandIn.server().state().userByPhone(USER1).add("cart", JsonParser.parseString("[{'skuId': '11', 'amount': 1}]"));
        Activity cart = open(CartActivity.class, new Intent());
        RecyclerView lines = cart.findViewById(R.id.recyclerView);
        // The cart adapter reports two items for this one line.
        StandIn.await(() -> lines.getAdapter().getItemCount() == 2);
        Activity checkout = checkout(cart);
        StandIn.await(() -> "收货人：王小明".equals(text(checkout, R.id.contactsTv)));

        // Opens the address list for a result from the address block and picks the second row, so
        // the second address replaces the default one.
        choose(checkout, R.id.addressInfoLayout, 1);
        assertEquals("收货人：王大明", text(checkout, R.id.contactsTv));
        assertEquals("收货地址：广东省深圳市南山区科技园路1号", text(checkout, R.id.addressDetailTv));
    }

    @Test
    public void anUnpaidOrdersAddressIsChangedOnceFromItsDetail() throws Exception {
        // Type 1 is the order type whose detail offers changing the address afterward.
        JsonObject main = unpaidOrder("D202405040001", 1);
        Activity detail = detail("D202405040001");
        click(detail, R.id.itemupdataadrees);
        Activity change = open(AddressChangeActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("收货人：小明", text(change, R.id.contact));
        click(change, R.id.comit);
        // Submitting before any address is picked is refused with a toast, and the change screen
        // stays open.
        assertEquals("请先选择地址", ShadowToast.getTextOfLatestToast());

        choose(change, R.id.toadress, 1);
        assertEquals("收货人：王大明", text(change, R.id.contact));
        click(change, R.id.comit);
        StandIn.await(() -> "收货人：王大明".equals(text(detail, R.id.contactsTv)));
        // After one change, the detail hides the change entry and the server marks the order with
        // isUpdateAddress 1, so the address can be changed only once.
        assertEquals(View.GONE, detail.findViewById(R.id.itemupdataadrees).getVisibility());
        assertEquals(1, main.get("isUpdateAddress").getAsInt());
    }

    @Test
    public void aFreeOrderGetsTheAddressChosenInItsDetail() throws Exception {
        // The same copied order with type 10, whose detail asks for an address before it can be
        // submitted.
        JsonObject main = unpaidOrder("D202405050001", 10);
        Activity detail = detail("D202405050001");
        click(detail, R.id.subitAdress);
        // Submitting with no address chosen is refused until one is picked from the list.
        assertEquals("请先添加收货地址", ShadowToast.getTextOfLatestToast());

        choose(detail, R.id.addressLayout, 1);
        assertEquals("收货人：王大明", text(detail, R.id.contactsTv2));
        click(detail, R.id.subitAdress);
        // main is the orderMain object held in the server state, so the contact and detail the
        // server writes onto the order are read here.
        StandIn.await(() -> "王大明".equals(main.get("contact").getAsString()));
        assertEquals("科技园路1号", main.get("detail").getAsString());
    }

    // ---- helpers ----

    /** The address list as the settings screen opens it, once both addresses and the labels are in. */
    private static Activity list() throws InterruptedException {
        return list(new Intent());
    }

    /**
     * Waits until both rows are laid out and getArrTab is non-null, meaning the labels are in. The
     * form relies on these labels because the list passes them on as extras.
     */
    private static Activity list(Intent intent) throws InterruptedException {
        AddressListActivity list = (AddressListActivity) open(AddressListActivity.class, intent);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        StandIn.await(() -> rows.getChildCount() == 2 && list.getArrTab() != null);
        return list;
    }

    /**
     * The address form that the view (the list's add button for null) opens, as it opens it: with
     * its own copy of the extras, as a started activity gets them, not the list's labels themselves.
     */
    private static Activity form(Activity from, View view) {
        // A null view means the list's add button, which opens an empty form; otherwise the given
        // view opens the form for that row.
        clickView(view == null ? from.findViewById(R.id.addAddressTv) : view);
        Parcel parcel = Parcel.obtain();
        // Writing the started Intent into a Parcel and reading it back gives the form its own
        // copies of the extras, so the form cannot change the list's label objects.
        shadowOf(from).getNextStartedActivity().writeToParcel(parcel, 0);
        // Rewinds the parcel so that createFromParcel reads from the start of what was written,
        // not from past its end.
        parcel.setDataPosition(0);
        return open(AddressFormActivity.class, Intent.CREATOR.createFromParcel(parcel));
    }

    /** Chooses the row of the address list that the opener's view opens for a result, as a tap on it does. */
    private static void choose(Activity opener, int id, int position) throws InterruptedException {
        click(opener, id);
        // The request's Intent is kept. The list is built from it so that it opens in picking
        // mode, and it is also needed to deliver the result.
        ShadowActivity.IntentForResult pick = shadowOf(opener).getNextStartedActivityForResult();
        Activity list = list(pick.intent);
        clickView(row(list.findViewById(R.id.recyclerView), position));
        // receiveResult matches the request and calls the opener's onActivityResult with the
        // Intent the list set as its result.
        shadowOf(opener).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
    }

    /** The order's detail as the order list opens it, once loaded. */
    private static Activity detail(String orderCode) throws InterruptedException {
        Activity detail = open(OrderDetailActivity.class, new Intent().putExtra("orderCode", orderCode));
        // The detail counts as loaded once its status text is non-empty.
        StandIn.await(() -> text(detail, R.id.statusTv).length() > 0);
        return detail;
    }

    /** Adds an unpaid order of the type to user 1, a copy of the first; its main part. */
    private JsonObject unpaidOrder(String orderCode, int orderType) {
        JsonArray orders = mStandIn.server().state().userByPhone(USER1).getAsJsonArray("orders");
        // A deep copy is taken, so editing the new order never changes the first order's JSON.
        JsonObject order = orders.get(0).getAsJsonObject().deepCopy();
        JsonObject main = order.getAsJsonObject("orderMain");
        main.addProperty("orderId", orderCode);
        main.addProperty("orderCode", orderCode);
        main.addProperty("orderType", orderType);
        // Status 1, the 待支付 text and isPay 0 together make the copy read as unpaid.
        main.addProperty("status", 1);
        main.addProperty("orderStatusStr", "待支付");
        main.addProperty("isPay", 0);
        // The new order is appended to the live orders array, so the server serves it to the
        // detail screen.
        orders.add(order);
        return main;
    }

    /** Saves the form through its save button and the dialog's confirm. */
    private static void save(Activity form) {
        click(form, R.id.saveBtn);
        confirm();
    }

    /** Confirms the dialog on top. */
    private static void confirm() {
        // Idling first lets a dialog posted by the last click be shown before the latest dialog is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        clickView(ShadowDialog.getLatestDialog().findViewById(R.id.wjConfirmBtn));
    }

    /** The view of the label with the name that takes its click (the chip in the list, the cell in the form). */
    private static View tag(ViewGroup tags, String name) {
        for (int i = 0; i < tags.getChildCount(); i++) {
            TextView tv = tags.getChildAt(i).findViewById(R.id.tvTag);
            // In the list the chip's TextView takes the click. In the form the whole cell takes
            // it, and that cell also holds the delete icon.
            if (name.contentEquals(tv.getText())) return tags instanceof RecyclerView ? tv : tags.getChildAt(i);
        }
        // A label that does not exist fails the test at once instead of returning null.
        throw new AssertionError("no label " + name);
    }

    private static View row(RecyclerView rows, int position) {
        // findViewByPosition returns null for a row that is not laid out, which is why callers
        // wait for the rows first.
        return rows.getLayoutManager().findViewByPosition(position);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private JsonArray addresses() {
        // Reads the live addresses array afresh on every call, so each check sees the server's
        // latest change.
        return mStandIn.server().state().userByPhone(USER1).getAsJsonArray("addresses");
    }
}
