/*
 * Lets the user confirm or edit their available funds and total assets, shows the resulting
 * position percentage as they type, and uploads the three values. initParams seeds the two edit
 * fields from intent extras. Each field's TextWatcher recomputes the position through setPosition,
 * which also enables or greys out the confirm button. Pressing confirm validates the text, and
 * uploadAssetAffirm then posts it, choosing one of two URLs by whether the numbers differ from
 * those received. A successful reply saves the update time and shows a prompt dialog that may
 * continue to IWantBuyActivity; isUploadAssetAffirm and the disabled button stop a second upload
 * while one is pending.
 */
package com.galrirex.hgd.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galrirex.hgd.R;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.constant.StatusContanst;
import com.galrirex.hgd.dialog.PublicPromptDialog;
import com.galrirex.hgd.net.BaseRequest;
import com.galrirex.hgd.net.NetManager;
import com.galrirex.hgd.net.RequestHelper;
import com.support.common.util.NetUtils;
import com.support.common.util.ShareUtil;
import com.galrirex.hgd.utils.StatusJsonUtils;
import com.galrirex.hgd.utils.TimeUtils;
import com.support.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资金确认页
 *
 */
public class AssetConfirmActivity extends BaseFragmentActivity {

    private EditText etAvailable;

    private EditText etTotal;

    private TextView tvPosition;

    private TextView tvCommit;

    /**
     * Available funds as digits only: first the intent value stripped of commas and decimals, then
     * replaced by the field text when confirm is pressed, and read by uploadAssetAffirm.
     */
    private String mAvailableStr = "0";

    /**
     * Total assets, held and updated the same way as mAvailableStr.
     */
    private String mTotalStr = "0";

    /**
     * Last position computed by setPosition, e.g. "70.00"; uploadAssetAffirm divides it by 100 for
     * the request.
     */
    private String mPositionStr = "0";

    /**
     * Cleaned available value as received, put back into the field after a successful upload.
     */
    private String availableFlag = "0";

    /**
     * Cleaned total value as received, restored the same way as availableFlag.
     */
    private String totalStrFlag = "0";

    /**
     * True from the start of an upload until its response or error arrives; onClick ignores
     * confirm while it is set.
     */
    private boolean isUploadAssetAffirm = false;

    /**
     * Used with matches(), so a string passes only when every character is a digit; an empty
     * string fails.
     */
    private Pattern intPattern;

    /**
     * Integer forms of the values received by intent, left at 0 unless both are all digits;
     * uploadAssetAffirm compares the submitted numbers with them to pick its URL.
     */
    private int intAvailable = 0, intTotal = 0;

    /**
     * 我要买入调用，1为我要买入调用
     */
    private int isIWantBuy = 0;

    @Override
    protected void setContentId() {
        setContentView(R.layout.activity_assets_confirm);
    }

    @Override
    protected void initTitleBar() {
        ((ImageView) findViewById(R.id.home)).setImageResource(R.drawable.icon_return);
        ((TextView) findViewById(R.id.title)).setText("资金确认");
        // The right-hand title button is hidden on this page; home is routed to onClick.
        findViewById(R.id.addhold).setVisibility(View.GONE);
        findViewById(R.id.home).setOnClickListener(this);
    }

