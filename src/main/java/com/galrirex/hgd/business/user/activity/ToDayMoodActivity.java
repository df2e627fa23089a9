/*
 * Shows and records the user's mood for the current day, using eight face icons that are each
 * recorded with a double tap. On create, a mood saved earlier today in ShareUtil is shown straight
 * away; otherwise request 206 asks the server for today's mood. Double-tapping a face while no
 * mood is known sends request 205, and its success shows the mood with a prompt dialog. mMoodIndex
 * gates recording (-1 means none yet), and setTodayMoodData is the single place that saves and
 * renders a mood.
 */
package com.galrirex.hgd.business.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.support.common.util.DateUtil;
import com.support.common.util.ShareUtil;
import com.support.common.util.ToastUtil;
import com.support.common.util.ViewUtil;
import com.support.common.util.log.LogUtil;
import com.support.framework.base.TitleActivity;
import com.support.framework.base.interfaces.OnDoubleClickListener;
import com.support.framework.net.base.BaseRespond;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.bean.RespTodayMood;
import com.galrirex.hgd.comm.dialog.CommWarmPromptDialog;
import com.galrirex.hgd.comm.net.NetUrl;
import com.galrirex.hgd.model.MoodHelper;

import java.util.ArrayList;
import java.util.List;

//今日心情
public class ToDayMoodActivity extends TitleActivity implements OnDoubleClickListener,View.OnClickListener{
	private static final String TAG="ToDayMoodActivity";
	
	private ImageView mIvSelect;
	private TextView mTvSelect;
	private TextView mTvIdea;
	private ViewGroup mVgSelect;
	
	//8个表情
	private ImageView[] mIvFaces;
	/** 如果今日心情已经点过了，那么moodindex就不等于-1.*/
	private int mMoodIndex=-1;
	
	/**
	 * Face position (0..7) of the last double-tapped icon, kept between sending request 205 and
	 * handling its success, which needs it to rebuild the mood index.
	 */
	private int mDoubleClickPos;
	
