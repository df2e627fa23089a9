/*
 * Shows one special topic: it reads a topic id from the launching intent, asks the server for that
 * topic, and fills a list whose header shows the topic image and summary while SpecialAdapter
 * supplies the rows. The reply reaches updateSuccess, which passes the data to setData; a failed
 * request shows an error view whose click sends the request again. Tapping a row stores its URL as
 * read, both in the database and in the adapter, greys that row's title if it is on screen, and
 * opens the URL in LiveDetailWebActivity.
 */
package com.galrirex.hgd.business.stockmarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.support.common.util.DateUtil;
import com.support.common.util.ImageUtil;
import com.support.common.util.log.LogUtil;
import com.support.framework.base.TitleActivity;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.stockmarket.adapter.SpecialAdapter;
import com.galrirex.hgd.comm.bean.RespSpecial;
import com.galrirex.hgd.comm.bean.data.HasReadNews;
import com.galrirex.hgd.comm.bean.data.SpecialData;
import com.galrirex.hgd.comm.bean.data.SpecialDetail;
import com.galrirex.hgd.comm.db.HasReadNewsDaoHelper;
import com.galrirex.hgd.comm.net.NetUrl;

import java.util.ArrayList;
import java.util.List;

public class SpecailActivity extends TitleActivity implements AdapterView.OnItemClickListener
{
    /**
     * Intent extra that callers set to pick the topic; it is read once in onCreate.
     */
    public static final String KEY_SPECAIL_ID = "key_specail_id";
    private static final String TAG = "SpecailActivity";

    /**
     * Holds 0 when the launching intent carries no KEY_SPECAIL_ID extra, and that 0 is still sent
     * as the request parameter.
     */
    private int mSpecailId;

    private ListView mLv;
    private ImageView mIvSpecail;
    private TextView mTvSummary;

    private SpecialAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specail);
        // The id must be read before reqSpecail runs, because the request parameter is built from
        // this field.
        mSpecailId = getIntent().getIntExtra(KEY_SPECAIL_ID, 0);
        initTitle();
        initView();
        // The views must exist before this call, because the reply is written straight into mLv
        // and the header views.
        reqSpecail();
    }

    private void test()
    {
        List<SpecialDetail> detail = new ArrayList<SpecialDetail>();
        for (int i = 0; i < 10; i++)
        {
            SpecialDetail sp = new SpecialDetail(i, "类别", "标题",
                    "描述描述描述描述描述描述描述描述描述描述", DateUtil.getCurrentTime(), 20,
                    "", "zt" + i);
            detail.add(sp);
        }
        SpecialDetail sp = new SpecialDetail(10, "类别2", "标题", "描述描述描述描述描述描述描述描述描述描述",
                DateUtil.getCurrentTime(), 20, "", "zt10");
        detail.add(sp);
        SpecialData data = new SpecialData("专题标题", "专题描述专题描述专题描述专题描述专题描述专题描述专题描述专题描述专题描述",
                "", detail);
        setData(data);

    }

    private void initTitle()
    {
        getTitleHelper().hideRight();
    }

    private void initView()
    {
        mLv = (ListView) findViewById(R.id.specail_lv);
        View header = inflate(R.layout.layout_special_header);
        mIvSpecail = (ImageView) header.findViewById(R.id.special_header_iv);
        mTvSummary = (TextView) header.findViewById(R.id.special_header_tv);
        // Passing false makes the header unselectable, but it still takes list position 0, so
        // onItemClick shifts each position down by one.
        mLv.addHeaderView(header, null, false);
        mLv.setOnItemClickListener(this);
    }

    private void reqSpecail()
    {
        List<AParameter> params = new ArrayList<AParameter>();
        // Sends the topic id under the parameter name the server endpoint expects.
        params.add(new AParameter("specialid", mSpecailId));
        launchRequest(NetUrl.get("708"), params, RespSpecial.class);
    }

    @Override
    public void updateSuccess(String taskId, RespondInterface respond)
    {
        // The reply is cast to RespSpecial because this activity starts only one kind of request.
        super.updateSuccess(taskId, respond);
        RespSpecial resp = (RespSpecial) respond;
        SpecialData data = resp.getData();
        setData(data);
    }

    @Override
    public void updateError(String taskId, Exception e)
    {
        super.updateError(taskId, e);
        // The click handler hides the error view before asking again, so a second failure can show
        // it anew.
        showError(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                hideError();
                reqSpecail();
            }
        });
    }

    /**
     * Expects non-null data: the title, image URL and summary fill the header, and each call
     * builds a new adapter from the detail list.
     */
    private void setData(SpecialData data)
    {
        getTitleHelper().setTitle(data.getTitle());
        ImageUtil.loadImage(mIvSpecail, data.getImgurl());
        mTvSummary.setText(data.getSummary());

        // The adapter is replaced on every load, so items marked read through addHasRead on an
        // earlier adapter are not carried over.
        mAdapter = new SpecialAdapter(this, data.getDetail());
        mLv.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        LogUtil.i(TAG, "position:" + position);
        // the list header occupies position 0
        int adapterPosition = position - 1;
        // For example, a tap on the first row after the header gives position 1, which becomes
        // adapter index 0.
        SpecialDetail specialDetail = mAdapter.getItem(adapterPosition);
        String url = specialDetail.getUrl();
        String title = specialDetail.getTitle();

        HasReadNews hasReadNews = new HasReadNews();
        hasReadNews.setUrl(url);
        // Storing the read URL in the database lets it outlive this screen; addHasRead updates the
        // adapter held in memory.
        HasReadNewsDaoHelper.getInstance().add(this, hasReadNews);

        mAdapter.addHasRead(hasReadNews);
        // findViewWithTag returns null when no row child carries the index as its tag, for example
        // when the row has scrolled out of view, and in that case the recolouring is skipped.
        TextView tvTitle = (TextView) mLv.findViewWithTag(adapterPosition);
        if (tvTitle != null)
        {
            tvTitle.setTextColor(getResColors(R.color.text_gray));
        }
        // The URL is opened whether or not the title view was found.
        goLiveDetailActivity(url, title);
    }

    private void goLiveDetailActivity(String url, String title)
    {
        // These extra keys must match the ones LiveDetailWebActivity reads.
        Intent it = new Intent(this, LiveDetailWebActivity.class);
        it.putExtra("key_title", title);
        it.putExtra("key_url", url);
        startActivity(it);
    }

}
