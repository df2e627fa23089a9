/*
 * Shows a chat between a logged-in user and service staff, with an input bar for sending new
 * messages. It makes three kinds of Volley request through RequestHelper and NetManager: loadMore
 * fetches pages of history, refreash polls for new messages every 10 seconds, and sendmessage
 * posts the typed text. All results go into mData, the list behind the adapter, kept oldest first,
 * and minid, hasmore and isLoadingMore track the paging. inint runs from onActivityCreated and
 * issues the first loadMore, and that request's first successful page starts the polling loop. A
 * RefreshMessage from EventBus only marks a full reload, which runs on the next visibility change
 * or resume.
 */
package com.galrirex.hgd.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galrirex.hgd.R;
import com.galrirex.hgd.adapter.MessageAdapter;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.bean.MessageBean;
import com.galrirex.hgd.constant.StatusContanst;
import com.galrirex.hgd.dialog.CallPhoneDialog;
import com.galrirex.hgd.idefine.RefreshMessage;
import com.galrirex.hgd.net.BaseRequest;
import com.galrirex.hgd.net.NetManager;
import com.galrirex.hgd.net.RequestHelper;
import com.support.common.util.log.LogUtil;
import com.galrirex.hgd.utils.NetWorkTypeUtils;
import com.galrirex.hgd.utils.PreferencesUtil;
import com.galrirex.hgd.utils.StatusJsonUtils;
import com.galrirex.hgd.utils.TimeUtils;
import com.support.common.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息模块
 */
