/*
 * Robolectric tests of MainActivity. Each test starts with three stored names, lets the lookups
 * settle, and then reads the video list. The tests check grouped rows per channel, the shown date,
 * the one-time welcome dialog, queuing tapped videos and playing them in tap order, opening a
 * channel page, and the menu targets.
 */
package com.BRADEVIK.adam.YouTubeTimeMachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set fresh in start() before each test, after the lookups have settled.
     */
    MainActivity activity;
    ListView list;

    @Before
    public void start() throws Exception {
        StandIn.start();
        // The names are stored as typed, mixed case included; nobody matches no channel.
        RuntimeEnvironment.getApplication().getSharedPreferences("YTT", Context.MODE_PRIVATE).edit()
                .putString("IDs", "Alpha;nobody;beta;").commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.settle();
        list = (ListView) activity.findViewById(R.id.VidList);
    }

    @Test
    public void listsEachChannelsVideosOfTheDayBeforeTheOffset() {
        // Each found channel gives a header row, then its videos, then a "|" blank separator
        // before the next channel, with none after the last. nobody contributes no rows. Alpha's
        // titles are listed 10h before 2h, the reverse of the newest-first order the server
        // returns.
        assertEquals(Arrays.asList("Alpha Cooks|Cooking", "Alpha 10h ago|d", "Alpha 2h ago|d", "|",
                "Beta Space|Space", "Beta 5h ago|d"), StandIn.rows(list));
        // With no offset stored, the date shown is one day (86400000 ms) before now.
        assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(new Date(System.currentTimeMillis() - 86400000L)),
                ((TextView) activity.findViewById(R.id.vids)).getText().toString());
    }

    @Test
    public void resumesWithoutWaitingOnTheNetwork() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("YTT", Context.MODE_PRIVATE).edit()
                .putString("IDs", "Alpha;").commit();
        // A single stored name is enough to make the screen query the silent API.
        StandIn.unanswered(() -> Robolectric.buildActivity(MainActivity.class).setup());
    }

    @Test
    public void welcomesOnTheFirstStartOnly() {
        assertEquals("Welcome to Youtube Time Machine. Get started by adding some channels in the options menu.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Robolectric.buildActivity(MainActivity.class).setup();
        // Still one dialog in total, so the second launch showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void playsTheTappedVideosInOrderAndClearEmptiesTheQueue() {
        activity.findViewById(R.id.button3).performClick();
        // Play with an empty queue starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        list.performItemClick(null, 1, 1);
        // button4 clears the queued video, so the next play starts nothing either.
        activity.findViewById(R.id.button4).performClick();
        activity.findViewById(R.id.button3).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Tracing the taps: row 3 is the separator and adds nothing, row 2 adds a1, row 5 adds b1,
        // and row 1 adds a2, giving "a1;b1;a2;".
        list.performItemClick(null, 3, 3);
        list.performItemClick(null, 2, 2);
        list.performItemClick(null, 5, 5);
        list.performItemClick(null, 1, 1);
        activity.findViewById(R.id.button3).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals("a1;b1;a2;", play.getStringExtra("VIDEO_ID"));
        Activity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        WebView web = (WebView) ((android.view.ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        // The first id goes in the path and the rest become the comma-joined playlist.
        assertEquals("https://www.youtube.com/embed/a1?autoplay=1&playlist=b1,a2", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void tappingAChannelOpensItsPage() {
        // Position 4 is Beta's header row, so the intent carries its channel id and title.
        list.performItemClick(null, 4, 4);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChannelView.class.getName(), open.getComponent().getClassName());
        assertEquals("UCbeta", open.getStringExtra("ID"));
        assertEquals("Beta Space", open.getStringExtra("Name"));
    }

    @Test
    public void menuOpensTheDateAndChannelScreens() {
        shadowOf(activity).clickMenuItem(R.id.change_time);
        assertEquals(Change_time.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.change_list);
        assertEquals(change_list.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