    @Override
    protected void initUIView() {

        // 参数初始化
        initParams();

        etAvailable = (EditText) findViewById(R.id.et_available);
        etTotal = (EditText) findViewById(R.id.et_total);

        tvPosition = (TextView) findViewById(R.id.tv_position);

        tvCommit = (TextView) findViewById(R.id.tv_confirm_asset);

        etAvailable.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString().trim();
                // Keeps the cursor at the end of the trimmed text after every change, including
                // the programmatic setText calls.
                etAvailable.setSelection(str.length());
                String total = etTotal.getText().toString().trim();
                // Either field changing recomputes from both, so the label and button always
                // reflect the current pair.
                setPosition(str, total);
            }
        });

        etTotal.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String total = editable.toString().trim();
                etTotal.setSelection(total.length());
                String available = etAvailable.getText().toString().trim();
                setPosition(available, total);
            }
        });

        // Set after the watchers are attached so setPosition runs for the initial values, filling
        // the position label and setting the button state.
        etAvailable.setText(mAvailableStr);
        etTotal.setText(mTotalStr);

        tvCommit.setOnClickListener(this);

    }

    /**
     * 参数初始化
     */
    private void initParams() {
        // Compiled before any setText can trigger setPosition, which is why initUIView calls
        // initParams first.
        intPattern = Pattern.compile("[0-9]+");

        Intent intent = getIntent();
        // When type is 1, closing the success dialog goes on to IWantBuyActivity.
        isIWantBuy = intent.getIntExtra("type", 0);
        // Both extras must be present; otherwise every value stays "0".
        if (intent.getStringExtra("available") != null && intent.getStringExtra("total") != null) {
            mAvailableStr = intent.getStringExtra("available").replace(",", "");
            mTotalStr = intent.getStringExtra("total").replace(",", "");
            // Drops the fractional part, e.g. "12,345.67" becomes "12345" after the comma removal
            // above.
            int pointIndex = mAvailableStr.indexOf(".");
            if (pointIndex != -1) {
                mAvailableStr = mAvailableStr.substring(0, pointIndex);
            }
            pointIndex = mTotalStr.indexOf(".");
            if (pointIndex != -1) {
                mTotalStr = mTotalStr.substring(0, pointIndex);
            }
            // Parsing happens only for all-digit strings, so non-numeric extras leave intAvailable
            // and intTotal at 0.
            if (intPattern.matcher(mAvailableStr).matches() && intPattern.matcher(mTotalStr).matches()) {
                intAvailable = Integer.valueOf(mAvailableStr);
                intTotal = Integer.valueOf(mTotalStr);
            }
        }

        // Snapshot taken after cleaning, so what is restored later is the digit-only form.
        availableFlag = mAvailableStr;
        totalStrFlag = mTotalStr;
    }

    /*
     * 计算仓位
     *
     * @param available
     *
     * @param total
     */
    private void setPosition(String available, String total) {

        // If either string is empty or contains any non-digit, the position shows 0% and confirm
        // is greyed out; only two all-digit strings enable it.
        Matcher m1 = intPattern.matcher(available);
        Matcher m2 = intPattern.matcher(total);
        // 如果总资产或者可用资金字符串为空，则仓位为0
        if (m1.matches() && m2.matches()) {
            double totalValue = Double.valueOf(total);
            // A zero total would divide by zero, so it yields 0 instead.
            if (totalValue == 0) {
                mPositionStr = "0";
            } else {
                double availableValue = Double.valueOf(available);
                // Nothing available counts as fully invested (100); available above total is shown
                // as 0 rather than a negative position.
                if (availableValue == 0) {
                    mPositionStr = "100";
                } else if (availableValue > totalValue) {
                    mPositionStr = "0";
                } else {
                    // Example: available 3000 and total 10000 give (1 - 0.3) * 100 = 70, formatted
                    // as "70.00" and shown as "70.00%".
                    double position = (1 - availableValue / totalValue) * 100;
                    mPositionStr = String.format("%.2f", position);
                }
            }
            tvCommit.setBackgroundResource(R.drawable.button_drawable_orange_shape);
            tvCommit.setEnabled(true);
        } else {
            mPositionStr = "0";
            tvCommit.setBackgroundResource(R.drawable.button_drawable_gray_shape);
            tvCommit.setEnabled(false);
        }

        tvPosition.setText(mPositionStr + "%");

    }

    /**
     * 资产上传
     */
    private void uploadAssetAffirm() {
        // Flag and button are set before the request is built so a second tap cannot start another
        // upload.
        isUploadAssetAffirm = true;
        tvCommit.setBackgroundResource(R.drawable.button_drawable_gray_shape);
        tvCommit.setEnabled(false);

        List<AParameter> params = new ArrayList<AParameter>();
        // Relies on onClick having checked that both strings are digits that fit in an int; the
        // parse also drops leading zeros, so "007" is sent as "7".
        params.add(new AParameter("available", Integer.valueOf(mAvailableStr) + ""));
        params.add(new AParameter("total", Integer.valueOf(mTotalStr) + ""));
        // Position is sent as a fraction with four decimals, e.g. "70.00" becomes "0.7000".
        params.add(new AParameter("position", String.format("%.4f", (Double.valueOf(mPositionStr) / 100))));
        String url = null;
        // Unchanged numbers use the urlMap entry "307"; edited ones use "306".
        if (intAvailable == Integer.valueOf(mAvailableStr) && intTotal == Integer.valueOf(mTotalStr)) {
            url = StatusContanst.urlMap.get("307");
        } else {
            url = StatusContanst.urlMap.get("306");
        }

        BaseRequest req = RequestHelper.createRequest(this, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // StatusJsonUtils splits the status field into a code and a message; an empty
                    // status only re-enables the button below.
                    String status = (String) response.get("status");
                    if (!TextUtils.isEmpty(status)) {
                        String status_code = StatusJsonUtils.getStatusCode(status);
                        String status_msg = StatusJsonUtils.getStatusMsg(status);
                        // On code "001" the update time is saved and the fields are reset to the
                        // received values, which reruns setPosition through the watchers; then the
                        // dialog opens. Any other code shows its message as a toast.
                        if ("001".equals(status_code)) {
                            ShareUtil.setParam("fundupdate_time", TimeUtils
                                    .getNowTime2());

                            etAvailable.setText(availableFlag);
                            etTotal.setText(totalStrFlag);

                            tipDialog();
                        } else {
                            ToastUtil.showToast(AssetConfirmActivity.this, status_msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The button is re-enabled after every response, whatever its status.
                isUploadAssetAffirm = false;
                tvCommit.setBackgroundResource(R.drawable.button_drawable_orange_shape);
                tvCommit.setEnabled(true);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the button is re-enabled and the user sees no
                // message.
                isUploadAssetAffirm = false;
                tvCommit.setBackgroundResource(R.drawable.button_drawable_orange_shape);
                tvCommit.setEnabled(true);
            }
        });

        new NetManager().executeRequest(this, req, TAG);

    }

    private void tipDialog() {
        // The response may arrive after the activity has begun finishing, so the dialog is skipped
        // then.
        if (isFinishing()) {
            return;
        }
        final PublicPromptDialog dialog = new PublicPromptDialog(this);
        dialog.show();
        dialog.setWindowSize(0.9, 0.4);
        dialog.setContentText(getString(R.string.message_is_upload));
        // Confirm and the close icon act the same: dismiss, and when opened with type 1, start
        // IWantBuyActivity and finish; otherwise the user stays on this page.
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (isIWantBuy == 1) {
                    startActivity(new Intent(AssetConfirmActivity.this, IWantBuyActivity.class));
                    finish();
                }
            }
        });
        dialog.setCloseIcoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (isIWantBuy == 1) {
                    startActivity(new Intent(AssetConfirmActivity.this, IWantBuyActivity.class));
                    finish();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home:
                // Hides the keyboard before leaving; super.onBackPressed runs the base back
                // handling, which calls onBackEvent and so finish().
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.etAvailable.getWindowToken(), 0);
                super.onBackPressed();
                break;

            case R.id.tv_confirm_asset:
                // Taps are ignored while an upload is pending.
                if (!isUploadAssetAffirm) {
                    mAvailableStr = etAvailable.getText().toString().trim();
                    mTotalStr = etTotal.getText().toString().trim();

                    Matcher m1 = intPattern.matcher(mAvailableStr);
                    Matcher m2 = intPattern.matcher(mTotalStr);

                    // Checks run in order and stop at the first failure with a toast: non-digit or
                    // empty text, values too large for an int, a zero total, available above
                    // total, and no network.
                    if (!m1.matches()) {
                        ToastUtil.showToast(this, "可用资金不能为空");
                        return;
                    }

                    if (!m2.matches()) {
                        ToastUtil.showToast(this, "资产总值不能为空");
                        return;
                    }

                    try {
                        // Parsed only to catch NumberFormatException; e.g. "3000000000" exceeds
                        // Integer.MAX_VALUE and is rejected here.
                        Integer.valueOf(mAvailableStr);
                        Integer.valueOf(mTotalStr);
                    } catch (NumberFormatException e) {
                        ToastUtil.showToast(this, "金额过大");
                        return;
                    }
                    if (Integer.valueOf(mTotalStr) == 0) {
                        ToastUtil.showToast(this, "资产总值不能为零");
                        return;
                    }

                    if (Integer.valueOf(mAvailableStr) > Integer.valueOf(mTotalStr)) {
                        ToastUtil.showToast(this, "可用资金不能大于资产总值");
                        return;
                    }

                    if (!NetUtils.isConnected(this)) {
                        ToastUtil.showToast(this, getString(R.string.network_not_connected));
                        return;
                    }
                    uploadAssetAffirm();
                }

                break;

            default:
                break;
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.galrirex.hgd.ui.BaseFragmentActivity#onUIPaused()
     */
    @Override
    protected void onUIPaused() {


    }

    /*
     * (non-Javadoc)
     * @see
     * com.galrirex.hgd.ui.BaseFragmentActivity#onUIResumed()
     */
    @Override
    protected void onUIResumed() {


    }

    /*
     * (non-Javadoc)
     * @see
     * com.galrirex.hgd.ui.BaseFragmentActivity#onUIDeystoryed()
     */
    @Override
    protected void onUIDeystoryed() {


    }

    /*
     * (non-Javadoc)
     * @see
     * com.galrirex.hgd.ui.BaseFragmentActivity#onBackEvent()
     */
    @Override
    protected void onBackEvent() {
        // Reached from onBackPressed after the default back handling has run.
        finish();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.galrirex.hgd.ui.BaseFragmentActivity#setFrameMargin()
     */
    @Override
    protected void setFrameMargin() {
        // Called from the base onCreate only on API 19 and above, when the status bar turns
        // translucent; the top margin keeps the container below it.
        LinearLayout mView = (LinearLayout) findViewById(R.id.asset_confirm_container);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mView.getLayoutParams();
        params.topMargin = statusBarHeight;
        mView.setLayoutParams(params);

    }
}