public class MessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    /**
     * Used both as the log tag and as the request tag passed to NetManager.executeRequest.
     */
    private static final String TAG = MessageFragment.class.getName();

    private SwipeRefreshLayout refreshLayout;// 下拉刷新控件
    private ListView listView;
    private MessageAdapter adapter;//适配器
    /**
     * Oldest message sits at index 0 and the newest at the end; each change is followed by
     * adapter.notifyDataSetChanged so the ListView shows it.
     */
    private List<MessageBean> mData;//数据
    private Context mContext;
    private int pageindex = 0;//起始页index
    private boolean hasmore = true;//是否更多 默认更多
    private boolean isBottom;//是否滑动到底部
    private boolean isRefres = true; //是否执行Onresume方法中的刷新 默认执行
    /**
     * loadMore pre-increments this before sending, so -1 makes the first request send 0, meaning
     * the newest page; an error response decrements it again so a retry sends the same value.
     */
    private int minid = -1; //这个id个服务器约定好规则，加载更多的时候需要
    private int pagesize = 10; //每次加载更多的数据量
    private boolean isfirstTime = true; //是否是第一进来
    private boolean isVisibal = false; //页面是否可见
    private boolean isPrepared; //只有预先加载好了才触发刷新数据
    private TextView send_btn_tv, but_not_hold; //发送聊天按钮 线程客服电话按钮
    private EditText intput_edt;//输入Field
    /**
     * Scratch list, cleared at the start of each response before it is filled.
     */
    private List<MessageBean> mTempData;
    private long timespan;//服务端以后用于判断是否在同一天
    private LinearLayout input_linear, linear_not_hold_show; //底部输入部局，未持仓提示布局
    int count = 1;//用于记录刷新次数
    /**
     * While true, refreash does nothing, so no visibility change can restart polling between
     * onStop and onResume.
     */
    private boolean isStop = false;//是否onstop过，初始默认进来是没有的
    /**
     * Set by refreshAll and consumed by the next successful loadMore response, which clears mData
     * before adding the new page.
     */
    private boolean isRefreshAll = false;//是否刷新全
    private Handler handler = new Handler();//为消息循环准备的
    /**
     * Lets only one history request run at a time; both the success and the error listener clear
     * it.
     */
    private boolean isLoadingMore = false;//用于判断是都正在加载更多数据，如果是则在执行

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        // Unregistered in onDetach, so onEventMainThread receives RefreshMessage events for the
        // whole time the fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // inint needs getView(), which exists here because onCreateView has already run;
        // isShowTips must follow because it uses the layouts that inint looks up.
        inint();
        isShowTips();
    }

    /**
     * @Description:是否显示未持仓的提示
     */
    private void isShowTips() {
        LogUtil.d(TAG, infoHelper.getCursoid()+"");
        // A positive cursor id counts as logged in; otherwise the list and input bar are set
        // INVISIBLE, so they keep their layout space, and the tip panel is shown instead.
        if (infoHelper.getCursoid() > 0) { //如果是登陆用户
            refreshLayout.setVisibility(View.VISIBLE);
            linear_not_hold_show.setVisibility(View.GONE);
            input_linear.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.INVISIBLE);
            linear_not_hold_show.setVisibility(View.VISIBLE);
            input_linear.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 获取可见视图
     * 每当页面发生切换的时候，这个方法会执行两次 setUserVisibleHint（false） setUserVisibleHint(true) 其中listView还初始化没有
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        //可见的时候刷新数据
        isVisibal = isVisibleToUser;
        // Leaving the page cancels the pending poll, and isVisibal being false also keeps refreash
        // from scheduling a new one.
        if (!isVisibleToUser) {
            handler.removeCallbacks(runnable);
        } else if (isVisibleToUser && isPrepared) {
            refreash();//刷新最新消息
            if (isRefreshAll && !isLoadingMore) { //判断是否刷新全部
                // Resetting to -1 makes loadMore send minid 0, which starts again from the newest
                // page.
                minid = -1;
                loadMore();
            }
        }
        LogUtil.d(TAG, "isPrepared" + isPrepared);
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void inint() {
        mData = new ArrayList<MessageBean>();
        mTempData = new ArrayList<>();
        refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.abnormal_swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.zt_Stock_green, R.color.zt_Stock_red, R.color.zt_Light, R.color.bj_gray);
        listView = (ListView) getView().findViewById(R.id.list_abnormal);
        listView.setDividerHeight(0);
        refreshLayout.setOnRefreshListener(this);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        adapter = new MessageAdapter(mContext, mData);
        listView.setAdapter(adapter);
        send_btn_tv = (TextView) getView().findViewById(R.id.message_send_tv);
        send_btn_tv.setOnClickListener(new MessageFragment.MessageOnClick());// 发送按钮监听器
        intput_edt = (EditText) getView().findViewById(R.id.message_input_edt);
        input_linear = (LinearLayout) getView().findViewById(R.id.input_linear);
        linear_not_hold_show = (LinearLayout) getView().findViewById(R.id.linear_not_hold_show);
        but_not_hold = (TextView) getView().findViewById(R.id.but_not_hold);
        but_not_hold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //拨打电话 窗口
                CallPhoneDialog dialog = new CallPhoneDialog(getActivity(), R.style.call_dailog, "000-00000000");
                dialog.show();
            }
        });
        // Set before the first loadMore so that later visibility changes may refresh.
        isPrepared = true;
        // mData is empty here, so the request uses the current time as timespan and minid 0.
        loadMore();// 加载更多数据(刷新最新数据)
    }

    /**
     * @Description: 下拉刷新数据
     */
    @Override
    public void onRefresh() {
        // The spinner is dismissed at once; a pull-down fetches one older page, and does nothing
        // once the server has reported hasmore false.
        refreshLayout.setRefreshing(false);
        if (hasmore) {
            loadMore();
        }
    }

    /**
     * @Description: 滚动状态监听listView
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) { //滑动页面
        //隐藏输入键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when some view in the activity has focus.
        View focus = getActivity().getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * @Description: 滚动状态监听listView
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) { //滑动页面
        // Example: firstVisibleItem 5 with 5 visible items out of 10 gives lastItem 10, so the
        // bottom of the last child is then compared with the list's bottom to decide isBottom.
        int lastItem = firstVisibleItem + visibleItemCount;
        isBottom = false;
        if (lastItem == totalItemCount) {
            View itemview = view.getChildAt(view.getChildCount() - 1);
            if (itemview != null
                    && view.getBottom() == itemview.getBottom()) {
                isBottom = true;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) { //点击某一项的事件

    }


    /**
     * @Description: 定时刷新最新数据的任务
     */
    private long time = 1000 * 10;//每10秒刷新一次
    /**
     * Each run calls refreash, which schedules this runnable again, so the loop keeps going until
     * a check in refreash fails or the callback is removed.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.d(TAG, count++ + "");
            refreash();
        }
    };

    /**
     * @Description: 用于刷新
     */
    private void refreash() {
        if (infoHelper.getCursoid() > 0 && isVisibal && !isStop) { //如果本人是登陆状态，那么会持续刷新,其中有一个没满足就不会刷新的 ，而且一定要在页面可见的时候触发
            // The next run is scheduled before the request is sent, so polling continues every 10
            // seconds even when a request fails. It stops only when login, visibility or a stop fails
            // this check, or the callback is removed.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, time);
            List<AParameter> params = new ArrayList<>();
            // The poll sends no parameters; the endpoint is looked up under key "202" in urlMap.
            BaseRequest req = RequestHelper.createRequest(getActivity(), StatusContanst.urlMap.get("202"), params,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject json) {
                            try {
                                String status = (String) json.get("status");
                                String status_code = StatusJsonUtils.getStatusCode(status);
                                String status_msg = StatusJsonUtils.getStatusMsg(status);
                                if ("001".equals(status_code)) { //请求成功
                                    JSONArray data = json.getJSONArray("data");
                                    int datalength = data.length();
                                    // Parsed items are appended straight to the end of mData in
                                    // response order, after the messages already shown.
                                    mTempData.clear();
                                    for (int i = 0; i < datalength; i++) {
                                        MessageBean item1 = new MessageBean();
                                        JSONObject jsonobject = data.getJSONObject(i);
                                        item1.setMessage(jsonobject.getString("message"));
                                        item1.setMessageType(jsonobject.getInt("sendertype"));
                                        item1.setSendTime(jsonobject.getString("createdtime"));
                                        mData.add(item1);
                                    }
                                    adapter.notifyDataSetChanged();
                                    // Passing the count as the position scrolls to the last row.
                                    listView.setSelection(adapter.getCount());// 保持在最新一条的位置
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            // The request is sent only while the fragment is still attached to an activity.
            if (getActivity() != null) {
                new NetManager().executeRequest(getActivity(), req, TAG);
            }
        }
    }

    /**
     * @Description: 发送一条消息
     */
    private void sendmessage(final String message) {
        if (infoHelper.getCursoid() > 0) {
            // The message is shown at once, before the server replies; id 999 and type 1 mark it
            // as the user's own message, and it stays in the list even if sending fails.
            MessageBean item1 = new MessageBean();
            item1.setMessage(message);
            item1.setMessageId(999);
            item1.setMessageType(1);
            item1.setSendTime(TimeUtils.getNowTime2());
            mData.add(item1);// 第一条自己发送的数据
            adapter.notifyDataSetChanged();// 通知数据源改变
            listView.setSelection(adapter.getCount());// 保持在最新一条的位置
            //拿服务器的同步的消息数据
            List<AParameter> params = new ArrayList<>();
            params.add(new AParameter("message", message + ""));//这个字段一定要显式的进行String的转换
            params.add(new AParameter("apptype", 1));
            BaseRequest req = RequestHelper.createRequest(getActivity(), StatusContanst.urlMap.get("203"), params,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject json) {
                            try {
                                String status = (String) json.get("status");
                                String status_code = StatusJsonUtils.getStatusCode(status);
                                String status_msg = StatusJsonUtils.getStatusMsg(status);
                                // Only a non-"001" status or a network error produces feedback, as
                                // a toast; nothing is removed from the list.
                                if (!"001".equals(status_code)) { //发送信息失败
                                    ToastUtil.showToast(getActivity(), status_msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtil.showToast(getActivity(), "发送失败");
                }
            });
            new NetManager().executeRequest(getActivity(), req, TAG);
        }
    }

    /**
     * @Description:加载更多的聊天数据
     */
    private void loadMore() {
        // Users who are not logged in get no history, and a request already running blocks a
        // second one.
        if (infoHelper.getCursoid() > 0 && !isLoadingMore) {
            isLoadingMore = true;
            List<AParameter> params = new ArrayList<>();//拿服务器的同步的消息数据
            if (mData.size() > 0) { //取Listview当中第一个0的那个时间点
                // Older pages are asked for relative to the send time of the oldest message shown;
                // a full reload uses the current time instead, since the list is about to be
                // cleared.
                timespan = TimeUtils.dealChatTime(mData.get(0).getSendTime());
                if (isRefreshAll) { //是重新刷新的，那么时间当前最新的
                    timespan = TimeUtils.dealChatTime();
                }
            } else {
                timespan = TimeUtils.dealChatTime();//只有第一次会去。后期不会再次去测试，保证第一次加载的页面是正确的（自己和客服的）
            }
            params.add(new AParameter("timespan", timespan));
            params.add(new AParameter("pagesize", pagesize));
            // Example: the first call sends 0, and each later pull-down sends 1, 2 and so on.
            params.add(new AParameter("minid", ++minid));
            BaseRequest req = RequestHelper.createRequest(getActivity(), StatusContanst.urlMap.get("201"), params,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject json) {
                            // Cleared before parsing so that a JSON error cannot leave loading
                            // blocked.
                            isLoadingMore = false;
                            try {
                                String status = (String) json.get("status");
                                String status_code = StatusJsonUtils.getStatusCode(status);
                                String status_msg = StatusJsonUtils.getStatusMsg(status);
                                if ("001".equals(status_code)) { //请求成功
                                    //服务端返回请求数据
                                    hasmore = json.getBoolean("hasmore");
                                    JSONArray data = json.getJSONArray("data");
                                    int datalength = data.length();
                                    // The list is cleared only after a successful status, so a
                                    // failed reload keeps the old messages shown.
                                    if (isRefreshAll) { //如果是全部刷新得话，会先清空列表
                                        mData.clear();
                                        isRefreshAll = false;
                                    }
                                    mTempData.clear();
                                    //存储到临时的mTempData当中
                                    for (int i = 0; i < datalength; i++) {
                                        MessageBean item1 = new MessageBean();
                                        JSONObject jsonobject = data.getJSONObject(i);
                                        item1.setMessage(jsonobject.getString("message"));
                                        item1.setMessageType(jsonobject.getInt("sendertype"));
                                        item1.setSendTime(jsonobject.getString("createdtime"));
                                        mTempData.add(item1);
                                    }

                                    // minid 0 is the newest page. Its items are appended in
                                    // reverse order, and the call to refreash starts the polling
                                    // loop. For example, a response of [m3, m2, m1] becomes m1,
                                    // m2, m3 at the end of the list.
                                    if (minid == 0) { //拿到的是最新数据反向顺序 链表 追加方式
                                        refreash();
                                        for (int i = mTempData.size() - 1; i >= 0; i--) {
                                            mData.add(mTempData.get(i));
                                        }
                                    } else { // 顺序
                                        // Older pages are inserted one by one at index 0. For
                                        // example, [m9, m8, m7] ends up as m7, m8, m9 before the
                                        // existing messages, so ascending order is kept.
                                        for (int i = 0; i < mTempData.size(); i++) {
                                            mData.add(0, mTempData.get(i));
                                        }
                                    }

                                    //增加最后欢迎页面
                                    if (!hasmore) { //如果已经没有更多消息了

                                        //增加一条消息进来，做提示用
                                        MessageBean inputBean = new MessageBean();
                                        inputBean.setMessage("尊敬的客户" + infoHelper.getUserName() + "，示例感恩您的加入，我们誓将保护自己眼睛般保护您的权益。用心，而非“用脑”的服务是我们对您不变的承诺。股海无常，我们一起乘风破浪。今天，您加入示例，这辈子，您都是示例的客人！");
                                        inputBean.setMessageId(999);
                                        // Type 0 marks a system message and type 1 a user message.
                                        inputBean.setMessageType(0);//0表示系统消息，1表示用户消息,启动的时候
                                        inputBean.setSendTime("");
                                        mData.add(0, inputBean);
                                    }

                                    adapter.notifyDataSetChanged();// 通知数据源改变
                                    // Only the first successful load jumps to the newest row;
                                    // later pages leave the scroll position as it is.
                                    if (isfirstTime) { //第一次进来从定位到最后一条
                                        isfirstTime = false;
                                        listView.setSelection(adapter.getCount());// 保持在最新一条的位置
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Undoes the pre-increment so that the next attempt asks for the same page;
                    // hasmore is left unchanged.
                    isLoadingMore = false;
                    minid--;
                }
            });
            new NetManager().executeRequest(getActivity(), req, TAG);
        }
    }

    /**
     * @Description:Fragment  Stop状态，清除Runnable线程，否则会一直刷新
     */
    @Override
    public void onStop() {
        handler.removeCallbacks(runnable);
        // Marks the stop so that onResume knows the polling loop must be restarted.
        isStop = true;
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        //重新启动Runnable线程，Fragmet从Stop状态从新过来此界面的时候
        if (isStop) {
            // post runs the runnable without delay; refreash then checks login and visibility
            // itself before scheduling again.
            handler.post(runnable);//用于消息刷新
            isStop = false;
        }
        //如果滑动到消息页的时候加载全部聊天数据
        if (isVisibal && isPrepared && isRefreshAll && !isLoadingMore) { //刷新全部方法
            minid = -1;
            loadMore();//刷新全
        }
        super.onResume();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新全部方法
     */
    public void onEventMainThread(RefreshMessage msg) {
        LogUtil.i(TAG, "开始刷新数据");
        refreshAll();//刷新全部
    }

    /**
     * @Description:刷新全部
     */
    public void refreshAll() {
        // Only marks the reload as pending; no request is sent here.
        isRefreshAll = true;
    }

    /**
     * @Description:先判断是否已经登陆？ Share 当中记录已经登陆的id 如果没有则进行累加
     */

    public boolean isLogined() {
        // Keeps a record in the "loginLog" preferences: a count, plus keys user_0 to
        // user_{count-1} that hold user ids. hsMap serves only as a set of those ids.
        HashMap<String, String> hsMap = new HashMap<>();
        // "999" is the default that means no record exists yet; a stored count that is not numeric
        // makes Integer.valueOf throw NumberFormatException.
        int logincount = Integer.valueOf(PreferencesUtil.getString(getActivity(), "loginLog", "logincount", "999"));
        if (logincount != 999) { //不是第一次记录
            for (int i = 0; i < logincount; i++) {
                hsMap.put(PreferencesUtil.getString(getActivity(), "loginLog", "user_" + i, "0"), "");
            }
            // Returns true if the current id is already recorded; otherwise it appends the id and
            // returns false. For example, with a count of 2 the new id goes to user_2 and the
            // count becomes 3.
            if (hsMap.containsKey(infoHelper.getCursoid() + "")) {
                return true;
            } else {
                PreferencesUtil.putString(getActivity(), "loginLog", "logincount", (logincount + 1) + "");
                PreferencesUtil.putString(getActivity(), "loginLog", "user_" + logincount, infoHelper.getCursoid() + "");
                return false;
            }

        } else {
            // The first record starts the count at 1 with the current id under user_0.
            PreferencesUtil.putString(getActivity(), "loginLog", "logincount", "1");
            PreferencesUtil.putString(getActivity(), "loginLog", "user_" + 0, infoHelper.getCursoid() + "");
            return false;
        }

    }

    class MessageOnClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Empty input is not sent, but the field is still cleared; when there is no network,
            // break skips the clearing, so the text stays for a retry.
            switch (view.getId()) {
                // 发送按钮
                case R.id.message_send_tv:
                    String strInput = intput_edt.getText().toString();
                    if (!TextUtils.isEmpty(strInput)) {
                        if (NetWorkTypeUtils.isNetType(getActivity()) == 0) {
                            ToastUtil.showToast(getActivity(), "没有网络,无法发送");
                            break;
                        }
                        sendmessage(strInput);
                    }
                    intput_edt.setText("");
                    break;
            }
        }
    }

}
