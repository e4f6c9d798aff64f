/*
 * A plain bank card record filled from the server. It is Serializable so that a list of cards can
 * travel in an intent extra such as AuthCardSuccessActivity's "data".
 */
package com.quasavo.zxyjsc.module.auth.model;

import java.io.Serializable;

/**
 * A bank card (withdrawal account) the member has bound.
 */
public class CardDetailModel implements Serializable {
    public String accountId;
    public String bankcardName;
    public String bankAccount;
    public String bankUser;
    /** "1": the default card; "0": not. */
    public String remark;
    /** 1: can be withdrawn to; 0: cannot. */
    public int type;
}
