/*
 * A form screen that creates an address or edits the one passed in the intent, then saves it
 * through IAddressService and posts the change on EventBus. Text from StringUtil.getCopy or the
 * paste box can be parsed into contact, phone, region and detail. Region ids come from that parse
 * or from a three-level picker popup fed by IRegionService. A row of label chips, backed by
 * arrTab, picks the tagName sent on save and lets the user add or delete custom labels. Back and
 * save both go through a confirm dialog unless the form is empty or unchanged.
 */
package com.quasavo.zxyjsc.module.address;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.util.ConvertUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.Address;
import com.quasavo.zxyjsc.shared.bean.AddressInfo;
import com.quasavo.zxyjsc.shared.bean.AddressLabel;
import com.quasavo.zxyjsc.shared.bean.ChineseAddress;
import com.quasavo.zxyjsc.shared.bean.RegionCity;
import com.quasavo.zxyjsc.shared.bean.RegionDistinct;
import com.quasavo.zxyjsc.shared.bean.RegionProvince;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.AnalysisAddressDialog;
import com.quasavo.zxyjsc.shared.component.WJDialog;
import com.quasavo.zxyjsc.shared.component.flowlayout.FlowLayout;
import com.quasavo.zxyjsc.shared.component.flowlayout.TagAdapter;
import com.quasavo.zxyjsc.shared.component.flowlayout.TagFlowLayout;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IAddressService;
import com.quasavo.zxyjsc.shared.service.contract.IRegionService;
import com.quasavo.zxyjsc.shared.util.AnalysisAddressUtil;
import com.quasavo.zxyjsc.shared.util.StringUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements CommonPopWindow.ViewClickListener so the region popup built in setdata calls back
 * into getChildView, where the three pickers get bound.
 */
public class AddressFormActivity extends BaseActivity implements CommonPopWindow.ViewClickListener {

