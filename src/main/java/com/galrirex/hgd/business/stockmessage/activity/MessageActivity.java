/*
 * Runs an advisor chat screen: it loads pages of chat history, polls for new messages, and sends
 * either typed text or a canned phrase picked from a panel. History requests (task 201) carry a
 * page size and a timestamp. With isRefresh set, the page ends now and replaces the list;
 * otherwise it ends at the oldest shown message and is prepended. Polling (task 202) starts in
 * onResume, repeats every REFRESH_DELAY milliseconds and stops in onStop, appending whatever
 * arrives. Every response comes back through updateSuccess, which tells requests apart by
 * comparing the task id with the id saved when each request was launched.
 */
package com.galrirex.hgd.business.stockmessage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.support.common.util.DateUtil;
import com.support.common.util.SystemUtil;
import com.support.common.util.ToastUtil;
import com.support.common.util.log.LogUtil;
import com.support.framework.base.TitleActivity;
import com.support.framework.net.base.BaseRespond;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.stockmessage.adapter.AdvisorMessageListAdapter;
import com.galrirex.hgd.comm.bean.RespSession;
import com.galrirex.hgd.comm.bean.data.SessionBean;
import com.galrirex.hgd.comm.net.NetUrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 顾问聊天页面
 * 
 */
public class MessageActivity extends TitleActivity implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout srlayout;
    private ListView mListview;
    private List<SessionBean> mList;
    private AdvisorMessageListAdapter mAdapter;
    /**
     * Number of messages asked for per history page; it is sent as the pagesize parameter.
     */
    private int pagesize = 10;
    /**
     * Set from the server's hasmore flag after each history load; pull-down only fetches older
     * messages while it is true.
     */
    private boolean mHasmore;
    /**
     * Task ids returned by launchRequest for history (201), polling (202), typed messages (203)
     * and canned phrases (204); updateSuccess matches responses against them.
     */
    private String id201;
    private String id202;
    private String id203;
    private String id204;

    private EditText edtInput;
    /**
     * Holds 0 when the phrase panel is hidden and 1 when it is shown; only changDisplay sets it.
     */
    private int messageTyep;

    private LinearLayout tuCaoLinear;
    private ScrollView scrollTucao;
    private ImageView tucaoBtnIv;
    private TextView sendTv;
    private String mSendText;

    /**
     * Canned phrases shown in the panel; each becomes one clickable tag whose text is sent exactly
     * as it appears.
     */
    private String[] textS = new String[] { "你们好股道一闪（shǎn）一闪（tuì）的，简直亮瞎我的眼！",
            "我在收盘那一刻终于收到你们信息了！", "顾问啊顾问，我等你的电话等到花儿也谢了！", "顾问啊顾问，打个电话找你还要三顾茅庐啊？", "卖出就反弹，神准！",
            "每次买入都在最高位，这也是技术！", "当好企业遇上恶心的市场，我除了吐和嘈还能做什么！", "股市虐我千百遍，我待股市如初恋。我的初恋到底怎样了？" };

    private String timespan;
    /**
     * When true, the next history response clears the list and scrolls to its newest entry;
     * handling that response resets it to false.
     */
    private boolean isRefresh = false;

    /**
     * Polling interval in milliseconds, so 10000 means one poll every ten seconds.
     */
    private long REFRESH_DELAY = 10000;

    Handler handler = new Handler();

    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            LogUtil.i("MessageActivity", "刷新");
            System.out.println("刷新");
            // Reposting first and then calling updateDelay still leaves only one pending run,
            // because updateDelay removes this runnable's callbacks before posting it again. For
            // example, at 10 s this posts a run for 20 s; updateDelay drops it, polls, and posts
            // again for 20 s.
            handler.postDelayed(this, REFRESH_DELAY);
            updateDelay();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        init();
    }

    /**
     * 请求刷新
     */
    private void requestRefresh() {
        System.out.println("requestRefresh");
        List<AParameter> params = new ArrayList<AParameter>();
        // The poll carries no parameters; updateSuccess reads its reply as RespRefreshSession and
        // appends it.
        id202 = launchRequest(NetUrl.get("202"), params, RespRefreshSession.class, false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.i("MessageActivity", "停止刷新");
        // Stops the polling loop while the screen is not visible; onResume restarts it.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polls at once on every return to the screen and restarts the timer.
        updateDelay();
    }

    private void init() {
        getTitleHelper().setTitle("顾问");
        getTitleHelper().hideRight();
        mList = new ArrayList<SessionBean>();
        mListview = (ListView) findViewById(R.id.listview);
        srlayout = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
        srlayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        srlayout.setOnRefreshListener(this);
        mAdapter = new AdvisorMessageListAdapter(this, mList);
        mListview.setAdapter(mAdapter);
        // The first load must fetch the newest page and scroll to its end, so isRefresh is set
        // before the request.
        isRefresh = true;
        requestSessionData();

        edtInput = (EditText) findViewById(R.id.edt_input);
        tucaoBtnIv = (ImageView) findViewById(R.id.iv_tucao_btn);
        scrollTucao = (ScrollView) findViewById(R.id.scroll_tucao);
        tuCaoLinear = (LinearLayout) findViewById(R.id.linear_tucao);
        initTucaolayout();
        sendTv = (TextView) findViewById(R.id.send_tv);

        sendTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // An empty input only shows a toast, and nothing is sent.
                if (edtInput.getText().toString().length() == 0) {
                    ToastUtil.showToast("请先输入消息内容");
                } else {
                    requestSendMessage();
                }

            }
        });

        tucaoBtnIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The icon's selected state mirrors whether the panel is open, so each tap toggles
                // the panel.
                if (tucaoBtnIv.isSelected()) {
                    changDisplay(0);
                } else {
                    changDisplay(1);
                }
            }
        });

    }

    /**
     * Sends one canned phrase as content under task 204; the phrase also stays in mSendText so the
     * success handler can show it right away.
     */
    protected void requestSendTsukkomi(String text) {
        List<AParameter> params = new ArrayList<AParameter>();
        params.add(new AParameter("content", text + ""));
        id204 = launchRequest(NetUrl.get("204"), params, BaseRespond.class, false);
    }

    private void requestSendMessage() {
        List<AParameter> params = new ArrayList<AParameter>();
        params.add(new AParameter("message", edtInput.getText().toString() + ""));
        // apptype is always sent as 1.
        params.add(new AParameter("apptype", 1));
        id203 = launchRequest(NetUrl.get("203"), params, BaseRespond.class, false);
    }

    private void changDisplay(int type) {
        messageTyep = type;

        // Any type other than 0 opens the panel, and opening it also hides the soft keyboard.
        if (messageTyep == 0) {
            tucaoBtnIv.setSelected(false);
            scrollTucao.setVisibility(View.GONE);
        } else {
            tucaoBtnIv.setSelected(true);
            SystemUtil.hideSoftInput(edtInput);
            scrollTucao.setVisibility(View.VISIBLE);
        }
    }

    private void initTucaolayout() {
        // Clearing first keeps a second call from adding the tags twice.
        tuCaoLinear.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < textS.length; i++) {
            TextView tv = (TextView) inflater.inflate(R.layout.textview_tucao_tag, null);
            tv.setText(textS[i]);
            tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The clicked tag's own text is both sent and remembered.
                    mSendText = ((TextView) view).getText().toString();
                    requestSendTsukkomi(mSendText);
                }
            });
            tuCaoLinear.addView(tv);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-down loads older history, so when the server has no more it only stops the spinner
        // and shows a toast.
        if (!mHasmore) {
            srlayout.setRefreshing(false);
            ToastUtil.showToast("已经到尽头了");
        } else {
            // With isRefresh false, the request pages back from the oldest shown message and
            // prepends the result without scrolling.
            isRefresh = false;
            requestSessionData();// 下拉刷新
        }
    }

    private void requestSessionData() {
        List<AParameter> params = new ArrayList<AParameter>();
        // A reload or an empty list pages back from the current time; otherwise the timestamp
        // comes from the first, oldest item, so the server returns messages sent before it.
        if (isRefresh || mAdapter.getList().size() == 0) {
            timespan = DateUtil.dealChatTime() + "";
            System.out.println("time1");
        } else {
            timespan = DateUtil.dealChatTime(mAdapter.getList().get(0).getSendtime()) + "";
            System.out.println("time2:" + mAdapter.getList().get(0).getSendtime());
            System.out.println("time2::+" + DateUtil.dealChatTime("2016-06-18 16:35:12"));
        }
        params.add(new AParameter("pagesize", pagesize));
        params.add(new AParameter("timespan", timespan));
        id201 = launchRequest(NetUrl.get("201"), params, RespSession.class, false);

    }

    @Override
    public void updateSuccess(String taskId, RespondInterface respond) {
        super.updateSuccess(taskId, respond);
        // The null check keeps a request that was never launched from matching this task.
        if (id201 != null && id201.equals(taskId)) {
            RespSession resp = (RespSession) respond;
            // On a reload, the old list is discarded before the new page goes in.
            if (isRefresh) {
                mAdapter.clear();
            }
            // Pages are added at the head, because each older page sits above what is already
            // shown.
            mAdapter.addHeadAll(resp.getData());
            mHasmore = resp.isHasmore();
            if (isRefresh) {
                // After a reload the list holds just this page, so its last index is the newest
                // message; for example, 10 items selects position 9.
                mListview.setSelection(resp.getData().size() - 1);
            }
            srlayout.setRefreshing(false);
            isRefresh = false;
        } else if (id202 != null && id202.equals(taskId)) {
            // A poll with nothing new changes nothing.
            if (((RespRefreshSession) respond).getData().size() > 0) {
                mAdapter.addAll(((RespRefreshSession) respond).getData());
                mListview.setSelection(mAdapter.getList().size() - 1);
            }
        } else if (taskId.equals(id203)) {
            // Once a typed message is accepted, the newest page is reloaded so the sent message
            // appears, and the input box is cleared.
            isRefresh = true;
            requestSessionData();
            edtInput.setText("");
        } else if (taskId.equals(id204)) {
            // The accepted phrase is shown at once as a local entry stamped with the current time;
            // then the newest page is reloaded, which clears and refills the list.
            mAdapter.addAll(Collections.singletonList(new SessionBean(1, 0, mSendText, DateUtil.getCurrentTime())));
            mListview.setSelection(mListview.getCount() - 1);
            isRefresh = true;
            requestSessionData();
        }
    }

    /**
     * Polls immediately, then ensures that exactly one delayed run of the runnable is pending on
     * the handler.
     */
    private void updateDelay() {
        requestRefresh();
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, REFRESH_DELAY);
    }

    private void removeUpdate() {
        LogUtil.i("Messageact", "停止刷新");
        handler.removeCallbacks(runnable);
    }

    @Override
    public void handleNoData(String taskId, String statusMsg) {
        if (id201 != null && id201.equals(taskId)) {
            ToastUtil.showToast("没有7天内的聊天记录");
        } else if (id202 != null && id202.equals(taskId)) {
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from another screen reloads the newest history page before the base handling
        // runs.
        isRefresh = true;
        requestSessionData();
        super.onActivityResult(requestCode, resultCode, data);
    }
}
