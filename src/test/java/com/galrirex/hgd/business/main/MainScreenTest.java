/*
 * Checks the main screen's five tabs and the requests it makes at start-up, then the welcome
 * screen and the personality test page it leads to. Expectations are read from the server's JSON
 * store where possible, and the store is changed under its own lock before a screen starts. The
 * test-page tests drive the WebView through its shadow: loadedUrl reads the last address loaded,
 * and follow hands an address to the page's WebViewClient.
 */
package com.galrirex.hgd.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galrirex.hgd.HgdApplication;
import com.galrirex.hgd.R;
import com.galrirex.hgd.ServerTest;
import com.galrirex.hgd.business.main.activity.MainActivity;
import com.galrirex.hgd.business.main.activity.TestWebviewActivity;
import com.galrirex.hgd.business.main.activity.WelcomeActivity;
import com.galrirex.hgd.comm.db.StockListDaoHelper;
import com.galrirex.hgd.model.OptionalStockHelper;
import com.google.gson.JsonElement;
import com.igexin.sdk.PushManager;
import com.support.common.util.DateUtil;
import com.support.common.util.ShareUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The main screen's tabs and start-up requests, and the personality test it leads to. */
public class MainScreenTest extends ServerTest {

    /**
     * Unselected tab icons in tab order; SELECTED holds the selected icons at the same indices, so
     * index t of each array belongs to tab t.
     */
    private static final int[] NORMAL = {R.drawable.ic_main_tabico_1, R.drawable.ic_main_tabico_2,
            R.drawable.ic_main_tabico_3, R.drawable.ic_main_tabico_4, R.drawable.ic_main_tabico_5};
    private static final int[] SELECTED = {R.drawable.ic_main_tabico_1select, R.drawable.ic_main_tabico_2select,
            R.drawable.ic_main_tabico_3select, R.drawable.ic_main_tabico_4select, R.drawable.ic_main_tabico_5select};

