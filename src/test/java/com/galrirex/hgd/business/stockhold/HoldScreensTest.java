/*
 * Drives the screens reached from the Holdings tab (fund confirmation, buy and sell requests,
 * holding history and a stock's report) and checks both what each screen shows and what it writes
 * into the server store inherited from HoldTest. Most tests call open() first, so that follow()
 * and last(main) can turn a tapped view of the tab into the Intent that builds the next screen.
 * Screens that need no tab are built directly with Robolectric. After each submit, assertions read
 * the store's "assets", "fundslog", "traderequests", "historicalop" and "holdings" entries. The
 * last test swaps the holdings out and puts them back in a finally block.
 */
package com.galrirex.hgd.business.stockhold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galrirex.hgd.R;
import com.galrirex.hgd.business.stockhold.activity.FundConfirmActivity;
import com.galrirex.hgd.business.stockhold.activity.HistoryStockHoldActivity;
import com.galrirex.hgd.business.stockhold.activity.IWantBuyActivity;
import com.galrirex.hgd.business.stockhold.activity.IWantSellActivity;
import com.galrirex.hgd.business.stockhold.activity.WLsharesActivity;
import com.galrirex.hgd.business.stockmarket.activity.StockDetailWebActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.support.framework.base.CustomWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The screens the Holdings tab opens: funds, buy and sell requests, history, the stock report. */
public class HoldScreensTest extends HoldTest {

    /**
     * The title bar's right-hand text view, which the buy and sell screens use as their submit
     * button.
     */
    private static final int SUBMIT = com.support.R.id.base_title_comm_tv_right;

