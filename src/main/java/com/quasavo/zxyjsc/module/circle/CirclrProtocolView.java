/*
 * Builds a terms-of-service panel: it inflates a fixed layout, binds its views with ButterKnife,
 * and asks the user service for protocol text. The agreement row with its checkbox stays hidden
 * until that request succeeds, then the server's HTML agreement is shown. Toggling the checkbox
 * only swaps the check icon and the OK button's colour between red and gray. Taps on close and OK
 * go to the listeners the host registers through the two setters. Each listener is called only if
 * the host has set one.
 */
package com.quasavo.zxyjsc.module.circle;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.ProtocolEntity;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;

/**
 * Being a LinearLayout, the view can be placed in XML through the two-argument constructor or
 * built in code through the one-argument one.
 */
public class CirclrProtocolView extends LinearLayout {
    /**
     * ButterKnife fills this and the other bound fields during bind in the constructor, so they
     * are null before that call.
     */
    @BindView(R.id.tvClose)
    TextView tvClose;
    @BindView(R.id.tvOk)
    TextView tvOk;
    @BindView(R.id.tv_protocol)
    TextView protocolTv;
    @BindView(R.id.checkLayout)
    RelativeLayout checkLayout;
    /**
     * Public so a host can read whether the user ticked the agreement box, since the OK click
     * itself does not pass on that state.
     */
    @BindView(R.id.cb_mima)
    public CheckBox mimaCheck;
    @BindView(R.id.ivCheck)
    ImageView ivCheck;
    /**
     * Listener for the OK button; null until setOkClickListener is called.
     */
    private View.OnClickListener mListener;
    /**
     * Listener for the close button; null until setCloseClickListener is called.
     */
    private View.OnClickListener mListener1;
    /**
     * Given to the request listener in initData as its context.
     */
    private Context context;

    /**
     * Delegates to the two-argument constructor, so inflation, binding and the protocol request
     * all run before this constructor's own body.
     */
    public CirclrProtocolView(Context context) {
        this(context, null);
        this.context = context;
    }

    /**
     * All setup happens here, in a fixed order: inflate, bind, hide the agreement row, start the
     * request, then attach the checkbox listener.
     */
    public CirclrProtocolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before ButterKnife.bind, because binding looks up the ids inside the
        // views this call adds to the layout.
        inflate(getContext(), R.layout.view_main_protocol, this);
        ButterKnife.bind(this);

