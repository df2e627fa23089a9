/*
 * Drives the strategy tab and the strategy content screen under Robolectric against the server's
 * JSON store, checking the list rows and their buttons, the reason and time dialogs, and the
 * follow-up flow on the content screen. Before each test, seed deep-copies the "strategies" array
 * and gives strategies 1 to 3 fixed read, status and execution values; after each test, restore
 * puts the copy back. While the tests run, field reads one strategy's current value from the
 * store, and lastReminder reads the newest reminder. Together these confirm what the app reported,
 * usually inside await because replies arrive asynchronously. openTab and content open the two
 * screens, and row, next and pick read rows, started intents and dialogs.
 */
package com.galrirex.hgd.business.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrirex.hgd.R;
import com.galrirex.hgd.ServerTest;
import com.galrirex.hgd.business.main.activity.MainActivity;
import com.galrirex.hgd.business.stockhold.activity.FeedbackActivity;
import com.galrirex.hgd.business.stockhold.activity.FundConfirmActivity;
import com.galrirex.hgd.business.strategy.activity.StrategyContentActivity;
import com.galrirex.hgd.business.strategy.frag.StrategyFrag;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The strategy tab: the list, its row buttons and dialogs, and the strategy's content. */
public class StrategyTest extends ServerTest {

    /**
     * A deep copy of the strategies taken before seeding. restore replaces the edited array with
     * it, so the next test starts from the original data.
     */
    private JsonArray saved;
    /**
     * Set by openTab. row and the list assertions depend on openTab having run first.
     */
    private MainActivity main;
    private ListView list;

    /** Seeds strategies 1 (buy, unread, open), 2 (sell, read, bought: registration) and 3 (expired). */
    @Before
    public void seed() {
        synchronized (server.store()) {
            // The copy is taken before set runs, so it holds none of the seeded values.
            saved = server.store().getAsJsonArray("strategies").deepCopy();
            set(1, 0, 0, 0);
            set(2, 1, 0, 1);
            set(3, 1, 2, 0);
        }
    }

    @After
    public void restore() {
        synchronized (server.store()) {
            server.store().add("strategies", saved);
        }
    }

    /**
     * Writes the three state fields in place on the store's object and removes "tag", so field(id,
     * "tag") reads -1 until the app reports a reason. Callers hold the store lock; strategy takes
     * the same lock again, which Java allows.
     */
    private void set(int id, int isread, int status, int exestatus) {
        JsonObject s = strategy(id);
        s.addProperty("isread", isread);
        s.addProperty("status", status);
        s.addProperty("exestatus", exestatus);
        s.remove("tag");
    }

