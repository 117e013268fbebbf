/*
 * Robolectric test of the change_list screen against the local API server. It types names into the
 * edit box, presses the add button, and checks both the "IDs" preference and the rows the list
 * shows. A second test checks that the screen opens without blocking on a server that never
 * answers.
 */
package com.BRADEVIK.adam.YouTubeTimeMachine;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ChangeListTest {

    @Test
    public void addsNewNamesListsFoundChannelsAndRemovesATappedOne() throws Exception {
        StandIn.start();
        SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("YTT", Context.MODE_PRIVATE);
        change_list activity = Robolectric.buildActivity(change_list.class).setup().get();
        EditText text = (EditText) activity.findViewById(R.id.editText);
        // Only alpha and nobody end up stored, so the differently cased ALPHA and the padded "
        // YouTube " are not added as new entries.
        for (String name : new String[] {"alpha", "ALPHA", " YouTube ", "nobody"}) {
            text.setText(name);
            activity.findViewById(R.id.button2).performClick();
            // Running the queued lookups and their UI posts before the next name keeps the stored
            // order fixed.
            StandIn.settle();
        }
        // The stored value holds the typed names, not channel ids, each followed by ';'.
        assertEquals("alpha;nobody;", settings.getString("IDs", null));
        ListView list = (ListView) activity.findViewById(R.id.listView2);
        // nobody matches no channel, so it gets no row, and the found channel's description shows
        // its subscriber count.
        assertEquals(Arrays.asList("Alpha Cooks|1204 subscribers"), StandIn.rows(list));

        list.performItemClick(null, 0, 0);
        StandIn.settle();
        // After tapping the only row the stored string is empty, so nobody, which had no row, is
        // gone as well.
        assertEquals("", settings.getString("IDs", null));
        assertEquals(Collections.emptyList(), StandIn.rows(list));
    }

    @Test
    public void opensWithoutWaitingOnTheNetwork() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("YTT", Context.MODE_PRIVATE).edit()
                .putString("IDs", "alpha;").commit();
        // The preset name makes the screen look a channel up while the API stays silent.
        StandIn.unanswered(() -> Robolectric.buildActivity(change_list.class).setup());
    }
}
