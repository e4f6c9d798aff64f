/*
 * Declares the account, profile, payment, team, sign-in and promotion calls as Retrofit methods,
 * each returning an RxJava Observable that sends nothing until a caller subscribes. Paths begin
 * with "/", so they are resolved from the host root. Most answers arrive wrapped in RequestResult
 * with a typed payload. The second-kill, new-person, free-order, page, button and member calls
 * instead decode the whole body straight into their own bean, and preorder decodes it into a plain
 * Object. updateMessagePush and UpdateMessagePush post to the same path: the first sends type and
 * status as ints, and the second sends them as strings together with version and terminal. The
 * nested answer classes have private fields and only getters, so their values come from decoding
 * the body and keep Java defaults (null or 0) for keys the body lacks.
 */
package com.quasavo.zxyjsc.shared.service.contract;

import cc.fenrenix.code.bean.DealGetMessageBean;
import cc.fenrenix.code.bean.KillProductListBean;
import cc.fenrenix.code.bean.LcMemberBean;
import cc.fenrenix.code.bean.NewPersonSpecialBean;
import cc.fenrenix.code.bean.SuperSeckillBean;
import cc.fenrenix.code.bean.UserMoneyBean;
import cc.fenrenix.code.bean.WaitGetBean;
import cc.fenrenix.code.bean.WxOpenIdBean;

import com.quasavo.zxyjsc.module.auth.model.CardDetailModel;
import com.quasavo.zxyjsc.module.user.model.UpMemberModel;
import com.quasavo.zxyjsc.shared.bean.AwardMember;
import com.quasavo.zxyjsc.shared.bean.AwardsExtras;
import com.quasavo.zxyjsc.shared.bean.CommanderList;
import com.quasavo.zxyjsc.shared.bean.ControlButtonBean;
import com.quasavo.zxyjsc.shared.bean.Family;
import com.quasavo.zxyjsc.shared.bean.FamilyOrder;
import com.quasavo.zxyjsc.shared.bean.IsExist;
import com.quasavo.zxyjsc.shared.bean.MyStatus;
import com.quasavo.zxyjsc.shared.bean.PageSeletBean;
import com.quasavo.zxyjsc.shared.bean.PayTypeBean;
import com.quasavo.zxyjsc.shared.bean.ProtocolEntity;
import com.quasavo.zxyjsc.shared.bean.SignActivityInfo;
import com.quasavo.zxyjsc.shared.bean.SupportBank;
import com.quasavo.zxyjsc.shared.bean.Team;
import com.quasavo.zxyjsc.shared.bean.TeamOrder;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.bean.confirmPayPasswordBean;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Account, profile, pay password, bank card, team and sign-in calls. Reads are GET with query
 * parameters, writes are form-encoded POST; a write that sends nothing is a plain POST. Passwords
 * arrive md5-hashed, the captcha a user typed is sent as "checkNumber" (the name the register
 * form uses), and paged lists send pageOffset (from 1) and pageSize. Calls that pass "1.0"/"2.0"
 * and "1" send them as version and terminal. Where a caller reads the answer through getters of
 * a type it never names, the type is declared at the end of this file.
 */
public interface IUserService {

    /**
     * 密码登录
     */
    @FormUrlEncoded
    @POST("/flyapi/user/login")
    Observable<RequestResult<User>> login(@Field("phone") String phone, @Field("password") String password, @Field("type") int type);

    /**
     * 团长收益明细, paged
     */
    @GET("/flyapi/user/getCommanderList")
    Observable<RequestResult<PaginationEntity<CommanderList, Object>>> getCommanderList(@Query("pageOffset") int pageOffset,
                                                                                       @Query("pageSize") int pageSize);

    /**
     * 验证码登录
     */
    @FormUrlEncoded
    @POST("/flyapi/user/loginCode")
    Observable<RequestResult<User>> loginCode(@Field("phone") String phone, @Field("checkNumber") String checkNumber);

    /**
     * 退出登录
     */
    @POST("/flyapi/user/logout")
    Observable<RequestResult<Object>> logout();

    /**
     * 手机号注册, fields: invitationCode, phone, password, checkNumber, token
     */
    @FormUrlEncoded
    @POST("/flyapi/user/register")
    Observable<RequestResult<Object>> register(@FieldMap Map<String, String> params);

