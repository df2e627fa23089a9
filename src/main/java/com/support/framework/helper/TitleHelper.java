/*
 * Finds the shared title bar views inside an activity or an inflated view and offers setters that
 * show, hide and fill its left, centre and right parts, plus a search box and a two-option switch.
 * Most left and right setters show one of the text or icon widgets and hide the other. Only the
 * activity constructor makes the left widgets close the activity by default. Every lookup assumes
 * the layout contains that id.
 */
package com.support.framework.helper;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.support.R;

/**
 * 顶部title初始化
 * 
 */
public class TitleHelper {
	private Activity activity;
	
	private TextView tvTitle;
	private TextView tvTitle2;
	private TextView tvLeft;
	private TextView tvRight;
	private ImageView ivRight;
	private ImageView ivRight2;
	private ImageView ivLeft;
	private EditText etSearch;
	private RadioGroup rgSwitch;
	private ViewGroup mLayout;
	private Animation mAnimRotate;
	private View mRotateView;
	private LinearLayout llTitleComm;
	/** 右上角小角标 */
	private TextView tvRightBadge;
	/** 
	 * 切换事件的监听
	 */
	private OnSwitchListener onSwitchListener;
	
	public TitleHelper(Activity act) {
		this.activity = act;
		this.mLayout = (ViewGroup) act.findViewById(R.id.base_layout_title);
		// The bar is made visible on creation, whatever the layout declared.
		this.mLayout.setVisibility(View.VISIBLE);
		this.etSearch = (EditText) act.findViewById(R.id.base_title_search_et);
		this.rgSwitch = (RadioGroup) act.findViewById(R.id.base_title_switch_rg);
		this.llTitleComm = (LinearLayout) act.findViewById(R.id.base_title_comm_ll_title);
		this.ivLeft = (ImageView) act.findViewById(R.id.base_title_comm_iv_left);
		this.tvLeft = (TextView) act.findViewById(R.id.base_title_comm_tv_left);
		this.ivRight = (ImageView) act.findViewById(R.id.base_title_comm_iv_right);
		this.ivRight2 = (ImageView) act.findViewById(R.id.base_title_comm_iv_right2);
		this.tvRight = (TextView) act.findViewById(R.id.base_title_comm_tv_right);
		this.tvTitle = (TextView) act.findViewById(R.id.base_title_comm_tv_title);
		this.tvTitle2 = (TextView) act.findViewById(R.id.base_title_comm_tv_title2);
		this.tvRightBadge = (TextView) act.findViewById(R.id.base_title_comm_badge_right_tv);

		// Default back action: either left widget finishes the host activity until a setter
		// installs another listener on that widget.
		this.tvLeft.setOnClickListener(finishListiener);
		this.ivLeft.setOnClickListener(finishListiener);
	}

	/**
	 * Looks up views inside the given view; no default click listener is set on the left widgets,
	 * and the activity is still used for strings, resources and the rotate animation.
	 */
	public TitleHelper(View view, Activity act) {
		this.activity = act;
		this.mLayout = (ViewGroup) view.findViewById(R.id.base_layout_title);
		this.mLayout.setVisibility(View.VISIBLE);
		this.etSearch = (EditText) view.findViewById(R.id.base_title_search_et);
		this.rgSwitch = (RadioGroup) view.findViewById(R.id.base_title_switch_rg);
		this.llTitleComm = (LinearLayout) view.findViewById(R.id.base_title_comm_ll_title);
		this.ivLeft = (ImageView) view.findViewById(R.id.base_title_comm_iv_left);
		this.tvLeft = (TextView) view.findViewById(R.id.base_title_comm_tv_left);
		this.ivRight = (ImageView) view.findViewById(R.id.base_title_comm_iv_right);
		this.ivRight2 = (ImageView) view.findViewById(R.id.base_title_comm_iv_right2);
		this.tvRight = (TextView) view.findViewById(R.id.base_title_comm_tv_right);
		this.tvTitle = (TextView) view.findViewById(R.id.base_title_comm_tv_title);
		this.tvTitle2 = (TextView) view.findViewById(R.id.base_title_comm_tv_title2);
		this.tvRightBadge = (TextView) view.findViewById(R.id.base_title_comm_badge_right_tv);
	}

