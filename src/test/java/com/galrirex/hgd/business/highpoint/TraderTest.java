/*
 * Drives the trader screens under Robolectric against the in-process server from ServerTest, and
 * reads expected values straight from that server's JSON store so the assertions follow whatever
 * data it holds. The list test matches each row to its store entry by the shown name. The detail
 * test subscribes to a trader and then unsubscribes, checking that each change reaches the trader
 * list and the focus tab once those screens resume. The history test opens a season's dialog and
 * follows an operation to the stock screen.
 */
package com.galrirex.hgd.business.highpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrirex.hgd.R;
import com.galrirex.hgd.ServerTest;
import com.galrirex.hgd.business.highpoint.activity.TraderActivity;
import com.galrirex.hgd.business.highpoint.activity.TraderDetailActivity;
import com.galrirex.hgd.business.highpoint.activity.TraderIntroActivity;
import com.galrirex.hgd.business.highpoint.frag.FocusFrag2;
import com.galrirex.hgd.business.main.activity.MainActivity;
import com.galrirex.hgd.business.stockhold.activity.WLsharesActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The traders: the list, a trader's detail with the subscription, and the trader's history. */
public class TraderTest extends ServerTest {

    /**
     * Searches the store's traders array for the given id and returns the live JsonObject, so
     * writes to it change the server's data; returns null when no entry has that id.
     */
    private JsonObject trader(int id) {
        for (JsonElement e : server.store().getAsJsonArray("traders")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Throws ClassCastException if the view with this id is not a TextView, and
     * NullPointerException if the root has no such view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The name extra is built from the id, so id 9 yields "9号操盘手", the same name the subscription
     * test later looks up in the trader list.
     */
    private static Intent of(Class<?> cls, int id) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("key_trader_id", id)
                .putExtra("key_trader_name", id + "号操盘手");
    }

    /** The row of the trader list that shows this trader. */
    private static View row(ListView lv, String name) {
        // Starts after the header views so a header is never read as a trader row. Each row is
        // built fresh through the adapter with no recycled view, and null comes back when no row
        // shows the name.
        for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (text(row, R.id.trader_tv_name).equals(name)) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void theTraderListShowsEachTraderAndARowOpensItsDetail() throws Exception {
        storeUser();
        TraderActivity a = Robolectric.buildActivity(TraderActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.trader_lv);
        JsonArray traders = server.store().getAsJsonArray("traders");
        // The adapter count includes one header entry, so a store with three traders is ready when
        // the count reaches four; await polls until the server's reply has been bound.
        await(() -> lv.getAdapter().getCount() == 1 + traders.size());
        for (JsonElement e : traders) {
            JsonObject t = e.getAsJsonObject();
            View row = row(lv, t.get("name").getAsString());
            // The today icon must be visible exactly when the store marks the trader as
            // subscribed.
            assertEquals(t.get("issubscribe").getAsBoolean(), row.findViewById(R.id.trader_iv_today).getVisibility() == View.VISIBLE);
            JsonObject op = t.getAsJsonObject("lastop");
            // A postatus of 0 expects the empty-position text; any other value expects the
            // held-position text followed by the last operation's stock name and code, each
            // separated by a space.
            assertEquals(t.get("postatus").getAsInt() == 0 ? "当前空仓"
                    : "当前持仓 " + op.get("stockname").getAsString() + " " + op.get("stockno").getAsString(),
                    text(row, R.id.trader_tv_hold_pos));
        }
        // Position 1 is the first trader because position 0 is the header, so the click must start
        // the detail screen with the first store entry's id and name as extras.
        lv.performItemClick(null, 1, 0);
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(TraderDetailActivity.class.getName(), it.getComponent().getClassName());
        JsonObject first = traders.get(0).getAsJsonObject();
        assertEquals(first.get("id").getAsInt(), it.getIntExtra("key_trader_id", 0));
        assertEquals(first.get("name").getAsString(), it.getStringExtra("key_trader_name"));
    }

    @Test
    public void subscribingInTheDetailShowsOnTheFocusTabAndTheTraderList() throws Exception {
        // Creates the main screen with its high-point tab and then the trader list, so both exist
        // when the subscription changes; both are paused and stopped so they can be restarted
        // later and show the new state.
        ActivityController<MainActivity> mc = startMain();
        mc.get().findViewById(R.id.main_highpoint_tv).performClick();
        ActivityController<TraderActivity> tc = Robolectric.buildActivity(TraderActivity.class).setup();
        ListView lv = tc.get().findViewById(R.id.trader_lv);
        await(() -> lv.getAdapter().getCount() > 1);
        tc.pause().stop();
        mc.pause().stop();

        // Opens trader 9's detail; the held-position text asserted below depends on trader 9's
        // entry in the store.
        TraderDetailActivity d = Robolectric.buildActivity(TraderDetailActivity.class, of(TraderDetailActivity.class, 9)).setup().get();
        JsonObject t = trader(9);
        // The header name being filled shows that the detail reply has been bound.
        await(() -> text(d.getWindow().getDecorView(), R.id.header_tv_name).length() > 0);
        assertEquals("持仓 五粮液[000858]", text(d.getWindow().getDecorView(), R.id.header_tv_hold_pos));
        ExpandableListView ops = d.findViewById(R.id.trader_detail_lv);
        await(() -> ops.getExpandableListAdapter().getGroupCount() == 1);
        ops.expandGroup(0);
        // In an expanded ExpandableListView the flat position right after the headers is group 0
        // itself, so headers + 1 is its first child, which must open the stock screen for that
        // operation's code.
        ops.performItemClick(null, ops.getHeaderViewsCount() + 1, 0);
        Intent it = shadowOf(d).getNextStartedActivity();
        assertEquals(WLsharesActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("000858", it.getStringExtra("stockno"));

        // The starting state is read from the store so the test works whichever way trader 9
        // begins; the title button shows the opposite action.
        boolean was = t.get("issubscribe").getAsBoolean();
        TextView right = d.findViewById(com.support.R.id.base_title_comm_tv_right);
        assertEquals(was ? "取消订阅" : "+订阅", right.getText().toString());
        try {
            right.performClick();
            // The store flag flipping shows that the server handled the request, and the enabled
            // check waits until the button can be used again before its text is read.
            await(() -> t.get("issubscribe").getAsBoolean() != was && right.isEnabled());
            assertEquals(was ? "+订阅" : "取消订阅", right.getText().toString());
            assertEquals(was ? "取消订阅成功" : "订阅成功，我们会将此操盘手的操作即时推送给您!", toast());

            // Resuming the list screen must show the new state: its row for trader 9 shows the
            // today icon if the trader was just subscribed and hides it if it was just
            // unsubscribed.
            tc.restart().start().resume();
            await(() -> (row(lv, "9号操盘手").findViewById(R.id.trader_iv_today).getVisibility() == View.VISIBLE) != was);
            mc.restart().start().resume();
            // The focus tab's name view must contain the trader once subscribed and lose it once
            // unsubscribed.
            TextView subscribed = findInFocus(mc.get());
            await(() -> subscribed.getText().toString().contains("9号") != was);

            // The second click reverts the subscription so the store ends as it began.
            right.performClick();
            await(() -> t.get("issubscribe").getAsBoolean() == was && right.isEnabled());
            assertEquals(was ? "取消订阅" : "+订阅", right.getText().toString());
        } finally {
            synchronized (server.store()) {
                t.addProperty("issubscribe", was);
            }
        }
    }

    /**
     * Returns the trader name view of the first FocusFrag2 attached to the main screen, or null if
     * none is attached; the fragment's view must already exist.
     */
    private static TextView findInFocus(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FocusFrag2) {
                return f.getView().findViewById(R.id.focus_trader_tv_name);
            }
        }
        return null;
    }

    @Test
    public void theHistoryListsTheSeasonsAndASeasonShowsItsOperations() throws Exception {
        storeUser();
        // Opens trader 3's history; the header and the season rows come from that trader's store
        // entry.
        TraderIntroActivity a = Robolectric.buildActivity(TraderIntroActivity.class, of(TraderIntroActivity.class, 3)).setup().get();
        JsonObject t = trader(3);
        ListView lv = a.findViewById(R.id.trader_intro_lv);
        JsonArray seasons = t.getAsJsonArray("seasonlist");
        // One header plus one row per season, together with a filled intro text, mark the reply as
        // bound.
        await(() -> lv.getAdapter().getCount() == 1 + seasons.size() && text(a.getWindow().getDecorView(), R.id.header_intro).length() > 0);
        assertEquals(t.get("intro").getAsString(), text(a.getWindow().getDecorView(), R.id.header_intro));
        // The rank shows as NO. followed by hisdatastats.order, so an order of 2 gives NO.2.
        assertEquals("NO." + t.getAsJsonObject("hisdatastats").get("order").getAsInt(), text(a.getWindow().getDecorView(), R.id.header_order));

        // The first row after the header opens the dialog tagged "dialog", and the test expects
        // that row to be the last season in the store's array.
        lv.performItemClick(null, 1, 0);
        await(() -> a.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment frag = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog");
        JsonObject latest = seasons.get(seasons.size() - 1).getAsJsonObject();
        ExpandableListView ops = frag.getDialog().findViewById(R.id.dialog_trader_intro_lv);
        assertTrue(frag.getDialog().isShowing());
        assertEquals(latest.getAsJsonArray("oprations").size(), ops.getExpandableListAdapter().getGroupCount());
        ops.expandGroup(0);
        // With group 0 expanded and no header in the dialog list, flat position 1 is the first
        // child, so the stock screen must open with the first operation's stock code.
        ops.performItemClick(null, 1, 0);
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(WLsharesActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(latest.getAsJsonArray("oprations").get(0).getAsJsonObject().get("stockno").getAsString(),
                it.getStringExtra("stockno"));
    }
}