    /**
     * 邮箱注册, fields: email, password, checkNumber, nickName, invitationCode, headImage, wechatOpenId, wechatUnionId
     */
    @FormUrlEncoded
    @POST("/flyapi/user/registerEmail")
    Observable<RequestResult<Object>> registerEmail(@FieldMap Map<String, String> params);

    /**
     * 当前用户信息
     */
    @GET("/flyapi/user/getUserInfo")
    Observable<RequestResult<User>> getUserInfo();

    /**
     * 按邀请码查用户
     */
    @GET("/flyapi/user/getUserInfoByCode")
    Observable<RequestResult<User>> getUserInfoByCode(@Query("invitationCode") String invitationCode);

    /**
     * 按手机号查用户(转账收款人)
     */
    @GET("/flyapi/user/getUserInfoByPhone")
    Observable<RequestResult<User>> getUserInfoByPhone1(@Query("phone") String phone);

    /**
     * 我的状态
     */
    @GET("/flyapi/user/getMyStatus")
    Observable<RequestResult<MyStatus>> getMyStatus();

    /**
     * 未读通知数
     */
    @GET("/flyapi/user/getNoticeNum")
    Observable<RequestResult<Object>> getNoticeNum();

    /**
     * 个人中心计数
     */
    @GET("/flyapi/user/getCount")
    Observable<RequestResult<Object>> getCount();

    /**
     * 修改头像
     */
    @FormUrlEncoded
    @POST("/flyapi/user/updateAvatar")
    Observable<RequestResult<Object>> updateAvatar(@Field("headImage") String headImage);

    /**
     * 更换手机号
     */
    @FormUrlEncoded
    @POST("/flyapi/user/editPhone")
    Observable<RequestResult<Object>> editPhone(@Field("phone") String phone, @Field("checkNumber") String checkNumber, @Field("password") String password);

    /**
     * 实名认证
     */
    @FormUrlEncoded
    @POST("/flyapi/user/auth")
    Observable<RequestResult<Object>> auth(@Field("memberName") String memberName, @Field("identityCard") String identityCard);

    /**
     * 海外购资料
     */
    @GET("/flyapi/user/getOverseas")
    Observable<RequestResult<Object>> getOverseas();

    /**
     * 保存海外购资料
     */
    @FormUrlEncoded
    @POST("/flyapi/user/saveOverseasData")
    Observable<RequestResult<Object>> saveOverseasData(@Field("memberName") String memberName, @Field("identityCard") String identityCard);

    /**
     * 修改海外购资料
     */
    @FormUrlEncoded
    @POST("/flyapi/user/updateOverseasData")
    Observable<RequestResult<Object>> updateOverseasData(@Field("memberName") String memberName, @Field("identityCard") String identityCard);

    /**
     * 微信授权码换openId
     */
    @GET("/flyapi/user/getWXCode")
    Observable<RequestResult<WxOpenIdBean>> getWXCode(@Query("code") String code);

    /**
     * 协议内容
     */
    @GET("/flyapi/user/getProtocol")
    Observable<RequestResult<ProtocolEntity>> getProtocol(@Query("type") int type);

    /**
     * 是否同意协议
     */
    @GET("/flyapi/user/isAgree")
    Observable<RequestResult<ProtocolEntity>> IsAgree(@Query("type") int type);

    /**
     * 是否设置了支付密码
     */
    @GET("/flyapi/user/payPasswordIsExist")
    Observable<RequestResult<IsExist>> payPasswordIsExist();

    /**
     * 设置支付密码
     */
    @FormUrlEncoded
    @POST("/flyapi/user/setPayPassword")
    Observable<RequestResult<Object>> setPayPassword(@Field("password") String password);

    /**
     * 修改支付密码
     */
    @FormUrlEncoded
    @POST("/flyapi/user/updatePayPassword")
    Observable<RequestResult<Object>> updatePayPassword(@Field("password") String password);

    /**
     * 校验支付密码
     */
    @FormUrlEncoded
    @POST("/flyapi/user/confirmPayPassword")
    Observable<RequestResult<confirmPayPasswordBean>> confirmPayPassword(@Field("password") String password);

