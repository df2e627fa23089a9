/*
 * Builds a centred, full-width sort-order dialog with two toggles, high-to-low (sort 1) and
 * low-to-high (sort 2), plus confirm and cancel buttons. The instance made with the one-argument
 * constructor acts as the controller. setCustomDialog inflates the layout, builds a second, themed
 * CustomDialog to hold it, wires every button to the controller's onClick, and returns that second
 * dialog for the caller to show. The controller tracks the chosen sort and reports it through
 * DialogListener.onSelect on confirm.
 */
package com.galrirex.hgd.business.stockpool.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.galrirex.hgd.R;

public class CustomDialog extends Dialog implements View.OnClickListener{

	private Context context;
	private LayoutInflater infalter;
	private CustomDialog dialog;
	private TextView highToLow;
	private TextView lowToHigh;
	private DialogListener dialogListener;
	/**
	 * Zero means no toggle tapped yet. setBackground then highlights high-to-low, but confirming
	 * without a tap still reports 0.
	 */
	private int sort = 0 ;

	/**
	 * Only this constructor stores the context and inflater that setCustomDialog needs.
	 */
	public CustomDialog(Context context) {
		super(context);
		this.context = context;
		infalter=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
	}

	/**
	 * setCustomDialog uses this constructor to make the displayed dialog with the custom_dialog
	 * theme. It leaves the context and inflater unset.
	 */
	public CustomDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	public CustomDialog setCustomDialog(int sort, DialogListener onClickListener) {
		// Each call builds a fresh dialog and replaces the stored dialog, listener and starting
		// sort.
		dialog = new CustomDialog(context, R.style.custom_dialog);
		this.dialogListener = onClickListener;
		this.sort = sort;
		// Inflated with no root. The window size and gravity set below decide the dialog's width
		// and position.
		View view=infalter.inflate(R.layout.dialog_sorting, null);
       	dialog.setContentView(view);
       	dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
       	dialog.getWindow().setGravity(Gravity.CENTER);
       	highToLow = (TextView) view.findViewById(R.id.high_to_low);
       	highToLow.setOnClickListener(this);
       	lowToHigh = (TextView) view.findViewById(R.id.low_to_high);
       	lowToHigh.setOnClickListener(this);
       	view.findViewById(R.id.sure).setOnClickListener(this);
       	view.findViewById(R.id.cancel).setOnClickListener(this);
       	setBackground(sort);
		return dialog;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.high_to_low:
			sort = 1;
			setBackground(sort);
			break;
		case R.id.low_to_high:
			sort = 2;
			setBackground(sort);
			break;
		// The sure button reports the chosen sort and dismisses; cancel only dismisses the returned dialog.
		case R.id.sure:
			if (dialogListener != null) {
				dialogListener.onSelect(sort);
			}
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		case R.id.cancel:
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Highlights one toggle with a solid orange background and white text, and gives the other an
	 * outlined orange look with orange text. Sort 2 highlights low-to-high; any other value, such
	 * as 0 or 1, highlights high-to-low. setCustomDialog must run first, because this uses the two
	 * toggle views it finds.
	 */
	@SuppressLint("NewApi") public void setBackground (int sort){
		if (sort==2){
			highToLow.setTextColor(lowToHigh.getResources().getColor(R.color.text_orange));
			highToLow.setBackground(lowToHigh.getResources().getDrawable(R.drawable.comm_circler_side_orange));
			lowToHigh.setTextColor(highToLow.getResources().getColor(R.color.text_white));
			lowToHigh.setBackground(highToLow.getResources().getDrawable(R.drawable.comm_circle_orange));
		}else {
			lowToHigh.setTextColor(lowToHigh.getResources().getColor(R.color.text_orange));
			lowToHigh.setBackground(lowToHigh.getResources().getDrawable(R.drawable.comm_circler_side_orange));
			highToLow.setTextColor(highToLow.getResources().getColor(R.color.text_white));
			highToLow.setBackground(highToLow.getResources().getDrawable(R.drawable.comm_circle_orange));
		}

	}

	/**
	 * onClick ignores the int that onSelect returns.
	 */
	public interface DialogListener {
		int onSelect(int sort );
	}
}
