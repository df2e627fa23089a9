/*
 * Exercises the adviser chat and the message centre screens under Robolectric, reading and editing
 * the 'chat' and 'messages' arrays of server.store(). Tests extend or replace those arrays inside
 * synchronized(server.store()) and restore them in finally blocks. open() stores the user and
 * brings an activity up to resume. Clicks are checked through the next started intent, and chat
 * rows are read with bubble(), which picks the visible side of a row.
 */
package com.galrirex.hgd.business.stockmessage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galrirex.hgd.R;
import com.galrirex.hgd.ServerTest;
import com.galrirex.hgd.business.stockmarket.activity.StockDetailWebActivity;
import com.galrirex.hgd.business.stockmessage.activity.MessageActivity;
import com.galrirex.hgd.business.stockmessage.activity.MessageCenterActivity;
import com.galrirex.hgd.business.stockmessage.activity.MessageDetailActivity;
import com.galrirex.hgd.business.stockmessage.activity.MessageListActivity;
import com.galrirex.hgd.business.stockmessage.activity.MessageWebActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.support.framework.base.CustomWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The chat with the adviser and the message centre. */
public class MessageTest extends ServerTest {

    private static String text(View parent, int id) {
        // The id must name a TextView or subclass under parent; a missing id throws
        // NullPointerException.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static String target(Intent it) {
        return it.getComponent().getClassName();
    }

    private static View row(ListView lv, int position) {
        // Builds a detached row with no recycled view, so its state is that of the adapter at call
        // time.
        return lv.getAdapter().getView(position, null, lv);
    }

    private static <T extends Activity> T open(Class<T> c, Intent it) {
        // storeUser runs before every build, so each screen starts with a stored user; setup()
        // then takes the activity through resume.
        storeUser();
        return Robolectric.buildActivity(c, it).setup().get();
    }

    private JsonArray store(String key) {
        return server.store().getAsJsonArray(key);
    }

    private static JsonObject chat(int type, String content, String sendtime) {
        // Builds a record in the shape the store's chat array uses: type, content and a sendtime
        // string.
        JsonObject m = new JsonObject();
        m.addProperty("type", type);
        m.addProperty("content", content);
        m.addProperty("sendtime", sendtime);
        return m;
    }

    /** The text of the chat row: the adviser's bubble or the user's. */
    private static String bubble(ListView lv, int position) {
        // The side is decided by the visibility of the adviser's layout in a freshly built row;
        // when it is not visible, the user's text view is read.
        View r = row(lv, position);
        return text(r, r.findViewById(R.id.message_list_item_service_linear).getVisibility() == View.VISIBLE
                ? R.id.message_list_item_service_message_tv : R.id.message_list_item_user_message_tv);
    }

    private static String lastBubble(ListView lv) {
        return bubble(lv, lv.getCount() - 1);
    }