    /**
     * 忘记支付密码(短信验证后重设)
     */
    @FormUrlEncoded
    @POST("/flyapi/user/forgetPaypwd")
    Observable<RequestResult<Object>> forgetPaypwd(@Field("password") String password, @Field("checkNumber") String checkNumber, @Field("phone") String phone);

    /**
     * 余额支付订单
     */
    @FormUrlEncoded
    @POST("/flyapi/user/payPwdBalance")
    Observable<RequestResult<Object>> payPwdBalance(@Field("orderCode") String orderCode, @Field("password") String password);

    /**
     * 可用支付方式
     */
    @GET("/flyapi/user/getPayType")
    Observable<RequestResult<List<PayTypeBean>>> getPayType(@Query("type") int type);

    /**
     * 绑卡短信, type "0" text message, "1" voice call
     */
    @FormUrlEncoded
    @POST("/flyapi/user/getbindBankMsg")
    Observable<RequestResult<Object>> getbindBankMsg(@Field("phone") String phone, @Field("type") String type);

    /**
     * 绑定银行卡
     */
    @FormUrlEncoded
    @POST("/flyapi/user/bindBank")
    Observable<RequestResult<Object>> bindBank(@FieldMap Map<String, String> params);

    /**
     * 已绑银行卡
     */
    @GET("/flyapi/user/getBank")
    Observable<RequestResult<PaginationEntity<CardDetailModel, Object>>> getBank1();

    /**
     * 支持的银行
     */
    @GET("/flyapi/user/getDealBank")
    Observable<RequestResult<PaginationEntity<SupportBank, Object>>> getDealBank(@Query("pageOffset") int pageOffset, @Query("keyword") String keyword);

    /**
     * 提现手续费
     */
    @GET("/flyapi/user/getFee")
    Observable<RequestResult<Object>> getFee();

    /**
     * 转账(支付密码)
     */
    @FormUrlEncoded
    @POST("/flyapi/user/doTransferForPaypwd")
    Observable<RequestResult<Object>> doTransferForPaypwd1(@Field("phone") String phone, @Field("amount") long amount, @Field("password") String password, @Field("token") String token, @Field("remark") String remark);

    /**
     * 可用余额与待结算
     */
    @GET("/flyapi/user/payOrSpareMoney")
    Observable<RequestResult<UserMoneyBean>> payOrSpareMoney();

    /**
     * 我的二维码图片
     */
    @GET("/flyapi/user/getMemberQrCodeImage")
    Observable<RequestResult<List>> getMemberQrCodeImage();

    /**
     * 我的上级
     */
    @GET("/flyapi/user/getUpMember")
    Observable<RequestResult<UpMemberModel>> getUpMember();

    /**
     * 填写邀请码绑定上级
     */
    @FormUrlEncoded
    @POST("/flyapi/user/setUpMember")
    Observable<RequestResult<UpMemberModel>> setUpMember(@Field("invitationCode") String invitationCode);

    /**
     * 推荐人信息
     */
    @GET("/flyapi/user/getReferrer")
    Observable<RequestResult<FamilyOrder>> getReferrer(@Query("memberId") String memberId);

    /**
     * 我的团队
     */
    @GET("/flyapi/user/getTeam")
    Observable<RequestResult<Team>> getteam(@Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize, @Query("min") String min, @Query("max") String max, @Query("directly") int directly, @Query("keyword") String keyword);

    /**
     * 我的客户
     */
    @GET("/flyapi/user/getCustomerList")
    Observable<RequestResult<Family>> getCustomerList(@Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize, @Query("directly") int directly, @Query("grades") String grades, @Query("keyword") String keyword);

    /**
     * 客户订单
     */
    @GET("/flyapi/user/getCustomerOrderList")
    Observable<RequestResult<PaginationEntity<FamilyOrder, Object>>> getCustomerOrderList(@Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize, @Query("directly") int directly, @Query("grades") String grades);

    /**
     * 团队订单
     */
    @GET("/flyapi/user/getTeamOrder")
    Observable<RequestResult<PaginationEntity<TeamOrder, Object>>> getTeamOrder(@Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize);

    /**
     * 签到信息
     */
    @GET("/flyapi/user/getSignInfo")
    Observable<RequestResult<SignActivityInfo>> getSignInfo();

    /**
     * 签到奖励会员
     */
    @GET("/flyapi/user/awardMember")
    Observable<RequestResult<AwardMember>> awardMember();

