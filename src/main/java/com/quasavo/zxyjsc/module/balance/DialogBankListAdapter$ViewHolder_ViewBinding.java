/*
 * Binds the bank-name text and logo image of a DialogBankListAdapter row holder to the views found
 * in the row, and clears them later. The constructor looks up both views by id and checks their
 * type. unbind may run only once: it nulls the stored target and throws if called again.
 */
package com.quasavo.zxyjsc.module.balance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class DialogBankListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DialogBankListAdapter.ViewHolder target;

  public DialogBankListAdapter$ViewHolder_ViewBinding(DialogBankListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tvBankName, "field 'tvBankName'", TextView.class);
    target.bankLogoIv = Utils.findRequiredViewAsType(source, R.id.bankLogoIv, "field 'bankLogoIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    DialogBankListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBankName = null;
    target.bankLogoIv = null;
  }
}
