/*
 * Exercises the trade-registration screen: a buy filed from the first page, a strategy's sell
 * opened straight on the second page, and the form's validation messages. Each test first waits
 * for the local stock list to contain 000001, because the form looks up names and checks codes
 * against it. Results are read from the store's "holdings" and "records" and, for a strategy, from
 * its status.
 */
package com.galrirex.hgd.business.stockhold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.galrirex.hgd.R;
import com.galrirex.hgd.business.stockhold.activity.FeedbackActivity;
import com.galrirex.hgd.comm.db.StockListDaoHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Trade registration (FeedbackActivity's two pages): 304, or 805 for a strategy's trade. */
public class TradeFeedbackTest extends HoldTest {

    /** Opens the Holdings tab (which loads the local stock list) and its 交易反馈 screen. */
    private FeedbackActivity feedback() throws Exception {
        open();
        // The tab fills the local stock database in the background; waiting for a known code keeps
        // the name lookup and code check from failing early.
        await(() -> StockListDaoHelper.getInstance().findStockByNo(main, "000001") != null);
        return follow(R.id.feedback_tv, FeedbackActivity.class);
    }

    private static View page(FeedbackActivity a, int index) {
        // The pages are the activity's fragments in order: 0 is the buy page and 1 is the sell
        // page.
        return a.getSupportFragmentManager().getFragments().get(index).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Fills the code, price and quantity, submits, and returns the toast that was shown.
     */
    private static String submit(View page, String code, String price, String num) {
        ((TextView) page.findViewById(R.id.stock_no)).setText(code);
        ((TextView) page.findViewById(R.id.price)).setText(price);
        ((TextView) page.findViewById(R.id.stock_num)).setText(num);
        page.findViewById(R.id.submit).performClick();
        return toast();
    }

    /**
     * The stored share count for a stock, or 0 when it is not held.
     */
    private int held(String stockno) {
        for (JsonElement e : array("holdings")) {
            if (e.getAsJsonObject().get("stockno").getAsString().equals(stockno)) {
                return e.getAsJsonObject().get("holdings").getAsInt();
            }
        }
        return 0;
    }

    private JsonObject lastRecord() {
        return array("records").get(array("records").size() - 1).getAsJsonObject();
    }

    /**
     * A depth-first search of a view tree for the first view of the type, counting the root
     * itself; it returns null if none is found.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aBuyIsRegisteredWithTheLocalStockNameAndThePickedDate() throws Exception {
        FeedbackActivity feedback = feedback();
        View buy = page(feedback, 0);
        ((TextView) buy.findViewById(R.id.stock_no)).setText("000001");
        assertEquals("平安银行", text(buy, R.id.stock_name));
        buy.findViewById(R.id.date).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is written as 05 in the date field.
        find(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(2024, 4, 20);
        // The first Button found in the dialog's tree is taken as its confirm button.
        find(dialog.getWindow().getDecorView(), Button.class).performClick();
        assertEquals("2024-05-20", text(buy, R.id.date));
        int before = held("000001");
        submit(buy, "000001", "10.35", "100");
        await(feedback::isFinishing);
        assertEquals("提交成功", toast());
        // A buy of 100 adds exactly 100 to the stored holdings, and the record keeps the picked
        // date rather than today.
        assertEquals(before + 100, held("000001"));
        assertEquals("2024-05-20", lastRecord().get("operatetime").getAsString());
        assertTrue(lastRecord().get("text").getAsString().startsWith("买入 平安银行(000001) 100股"));
    }

    @Test
    public void aStrategysTradeGoesTo805OnItsOwnPage() throws Exception {
        // The store's second strategy is the one the extras name; its status moves to 1 once the
        // trade is filed, and finally puts 0 back.
        JsonObject strategy = array("strategies").get(1).getAsJsonObject();
        open();
        await(() -> StockListDaoHelper.getInstance().findStockByNo(main, "000001") != null);
        // tradetype 2 opens the screen on the sell page with the code prefilled from the extras.
        Intent intent = new Intent().putExtra("id", 2).putExtra("type", 2)
                .putExtra("tradetype", 2).putExtra("stockno", "000001").putExtra("stockname", "平安银行");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        try {
            View sell = page(feedback, 1);
            assertEquals(1, ((ViewPager) feedback.findViewById(R.id.view_pager)).getCurrentItem());
            assertEquals("000001", text(sell, R.id.stock_no));
            int before = held("000001");
            submit(sell, "000001", "10.35", "100");
            await(feedback::isFinishing);
            assertEquals(1, strategy.get("status").getAsInt());
            assertEquals(before - 100, held("000001"));
        } finally {
            strategy.addProperty("status", 0);
        }
    }

    @Test
    public void theFormRefusesAMissingOrUnknownCodeABadPriceAndABadQuantity() throws Exception {
        // Code checks come first, then price, then quantity; each case keeps the earlier fields
        // valid so that only one rule fails.
        View page = page(feedback(), 0);
        int records = array("records").size();
        assertEquals("股票代码不能为空!", submit(page, "", "10", "100"));
        // A five-digit code fails the same lookup as an unknown six-digit one.
        assertEquals("该股票号暂时不存在", submit(page, "60000", "10", "100"));
        assertEquals("该股票号暂时不存在", submit(page, "999999", "10", "100"));
        assertEquals("价格不能为空!", submit(page, "000001", "", "100"));
        assertEquals("价格不能小于0!", submit(page, "000001", "-1", "100"));
        // A price of 500 passes while 500.01 is refused, so the limit includes 500.
        assertEquals("价格不能超过500", submit(page, "000001", "500.01", "100"));
        assertEquals("价格不能为0", submit(page, "000001", "0", "100"));
        assertEquals("价格格式不正确!", submit(page, "000001", ".", "100"));
        assertEquals("股票数不能为空!", submit(page, "000001", "500", ""));
        assertEquals("股票数不能小于0!", submit(page, "000001", "500", "-100"));
        // 250 is refused because it is not a multiple of 100; 10000000000 lies beyond the int
        // range and gets the format message.
        assertEquals("股票数必须是100的整数倍", submit(page, "000001", "500", "250"));
        assertEquals("股票数不能为0", submit(page, "000001", "500", "0"));
        assertEquals("股票数格式不正确!", submit(page, "000001", "500", "10000000000"));
        // After 300 ms the record count must be unchanged, proving that no refused submit was
        // sent.
        settle(300);
        assertEquals(records, array("records").size());
        // Reset empties all three fields.
        page.findViewById(R.id.reset).performClick();
        assertEquals("", text(page, R.id.stock_no) + text(page, R.id.price) + text(page, R.id.stock_num));
    }
}