    /**
     * Reads a TextView of any activity, whereas the inherited text(int) only searches the Holdings
     * tab's fragment.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Drains the main looper after the tap so that the list's redraw for the new selection has run
     * before the caller reads its rows.
     */
    private static void pick(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The entry the server appended most recently to "traderequests". The array is read twice, so
     * nothing may be appended between the two reads.
     */
    private JsonObject lastRequest() {
        return array("traderequests").get(array("traderequests").size() - 1).getAsJsonObject();
    }

    /**
     * The fund screen lists one row per "fundslog" entry and mirrors the tab's available figure.
     * Clicking financing and then self-fund leaves the second choice in force, as the stored fund
     * source shows.
     */
    @Test
    public void fundConfirmationListsTheHistorySetsTheNewFundsAndGoesOnToBuying() throws Exception {
        open();
        FundConfirmActivity fund = follow(R.id.i_want_buy_tv, FundConfirmActivity.class);
        await(() -> ((ListView) fund.findViewById(R.id.listview)).getCount() == array("fundslog").size());
        assertEquals(text(R.id.available_tv), text(fund, R.id.tv_available));
        fund.findViewById(R.id.financing_checkbox).performClick();
        fund.findViewById(R.id.self_fund_checkbox).performClick();
        // The new amount is the stored figure plus 5000; for example, 12000.0 gives 17000.0. It is
        // typed as Double text such as "17000.0".
        double funds = store("assets").get("available").getAsDouble() + 5000;
        ((EditText) fund.findViewById(R.id.edt_available)).setText(funds + "");
        fund.findViewById(R.id.tv_confirm).performClick();
        await(fund::isFinishing);
        // The server stores the typed amount unchanged, hence a delta of 0.
        assertEquals(funds, store("assets").get("available").getAsDouble(), 0);
        assertEquals("自有资金", store("assets").get("fundsource").getAsString());
        // Entered from the tab's buy button, a confirmed fund choice goes on to start the buy
        // screen.
        assertEquals(IWantBuyActivity.class.getName(), last(fund).getComponent().getClassName());

        // Opened from the set-available button, the same screen must show the amount just saved in
        // its newest log row, formatted to two decimals (17000.0 shows as "17000.00").
        FundConfirmActivity set = follow(R.id.set_available_btn_tv, FundConfirmActivity.class);
        await(() -> ((ListView) set.findViewById(R.id.listview)).getCount() == array("fundslog").size());
        assertTrue(((TextView) ((ListView) set.findViewById(R.id.listview)).getChildAt(0).findViewById(R.id.record_tv))
                .getText().toString().contains(String.format("%.2f", funds)));
        set.findViewById(R.id.financing_checkbox).performClick();
        set.findViewById(R.id.tv_confirm).performClick();
        await(set::isFinishing);
        assertEquals("融资", store("assets").get("fundsource").getAsString());
        // From this entry the screen only finishes and starts nothing else.
        assertNull(last(set));
    }

    /**
     * Covers the two kinds of buy request: a new buy with a chosen option (optype 1, with the
     * option's label as parsedata) and an add to a held stock (optype 5, with the stock number as
     * parsedata).
     */
    @Test
    public void aBuyRequestSendsTheChosenOptionOrTheHoldingToAddTo() throws Exception {
        IWantBuyActivity buy = Robolectric.buildActivity(IWantBuyActivity.class).setup().get();
        ListView options = buy.findViewById(R.id.buy_listview1);
        // The option list has six entries; picking row 2 must send the label asserted below.
        await(() -> options.getCount() == 6);
        pick(options, 2);
        buy.findViewById(SUBMIT).performClick();
        await(buy::isFinishing);
        assertEquals("提交成功", toast());
        assertEquals(1, lastRequest().get("optype").getAsInt());
        assertEquals("波段趋势股", lastRequest().get("parsedata").getAsString());

        open();
        ListView rows = list(R.id.stockhold_lv);
        // Tapping row 1 expands it, so that its add button exists; the looper is drained because
        // the expansion redraws the list.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        String stockno = ((TextView) rows.getChildAt(1).findViewById(R.id.stockno_tv)).getText().toString();
        rows.getChildAt(1).findViewById(R.id.add_stock_tv).performClick();
        // Built from the Intent the tab recorded, so the buy screen receives that row's stock and
        // hides its new-stock choice.
        IWantBuyActivity add = Robolectric.buildActivity(IWantBuyActivity.class, last(main)).setup().get();
        assertEquals(View.GONE, add.findViewById(R.id.tv_buynewstock).getVisibility());
        // The add list mirrors the holdings, and the preselected stock can be submitted without
        // another pick.
        await(() -> ((ListView) add.findViewById(R.id.buy_listview2)).getCount() == rows.getCount());
        add.findViewById(SUBMIT).performClick();
        await(add::isFinishing);
        assertEquals(5, lastRequest().get("optype").getAsInt());
        assertEquals(stockno, lastRequest().get("parsedata").getAsString());
    }

    @Test
    public void aSellRequestSendsTheStockTheRatioAndTheReason() throws Exception {
        open();
        ListView rows = list(R.id.stockhold_lv);
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        String stockno = ((TextView) rows.getChildAt(1).findViewById(R.id.stockno_tv)).getText().toString();
        // The row's holdings text must parse as an int; it feeds the expected share count below.
        int holdings = Integer.parseInt(((TextView) rows.getChildAt(1).findViewById(R.id.holdings_tv)).getText().toString());
        rows.getChildAt(1).findViewById(R.id.reduce_stock_tv).performClick();
        IWantSellActivity sell = Robolectric.buildActivity(IWantSellActivity.class, last(main)).setup().get();
        Spinner reasons = sell.findViewById(R.id.spr_position);
        // The reason spinner is filled after a load with three entries; idling afterwards lets the
        // list rows exist before they are read.
        await(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = sell.findViewById(R.id.sell_listview);
        View row = list.getChildAt(1);
        // The stock passed from the tab arrives already ticked in row 1.
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_hook).getVisibility());
        ((Spinner) row.findViewById(R.id.spr_position)).setSelection(2);
        reasons.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(holdings * 30 / 100 + "", ((TextView) row.findViewById(R.id.tv_holdings)).getText().toString());
        // With no active network the submit is refused and the screen stays open. The saved
        // NetworkInfo is put back so that the second submit goes through.
        ConnectivityManager net = sell.getSystemService(ConnectivityManager.class);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        sell.findViewById(SUBMIT).performClick();
        settle(300);
        assertFalse(sell.isFinishing());
        shadowOf(net).setActiveNetworkInfo(online);
        sell.findViewById(SUBMIT).performClick();
        await(sell::isFinishing);
        assertEquals(2, lastRequest().get("optype").getAsInt());
        // For a sell (optype 2), parsedata is itself a JSON string holding the stock number, the
        // position as a ratio string, and the reason text.
        JsonObject data = JsonParser.parseString(lastRequest().get("parsedata").getAsString()).getAsJsonObject();
        assertEquals(stockno, data.get("stockno").getAsString());
        assertEquals("0.3", data.get("position").getAsString());
        assertEquals("止损离场", data.get("reason").getAsString());
    }

