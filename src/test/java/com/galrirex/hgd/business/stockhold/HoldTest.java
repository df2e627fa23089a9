/*
 * Shared base for the Holdings tests. A @Before stores a logged-in user. open() starts
 * MainActivity, finds its StockHoldFrag and waits until the tab's sections have loaded. Helpers
 * read that fragment's views or the server's JSON store by name. last() and follow() turn a tap
 * into the Intent the activity recorded and build the next screen from it.
 */
package com.galrirex.hgd.business.stockhold;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galrirex.hgd.R;
import com.galrirex.hgd.ServerTest;
import com.galrirex.hgd.business.main.activity.MainActivity;
import com.galrirex.hgd.business.stockhold.frag.StockHoldFrag;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;

/** Opens the Holdings tab (MainActivity's default tab) with a stored user, and follows what it starts. */
abstract class HoldTest extends ServerTest {

    /**
     * Set by open(); last(main) and follow() read it, so both need open() first.
     */
    MainActivity main;

    @Before
    public void logIn() {
        storeUser();
    }
    /**
     * The fragment found by open(); view(), text() and list() search its view, so they fail before
     * open().
     */
    StockHoldFrag tab;

    JsonObject store(String name) {
        return server.store().getAsJsonObject(name);
    }

    JsonArray array(String name) {
        return server.store().getAsJsonArray(name);
    }

    void open() throws Exception {
        main = startMain().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof StockHoldFrag) {
                tab = (StockHoldFrag) f;
            }
        }
        // Covers the adviser header, the news list, the assets figures, the news counter with its
        // bracketed count, and either holding rows or the empty panel. Tests can therefore read
        // any of these right after open().
        await(() -> text(R.id.adviserworkno_tv).length() > 0 && list(R.id.focus_lv).getCount() > 0
                && text(R.id.available_tv).length() > 0 && text(R.id.num4stknews_tv).contains("(")
                && (list(R.id.stockhold_lv).getChildCount() > 0 || view(R.id.null_hold_linear).getVisibility() == View.VISIBLE));
        // Discards the screens the tab started while loading, so that a test's later last(main)
        // sees only what its own taps started.
        last(main);
    }

    View view(int id) {
        return tab.getView().findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    ListView list(int id) {
        return (ListView) view(id);
    }

    /** The last activity the given one started since the previous call. */
    static Intent last(Activity a) {
        Intent i, last = null;
        // Draining the queue means each call consumes what it returns; it returns null when
        // nothing was started since the previous call.
        while ((i = shadowOf(a).getNextStartedActivity()) != null) {
            last = i;
        }
        return last;
    }

    /** Taps a view of the tab and starts the screen it asks for. */
    <T extends Activity> T follow(int id, Class<T> screen) {
        view(id).performClick();
        // Requires open(), because the tap goes to a view of the tab.
        return Robolectric.buildActivity(screen, last(main)).setup().get();
    }
}
