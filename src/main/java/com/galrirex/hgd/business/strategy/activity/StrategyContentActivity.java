/*
 * Shows one buy or sell strategy fetched by id and records whether the user will act on it.
 * initView reads the intent extras, labels the buttons with buy or sell wording and calls
 * requestDaily. updateSuccess matches each response's taskId against the id strings saved at
 * launch, fills content and the expandable view, and calls setDisplay to choose which buttons
 * appear. Clicks, the reason dialog and the reminder dialog lead to onDialogSelect,
 * requestExecution and postRemind, which report the choice. Fields such as contentStr, exestatus,
 * regtype and mTag carry state between these callbacks, and regtype is only set by the strategy
 * response.
 */
package com.galrirex.hgd.business.strategy.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.support.common.util.ToastUtil;
import com.support.framework.base.TitleActivity;
import com.support.framework.net.base.BaseRespond;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.stockhold.activity.FeedbackActivity;
import com.galrirex.hgd.business.stockhold.activity.FundConfirmActivity;
import com.galrirex.hgd.business.strategy.adapter.ReasonDialogAdapter;
import com.galrirex.hgd.comm.bean.RespPsychgui;
import com.galrirex.hgd.comm.bean.RespQuotation;
import com.galrirex.hgd.comm.bean.RespStocktheme;
import com.galrirex.hgd.comm.bean.data.StrategyBean;
import com.galrirex.hgd.comm.net.NetUrl;
import com.galrirex.hgd.comm.view.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作策略内容界面，显示策略内容、跟踪内容（ExpandableTextView）及执行选择按钮
 */