        // Hidden so the checkbox cannot be seen or ticked before any agreement text has loaded;
        // onSuccess in initData shows it again.
        checkLayout.setVisibility(View.GONE);
        initData();
        // The listener is attached after bind, because mimaCheck is null before that. It only
        // restyles views, so no click handling depends on it.
        mimaCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked box shows the selected icon and a red OK button. An unchecked box
                // shows the unselected icon and a gray one. No starting colour is set here, so
                // before the first toggle the OK button keeps what the layout defines.
                if (isChecked) {
                    ivCheck.setBackgroundResource(R.mipmap.icon_selected);
                    tvOk.setBackgroundResource(R.color.red);
                } else {
                    ivCheck.setBackgroundResource(R.mipmap.unselect1);
                    tvOk.setBackgroundResource(R.color.gray);
                }
            }
        });
    }

    /**
     * Runs once from the constructor. The result arrives later through the listener callbacks, so
     * the view is on screen without text until then.
     */
    private void initData() {

        // The request for the protocol is built from the IUserService proxy made by ServiceManager
        // and run by APIManager.startRequest, which reports back through onSuccess or onError.
        APIManager.startRequest(
                ServiceManager.getInstance().createService(IUserService.class).getProtocol(1),
                new BaseRequestListener<ProtocolEntity>(this.context) {

                    @Override
                    public void onSuccess(ProtocolEntity entity) {
                        // The row is shown only here, so a failed request leaves both the checkbox
                        // and the protocol text hidden.
                        checkLayout.setVisibility(View.VISIBLE);
                        // The agreement field holds HTML, so Html.fromHtml turns tags into styled
                        // spans rather than showing them as raw markup.
                        protocolTv.setText(Html.fromHtml(entity.agreement));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Adds nothing of its own: the row stays hidden and error handling is left
                        // to BaseRequestListener.
                        super.onError(e);
                    }
                });

    }

    /**
     * Stores the close handler; a later call replaces the earlier one, and passing null turns the
     * close button off.
     */
    public void setCloseClickListener(OnClickListener listener) {
        mListener1 = listener;
    }

    String protocolStr="本协议是您与众享圈所有者（以下简称为”众享圈\"）之间就使用众享圈过程中的各项相关事宜所订立的契约，请您仔细阅读本注册协议，若您在众享圈购物、使用服务、注册账号、登录账号，均视为对本协议的接受，并同意接受各项条款的约束。\n" +
            "\t\n" +
            "第1条 服务条款的确认和接纳\n" +
            "\n" +
            "1.1众享圈的各项电子服务的所有权和运作权归众享圈所有者所有。用户确认：本协议条款是处理双方权利义务的契约，始终有效，法律另有强制性规定或双方另有特别约定的，依其规定。\n" +
            "\n" +
            "1.2用户确认：自身已年满18周岁，并拥有完全民事行为能力。\n" +
            "\n" +
            "1.3用户点击同意本协议的，即视为用户确认自己具有享受众享圈服务、下单购物等相应的权利能力和行为能力，能够独立承担法律责任。\n" +
            "\n" +
            "1.4众享圈保留在中华人民共和国大陆地区法施行之法律允许的范围内独自决定拒绝服务、关闭用户账户、清除或编辑内容或取消订单的权利。\n" +
            "\n" +
            "第2条 众享圈服务\n" +
            "\n" +
            "2.1众享圈通过互联网依法为用户提供互联网信息等服务，用户在完全同意本协议及众享圈规定的情况下，方有权使用众享圈 App、网站、微信公众号等平台的相关服务。\n" +
            "\n" +
            "2.2用户必须自行准备如下设备和承担如下开支：（1）上网设备，包括并不限于电脑或者其他上网终端、调制解调器及其他必备的上网装置；（2）上网开支，包括并不限于网络接入费、上网设备租用费、手机流量费等。\n" +
            "\n" +
            "第3条 用户信息\n" +
            "\n" +
            "3.1用户应自行诚信向众享圈提供注册资料，用户同意其提供的注册资料真实、准确、完整、合法有效，用户注册资料如有变动的，应及时更新其注册资料。如果用户提供的注册资料不合法、不真实、不准确、不详尽的，用户需承担因此引起的相应责任及后果，并且众享圈保留终止用户使用众享圈各项服务的权利。\n" +
            "\n" +
            "3.2用户在众享圈进行浏览、下单购物等活动时，涉及用户真实姓名/名称、通信地址、联系电话、电子邮箱等隐私信息的，众享圈将予以严格保密，除非得到用户的授权或法律另有规定，众享圈不会向外界披露用户隐私信息。\n" +
            "\n" +
            "3.3用户注册成功后，将产生用户名和密码等账户信息，您可以根据众享圈规定改变您的密码。用户应谨慎合理的保存、使用其用户名和密码。用户若发现任何非法使用用户账号或存在安全漏洞的情况，请立即通知众享圈并向公安机关报案。\n" +
            "\n" +
            "3.4用户同意，众享圈拥有通过邮件、短信电话等形式，向在众享圈注册、购物用户、收货人发送订单信息、促销活动等告知信息的权利。\n" +
            "\n" +
            "3.5用户不得将在众享圈注册获得的账户借给他人使用，否则用户应承担由此产生的全部责任，并与实际使用人承担连带责任。\n" +
            "\n" +
            "3.6用户同意，众享圈有权使用用户的注册信息、用户名、密码等信息，登录进入用户的注册账户，进行证据保全，包括但不限于公证、见证等。\n" +
            "\n" +
            "第4条 用户依法言行义务\n" +
            "\n" +
            "本协议依据国家相关法律法规规章制定，用户同意严格遵守以下义务：\n" +
            "\n" +
            "（1）不得传输或发表：煽动抗拒、破坏宪法和法律、行政法规实施的言论，煽动颠覆国家政权，推翻社会主义制度的言论，煽动分裂国家、破坏国家统一的的言论，煽动民族仇恨、民族歧视、破坏民族团结的言论；\n" +
            "\n" +
            "（2）从中国大陆向境外传输资料信息时必须符合中国有关法规；\n" +
            "\n" +
            "（3）不得利用众享圈从事洗钱、窃取商业秘密、窃取个人信息等违法犯罪活动；\n" +
            "\n" +
            "（4）不得干扰众享圈的正常运转，不得侵入众享圈及国家计算机信息系统；\n" +
            "\n" +
            "（5）不得传输或发表任何违法犯罪的、骚扰性的、中伤他人的、辱骂性的、恐吓性的、伤害性的、庸俗的，淫秽的、不文明的等信息资料；\n" +
            "\n" +
            "（6）不得传输或发表损害国家社会公共利益和涉及国家安全的信息资料或言论；\n" +
            "\n" +
            "（7）不得教唆他人从事本条所禁止的行为；\n" +
            "\n" +
            "（8）不得利用在众享圈注册的账户进行牟利性经营活动；\n" +
            "\n" +
            "（9）不得发布任何侵犯他人著作权、商标权等知识产权或合法权利的内容；\n" +
            "\n" +
            "用户应不时关注并遵守众享圈不时公布或修改的各类合法规则规定。\n" +
            "\n" +
            "众享圈保有删除站内各类不符合法律政策或不真实的信息内容而无须通知用户的权利。\n" +
            "\n" +
            "若用户未遵守以上规定的，众享圈有权作出独立判断并采取暂停或关闭用户帐号等措施。用户须对自己在网上的言论和行为承担法律责任。\n" +
            "\n" +
            "第5条 商品信息\n" +
            "\n" +
            "众享圈上的商品价格、数量、是否有货等商品信息随时都有可能发生变动，众享圈不作特别通知。众享圈网页显示的信息可能会有一定的滞后性或差错，对此情形您知悉并理解；\n" +
            "\n" +
            "为表述便利，商品和服务简称为\"商品\"或\"货物\"。\n" +
            "\n" +
            "第6条 订单\n" +
            "\n" +
            "6.1在您下订单时，请您仔细确认所购商品的名称、价格、数量、型号、规格、尺寸、联系地址、电话、收货人等信息。收货人与用户本人不一致的，收货人的行为和意思表示视为用户的行为和意思表示，用户应对收货人的行为及意思表示的法律后果承担连带责任。\n" +
            "\n" +
            "6.2除法律另有强制性规定外，双方约定如下：众享圈上销售方展示的商品和价格等信息仅仅是交易信息的发布，您下单时须填写您希望购买的商品数量、价款及支付方式、收货人、联系方式、收货地址等内容；系统生成的订单信息是计算机信息系统根据您填写的内容自动生成的数据，仅是您向销售方发出的交易诉求；销售方收到您的订单信息后，只有在销售方将您在订单中订购的商品从仓库实际直接向您发出时（ 以商品出库为标志），方视为您与销售方之间就实际直接向您发出的商品建立了交易关系；如果您在一份订单里订购了多种商品并且销售方只给您发出了部分商品时，您与销售方之间仅就实际直接向您发出的商品建立了交易关系；只有在销售方实际直接向您发出了订单中订购的其他商品时，您和销售方之间就订单中该其他已实际直接向您发出的商品才成立交易关系。您可以随时登录您在众享圈注册的账户，查询您的订单状态。\n" +
            "\n" +
            "6.3由于市场变化及各种以合理商业努力难以控制的因素的影响，众享圈无法保证您提交的订单信息中希望购买的商品都会有货；如您拟购买的商品，发生缺货，您有权取消订单。\n" +
            "\n" +
            "第7条 配送\n" +
            "\n" +
            "7.1销售方将会把商品（货物）送到您所指定的收货地址，所有在众享圈上列出的送货时间为参考时间，参考时间的计算是根据库存状况、正常的处理过程和送货时间、送货地点的基础上估计得出的。\n" +
            "\n" +
            "7.2因如下情况造成订单延迟或无法配送等，销售方不承担延迟配送的责任：\n" +
            "\n" +
            "（1）用户提供的信息错误、地址不详细等原因导致的；\n" +
            "\n" +
            "（2）货物送达后无人签收，导致无法配送或延迟配送的；\n" +
            "\n" +
            "（3）情势变更因素导致的；\n" +
            "\n" +
            "（4）不可抗力因素导致的，例如：自然灾害、交通戒严、突发战争等。\n" +
            "\n" +
            "第8条 所有权及知识产权条款\n" +
            "\n" +
            "8.1用户一旦接受本协议，即表明该用户主动将其在任何时间段在众享圈发表的任何形式的信息内容（包括但不限于客户评价、客户咨询、各类话题文章等信息内容）的财产性权利等任何可转让的权利，如著作权财产权（包括并不限于：复制权、发行权、出租权、展览权、表演权、放映权、广播权、信息网络传播权、摄制权、改编权、翻译权、汇编权以及应当由著作权人享有的其他可转让权利），全部独家且不可撤销地转让给众享圈所有，用户同意众享圈有权就任何主体侵权而单独提起诉讼。\n" +
            "\n" +
            "8.2本协议已经构成《中华人民共和国著作权法》第二十五条（条文序号依照2011年版著作权法确定）及相关法律规定的著作财产权等权利转让书面协议，其效力及于用户在众享圈网站上发布的任何受著作权法保护的作品内容，无论该等内容形成于本协议订立前还是本协议订立后。\n" +
            "\n" +
            "8.3用户同意并已充分了解本协议的条款，承诺不将已发表于众享圈的信息，以任何形式发布或授权其它主体以任何方式使用（包括但不限于在各类网站、媒体上使用）。\n" +
            "\n" +
            "8.4众享圈是众享圈的制作者,拥有此网站内容及资源的著作权等合法权利,受国家法律保护,有权不时地对本协议及众享圈的内容进行修改，并在众享圈张贴，无须另行通知用户。在法律允许的最大限度范围内，众享圈对本协议及众享圈内容拥有解释权。\n" +
            "\n" +
            "8.5除法律另有强制性规定外，未经众享圈明确的特别书面许可,任何单位或个人不得以任何方式非法地全部或部分复制、转载、引用、链接、抓取或以其他方式使用众享圈的信息内容，否则，众享圈有权追究其法律责任。\n" +
            "\n" +
            "8.6众享圈所刊登的资料信息（诸如文字、图表、标识、按钮图标、图像、声音文件片段、数字下载、数据编辑和软件），均是众享圈或其内容提供者的财产，受中国和国际版权法的保护。众享圈上所有内容的汇编是众享圈的排他财产，受中国和国际版权法的保护。众享圈上所有软件都是众享圈或其关联公司或其软件供应商的财产，受中国和国际版权法的保护。\n" +
            "\n" +
            "第9条 责任限制及不承诺担保\n" +
            "\n" +
            "除非另有明确的书面说明,众享圈及其所包含的或以其它方式通过众享圈提供给您的全部信息、内容、材料、产品（包括软件）和服务，均是在\"按现状\"和\"按现有\"的基础上提供的。\n" +
            "\n" +
            "除非另有明确的书面说明,众享圈不对众享圈的运营及其包含在本网站上的信息、内容、材料、产品（包括软件）或服务作任何形式的、明示或默示的声明或担保（根据中华人民共和国法律另有规定的以外）。\n" +
            "\n" +
            "众享圈不担保众享圈所包含的或以其它方式通过众享圈提供给您的全部信息、内容、材料、产品（包括软件）和服务、其服务器或从众享圈发出的电子信件、信息没有病毒或其他有害成分。\n" +
            "\n" +
            "如因不可抗力或其它众享圈无法控制的原因使众享圈销售系统崩溃或无法正常使用导致网上交易无法完成或丢失有关的信息、记录等，众享圈会合理地尽力协助处理善后事宜。\n" +
            "\n" +
            "第10条 协议更新及用户关注义务\n" +
            "\n" +
            "根据国家法律法规变化及网站运营需要，众享圈有权对本协议条款不时地进行修改，修改后的协议一旦被张贴在众享圈上即生效，并代替原来的协议。用户可随时登录查阅最新协议；用户有义务不时关注并阅读最新版的协议及网站公告。如用户不同意更新后的协议，可以且应立即停止接受众享圈网站依据本协议提供的服务；如用户继续使用本网站提供的服务的，即视为同意更新后的协议。众享圈建议您在使用众享圈之前阅读本协议及众享圈的公告。 如果本协议中任何一条被视为废止、无效或因任何理由不可执行，该条应视为可分的且并不影响任何其余条款的有效性和可执行性。\n" +
            "\n" +
            "第11条 法律管辖和适用\n" +
            "\n" +
            "本协议的订立、执行和解释及争议的解决均应适用在中华人民共和国大陆地区适用之有效法律（但不包括其冲突法规则）。 如发生本协议与适用之法律相抵触时，则这些条款将完全按法律规定重新解释，而其它有效条款继续有效。 如缔约方就本协议内容或其执行发生任何争议，双方应尽力友好协商解决；协商不成时，任何一方均可向有管辖权的中华人民共和国大陆地区法院提起诉讼。\n" +
            "\n" +
            "第12条 其他\n" +
            "\n" +
            "12.1众享圈所有者是指在政府部门依法许可或备案的众享圈网站经营主体。\n" +
            "\n" +
            "12.2众享圈尊重用户和消费者的合法权利，本协议及本网站上发布的各类规则、声明等其他内容，均是为了更好的、更加便利的为用户和消费者提供服务。众享圈欢迎用户和社会各界提出意见和建议，众享圈将虚心接受并适时修改本协议及众享圈上的各类规则。\n" +
            "\n" +
            "12.3本协议内容中以黑体、加粗、下划线、斜体等方式显著标识的条款，请用户着重阅读。\n" +
            "\n" +
            "12.4您点击本协议下方的\"同意并继续\"按钮即视为您完全接受本协议，在点击之前请您再次确认已知悉并完全理解本协议的全部内容。\n";

    /**
     * Stores the OK handler; like the close setter, the last call wins and null disables the
     * button's effect.
     */
    public void setOkClickListener(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Bound by ButterKnife to the close view, so it fires on each tap of tvClose.
     */
    @OnClick(R.id.tvClose)
    public void onClose() {
        // The guard makes a tap before any listener is set do nothing. The host gets tvClose as
        // the clicked view.
        if (mListener1 != null) {
            mListener1.onClick(tvClose);
        }
    }

    /**
     * Fires on each OK tap whatever the checkbox state; a host that needs agreement first should
     * check mimaCheck.isChecked().
     */
    @OnClick(R.id.tvOk)
    public void onOk() {
        // Passes tvOk to the host's listener, so one handler shared by several views can tell
        // which button was pressed.
        if (mListener != null) {
            mListener.onClick(tvOk);
        }
    }

}