    /**
     * 签到奖励记录
     */
    @GET("/flyapi/user/getSignAwards")
    Observable<RequestResult<PaginationEntity<AwardsExtras, Object>>> getSignAwards(@Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize);

    /**
     * 领取签到奖励
     */
    @FormUrlEncoded
    @POST("/flyapi/user/signReceive")
    Observable<RequestResult<Object>> signReceive(@Field("signInLogId") long signInLogId, @Field("awardsId") String awardsId);

    /**
     * 消息提醒开关, status 1 on, 0 off
     */
    @FormUrlEncoded
    @POST("/flyapi/user/updateMessagePush")
    Observable<RequestResult<Object>> updateMessagePush(@Field("type") int type, @Field("status") int status);

    /**
     * 消息提醒开关(带版本), the same call as updateMessagePush
     */
    @FormUrlEncoded
    @POST("/flyapi/user/updateMessagePush")
    Observable<RequestResult<Object>> UpdateMessagePush(@Field("version") String version, @Field("terminal") String terminal, @Field("type") String type, @Field("status") String status);

    /**
     * 消息提醒开关列表
     */
    @GET("/flyapi/user/messagePush")
    Observable<MessagePushResponse> messagePush(@Query("version") String version, @Query("terminal") String terminal);

    /**
     * 首页秒杀场次与商品
     */
    @GET("/flyapi/user/indexSecondKill")
    Observable<SuperSeckillBean> IndexSecondKill(@Query("version") String version, @Query("terminal") String terminal);

    /**
     * 秒杀场次商品
     */
    @GET("/flyapi/user/killProductList")
    Observable<KillProductListBean> KillProductList(@Query("version") String version, @Query("terminal") String terminal, @Query("secondKillId") String secondKillId);

    /**
     * 预约秒杀商品
     */
    @FormUrlEncoded
    @POST("/flyapi/user/preorder")
    Observable<Object> preorder(@Field("version") String version, @Field("terminal") String terminal, @Field("productId") String productId, @Field("secondKillId") String secondKillId);

    /**
     * 新人专享商品
     */
    @GET("/flyapi/user/newPersonProduct")
    Observable<NewPersonSpecialBean> NewPersonProduct(@Query("version") String version, @Query("terminal") String terminal);

    /**
     * 免单头像与人数
     */
    @GET("/flyapi/user/cardFreeProduct")
    Observable<CardFreeProductResponse> cardFreeProduct(@Query("version") String version, @Query("terminal") String terminal);

    /**
     * 免单活动页图片
     */
    @GET("/flyapi/user/freePage")
    Observable<FreePageResponse> freePage12(@Query("version") String version, @Query("terminal") String terminal, @Query("pageId") String pageId);

    /**
     * 免单领取记录
     */
    @GET("/flyapi/user/cardProductHistory")
    Observable<WaitGetBean> cardProductHistory(@Query("version") String version, @Query("terminal") String terminal, @Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize);

    /**
     * 提现页说明
     */
    @GET("/flyapi/user/dealGetMessage")
    Observable<DealGetMessageBean> dealGetMessage();

    /**
     * 个人中心按钮
     */
    @GET("/flyapi/user/getControlButton")
    Observable<ControlButtonBean> getControlButton(@Query("version") String version, @Query("terminal") String terminal, @Query("appVersion") String appVersion);

    /**
     * 会员信息
     */
    @GET("/flyapi/user/getLcMember")
    Observable<LcMemberBean> getLcMember(@Query("version") String version);

    /**
     * 自定义选品页
     */
    @GET("/flyapi/user/getPage")
    Observable<PageSeletBean> getPage(@Query("version") String version, @Query("pageId") String pageId, @Query("terminal") String terminal);

    /**
     * 店主礼包页配置
     */
    @GET("/flyapi/user/getShopGiftBagPageConfig")
    Observable<RequestResult<Object>> getShopGiftBagPageConfig();

    /**
     * 修改登录密码(旧密码校验)
     */
    @FormUrlEncoded
    @POST("/flyapi/user/updatePassword")
    Observable<RequestResult<Object>> updatePassword(@Field("oldPassword") String oldPassword, @Field("password") String password);