    /**
     * History rows follow "historicalop" in order. Tapping row 1 starts the stock detail screen
     * with that row's number under "key_stock_no".
     */
    @Test
    public void theHoldingHistoryListsTheServersRecordsAndARowOpensItsStock() throws Exception {
        open();
        HistoryStockHoldActivity history = follow(R.id.see_hold_history_btn_tv, HistoryStockHoldActivity.class);
        ListView list = history.findViewById(R.id.listview);
        await(() -> list.getCount() == array("historicalop").size());
        String stockno = array("historicalop").get(1).getAsJsonObject().get("stockno").getAsString();
        assertEquals(stockno, ((TextView) list.getChildAt(1).findViewById(R.id.stockno_tv)).getText().toString());
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = last(history);
        assertEquals(StockDetailWebActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(stockno, detail.getStringExtra("key_stock_no"));
    }

    @Test
    public void theStockReportShowsTheQuoteTheHighlightsAndOpensAReport() throws Exception {
        Intent intent = new Intent().putExtra("stockno", "600519");
        // Built straight from an Intent carrying only the stock number, with no tab involved.
        WLsharesActivity report = Robolectric.buildActivity(WLsharesActivity.class, intent).setup().get();
        ListView list = report.findViewById(R.id.listview);
        // Waits for both the report list and the quote text, because the assertions read from
        // each.
        await(() -> list.getCount() > 0 && text(report, R.id.turnoverval_tv).length() > 0);
        assertEquals("贵州茅台(600519)", text(report, com.support.R.id.base_title_comm_tv_title));
        assertEquals("+0.93%", text(report, R.id.daychangerate_tv));
        assertEquals("成交2万手", text(report, R.id.turnoverval_tv));
        assertEquals("中期均线多头排列，回调有支撑。", text(report, R.id.patternbright_tv));
        // A report row opens the generic web view with the fixed title asserted below.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent page = last(report);
        assertEquals(CustomWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("正文", page.getStringExtra(CustomWebViewActivity.KEY_TITLE));
    }

    @Test
    public void theRequestScreensRefuseWhatIsNotChosenOrTypedAndSayWhenNothingIsHeld() throws Exception {
        // Counted first, so that the end can prove none of the refused submits reached the server.
        int requests = array("traderequests").size();
        FundConfirmActivity fund = Robolectric.buildActivity(FundConfirmActivity.class).setup().get();
        fund.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择一项资金来源", toast());
        // With a source chosen but the amount cleared, the second message appears and no request
        // is sent.
        fund.findViewById(R.id.self_fund_checkbox).performClick();
        ((EditText) fund.findViewById(R.id.edt_available)).setText("");
        fund.findViewById(R.id.tv_confirm).performClick();
        assertEquals("填写新的可用资金", toast());

        IWantBuyActivity buy = Robolectric.buildActivity(IWantBuyActivity.class).setup().get();
        buy.findViewById(SUBMIT).performClick();
        assertEquals("请选择买入类型", toast());
        // Switching to the add mode without choosing a stock gives its own message.
        buy.findViewById(R.id.tv_addstock).performClick();
        buy.findViewById(SUBMIT).performClick();
        assertEquals("请选择加仓的股票,若没有股票请选择买入的类型", toast());

        IWantSellActivity sell = Robolectric.buildActivity(IWantSellActivity.class).setup().get();
        await(() -> ((ListView) sell.findViewById(R.id.sell_listview)).getCount() > 0);
        sell.findViewById(SUBMIT).performClick();
        assertEquals("请选择您要操作的股票", toast());
        assertEquals(requests, array("traderequests").size());

        // The holdings are replaced by an empty array and restored in finally, so a failed
        // assertion cannot leave later tests without holdings.
        JsonArray held = array("holdings");
        server.store().add("holdings", new JsonArray());
        try {
            IWantSellActivity none = Robolectric.buildActivity(IWantSellActivity.class).setup().get();
            await(() -> text(none, R.id.tv_info).startsWith("您好，我们未能搜索到您相关的持股信息"));
            // Type 2 is the add mode the tab sends for a held row. With nothing held, the buy
            // screen shows its empty hint; settle waits 500 ms because there is no condition to
            // await.
            Intent add = new Intent().putExtra("type", 2);
            IWantBuyActivity nothing = Robolectric.buildActivity(IWantBuyActivity.class, add).setup().get();
            settle(500);
            assertEquals(View.VISIBLE, nothing.findViewById(R.id.nullhold_hint_tv).getVisibility());
        } finally {
            server.store().add("holdings", held);
        }
    }
}