    @Test
    public void theChatPagesBackSendsMessagesAndPhrasesAndShowsNewOnes() throws Exception {
        JsonArray older = new JsonArray();
        // Ten old messages are built here. older then takes the existing chat after them and
        // replaces the key, so the stored chat becomes these ten followed by the original
        // messages.
        for (int i = 0; i < 10; i++) {
            older.add(chat(0, "旧消息" + i, "2024-05-01 09:0" + i + ":00"));
        }
        synchronized (server.store()) {
            older.addAll(store("chat"));
            server.store().add("chat", older);
        }
        try {
            ActivityController<MessageActivity> c = Robolectric.buildActivity(MessageActivity.class);
            storeUser();
            MessageActivity chat = c.setup().get();
            ListView lv = chat.findViewById(R.id.listview);
            // The first load shows 10 rows. onRefresh asks for an earlier page, after which row 0
            // must be the oldest of the ten.
            await(() -> lv.getCount() == 10);
            int shown = lv.getCount();
            chat.onRefresh();
            await(() -> lv.getCount() > shown);
            assertEquals("旧消息0", bubble(lv, 0));

            EditText input = chat.findViewById(R.id.edt_input);
            input.setText("宁德时代现在能买吗？");
            chat.findViewById(R.id.send_tv).performClick();
            await(() -> "宁德时代现在能买吗？".equals(lastBubble(lv)));
            // Sending must also clear the input.
            assertEquals("", input.getText().toString());

            chat.findViewById(R.id.iv_tucao_btn).performClick();
            assertEquals(View.VISIBLE, chat.findViewById(R.id.scroll_tucao).getVisibility());
            // The phrase strip becomes visible, and its fifth child is clicked; the phrase must
            // then appear as the last bubble.
            TextView phrase = (TextView) ((ViewGroup) chat.findViewById(R.id.linear_tucao)).getChildAt(4);
            phrase.performClick();
            await(() -> "卖出就反弹，神准！".equals(lastBubble(lv)));

            // A message stamped with the current time and flagged fresh is added to the live chat.
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            JsonObject fresh = chat(0, "收到，我稍后给您回电。", now);
            fresh.addProperty("fresh", true);
            synchronized (server.store()) {
                store("chat").add(fresh);
            }
            // More than ten seconds of clock pass before the new message is expected as the last
            // bubble.
            settle(10500);
            await(() -> "收到，我稍后给您回电。".equals(lastBubble(lv)));
        } finally {
            synchronized (server.store()) {
                // older is the very array now stored under 'chat', so the loop walks a deep copy
                // while removing from the live one. Removal matches by value, and only entries
                // with the old-message prefix are dropped.
                for (JsonElement e : older.deepCopy()) {
                    if (e.getAsJsonObject().get("content").getAsString().startsWith("旧消息")) {
                        store("chat").remove(e);
                    }
                }
            }
        }
    }

    @Test
    public void anEmptyMessageIsRefusedAndTheEndsOfTheChatAreSaid() throws Exception {
        // The live array itself, put back in finally once the key has been replaced.
        JsonArray saved = store("chat");
        MessageActivity chat = open(MessageActivity.class, new Intent());
        ListView lv = chat.findViewById(R.id.listview);
        await(() -> lv.getCount() > 0);
        // The whole chat is already shown, so refreshing finds nothing earlier and must toast.
        chat.onRefresh();
        assertEquals("已经到尽头了", toast());
        int sent = saved.size();
        // With empty input the send is refused, and after settle the stored chat size must be
        // unchanged.
        chat.findViewById(R.id.send_tv).performClick();
        assertEquals("请先输入消息内容", toast());
        settle(300);
        assertEquals(sent, store("chat").size());

        synchronized (server.store()) {
            // An empty chat array makes a new chat screen toast that there is no recent history.
            server.store().add("chat", new JsonArray());
        }
        try {
            open(MessageActivity.class, new Intent());
            await(() -> "没有7天内的聊天记录".equals(toast()));
        } finally {
            synchronized (server.store()) {
                server.store().add("chat", saved);
            }
        }
    }

