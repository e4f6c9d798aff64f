package com.quasavo.zxyjsc.shared.util;

import static org.junit.Assert.assertEquals;

import com.quasavo.zxyjsc.shared.bean.ChineseAddress;

import org.junit.Test;

/**
 * A pasted address of a municipality keeps it as its own city; share and H5 links are read by their
 * parameters.
 */
public class AddressAndUrlParsingTest {

    @Test
    public void aMunicipalityIsItsOwnCity() {
        ChineseAddress a = AnalysisAddressUtil.analysis("上海市浦东新区世纪大道100号 李四 13900001111");
        assertEquals("上海市", a.province);
        assertEquals("上海市", a.city);
        assertEquals("浦东新区", a.district);
        assertEquals("李四", a.name);
    }

    @Test
    public void aUrlParameterIsReadByName() {
        String url = "https://m.shop.example/p/?groupCode=G1&skuId=42";
        assertEquals("42", URLUtil.getValueByName(url, "skuId"));
        assertEquals("G1", URLUtil.getValueByName(url, "groupCode"));
        assertEquals("", URLUtil.getValueByName(url, "storeId"));
    }
}
