/*
 * Binds strategy list rows and drives the follow-up dialogs for a strategy the user has read but
 * not yet handled. A row's buttons depend on isread, status and exestatus, and the user's answers
 * go back through the owning StrategyFrag's requestExecution, postRemind and
 * startActivityToContent. Declining opens a reason dialog, and the reason picked sets mTag. The
 * "inconvenient" reason opens a second dialog whose pick sets mType for a reminder. clickObject,
 * mTag and mType are shared across these steps, so the reason dialog must run before the time
 * dialog's confirm reads them.
 */
package com.galrirex.hgd.business.strategy.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.support.common.util.ToastUtil;
import com.support.framework.base.BaseAdapter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.stockhold.activity.FeedbackActivity;
import com.galrirex.hgd.business.stockhold.activity.FundConfirmActivity;
import com.galrirex.hgd.business.strategy.frag.StrategyFrag;
import com.galrirex.hgd.comm.bean.data.StrategyListBean;

import java.util.ArrayList;
import java.util.List;

public class StrategyListAdapter extends BaseAdapter<StrategyListBean> {
	StrategyFrag mFrag;
	private AlertDialog alertDialog;

	/**
	 * Reminder choice from the time dialog: 0 means none chosen, 1 to 5 are the reminder delays in
	 * list order, and 6 means no reminder.
	 */
	int mType = 0;
	// 操作标志
	int mTag;
	/**
	 * Row whose buttons were last tapped; both dialogs read it after the row listener returns, so
	 * it must be set before either dialog opens.
	 */
	private StrategyListBean clickObject;

	public StrategyListAdapter(Context ctx, List<StrategyListBean> list,
			StrategyFrag fragment) {
		super(ctx, list);
		this.mFrag = fragment;
	}

	@Override
	public int getContentView() {
		return R.layout.item_strategy_list;
	}

