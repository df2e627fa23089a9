/*
 * Drives the stock-pool tab of the main screen under Robolectric against the JSON store of the
 * test server, covering the theme grid, a theme's stock list, the search on the app's own keyboard
 * and the premium pool. Each test first calls openTab, which waits for the local stock list and
 * the first theme title before anything is clicked. The helpers text, opened and press read a
 * TextView, check and consume the next started screen, and type on the keyboard. Only the
 * premium-pool test changes the stored user's level; it keeps the old value in level so
 * restoreLevel can write it back after the test.
 */
package com.galrirex.hgd.business.stockpool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrirex.hgd.R;
import com.galrirex.hgd.ServerTest;
import com.galrirex.hgd.business.main.activity.MainActivity;
import com.galrirex.hgd.business.stockhold.activity.WLsharesActivity;
import com.galrirex.hgd.business.stockmarket.activity.StockDetailWebActivity;
import com.galrirex.hgd.business.stockpool.activity.StockPoolActivity;
import com.galrirex.hgd.comm.db.StockListDaoHelper;
import com.galrirex.hgd.comm.bean.data.StockData;
import com.support.common.util.ShareUtil;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The stock-pool tab: themes, their stocks, the search and the premium pool. */
public class StockPoolTest extends ServerTest {

    /**
     * Set by openTab. Each test reads the tab's views and started intents from this activity.
     */
    private MainActivity main;
    /**
     * -1 means no test changed the server user's level. JUnit creates a fresh instance for each
     * test, so this starts at -1 every time.
     */
    private int level = -1;

    /**
     * Runs after every test, but writes only when the premium-pool test has saved a level (0 or
     * more). Every other test leaves the store's user untouched.
     */
    @After
    public void restoreLevel() {
        if (level >= 0) {
            // Store edits are made while holding the store object's lock, as they are everywhere
            // else in these tests.
            synchronized (server.store()) {
                server.store().getAsJsonObject("user").addProperty("level", level);
            }
        }
    }

    /** Starts the main screen (with the local stock list in place) and opens tab 1. */
    private void openTab() throws Exception {
        main = startMain().get();
        // Waits until the local stock database has rows, so clicks and searches don't run against
        // an empty list.
        await(() -> StockListDaoHelper.getInstance().getStockList(main).size() > 0);
        // the ended service (106) has removed the stored user's level: store the server's again
        ShareUtil.setParam("level", server.store().getAsJsonObject("user").get("level").getAsInt());
        // Switches the main screen to the stock-pool page. The wait that follows treats the first
        // theme's title "新能源" as the sign that the themes have arrived.
        main.findViewById(R.id.main_stockpool_tv).performClick();
        await(() -> main.findViewById(R.id.title) != null
                && "新能源".equals(text(main, R.id.title)));
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is absent from the activity.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Consumes the next started intent, asserts which screen it targets and returns the stock code
     * it carries. The extra's key depends on the screen: "stockno" for StockPoolActivity and
     * WLsharesActivity, and "key_stock_no" for any other screen, such as StockDetailWebActivity.
     */
    private String opened(Activity from, Class<?> screen) {
        // Returns null when nothing was started, which makes the next line fail with
        // NullPointerException rather than with an assertion message.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return screen == StockPoolActivity.class ? intent.getStringExtra("stockno")
                : intent.getStringExtra(screen == WLsharesActivity.class ? "stockno" : "key_stock_no");
    }

    /** Presses the shown keys of the program's own keyboard that carry these labels. */
    private void press(String... labels) {
        View keyboard = main.findViewById(R.id.keyboard_view);
        for (String label : labels) {
            ArrayList<View> keys = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches any view whose text contains the label, ignoring case,
            // and it only descends into visible children. That is why only shown keys are found,
            // and why the exact-text check below is needed.
            keyboard.findViewsWithText(keys, label, View.FIND_VIEWS_WITH_TEXT);
            for (View key : keys) {
                if (((TextView) key).getText().toString().equals(label)) {
                    // Only the first exactly matching key is clicked for each label. A label with
                    // no shown key is skipped silently, so a missing key shows up only as a later
                    // failed assertion.
                    key.performClick();
                    break;
                }
            }
        }
    }

    @Test
    public void aThemeOpensItsStocksAndAStockItsPages() throws Exception {
        openTab();
        // The seeded first theme lists two stocks, and the grid holds two themes.
        assertEquals("2只个股", text(main, R.id.stock_count));
        GridView grid = main.findViewById(R.id.grid_View);
        assertEquals(2, grid.getAdapter().getCount());
        // getView with a null convertView builds a fresh cell for theme 1 (the second theme); its
        // click starts StockPoolActivity with threadid 3.
        grid.getAdapter().getView(1, null, grid).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(3, intent.getIntExtra("threadid", 0));

        // The pool screen is built from the exact intent the grid started, so it receives the same
        // threadid extra.
        StockPoolActivity pool = Robolectric.buildActivity(StockPoolActivity.class, intent).setup().get();
        await(() -> "消费升级".equals(text(pool, R.id.title)));
        assertEquals("高端白酒需求稳定，龙头企业定价能力强。", text(pool, R.id.content));
        ListView stocks = pool.findViewById(R.id.list_view);
        assertEquals(2, stocks.getAdapter().getCount());
        View row = stocks.getAdapter().getView(0, null, stocks);
        assertEquals("贵州茅台", ((TextView) row.findViewById(R.id.stock_name)).getText().toString());
        // A row has two tap areas: the stock area opens the quote page and the research area opens
        // WLsharesActivity, both for 600519.
        row.findViewById(R.id.stock_layout).performClick();
        assertEquals("600519", opened(pool, StockDetailWebActivity.class));
        row.findViewById(R.id.research_layout).performClick();
        assertEquals("600519", opened(pool, WLsharesActivity.class));

        // The main screen's own content view opens the first theme, whose threadid is 1.
        main.findViewById(R.id.content).performClick();
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("threadid", 0));
    }

