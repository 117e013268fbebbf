/*
 * Starts ChannelView for one channel against the local API server. It checks the header name and
 * the video rows shown for the week before the offset, and that tapping a row starts
 * PlayerActivity on that video. It also checks that the screen opens while the API never answers.
 */
package com.BRADEVIK.adam.YouTubeTimeMachine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChannelViewTest {

    @Test
    public void showsTheChannelsWeekBeforeTheOffsetAndPlaysATappedVideo() throws Exception {
        StandIn.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelView.class)
                .putExtra("ID", "UCalpha").putExtra("Name", "Alpha Cooks");
        // No offset is stored here, so the window ends now.
        ChannelView activity = Robolectric.buildActivity(ChannelView.class, intent).setup().get();
        StandIn.settle();
        assertEquals("Alpha Cooks", ((TextView) activity.findViewById(R.id.textView5)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // The expected order lists the 30-hour title before the 100-hour one.
        assertEquals(Arrays.asList("Alpha 30h ago|d", "Alpha 100h ago|d"), StandIn.rows(list));

        // Position 1 is the second video row, whose id the player URL below shows as a4.
        list.performItemClick(null, 1, 1);
        Intent play = shadowOf(activity).getNextStartedActivity();
        Activity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        WebView web = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        // A single id gives no playlist parameter.
        assertEquals("https://www.youtube.com/embed/a4?autoplay=1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void opensWithoutWaitingOnTheNetwork() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelView.class).putExtra("ID", "UCalpha");
        // Without a "Name" extra, this only checks that setup does not wait on the network.
        StandIn.unanswered(() -> Robolectric.buildActivity(ChannelView.class, intent).setup());
    }
}