  /**
   * Request code for the contact picker; onActivityResult matches it to hand the result to
   * getContacts.
   */
  private static final int PICK_CONTACT = 1;
  /**
   * Request code for the READ_CONTACTS permission request; onRequestPermissionsResult matches it
   * to launch the picker once granted.
   */
  private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 2;
  @BindView(R.id.saveBtn)
  TextView mSaveBtn;
  @BindView(R.id.contactsEt)
  protected EditText mContactsEt;
  @BindView(R.id.address_check)
  protected CheckBox addressCB;
  @BindView(R.id.addressCL)
  protected  ConstraintLayout addressCL;
  @BindView(R.id.addressEt)
  protected  EditText addressEt;
  @BindView(R.id.correctionTv)
  protected  TextView correctionTv;
  @BindView(R.id.phoneEt)
  protected EditText mPhoneEt;
  @BindView(R.id.regionTv)
  protected TextView mRegionTv;
  @BindView(R.id.detailEt)
  protected EditText mDetailEt;
  @BindView(R.id.tv_tips)
  TextView tv_tips;
  /**
   * Set once in initView from the "action" extra. It switches the title, the header delete button,
   * chip preselection and, in onSave, editAddress versus createAddress.
   */
  private boolean isEditAddress = false;
  private IAddressService mAddressService;
  /**
   * Starts as an empty Address, so a new form has no region ids and onSave rejects it until
   * setAddressInfo or the picker fills them. In edit mode it is replaced by the intent's address,
   * and it is replaced by mPicked when the picker is confirmed.
   */
  private Address mAddress = new Address();
  /**
   * Scratch copy the region picker writes into; only the img_guanbi button makes it mAddress.
   */
  private Address mPicked;
  /**
   * Last result intent from the contact picker.
   */
  private Intent mIntent;
  private IRegionService mRegionService;
  private PickerScrollView mAddressSelector;
  private PickerScrollViewArea mAddressSelector_area;
  private List<RegionProvince> mMlis;
  private List<RegionCity> mCity;
  private List<RegionDistinct> mAREA;
  private PickerScrollViewCity mAddressSelectoc_city;
  private String categoryName;
  private final String[] mVals = new String[]{
       "\u5bb6","\u516c\u53f8","\u4ee3\u7406","+"};

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_address_form_layout);
    ButterKnife.bind(this);
    mAddressService = ServiceManager.getInstance().createService(IAddressService.class);
    initView();
  }

  @BindView(R.id.tag_flowlayout)
  protected TagFlowLayout mFlowLayout;

  /**
   * Labels shown as chips. After setTagFlowLayoutAdapter runs, the list ends with a "+"
   * placeholder whenever fewer than ten labels have a memberId.
   */
  List<AddressLabel> arrTab = new ArrayList<>();

  private void initView() {
    // This local shadows the mIntent field, which is left untouched here.
    Intent mIntent = getIntent();
// Labels handed in by the caller. When they are present, no label request is made (see the
// getAddressLabel call below).
if(mIntent.hasExtra("label")){
  arrTab = (List<AddressLabel>) mIntent.getSerializableExtra("label");
}
    // getExtras() is dereferenced directly, so the activity expects to be started with extras.
    String action = mIntent.getExtras().getString("action");
    isEditAddress = action != null && action.equals("edit_address");
    if (isEditAddress) {
      mAddress = (Address) mIntent.getSerializableExtra("address");
      mContactsEt.setText(mAddress.contacts);
      // Puts the cursor after the last character of the name.
      mContactsEt.setSelection(mAddress.contacts.length());
      mPhoneEt.setText(mAddress.phone);
      mRegionTv.setText(mAddress.getFullRegion());
      mDetailEt.setText(mAddress.detail);
      // isDefault 0 means unchecked; any other value means checked.
      addressCB.setChecked(mAddress.isDefault == 0 ? false : true);
      // Kept so onBackPressed can tell whether the region text was changed.
      oldAddress = mAddress.getFullRegion();
    }
    if (isEditAddress) {
      setTitle("\u4fee\u6539\u5730\u5740");
      // The paste-and-parse area is hidden when editing; in create mode showAnalysisAddressDialog
      // makes it visible.
      addressCL.setVisibility(View.GONE);
      // The right header text acts as delete, and deleteAddress runs only after the WJDialog is
      // confirmed.
      getHeaderLayout().setRightText("\u5220\u9664");
      getHeaderLayout().setRightSize(13);
      getHeaderLayout().setOnRightClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          WJDialog dialog = new WJDialog(AddressFormActivity.this);
          dialog.show();
          dialog.setCancelable(true);
          dialog.setConfirmText("\u5220\u9664");
          dialog.setConfirmTextColor(getResources().getColor(R.color.red));
          dialog.setContentText("\u662f\u5426\u786e\u8ba4\u5220\u9664\u8be5\u5730\u5740\uff1f");
          dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dialog.dismiss();
              deleteAddress();
            }
          });
        }
      });
    } else {
      setTitle("\u65b0\u589e\u5730\u5740");
      // With isShow true, qualifying text is handed to AnalysisAddressDialog instead of being
      // written straight into the form.
      showAnalysisAddressDialog(StringUtil.getCopy(this),true);

    }


    getHeaderLayout().setLeftDrawable(R.mipmap.icon_back_black);
    getHeaderLayout().setOnLeftClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
       AddressFormActivity.this.onBackPressed();
      }
    });
    // Labels are fetched from the server only when the intent supplied none.
    getAddressLabel(arrTab.size()>0?false:true);




  }





  /**
   * Always shows the paste area. Only non-empty text containing at least one of the five marker
   * characters goes further. That text is put in addressEt, a loading overlay shows for 1000 ms,
   * and then the text either opens AnalysisAddressDialog (isShow) or is parsed by
   * AnalysisAddressUtil and applied through setAddressInfo. Text without any marker changes
   * nothing else.
   */
  private void showAnalysisAddressDialog(String addressResult,boolean isShow) {
    addressCL.setVisibility(View.VISIBLE);


    if (!TextUtils.isNull(addressResult)
        && (addressResult.contains("\u7701") || addressResult
        .contains("\u5e02") || addressResult.contains("\u533a") || addressResult
        .contains("\u53bf") || addressResult.contains("\u9547"))
    ) {

      addressEt.setText(addressResult);
      ToastUtil.showLoading(this,R.layout.loading_layout1);
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          ToastUtil.hideLoading();
          if (isShow){
            AnalysisAddressDialog dialog = new AnalysisAddressDialog(AddressFormActivity.this);
            dialog.show();
            dialog.setCancelable(true);
            dialog.setData(addressResult);
          } else {
            ChineseAddress chineseAddress = AnalysisAddressUtil.analysis(addressResult);
            AddressFormActivity.this.setAddressInfo(chineseAddress);

          }

        }
      },1000);





    }
  }
/**
 * Region text loaded in edit mode, compared in onBackPressed; it stays empty for a new address.
 */
String oldAddress="";
/**
 * Name of the currently selected label, or "" when none is selected or "+" is selected. It is sent
 * as tagName on save.
 */
String tagName="";
/**
 * With isNeedLabel, replaces arrTab with the server list before building the chips. Otherwise it
 * builds them straight from the labels passed in the intent.
 */