    @Test
    public void theMessageCentreOpensEachKindAndMarksItRead() throws Exception {
        // Deep copy, because opening rows sets isread on the live objects; finally restores the
        // copy.
        JsonArray saved = store("messages").deepCopy();
        // m1 is the stored object itself, so its isread flag can be watched while the screen marks
        // it.
        JsonObject m1 = message("m1");
        try {
            MessageCenterActivity center = open(MessageCenterActivity.class, new Intent());
            ListView lv = center.findViewById(R.id.list_view);
            // At least five rows are needed, since rows 0, 2, 3 and 4 are each expected to open a
            // different screen.
            await(() -> lv.getCount() >= 5);
            assertEquals("贵州茅台\t600519", text(row(lv, 0), R.id.title));
            assertEquals("预警：价格预警", text(row(lv, 0), R.id.wraning));

            lv.performItemClick(row(lv, 0), 0, 0);
            Intent it = next(center);
            assertEquals(CustomWebViewActivity.class.getName(), target(it));
            // The expected URL carries the message id and a customer id as query parameters.
            assertEquals(server.BASE + "/page/msg1.html?id=1&customerid=10086", it.getStringExtra("key_url"));
            await(() -> m1.get("isread").getAsBoolean());
            // Once the row is marked read, a rebuilt row must show its title in the gray text
            // colour.
            TextView title = row(lv, 0).findViewById(R.id.title);
            assertEquals(center.getResources().getColor(R.color.text_gray), title.getCurrentTextColor());

            lv.performItemClick(row(lv, 2), 2, 2);
            it = next(center);
            assertEquals(MessageDetailActivity.class.getName(), target(it));
            MessageDetailActivity detail = open(MessageDetailActivity.class, it);
            await(() -> "建议在33元附近分批买入招商银行，仓位控制在20%以内。".equals(((TextView) detail.findViewById(R.id.content)).getText().toString()));

            lv.performItemClick(row(lv, 3), 3, 3);
            assertEquals(MessageActivity.class.getName(), target(next(center)));

            // Row 4 opens MessageWebActivity, whose web view must load the page with the same kind
            // of query.
            lv.performItemClick(row(lv, 4), 4, 4);
            it = next(center);
            assertEquals(MessageWebActivity.class.getName(), target(it));
            WebView page = open(MessageWebActivity.class, it).findViewById(R.id.webView);
            assertEquals(server.BASE + "/page/msg5.html?id=5&customerid=10086", shadowOf(page).getLastLoadedUrl());
        } finally {
            synchronized (server.store()) {
                server.store().add("messages", saved);
            }
        }
    }

    private JsonObject message(String msgid) {
        // Returns the stored object itself, or null when no message has that msgid.
        for (JsonElement e : store("messages")) {
            if (e.getAsJsonObject().get("msgid").getAsString().equals(msgid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void aCategoryListOpensEachRowByItsOwnType() throws Exception {
        // The added entry carries a stock number and an empty url. It must be first in the
        // category list and open stock detail, while the other row opens a web page.
        JsonObject m6 = JsonParser.parseString("{\"id\":6,\"msgid\":\"m6\",\"type\":6,\"title\":\"五粮液\","
                + "\"summary\":\"五粮液盘中异动\",\"stockno\":\"000858\",\"stockname\":\"五粮液\",\"tag\":\"\","
                + "\"url\":\"\",\"createdtime\":\"2024-05-17 11:00:00\",\"isread\":false}").getAsJsonObject();
        JsonArray saved = store("messages").deepCopy();
        synchronized (server.store()) {
            store("messages").add(m6);
        }
        try {
            MessageCenterActivity center = open(MessageCenterActivity.class, new Intent());
            ListView lv = center.findViewById(R.id.list_view);
            await(() -> lv.getCount() >= 6);
            // The image on row 2 opens the category list, with that kind passed as the int extra
            // 'type', expected to be 3.
            row(lv, 2).findViewById(R.id.image_view).performClick();
            Intent it = next(center);
            assertEquals(MessageListActivity.class.getName(), target(it));
            assertEquals(3, it.getIntExtra("type", 0));

            MessageListActivity list = open(MessageListActivity.class, it);
            RecyclerView rv = list.findViewById(R.id.recycler_view);
            await(() -> rv.getAdapter().getItemCount() == 2);
            // Lets the RecyclerView lay out its children before getChildAt reads them.
            settle(100);
            rv.getChildAt(0).findViewById(R.id.message_layout).performClick();
            it = next(list);
            assertEquals(StockDetailWebActivity.class.getName(), target(it));
            assertEquals("000858", it.getStringExtra("key_stock_no"));
            rv.getChildAt(1).findViewById(R.id.message_layout).performClick();
            assertEquals(CustomWebViewActivity.class.getName(), target(next(list)));
            // Opening the rows must mark the added entry read in the store.
            await(() -> m6.get("isread").getAsBoolean());
        } finally {
            synchronized (server.store()) {
                server.store().add("messages", saved);
            }
        }
    }
}
