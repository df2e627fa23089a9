/*
 * Checks the screens the Focus tab opens against the test server, comparing what each one shows
 * with the rows in server.store(). One test follows a smart pick from its day list into the pick's
 * detail screen. Another adds an emptied detail record for one stock and checks which sections
 * hide. The last opens each news list and checks its title, its first row, and the intent a tap on
 * that row starts. Store edits are made under the store's lock and undone in finally.
 */
package com.galrirex.hgd.business.highpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galrirex.hgd.R;
import com.galrirex.hgd.ServerTest;
import com.galrirex.hgd.business.highpoint.activity.BidetailActivity;
import com.galrirex.hgd.business.highpoint.activity.CapacityStockActivity;
import com.galrirex.hgd.business.stockmessage.activity.DailyActivity;
import com.galrirex.hgd.business.stockmessage.activity.GraveNewsActivity;
import com.galrirex.hgd.business.stockmessage.activity.MarketbriefingActivity;
import com.galrirex.hgd.business.stockmessage.activity.StockReportActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.support.framework.base.CustomWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The screens the Focus tab opens: smart picks with a pick's detail, and the four news lists. */
public class FocusListsTest extends ServerTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Linear search of the stocks table by stockno; returns null when no row matches.
     */
    private JsonObject stock(String no) {
        for (JsonElement e : server.store().getAsJsonArray("stocks")) {
            if (e.getAsJsonObject().get("stockno").getAsString().equals(no)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void aSmartPickOpensItsDetail() throws Exception {
        // A stored user lets the screen start logged in rather than behind the login.
        storeUser();
        CapacityStockActivity a = Robolectric.buildActivity(CapacityStockActivity.class).setup().get();
        ListView days = a.findViewById(R.id.capacity_stock_lv);
        JsonArray bihome = server.store().getAsJsonArray("bihome");
        // The day list fills only once the answer reaches the main looper; await runs the looper
        // until every bihome entry has a row.
        await(() -> days.getAdapter().getCount() == bihome.size());
        // Rows are built straight from the adapters, so no layout pass is needed to read the first
        // pick.
        View day = days.getAdapter().getView(0, null, days);
        ListView picks = day.findViewById(R.id.item_capatity_stock_lv);
        View pick = picks.getAdapter().getView(0, null, picks);
        String no = bihome.get(0).getAsJsonObject().getAsJsonArray("stocks").get(0).getAsString();
        assertEquals(no, text(pick, R.id.item_tv_stock_no));
        pick.performClick();
        // getNextStartedActivity returns the intent the click started without running it; the
        // detail screen is built from that intent next.
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(BidetailActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(no, it.getStringExtra("STOCKNO"));
        assertEquals(stock(no).get("stockname").getAsString(), it.getStringExtra("STOCKNAME"));

        BidetailActivity b = Robolectric.buildActivity(BidetailActivity.class, it).setup().get();
        View v = b.getWindow().getDecorView();
        // The expected comments and events come from the table's default record.
        JsonObject detail = server.store().getAsJsonObject("bidetail").getAsJsonObject("default");
        await(() -> text(v, R.id.newprice_tv).length() > 0 && text(v, R.id.comments_tv).length() > 0);
        // Two decimals in the default locale; for example, a newprice of 12.5 must read "12.50".
        assertEquals(String.format("%.2f", stock(no).get("newprice").getAsDouble()), text(v, R.id.newprice_tv));
        assertEquals(detail.get("comments").getAsString(), text(v, R.id.comments_tv));
        assertEquals(detail.getAsJsonArray("events").size(), ((android.view.ViewGroup) v.findViewById(R.id.linear_events)).getChildCount());
    }

    @Test
    public void aPickDetailHidesTheSectionsTheServerLeavesEmpty() throws Exception {
        storeUser();
        JsonObject table = server.store().getAsJsonObject("bidetail");
        // A deep copy of the default record, with empty concept logic, comments and events, so the
        // default itself stays intact for other tests.
        JsonObject bare = table.getAsJsonObject("default").deepCopy();
        bare.getAsJsonObject("concept").addProperty("logic", "");
        bare.addProperty("comments", "");
        bare.add("events", new JsonArray());
        synchronized (server.store()) {
            table.add("000858", bare);
        }
        try {
            Intent it = new Intent(RuntimeEnvironment.getApplication(), BidetailActivity.class).putExtra("STOCKNO", "000858");
            BidetailActivity b = Robolectric.buildActivity(BidetailActivity.class, it).setup().get();
            // The concept section hiding is awaited as the sign that the answer has been applied;
            // the other sections are then checked at once.
            await(() -> b.findViewById(R.id.linear_concept).getVisibility() == View.GONE);
            assertEquals(View.GONE, b.findViewById(R.id.linear_comments).getVisibility());
            assertEquals(View.GONE, b.findViewById(R.id.linear_events).getVisibility());
            assertEquals(View.VISIBLE, b.findViewById(R.id.linear_patternbright).getVisibility());
        } finally {
            // Removed in finally so that later tests on the shared server see only the default
            // record.
            synchronized (server.store()) {
                table.remove("000858");
            }
        }
    }

    /** Opens the list screen, checks its first row against the server's and returns what a tap on it starts. */
    private Intent firstRowOf(Class<? extends Activity> cls, int keyType, int title, JsonObject first, int count,
            String summaryKey) throws Exception {
        // Every list screen gets KEY_TYPE; for GraveNewsActivity, the values 0 and 1 select
        // different lists, as the test below uses.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(GraveNewsActivity.KEY_TYPE, keyType);
        Activity a = Robolectric.buildActivity(cls, start).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // Row 0 is read from the RecyclerView's laid-out children, so at least one child must
        // exist as well as the full count.
        await(() -> rv.getAdapter().getItemCount() == count && rv.getChildCount() > 0);
        assertEquals(a.getString(title), text(a.getWindow().getDecorView(), com.support.R.id.base_title_comm_tv_title));
        View row = rv.getChildAt(0);
        assertEquals(first.get("title").getAsString(), text(row, R.id.title));
        assertEquals(first.get(summaryKey).getAsString(), text(row, R.id.content));
        // The click lands on content_layout inside the row; the method returns null when nothing
        // is started.
        row.findViewById(R.id.content_layout).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Collects grailsmslist rows by their type field: 2 for the daily briefings, 1 for the market
     * briefings used below.
     */
    private JsonArray briefings(int type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : server.store().getAsJsonArray("grailsmslist")) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) {
                out.add(e);
            }
        }
        return out;
    }

    /**
     * A row's page opens CustomWebViewActivity with the given title and the row's own url.
     */
    private static void assertPage(Intent it, String title, JsonObject row) {
        assertEquals(CustomWebViewActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(title, it.getStringExtra("key_title"));
        assertEquals(row.get("url").getAsString(), it.getStringExtra("key_url"));
    }

    @Test
    public void theFocusListsShowTheServersRowsAndOpenTheirPages() throws Exception {
        storeUser();
        JsonArray daily = briefings(2), brief = briefings(1);
        JsonArray news = server.store().getAsJsonArray("focusnews"), views = server.store().getAsJsonArray("vpointlist"),
                live = server.store().getAsJsonArray("livelist");
        JsonObject row = daily.get(0).getAsJsonObject();
        assertPage(firstRowOf(DailyActivity.class, 0, R.string.daily, row, daily.size(), "content"), "每日晨会", row);
        row = brief.get(0).getAsJsonObject();
        // A market briefing row starts no screen when tapped, so the returned intent is null.
        assertNull(firstRowOf(MarketbriefingActivity.class, 0, R.string.Market_briefing, row, brief.size(), "content"));
        row = news.get(0).getAsJsonObject();
        // GraveNewsActivity shows focus news for keyType 0 and viewpoints for keyType 1, each
        // row's text taken from summary.
        assertPage(firstRowOf(GraveNewsActivity.class, 0, R.string.grave_news, row, news.size(), "summary"), "重要新闻", row);
        row = views.get(0).getAsJsonObject();
        assertPage(firstRowOf(GraveNewsActivity.class, 1, R.string.wl_view, row, views.size(), "summary"), "示例视点", row);
        row = live.get(0).getAsJsonObject();
        // The live list shows at most 20 rows; for example, 25 rows on the server give a count of
        // 20.
        assertPage(firstRowOf(StockReportActivity.class, 0, R.string.stock_report, row, Math.min(20, live.size()), "summary"),
                "股市直播", row);
    }
}