private void getAddressLabel(boolean isNeedLabel) {
    if (isNeedLabel){
      Log.e("www",new Gson().toJson(arrTab)+"----");
      APIManager.startRequest(mAddressService.getAddressLabel(), new BaseRequestListener<List<AddressLabel>>(this) {
        @Override
        public void onSuccess(List<AddressLabel> result) {
          arrTab.clear();
          // Orders labels by memberId length, so labels with a shorter memberId, such as an empty
          // one, come before those with longer ids.
          Collections.sort(result, new Comparator<AddressLabel>() {
            @Override
            public int compare(AddressLabel o1, AddressLabel o2) {

              return o1.memberId.length()>o2.memberId.length()?1:-1;
            }
          });
          // Other screens get the sorted server list before it is copied into arrTab.
          EventBus.getDefault().post(new EventMessage(Event.upgradeAddressLabel, result));
          arrTab.addAll(result);
          // arrTab was cleared above, so the rebuild appends exactly one "+" placeholder.
          setTagFlowLayoutAdapter(mFlowLayout,false);
        }
      });
    } else {
      setTagFlowLayoutAdapter(mFlowLayout,false);
    }

}

  /**
   * Expects the last arrTab entry to be the "+" placeholder and replaces it with the created
   * label. The rebuild then appends "+" again only while fewer than ten labels have a memberId.
   * For example, nine custom labels plus "+" become ten custom labels with no "+".
   */
  private void addLabel(String name) {
    APIManager.startRequest(mAddressService.addAddressLabel(name), new BaseRequestListener<AddressLabel>(this) {
      @Override
      public void onSuccess(AddressLabel result) {
        arrTab.remove(arrTab.size()-1);
        arrTab.add( result);
        setTagFlowLayoutAdapter(mFlowLayout,false);
        // The event carries arrTab as rebuilt, including the "+" placeholder when one was
        // appended.
        EventBus.getDefault().post(new EventMessage(Event.upgradeAddressLabel, arrTab));
      }
    });
  }


  /**
   * After the server deletes the label, removes the entry whose addressTagId matches, rebuilds the
   * chips and broadcasts the new list.
   */
  private void delLabel(String  id) {
    APIManager.startRequest(mAddressService.delAddressLabel(id), new BaseRequestListener<Object>(this) {
      @Override
      public void onSuccess(Object result) {
for (AddressLabel entity:arrTab) {
  if(entity.addressTagId.equals(id)){
    // A trailing "+" is dropped first because the rebuild appends a fresh one; otherwise two would
    // show.
    if(arrTab.get(arrTab.size()-1).tagName.equals("+")){
      arrTab.remove(arrTab.size()-1);
    }
    arrTab.remove(entity);
    setTagFlowLayoutAdapter(mFlowLayout,false);
    EventBus.getDefault().post(new EventMessage(Event.upgradeAddressLabel, arrTab));
    // Stops the for-each right after the list was modified, which would otherwise make the
    // iterator throw ConcurrentModificationException.
    break;
  }
}
      }
    });
  }

  /**
   * Rebuilds the chips from arrTab and wires selection, delete and add handlers. It always appends
   * a new "+" when under the limit, so callers must first remove any "+" already at the end.
   * isInit is passed straight to setAdapter.
   */
  private void setTagFlowLayoutAdapter(TagFlowLayout mFlowLayout,boolean isInit) {


    // b is the index of the label matching the edited address's tagName, or -1 if none matches. s
    // counts labels that have a memberId.
    int b = -1;
    int s = 0;
    for (int i = 0; i < arrTab.size(); i++) {
      if(!TextUtils.isNull(arrTab.get(i).memberId)){
        s++;
      }
      // In edit mode this records the match; if several names match, the last one wins.
      if(isEditAddress&&mAddress.tagName.equals(arrTab.get(i).tagName)){
         tagName=mAddress.tagName;
         b=i;
      }
Log.e("ttt",new Gson().toJson(mAddress)+"----");
      // If the edited address's tagName is "+", the current element is removed and counting stops,
      // so s only covers the labels before it.
      if(isEditAddress&&mAddress!=null&&mAddress.tagName.equals("+")){
        arrTab.remove(i);
        break;
      }

    }
    // The add placeholder appears only while fewer than ten labels have a memberId. With ten
    // custom labels no "+" is shown, so one must be deleted before another can be added.
    if(s<10){
      AddressLabel addressTag = new AddressLabel();
      addressTag.tagName="+";
      addressTag.memberId="";
      addressTag.addressTagId="";
      arrTab.add(arrTab.size(),addressTag);
    }



    final LayoutInflater mInflater = LayoutInflater.from(this);
    mFlowLayout.setAdapter(isInit,new TagAdapter<AddressLabel>(arrTab) {
      @Nullable
      @Override
      public View getView(FlowLayout parent, int position, AddressLabel entity) {
        // Each chip is inflated from textview10. Its delete icon shows only for labels with a
        // memberId, and it confirms before calling delLabel.
        LinearLayout tv  = (LinearLayout) mInflater.inflate(R.layout.textview10, mFlowLayout, false);
        TextView tvTag = (TextView) tv.findViewById(R.id.tvTag);
        ImageView iv = (ImageView) tv.findViewById(R.id.ivDelete);
        tvTag.setText(entity.tagName);
        iv.setVisibility(TextUtils.isNull(entity.memberId)?View.GONE:View.VISIBLE);
        iv.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
           WJDialog dialog = new WJDialog(AddressFormActivity.this);
            dialog.show();
            dialog.setCancelable(true);
            dialog.setConfirmText("\u5220\u9664");
            dialog.setConfirmTextColor(getResources().getColor(R.color.red));
            dialog.setContentText("\u662f\u5426\u786e\u8ba4\u5220\u9664\u8be5\u6807\u7b7e\uff1f");
            dialog.setOnConfirmListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                dialog.dismiss();
                delLabel(entity.addressTagId);
              }
            });

          }
        });
        return tv;
      }

      @Override
      public void onSelected(int position, View view) {
        super.onSelected(position, view);
        TextView tvTag = (TextView) view.findViewById(R.id.tvTag);
        String text = tvTag.getText().toString();
        if(!text.equals("+")){
          tvTag.setSelected(true);
        }

      }

      @Override
      public void unSelected(int position, View view) {
        super.unSelected(position, view);
        TextView tvTag = (TextView) view.findViewById(R.id.tvTag);
        String text = tvTag.getText().toString();
        if(!text.equals("+")){
          tvTag.setSelected(false);
        }
      }

    });
    mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {

      @Override
      public void onSelected(Set<Integer> selectPosSet) {
        // Reads the first entry of getSelectedList rather than selectPosSet, and maps no selection
        // or a selected "+" to "".
        tagName=selectPosSet.size()==0?"":(arrTab.get((int) mFlowLayout.getSelectedList().toArray()[0]).tagName.equals("+")?"":arrTab.get((int) mFlowLayout.getSelectedList().toArray()[0]).tagName);
      }
    });

    mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

      @Override
      public boolean onTagClick(View view, int position, FlowLayout parent) {
        TextView tvTag = (TextView) view.findViewById(R.id.tvTag);
        if(tvTag.getText().toString().trim().equals("+")){
          WJDialog dialog = new WJDialog(AddressFormActivity.this);
          dialog.show();
          dialog.setCancelable(true);
          dialog.setEdt(true);
          dialog.setConfirmText("\u786e\u5b9a");
          dialog.setTitle("\u81ea\u5b9a\u4e49\u6807\u7b7e\u540d\u79f0");
          dialog.setConfirmTextColor(getResources().getColor(R.color.red));

          dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Names longer than five characters, counted by String length, are rejected.
              if(dialog.getEditTextContent().length()>5){
                ToastUtil.error("\u6807\u7b7e\u540d\u79f0\u6700\u591a5\u4e2a\u5b57");
              } else {
                // Duplicates are matched exactly against every entry, including the "+"
                // placeholder.
                for (AddressLabel e:arrTab) {
                  if(e.tagName.equals(dialog.getEditTextContent())){
                    ToastUtil.error("\u8be5\u6807\u7b7e\u5df2\u5b58\u5728");
                    return;
                  }
                }
                addLabel(dialog.getEditTextContent());
                // The dialog closes only once the name passes both checks; a rejected name keeps
                // it open.
                dialog.dismiss();
              }


            }
          });
        }




        return false;
      }
    });
    // Preselects the edited address's label at b, which is only set when a name matched during the
    // loop above.
    if(isEditAddress&&!tagName.equals("")){
      mFlowLayout.getAdapter().setSelectedList(b);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();

  }

  /**
   * On success, posts deleteAddress with the current mAddress so listeners can drop it, then
   * closes the form.
   */
  private void deleteAddress() {
    APIManager.startRequest(mAddressService
        .deleteAddress(mAddress.addressId), new BaseRequestListener<Object>(this) {
      @Override
      public void onSuccess(Object o) {
        ToastUtil.success("\u5220\u9664\u6210\u529f");
        EventBus.getDefault().post(new EventMessage(Event.deleteAddress, mAddress));
        AddressFormActivity.this.finish();
      }
    });
  }

  /**
   * On Android M and above the runtime permission is requested first, and the picker opens from
   * onRequestPermissionsResult once granted. Older versions open the picker directly.
   */
  @OnClick(R.id.pick_contact_btn)
  protected void selectConnection() {
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if(checkSelfPermission(Manifest.permission.READ_CONTACTS)!= PackageManager.PERMISSION_GRANTED){
        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS} , PERMISSIONS_REQUEST_READ_CONTACTS);
      }else {
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PICK_CONTACT);
      }
    } else {
      startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PICK_CONTACT);
    }
  }

  /**
   * resultCode is not checked; a cancelled pick normally returns null data, which getContacts
   * ignores.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case PICK_CONTACT:
        mIntent = data;
        getContacts(mIntent);
        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
        break;
    }
  }
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
      case PERMISSIONS_REQUEST_READ_CONTACTS: {
        if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
          startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PICK_CONTACT);
        } else {
          Toast.makeText(this , "\u4f60\u62d2\u7edd\u4e86\u6b64\u5e94\u7528\u5bf9\u8bfb\u53d6\u8054\u7cfb\u4eba\u6743\u9650\u7684\u7533\u8bf7\uff01" , Toast.LENGTH_SHORT).show();
        }
        break;
      }
    }
  }

  /**
   * Reads the display name, has-phone flag and id from the first row of the picked contact. When
   * the flag is "1", it collects every phone number of that contact with spaces removed. Several
   * numbers open a chooser; a single number is used directly.
   */
  private void getContacts(Intent data) {
    if (data == null) {
      return;
    }
    if (data.getData() == null)
      return;

    Uri contactData = data.getData();
    Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
    String contactId = null;
    String phoneNumber = "";
    String phoneNumberFormat = "";
    if (cursor.moveToFirst()) {

      String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
      String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
      contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Data._ID));

      // The flag becomes the string "true" or "false" and is parsed back below; only "1", ignoring
      // case, counts as having numbers.
      phoneNumberFormat = hasPhone.equalsIgnoreCase("1") ? "true" : "false";
      final List<String> nums  = new ArrayList<>();
      if (Boolean.parseBoolean(phoneNumberFormat)) {
        // Phones are filtered by CONTACT_ID equal to the picked contact's _ID.
        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
        while (phones.moveToNext()) {
          phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ", "");
          nums.add(phoneNumber);
        }
        phones.close();
      }

      cursor.close();
      // With one number, phoneNumber holds it. With none, phoneNumber is still "", so the phone
      // field is cleared.
      if(nums.size() > 1) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        int size = nums.size();
        builder.setTitle("\u8bf7\u9009\u62e9\u4e00\u4e2a\u53f7\u7801").setItems(nums.toArray(new String[size]), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            mPhoneEt.setText(nums.get(which).trim());
          }
        });
        builder.create().show();
      }else {
        mPhoneEt.setText(phoneNumber.trim());
      }
      // The name is set at once, even while the number chooser is still open.
      mContactsEt.setText(name);
    }

  }

  @OnClick(R.id.ok)
  protected void ok(){
showAnalysisAddressDialog(TextUtils.getStr(addressEt),false);
  }

  @OnClick(R.id.clear)
  protected void clear(){
    addressEt.setText("");
  }

  @OnClick(R.id.regionIl)
  public void showRegionSelector() {
    setAddressSelectorPopup(mSaveBtn);
  }

  @OnClick(R.id.saveBtn)
  protected void onSave() {

    // Every field is blank, default is unchecked and no label is picked, so there is nothing to
    // save.
    if (TextUtils.isNull(mContactsEt.getText().toString().trim())
        &&TextUtils.isNull(mPhoneEt.getText().toString().trim())
        &&TextUtils.isNull(mRegionTv.getText().toString().trim())
        &&TextUtils.isNull(mDetailEt.getText().toString().trim())
        &&!addressCB.isChecked()&&TextUtils.isNull(tagName)){
      return;
    }
    // A new WJDialog is built on every call.
    final WJDialog dialog = new WJDialog(AddressFormActivity.this);
    if (dialog.isShowing())
      return;
    dialog.show();
    dialog.setCancelable(true);
    dialog.setConfirmText("\u4fdd\u5b58");
    dialog.setCancelText("\u4e0d\u4fdd\u5b58");
    dialog.setConfirmTextColor(getResources().getColor(R.color.red));
    dialog.setContentText("\u662f\u5426\u4fdd\u5b58\u672c\u6b21\u7f16\u8f91\u7ed3\u679c\uff1f");
    // Cancel discards the edits and closes the screen.
    dialog.setOnCancelListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        finish();

      }
    });
    dialog.setOnConfirmListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The dialog closes before validation, so a failed check leaves the form open with only a
        // toast.
        dialog.dismiss();



        String contacts = mContactsEt.getText().toString();
        if (TextUtils.isNull(contacts)) {
          ToastUtil.error("\u6536\u4ef6\u4eba\u4e0d\u80fd\u4e3a\u7a7a");
          return;
        }
        String phone = mPhoneEt.getText().toString();
        if (TextUtils.isNull(phone)) {
          ToastUtil.error("\u8054\u7cfb\u7535\u8bdd\u4e0d\u80fd\u4e3a\u7a7a");
          return;
        }
        // Numbers shorter than 11 characters are rejected; longer ones pass this check.
        if (phone.length()<11) {
          ToastUtil.error("\u7535\u8bdd\u53f7\u7801\u683c\u5f0f\u4e0d\u5bf9");
          return;
        }
        // Only the province and district ids are required; an empty cityId is not checked here.
        if (StringUtils.isEmpty(mAddress.provinceId) || StringUtils.isEmpty(mAddress.districtId)) {
          ToastUtil.error("\u8bf7\u9009\u62e9\u5730\u533a");
          return;
        }
        String detail = mDetailEt.getText().toString().trim();
        if (TextUtils.isNull(detail)) {
          ToastUtil.error("\u8bf7\u8f93\u5165\u6536\u8d27\u5730\u5740");
          return;
        }
        // The pattern is anchored at both ends, so the whole detail must consist of characters
        // from the class: ASCII letters, digits, the range U+2E80 to U+9FFF, and the listed
        // punctuation. A space inside, as in "Room 5", fails, while "Room5" passes.
        boolean ifName = Pattern.compile("^[A-Za-z0-9\\u2e80-\\u9fff-()\uff08\uff09]+$").matcher(detail).find();
        if (!ifName) {
          ToastUtil.success("\u4e0d\u80fd\u8f93\u5165\u7279\u6b8a\u5b57\u7b26");
          tv_tips.setText("* \u53ea\u652f\u6301\u7279\u6b8a\u7b26\u53f7 -()");
          tv_tips.setVisibility(View.VISIBLE);
          return;
        }

        // Names and ids come from mAddress, which setAddressInfo or the picker filled. The other
        // values come from the fields as typed, except detail, which is trimmed.
        HashMap<String, Object> query = new HashMap<>();
        query.put("isDefault", addressCB.isChecked() ? 1 : 0);
        query.put("contact", contacts);
        query.put("phone", phone);
        query.put("provinceName", mAddress.provinceName);
        query.put("cityName", mAddress.cityName);
        query.put("districtName", mAddress.districtName);
        query.put("provinceId", mAddress.provinceId);
        query.put("cityId", mAddress.cityId);
        query.put("districtId", mAddress.districtId);
        query.put("detail", detail);
        query.put("tagName", tagName);
        // Edit mode sends the existing addressId with the map; create mode sends only the map.
        APIManager.startRequest(isEditAddress ? mAddressService.editAddress(mAddress.addressId, query)
                : mAddressService.createAddress(query),
            new BaseRequestListener<Object>(AddressFormActivity.this) {
              @Override
              public void onSuccess(Object o) {
                ToastUtil.success("\u4fdd\u5b58\u6210\u529f");
                // saveAddress is posted without a payload; listeners have to reload.
                EventBus.getDefault().post(new EventMessage(Event.saveAddress));
                finish();
              }
            });






      }
    });





  }

  /**
   * Matches the parsed province, city and district against the city.json region tree to get
   * canonical names, then asks the server for their ids. Any missing part opens the region picker
   * instead. Contact, phone and detail are filled from the parse in either case.
   */
  public void setAddressInfo(ChineseAddress address){
    try {
      Log.e("rrr",new Gson().toJson(address)+"-----");
      // Removes literal "null" text the parsed values may contain, so an absent part becomes
      // empty.
      String mProvince = address.province.replace("null", "");
      String mCity = address.city.replace("null", "");
      String mDistrict = address.district.replace("null", "");
      ArrayList<Province> mArrayMineWishItems = new ArrayList<>() ;
      // The full region tree is read from the city.json asset on every call.
      mArrayMineWishItems.addAll(JSON.parseArray(ConvertUtils.toString(this.getAssets().open("city.json")), Province.class));
      if (!TextUtils.isNull(mProvince) || !TextUtils.isNull(mCity) || !TextUtils.isNull(mDistrict)) {
        for (Province mProvinceItem : mArrayMineWishItems) {
          for (City mCityItem : mProvinceItem.getCities()) {
            for (County mDistrictItem : mCityItem.getCounties()) {

              // A district counts only when the city or province text also matches its parents.
              // The break leaves only the county loop; the city and province loops keep running.
              if (mDistrict.contains(mDistrictItem.getAreaName()) && !mDistrict.equals(""))
              {
                if (mCity.contains(mCityItem.getAreaName()) || mProvince.contains(mProvinceItem.getAreaName())) {
                  mProvince = mProvinceItem.getAreaName();
                  mCity = mCityItem.getAreaName();
                  mDistrict = mDistrictItem.getAreaName() ;
                  break;

                }

              }
              // Any city whose name is contained in the city text resets province and city, and
              // this check runs again for every county of that city.
              if (mCity.contains(mCityItem.getAreaName()) && !mCity.equals("")) {
                mProvince = mProvinceItem.getAreaName();
                mCity = mCityItem.getAreaName();
              }
              if (mProvince.contains(mProvinceItem.getAreaName()) && !mProvince.equals("")) {
                mProvince = mProvinceItem.getAreaName();
              }



            }



          }

        }
      }

      // If any of the three parts is still empty, the user has to pick the region manually.
      if (TextUtils.isNull(mProvince)||TextUtils.isNull(mCity)||TextUtils.isNull(mDistrict)){
        showRegionSelector();
      } else {
        // The server maps the three names to ids; the province name is sent with one marker
        // character removed.
        APIManager.startRequest(mAddressService.getAddressInfo(mProvince.replace("\u5e02", ""), mCity, mDistrict),
            new BaseRequestListener<AddressInfo>(this) {
              @Override
              public void onSuccess(AddressInfo addressInfo) {
                if (addressInfo != null) {
                  mRegionTv.setText(addressInfo.province+addressInfo.city+addressInfo.area);
                  mAddress.provinceName = addressInfo.province;
                  mAddress.provinceId = addressInfo.provinceId;
                  mAddress.cityName= addressInfo.city;
                  mAddress.cityId = addressInfo.cityId;
                  mAddress.districtName= addressInfo.area;
                  mAddress.districtId = addressInfo.areaId;

                  // The server answered but left an id empty, so the region must be picked
                  // manually.
                  if (TextUtils.isNull(addressInfo.provinceId)||TextUtils.isNull(addressInfo.cityId)||TextUtils.isNull(addressInfo.areaId)){
                    showRegionSelector();
                  }

                }else {
                  showRegionSelector();
                }

              }
            });
      }
      
      mContactsEt.setText(address.name.trim());
      mPhoneEt.setText(address.phone.trim());
      // mRegionTv still shows the text it had before this call here, because getAddressInfo
      // answers later. That earlier text and any "null" are removed from the detail.
      mDetailEt.setText(address.detail.replace(mRegionTv.getText().toString().trim(),"").replace("null",""));
      // Hides the paste area and shows the correction hint once the form has been filled from the
      // parse.
      addressCL.setVisibility(View.GONE);
      correctionTv.setVisibility(View.VISIBLE);
    } catch (Exception e) {
      e.printStackTrace();

    }

  }
  /**
   * One static dialog shared by every caller until hideLoading clears it.
   */
  private static Dialog mProgressDialog;
  /**
   * Builds the dialog only when none exists and mContext is non-null, then shows it if it is not
   * already showing. The back key then hides and discards it.
   */
  public static void showLoading(Context mContext) {
    if (mProgressDialog == null && mContext != null) {

      View dialogLayout = LayoutInflater.from(mContext).inflate(R.layout.loading_layout1, null);
      mProgressDialog = new Dialog(mContext, R.style.LoadingDialog);
      mProgressDialog.setContentView(dialogLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
      mProgressDialog.setCancelable(false);
    }
    if (mProgressDialog != null && !mProgressDialog.isShowing()) {
      mProgressDialog.show();
    }

    // The key listener is set again on every call.
    mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
            && event.getAction() == KeyEvent.ACTION_DOWN) {
          hideLoading();

        }

        return false;
      }
    });

  }

  /**
   * 隐藏加载对话框
   */
  public static void hideLoading() {

    // Nulling the reference makes the next showLoading build a new dialog with its own context.
    if (mProgressDialog != null) {
      if (mProgressDialog.isShowing()) {
        mProgressDialog.dismiss();
      }
      mProgressDialog = null;
    }
  }
  @Override
  public void onBackPressed() {

    if (TextUtils.isNull(mContactsEt.getText().toString().trim())
        &&TextUtils.isNull(mPhoneEt.getText().toString().trim())
        &&TextUtils.isNull(mRegionTv.getText().toString().trim())
        &&TextUtils.isNull(mDetailEt.getText().toString().trim())
        &&!addressCB.isChecked()&&TextUtils.isNull(tagName)){
      finish();
      return;
    }
    // Compares each field with the values loaded in edit mode, using oldAddress for the region
    // text. For a new address these usually differ, so the dialog appears.
    if (TextUtils.getStr(mContactsEt).equals(mAddress.contacts)
        &&TextUtils.getStr(mPhoneEt).equals(mAddress.phone)
        &&TextUtils.getStr(mRegionTv).equals(oldAddress)
        &&TextUtils.getStr(mDetailEt).equals(mAddress.detail)
        &&(addressCB.isChecked()?1:0)==mAddress.isDefault&&tagName.equals(mAddress.tagName)){
      finish();
      return;
    }

    // There are unsaved edits, so the user is asked whether to save them.
    onSave();

  }

  /**
   * The popup is built before the request starts, and onSuccess relies on mAddressSelector, which
   * getChildView assigns. The picker works on mPicked, a copy of mAddress: the first province is
   * written into it at once and cascades to its first city and district, and only img_guanbi
   * takes it into mAddress, whose ids onSave checks.
   */
  private void setAddressSelectorPopup(View view) {
    // A JSON round trip through Gson gives a separate object, so picker changes do not touch
    // mAddress before confirmation.
    mPicked = new Gson().fromJson(new Gson().toJson(mAddress), Address.class);
    setdata(view);
    mRegionService = ServiceManager.getInstance().createService(IRegionService.class);
    // The listener is given a null context.
    APIManager.startRequest(mRegionService.getProvinceList(),new BaseRequestListener<List<RegionProvince>>(null) {
      @Override
      public void onSuccess(List<RegionProvince> list) {
        // An empty province list only shows a toast, and the popup stays open with empty pickers.
        if (list.isEmpty()) {
          ToastUtil.error("\u5730\u5740\u5e93\u9519\u8bef\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458");
          return;
        }
        mMlis = list;
        if (mMlis.size()>0){
          loadCityListById(list.get(0).getId());
          mPicked.provinceId = list.get(0).getId();
          mPicked.provinceName = list.get(0).getName();

        }

        mAddressSelector.setData(mMlis);
        mAddressSelector.setSelected(0);

      }
    });
  }

  /**
   * Loads the cities of a province and selects the first one. Its ids go into mPicked and its
   * districts are loaded, so a change of province always resets city and district.
   */
  private void loadCityListById(String id) {


    APIManager.startRequest(mRegionService.getCityList(id),new BaseRequestListener<List<RegionCity>>(null) {
      @Override
      public void onSuccess(List<RegionCity> list) {

        if (list.isEmpty()) {
          ToastUtil.error("\u5730\u5740\u5e93\u9519\u8bef\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458");
          return;
        }

        if (list.size()>0){
          mCity = list;

          mPicked.cityId =list.get(0).getId();
          mPicked.cityName =list.get(0).getName();

          // The district load starts before the city picker is filled; both results land
          // asynchronously.
          loadDistinctListById(list.get(0).id);
          mAddressSelectoc_city.setData(mCity);
          mAddressSelectoc_city.setSelected(0);
          Log.e("\u5e7f\u5dde",list.get(0).id+"\u5e7f\u5dde");
        }



      }
    });
  }
  /**
   * Loads the districts of a city, selects the first one and stores its ids in mPicked.
   */
  private void loadDistinctListById(String id) {
    APIManager.startRequest(mRegionService.getDistinctList(id),new BaseRequestListener<List<RegionDistinct>>(null) {
      @Override
      public void onSuccess(List<RegionDistinct> list) {

        if (list.isEmpty()) {
          ToastUtil.error("\u5730\u5740\u5e93\u9519\u8bef\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458");
          return;
        }

        if (list.size()>0){
          mAREA = list;
          mPicked.districtId =list.get(0).getId();
          mPicked.districtName =list.get(0).getName();

          mAddressSelector_area.setData(mAREA);
          mAddressSelector_area.setSelected(0);

        }



      }
    });
  }

  /**
   * Builds and shows the picker popup at the bottom of the screen, 30% of its height, for example
   * 600 px on a 2000 px display. Building it triggers getChildView, which assigns the picker
   * fields.
   */
  private void setdata(View view) {

    int windowHeigth =getResources().getDisplayMetrics().heightPixels;
    CommonPopWindow.newBuilder()
        .setView(R.layout.pop_picker_selector_bottom)
        .setBackgroundDrawable(new BitmapDrawable())
        .setSize(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(windowHeigth*0.3f))
        .setViewOnClickListener(this)
        .setBackgroundDarkEnable(true)//弹出框的背景是否变暗，默认为false不变暗，设置true变暗
        .setBackgroundAlpha(0.7f)
        .setBackgroundDrawable(new ColorDrawable(999999))
        .build(this)
        .showAsBottom(view);


  }

  /**
   * Binds the three pickers whenever the picker popup is inflated. Each selection writes its level
   * into mPicked right away. The img_guanbi button makes mPicked the address and copies its
   * getFullRegion() into mRegionTv; the cancel button only dismisses, leaving mAddress as it was.
   */
  @Override
  public void getChildView(PopupWindow mPopupWindow, View view, int layoutResId) {
    if (layoutResId == R.layout.pop_picker_selector_bottom) {
      final TextView img_guanbi = (TextView) view.findViewById(R.id.img_guanbi);

      // This local is the popup's cancel button and shadows the activity's mSaveBtn field, which
      // is the page's save button.
      final TextView mSaveBtn = (TextView) view.findViewById(R.id.cancel);

      mAddressSelector = (PickerScrollView) view.findViewById(R.id.address) ;
      mAddressSelectoc_city =(PickerScrollViewCity )view.findViewById(R.id.address1) ;
      mAddressSelector_area =(PickerScrollViewArea ) view.findViewById(R.id.address2);
      mAddressSelector.setOnSelectListener(new PickerScrollView.onSelectListener() {
        @Override
        public void onSelect(RegionProvince pickers) {
          // Changing the province reloads its cities, and that load in turn reloads the first
          // city's districts.
          loadCityListById(pickers.id);
          mPicked.provinceId = pickers.getId();
          mPicked.provinceName = pickers.getName();

        }
      });

      mAddressSelectoc_city.setOnSelectListener(new PickerScrollViewCity.onSelectListener() {
        @Override
        public void onSelect(RegionCity cityCodes) {
          loadDistinctListById(cityCodes.id);
          mPicked.cityId =cityCodes.getId();
          mPicked.cityName =cityCodes.getName();

        }
      });
      mAddressSelector_area.setOnSelectListener(new PickerScrollViewArea.onSelectListener() {
        @Override
        public void onSelect(RegionDistinct pickers) {
          mPicked.districtId =pickers.getId();
          mPicked.districtName =pickers.getName();

        }
      });

      img_guanbi.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // mAddress becomes the mPicked object itself; the next popup opening makes a fresh copy,
          // so the two do not stay linked across openings.
          mAddress = mPicked;
          mRegionTv.setText(mAddress.getFullRegion());
          mPopupWindow.dismiss();
        }
      });

      mSaveBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mPopupWindow.dismiss();
        }
      });
    }
  }
}
