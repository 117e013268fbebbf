/*
 * Checks that Change_time shows the date "offset" seconds back, and that picking a date and
 * pressing the button stores the gap to now in seconds.
 */
package com.BRADEVIK.adam.YouTubeTimeMachine;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.DatePicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ChangeTimeTest {

    @Test
    public void showsTheDateInViewAndStoresThePickedDateAsSecondsBack() {
        SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("YTT", Context.MODE_PRIVATE);
        // 3 days is 3 × 86400 = 259200 seconds.
        settings.edit().putInt("offset", 3 * 86400).commit();
        Change_time activity = Robolectric.buildActivity(Change_time.class).setup().get();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        // The expected date is now minus 3 × 86400000 ms, in the MM/dd/yyyy form the screen uses.
        assertEquals(sdf.format(new Date(System.currentTimeMillis() - 3 * 86400000L)),
                ((TextView) activity.findViewById(R.id.currDate)).getText().toString());

        Calendar picked = Calendar.getInstance();
        // Calendar arithmetic keeps the current time of day, so the picked date is exactly ten
        // calendar days back.
        picked.add(Calendar.DAY_OF_MONTH, -10);
        ((DatePicker) activity.findViewById(R.id.datePicker)).updateDate(picked.get(Calendar.YEAR),
                picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
        activity.findViewById(R.id.button).performClick();
        // Comparing whole days tolerates the seconds that pass between picking and clicking; for
        // example 863995 / 86400.0 ≈ 9.99994, which rounds to 10.
        assertEquals(10, Math.round(settings.getInt("offset", 0) / 86400.0));
        assertEquals(sdf.format(picked.getTime()), ((TextView) activity.findViewById(R.id.vidDate)).getText().toString());
    }
}
