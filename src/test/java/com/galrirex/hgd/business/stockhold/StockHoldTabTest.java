/*
 * Checks the Holdings tab itself: the assets overview and counters, the three empty-holdings
 * states, the paged news list with pull-to-refresh, the expandable holding rows, the adviser call
 * dialogs, and news-row navigation. Tests change the server store under its lock, then call open()
 * or poll() to see the tab pick up the change; poll() advances the main looper by the tab's
 * 15-second refresh. emptyHoldings() saves the real holdings once, and the @After restore() puts
 * them back. Navigation is checked through the Intent the tab recorded last.
 */
package com.galrirex.hgd.business.stockhold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galrirex.hgd.R;
import com.galrirex.hgd.business.highpoint.activity.CapacityStockActivity;
import com.galrirex.hgd.business.stockhold.activity.IWantBuyActivity;
import com.galrirex.hgd.business.stockhold.activity.IWantSellActivity;
import com.galrirex.hgd.business.stockhold.activity.WLsharesActivity;
import com.galrirex.hgd.business.stockmarket.activity.StockDetailWebActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.support.framework.base.CustomWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/** The Holdings tab (MainActivity's default tab) on the stand-in server. */
public class StockHoldTabTest extends HoldTest {

    /**
     * Holdings saved by the first emptyHoldings() call, or null while the store still holds them.
     * A test that puts them back itself sets this to null so that restore() does nothing.
     */
    private JsonArray savedHoldings;

    private Intent last() {
        return last(main);
    }