    /**
     * 忘记登录密码(短信验证后重设)
     */
    @FormUrlEncoded
    @POST("/flyapi/user/forgetPassword")
    Observable<RequestResult<Object>> forgetPassword(@Field("phone") String phone, @Field("checkNumber") String checkNumber, @Field("password") String password);

    /**
     * 修改昵称
     */
    @FormUrlEncoded
    @POST("/flyapi/user/updateNickname")
    Observable<RequestResult<Object>> updateNickname(@Field("nickName") String nickName);

    /**
     * 修改微信号
     */
    @FormUrlEncoded
    @POST("/flyapi/user/updateWechat")
    Observable<RequestResult<Object>> updateWechat(@Field("wechat") String wechat);

    /**
     * 注销账号
     */
    @POST("/flyapi/user/cancelUser")
    Observable<RequestResult<Object>> cancelUser();

    /**
     * The answer of messagePush, read through its getters: one entry per reminder type with its
     * switch (status 1 on).
     */
    class MessagePushResponse {
        /**
         * messagePush decodes the whole body into this class, not into RequestResult, so the
         * server's message sits here at the top level beside data.
         */
        private String message;
        /**
         * One entry per reminder type. Nothing in this class assigns it, so it stays null when the
         * body has no data and callers should check it before looping.
         */
        private List<DataBean> data;

        /**
         * Returns the decoded text as is. It may be null when the body carries no message.
         */
        public String getMessage() {
            return message;
        }

        /**
         * Returns the held list itself, not a copy, so a caller that changes it changes what every
         * later getData call sees.
         */
        public List<DataBean> getData() {
            return data;
        }

        /**
         * Static, so an entry has no hidden link to an enclosing MessagePushResponse and can be
         * created on its own while the list is decoded.
         */
        public static class DataBean {
            /**
             * An int here, while UpdateMessagePush takes type as a String, so sending a value read
             * from here through that method needs String.valueOf; updateMessagePush takes it as an
             * int directly.
             */
            private int type;
            /**
             * A primitive, so an entry whose status key is missing reads as 0, which is the same
             * value as off.
             */
            private int status;

            /**
             * Returns the decoded reminder type, or 0 when the key was absent.
             */
            public int getType() {
                return type;
            }

            /**
             * Returns 1 or 0 as decoded. Callers turning this into a checkbox should compare
             * against 1 rather than treat any non-zero value as on.
             */
            public int getStatus() {
                return status;
            }
        }
    }

    /**
     * The answer of cardFreeProduct: the avatars (text of a JSON array of URLs) and how many free
     * orders were given back.
     */
    class CardFreeProductResponse {
        /**
         * cardFreeProduct decodes the whole body into this class, and only data is declared, so
         * nothing else from the body is read through it.
         */
        private DataBean data;

        /**
         * May return null when the body has no data, so callers must check it before calling
         * getHeadImage or getProductCount.
         */
        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            /**
             * One string rather than a list: the avatar URLs come as the text of a JSON array, so
             * a caller must parse this string again to get single URLs.
             */
            private String headImage;
            /**
             * A primitive, so a missing key reads as 0, the same as no free orders given back.
             */
            private int productCount;

            /**
             * Returns the raw array text without parsing it. It may be null when the key is
             * missing.
             */
            public String getHeadImage() {
                return headImage;
            }

            /**
             * Returns the decoded count, 0 when the key is absent.
             */
            public int getProductCount() {
                return productCount;
            }
        }
    }

    /**
     * The answer of freePage12: a page config whose data holds the banner image.
     */
    class FreePageResponse {
        /**
         * The image sits two levels down, at getData().getData().getImage(), and either level may
         * be null when the body omits it.
         */
        private PageBean data;

        /**
         * Returns the outer page object, or null when the body has no data key.
         */
        public PageBean getData() {
            return data;
        }

        /**
         * The page level holds another data key, which this class maps to ImageBean.
         */
        public static class PageBean {
            private ImageBean data;

            /**
             * Returns the inner object that carries the image, or null when the page has no data.
             */
            public ImageBean getData() {
                return data;
            }
        }

        /**
         * The innermost level; only image is declared.
         */
        public static class ImageBean {
            private String image;

            /**
             * Returns the image text as decoded, or null when absent. Nothing here checks that it
             * is a usable URL.
             */
            public String getImage() {
                return image;
            }
        }
    }
}
