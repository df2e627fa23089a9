/*
 * Covers the screens reached from the user page, each run under Robolectric against the server's
 * JSON store: feedback, today's mood and its index history, the largest-loss setting, transaction
 * records and the successor articles. Most tests open the user page, tap a row with openFrom and
 * build the started screen from the same intent. Some assert the server store changed, others what
 * the screen shows. The mood tests remove today's mood from the store before starting, so the day
 * can be recorded again. The paging tests append 22 copies of a row to a store array and remove
 * them in finally. The list is scrolled to its end with scrollToEnd, and each screen's onRefresh
 * is checked to cut the list back to the first 20 rows.
 */
package com.galrirex.hgd.business.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrirex.hgd.R;
import com.galrirex.hgd.ServerTest;
import com.galrirex.hgd.business.user.activity.AdviceFeedbackActivity;
import com.galrirex.hgd.business.user.activity.MaxLossActivity;
import com.galrirex.hgd.business.user.activity.MoodIndexActivity;
import com.galrirex.hgd.business.user.activity.SuccessorActivity;
import com.galrirex.hgd.business.user.activity.ToDayMoodActivity;
import com.galrirex.hgd.business.user.activity.TransactionRecordActivity;
import com.galrirex.hgd.business.user.activity.UserActivity;
import com.galrirex.hgd.comm.bean.data.HistoryMoodData;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.support.common.util.ShareUtil;
import com.support.framework.base.CustomWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The pages the user page opens: feedback, mood, largest loss, transaction records, articles. */
public class UserRecordsTest extends ServerTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Built without an intent, so it relies on the user stored by storeUser.
     */
    private static UserActivity openUser() {
        return Robolectric.buildActivity(UserActivity.class).setup().get();
    }

    /** Opens the page that a tap on the user page's row starts. */
    private static <T extends Activity> T openFrom(Activity from, int row, Class<T> type) {
        from.findViewById(row).performClick();
        // Peeks first to check the target, then consumes the intent, so later checks on this
        // activity's next start see only newer starts.
        Intent next = shadowOf(from).peekNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private JsonObject settings() {
        return server.store().getAsJsonObject("settings");
    }

    private JsonArray array(String name) {
        return server.store().getAsJsonArray(name);
    }

    @Test
    public void feedbackIsSentAndEmptyTextIsRefused() throws Exception {
        storeUser();
        final AdviceFeedbackActivity feedback = openFrom(openUser(), R.id.user_vg_feekback_or_complain, AdviceFeedbackActivity.class);
        // The count before submitting. After the refused empty submit and a 300 ms pause, the
        // array must still have this many entries.
        int sent = array("feedback").size();
        feedback.findViewById(R.id.feedback_tv_commit).performClick();
        assertEquals("请输入你的建议", toast());
        settle(300);
        assertEquals(sent, array("feedback").size());

        ((EditText) feedback.findViewById(R.id.feedback_et)).setText("希望增加提醒功能");
        feedback.findViewById(R.id.feedback_tv_commit).performClick();
        // A sent feedback closes the screen, and the new entry is the last one in the array.
        await(feedback::isFinishing);
        assertEquals("意见已提交", toast());
        JsonObject last = array("feedback").get(array("feedback").size() - 1).getAsJsonObject();
        assertEquals("希望增加提醒功能", last.get("content").getAsString());
    }

    private JsonObject todayMood() {
        // SimpleDateFormat uses the JVM's default time zone, the same date the mood rows are
        // matched on.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (JsonElement e : array("moods")) {
            if (today.equals(e.getAsJsonObject().get("date").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        // Returns null when no mood is stored for today.
        return null;
    }

    private void forgetTodaysMood() {
        synchronized (server.store()) {
            array("moods").remove(todayMood());
        }
    }

    /**
     * Two clicks in a row count as the double tap the mood screen needs to record a face.
     */
    private static void doubleTap(Activity a, int id) {
        a.findViewById(id).performClick();
        a.findViewById(id).performClick();
    }

    @Test
    public void aDoubleTapRecordsTodaysMoodAndTheWeekShowsInListAndChart() throws Exception {
        storeUser();
        forgetTodaysMood();
        final ToDayMoodActivity mood = openFrom(openUser(), R.id.user_vg_daily_mood, ToDayMoodActivity.class);
        await(() -> "双击心情图标选择今天的心情".equals(toast()));
        // The selection area stays hidden until a face is picked.
        assertEquals(View.GONE, mood.findViewById(R.id.mood_vg_select).getVisibility());

        doubleTap(mood, R.id.mood_iv_face3);
        await(() -> mood.findViewById(R.id.mood_vg_select).getVisibility() == View.VISIBLE);
        // Face 3 is stored as mood index 4, shown as "激动". The idea text also appears in a dialog.
        assertEquals(4, todayMood().get("moodindex").getAsInt());
        assertEquals("激动", text(mood, R.id.mood_tv_select));
        String idea = text(mood, R.id.mood_tv_idea);
        assertEquals(idea, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_content)).getText().toString());

        final MoodIndexActivity index = openFrom(mood, R.id.mood_tv_index, MoodIndexActivity.class);
        final ListView list = index.findViewById(R.id.mood_index_lv);
        await(() -> list.getAdapter() != null);
        // The index list shows at most seven days. With, for example, 10 stored moods it shows 7,
        // and with 4 it shows 4.
        int days = Math.min(7, array("moods").size());
        assertEquals(days, list.getAdapter().getCount());
        // newest first, the day's change in percent as the index moved; the chart runs oldest to newest
        View today = list.getAdapter().getView(0, null, list);
        assertEquals("激动", ((TextView) today.findViewById(R.id.mood_index_tv_mood)).getText().toString());
        JsonObject shanghai = array("indexes").get(0).getAsJsonObject();
        double prev = shanghai.get("prevclosingprice").getAsDouble();
        // The change is the first index's percent move, with a sign and two decimals. For example,
        // previous close 3000 and new price 3030 give (30 / 3000) * 100, shown as "+1.00%".
        assertEquals(String.format(Locale.CHINA, "%+.2f%%", (shanghai.get("newprice").getAsDouble() - prev) / prev * 100),
                ((TextView) today.findViewById(R.id.mood_index_tv_caps)).getText().toString());
        // The chart keeps its points in the private field mList, read by reflection. Its last
        // point is today, so the chart runs oldest to newest.
        List<HistoryMoodData> chart = ReflectionHelpers.getField(index.findViewById(R.id.mood_index_spirit_view), "mList");
        assertEquals(days, chart.size());
        assertEquals(todayMood().get("date").getAsString(), chart.get(days - 1).getDate());
    }

    @Test
    public void aMoodIsTakenOncePerDayAndAlreadyTakenMoodsShowWithoutAsking() throws Exception {
        storeUser();
        forgetTodaysMood();
        ToDayMoodActivity first = Robolectric.buildActivity(ToDayMoodActivity.class).setup().get();
        settle(300);
        // Face 1 is recorded, with mood index 0.
        doubleTap(first, R.id.mood_iv_face1);
        await(() -> todayMood() != null);
        settle(200);
        // A second double tap the same day only shows a toast. The stored index stays 0.
        doubleTap(first, R.id.mood_iv_face2);
        assertEquals("客官，今天的心情已售罄，明天请早！", toast());
        settle(200);
        assertEquals(0, todayMood().get("moodindex").getAsInt());

        // Only the server's entry is removed here. The new screen still shows "谨慎" from the choice
        // kept on the device.
        forgetTodaysMood();
        ToDayMoodActivity again = Robolectric.buildActivity(ToDayMoodActivity.class).setup().get();
        assertEquals("谨慎", text(again, R.id.mood_tv_select));

        synchronized (server.store()) {
            JsonObject m = new JsonObject();
            m.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            m.addProperty("capsindex", 0.01);
            m.addProperty("moodindex", -8);
            array("moods").add(m);
        }
        // Removing the stored "today_mood_date" makes the screen take today's mood from the
        // server. The added entry has index -8, shown as "绝望".
        ShareUtil.removeData("today_mood_date");
        final ToDayMoodActivity fromServer = Robolectric.buildActivity(ToDayMoodActivity.class).setup().get();
        await(() -> "绝望".equals(text(fromServer, R.id.mood_tv_select)));
    }

    private void setMaxLoss(String value) {
        synchronized (server.store()) {
            settings().addProperty("maxloss", value);
        }
    }

    private static TextView submit(Activity a) {
        // The title bar's right-hand text works as the submit button on the loss page.
        return a.findViewById(com.support.R.id.base_title_comm_tv_right);
    }

    @Test
    public void theLargestLossIsSetAndShownOnTheUserPage() throws Exception {
        storeUser();
        // An empty maxloss shows an empty value on the user page.
        setMaxLoss("");
        UserActivity user = openUser();
        settle(300);
        assertEquals("", text(user, R.id.user_tv_can_accept_loss));
        user.findViewById(R.id.user_vg_can_accept_loss).performClick();
        IntentForResult request = shadowOf(user).getNextStartedActivityForResult();
        final MaxLossActivity loss = Robolectric.buildActivity(MaxLossActivity.class, request.intent).setup().get();
        ((EditText) loss.findViewById(R.id.max_loss_et_value)).setText("12.5");
        submit(loss).performClick();
        await(loss::isFinishing);
        // An entry of 12.5 is stored as "-12.5". The value passed back through the activity result
        // is shown as "-12.5%".
        assertEquals("-12.5", settings().get("maxloss").getAsString());
        shadowOf(user).receiveResult(request.intent, shadowOf(loss).getResultCode(), shadowOf(loss).getResultIntent());
        assertEquals("-12.5%", text(user, R.id.user_tv_can_accept_loss));

        final UserActivity later = openUser();
        await(() -> "-12.5%".equals(text(later, R.id.user_tv_can_accept_loss)));
        later.findViewById(R.id.user_vg_can_accept_loss).performClick();
        // Reopening shows the saved value, and submitting without a change keeps "-12.5".
        MaxLossActivity unchanged = Robolectric.buildActivity(MaxLossActivity.class,
                shadowOf(later).getNextStartedActivityForResult().intent).setup().get();
        submit(unchanged).performClick();
        await(unchanged::isFinishing);
        assertEquals("-12.5", settings().get("maxloss").getAsString());
    }

    @Test
    public void theLossPageChecksItsInputAndAnOptionShowsWithoutPercent() throws Exception {
        storeUser();
        // The extra "-8" is shown without its sign, as 8.
        Intent it = new Intent().putExtra(MaxLossActivity.KEY_MAX_LOSS, "-8");
        MaxLossActivity loss = Robolectric.buildActivity(MaxLossActivity.class, it).setup().get();
        EditText field = loss.findViewById(R.id.max_loss_et_value);
        assertEquals("8", field.getText().toString());
        field.setText("");
        submit(loss).performClick();
        assertEquals("请输入可接受的最大亏损值", toast());
        // Input is cut to two decimals, so 3.14159 becomes 3.14.
        field.setText("3.14159");
        assertEquals("3.14", field.getText().toString());

        View noAccept = loss.findViewById(R.id.max_loss_tv_no_accept);
        noAccept.performClick();
        assertTrue(noAccept.isSelected());
        // Typing a number clears the "no loss" option. It is picked again before submitting, so
        // the option's text is stored and shown with no percent.
        field.setText("5");
        assertFalse(noAccept.isSelected());
        noAccept.performClick();
        submit(loss).performClick();
        await(loss::isFinishing);
        assertEquals("不接受亏损", settings().get("maxloss").getAsString());
        final UserActivity user = openUser();
        await(() -> "不接受亏损".equals(text(user, R.id.user_tv_can_accept_loss)));
    }

    /** Adds rows so that the list runs to a second page; returns how many were added. */
    private int addRows(String name, JsonObject row) {
        synchronized (server.store()) {
            // 22 rows take the list past its first page of 20.
            for (int i = 0; i < 22; i++) {
                array(name).add(row.deepCopy());
            }
        }
        return 22;
    }

    private void removeRows(String name, int n) {
        synchronized (server.store()) {
            for (int i = 0; i < n; i++) {
                // Removes from the end, which matches addRows only while nothing else has appended
                // to the array since.
                array(name).remove(array(name).size() - 1);
            }
        }
    }

    /** Scrolls the list to its end and lets it come to rest, as a finger does. */
    private static void scrollToEnd(ListView list) {
        // Selecting the last row and then running the main looper lets the list lay out at its
        // end.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The list's scroll listener is read by reflection and sent the idle state, which is what
        // makes the screen load the next page.
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void transactionRecordsLoadByPagesAndRefresh() throws Exception {
        storeUser();
        JsonObject row = new JsonObject();
        // A row with bors 2 shows the sell icon, and isfinish 0 shows "待安排".
        row.addProperty("bors", 2);
        row.addProperty("text", "卖出 五粮液(000858) 100股");
        row.addProperty("isfinish", 0);
        row.addProperty("operatetime", "2024-05-20 10:00:00");
        int added = addRows("records", row);
        try {
            final int total = array("records").size();
            final TransactionRecordActivity records = openFrom(openUser(), R.id.user_tv_transaction_record, TransactionRecordActivity.class);
            final ListView list = records.findViewById(R.id.tran_record_lv);
            await(() -> list.getCount() == 20);
            View first = list.getAdapter().getView(0, null, list);
            assertEquals("待安排", ((TextView) first.findViewById(R.id.tran_record_tv_state)).getText().toString());
            assertEquals(R.drawable.icon_sell, shadowOf(((ImageView) first.findViewById(R.id.tran_record_iv)).getDrawable()).getCreatedFromResId());
            // Row 19, the last of the first page, shows the loading footer.
            assertEquals(View.VISIBLE, list.getAdapter().getView(19, null, list).findViewById(R.id.load_bottom_ll).getVisibility());

            scrollToEnd(list);
            await(() -> list.getCount() == total);
            View oldest = list.getAdapter().getView(total - 1, null, list);
            // The last row is one of the seeded records, shown as "已完成", with no footer.
            assertEquals("已完成", ((TextView) oldest.findViewById(R.id.tran_record_tv_state)).getText().toString());
            assertEquals(View.GONE, oldest.findViewById(R.id.load_bottom_ll).getVisibility());

            // Refreshing reloads only the first page of 20.
            records.onRefresh();
            await(() -> list.getCount() == 20);
        } finally {
            removeRows("records", added);
        }
    }

    @Test
    public void articlesLoadByPagesARowOpensItsPageAndTheDotGoesOnReturn() throws Exception {
        storeUser();
        synchronized (server.store()) {
            settings().addProperty("ishasnew", true);
        }
        JsonObject row = array("articles").get(0).getAsJsonObject().deepCopy();
        int added = addRows("articles", row);
        try {
            final int total = array("articles").size();
            // Stored "pas" "巴菲特" makes the article screen's title "巴菲特接班人".
            ShareUtil.setParam("pas", "巴菲特");
            final UserActivity user = openUser();
            final View dot = user.findViewById(R.id.user_tv_has_new_article);
            await(() -> dot.getVisibility() == View.VISIBLE);
            user.findViewById(R.id.user_vg_successor).performClick();
            IntentForResult request = shadowOf(user).getNextStartedActivityForResult();
            SuccessorActivity articles = Robolectric.buildActivity(SuccessorActivity.class, request.intent).setup().get();
            assertEquals("巴菲特接班人", text(articles, com.support.R.id.base_title_comm_tv_title));
            final ListView list = articles.findViewById(R.id.successor_lv);
            await(() -> list.getCount() == 20);
            assertEquals(row.get("title").getAsString(),
                    ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_success_tv)).getText().toString());
            scrollToEnd(list);
            await(() -> list.getCount() == total);
            articles.onRefresh();
            await(() -> list.getCount() == 20);

            // A row opens its URL in the web screen.
            list.performItemClick(list.getChildAt(0), 0, 0);
            Intent page = shadowOf(articles).getNextStartedActivity();
            assertEquals(CustomWebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(row.get("url").getAsString(), page.getStringExtra(CustomWebViewActivity.KEY_URL));

            articles.findViewById(com.support.R.id.base_title_comm_iv_left).performClick();
            assertTrue(articles.isFinishing());
            // The back button's result code is passed to the user page, which hides the
            // new-article dot.
            shadowOf(user).receiveResult(request.intent, shadowOf(articles).getResultCode(), null);
            await(() -> dot.getVisibility() == View.GONE);
        } finally {
            removeRows("articles", added);
        }
    }
}
