/*
 * Six public string fields that pair each region name with its id; nothing is checked or derived
 * here.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * Province, city and district names of a located address, with the region ids the server
 * matched to them; an id is empty when no region matched.
 */
public class AddressInfo implements Serializable {
    public String province;
    public String provinceId;
    public String city;
    public String cityId;
    public String area;
    public String areaId;
}
