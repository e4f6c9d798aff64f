package com.quasavo.zxyjsc.shared.service.contract;

import com.quasavo.zxyjsc.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Captchas sent to a phone or a mail box, and binding a phone to WeChat. sign is the md5 the
 * caller makes of its key and the phone; type "0" sends a text message, "1" calls with a voice
 * code.
 */
public interface ICaptchaService {

    /**
     * 登录验证码
     */
    @FormUrlEncoded
    @POST("/flyapi/captcha/getSigninMsg")
    Observable<RequestResult<Object>> getSigninMsg(@Field("sign") String sign, @Field("phone") String phone, @Field("type") String type);

    /**
     * 注册验证码
     */
    @FormUrlEncoded
    @POST("/flyapi/captcha/getCaptchaForRegister")
    Observable<RequestResult<Object>> getCaptchaForRegister(@Field("sign") String sign, @Field("phone") String phone, @Field("type") String type);

    /**
     * 支付密码验证码
     */
    @FormUrlEncoded
    @POST("/flyapi/captcha/getCaptchaForUpdate")
    Observable<RequestResult<Object>> getCaptchaForUpdate(@Field("sign") String sign, @Field("phone") String phone, @Field("type") String type);

    /**
     * 更换手机号验证码(发到新手机)
     */
    @FormUrlEncoded
    @POST("/flyapi/captcha/getCaptchaForUpdatePhone")
    Observable<RequestResult<Object>> getCaptchaForUpdatePhone(@Field("sign") String sign, @Field("phone") String phone, @Field("type") String type);

    /**
     * 邮箱注册验证码
     */
    @FormUrlEncoded
    @POST("/flyapi/captcha/getCaptchaEmailForRegister")
    Observable<RequestResult<Object>> getCaptchaEmailForRegister(@Field("email") String email);

    /**
     * 绑定微信与手机号
     */
    @FormUrlEncoded
    @POST("/flyapi/captcha/bindingWechatOrPhone")
    Observable<RequestResult<Object>> bindingWechatOrPhone(@Field("openId") String openId, @Field("phone") String phone, @Field("type") String type);

    /**
     * 解除微信与手机号的绑定
     */
    @POST("/flyapi/captcha/personagePhone")
    Observable<RequestResult<Object>> personagePhone();

}