    /**
     * The class name of the last started screen; it throws NullPointerException if nothing was
     * started.
     */
    private String started() {
        return last().getComponent().getClassName();
    }

    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
    }

    /** Empties the holdings in the store (restored after the test) and sets the two empty flags. */
    private void emptyHoldings(boolean first, boolean sevenDays) {
        // Holding the store's lock makes the swap and both flags one change for any other code
        // that locks the store.
        synchronized (server.store()) {
            // Only the first call saves, so later calls in the same test cannot overwrite the
            // originals with the empty array.
            if (savedHoldings == null) {
                savedHoldings = array("holdings");
                server.store().add("holdings", new JsonArray());
            }
            store("assets").addProperty("isemptyfirst", first);
            store("assets").addProperty("isempty7days", sevenDays);
        }
    }

    /** Runs the tab's 15 s poll once. */
    private static void poll() {
        // Idling exactly 15 s fires a callback due at that time; callers still await the reply it
        // triggers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
    }

    /** A finger drawn down the screen from one height to another. */
    private static void drag(View v, int from, int to) {
        // Fifteen moves 20 ms apart, then the finger lifts at 400 ms. From 300 to 0, the moves
        // land at 280, 260 and so on down to 0.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 15; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 15, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, to, 0));
    }

    @After
    public void restore() {
        if (savedHoldings != null) {
            // Clears the flags a test set before the saved holdings go back.
            emptyHoldings(false, false);
            server.store().add("holdings", savedHoldings);
        }
    }

    @Test
    public void theOverviewShowsTheServersFiguresAndHidingTheTabClearsTheNewsCount() throws Exception {
        // Expected badges are counted from the store before opening: unread messages, and
        // strategies with status 0 whose exestatus is not 2. A count of zero shows as empty text
        // rather than "0".
        int unread = 0, unfinished = 0;
        synchronized (server.store()) {
            store("settings").addProperty("num4stknews", 4);
            for (JsonElement e : array("messages")) {
                unread += e.getAsJsonObject().get("isread").getAsBoolean() ? 0 : 1;
            }
            for (JsonElement e : array("strategies")) {
                JsonObject s = e.getAsJsonObject();
                unfinished += s.get("status").getAsInt() == 0 && s.get("exestatus").getAsInt() != 2 ? 1 : 0;
            }
        }
        open();
        assertEquals(store("assets").get("available").getAsDouble() + "", text(R.id.available_tv));
        // The total must equal available plus stock value within a cent; for example, 1000.00 +
        // 2345.67 shows 3345.67.
        double total = Double.parseDouble(text(R.id.available_tv)) + Double.parseDouble(text(R.id.stockvalue_tv));
        assertEquals(total, Double.parseDouble(text(R.id.total_tv)), 0.01);
        assertTrue(text(R.id.position_tv).endsWith("%"));
        assertEquals(View.INVISIBLE, view(R.id.isdeviated_tv).getVisibility());
        assertEquals("工号A0086", text(R.id.adviserworkno_tv));
        assertEquals("2024/01/01-2024/12/31", text(R.id.servicetime_tv));
        assertEquals(array("holdings").size(), list(R.id.stockhold_lv).getCount());
        assertEquals(View.VISIBLE, view(R.id.have_hold_linear).getVisibility());
        assertEquals(unfinished > 0 ? unfinished + "" : "", text(R.id.unfinishedcnt_tv));
        String badge = unread > 0 ? unread + "" : "";
        await(() -> badge.equals(text(com.support.R.id.base_title_comm_badge_right_tv)));
        assertEquals("持股动态(4)", text(R.id.num4stknews_tv));

        // Tapping the unfinished-strategy counter moves the main pager to page 3. Leaving the tab
        // then resets the news count both in the store and in the label.
        view(R.id.unfinishedcnt_linear).performClick();
        assertEquals(3, ((ViewPager) main.findViewById(R.id.main_vp)).getCurrentItem());
        await(() -> store("settings").get("num4stknews").getAsInt() == 0 && text(R.id.num4stknews_tv).equals("持股动态(0)"));
    }

    @Test
    public void theTabRefreshesWhileVisibleAndEachEmptyHoldingStateGuidesItsWay() throws Exception {
        // First-time empty state: a welcome hint, no call button, and a buy button that opens the
        // buy screen.
        emptyHoldings(true, false);
        open();
        assertEquals(View.VISIBLE, view(R.id.null_hold_linear).getVisibility());
        assertEquals(View.GONE, view(R.id.num4stknews_tv).getVisibility());
        assertTrue(text(R.id.null_hold_hint_tv).startsWith("欢迎您使用我们投顾服务"));
        assertEquals(View.GONE, view(R.id.let_adviser_call_btn_tv).getVisibility());
        view(R.id.want_buy_btn_tv).performClick();
        assertEquals(IWantBuyActivity.class.getName(), started());

        // Seven-day empty state: after a poll, the buy button gets new text and opens
        // CapacityStockActivity, and the call button shows.
        emptyHoldings(false, true);
        poll();
        await(() -> text(R.id.want_buy_btn_tv).equals("关注智能选股"));
        assertEquals("当前空仓，您可以：", text(R.id.null_hold_hint_tv));
        assertEquals(View.VISIBLE, view(R.id.let_adviser_call_btn_tv).getVisibility());
        view(R.id.want_buy_btn_tv).performClick();
        assertEquals(CapacityStockActivity.class.getName(), started());

        // With neither flag set, the buy button takes the call button's label, files a call
        // request and shows a dialog, while the call button hides.
        emptyHoldings(false, false);
        poll();
        await(() -> text(R.id.want_buy_btn_tv).equals(text(R.id.let_adviser_call_btn_tv)));
        assertEquals(View.GONE, view(R.id.let_adviser_call_btn_tv).getVisibility());
        int calls = array("callrequests").size();
        view(R.id.want_buy_btn_tv).performClick();
        await(() -> array("callrequests").size() == calls + 1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Restoring the holdings here and nulling savedHoldings lets the next poll show rows and
        // leaves restore() nothing to do.
        server.store().add("holdings", savedHoldings);
        savedHoldings = null;
        poll();
        await(() -> view(R.id.have_hold_linear).getVisibility() == View.VISIBLE && list(R.id.stockhold_lv).getCount() > 0);
        assertEquals(View.GONE, view(R.id.null_hold_linear).getVisibility());
    }

    @Test
    public void theNewsListLoadsItsNextPageAtTheBottomAndStartsAgainOnAPull() throws Exception {
        JsonArray news = array("stocknews");
        // Twenty copies are appended by cycling through the seeded items with i % seeded, so the
        // store holds seeded + 20 and the first page is exactly 20 rows. This needs at least one
        // seeded item.
        int seeded = news.size();
        synchronized (server.store()) {
            for (int i = 0; i < 20; i++) {
                news.add(news.get(i % seeded).deepCopy());
            }
        }
        try {
            open();
            assertEquals(20, list(R.id.focus_lv).getCount());
            ViewGroup scroll = (ViewGroup) view(R.id.scroll_view);
            // Scrolls to 100 px above the bottom, then drags up 300 px so the scroll view reaches
            // its end and loads the next page with the remaining items.
            scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight() - 100);
            drag(scroll, 300, 0);
            await(() -> list(R.id.focus_lv).getCount() == seeded + 20);

            // Changed before the refresh, so that the label's new count proves the counter was
            // reloaded as well.
            store("settings").addProperty("num4stknews", 7);
            // A pull ends in the spinner's animation, which does not run here: call its listener.
            Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
            pull.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) pull.get(view(R.id.srflayout))).onRefresh();
            // A refresh starts again from the first page, so the list drops back to 20 rows.
            await(() -> list(R.id.focus_lv).getCount() == 20 && text(R.id.num4stknews_tv).equals("持股动态(7)"));
        } finally {
            synchronized (server.store()) {
                // Trims from the end back to the seeded length, removing exactly the appended
                // copies.
                while (news.size() > seeded) {
                    news.remove(news.size() - 1);
                }
            }
        }
    }

    @Test
    public void aTappedHoldingRowExpandsAndItsButtonsOpenTheirScreensForThatStock() throws Exception {
        open();
        ListView rows = list(R.id.stockhold_lv);
        View row = rows.getChildAt(0);
        String stockno = ((TextView) row.findViewById(R.id.stockno_tv)).getText().toString();
        assertEquals(View.GONE, row.findViewById(R.id.linear_selected).getVisibility());
        rows.performItemClick(row, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Fetched again after the click because the redraw may hand back a different view for
        // position 0.
        row = rows.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.linear_selected).getVisibility());

        row.findViewById(R.id.add_stock_tv).performClick();
        Intent buy = last();
        assertEquals(IWantBuyActivity.class.getName(), buy.getComponent().getClassName());
        // Type 2 marks an add to the held stock; reduce and clear both open the sell screen for
        // the same stock.
        assertEquals(2, buy.getIntExtra("type", 0));
        assertEquals(stockno, buy.getStringExtra("DefaultStockno"));
        for (int id : new int[] {R.id.reduce_stock_tv, R.id.clear_stock_tv}) {
            row.findViewById(id).performClick();
            Intent sell = last();
            assertEquals(IWantSellActivity.class.getName(), sell.getComponent().getClassName());
            assertEquals(stockno, sell.getStringExtra("DefaultStockno"));
        }
        row.findViewById(R.id.operate_stock_btn_tv).performClick();
        Intent detail = last();
        assertEquals(StockDetailWebActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(stockno, detail.getStringExtra("key_stock_no"));
        row.findViewById(R.id.num4report_btn_tv).performClick();
        Intent report = last();
        assertEquals(WLsharesActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(stockno, report.getStringExtra("stockno"));
        // the button counts the rows of the report page
        ListView reports = Robolectric.buildActivity(WLsharesActivity.class, report).setup().get().findViewById(R.id.listview);
        await(() -> reports.getCount() > 0);
        // The label wraps the report count in full-width brackets; for example, 3 reports read
        // "研报（3）".
        assertEquals("研报（" + reports.getCount() + "）", ((TextView) row.findViewById(R.id.num4report_btn_tv)).getText().toString());
    }

    @Test
    public void theAdviserIsAskedToCallAndBothDialogsDial() throws Exception {
        // The seven-day empty state is the one where the call button is visible.
        emptyHoldings(false, true);
        open();
        int calls = array("callrequests").size();
        view(R.id.let_adviser_call_btn_tv).performClick();
        await(() -> array("callrequests").size() == calls + 1);
        Dialog asked = ShadowDialog.getLatestDialog();
        assertEquals("拨打电话", ((TextView) asked.findViewById(R.id.dialog_tv_left)).getText().toString());
        // The left button dials the number given by the server; the right one only closes the
        // dialog.
        click(asked, R.id.dialog_tv_left);
        Intent dial = last();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        click(asked, R.id.dialog_tv_right);
        assertFalse(asked.isShowing());

        // The find-adviser dialog shows the same number, and its confirm area dials it too.
        view(R.id.find_adviser_tv).performClick();
        Dialog find = ShadowDialog.getLatestDialog();
        assertEquals("400-000-0000", ((TextView) find.findViewById(R.id.dialog_tv_content)).getText().toString());
        click(find, R.id.dialog_vg_confirm);
        assertEquals("tel:400-000-0000", last().getDataString());
    }

    @Test
    public void newsRowsOpenTheirPagesAndAStockNameOpensItsQuote() throws Exception {
        open();
        ListView news = list(R.id.focus_lv);
        for (int i = 0; i < news.getCount(); i++) {
            View row = news.getChildAt(i);
            // Type 6 rows start nothing. Type 1 rows are titled from the name text with spaces
            // turned into an opening bracket and a closing one appended, so "ABC 600000" gives
            // "ABC(600000)". Other types get a fixed title.
            int type = ((com.galrirex.hgd.comm.bean.data.foucs.SelfStockData) news.getItemAtPosition(i)).getType();
            news.performItemClick(row, i, i);
            Intent page = last();
            if (type == 6) {
                assertNull(page);
                continue;
            }
            assertEquals(CustomWebViewActivity.class.getName(), page.getComponent().getClassName());
            String name = ((TextView) row.findViewById(R.id.self_stock_tv_stock_name)).getText().toString();
            assertEquals(type == 1 ? name.replace(" ", "(") + ")" : "正文", page.getStringExtra(CustomWebViewActivity.KEY_TITLE));
            // Each page is served from the local test server's /page/ path.
            assertTrue(page.getStringExtra(CustomWebViewActivity.KEY_URL).startsWith("http://127.0.0.1:18480/page/"));
            // The name view's own click opens the quote for the stock number that ends the name
            // text.
            row.findViewById(R.id.self_stock_tv_stock_name).performClick();
            Intent quote = last();
            assertEquals(StockDetailWebActivity.class.getName(), quote.getComponent().getClassName());
            assertTrue(name.endsWith(quote.getStringExtra("key_stock_no")));
        }
    }
}
