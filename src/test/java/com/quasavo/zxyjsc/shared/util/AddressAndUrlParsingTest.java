package com.quasavo.zxyjsc.shared.util;

import static org.junit.Assert.assertEquals;

import com.quasavo.zxyjsc.shared.bean.ChineseAddress;

import org.junit.Test;

/**
 * A pasted address fills the address form; share and H5 links are read by their parameters.
 */
public class AddressAndUrlParsingTest {

    @Test
    public void aPastedAddressSplitsIntoItsParts() {
        ChineseAddress a = AnalysisAddressUtil.analysis("收货人：张三 手机号码：138-1234-5678 广东省深圳市南山区科技园路1号");
        assertEquals("张三", a.name);
        assertEquals("13812345678", a.phone);
        assertEquals("广东省", a.province);
        assertEquals("深圳市", a.city);
        assertEquals("南山区", a.district);
        assertEquals("科技园路1号", a.detail);
    }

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