    /**
     * Resolves a colour resource so it can be compared with a TextView's current text colour.
     */
    private static int color(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    @Test
    public void theTabsSwitchPagesAndTheStartFetchesStocksWatchListPushIdAndBadge() throws Exception {
        storeUser();
        // Marks the first strategy unread under the store lock so the badge has something to
        // count. The watch-list entry 999999 is added only locally and must be gone after the
        // start-up sync.
        synchronized (server.store()) {
            server.store().getAsJsonArray("strategies").get(0).getAsJsonObject().addProperty("isread", 0);
        }
        OptionalStockHelper.getInstance().addOptional("999999");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.main_vp);
        int[] tabs = {R.id.main_highpoint_tv, R.id.main_stockpool_tv, R.id.main_stockhold_tv,
                R.id.main_strategy_tv, R.id.main_stockmarket_tv};
        // The pager starts on page 2, the middle tab.
        assertEquals(2, pager.getCurrentItem());
        // Visits every tab in a mixed order that ends back on 2. After each click, only the
        // clicked tab has the select colour and its selected top icon; every other tab has the
        // default colour and normal icon. Index 1 of getCompoundDrawables is the top drawable.
        for (int i : new int[] {0, 3, 1, 4, 2}) {
            main.findViewById(tabs[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
            for (int t = 0; t < tabs.length; t++) {
                TextView tab = main.findViewById(tabs[t]);
                assertEquals(color(t == i ? R.color.main_tab_text_select_color : R.color.main_tab_text_default_color),
                        tab.getCurrentTextColor());
                assertEquals(t == i ? SELECTED[t] : NORMAL[t],
                        shadowOf(tab.getCompoundDrawables()[1]).getCreatedFromResId());
            }
        }
        final TextView badge = main.findViewById(R.id.badge3_tv);
        // Start-up work is asynchronous, so the test waits for the badge to show, for the
        // local-only stock to leave the watch list, and for a known stock to appear in the local
        // stock database.
        await(() -> badge.getVisibility() == View.VISIBLE && !OptionalStockHelper.getInstance().isOpitional("999999")
                && StockListDaoHelper.getInstance().findStockByNo(main, "600519") != null);
        // The badge shows the store's unread count, so one unread strategy shows 1.
        assertEquals(String.valueOf(unread()), badge.getText().toString());
        // The stock-list fetch records its time in preferences.
        assertFalse(ShareUtil.getParam("update_stock_list_time", "").isEmpty());
        // Every stock in the store's watch list must also be in the local watch list.
        for (JsonElement watched : server.store().getAsJsonArray("optstk")) {
            assertTrue(OptionalStockHelper.getInstance().isOpitional(watched.getAsJsonObject().get("stockno").getAsString()));
        }
        // The push client id the app holds must match what the server saved as pushtoken.
        assertEquals(PushManager.getInstance().getClientid(main),
                server.store().getAsJsonObject("settings").get("pushtoken").getAsString());
    }

    @Test
    public void aStockListFetchedTodayIsNotFetchedAgain() throws Exception {
        storeUser();
        // With the current time already stored as the last fetch, start-up must skip the stock
        // list fetch, so the known stock is still absent after settling.
        ShareUtil.setParam("update_stock_list_time", DateUtil.getCurrentTime());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(1000);
        assertNull(StockListDaoHelper.getInstance().findStockByNo(main, "600519"));
    }

    private static TestWebviewActivity openTest(Intent intent) {
        return Robolectric.buildActivity(TestWebviewActivity.class, intent).setup().get();
    }

    private static String loadedUrl(TestWebviewActivity test) {
        return shadowOf((WebView) test.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** The web page moves on to the given address, as a tap on its link does. */
    private static void follow(TestWebviewActivity test, String url) {
        // Calls shouldOverrideUrlLoading directly, so the page's client reacts to the address
        // without a real page load.
        WebView web = test.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    @Test
    public void theWelcomeScreenLeadsToTheTestWhoseResultPageSubmitsIt() throws Exception {
        storeUser();
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        final TextView name = welcome.findViewById(R.id.username_tv);
        await(() -> name.getText().length() > 0);
        assertEquals("尊敬的客户,张三", name.getText().toString());
        assertEquals("工号A0086", ((TextView) welcome.findViewById(R.id.adviserworkno_tv)).getText().toString());
        assertEquals("2024/01/01-2024/12/31", ((TextView) welcome.findViewById(R.id.servicetime_tv)).getText().toString());
        assertEquals("金蟾绅", ((TextView) welcome.findViewById(R.id.level_tv)).getText().toString());

        welcome.findViewById(R.id.go2test_tv).performClick();
        // Tapping the go-to-test link finishes the welcome screen and starts the test page, whose
        // intent is taken from the queue.
        assertTrue(welcome.isFinishing());
        TestWebviewActivity test = openTest(shadowOf(welcome).getNextStartedActivity());
        // The expected address is the app's test URL followed by 10086, isretest=1, by=2 and
        // ver=1.
        String url = HgdApplication.getInstance_2().getmTestUrl() + "10086&isretest=1&by=2&ver=1";
        assertEquals(url, loadedUrl(test));
        TextView submit = test.findViewById(com.support.R.id.base_title_comm_tv_right);
        // The submit button stays hidden on the question page.
        assertEquals(View.GONE, submit.getVisibility());
        // Replacing index with Result gives the result-page address, which must bring up the
        // submit button.
        follow(test, url.replace("index", "Result"));
        assertEquals("提交结果", submit.getText().toString());
        submit.performClick();
        assertTrue(test.isFinishing());
        // Submitting finishes the page and records in preferences that the evaluation was done.
        assertTrue(ShareUtil.savaEvaluationed());
    }

    @Test
    public void theTestAddressFollowsTheLevelAndOnlyAResultPageOffersTheSubmit() {
        storeUser();
        // With a plain intent, level 3 loads ver=1 and level 5 loads ver=0, both with isretest=0.
        for (int level : new int[] {3, 5}) {
            ShareUtil.setParam("level", level);
            TestWebviewActivity test = openTest(new Intent(RuntimeEnvironment.getApplication(), TestWebviewActivity.class));
            assertTrue(loadedUrl(test).endsWith("10086&isretest=0&by=2&ver=" + (level == 3 ? 1 : 0)));
            // A question-page address leaves the submit button hidden at both levels.
            follow(test, StandInServer.BASE + "/test/index.html?customerid=10086");
            assertEquals(View.GONE, test.findViewById(com.support.R.id.base_title_comm_tv_right).getVisibility());
        }
    }
    /**
     * Counts strategies whose isread is 0; it is called after the store change above, so it
     * includes that entry.
     */
    private int unread() {
        int n = 0;
        for (JsonElement s : server.store().getAsJsonArray("strategies")) {
            n += s.getAsJsonObject().get("isread").getAsInt() == 0 ? 1 : 0;
        }
        return n;
    }
}
