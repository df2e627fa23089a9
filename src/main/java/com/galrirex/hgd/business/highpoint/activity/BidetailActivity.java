/*
 * Shows one stock's bidding-interpretation detail page. The stock name and code arrive as intent
 * extras, and init reads them and binds the views. Two requests then run: endpoint 603 for the
 * day's quote and 710 for the detail. updateSuccess tells the replies apart by comparing the task
 * id with id603 and id710. It fills the price header from the first quote and shows or hides each
 * detail section by whether its text is present, inflating one row per event into the events
 * container.
 */
package com.galrirex.hgd.business.highpoint.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.support.framework.base.TitleActivity;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.bean.RespBidetail;
import com.galrirex.hgd.comm.bean.RespDailyquote;
import com.galrirex.hgd.comm.bean.data.DailyquoteData;
import com.galrirex.hgd.comm.net.NetUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 个股竞价解读详情
 */

public class BidetailActivity extends TitleActivity {

    /**
     * activity传递标的名称关键字
     **/
    public static final String KEY_STOCKNAME = "STOCKNAME";
    /**
     * activity传递标的代码关键字
     **/
    public static final String KEY_STOCKNO = "STOCKNO";

    /**
     * These stay empty when the intent lacks the extras, so the title then reads "()" and both
     * requests send an empty code.
     */
    private String mStockName = "";
    private String mStockNo = "";

    private LinearLayout linear_concept;
    private LinearLayout linear_patternbright;
    private LinearLayout linear_zgbright;
    private LinearLayout linear_comments;
    private LinearLayout linear_hots;
    private LinearLayout linear_events;

    private TextView newpriceTv;
    private TextView daychangeTv;
    private TextView daychangerateTv;

