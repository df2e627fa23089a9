/*
 * Lets the user compose and post either a plain message or a complaint, switched by the toggle
 * icon. The title-bar button checks that the input is not empty and sends it to endpoint 203 or
 * 204 depending on messageTyep. Any successful response shows a toast and closes the screen. In
 * complaint mode a flow layout of preset phrases is shown, and tapping one appends it to the
 * input.
 */
package com.galrirex.hgd.business.stockmessage.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.support.common.util.ToastUtil;
import com.support.framework.base.TitleActivity;
import com.support.framework.net.base.BaseRespond;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.net.NetUrl;
import com.galrirex.hgd.comm.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SendMessageActivity extends TitleActivity implements View.OnClickListener {
    /**
     * messageTyep changes only through changDisplay, which also keeps the title, the icon's
     * selected state and the phrase panel in step with it.
     */
    int messageTyep = 0; // 0 普通消息, 1 吐槽消息
    FlowLayout mFlowlayout;
    EditText edtInput;
    ScrollView scrollTucao;
    ImageView tucaoBtnIv;
    private String id203;
    /**
     * Preset phrases, each shown as one tappable tag in the complaint panel.
     */
    private String[] textS = {"你们好股道一闪（shǎn）一闪（tuì）的，简直亮瞎我的眼！", "我在收盘那一刻终于收到你们信息了！", "顾问啊顾问，我等你的电话等到花儿也谢了！", "顾问啊顾问，打个电话找你还要三顾茅庐啊？", "卖出就反弹，神准！", "每次买入都在最高位，这也是技术！", "当好企业遇上恶心的市场，我除了吐和嘈还能做什么！", "股市虐我千百遍，我待股市如初恋。我的初恋到底怎样了？"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message);
        init();
    }

    private void init() {
        getTitleHelper().setTitle("消息");
        getTitleHelper().setRightTxt("发表", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtInput.getText().length() == 0) {
                    ToastUtil.showToast("请输入发送内容");
                    return;
                }
                if (messageTyep == 0) {
                    requestSendMessage();
                } else {
                    requestSendTsukkomi();
                }
            }
        });

        mFlowlayout = (FlowLayout) findViewById(R.id.flow_layout);
        edtInput = (EditText) findViewById(R.id.edt_input);
        scrollTucao = (ScrollView) findViewById(R.id.scroll_tucao);
        tucaoBtnIv = (ImageView) findViewById(R.id.iv_tucao_btn);
        tucaoBtnIv.setOnClickListener(this);
        initFlowlayout();

    }

    private String id204;

    /**
     * Complaint text goes in a "content" parameter, while a plain message uses "message".
     */
    protected void requestSendTsukkomi() {
        List<AParameter> params = new ArrayList<AParameter>();
        params.add(new AParameter("content", edtInput.getText().toString() + ""));

        id204 = launchRequest(NetUrl.get("204"), params, BaseRespond.class, false);

    }

    private void requestSendMessage() {
        List<AParameter> params = new ArrayList<AParameter>();
        params.add(new AParameter("message", edtInput.getText().toString() + ""));
        params.add(new AParameter("apptype", Integer.valueOf(1)));
        id203 = launchRequest(NetUrl.get("203"), params, BaseRespond.class, false);
    }


    @Override
    public void updateSuccess(String taskId, RespondInterface respond) {
        // taskId is not checked, so either send request succeeding shows the toast and finishes
        // the activity.
        super.updateSuccess(taskId, respond);
        ToastUtil.showToast("发送成功");
        finish();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tucao_btn:
                // The icon's selected state mirrors the current mode, so tapping it switches to
                // the other mode.
                if (tucaoBtnIv.isSelected()) {
                    changDisplay(0);
                } else {
                    changDisplay(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both branches clear the input, so switching mode discards any typed or appended text.
     */
    private void changDisplay(int i) {
        messageTyep = i;
        if (messageTyep == 0) {
            getTitleHelper().setTitle("消息");
            tucaoBtnIv.setSelected(false);
            scrollTucao.setVisibility(View.GONE);
            edtInput.setText("");
        } else {
            getTitleHelper().setTitle("吐槽");
            tucaoBtnIv.setSelected(true);
            scrollTucao.setVisibility(View.VISIBLE);
            edtInput.setText("");
        }

    }

    private void initFlowlayout() {
        //add child to flowlayout
        mFlowlayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < textS.length; i++) {
            // Inflated with a null parent, so layout attributes on the tag layout's root are
            // ignored.
            TextView tv = (TextView) inflater.inflate(R.layout.textview_tucao_tag, null);
            tv.setText(textS[i]);

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Appends rather than replaces, so several phrases can be combined in one
                    // post.
                    edtInput.setText(edtInput.getText().toString() + ((TextView) view).getText());
                }
            });
            mFlowlayout.addView(tv);

        }

    }
}