public class StrategyContentActivity extends TitleActivity implements
		View.OnClickListener {
	/**
	 * Task ids returned by launchRequest, one per endpoint key; updateSuccess compares the
	 * incoming taskId with them. Each stays null until its request is launched, and equals(null)
	 * is false, so that branch cannot match before then.
	 */
	private String id803, id807, id808, id809, id810, id811, id812;
	private TextView content;
	private TextView date;
	private TextView stock;
	private TextView signBtnTv;
	private TextView toDoBtnTv;// 我现在就准备去卖,买
	private TextView notDoBtnTv;// 我不想卖,买这个股票
	private TextView agreeBtnTv;
	private TextView notAgreeBtnTv;

	private TextView thinkTodoTv;// 想想,还是去买,卖吧
	private TextView stillNoTodoTv;// 我还是不想买,卖

	private ExpandableTextView eTextView;
	/**
	 * 1 selects buy wording and any other value selects sell wording. showReasonDialog fills its
	 * reason list only for 1 or 2, so other values give an empty list.
	 */
	private int opstgytype = 1;

	private String mTyepstr = "";

	/**
	 * Mindset text followed by content text from the strategy response. It is put back into
	 * content or the expandable view after tracking text has replaced the main text.
	 */
	private String contentStr;

	/**
	 * Text that content held when agree was tapped, usually tracking text. setDisplay(1) shows it
	 * in the expandable view.
	 */
	private String hintStr;

	private String request;

	private int status;
	private int reqtype;// 跟踪内容的请求类型
	private int exestatus;// 用户的执行选择
	private int regtype;
	private String stockname;
	private String stockno;// Stock code.
	private int id;
	private StrategyBean.Data mData;

	/**
	 * Set once the not-do button is tapped. The 807 branch shows the expandable view only when
	 * this is true; the 808 and 809 branches hide it when this and mIsneedreq are both true.
	 */
	private boolean mIspage3 = false;// 是否弹出过不想买卖的原因对话框

	private AlertDialog alertDialog;// 选择不做的原因列表

	private int mType = 0;// 用户选择提醒时间[0:未选择, 1:30min, 2:60min,
							// 3:120min, 4:180min, 5:明天一早, 6:不再提醒]
	private boolean mIsneedreq;// 是否需要跟踪(用于判断是否跳转到执行选择页面)
	/**
	 * Stays 0 until a reason is picked. With regtype 1, positions 0..5 map to 1..6; with regtype
	 * 2, positions 0..3 map to 7..10.
	 */
	private int mTag;// 跟踪的类型，由所选的原因决定(1~10)

	private AlertDialog timeAlertDialog;
	private int mIsread;// 是否已读
	/**
	 * When the caller supplies a position, updateSuccess replays that reason choice instead of
	 * picking the normal display.
	 */
	private int mPosition = -1;// Position of the selected reason item, -1 if
								// none.

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_strategy_content);
		getTitleHelper().hideRight();
		getTitleHelper().setTitle("操作策略");
		initView();
	}

	private void initView() {

		// The hasExtra checks keep the field defaults of -1 and 0 when the caller omits these
		// extras.
		if (getIntent().hasExtra("mPosition")) {
			mPosition = getIntent().getIntExtra("mPosition", -1);
		}

		if (getIntent().hasExtra("isread")) {
			mIsread = getIntent().getIntExtra("isread", 0);
		}

		id = getIntent().getIntExtra("id", 0);// id

		opstgytype = getIntent().getIntExtra("opstgytype", 1);

		content = (TextView) findViewById(R.id.content);
		date = (TextView) findViewById(R.id.date);
		stock = (TextView) findViewById(R.id.stock);
		signBtnTv = (TextView) findViewById(R.id.sign_btn_tv);
		toDoBtnTv = (TextView) findViewById(R.id.todo_btn_tv);
		notDoBtnTv = (TextView) findViewById(R.id.notdo_btn_tv);
		agreeBtnTv = (TextView) findViewById(R.id.agree_btn_tv);
		notAgreeBtnTv = (TextView) findViewById(R.id.notagree_btn_tv);

		thinkTodoTv = (TextView) findViewById(R.id.think_todo_btn_tv);
		stillNoTodoTv = (TextView) findViewById(R.id.still_notdo_btn_tv);

		eTextView = (ExpandableTextView) findViewById(R.id.item_expandable_boby);
		TextView tv12 = (TextView) findViewById(R.id.expandable_text);
		if (tv12 == null) {
			System.out.println("null");
		} else {
			System.out.println("no null");
		}

		signBtnTv.setOnClickListener(this);

		toDoBtnTv.setOnClickListener(this);
		notDoBtnTv.setOnClickListener(this);
		agreeBtnTv.setOnClickListener(this);
		notAgreeBtnTv.setOnClickListener(this);

		thinkTodoTv.setOnClickListener(this);
		stillNoTodoTv.setOnClickListener(this);

		// Builds the wording for all four choice buttons, e.g. opstgytype 2 gives "我现在就准备去卖".
		if (opstgytype == 1) {
			mTyepstr = "买";
		} else {
			mTyepstr = "卖";
		}
		((TextView) findViewById(R.id.todo_btn_tv)).setText("我现在就准备去"
				+ mTyepstr);
		((TextView) findViewById(R.id.notdo_btn_tv)).setText("我不想" + mTyepstr
				+ "这个股票");

		((TextView) findViewById(R.id.think_todo_btn_tv)).setText("想想,还是去"
				+ mTyepstr + "吧");
		((TextView) findViewById(R.id.still_notdo_btn_tv)).setText("我还是不想"
				+ mTyepstr);

		// Nothing is filled in until the strategy response arrives in updateSuccess.
		requestDaily();
	}

	/**
	 * Request for operation strategy content.
	 */
	private void requestDaily() {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("id", id));
		id803 = launchRequest(NetUrl.get("803"), params, StrategyBean.class);
	}

	@Override
	public void updateSuccess(String taskId, RespondInterface respond) {
		super.updateSuccess(taskId, respond);
		// Strategy response: it caches the flags that drive every later display and request.
		if (taskId.equals(id803)) {
			StrategyBean resp = (StrategyBean) respond;
			mData = resp.getData();
			stockno = mData.getStockno();
			stockname = mData.getStockname();
			stock.setText(mData.getStockname() + "(" + mData.getStockno() + ")");
			contentStr = mData.getMindset() + mData.getContent();
			date.setText(mData.getCreatedtime());

			mIsneedreq = mData.isIsneedreq();
			reqtype = mData.getReqtype();
			exestatus = mData.getExestatus();
			regtype = mData.getRegtype();
			status = mData.getStatus();

			// A position passed in the intent skips the display choice below and goes straight to
			// the reason handling.
			if (mPosition != -1) {
				onDialogSelect(mPosition);
			} else {
				// Is it need execution choice?
				if (mIsneedreq && exestatus == 0) {
					// Only the agree and not-agree buttons show, and the tracking response fills
					// content. Example: mIsneedreq true, exestatus 0, reqtype 2 gives
					// setDisplay(2) plus requestStocktheme(stockno), and the 808 branch then
					// writes the concept text.
					setDisplay(2);
					// 跟踪内容的请求类型[1:行情回顾, 2:个股主题, 3:个股亮点]
					switch (reqtype) {
					case 1:
						requestQuotation();
						break;
					case 2:
						requestStocktheme(stockno);
						break;
					case 3:
						requestStockhighlight(stockno);
						break;
					default:
						break;
					}
				} else {
					// exestatus 1 shows the sign button, 0 shows the execution choice, and 2 hides
					// every managed view. Any other value leaves the layout's own visibility
					// unchanged.
					content.setText(contentStr);
					// 根据用户的执行选择显示对应的按钮
					if (exestatus == 1) {
						setDisplay(3);
					} else if (exestatus == 0) {
						setDisplay(1);
					} else if (exestatus == 2) {
						setDisplay(0);
					}
				}
			}
		} else if (taskId.equals(id811)) {
			// Show nothing
		} else if (taskId.equals(id807)) {
			// Joins each text entry with a trailing newline, e.g. entries "a" and "b" give
			// "a\nb\n". An empty list leaves content blank.
			RespQuotation resp = (RespQuotation) respond;
			int size = resp.getData().size();
			List<RespQuotation.textData> data1 = resp.getData();
			System.out.println("datasize：" + data1.size());
			String str = "";
			for (int i = 0; i < size; i++) {
				str = str + data1.get(i).getText() + "\n";
			}
			content.setText(str);

			eTextView.setText(contentStr);
			if (mIspage3) {
				eTextView.setVisibility(View.VISIBLE);
			} else {
				eTextView.setVisibility(View.GONE);
			}
		} else if (taskId.equals(id808)) {
			RespStocktheme resp = (RespStocktheme) respond;
			String conseption = resp.getData().getWlfeature().getConseption();
			String logic = resp.getData().getWlfeature().getLogic();

			String patternbright = resp.getData().getBright().getPatternbright();
			String zgbright = resp.getData().getBright().getZgbright();

			// Adds a header and value only for fields that are non-empty. If all four are empty,
			// only the heading line remains.
			String contentStrs = "此个股的相关概念和逻辑:\n";
			if (!TextUtils.isEmpty(conseption)) {
				contentStrs = contentStrs + "所属概念:\n" + conseption + "\n";
			}
			if (!TextUtils.isEmpty(logic)) {
				contentStrs = contentStrs + "概念逻辑:\n" + logic + "\n";
			}
			if (!TextUtils.isEmpty(patternbright)) {
				contentStrs = contentStrs + "格局亮点:\n" + patternbright + "\n";
			}
			if (!TextUtils.isEmpty(zgbright)) {
				contentStrs = contentStrs + "庄股亮点:\n" + zgbright + "\n";
			}
			content.setText(contentStrs);

			// The expandable view is hidden when tracking is needed and the reason dialog was
			// opened. Otherwise it shows the strategy text under the stock detail.
			if (mIsneedreq && mIspage3) {
				eTextView.setVisibility(View.GONE);
			} else {
				eTextView.setText(contentStr);
				eTextView.setVisibility(View.VISIBLE);
			}
		} else if (taskId.equals(id809)) {
			RespStocktheme resp = (RespStocktheme) respond;
			String conseption = resp.getData().getWlfeature().getConseption();
			String logic = resp.getData().getWlfeature().getLogic();

			String patternbright = resp.getData().getBright().getPatternbright();
			String zgbright = resp.getData().getBright().getZgbright();

			// Same assembly as the 808 branch; only the heading differs.
			String contentStrs = "此个股的相关概念与亮点:\n";
			if (!TextUtils.isEmpty(conseption)) {
				contentStrs = contentStrs + "所属概念:\n" + conseption + "\n";
			}
			if (!TextUtils.isEmpty(logic)) {
				contentStrs = contentStrs + "概念逻辑:\n" + logic + "\n";
			}
			if (!TextUtils.isEmpty(patternbright)) {
				contentStrs = contentStrs + "格局亮点:\n" + patternbright + "\n";
			}
			if (!TextUtils.isEmpty(zgbright)) {
				contentStrs = contentStrs + "庄股亮点:\n" + zgbright + "\n";
			}
			content.setText(contentStrs);

			if (mIsneedreq && mIspage3) {
				eTextView.setVisibility(View.GONE);
			} else {
				eTextView.setText(contentStr);
				eTextView.setVisibility(View.VISIBLE);

			}
		} else if (taskId.equals(id810)) {
			// Psychological guidance goes into content. setDisplay(4) then shows the strategy text
			// in the expandable view and the think-again buttons.
			RespPsychgui resp = (RespPsychgui) respond;
			String dataStr = resp.getData();
			content.setText(dataStr);
			eTextView.setText(contentStr);

			eTextView.setVisibility(View.VISIBLE);
			setDisplay(4);
		}
	}

	@Override
	public void updateFailed(String taskId, RespondInterface respond,
			String operate) {
		super.updateFailed(taskId, respond, operate);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.todo_btn_tv:// 我现在就准备卖或买
			// Reports action 1, which carries no tag, then switches to the sign state.
			requestExecution(1);
			ToastUtil.showToast("谢谢您的配合");
			setDisplay(3);

			break;
		case R.id.think_todo_btn_tv:// 想想，还是卖或买
			requestExecution(1);
			ToastUtil.showToast("收到,谢谢您的配合");
			setDisplay(3);
			break;
		case R.id.still_notdo_btn_tv:// 还是不想卖或买
			// Reports action 2, tagged with mTag or else reqtype, and closes the screen.
			requestExecution(2);
			finish();
			ToastUtil.showToast("收到您的反馈了，我们下次安排策略时会认真考虑你的需求！");
			break;
		case R.id.notdo_btn_tv:// 我不想买或卖这个股票
			// The reason dialog's choice arrives later through OnReasonDialogItemClick. The flag
			// changes how later tracking responses treat the expandable view.
			showReasonDialog(opstgytype);
			mIspage3 = true;
			break;
		case R.id.agree_btn_tv:// 执行按钮
			// The tracking text is saved before content is restored to the strategy text, so
			// setDisplay(1) can still show it in the expandable view. Any exestatus other than 0
			// or 1 hides all managed views.
			hintStr = content.getText().toString();
			content.setText(contentStr);
			System.out.println("exestatus:" + exestatus);

			if (exestatus == 1) {
				setDisplay(3);
			} else if (exestatus == 0) {
				setDisplay(1);
			} else {
				setDisplay(0);
			}

			break;
		case R.id.notagree_btn_tv:// 不执行按钮
			// Declining the tracking content reports action 2 and closes the screen without asking
			// for a reason.
			requestExecution(2);
			ToastUtil.showToast("收到您的反馈了，我们下次安排策略时会认真考虑你的需求！");
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Show the views and buttons for the given display state.
	 * 
	 * @param flag
	 *            Display state [0:hide all, 1:execution choice, 2:agree or
	 *            not, 3:sign, 4:think again].
	 */
	private void setDisplay(final int flag) {
		// Every managed view is hidden first, so each state shows only what its branch turns on.
		// content itself is never hidden here.
		date.setVisibility(View.GONE);
		stock.setVisibility(View.GONE);
		signBtnTv.setVisibility(View.GONE);
		toDoBtnTv.setVisibility(View.GONE);
		notDoBtnTv.setVisibility(View.GONE);
		agreeBtnTv.setVisibility(View.GONE);
		notAgreeBtnTv.setVisibility(View.GONE);
		thinkTodoTv.setVisibility(View.GONE);
		stillNoTodoTv.setVisibility(View.GONE);
		eTextView.setVisibility(View.GONE);
		if (flag == 1) {// 我现在就准备去买和不想买，并显示跟踪内容
			date.setVisibility(View.VISIBLE);
			stock.setVisibility(View.VISIBLE);
			toDoBtnTv.setVisibility(View.VISIBLE);
			notDoBtnTv.setVisibility(View.VISIBLE);
			eTextView.setVisibility(View.VISIBLE);
			eTextView.setText(hintStr);

			// With status 2, the recursive call hides everything this branch just showed.
			if (status == 2) {
				setDisplay(0);
			}
		} else if (flag == 2) {// 是否同意执行内容
			agreeBtnTv.setVisibility(View.VISIBLE);
			notAgreeBtnTv.setVisibility(View.VISIBLE);
		} else if (flag == 3) {// 签约
			date.setVisibility(View.VISIBLE);
			stock.setVisibility(View.VISIBLE);
			signBtnTv.setVisibility(View.VISIBLE);
			// This listener replaces the activity-wide listener set in initView. opstgytype is
			// always sent as 1, and regtype is sent as both type and tradetype.
			signBtnTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent();
					intent.putExtra("type", regtype);
					intent.putExtra("stockno", stockno);
					intent.putExtra("stockname", stockname);
					intent.putExtra("id", id);
					intent.putExtra("opstgytype", 1);
					intent.putExtra("tradetype", regtype);
					intent.setClass(StrategyContentActivity.this,
							FeedbackActivity.class);
					startActivity(intent);
				}
			});

		} else if (flag == 4) {

			eTextView.setVisibility(View.VISIBLE);
			eTextView.setText(contentStr);

			thinkTodoTv.setVisibility(View.VISIBLE);
			stillNoTodoTv.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Dismisses the reason dialog before handing the clicked position to onDialogSelect.
	 */
	public class OnReasonDialogItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			alertDialog.dismiss();
			onDialogSelect(position);

		}
	}

	// 我不想买或卖这个股票时弹出的原因对话框
	private void showReasonDialog(final int opstepType) {
		List<String> itemlist = new ArrayList<String>();
		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();

		Window window = alertDialog.getWindow();
		// Clearing the decor padding and setting the width to MATCH_PARENT makes the
		// bottom-aligned list span the screen width.
		window.getDecorView().setPadding(0, 0, 0, 0);

		window.setContentView(R.layout.dialog_reason_select);
		window.setGravity(Gravity.BOTTOM);

		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);

		TextView titleTv = (TextView) window.findViewById(R.id.title_tv);
		TextView view = (TextView) window.findViewById(R.id.confirm_tv);

		ListView listView = (ListView) window.findViewById(R.id.list_view);

		// opstepType 1 lists six buy reasons and 2 lists four sell reasons. onDialogSelect
		// interprets the position by regtype.
		if (opstepType == 1) {
			titleTv.setText("我不想买这个股票,因为");

			itemlist.add("不看好大盘");
			itemlist.add("不是强势股");
			itemlist.add("不是绩优股");
			itemlist.add("涨幅过大");
			itemlist.add("没有操作资金");
			itemlist.add("不方便操作");

		} else if (opstepType == 2) {
			titleTv.setText("我不想卖这个股票,因为");
			itemlist.add("不想亏钱卖出");
			itemlist.add("不想再次止损");
			itemlist.add("我看好大盘，我看好个股");
			itemlist.add("不方便操作");
		}

		listView.setAdapter(new ReasonDialogAdapter(this, itemlist));
		listView.setOnItemClickListener(new OnReasonDialogItemClick());
	}

	/**
	 * Request for quotation.
	 */
	private void requestQuotation() {
		List<AParameter> params = new ArrayList<AParameter>();
		// Market review needs no parameters; its response is handled in the 807 branch.
		id807 = launchRequest(NetUrl.get("807"), params, RespQuotation.class,
				false);
	}

	/**
	 * Request for stock theme.
	 * 
	 * @param stockno
	 *            Stock code which to be requested.
	 */
	private void requestStocktheme(String stockno) {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("stockno", stockno));
		id808 = launchRequest(NetUrl.get("808"), params, RespStocktheme.class,
				false);
	}

	/**
	 * Request for stock highlight.
	 * 
	 * @param stockno
	 *            Stock code which to be requested.
	 */
	private void requestStockhighlight(String stockno) {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("stockno", stockno));
		id809 = launchRequest(NetUrl.get("809"), params, RespStocktheme.class,
				false);
	}

	/**
	 * Request for psychological guidance.
	 * 
	 * @param id
	 *            The strategy id.
	 * @param reqtype
	 *            Psychological guidance request type.
	 */
	private void requestPsychgui(int id, int reqtype) {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("id", id));
		params.add(new AParameter("reqtype", reqtype));
		id810 = launchRequest(NetUrl.get("810"), params, RespPsychgui.class,
				false);
	}

	/**
	 * Request for execution action.
	 * 
	 * @param isExe
	 *            The user's execution action [1:execute, 2:not execute].
	 */
	private void requestExecution(final int isExe) {
		// A tag is only sent for action 2. Example: no reason picked (mTag 0) and reqtype 3 sends
		// tag 3.
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("id", id));
		params.add(new AParameter("action", isExe));
		if (isExe == 2) {// 用户选择不执行
			if (mTag != 0) {// Check to see if user has selected a tracking type
				params.add(new AParameter("tag", mTag));
			} else {// 未选择原因时以跟踪内容的请求类型作为tag
				params.add(new AParameter("tag", reqtype));
			}
		}
		id811 = launchRequest(NetUrl.get("811"), params, BaseRespond.class,
				false);
	}

	/**
	 * Set the time to remind user.
	 * 
	 * @param time
	 *            30min,1h,2h,3h,tomorrow,not-remind
	 */
	private void postRemind(final int time) {
		// Type 6 means no reminder, so nothing is sent for it even though the parameters are
		// built. Types 1..5 go to endpoint "812".
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("id", id));
		params.add(new AParameter("type", time));
		if (time != 6) {// 不提醒时不发送请求
			id812 = launchRequest(NetUrl.get("812"), params, BaseRespond.class,
					false);
		}
	}

	/**
	 * Maps a reason position to mTag and a follow-up. This does nothing until regtype is 1 or 2,
	 * which only the strategy response sets. Example: regtype 1, which 4 sets mTag 5, opens
	 * FundConfirmActivity with available 0, reports action 2 with tag 5 and finishes.
	 */
	private void onDialogSelect(final int which) {
		if (regtype == 1) {
			switch (which) {
			case 0:
				mTag = 1;
				requestQuotation();// 请求行情回顾
				// The think-again state shows right away, and the tracking response fills content
				// when it arrives.
				setDisplay(4);
				break;
			case 1:
				mTag = 2;
				requestStocktheme(stockno);// 请求个股主题
				setDisplay(4);
				break;
			case 2:
				mTag = 3;
				requestStockhighlight(stockno);// 请求个股亮点
				setDisplay(4);
				break;
			case 3:
				mTag = 4;
				ToastUtil.showToast("收到您的反馈了，我们下次安排策略时会认真考虑你的需求！");
				requestExecution(2);
				break;
			case 4: // Not enough money.
				mTag = 5;
				Toast.makeText(
								this,
								"您当前选择没有操作资金，请务必修改您的资金情况，便于我们为您安排下一次的策略",
								Toast.LENGTH_LONG).show();

				Intent intent = new Intent();
				intent.putExtra("available", 0);
				intent.setClass(this, FundConfirmActivity.class);
				this.startActivity(intent);

				requestExecution(2);
				finish();
				break;
			case 5: // Not convenient to operate.
				mTag = 6;
				// The reminder dialog opens and action 2 with tag 6 is reported at once. The
				// dialog's confirm button reports again after a time is picked.
				showSetTimeDialog();
				requestExecution(2);
				break;
			default:
				break;
			}
		} else if (regtype == 2) {
			switch (which) {
			case 0:
				mTag = 7;
				// The tag value itself is sent as the guidance reqtype, e.g. position 1 requests
				// type 8. The 810 branch then switches to the think-again state.
				requestPsychgui(id, mTag);
				break;
			case 1:
				mTag = 8;
				requestPsychgui(id, mTag);
				break;
			case 2:
				mTag = 9;
				requestPsychgui(id, mTag);
				break;
			case 3: // Not convenient to operate.
				mTag = 10;
				// Unlike the regtype 1 case, this reports execution only through the reminder
				// dialog's confirm button.
				showSetTimeDialog();
				break;
			default:
				break;
			}
		}
	}

	private void showSetTimeDialog() {
		// Resetting mType means confirm rejects the dialog until a row is tapped in this showing.
		mType = 0;
		List<String> itemlist = new ArrayList<String>();
		timeAlertDialog = new AlertDialog.Builder(this).create();
		timeAlertDialog.show();

		Window window = timeAlertDialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);

		window.setContentView(R.layout.dialog_reason_select);
		window.setGravity(Gravity.BOTTOM);

		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);

		TextView titleTv = (TextView) window.findViewById(R.id.title_tv);
		ListView listView = (ListView) window.findViewById(R.id.list_view);
		TextView confirmTv = (TextView) window.findViewById(R.id.confirm_tv);

		confirmTv.setVisibility(View.VISIBLE);
		confirmTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Values 1..5 post a reminder and report action 2. Value 6 only reports. Value 0
				// keeps the dialog open with a prompt.
				if (mType != 0 && mType != 6) { // mType is 6 means no remind
												// the time.
					postRemind(mType);
					ToastUtil.showToast("好的，收到您的选择！");
					requestExecution(2);
					timeAlertDialog.dismiss();
				} else {
					if (mType == 6) {
						requestExecution(2);
						ToastUtil.showToast("好的，收到您的选择！");
						timeAlertDialog.dismiss();
					} else {
						ToastUtil.showToast("请选择一个时间");
					}
				}

			}
		});

		titleTv.setText("您当前不方便操作,请问您需要我们在次提醒您吗？");

		itemlist.add("半小时后提醒");
		itemlist.add("1小时后提醒");
		itemlist.add("2小时后提醒");
		itemlist.add("3小时后提醒");
		itemlist.add("明天一早提醒");
		itemlist.add("不用提醒了，我自己操作");
		ReasonDialogAdapter timeDialogAdapter = new ReasonDialogAdapter(this,
				itemlist);
		// The checkable adapter marks the tapped row so the chosen time stays visible until
		// confirm.
		timeDialogAdapter.setCheckable(true);
		listView.setAdapter(timeDialogAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				((ReasonDialogAdapter) parent.getAdapter())
						.setCheckIndex(position);
				((ReasonDialogAdapter) parent.getAdapter())
						.notifyDataSetChanged();

				// Each position maps to position + 1, e.g. "2小时后提醒" at position 2 gives 3.
				// Positions outside 0..5 leave mType at 0.
				mType = 0;
				switch (position) {
				case 0:
					mType = 1;
					break;
				case 1:
					mType = 2;
					break;
				case 2:
					mType = 3;
					break;
				case 3:
					mType = 4;
					break;
				case 4:
					mType = 5;
					break;
				case 5: // No remind the user.
					mType = 6;
					break;
				default:
					break;
				}
			}
		});
	}
}
