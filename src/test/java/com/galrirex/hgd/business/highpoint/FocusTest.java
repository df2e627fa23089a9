/*
 * Drives the Focus tab of MainActivity against the test server. openFocus starts the main screen
 * with a stored user, switches to the tab and finds the FocusFrag2 fragment. It then waits until
 * the tab's lists, index quote, trader line and holdings area have been filled. Each test compares
 * views with server.store() rows, changes the store under its lock, triggers a refresh or timer,
 * and awaits the new state. The store is restored in finally because later tests share the server,
 * and clicks are checked through the intents they start.
 */
package com.galrirex.hgd.business.highpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galrirex.hgd.R;
import com.galrirex.hgd.ServerTest;
import com.galrirex.hgd.business.highpoint.activity.CapacityStockActivity;
import com.galrirex.hgd.business.highpoint.frag.FocusFrag2;
import com.galrirex.hgd.business.main.activity.MainActivity;
import com.galrirex.hgd.business.stockhold.activity.IWantBuyActivity;
import com.galrirex.hgd.business.stockmarket.activity.StockDetailWebActivity;
import com.galrirex.hgd.business.stockmarket.activity.StockSearchActivity;
import com.galrirex.hgd.business.stockmessage.activity.MessageListActivity;
import com.galrirex.hgd.business.user.activity.ToDayMoodActivity;
import com.galrirex.hgd.comm.inter.HasMore;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.support.framework.base.CustomWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/** The Focus tab of MainActivity, on the stand-in server. */
public class FocusTest extends ServerTest {

    /**
     * Set by openFocus; the helpers that read views or started intents need openFocus to have run
     * first.
     */
    private MainActivity main;
    private FocusFrag2 focus;
    private View v;

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * A list with no adapter yet counts as 0, so await can poll it before the first answer
     * arrives.
     */
    private int count(int listId) {
        ListView lv = v.findViewById(listId);
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
    }

    private JsonArray arr(String name) {
        return server.store().getAsJsonArray(name);
    }

