package com.support.common.view;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.RadioButton;

import com.support.SupportTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Parts that screens are built from: the equal-width radio group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SupportTestApp.class)
public class ScreenPartsTest {

    @Test
    public void aChosenRadioButtonStaysCheckedOverLayouts() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DeuceRadioGroup group = new DeuceRadioGroup(activity);
        group.addView(new RadioButton(activity));
        group.addView(new RadioButton(activity));
        assertTrue(((RadioButton) group.getChildAt(0)).isChecked());
        group.check(group.getChildAt(1).getId());
        group.measure(0, 0);
        group.layout(0, 0, 100, 100);
        assertTrue(((RadioButton) group.getChildAt(1)).isChecked());
    }
}