	@Override
	public void onInitView(View view, final StrategyListBean object, int position) {
		TextView createdtimeTv = (TextView) get(view, R.id.createdtime_tv);
		TextView statusTv = (TextView) get(view, R.id.status_tv);
		TextView briefTv = (TextView) get(view, R.id.brief_tv);
		LinearLayout linear = (LinearLayout) get(view, R.id.option_linear);
		TextView signtradeTv = (TextView) get(view, R.id.signtrade_tv);
		TextView ignoretradeTv = (TextView) get(view, R.id.ignoretrade_tv);

		createdtimeTv.setText(object.getCreatedtime());
		// Status 2 labels the row as expired; otherwise the label is INVISIBLE rather than GONE,
		// so it keeps its space.
		if (object.getStatus() == 2) {
			statusTv.setText("已失效");
			statusTv.setVisibility(View.VISIBLE);
		} else {
			statusTv.setVisibility(View.INVISIBLE);
		}

		briefTv.setText(object.getBrief() + "");
		// Unread rows (isread 0) show the brief in black; any other value shows it in gray.
		if (object.getIsread() == 0) {
			briefTv.setTextColor(getColor(R.color.text_black));
		} else {
			briefTv.setTextColor(getColor(R.color.text_gray));
		}

		// Buttons show only for read, status-0 rows: exestatus 1 offers trade registration,
		// exestatus 0 offers act or decline, and anything else hides the button bar.
		if (object.getIsread() == 1 && object.getStatus() == 0
				&& object.getExestatus() == 1) {
			linear.setVisibility(View.VISIBLE);
			// The listener reads the bean back from the tag, and each bind sets a fresh tag, so a
			// recycled row view opens the bean it now shows.
			signtradeTv.setTag(object);
			signtradeTv.setText("交易登记");
			signtradeTv.setVisibility(View.VISIBLE);
			ignoretradeTv.setVisibility(View.GONE);
			signtradeTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					StrategyListBean obj = (StrategyListBean) v.getTag();
					Intent intent = new Intent();
					// regtype is sent under both the type and tradetype keys.
					intent.putExtra("type", obj.getRegtype());
					intent.putExtra("stockno", obj.getStockno());
					intent.putExtra("stockname", obj.getStockname());
					intent.putExtra("id", obj.getId());
					intent.putExtra("opstgytype", obj.getOpstgytype());
					intent.putExtra("tradetype", obj.getRegtype());
					intent.setClass(getContext(), FeedbackActivity.class);
					getContext().startActivity(intent);
				}
			});
		} else if (object.getIsread() == 1 && object.getStatus() == 0
				&& object.getExestatus() == 0) {
			linear.setVisibility(View.VISIBLE);
			signtradeTv.setVisibility(View.VISIBLE);
			ignoretradeTv.setVisibility(View.VISIBLE);
			String str;
			// regtype 1 is worded as buy; every other value, including 2, is worded as sell.
			if (object.getRegtype() == 1) {
				str = "买";
			} else {
				str = "卖";
			}
			signtradeTv.setText("我现在就去" + str);
			ignoretradeTv.setText("我不准备" + str);

			signtradeTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickObject = object;
					// Reports execution with code 1 and tag 0, then marks the bean locally as
					// exestatus 1, so the redraw switches this row to the trade registration
					// button without a reload.
					mFrag.requestExecution(clickObject.getId(), 1, 0);
					clickObject.setExestatus(1);
					notifyDataSetChanged();
				}
			});
			ignoretradeTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickObject = object;
					// Declining leaves the row as it is; what gets reported is decided in the
					// reason dialog.
					showReasonDialog(object.getRegtype());
				}
			});
		} else {
			linear.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps status codes 0 to 3 to labels; any other code gives an empty string.
	 */
	private String getstatusStr(int statusType) {
		String statusStr = "";
		switch (statusType) {
		case 0:
			statusStr = "请操作";
			break;
		case 1:
			statusStr = "已登记";
			break;
		case 2:
			statusStr = "已失效";
			break;
		case 3:
			statusStr = "不操作";
			break;
		}
		return statusStr;
	}

	private void showReasonDialog(int type) {
		List<String> itemlist = new ArrayList<String>();
		// The dialog is shown before setContentView so that its window exists; the custom layout
		// then replaces the default content, aligned to the bottom and at full width.
		alertDialog = new android.app.AlertDialog.Builder(getContext())
				.create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		window.setContentView(R.layout.dialog_reason_select);
		window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
		window.setAttributes(lp);

		TextView titleTv = (TextView) window.findViewById(R.id.title_tv);
		TextView view = (TextView) window.findViewById(R.id.confirm_tv);
		ListView listView = (ListView) window.findViewById(R.id.list_view);
		// Item positions here must match the switch cases in OnReasonDialogItemClick, so
		// reordering items needs the same change there. A regtype other than 1 or 2 leaves the
		// title unset and the list empty.
		if (type == 1) {
			titleTv.setText("我不想买这个股票,因为");
			itemlist.add("不看好大盘");
			itemlist.add("不是强势股");
			itemlist.add("不是优绩股");
			itemlist.add("涨幅过大");
			itemlist.add("没有操作资金");
			itemlist.add("不方便操作");
		} else if (type == 2) {
			titleTv.setText("我不想卖这个股票,因为");
			itemlist.add("不想亏钱卖出");
			itemlist.add("不想再次止损");
			itemlist.add("我看好大盘，我看好个股");
			itemlist.add("不方便操作");
		}
		// The adapter here is not checkable, so a tap acts at once rather than waiting for a
		// confirm.
		listView.setAdapter(new ReasonDialogAdapter(getContext(), itemlist));
		listView.setOnItemClickListener(new OnReasonDialogItemClick());
	}

	private AlertDialog timeAlertDialog;

	private void showSetTimeDialog() {
		// Resets the choice, so confirming without a tap shows the "choose a time" toast instead
		// of reusing an earlier pick.
		mType = 0;
		List<String> itemlist = new ArrayList<String>();
		timeAlertDialog = new android.app.AlertDialog.Builder(getContext())
				.create();
		timeAlertDialog.show();
		Window window = timeAlertDialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		window.setContentView(R.layout.dialog_reason_select);
		window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
		window.setAttributes(lp);

		TextView titleTv = (TextView) window.findViewById(R.id.title_tv);
		ListView listView = (ListView) window.findViewById(R.id.list_view);
		TextView view = (TextView) window.findViewById(R.id.confirm_tv);
		view.setVisibility(View.VISIBLE);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Choices 1 to 5 post a reminder and report decline code 2 with the reason in
				// mTag; choice 6 reports without a reminder; 0 keeps the dialog open.
				if (mType != 0 && mType != 6) {
					mFrag.postRemind(clickObject.getId(), mType);
					ToastUtil.showToast("好的，收到您的选择！");
					mFrag.requestExecution(clickObject.getId(), 2, mTag);
					timeAlertDialog.dismiss();
				} else if(mType==6) {
					mFrag.requestExecution(clickObject.getId(), 2, mTag);
					ToastUtil.showToast("好的，收到您的选择！");
					timeAlertDialog.dismiss();
				}else{
					ToastUtil.showToast("请选择一个时间");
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

		ReasonDialogAdapter timeDialogAdapter = new ReasonDialogAdapter(
				getContext(), itemlist);
		// Checkable mode makes the picked row show the checked image until the confirm button is
		// tapped.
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
				// mType is the position plus one; for example, tapping position 2 gives mType 3,
				// the two-hour option.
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
				case 5:
					mType = 6;
					break;
				}
			}
		});
	}

	/** 理由选择点击事件 */
	public class OnReasonDialogItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, final View view,
				int position, long id) {
			// The dialog is dismissed first because every branch then leaves for another screen,
			// reports, or opens the time dialog.
			alertDialog.dismiss();
			clickObject.getId();
			// mTag codes are 1 to 6 for buy reasons and 7 to 10 for sell reasons; the time
			// dialog's confirm sends whichever code was set last.
			if (clickObject.getRegtype() == 1) {// 如果策略买点
				switch (position) {
				case 0://不看好大盘
					mTag = 1;
					// These reasons hand off to the fragment with the list position and bean, and
					// nothing is reported from here.
					mFrag.startActivityToContent(position, clickObject);
					break;
				case 1://不是强势股
					mTag = 2;
					mFrag.startActivityToContent(position, clickObject);
					break;
				case 2://不是优绩股
					mTag = 3;
					mFrag.startActivityToContent(position, clickObject);
					break;
				case 3://涨幅过大
					mTag = 4;
					ToastUtil.showToast("收到您的反馈了，我们下次安排策略时会认真考虑你的需求！");
					// This reason only needs acknowledging, so it is reported with decline code 2
					// at once.
					mFrag.requestExecution(clickObject.getId(), 2, mTag);
					break;
				case 4://没有操作资金
					mTag = 5;
					// Opens fund confirmation with available set to 0, then reports the decline
					// right away.
					Toast.makeText(getContext(), "您当前选择没有操作资金，请务必修改您的资金情况，便于我们为您安排下一次的策略", Toast.LENGTH_LONG).show();
					Intent intent = new Intent();
					intent.putExtra("available", 0);
					intent.setClass(getContext(), FundConfirmActivity.class);
					getContext().startActivity(intent);
					mFrag.requestExecution(clickObject.getId(), 2, mTag);
					break;
				case 5://不方便操作
					mTag = 6;
					// Reports the decline at once with tag 6; the time dialog's confirm reports
					// again with the same tag and may also post a reminder.
					showSetTimeDialog();
					mFrag.requestExecution(clickObject.getId(), 2, mTag);
					break;
				}
			} else if (clickObject.getRegtype() == 2) {// 如果策略卖点
														// 不想亏钱卖出,不想再次止损,我看好大盘，我看好个股
				switch (position) {
				case 0://不想亏钱卖出
					mTag = 7;
					mFrag.startActivityToContent(position, clickObject);
					break;
				case 1://不想再次止损
					mTag = 8;
					mFrag.startActivityToContent(position, clickObject);
					break;
				case 2://我看好大盘，我看好个股
					mTag = 9;
					mFrag.startActivityToContent(position, clickObject);
					break;
				case 3://不方便操作
					mTag = 10;
					// Here nothing is reported when the dialog opens; the report with tag 10 is
					// sent only when the time dialog is confirmed with a choice.
					showSetTimeDialog();
					break;
				}
			}
		}
	}
}