	/**
	 * Face drawables ordered by position, so a position indexes both this array and mIvFaces.
	 */
	private int []mImgFaces={
			R.drawable.icon_face01,R.drawable.icon_face02,R.drawable.icon_face03,
			R.drawable.icon_face04,R.drawable.icon_face05,R.drawable.icon_face06,
			R.drawable.icon_face07,R.drawable.icon_face08
			};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_today_mood);
		initTitle();
		initView();
		// A mood stored with today's date is read from local storage without a network call; a
		// missing or older date falls back to request 206.
		if(isTodaySetMood()){
			mMoodIndex=ShareUtil.getParam("today_mood_index", -1);
			setTodayMoodData(mMoodIndex,false);

		}else{
			reqTodayMood();
		}
	}
	
	//测试今日心情
	private void testTodayMood(){
		// With -1, setTodayMoodData returns at once, leaving the screen with no selected mood.
		mMoodIndex=-1;
		setTodayMoodData(mMoodIndex,false);
	}
	
	//测试记录心情
	private void testRecordMood(int position){
		// Mirrors the success path of request 205 without the network call, so the prompt dialog
		// also appears.
		mDoubleClickPos=position;
		mMoodIndex=MoodHelper.getIndexByPos(mDoubleClickPos);
		setTodayMoodData(mMoodIndex,true);
	}
	
	private void initTitle(){
		getTitleHelper().setTitle(R.string.today_mood);
		getTitleHelper().hideRight();
	}

	private void initView() {
		mVgSelect=(ViewGroup)findViewById(R.id.mood_vg_select);
		mIvSelect=(ImageView)findViewById(R.id.mood_iv_select);
		mTvSelect=(TextView)findViewById(R.id.mood_tv_select);
		mTvIdea=(TextView)findViewById(R.id.mood_tv_idea);
		View tvIndex=findViewById(R.id.mood_tv_index);
		tvIndex.setOnClickListener(this);
		
		ImageView ivFace1=(ImageView)findViewById(R.id.mood_iv_face1);
		ImageView ivFace2=(ImageView)findViewById(R.id.mood_iv_face2);
		ImageView ivFace3=(ImageView)findViewById(R.id.mood_iv_face3);
		ImageView ivFace4=(ImageView)findViewById(R.id.mood_iv_face4);
		ImageView ivFace5=(ImageView)findViewById(R.id.mood_iv_face5);
		ImageView ivFace6=(ImageView)findViewById(R.id.mood_iv_face6);
		ImageView ivFace7=(ImageView)findViewById(R.id.mood_iv_face7);
		ImageView ivFace8=(ImageView)findViewById(R.id.mood_iv_face8);
		
		TextView tvFace1=(TextView)findViewById(R.id.mood_tv_face1);
		TextView tvFace2=(TextView)findViewById(R.id.mood_tv_face2);
		TextView tvFace3=(TextView)findViewById(R.id.mood_tv_face3);
		TextView tvFace4=(TextView)findViewById(R.id.mood_tv_face4);
		TextView tvFace5=(TextView)findViewById(R.id.mood_tv_face5);
		TextView tvFace6=(TextView)findViewById(R.id.mood_tv_face6);
		TextView tvFace7=(TextView)findViewById(R.id.mood_tv_face7);
		TextView tvFace8=(TextView)findViewById(R.id.mood_tv_face8);
		
		// Array order fixes each icon's position, which is also the argument passed to MoodHelper
		// lookups.
		mIvFaces=new ImageView[]{ivFace1,ivFace2,ivFace3,ivFace4,ivFace5,ivFace6,ivFace7,ivFace8};
		for(int i=0;i<mIvFaces.length;i++){
			mIvFaces[i].setImageResource(mImgFaces[i]);
			//注册双击事件
			ViewUtil.registerDoubleClickListener(mIvFaces[i], this);
		}
		
		TextView[] tvFaces=new TextView[]{tvFace1,tvFace2,tvFace3,tvFace4,tvFace5,tvFace6,tvFace7,tvFace8};
		for(int i=0;i<tvFaces.length;i++){
			tvFaces[i].setText(MoodHelper.getMoodTxtByPos(i));
		}
		
	}

	@Override
	public void OnDoubleClick(View v) {
		// Only while no mood is known for today can a double tap record one; afterwards every
		// double tap only shows a toast.
		if(mMoodIndex==-1){
			for(int i=0;i<mIvFaces.length;i++){
				// The tapped view is matched by id to find its position, and the loop stops at the
				// first match.
				if(v.getId()==mIvFaces[i].getId()){
					LogUtil.i(TAG, MoodHelper.getMoodTxtByPos(i));
					reqRecordMood(i);
					break;
				}
			}
		}else{
			//今天心情已售，明天请早！
			ToastUtil.showToast("客官，今天的心情已售罄，明天请早！");
		}
		
	}

	@Override
	public void OnSingleClick(View v) {
		
	}
	
	/**记录心情 205*/
	private String idRecordMood;
	private void reqRecordMood(int position){
		mDoubleClickPos=position;
		
		// The server receives the mood index mapped from the position, not the raw position
		// itself.
		int moodindex=MoodHelper.getIndexByPos(position);
		List<AParameter> pList=new ArrayList<AParameter>();
		pList.add(new AParameter("moodindex",moodindex));
		idRecordMood=launchRequest(NetUrl.get("205"), pList, BaseRespond.class);
	}
	
	/**今日心情 206*/
	private String idTodayMood;
	private void reqTodayMood(){
		idTodayMood=launchRequest(NetUrl.get("206"), null, RespTodayMood.class);
	}
	
	@Override
	public void updateSuccess(String taskId, RespondInterface respond) {
		super.updateSuccess(taskId, respond);
		// Responses are routed by comparing the task id with the id returned when each request was
		// launched.
		if(taskId.equals(idTodayMood)){
			RespTodayMood resp=(RespTodayMood)respond;
			// The server's data becomes the current mood index; a -1 value leaves the screen
			// unchanged.
			mMoodIndex=resp.getData();
			setTodayMoodData(mMoodIndex,false);
		}else if(taskId.equals(idRecordMood)){
			// Recomputed from mDoubleClickPos, so a later double tap before this response would
			// change which mood gets shown.
			mMoodIndex=MoodHelper.getIndexByPos(mDoubleClickPos);
			setTodayMoodData(mMoodIndex,true);
		}
	}

	@Override
	public void handleNoData(String taskId, String statusMsg) {
		if(taskId.equals(idTodayMood)){
			// A 206 reply with no data means no mood has been set yet, so the user gets a hint to
			// double-tap instead of the base handling.
			ToastUtil.showToast("双击心情图标选择今天的心情");
		}else{
			super.handleNoData(taskId, statusMsg);
		}
	}


	private void showWarmPromptDialog(CharSequence text){
		CommWarmPromptDialog mCommWarmPrompt=new CommWarmPromptDialog(this);
		mCommWarmPrompt.setContent(text);
		mCommWarmPrompt.show();
	}
	
	
	/**
	 * 今日心情需要显示的数据 
	 * 1,mood_tv_select：所选的心情
	 * 2,mood_tv_idea：心思文案
	 * 3,mood_iv_select：心情对应的图标
	*/
	private void setTodayMoodData(int moodIndex,boolean needWarmPrompt){
		// -1 means no mood, so nothing is saved or shown.
		if(moodIndex==-1){
			return;
		}
		
		// Converts the mood index back to a face position for the drawable and text lookups below.
		int position = MoodHelper.getPosByIndex(moodIndex);
		String idea="";
		//今天还没有存储过心情，那么需要存储moodindex
		if(!isTodaySetMood()){
			// Storage is written only when today's mood is not yet saved, and the date is stored
			// with it, so later checks on the same day read the saved idea text back instead of
			// asking MoodHelper again.
			idea=MoodHelper.getIdeaByPos(position);
			/**存入今日心情设置的时间、moodindex和对应的文本内容*/
			ShareUtil.setParam("today_mood_date", DateUtil.getCurrentTime());
			ShareUtil.setParam("today_mood_index", moodIndex);
			ShareUtil.setParam("today_mood_idea", idea);
			
		}else{
			// Reusing the stored text keeps the idea shown identical for the rest of the day.
			idea=ShareUtil.getParam("today_mood_idea", "");
		}

		mVgSelect.setVisibility(View.VISIBLE);
		mIvSelect.setImageResource(mImgFaces[position]);
		mTvSelect.setText(MoodHelper.getMoodTxtByPos(position));
		mTvIdea.setText(idea);

		// Only a freshly recorded mood (request 205) opens the dialog; displays on load pass
		// false.
		if(needWarmPrompt){
			showWarmPromptDialog(idea);
		}
	}

	//今天是否设置了心情
	private boolean isTodaySetMood(){
		// An empty stored date counts as "not set today" without calling DateUtil.isToday.
		String todayMoodDate=ShareUtil.getParam("today_mood_date", "");
		boolean isToday=false;
		if(!TextUtils.isEmpty(todayMoodDate)){
			isToday=DateUtil.isToday(todayMoodDate);
		}
		return isToday;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.mood_tv_index:
			gotoActivity(MoodIndexActivity.class);
			break;
		}
	}
	
	
}