    /** Starts MainActivity with a stored user, goes to the Focus tab and waits for its first answers. */
    private void openFocus() throws Exception {
        main = startMain().get();
        main.findViewById(R.id.main_highpoint_tv).performClick();
        // Picks the FocusFrag2 among the manager's fragments; if there were several, the last one
        // would win.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FocusFrag2) {
                focus = (FocusFrag2) f;
            }
        }
        v = focus.getView();
        // The focus_lv count includes one header, so more than 1 means live rows have arrived. The
        // holdings area is ready once it has rows or once it shows the empty-position panel.
        await(() -> count(R.id.focus_lv) > 1 && text(v, R.id.focus_quote_tv_name1).length() > 0
                && text(v, R.id.focus_trader_tv_name).length() > 0
                && (count(R.id.focus_hold_lv) > 0 || v.findViewById(R.id.focus_vg_short_pos).getVisibility() == View.VISIBLE));
    }

    /**
     * Clicks a view in the Focus layout and returns the intent that click started, or null when
     * none was started.
     */
    private Intent opened(int id) {
        v.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Builds the expected trader line from the subscribed traders' ids. For example, ids 1 and 3
     * give 已订阅1号、3号, and no subscriptions give 未订阅>>.
     */
    private String subscribed() {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : arr("traders")) {
            if (e.getAsJsonObject().get("issubscribe").getAsBoolean()) {
                sb.append(sb.length() == 0 ? "" : "、").append(e.getAsJsonObject().get("id").getAsInt()).append("号");
            }
        }
        return sb.length() == 0 ? "未订阅>>" : "已订阅" + sb;
    }

    @Test
    public void theFocusHomeShowsTheServersDataPagesAndKeepsItFresh() throws Exception {
        JsonObject index = arr("indexes").get(0).getAsJsonObject();
        JsonObject focusData = server.store().getAsJsonObject("focus");
        openFocus();
        assertEquals(index.get("stockname").getAsString(), text(v, R.id.focus_quote_tv_name1));
        // %1.2f prints two decimals, so a price of 3000 must read 3000.00.
        assertEquals(String.format("%1.2f", index.get("newprice").getAsDouble()), text(v, R.id.focus_quote_tv_num1));
        assertEquals(subscribed(), text(v, R.id.focus_trader_tv_name));
        assertEquals(focusData.get("grailsms").getAsString(), text(v, R.id.focus_motion_summary));
        assertEquals(focusData.getAsJsonObject("morningpaper").get("summary").getAsString(), text(v, R.id.focus_tv_daily_summary));
        assertEquals(arr("vpointlist").size(), count(R.id.focus_view_point_lv));
        assertEquals(arr("focusnews").size(), count(R.id.focus_news_lv));
        assertEquals(arr("holdings").size(), count(R.id.focus_hold_lv));
        // One header plus at most three live rows; for example, five live rows give a count of 4.
        assertEquals(1 + Math.min(3, arr("livelist").size()), count(R.id.focus_lv));

        double price = index.get("newprice").getAsDouble();
        int live = arr("livelist").size();
        // A copy of the first live row, appended three times below to make the live list longer.
        JsonObject extra = arr("livelist").get(0).getAsJsonObject().deepCopy();
        try {
            // while visible it asks again every 10 s
            synchronized (server.store()) {
                index.addProperty("newprice", 3100.5);
            }
            // Moving the looper clock 10 s ahead lets the timer fire; await then waits for the
            // answer, which shows 3100.5 as 3100.50.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            await(() -> "3100.50".equals(text(v, R.id.focus_quote_tv_num1)));
            // pull to refresh reloads the live list; scrolling to its end loads the rest
            synchronized (server.store()) {
                for (int i = 0; i < 3; i++) {
                    arr("livelist").add(extra);
                }
            }
            // onRefresh is called directly instead of through a pull gesture.
            focus.onRefresh();
            ListView lv = v.findViewById(R.id.focus_lv);
            // The list's adapter is the header wrapper, so the inner adapter is taken out of it;
            // its isHasMore turning true shows the refresh found more rows to load.
            HasMore adapter = (HasMore) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
            await(adapter::isHasMore);
            lv.setSelection(3);
            // The idle scroll event is fired on every await step until the count reaches the
            // header plus all live rows, which is the original count plus the 3 added.
            await(() -> {
                shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                return count(R.id.focus_lv) == 1 + live + 3;
            });
        } finally {
            synchronized (server.store()) {
                index.addProperty("newprice", price);
                // Removing at index live drops only the rows past the original length, leaving the
                // earlier rows in place.
                while (arr("livelist").size() > live) {
                    arr("livelist").remove(live);
                }
            }
        }
    }

    @Test
    public void aQuoteSlotWithoutAQuoteOpensNothing() throws Exception {
        // Removes the third index so that quote slot 3 has no quote; the element is kept so it can
        // be put back.
        JsonElement third = arr("indexes").get(2);
        synchronized (server.store()) {
            arr("indexes").remove(2);
        }
        try {
            openFocus();
            // Drops intents started during startup, so only the click's own result is checked.
            shadowOf(main).clearNextStartedActivities();
            assertEquals(null, opened(R.id.focus_quote_vg3));
        } finally {
            synchronized (server.store()) {
                arr("indexes").add(third);
            }
        }
    }

    @Test
    public void theFocusClicksOpenTheirPages() throws Exception {
        // Deep copies keep the current rows. The tables are then reset to data.json's rows so the
        // clicks see known data, and the copies are put back in finally.
        JsonArray holdings = arr("holdings").deepCopy(), watch = arr("optstk").deepCopy();
        synchronized (server.store()) {
            server.store().add("holdings", seed("holdings"));
            server.store().add("optstk", seed("optstk"));
        }
        try {
            clickThrough();
        } finally {
            synchronized (server.store()) {
                server.store().add("holdings", holdings);
                server.store().add("optstk", watch);
            }
        }
    }

    /** The data file's own rows of a table, whatever other tests wrote since. */
    private static JsonArray seed(String name) throws Exception {
        // Reads stubs/server/data.json from the working directory as UTF-8, so the named array is
        // unaffected by edits to the server's store.
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), "UTF-8"))
                .getAsJsonObject().getAsJsonArray(name);
    }

    private void clickThrough() throws Exception {
        openFocus();
        Intent it = opened(R.id.focus_quote_vg1);
        assertEquals(StockDetailWebActivity.class.getName(), it.getComponent().getClassName());
        // The first quote slot opens the detail page of the first index's stockno.
        assertEquals(arr("indexes").get(0).getAsJsonObject().get("stockno").getAsString(), it.getStringExtra("key_stock_no"));
        it = opened(R.id.focus_optional_vg1);
        assertEquals(StockDetailWebActivity.class.getName(), it.getComponent().getClassName());
        // The expected name is that of the stock whose number the intent carries, looked up in the
        // stocks table.
        assertEquals(text(v, R.id.focus_optional_tv_name1), nameOf(it.getStringExtra("key_stock_no")));
        assertEquals(ToDayMoodActivity.class.getName(), opened(R.id.focus_motion_marketcanvas).getComponent().getClassName());
        ((ListView) v.findViewById(R.id.focus_lv)).performItemClick(null, 1, 0);
        // The item click at position 1 hits the first live row, since position 0 is the header;
        // the page built from it must load that row's url.
        it = shadowOf(main).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(CustomWebViewActivity.class, it).setup().get();
        assertEquals("正文", text(page.getWindow().getDecorView(), com.support.R.id.base_title_comm_tv_title));
        assertEquals(arr("livelist").get(0).getAsJsonObject().get("url").getAsString(),
                shadowOf((WebView) page.findViewById(com.support.R.id.webView)).getLastLoadedUrl());

        ListView hold = v.findViewById(R.id.focus_hold_lv);
        // Row 0 of the holdings list is built from the adapter; its focus_hold_tv_num4except view
        // opens the message list with type 1.
        View row = hold.getAdapter().getView(0, null, hold);
        row.findViewById(R.id.focus_hold_tv_num4except).performClick();
        it = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(1, it.getIntExtra("type", 0));

        // Tapping the call-you view adds one chat row on the server, whose content ends with
        // 需要您致电给他, and shows a dialog.
        int chat = arr("chat").size();
        v.findViewById(R.id.focus_fl_call_you).performClick();
        await(() -> arr("chat").size() == chat + 1);
        assertTrue(arr("chat").get(chat).getAsJsonObject().get("content").getAsString().endsWith("需要您致电给他"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // With watch-list rows present, "more" switches the main pager to page 4 and the market
        // pager to page 0.
        v.findViewById(R.id.focus_optional_more).performClick();
        assertEquals(4, ((ViewPager) main.findViewById(R.id.main_vp)).getCurrentItem());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.market_vp)).getCurrentItem());
    }

    /**
     * Linear search of the stocks table; returns null when the number is not listed.
     */
    private String nameOf(String stockno) {
        for (JsonElement e : arr("stocks")) {
            if (e.getAsJsonObject().get("stockno").getAsString().equals(stockno)) {
                return e.getAsJsonObject().get("stockname").getAsString();
            }
        }
        return null;
    }

    @Test
    public void withNoHoldingsTheButtonsFollowTheServersFlags() throws Exception {
        JsonObject assets = server.store().getAsJsonObject("assets");
        JsonArray holdings = arr("holdings").deepCopy(), watch = arr("optstk").deepCopy();
        // The tab opens on the current data first; the empty tables and flags are set afterwards
        // and loaded through onRefresh.
        openFocus();
        try {
            synchronized (server.store()) {
                server.store().add("holdings", new JsonArray());
                server.store().add("optstk", new JsonArray());
                // With no holdings and isemptyfirst set, the empty panel's button reads
                // make_buy_demand and opens IWantBuyActivity. The watch list is hidden, so "more"
                // opens stock search instead of switching tabs.
                assets.addProperty("isemptyfirst", true);
            }
            focus.onRefresh();
            await(() -> v.findViewById(R.id.focus_vg_short_pos).getVisibility() == View.VISIBLE
                    && v.findViewById(R.id.focus_optional_container).getVisibility() == View.GONE);
            assertEquals(main.getString(R.string.make_buy_demand), text(v, R.id.focus_btn_short_pos));
            assertEquals(IWantBuyActivity.class.getName(), opened(R.id.focus_btn_short_pos).getComponent().getClassName());
            assertEquals(StockSearchActivity.class.getName(), opened(R.id.focus_optional_more).getComponent().getClassName());

            synchronized (server.store()) {
                assets.addProperty("isemptyfirst", false);
                // With only isempty7days set, the same button reads atten_capacity_stock and opens
                // CapacityStockActivity.
                assets.addProperty("isempty7days", true);
            }
            focus.onRefresh();
            await(() -> text(v, R.id.focus_btn_short_pos).equals(main.getString(R.string.atten_capacity_stock)));
            assertEquals(CapacityStockActivity.class.getName(), opened(R.id.focus_btn_short_pos).getComponent().getClassName());

            synchronized (server.store()) {
                // With both flags false, the button disappears and the call-you background shows,
                // while the call-you view itself stays hidden.
                assets.addProperty("isempty7days", false);
            }
            focus.onRefresh();
            await(() -> v.findViewById(R.id.focus_btn_short_pos).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, v.findViewById(R.id.focus_fl_call_you_bg).getVisibility());
            assertEquals(View.GONE, v.findViewById(R.id.focus_fl_call_you).getVisibility());
        } finally {
            // Puts back the saved tables and sets both flags to false, whatever their values were
            // before the test.
            synchronized (server.store()) {
                server.store().add("holdings", holdings);
                server.store().add("optstk", watch);
                assets.addProperty("isemptyfirst", false);
                assets.addProperty("isempty7days", false);
            }
        }
    }
}