	/**
	 * Shared by both left widgets; with the view constructor it is created but never attached.
	 */
	private OnClickListener finishListiener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			activity.finish();
		}
	};

	/**
	 * 设置中间标题
	 */
	public void setTitle(CharSequence title) {
		this.tvTitle.setText(title);
	}

	/**
	 * 设置中间标题
	 */
	public void setTitle(int resId) {
		this.tvTitle.setText(activity.getString(resId));
	}

	/**
	 * 副标题
	 * @param title
	 */
	public void setTitle2(CharSequence title){
		// Becomes visible on first use and stays visible for later calls.
		this.tvTitle2.setVisibility(View.VISIBLE);
		this.tvTitle2.setText(title);
	}
	/**
	 * 隐藏标题
	 */
	public void hideTitle() {
		// Hides the whole bar, not just the title text.
		mLayout.setVisibility(View.GONE);
	}

	/**
	 * 显示标题
	 */
	public void showTitle() {
		mLayout.setVisibility(View.VISIBLE);
	}
	/**
	 * 左边隐藏
	 */
	public void hideLeft(){
		this.tvLeft.setVisibility(View.GONE);
		this.ivLeft.setVisibility(View.GONE);
	}
	/**
	 * 设置左边文字
	 */
	public void setLeftTxt(String text){
		this.tvLeft.setText(text);
		this.tvLeft.setVisibility(View.VISIBLE);
		this.ivLeft.setVisibility(View.GONE);
	}

	/**
	 * 设置左边图片
	 */
	public void setLeftImg(int iconId){
		// Only the text is hidden; the icon's visibility is left unchanged, so it appears only if
		// the layout or an earlier call left it visible.
		this.tvLeft.setVisibility(View.GONE);
		this.ivLeft.setImageResource(iconId);
	}

	/**
	 * 设置左边文字和点击事件
	 */
	public void setLeftTxt(String text, OnClickListener listener) {
		this.tvLeft.setText(text);
		this.tvLeft.setVisibility(View.VISIBLE);
		// Replaces the finish listener on the text only; the icon keeps its own listener.
		this.tvLeft.setOnClickListener(listener);
		this.ivLeft.setVisibility(View.GONE);
	}

	/**
	 * 设置左边文字点击事件
	 */
	public void setLeftTxt(OnClickListener listener) {
		// Keeps whatever text the view already holds.
		this.tvLeft.setVisibility(View.VISIBLE);
		this.tvLeft.setOnClickListener(listener);
		this.ivLeft.setVisibility(View.GONE);
	}

	/**
	 * 设置左边图片和点击事件
	 */
	public void setLeftImg(int iconId, OnClickListener listener) {
		this.tvLeft.setVisibility(View.GONE);
		this.ivLeft.setImageResource(iconId);
		this.ivLeft.setOnClickListener(listener);
	}

	/**
	 * 隐藏右边所有
	 */
	public void hideRight(){
		// Hides both icons and the text; the badge view is not touched.
		ivRight.setVisibility(View.GONE);
		ivRight2.setVisibility(View.GONE);
		tvRight.setVisibility(View.GONE);
	}
	
	/**
	 * 设置右边文字和点击事件以及背景图
	 */
	public void setRightTxt(String text, int bgid, OnClickListener listener) {
		// The background is applied after the shared text setup, which also hides the first right
		// icon.
		setRightTxt(text, listener);
		this.tvRight.setBackgroundResource(bgid);
	}
	/**
	 * 设置右边文字和点击事件以及右边图标
	 */
	public void setRightTxt(String text, OnClickListener listener, int drawableRight) {
		setRightTxt(text, listener);
		Drawable drawable = getDrawable(drawableRight);
		// setCompoundDrawables uses the drawable's own bounds; without setBounds it would draw at
		// zero size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		this.tvRight.setCompoundDrawables(null, null, drawable, null);
	}
	/**
	 * 设置右边文字
	 */
	public void setRightTxt(String text) {
		this.tvRight.setText(text);
		this.tvRight.setVisibility(View.VISIBLE);
		// Only the first right icon is hidden; the second keeps its current state.
		this.ivRight.setVisibility(View.GONE);
	}

	/**
	 * 设置右边文字和点击事件
	 */
	public void setRightTxt(String text, OnClickListener listener) {
		setRightTxt(text);
		this.tvRight.setOnClickListener(listener);
	}
	public TextView getRightTxt() {
		return tvRight;
	}
	/**
	 * 设置右角标,数量
	 * @param badgeCT 数量
	 */
	public void  setRightBadge(int badgeCT) {
		// Example: 5 shows "5"; 0 or a negative count hides the badge and clears its text.
		if (badgeCT > 0) {
			this.tvRightBadge.setVisibility(View.VISIBLE);
			this.tvRightBadge.setText(badgeCT+"");
		}else {
			this.tvRightBadge.setVisibility(View.GONE);
			this.tvRightBadge.setText("");
		}
	}

	/**
	 * 设置右边图片点击监听
	 * @param res 按钮图片资源
	 */
	public void setRightImg(int res, OnClickListener listener) {
		// Text and icon are exclusive here: showing the first icon hides the right text.
		this.tvRight.setVisibility(View.GONE);
		this.ivRight.setVisibility(View.VISIBLE);
		this.ivRight.setImageResource(res);
		this.ivRight.setOnClickListener(listener);
	}

	public void hideRightImage(){
		this.ivRight.setVisibility(View.GONE);
	}

	public void showRightImage(){
		this.ivRight.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置右侧第二个图片
	 * @param res 按钮图片资源
	 */
	public void setRightImg2(int res,  OnClickListener listener) {
		this.ivRight2.setVisibility(View.VISIBLE);
		this.ivRight2.setImageResource(res);
		this.ivRight2.setOnClickListener(listener);
	}

	public View getRightImage2() {
		return ivRight2;
	}

	/**
	 * 开始旋转
	 */
	public void startRotate(View v) {
		// The rotation animation is loaded once and reused for every view passed in.
		if (mAnimRotate == null) {
			mAnimRotate = AnimationUtils.loadAnimation(activity, R.anim.circle);
		}
		v.startAnimation(mAnimRotate);
		// Only the latest view is remembered, so after rotating A and then B, finishRotate stops B
		// alone.
		this.mRotateView = v;
	}

	/**
	 * 停止旋转
	 */
	public void finishRotate() {
		if(mRotateView!=null){
			mRotateView.clearAnimation();
		}
	}

	/**
	 * 设置右边的按钮点击事件
	 */
	public void setRightButton(OnClickListener listener) {
		// Shows the icon with whatever image it already has.
		this.ivRight.setVisibility(View.VISIBLE);
		this.ivRight.setOnClickListener(listener);
	}
	/**
	 * 显示搜索
	 */
	public void showSearch() {
		// The search box takes the place of the normal title row.
		this.llTitleComm.setVisibility(View.GONE);
		this.etSearch.setVisibility(View.VISIBLE);
		// 隐藏右边按钮或者文字
		hideRight();
	}

	/**
	 * 设置搜索框监听事件
	 */
	public void setEtSearch(TextWatcher watcher) {
		// Adds rather than replaces, so each call stacks another watcher on the search box.
		this.etSearch.addTextChangedListener(watcher);
	}
	public void setEtSearch(TextWatcher watcher, int inputType) {
		this.etSearch.addTextChangedListener(watcher);
		this.etSearch.setInputType(inputType);
	}
	public EditText getEtSearch() {
		return etSearch;
	}
	/**
	 * 显示切换式标题
	 */
	public void showSwitchable() {
		this.llTitleComm.setVisibility(View.GONE);
		this.rgSwitch.setVisibility(View.VISIBLE);
		// Text sizes change only when a check changes, not when this method runs.
		this.rgSwitch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				setRgTxt(group,checkedId);
			}
			
		});
	}
	/**
	 * 设置Rg选中的文字放大
	 * @param group
	 * @param checkedId
	 */
	private void setRgTxt(RadioGroup group, int checkedId) {
		// Every child is cast to RadioButton, so the group must hold only RadioButtons; the
		// listener gets the checked child's index, for example 1 for the second button.
		for(int i  = 0; i < group.getChildCount();i ++){
			RadioButton v = (RadioButton) group.getChildAt(i);
			if(v.getId() == checkedId){
				if(onSwitchListener!=null){
					onSwitchListener.onSwitch(i, v.getText());
				}
				// getDimension returns pixels, which is why the size unit is PX.
				v.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimension(R.dimen.textsize_01));
			}else{
				v.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimension(R.dimen.textsize_02));
			}
		}
	}
	/**
	 * 设置rb1 rb2的标题
	 * @param rb1
	 * @param rb2
	 */
	public void setRg(String rb1, String rb2, OnSwitchListener listener) {
		((RadioButton) rgSwitch.getChildAt(0)).setText(rb1);
		((RadioButton) rgSwitch.getChildAt(1)).setText(rb2);
		// The listener is read each time a check changes, so this may be called before or after
		// showSwitchable.
		this.onSwitchListener = listener;
	}

	public interface OnSwitchListener {
		void onSwitch(int position, CharSequence text);
	}
	/**
	 * 获取dimension资源
	 */
	private float getDimension(int id) {
		return activity.getResources().getDimension(id);
	}

	/**
	 * 获取drawable资源
	 */
	private Drawable getDrawable(int id) {
		return activity.getResources().getDrawable(id);
	}
}
