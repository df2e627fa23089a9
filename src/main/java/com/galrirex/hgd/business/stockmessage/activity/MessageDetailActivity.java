/*
 * Shows one strategy or concept-center message. It reads type, id and msgid from the launching
 * intent, sets the title and the chat button according to type, requests task 803, and puts the
 * returned content into the text view. Type 8 shows a chat button that opens the advisor chat; any
 * other type hides it.
 */
package com.galrirex.hgd.business.stockmessage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.support.framework.base.TitleActivity;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.bean.data.StrategyBean;
import com.galrirex.hgd.comm.net.NetUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息详情：操作策略、概念中心
 * 
 */
public class MessageDetailActivity extends TitleActivity implements View.OnClickListener {
    private StrategyBean.Data mData;
    private TextView chat;
    private TextView content;
    private int id;
    private String request;
    private String msgid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        getTitleHelper().hideRight();
        chat = (TextView) findViewById(R.id.chat);
        chat.setOnClickListener(this);
        content = (TextView) findViewById(R.id.content);

        // Missing extras default to type 7 and id 0, and msgid is null when that extra is absent.
        int type = getIntent().getIntExtra("type", 7);
        id = getIntent().getIntExtra("id", 0);
        msgid = getIntent().getStringExtra("msgid");
        if (type == 8) {
            chat.setVisibility(View.VISIBLE);
            getTitleHelper().setTitle(R.string.concept_center);
        } else {
            chat.setVisibility(View.GONE);
            getTitleHelper().setTitle(R.string.operation_strategy);
        }
        requestMessageDetail();
    }

    private void requestMessageDetail() {
        List<AParameter> params = new ArrayList<AParameter>();
        params.add(new AParameter("id", id));
        params.add(new AParameter("msgid", msgid));
        request = launchRequest(NetUrl.get("803"), params, StrategyBean.class, false);
    }

    @Override
    public void updateSuccess(String taskId, RespondInterface respond) {
        super.updateSuccess(taskId, respond);
        // Only the detail request is handled here; the content is shown once it arrives.
        if (request.equals(taskId)) {
            StrategyBean resp = (StrategyBean) respond;
            mData = resp.getData();
            content.setText(mData.getContent());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The chat button is visible only for type 8, so only that screen reaches this branch.
            case R.id.chat:
                Intent intent = new Intent(this, MessageActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

}
