/*
 * Wraps TraderIntroDialog in a blurred-background dialog fragment. onCreate sets the blur options,
 * and onCreateDialog builds the dialog from the SeasonOpDtlData passed in the arguments under
 * KEY_DATA.
 */
package com.galrirex.hgd.business.highpoint.frag;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.support.common.util.ScreenUtils;
import com.support.common.util.SystemUtil;
import com.galrirex.hgd.business.highpoint.dialog.TraderIntroDialog;
import com.galrirex.hgd.comm.bean.data.SeasonOpDtlData;

import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment;

public class TraderIntroFrag extends SupportBlurDialogFragment {
	public static final String KEY_DATA = "key_data";
	private TraderIntroDialog mTraderIntroDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hides BlurDialogFragment internal state :
		debug(false);
		// Changes Blur radius :
		setBlurRadius(7);
		// Changes downScaleFactor :
		setDownScaleFactor(5.0f);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The caller must set arguments that hold a SeasonOpDtlData under KEY_DATA; with no
		// arguments getArguments() returns null and this line throws.
		SeasonOpDtlData data = (SeasonOpDtlData) getArguments().getSerializable(KEY_DATA);
		// The dialog is built and sized once per fragment instance, and later calls only load new
		// data into it. Its window spans the full screen width and the screen height minus the
		// value of SystemUtil.getStateHeight().
		if (mTraderIntroDialog == null) {
			mTraderIntroDialog = new TraderIntroDialog(getActivity(), data);
			Window window = mTraderIntroDialog.getWindow();
			WindowManager.LayoutParams attributes = window.getAttributes();
			attributes.height = ScreenUtils.getScreenHeight(getActivity()) - SystemUtil.getStateHeight();
			attributes.width = ScreenUtils.getScreenWidth(getActivity());
			window.setAttributes(attributes);
		} else {
			mTraderIntroDialog.setData(data);
		}
		mTraderIntroDialog.show();
		return mTraderIntroDialog;
	}
}
