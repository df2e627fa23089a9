/*
 * Drives the Market tab and the screens it opens under Robolectric, against the JSON held in
 * server.store(), whose arrays ('optstk' for the watch list, 'livenews', 'searchhistory') the
 * tests read and edit directly. Navigation is checked by clicking a view and then taking the next
 * started intent from the shadow activity. Lists are read by building rows straight from the
 * adapter and matching their text. Every edit to the store is made inside
 * synchronized(server.store()) and undone in a finally block, so each test starts from the same
 * watch list. marketTab() is the usual entry point, since it also empties the intent queue left by
 * startup.
 */
package com.galrirex.hgd.business.stockmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galrirex.hgd.R;
import com.galrirex.hgd.ServerTest;
import com.galrirex.hgd.business.main.activity.MainActivity;
import com.galrirex.hgd.business.stockmarket.activity.LiveDetailWebActivity;
import com.galrirex.hgd.business.stockmarket.activity.ManageOptionalStockActivity;
import com.galrirex.hgd.business.stockmarket.activity.SpecailActivity;
import com.galrirex.hgd.business.stockmarket.activity.StockDetailWebActivity;
import com.galrirex.hgd.business.stockmarket.activity.StockSearchActivity;
import com.galrirex.hgd.business.stockmarket.activity.StockSettingActivity;
import com.galrirex.hgd.business.stockmarket.frag.MarketFrag;
import com.galrirex.hgd.business.stockmarket.frag.OptionalStockFrag;
import com.galrirex.hgd.business.stockmessage.activity.MessageActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The Market tab: watch list, quotes and live news, stock detail, search, managing and alerts. */
public class MarketTest extends ServerTest {

    /**
     * Casts the found view to TextView, so the id must name a TextView or a subclass such as
     * EditText or CheckBox; an id missing under parent ends in a NullPointerException.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the decor view, so it also reaches views that belong to fragments hosted by
     * the activity.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Robolectric hands back and removes the oldest queued intent, or null when none is queued, so
     * each click is read with exactly one call.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Throws for an implicit intent that has no component.
     */
    private static String target(Intent it) {
        return it.getComponent().getClassName();
    }

    /**
     * The check that the id resolves goes to await before the view is read. The generic return
     * lets callers assign to ListView or WebView without a cast, and a wrong type fails with
     * ClassCastException at the call site.
     */
    private static <T extends View> T view(Activity a, int id) throws Exception {
        await(() -> a.findViewById(id) != null);
        return a.findViewById(id);
    }

    /**
     * Passing no recycled view makes the adapter build a new, detached row. This works for
     * positions off screen, and clicks on its children reach the adapter's listeners. Later
     * changes are not reflected in an old row, so tests call row() again after every change.
     */
    private static View row(ListView lv, int position) {
        return lv.getAdapter().getView(position, null, lv);
    }

    /** The row of the list whose view shows the given text under the given id. */
    private static int find(ListView lv, int id, String txt) {
        // Linear scan that inflates every row and returns -1 when nothing matches. Callers compare
        // the result with 0 where presence is the point.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (txt.equals(text(row(lv, i), id))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * setup() runs create, start, postCreate, resume and visible, so the returned activity is
     * already on screen.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> c, Intent it) {
        return Robolectric.buildActivity(c, it).setup();
    }

    /** MainActivity with a stored user, on its Market tab, the watch list loaded. */
    private ActivityController<MainActivity> marketTab() throws Exception {
        ActivityController<MainActivity> main = startMain();
        // Clicks the Market entry of the main screen's bar.
        main.get().findViewById(R.id.main_stockmarket_tv).performClick();
        ListView lv = view(main.get(), R.id.optianal_stock_lv);
        // The expiry check has sent the login screen; what the tab starts comes after it.
        await(() -> lv.getCount() > 0);
        // Dropping every queued intent lets a test's first next() return the screen opened by its
        // own click.
        shadowOf(main.get()).clearNextStartedActivities();
        return main;
    }

