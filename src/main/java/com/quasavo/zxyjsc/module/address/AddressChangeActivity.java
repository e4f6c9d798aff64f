/*
 * Lets the user replace the delivery address of one order. The current contact, phone and address
 * text arrive as intent extras along with the order code. Tapping the address area opens
 * AddressListActivity in select mode with request code 1. onActivityResult stores the chosen
 * Address and shows it. Submitting sends the chosen address id and the order code through
 * ICouponService.updateOrderAddress. On success it posts a subitOrder event and closes.
 */
package com.quasavo.zxyjsc.module.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.Address;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager2;
import com.quasavo.zxyjsc.shared.service.contract.ICouponService;
import com.quasavo.zxyjsc.shared.util.CommonUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class AddressChangeActivity extends BaseActivity {

    /**
     * Stays null until an address comes back from the picker, and the submit button checks it.
     */
    private Address mAddress;
    /**
     * Taken from the launching intent. It is null if no orderCode extra was passed.
     */
    private String mOrderCode;

    @BindView(R.id.contact)
    TextView mContact;
    @BindView(R.id.phone)
    TextView mPhone;
    @BindView(R.id.FullAddress)
    TextView mFullAddress;
    @BindView(R.id.cancel)
    TextView mCancel;
    @BindView(R.id.comit)
    TextView mComit;
    @BindView(R.id.toadress)
    RelativeLayout toadress;
    /**
     * Created anew on each submit rather than in onCreate.
     */
    private ICouponService mMCouponService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_change);
        // Binding has to follow setContentView, or the @BindView lookups would find no views.
        ButterKnife.bind(this);
        setTitle("修改地址");
        getHeaderLayout().setLeftDrawable(R.mipmap.icon_back_black);
        getHeaderLayout().setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // With no extras, the labels keep their layout text and mOrderCode stays null.
        if (intent != null && intent.getExtras() != null) {
            String phone = intent.getExtras().getString("phone");
            String contact = intent.getExtras().getString("contact");
            String FullAddress = intent.getExtras().getString("FullAddress");
            mOrderCode = intent.getExtras().getString("orderCode");
            mPhone.setText(phone);
            mContact.setText("收货人："+contact);
            mFullAddress.setText(FullAddress);
        }
    }

    @OnClick({R.id.cancel, R.id.comit, R.id.toadress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.comit:
                // Nothing is sent until an address has been picked, even though the screen already
                // shows the order's original address.
                if (mAddress==null){
                    ToastUtil.success("请先选择地址");
                    return;
                }
                updateAddress(mAddress.addressId,mOrderCode);
                break;
            case R.id.toadress:
                Intent intent = new Intent(this, AddressListActivity.class);
                intent.putExtra("action", "select_address");
                // The request code 1 must match the case in onActivityResult.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick returns early and keeps any previously chosen mAddress.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {

            case 1:
                // The picker must return an intent whose extras hold an Address under "address". A
                // null Address leaves the display unchanged.
                Bundle extras = data.getExtras();
                mAddress = (Address) extras.get("address");
                if (mAddress != null) {
                    mPhone.setText(mAddress.phone);
                    mContact.setText("收货人："+mAddress.contacts);
                    mFullAddress.setText(mAddress.getFullAddress());
                }
                break;
        }

    }

    /**
     * orderAddressId receives the picked address's addressId. Each call passes the fixed string
     * "1.0" and a fresh CommonUtil.UUID() value.
     */
    private void updateAddress(String orderAddressId ,String orderCode ){
        mMCouponService = ServiceManager2.getInstance().createService(ICouponService.class);
        APIManager.startRequest(mMCouponService.updateOrderAddress("1.0", orderAddressId, orderCode, CommonUtil.UUID()),
                new BaseRequestListener<Object>(this) {
                    @Override
                    public void onSuccess(Object updateBean) {
                        ToastUtil.success("修改成功");
                        // The event is posted before finish so that subscribers get it while this
                        // screen is closing.
                        EventBus.getDefault().post(new EventMessage(Event.subitOrder));
                        AddressChangeActivity.this.finish();
                    }
                });

    }
}