    /**
     * Linear search by id. It returns the live store object, so edits show in later server
     * replies. An unknown id returns null, and callers then fail with NullPointerException.
     */
    private JsonObject strategy(int id) {
        synchronized (server.store()) {
            for (JsonElement e : server.store().getAsJsonArray("strategies")) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * Missing fields give -1. For example, tag right after seeding is -1, and tag after the first
     * reason in the list test is 4.
     */
    private int field(int id, String name) {
        synchronized (server.store()) {
            JsonElement e = strategy(id).get(name);
            return e == null ? -1 : e.getAsInt();
        }
    }

    private void openTab(int rows) throws Exception {
        main = startMain().get();
        main.findViewById(R.id.main_strategy_tv).performClick();
        list = main.findViewById(R.id.listview);
        // Waits for an exact row count; the seeded store gives 3 rows, and the paging test gives
        // 20.
        await(() -> list.getAdapter().getCount() == rows);
    }

    /**
     * A null convertView builds a new row from the adapter's current data on each call. Tests call
     * row again after each change instead of keeping an old view.
     */
    private View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity a, Class<?> screen) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Picks an entry of the latest reason/time dialog; confirms it when asked. */
    private static void pick(int position, boolean confirm) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.list_view)).performItemClick(null, position, 0);
        // In the list test, clicking an entry alone is enough for most reasons. Only the time
        // dialog needs the confirm button.
        if (confirm) {
            dialog.findViewById(R.id.confirm_tv).performClick();
        }
    }

    private StrategyContentActivity content(int id, int opstgytype) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StrategyContentActivity.class)
                .putExtra("id", id).putExtra("opstgytype", opstgytype);
        // Runs before the activity is built, so the screen's first request goes out with the
        // stored user.
        storeUser();
        StrategyContentActivity a = Robolectric.buildActivity(StrategyContentActivity.class, intent).setup().get();
        // The date text being filled marks the strategy's details as loaded. Callers can then
        // check the stock line and buttons right away.
        await(() -> !((TextView) a.findViewById(R.id.date)).getText().toString().isEmpty());
        return a;
    }

    /**
     * Only VISIBLE counts as shown, so both INVISIBLE and GONE read as false.
     */
    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String expandable(Activity a) {
        return ((TextView) a.findViewById(R.id.expandable_text)).getText().toString();
    }

    @Test
    public void theListOpensAStrategyAndItsButtonsReportTheChoice() throws Exception {
        openTab(3);
        TextView badge = main.findViewById(R.id.badge3_tv);
        // Only strategy 1 is seeded unread (isread 0), so the strategy tab's badge shows 1.
        await(() -> "1".equals(badge.getText().toString()));
        assertEquals("招商银行：建议买入，仓位20%", text(row(0), R.id.brief_tv));
        // The unread row 0 hides its option buttons, and the expired strategy 3 shows "已失效".
        assertEquals(View.GONE, row(0).findViewById(R.id.option_linear).getVisibility());
        assertEquals("已失效", text(row(2), R.id.status_tv));
        // Strategy 2 is seeded as bought (exestatus 1). Its trade button opens the registration
        // screen with id 2.
        row(1).findViewById(R.id.signtrade_tv).performClick();
        assertEquals(2, next(main, FeedbackActivity.class).getIntExtra("id", 0));

        list.performItemClick(row(0), 0, 0);
        Intent intent = next(main, StrategyContentActivity.class);
        assertEquals(1, intent.getIntExtra("id", 0));
        // Building the content screen is what marks strategy 1 read on the server.
        Robolectric.buildActivity(StrategyContentActivity.class, intent).setup();
        await(() -> field(1, "isread") == 1);
        // Returning with RESULT_CANCELED makes the list reload. The badge then becomes INVISIBLE,
        // and the row count stays 3.
        shadowOf(main).receiveResult(intent, Activity.RESULT_CANCELED, null);
        await(() -> badge.getVisibility() == View.INVISIBLE && list.getAdapter().getCount() == 3);

        assertEquals("我现在就去买", text(row(0), R.id.signtrade_tv));
        // Now that the row is read, its buy button reports execution (exestatus 1), and its label
        // becomes "交易登记".
        row(0).findViewById(R.id.signtrade_tv).performClick();
        await(() -> field(1, "exestatus") == 1);
        assertEquals("交易登记", text(row(0), R.id.signtrade_tv));
    }

    @Test
    public void theReasonsGivenInTheListAreReported() throws Exception {
        // Both rows are marked read and open, so each row's ignore button offers the reason
        // dialog.
        synchronized (server.store()) {
            set(1, 1, 0, 0);
            set(2, 1, 0, 0);
        }
        openTab(3);
        assertEquals("我不准备买", text(row(0), R.id.ignoretrade_tv));
        row(0).findViewById(R.id.ignoretrade_tv).performClick();
        // For a buy strategy, reasons at positions 3, 4 and 5 lead to tags 4, 5 and 6. Position 3
        // also sets exestatus 2 and shows the feedback toast.
        pick(3, false);
        await(() -> field(1, "tag") == 4 && field(1, "exestatus") == 2);
        assertEquals("收到您的反馈了，我们下次安排策略时会认真考虑你的需求！", toast());

        row(0).findViewById(R.id.ignoretrade_tv).performClick();
        pick(4, false);
        // Reason 4 opens the fund confirmation screen as well as reporting tag 5.
        next(main, FundConfirmActivity.class);
        await(() -> field(1, "tag") == 5);

        row(0).findViewById(R.id.ignoretrade_tv).performClick();
        pick(0, false);
        // Reason 0 opens the strategy's content, passing the row position as "mPosition".
        assertEquals(0, next(main, StrategyContentActivity.class).getIntExtra("mPosition", -1));

        row(0).findViewById(R.id.ignoretrade_tv).performClick();
        pick(5, false);
        // Reason 5 opens a time dialog, which is now the latest dialog. Confirming it with nothing
        // chosen only shows a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        assertEquals("请选择一个时间", toast());
        pick(1, true);
        // Time 1 confirmed records tag 6, and a reminder of type 2 for strategy 1.
        await(() -> field(1, "tag") == 6 && lastReminder("type") == 2 && lastReminder("id") == 1);

        // Row 1 is the sell strategy, so its button reads "我不准备卖".
        assertEquals("我不准备卖", text(row(1), R.id.ignoretrade_tv));
        row(1).findViewById(R.id.ignoretrade_tv).performClick();
        pick(3, false);
        // For the sell strategy, reason 3 opens a second list whose entry 5 (confirmed) gives tag
        // 10 and exestatus 2.
        pick(5, true);
        await(() -> field(2, "tag") == 10 && field(2, "exestatus") == 2);
        assertEquals("好的，收到您的选择！", toast());
    }

    private int lastReminder(String name) {
        synchronized (server.store()) {
            JsonArray all = server.store().getAsJsonArray("reminders");
            // Returns -1 when the store has no reminders. Otherwise it reads the last element,
            // which is the most recently appended one.
            return all.size() == 0 ? -1 : all.get(all.size() - 1).getAsJsonObject().get(name).getAsInt();
        }
    }

    @Test
    public void aTrackedStrategyShowsItsFollowUpThenTheChoiceThenRegistration() throws Exception {
        // opstgytype 1 opens the buy flow for strategy 1, which is seeded unread and open.
        StrategyContentActivity a = content(1, 1);
        assertEquals("招商银行(600036)", ((TextView) a.findViewById(R.id.stock)).getText().toString());
        assertTrue(shown(a, R.id.agree_btn_tv) && shown(a, R.id.notagree_btn_tv));
        // The follow-up text loads after the screen; its prefix marks it as the concept section.
        await(() -> ((TextView) a.findViewById(R.id.content)).getText().toString().startsWith("此个股的相关概念和逻辑:"));
        assertEquals("市场情绪回暖，银行板块估值处于低位。建议在33元附近分批买入招商银行，仓位控制在20%以内。", expandable(a));

        // Agreeing replaces the first pair of buttons with the do or don't-do pair.
        a.findViewById(R.id.agree_btn_tv).performClick();
        assertTrue(shown(a, R.id.todo_btn_tv) && shown(a, R.id.notdo_btn_tv));
        assertEquals("我现在就准备去买", ((TextView) a.findViewById(R.id.todo_btn_tv)).getText().toString());
        // "Do" reports exestatus 1 and then shows the registration button. That button passes the
        // stock code and tradetype 1 (buy).
        a.findViewById(R.id.todo_btn_tv).performClick();
        assertEquals("谢谢您的配合", toast());
        await(() -> field(1, "exestatus") == 1);
        assertTrue(shown(a, R.id.sign_btn_tv));
        a.findViewById(R.id.sign_btn_tv).performClick();
        Intent sign = next(a, FeedbackActivity.class);
        assertEquals("600036", sign.getStringExtra("stockno"));
        assertEquals(1, sign.getIntExtra("tradetype", 0));
    }

    @Test
    public void theContentAsksAgainAfterAReasonAndReportsTheAnswer() throws Exception {
        StrategyContentActivity refused = content(1, 1);
        // Refusing at the first step reports exestatus 2 with tag 2 and closes the screen.
        refused.findViewById(R.id.notagree_btn_tv).performClick();
        await(() -> field(1, "exestatus") == 2 && field(1, "tag") == 2);
        assertTrue(refused.isFinishing());

        synchronized (server.store()) {
            set(1, 1, 0, 0);
        }
        StrategyContentActivity buy = content(1, 1);
        await(() -> ((TextView) buy.findViewById(R.id.content)).getText().length() > 0);
        buy.findViewById(R.id.agree_btn_tv).performClick();
        buy.findViewById(R.id.notdo_btn_tv).performClick();
        // Reason 0 at the don't-do step loads a follow-up reply into the content and offers a
        // second chance.
        pick(0, false);
        await(() -> ((TextView) buy.findViewById(R.id.content)).getText().toString().startsWith("今日大盘低开高走"));
        assertTrue(shown(buy, R.id.think_todo_btn_tv) && shown(buy, R.id.still_notdo_btn_tv));
        // Still refusing reports tag 1 and closes the screen.
        buy.findViewById(R.id.still_notdo_btn_tv).performClick();
        await(() -> field(1, "tag") == 1);
        assertTrue(buy.isFinishing());

        synchronized (server.store()) {
            set(2, 1, 0, 0);
        }
        StrategyContentActivity sell = content(2, 2);
        // The sell flow (opstgytype 2) starts at the do or don't-do pair, with no agree step.
        assertTrue(shown(sell, R.id.todo_btn_tv) && !shown(sell, R.id.agree_btn_tv));
        sell.findViewById(R.id.notdo_btn_tv).performClick();
        pick(1, false);
        await(() -> "暂时的波动不改变逻辑，请按计划执行。".equals(((TextView) sell.findViewById(R.id.content)).getText().toString()));
        // Reconsidering after the reply reports execution (exestatus 1).
        sell.findViewById(R.id.think_todo_btn_tv).performClick();
        await(() -> field(2, "exestatus") == 1);

        // Strategy 3 is seeded with status 2 (expired), so none of the action buttons may show.
        StrategyContentActivity expired = content(3, 1);
        for (int id : new int[] {R.id.todo_btn_tv, R.id.notdo_btn_tv, R.id.agree_btn_tv, R.id.sign_btn_tv}) {
            assertTrue(!shown(expired, id));
        }
    }

    @Test
    public void theListPagesOnAtTheBottomAndSaysWhenItEnds() throws Exception {
        synchronized (server.store()) {
            // Adds 18 copies of the expired strategy 3, with ids 101 to 118, for 21 in total. The
            // first page shows 20.
            for (int id = 101; id <= 118; id++) {
                JsonObject copy = strategy(3).deepCopy();
                copy.addProperty("id", id);
                server.store().getAsJsonArray("strategies").add(copy);
            }
        }
        openTab(20);
        StrategyFrag frag = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Keeps the last StrategyFrag among the attached fragments. If there is none, frag
            // stays null and the next line throws.
            frag = f instanceof StrategyFrag ? (StrategyFrag) f : frag;
        }
        // First visible row 15 plus 5 visible rows reaches the total of 20. Going idle then loads
        // the next page, which adds the single remaining row.
        frag.onScroll(list, 15, 5, 20);
        frag.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(() -> list.getAdapter().getCount() == 21);
        // 16 plus 5 reaches the new total of 21, and the next load finds nothing, so the list says
        // it has ended.
        frag.onScroll(list, 16, 5, 21);
        frag.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("到底了", toast());
    }
}