    /**
     * Task ids returned by launchRequest; updateSuccess compares against them to route each reply
     * to the right branch.
     */
    private String id603;
    private String id710;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidetail);

        // init must run before the two requests, because both read mStockNo, which init takes from
        // the intent.
        init();
        requestDailyquote();//603
        requestBidetail();//710
    }

    private void requestBidetail() {
        List<AParameter> params = new ArrayList<>();
        params.add(new AParameter("stockno", mStockNo));

        id710 = launchRequest(NetUrl.get("710"), params, RespBidetail.class, false);
    }

    private void requestDailyquote() {
        List<AParameter> params = new ArrayList<>();
        // This endpoint's parameter key is "stocknos", while the 710 request uses "stockno".
        params.add(new AParameter("stocknos", mStockNo));

        id603 = launchRequest(NetUrl.get("603"), params, RespDailyquote.class, false);
    }

    private void init() {

        Intent intent = getIntent();
        if (intent.hasExtra(KEY_STOCKNAME)) {
            mStockName = intent.getStringExtra(KEY_STOCKNAME);
        }
        if (intent.hasExtra(KEY_STOCKNO)) {
            mStockNo = intent.getStringExtra(KEY_STOCKNO);
        }

        // For name "ABC" and code "600000" the title reads "ABC(600000)".
        getTitleHelper().setTitle(mStockName + "(" + mStockNo + ")");
        getTitleHelper().hideRight();

        //头布局
        newpriceTv = (TextView) findViewById(R.id.newprice_tv);
        daychangeTv = (TextView) findViewById(R.id.daychange_tv);
        daychangerateTv = (TextView) findViewById(R.id.daychangerate_tv);

        linear_concept = (LinearLayout) findViewById(R.id.linear_concept);
        linear_patternbright = (LinearLayout) findViewById(R.id.linear_patternbright);
        linear_zgbright = (LinearLayout) findViewById(R.id.linear_zgbright);
        linear_comments = (LinearLayout) findViewById(R.id.linear_comments);
        linear_hots = (LinearLayout) findViewById(R.id.linear_hots);
        linear_events = (LinearLayout) findViewById(R.id.linear_events);

    }

    @Override
    public void updateSuccess(String taskId, RespondInterface respond) {
        super.updateSuccess(taskId, respond);

        // Because && short-circuits, the cast and emptiness check run only after the task id
        // matches, so a 710 reply is never cast to RespDailyquote.
        if (taskId.equals(id603) && !((RespDailyquote) respond).getData().isEmpty()) {
            RespDailyquote resp = (RespDailyquote) respond;
            // Only the first quote is shown; an empty data list shows nothing.
            DailyquoteData dailyquote = resp.getData().get(0);

            // With newprice 12.3, daychange 0.5 and daychangerate 0.0123, the three views show
            // "12.30", "+0.50" and "+1.23%"; the rate is a fraction scaled by 100, and %+ forces a
            // sign.
            newpriceTv.setText(String.format("%.2f", dailyquote.getNewprice()));
            daychangeTv.setText(String.format("%+.2f", dailyquote.getDaychange()));
            daychangerateTv.setText(String.format("%+.2f%%", dailyquote.getDaychangerate() * 100.00));

        }

        if (taskId.equals(id710)) {
            RespBidetail resp = (RespBidetail) respond;
            RespBidetail.Data respData = resp.getData();

            // Each section is hidden when its key text is null or empty, as TextUtils.isEmpty
            // treats both alike; the concept block is keyed on its logic text, not its title text.
            if (TextUtils.isEmpty(respData.getConcept().getLogic())) {
                linear_concept.setVisibility(View.GONE);
            } else {
                linear_concept.setVisibility(View.VISIBLE);
                // These child views are looked up from the activity each time a reply arrives
                // rather than being cached in fields.
                TextView textTv = (TextView) findViewById(R.id.text_tv);
                TextView loginTv = (TextView) findViewById(R.id.logic_tv);
                RatingBar ratingBar = (RatingBar) findViewById(R.id.star_ratingbar);

                textTv.setText(respData.getConcept().getText());
                loginTv.setText(respData.getConcept().getLogic());
                ratingBar.setRating(respData.getConcept().getStar());
            }

            if (TextUtils.isEmpty(respData.getPatternbright())) {
                linear_patternbright.setVisibility(View.GONE);
            }else {
                linear_patternbright.setVisibility(View.VISIBLE);
                TextView patternbrightTv = (TextView) findViewById(R.id.patternbright_tv);
                patternbrightTv.setText(respData.getPatternbright());
            }

            if (TextUtils.isEmpty(respData.getZgbright())) {
                linear_zgbright.setVisibility(View.GONE);
            }else {
                linear_zgbright.setVisibility(View.VISIBLE);
                TextView zgbrightTv = (TextView) findViewById(R.id.zgbright_tv);
                zgbrightTv.setText(respData.getZgbright());
            }

            if (TextUtils.isEmpty(respData.getComments())) {
                linear_comments.setVisibility(View.GONE);
            }else {
                linear_comments.setVisibility(View.VISIBLE);
                TextView commentsTv = (TextView) findViewById(R.id.comments_tv);
                commentsTv.setText(respData.getComments());
            }

            // Like the concept block, the hots block is shown only when its logic text is present.
            if (TextUtils.isEmpty(respData.getHots().getLogic())) {
                linear_hots.setVisibility(View.GONE);
            }else {
                linear_hots.setVisibility(View.VISIBLE);
                TextView hotstextTv = (TextView) findViewById(R.id.hotstext_tv);
                hotstextTv.setText(respData.getHots().getText());

                TextView dcr45Tv = (TextView) findViewById(R.id.dcr45_tv);
                // The five-day change is a fraction, so 0.05 becomes "热点五日涨幅:+5.00%".
                dcr45Tv.setText(String.format("热点五日涨幅:%+.2f%%",respData.getHots().getDcr45()*100.00));

                TextView hotlogicTv = (TextView) findViewById(R.id.hotlogic_tv);
                hotlogicTv.setText(respData.getHots().getLogic());

            }

            // A null list and an empty list both hide the events block.
            if (respData.getEvents() == null || respData.getEvents().size() == 0) {
                linear_events.setVisibility(View.GONE);
            }else {
                linear_events.setVisibility(View.VISIBLE);
                // Rows are added after whatever children linear_events already holds.
                initEventList(respData.getEvents());
            }

        }
    }

    /*初始化事件列表*/
    private void initEventList(List<RespBidetail.Data.Events> events) {

        int size = events.size();
        // One row per event, added in list order.
        for (int i = 0; i < size; i++) {
            RespBidetail.Data.Events eventsBean = events.get(i);

            // Inflated with no parent, so the item root's layout_ attributes are not applied;
            // addView below gives it the container's default layout params.
            LinearLayout item_linear = (LinearLayout) getLayoutInflater().inflate(R.layout.item_linear_events, null, false);
            TextView nameTv = (TextView) item_linear.findViewById(R.id.name_tv);
            TextView contentTv = (TextView) item_linear.findViewById(R.id.content_tv);

            nameTv.setText(eventsBean.getName());
            contentTv.setText(eventsBean.getContent());

            linear_events.addView(item_linear);
        }

    }
}
