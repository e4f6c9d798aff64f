// Stand-in for qiyukf Unicorn (com.qiyukf.unicorn), a customer-service SDK: the member that a consultation is from.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    /** The member's details, a JSON array of {key, value} items. */
    public String data;
}