    @Test
    public void theSearchFindsAStockByCodeOrPinyinAndOpensItsThemes() throws Exception {
        openTab();
        AutoCompleteTextView box = main.findViewById(R.id.auto_complete);
        box.performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.keyboard_view).getVisibility());
        ListView results = main.findViewById(R.id.list_view);
        // "600" is a single key. It narrows the results to three stocks, and the following "5"
        // makes it 6005 with one match.
        press("600");
        assertEquals(3, results.getAdapter().getCount());
        press("5");
        assertEquals(1, results.getAdapter().getCount());
        // While results are listed, the pool content is hidden. Picking a result opens the stock's
        // themes, clears the box and shows the pool again.
        assertEquals(View.GONE, main.findViewById(R.id.stock_pool).getVisibility());
        results.performItemClick(null, 0, 0);
        assertEquals("600519", opened(main, StockPoolActivity.class));
        assertEquals("", box.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.stock_pool).getVisibility());

        // "ABC" is pressed before the letters, so the letter keys are shown when press looks for
        // them. The initials Z and S put 招商银行 first.
        press("ABC", "Z", "S");
        assertEquals("招商银行", ((StockData) results.getAdapter().getItem(0)).getStockname());
        // "123" brings back the digit keys and "清空" empties the box. 000858 is then typed and "搜索"
        // opens its themes directly, with no list pick.
        press("123", "清空", "000", "8", "5", "8", "搜索");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("000858", intent.getStringExtra("stockno"));
        StockPoolActivity pool = Robolectric.buildActivity(StockPoolActivity.class, intent).setup().get();
        await(() -> "消费升级".equals(text(pool, R.id.title)));
    }

    @Test
    public void thePremiumPoolListsItsStocksForLevelFive() throws Exception {
        // Saves the current level for restoreLevel and raises it to 5 inside one lock, so the tab
        // loads with premium access.
        synchronized (server.store()) {
            level = server.store().getAsJsonObject("user").get("level").getAsInt();
            server.store().getAsJsonObject("user").addProperty("level", 5);
        }
        openTab();
        main.findViewById(R.id.strategic).performClick();
        // At level 5, the strategic page hides both the search bar and the no-permission notice.
        assertEquals(View.GONE, main.findViewById(R.id.search_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.no_permission).getVisibility());
        RecyclerView list = main.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 3);
        // Creating and binding a holder by hand (view type 0, position 1) checks a row without
        // waiting for the RecyclerView to lay out.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals("宁德时代", ((TextView) row.itemView.findViewById(R.id.stock_name)).getText().toString());
        assertEquals("新能源", ((TextView) row.itemView.findViewById(R.id.main_line)).getText().toString());
        row.itemView.findViewById(R.id.stock_layout).performClick();
        assertEquals("300750", opened(main, StockDetailWebActivity.class));
        row.itemView.findViewById(R.id.research_layout).performClick();
        assertEquals("300750", opened(main, WLsharesActivity.class));
    }

    @Test
    public void anUnpaidLevelGetsTheNoticeAndTheSearchChecksItsInput() throws Exception {
        openTab();
        main.findViewById(R.id.strategic).performClick();
        // At the seeded level, the strategic page shows the notice and hides the permitted
        // content.
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_permission).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.permission).getVisibility());

        // Switches back to the rank page so the search box and keyboard are in view again.
        main.findViewById(R.id.rank).performClick();
        main.findViewById(R.id.auto_complete).performClick();
        press("搜索");
        assertEquals("搜索的股票不能为空", toast());
        // After "600" the search button reports a wrong name. Three more 9s make the box hold
        // 600999, which is not in the pool.
        press("600");
        main.findViewById(R.id.search).performClick();
        assertEquals("您输入的股票名称有误", toast());
        press("9", "9", "9", "搜索");
        assertEquals("股票池没有您搜索的个股", toast());

        // 000001 is in the pool but has no theme stocks, so the pool screen shows no_stock, hides
        // the scroll view and still titles itself with the stock name.
        press("清空", "000", "0", "0", "1", "搜索");
        Intent intent = shadowOf(main).getNextStartedActivity();
        StockPoolActivity pool = Robolectric.buildActivity(StockPoolActivity.class, intent).setup().get();
        await(() -> pool.findViewById(R.id.no_stock).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, pool.findViewById(R.id.scroll_view).getVisibility());
        assertEquals("平安银行", text(pool, com.support.R.id.base_title_comm_tv_title));
    }
}