    /** Back on a screen from one above it: its watch list reloads when it was changed meanwhile. */
    private static void comeBack(ActivityController<?> c) throws Exception {
        // Replays the lifecycle of returning from another screen: pause and stop, then restart,
        // start and resume. settle(500) leaves time for the reload before callers wait on the
        // count.
        c.pause().stop().restart().start().resume();
        settle(500);
    }

    /**
     * Gson returns the member array itself rather than a copy, so edits through it change what the
     * server serves; callers wanting a snapshot use deepCopy().
     */
    private JsonArray store(String key) {
        return server.store().getAsJsonArray(key);
    }

    /**
     * Matches on the 'stockno' string and returns the stored object itself, so callers can mutate
     * or remove it, or null when the stock is not watched.
     */
    private JsonObject watched(String no) {
        for (JsonElement e : store("optstk")) {
            if (e.getAsJsonObject().get("stockno").getAsString().equals(no)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private void unwatch(String no) {
        // Locks the store object, the monitor every edit in these tests uses. When watched returns
        // null, remove finds nothing, so cleanup can run whether or not an earlier add succeeded.
        synchronized (server.store()) {
            store("optstk").remove(watched(no));
        }
    }

    @Test
    public void theWatchListShowsPricesAndChangesAndARowOpensTheStock() throws Exception {
        MainActivity main = marketTab().get();
        ListView lv = main.findViewById(R.id.optianal_stock_lv);
        // Rows are located by stock number rather than by position, so the checks do not depend on
        // list order.
        View row = row(lv, find(lv, R.id.item_optional_stock_no, "600519"));
        assertEquals("贵州茅台", text(row, R.id.item_optional_stock_name));
        assertEquals("1688.00", text(row, R.id.item_optional_new_price));
        // The price is expected with two decimals, and the day change with an explicit sign and a
        // percent sign.
        assertEquals("+0.93%", text(row, R.id.item_optional_day_change_rate));

        int i = find(lv, R.id.item_optional_stock_no, "600036");
        // performItemClick takes the row view, the position and the id; the position doubles as
        // the id here.
        lv.performItemClick(row(lv, i), i, i);
        Intent it = next(main);
        assertEquals(StockDetailWebActivity.class.getName(), target(it));
        assertEquals("600036", it.getStringExtra("key_stock_no"));

        View tab = marketFrag(main).getView();
        // The title-bar ids come from the support library layout and are looked up inside
        // MarketFrag's view, so they resolve to the Market tab's own title bar.
        tab.findViewById(com.support.R.id.base_title_comm_iv_left).performClick();
        assertEquals(MessageActivity.class.getName(), target(next(main)));
        tab.findViewById(com.support.R.id.base_title_comm_iv_right2).performClick();
        assertEquals(StockSearchActivity.class.getName(), target(next(main)));
    }

    private static Fragment marketFrag(MainActivity main) {
        // Null until the Market fragment is attached, which lets await poll it.
        return frag(main.getSupportFragmentManager(), MarketFrag.class);
    }

    private static Fragment watchFrag(MainActivity main) {
        Fragment market = marketFrag(main);
        // The watch list lives in a child fragment of MarketFrag and is found through its child
        // manager. The result is null while either fragment is missing.
        return market == null ? null : frag(market.getChildFragmentManager(), OptionalStockFrag.class);
    }

    /**
     * isInstance lets subclasses match too, and the first match wins.
     */
    private static Fragment frag(FragmentManager manager, Class<?> c) {
        for (Fragment f : manager.getFragments()) {
            if (c.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void anEmptyWatchListOffersTheSearch() throws Exception {
        // Keeps the live array itself. The key is then pointed at a new empty array, and finally
        // puts the original object back, so no copy is needed.
        JsonArray saved = store("optstk");
        synchronized (server.store()) {
            // JsonObject.add replaces the member under an existing key.
            server.store().add("optstk", new JsonArray());
        }
        try {
            // startMain is used here instead of marketTab, because marketTab waits for watch-list
            // rows that never come.
            MainActivity main = startMain().get();
            main.findViewById(R.id.main_stockmarket_tv).performClick();
            // watchFrag is asked again inside the condition because the child fragment and its
            // view appear later. getView() is only read once the fragment is non-null.
            await(() -> watchFrag(main) != null
                    && watchFrag(main).getView().findViewById(com.support.R.id.base_layout_nodata_tv) != null);
            View watch = watchFrag(main).getView();
            assertEquals("暂无股票，点击添加", text(watch, com.support.R.id.base_layout_nodata_tv));
            // startMain leaves its startup intents queued, so they are cleared here before the
            // click.
            shadowOf(main).clearNextStartedActivities();
            watch.findViewById(com.support.R.id.base_layout_nodata_ll).performClick();
            assertEquals(StockSearchActivity.class.getName(), target(next(main)));
        } finally {
            synchronized (server.store()) {
                server.store().add("optstk", saved);
            }
        }
    }

    @Test
    public void quotesAndPagedLiveNewsOpenTheTopicAndTheArticle() throws Exception {
        // Worked numbers: the store's 3 live items plus these 10 give 13. The first page then
        // shows 10 rows and the next page adds the remaining 3.
        JsonArray live = server.store().getAsJsonObject("livenews").getAsJsonArray("list");
        JsonArray more = new JsonArray();
        for (int i = 0; i < 10; i++) {
            // Each added item gets id 900+i, which keeps it apart from the stored ones, type 0 and
            // the same detail page.
            more.add(JsonParser.parseString("{\"id\":" + (900 + i) + ",\"type\":0,\"title\":\"快讯" + i
                    + "\",\"createdtime\":\"2024-05-10 09:00:00\",\"url\":\"" + server.BASE
                    + "/page/livenews11.html\",\"imgurl\":\"\"}"));
        }
        synchronized (server.store()) {
            // addAll edits the live array. Removal by value in finally takes these exact items out
            // again.
            live.addAll(more);
        }
        try {
            MainActivity main = marketTab().get();
            ViewPager pager = main.findViewById(R.id.market_vp);
            // Page 1 of the pager holds the quotes web view.
            pager.setCurrentItem(1);
            WebView quotes = view(main, R.id.webView);
            assertEquals("http://quotes.example/acp?isapp=3", shadowOf(quotes).getLastLoadedUrl());
            // Calling the installed WebViewClient by hand stands in for a tapped link. The tapped
            // URL must come out as key_url of the next started intent.
            shadowOf(quotes).getWebViewClient().shouldOverrideUrlLoading(quotes, "http://quotes.example/acp/s?no=1");
            assertEquals("http://quotes.example/acp/s?no=1", next(main).getStringExtra("key_url"));

            pager.setCurrentItem(2);
            ListView lv = view(main, R.id.live_lv);
            int all = 3 + more.size();
            // First page: 10 rows.
            await(() -> lv.getCount() == 10);
            assertEquals("盘中", text(main, R.id.live_tv_time));
            // scrollToBottom fires the idle callback the test relies on for loading the next page,
            // taking the count from 10 to all (13).
            scrollToBottom(lv);
            await(() -> lv.getCount() == all);
            // Leaving and coming back refreshes page 1; the next page is not appended twice.
            pager.setCurrentItem(0);
            pager.setCurrentItem(2);
            settle(500);
            scrollToBottom(lv);
            settle(500);
            // Still 13 after the refresh and a second scroll, not more.
            assertEquals(all, lv.getCount());

            int topic = find(lv, R.id.item_live_tv_title, "专题：新能源产业链全景");
            // A topic row opens SpecailActivity, whose own list is expected to hold 4 rows and a
            // header text.
            lv.performItemClick(row(lv, topic), topic, topic);
            Intent it = next(main);
            assertEquals(SpecailActivity.class.getName(), target(it));
            SpecailActivity special = open(SpecailActivity.class, it).get();
            ListView slv = special.findViewById(R.id.specail_lv);
            await(() -> slv.getCount() == 4);
            assertEquals("从上游锂矿到整车，梳理新能源产业链的投资机会。", text(special, R.id.special_header_tv));
            // Row 3 of the topic list opens LiveDetailWebActivity, carrying the row's title as
            // key_title.
            slv.performItemClick(row(slv, 3), 3, 3);
            it = next(special);
            assertEquals(LiveDetailWebActivity.class.getName(), target(it));
            assertEquals("顾问：关注龙头的估值修复", it.getStringExtra("key_title"));

            int article = find(lv, R.id.item_live_tv_title, "券商板块午后异动");
            // The live list is still alive under main, so a plain article row can be clicked
            // there. It must pass its page URL as key_url.
            lv.performItemClick(row(lv, article), article, article);
            it = next(main);
            assertEquals(server.BASE + "/page/livenews11.html", it.getStringExtra("key_url"));
            // Opening that intent checks that the detail web view really loads the passed URL.
            WebView page = open(LiveDetailWebActivity.class, it).get().findViewById(R.id.webView);
            assertEquals(server.BASE + "/page/livenews11.html", shadowOf(page).getLastLoadedUrl());
        } finally {
            synchronized (server.store()) {
                for (JsonElement e : more) {
                    // Removal matches by value, so exactly the ten added items leave the live
                    // array.
                    live.remove(e);
                }
            }
        }
    }

    private static void scrollToBottom(ListView lv) throws Exception {
        // setSelection jumps to the last row without a touch or fling, so no scroll state is
        // reported by it. settle then lets layout run.
        lv.setSelection(lv.getCount() - 1);
        settle(100);
        // The idle callback is invoked directly on the list's scroll listener, which is where the
        // test expects paging to be triggered.
        shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void theDetailPageAddsToAndRemovesFromTheWatchList() throws Exception {
        ActivityController<MainActivity> main = marketTab();
        ListView lv = main.get().findViewById(R.id.optianal_stock_lv);
        // Baseline count: the add must raise it by one and the remove bring it back to this value.
        int before = lv.getCount();
        // The detail screen is built from an intent that carries only the stock number. This stock
        // must not be watched yet, since the button first has to show the add label.
        StockDetailWebActivity detail = open(StockDetailWebActivity.class,
                new Intent().putExtra("key_stock_no", "600000")).get();
        TextView add = detail.findViewById(R.id.web_tv_add_optional);
        assertEquals("加为自选", add.getText().toString());
        try {
            add.performClick();
            // The same view toggles between the add and remove wording, and the test waits for
            // each toggle before reading the toast.
            await(() -> "删除自选".equals(add.getText().toString()));
            assertEquals("添加自选成功", toast());
            // main was left resumed underneath, so comeBack replays the return to it and its watch
            // list is then read again.
            comeBack(main);
            await(() -> lv.getCount() == before + 1);
            assertTrue(find(lv, R.id.item_optional_stock_no, "600000") >= 0);

            add.performClick();
            await(() -> "加为自选".equals(add.getText().toString()));
            assertEquals("删除自选成功", toast());
            comeBack(main);
            await(() -> lv.getCount() == before);
        } finally {
            // Runs even when an assertion failed midway, so a half-finished add never leaks into
            // later tests.
            unwatch("600000");
        }
    }

    @Test
    public void searchFindsByCodeOrPinyinKeepsTheHistoryAndAdds() throws Exception {
        marketTab();
        ActivityController<StockSearchActivity> c = open(StockSearchActivity.class, new Intent());
        StockSearchActivity search = c.get();
        EditText et = search.findViewById(com.support.R.id.base_title_search_et);
        ListView found = search.findViewById(R.id.lv_stock_search);
        // Letters are matched by pinyin and digits by code prefix. Results show right after
        // setText, with no wait, and the digit prefix matches two stored stocks.
        et.setText("gzmt");
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(1, found.getCount());
        assertEquals("贵州茅台", text(row(found, 0), R.id.item_stock_search_tv_name));
        et.setText("6000");
        assertEquals(2, found.getCount());
        int i = find(found, R.id.item_stock_search_tv_no, "600000");
        try {
            // The add icon is clicked on a detached row, whose listener still acts on the
            // adapter's item.
            row(found, i).findViewById(R.id.item_stock_search_iv_add).performClick();
            await(() -> "添加自选股成功".equals(toast()));
            // The row is rebuilt so the added mark reflects the adapter's updated state.
            assertEquals(View.VISIBLE, row(found, i).findViewById(R.id.item_stock_search_tv_added).getVisibility());
            assertTrue(watched("600000") != null);
        } finally {
            // Only the server store is reverted; the result list and position i stay valid for the
            // row click below.
            unwatch("600000");
        }

        // Besides opening the detail screen, the click is expected to put this stock in the search
        // history.
        found.performItemClick(row(found, i), i, i);
        assertEquals("600000", next(search).getStringExtra("key_stock_no"));
        // The activity is torn down before the stored history is checked, and the newest entry is
        // expected at index 0.
        c.pause().stop().destroy();
        await(() -> "600000".equals(store("searchhistory").get(0).getAsString()));

        // A new search screen must read the history back, with the stock just opened as its first
        // row.
        StockSearchActivity again = open(StockSearchActivity.class, new Intent()).get();
        ListView history = again.findViewById(R.id.lv_stock_history);
        await(() -> history.getCount() > 0);
        assertEquals("浦发银行", text(row(history, 0), R.id.item_stock_search_tv_name));
        // Clearing must hide the history block and empty the stored array.
        again.findViewById(R.id.tv_clear_history).performClick();
        await(() -> again.findViewById(R.id.ll_history).getVisibility() == View.GONE);
        assertEquals(0, store("searchhistory").size());
    }

    @Test
    public void managingDeletesAndReordersTheWatchList() throws Exception {
        synchronized (server.store()) {
            // Appends an entry at the end of the stored watch list, so it should be the last row
            // on the managing screen.
            store("optstk").add(JsonParser.parseString("{\"stockno\":\"600000\",\"weight\":0,\"isneedalert\":false}"));
        }
        // Snapshot taken after the append, so it includes the extra entry as its last element.
        JsonArray saved = store("optstk").deepCopy();
        try {
            ActivityController<MainActivity> tab = marketTab();
            MainActivity main = tab.get();
            ListView watch = main.findViewById(R.id.optianal_stock_lv);
            assertTrue(find(watch, R.id.item_optional_stock_no, "600000") >= 0);
            // The right icon of the Market title bar opens the managing screen.
            marketFrag(main).getView().findViewById(com.support.R.id.base_title_comm_iv_right).performClick();
            Intent it = next(main);
            assertEquals(ManageOptionalStockActivity.class.getName(), target(it));
            ActivityController<ManageOptionalStockActivity> c = open(ManageOptionalStockActivity.class, it);
            ListView lv = c.get().findViewById(R.id.manage_optional_stock_lv);
            // The managing list must show every watched stock, saved.size() rows.
            await(() -> lv.getCount() == saved.size());
            String last = text(row(lv, lv.getCount() - 1), R.id.item_manage_stock_tv_stock_no);
            assertEquals("600000", last);

            // Delete with nothing checked must only toast.
            c.get().findViewById(R.id.manage_optional_stock_tv_delete).performClick();
            assertEquals("请选择要删除的股票", toast());

            // Drag the last row to the top, then move the (new) second row up with its icon.
            String second = text(lv.getChildAt(0), R.id.item_manage_stock_tv_stock_no);
            // second holds the number that was on top before the drag. Dragging the last row to
            // position 0 gives 600000, second, …; the to-top icon on row 1 then lifts second back
            // up, giving second, 600000, which the asserts below expect.
            drag(lv, lv.getCount() - 1, 0);
            await(() -> "修改成功".equals(toast()));
            lv.getChildAt(1).findViewById(R.id.item_manage_stock_iv_to_top).performClick();
            settle(500);
            // Keeping the current adapter object means a different one after pause/resume shows
            // the list was rebuilt, not just reordered in place.
            Object before = lv.getAdapter();
            c.pause().resume();
            await(() -> lv.getAdapter() != before);
            // Gives layout time to place the new children before getChildAt reads them.
            settle(100);
            assertEquals(second, text(lv.getChildAt(0), R.id.item_manage_stock_tv_stock_no));
            assertEquals("600000", text(lv.getChildAt(1), R.id.item_manage_stock_tv_stock_no));

            ((CheckBox) lv.getChildAt(1).findViewById(R.id.item_manage_stock_cb)).setChecked(true);
            // Row 1 now holds the added stock. Deleting it must shrink the list by one and drop it
            // from the store.
            c.get().findViewById(R.id.manage_optional_stock_tv_delete).performClick();
            await(() -> lv.getCount() == saved.size() - 1);
            assertEquals("删除自选股成功", toast());
            assertEquals(null, watched("600000"));
            // The tab's watch list must lose the stock too once main is resumed.
            comeBack(tab);
            await(() -> find(watch, R.id.item_optional_stock_no, "600000") < 0);
        } finally {
            synchronized (server.store()) {
                // Drops the appended entry and stores the pre-test order again, undoing the drag,
                // the to-top move and the deletion at once.
                saved.remove(saved.size() - 1);
                server.store().add("optstk", saved);
            }
        }
    }

    /** Long press on a row of the drag list, then lift the finger over another row. */
    private static void drag(ListView lv, int from, int to) throws Exception {
        // One gesture shares down time t: ACTION_DOWN 5 px below the top of the source row, then
        // the main looper idles past the long-press timeout plus 100 ms, then MOVE and UP 5 px
        // into the target row at mid-width. Rows are taken as children offset by the first visible
        // position, so both must be on screen, otherwise getChildAt returns null and getTop()
        // throws.
        long t = SystemClock.uptimeMillis();
        float x = lv.getWidth() / 2f;
        View a = lv.getChildAt(from - lv.getFirstVisiblePosition());
        View b = lv.getChildAt(to - lv.getFirstVisiblePosition());
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, a.getTop() + 5, 0));
        // idleFor advances the looper clock, which runs the long-press callback posted when
        // ACTION_DOWN arrived.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // u is read after the idle, so MOVE and UP carry event times later than the long press.
        long u = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, u, MotionEvent.ACTION_MOVE, x, b.getTop() + 5, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, u, MotionEvent.ACTION_UP, x, b.getTop() + 5, 0));
    }

    @Test
    public void alertsAreReadAndSaved() throws Exception {
        // Deep copy of the stored entry, because the test changes its alert fields. finally swaps
        // the changed object for this copy.
        JsonObject saved = watched("600519").deepCopy();
        try {
            StockSettingActivity s = openAlerts("600519");
            CheckBox rise = s.findViewById(R.id.stock_setting_cb_price_to_rise);
            // The rise box is checked once the stored settings arrive, and its stored target is
            // expected to be 1750.
            await(rise::isChecked);
            assertEquals("1750", text(s, R.id.stock_setting_et_price_to_rise));
            ((EditText) s.findViewById(R.id.stock_setting_et_price_to_rise)).setText(".");
            // A lone '.' is not a number, so saving is refused with a toast.
            s.findViewById(com.support.R.id.base_title_comm_tv_right).performClick();
            assertEquals("请输入正确数字", toast());
            ((EditText) s.findViewById(R.id.stock_setting_et_price_to_rise)).setText("1750");
            assertTrue(((CheckBox) s.findViewById(R.id.stock_setting_cb_msg_warn)).isChecked());
            ((CheckBox) s.findViewById(R.id.stock_setting_cb_price_fall_down)).setChecked(false);
            ((CheckBox) s.findViewById(R.id.stock_setting_cb_price_change_ratio_over)).setChecked(true);
            ((EditText) s.findViewById(R.id.stock_setting_et_price_change_ratio_over)).setText("5");
            ((CheckBox) s.findViewById(R.id.stock_setting_cb_info_change_warn)).setChecked(true);
            // Valid values are saved and the screen is expected to finish, which the test waits
            // for.
            s.findViewById(com.support.R.id.base_title_comm_tv_right).performClick();
            await(s::isFinishing);

            // A fresh alert screen must read back the saved state: ratio 5 on, fall off, info
            // change on.
            StockSettingActivity again = openAlerts("600519");
            CheckBox ratio = again.findViewById(R.id.stock_setting_cb_price_change_ratio_over);
            await(ratio::isChecked);
            assertEquals("5", text(again, R.id.stock_setting_et_price_change_ratio_over));
            assertFalse(((CheckBox) again.findViewById(R.id.stock_setting_cb_price_fall_down)).isChecked());
            assertTrue(((CheckBox) again.findViewById(R.id.stock_setting_cb_info_change_warn)).isChecked());
        } finally {
            synchronized (server.store()) {
                store("optstk").remove(watched("600519"));
                store("optstk").add(saved);
            }
        }
    }

    /** The alert screen of a watched stock, opened by its warn icon on the managing screen. */
    private StockSettingActivity openAlerts(String no) throws Exception {
        storeUser();
        ManageOptionalStockActivity m = open(ManageOptionalStockActivity.class, new Intent()).get();
        ListView lv = m.findViewById(R.id.manage_optional_stock_lv);
        await(() -> lv.getCount() > 0);
        // The warn icon on the stock's row opens its alert settings. The stock must be in the
        // watch list, since find would give -1.
        row(lv, find(lv, R.id.item_manage_stock_tv_stock_no, no)).findViewById(R.id.item_manage_stock_iv_warn).performClick();
        Intent it = next(m);
        assertEquals(StockSettingActivity.class.getName(), target(it));
        StockSettingActivity s = open(StockSettingActivity.class, it).get();
        // One of the two boxes turning on is taken as the sign that the stored settings have been
        // applied; a stock with both off would not pass this check.
        await(() -> ((CheckBox) s.findViewById(R.id.stock_setting_cb_msg_warn)).isChecked()
                || ((CheckBox) s.findViewById(R.id.stock_setting_cb_info_change_warn)).isChecked());
        return s;
    }

    @Test
    public void alertLimitsAreCheckedBeforeSaving() throws Exception {
        StockSettingActivity s = openAlerts("600519");
        CheckBox rise = s.findViewById(R.id.stock_setting_cb_price_to_rise);
        CheckBox fall = s.findViewById(R.id.stock_setting_cb_price_fall_down);
        EditText riseEt = s.findViewById(R.id.stock_setting_et_price_to_rise);
        EditText fallEt = s.findViewById(R.id.stock_setting_et_price_fall_down);
        View done = s.findViewById(com.support.R.id.base_title_comm_tv_right);
        // Only rise is on and its field is empty; empty input is refused like any non-number.
        rise.setChecked(true);
        fall.setChecked(false);
        riseEt.setText("");
        done.performClick();
        assertEquals("请输入正确数字", toast());
        // 1600 is below the current price of 1688.00 shown in the watch list, so it is refused as
        // a rise target.
        riseEt.setText("1600");
        done.performClick();
        assertEquals("输入的上涨价格小于当前价，请重新输入", toast());
        rise.setChecked(false);
        // With only fall on, 1700 is above 1688.00 and is refused as a fall target.
        fall.setChecked(true);
        fallEt.setText("1700");
        done.performClick();
        assertEquals("输入的下跌价格大于当前价，请重新输入", toast());
        // settle leaves time for any finish to happen before checking that the refusals kept the
        // screen open.
        settle(300);
        assertFalse(s.isFinishing());
    }
}
