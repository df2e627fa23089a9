/*
 * Builds screen parts inside Robolectric activities and checks how they behave. These are a radio
 * group's checked child through a layout pass, a table adapter refreshed with null, and a
 * BaseFragment showing one child fragment after another through switchFrag.
 */
package com.support.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioButton;

import com.galrirex.hgd.comm.bean.data.HolddataBean;
import com.galrirex.hgd.widget.tabview.TableViewAdapter;
import com.support.SupportTestApp;
import com.support.framework.base.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Parts that screens are built from: the equal-width radio group, the two-part table's rows and
 * a fragment's switching of the fragments it shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SupportTestApp.class)
public class ScreenPartsTest {

    /**
     * The smallest BaseFragment that can be created; it serves both as the host of switchFrag and
     * as the fragments it switches between.
     */
    public static class Page extends BaseFragment {
        @Override
        protected void onInitView(View view) {
        }

        @Override
        protected int getContentView() {
            return 0;
        }
    }

    @Test
    public void aChosenRadioButtonStaysCheckedOverLayouts() {
        // setup() drives the activity through create, start and resume, so views can be attached
        // and fragments committed.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DeuceRadioGroup group = new DeuceRadioGroup(activity);
        group.addView(new RadioButton(activity));
        group.addView(new RadioButton(activity));
        // The first button added is checked without any call to check.
        assertTrue(((RadioButton) group.getChildAt(0)).isChecked());
        group.check(group.getChildAt(1).getId());
        // Measuring and laying out after check shows that the layout pass keeps the chosen child
        // checked and does not fall back to the first.
        group.measure(0, 0);
        group.layout(0, 0, 100, 100);
        assertTrue(((RadioButton) group.getChildAt(1)).isChecked());
    }

    @Test
    public void aNullRefreshKeepsTheTablesRows() {
        List<HolddataBean> rows = new ArrayList<>();
        rows.add(new HolddataBean());
        // The activity is only built, not set up, because the adapter needs nothing but a Context.
        TableViewAdapter table = new TableViewAdapter(Robolectric.buildActivity(FragmentActivity.class).get(), rows);
        table.refresh(null, true);
        // A null refresh leaves the earlier single row in the left adapter.
        assertEquals(1, table.mLeftAdapter.getCount());
    }

    @Test
    public void aNewFragmentHidesTheOneShown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page host = new Page();
        // commitNow adds the host at once, so switchFrag runs on a fragment that is already added.
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();
        Page first = new Page();
        Page second = new Page();
        host.switchFrag(android.R.id.content, first, "first");
        // Idling the main looper runs the pending transaction before the next switch.
        shadowOf(Looper.getMainLooper()).idle();
        host.switchFrag(android.R.id.content, second, "second");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isHidden());
        assertFalse(second.isHidden());
    }
}
