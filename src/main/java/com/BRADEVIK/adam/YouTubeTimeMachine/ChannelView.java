package com.BRADEVIK.adam.YouTubeTimeMachine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.api.client.util.DateTime;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Shows one channel's header and its videos from the week ending at the chosen offset. It is
 * opened from the main list with the channel id in the "ID" extra.
 */
public class ChannelView extends ActionBarActivity {
//view of an individual channel, accessed from the main page
    List<VideoItem> SRT = new ArrayList<VideoItem>(); //list of search results
    /**
     * One day in seconds (86400). All offsets are in seconds and are multiplied by 1000 for
     * milliseconds.
     */
    final long oneDay = 60*60*24;

    @Override
    protected void onResume(){
        super.onResume();
        // Inflated on every resume, so the list view is new each time and holds no earlier
        // adapter.
        setContentView(R.layout.activity_channelview);
        //gets the intent from the previous activity
        Intent intent = getIntent();
        String id = intent.getStringExtra("ID");
        //fills the list, starts the youtube class
        fillData(id);
        YoutubeSearch ys = new YoutubeSearch();
        SharedPreferences settings = getSharedPreferences("YTT", MODE_PRIVATE);
        // With no stored offset this defaults to one day back.
        long offset = settings.getInt("offset",(int)oneDay);
        //gets the time to seek before and after
        long ts=System.currentTimeMillis();
        DateTime before = new DateTime(ts-offset*1000);
        // Seven days before "before". With an offset of 86400, before is now minus 86,400,000 ms
        // and after is 604,800,000 ms earlier still.
        DateTime after = new DateTime((ts-offset*1000)-oneDay*7*1000);
        // The search runs on AsyncTask's serial executor and the list is filled on the UI thread.
        AsyncTask.execute(new Runnable() {
            public void run() {
                //gets the vids and puts them in a stack
                final Stack<VideoItem> Stack1 = ys.search(id,before,after);
                runOnUiThread(new Runnable() {
                    public void run() {
                        //puts stack backwards on the new stack so the list is FIFO
                        Stack<VideoItem> Stack2 = new Stack<VideoItem>();
                        // java.util.Stack is imported, so that is the class used here, not the
                        // package's own Stack. Popping into a second stack and popping again puts
                        // SRT in the order results were pushed.
                        if (Stack1.size()>0) {
                            while (!Stack1.isEmpty()) {
                                Stack2.push(Stack1.pop());
                            }
                        }
                        //clears the list so results aren't added again on every resume
                        SRT.clear();
                        // With no results no adapter is set, so the new list stays empty.
                        if (Stack2.size()>0) {
                            while (!Stack2.isEmpty()) {
                                SRT.add(Stack2.pop());
                            }
                            //adds to the list
                            fillList();
                            //makes everything do something when you click it
                            addClickListener(SRT);
                        }
                    }
                });
            }
        });
    }

    private void fillList(){
        ArrayAdapter<VideoItem> Adapter2 = new myListAdapter();
        ListView list2 = (ListView)findViewById(R.id.listView);
        list2.setAdapter(Adapter2);
    }

    private void addClickListener(List<VideoItem> SRT) {
        final List<VideoItem> results = SRT;
        ListView list = (ListView) findViewById(R.id.listView);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
                // Only clickable, non-channel rows open the player. Other rows do nothing here.
                if (results.get(pos).getCanClick()) {
                    //if the current item clicked isn't a channel, open it in the player
                    if (!results.get(pos).getIsChannel()) {
                        Intent intent = new Intent(getApplicationContext(), PlayerActivity.class);
                        intent.putExtra("VIDEO_ID", results.get(pos).getId());
                        ChannelView.this.startActivity(intent);
                    }
                }
            } });
    }

    //fills data based on the youtube channel class
    public void fillData(final String id){
        final YoutubeChannel yc = new YoutubeChannel();
        final ImageView pic = (ImageView) findViewById(R.id.imageView);
        final TextView name = (TextView) findViewById(R.id.textView5);

        // The lookup runs on AsyncTask's serial executor and the views are set on the UI thread.
        AsyncTask.execute(new Runnable() {
            public void run() {
                final VideoItem channel = yc.getSubs(id);
                runOnUiThread(new Runnable() {
                    public void run() {
                        Picasso.with(getApplicationContext()).load(channel.getThumbnailURL()).into(pic);
                        name.setText(channel.getTitle());
                    }
                });
            }
        });
    }

    //custom array adapter for displaying videoitems with pictures
    class myListAdapter extends ArrayAdapter<VideoItem> {
        public myListAdapter(){
            // Backed by the SRT field itself. fillList builds a fresh adapter after SRT is
            // refilled.
            super(ChannelView.this,R.layout.item_view,SRT);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            View itemView = convertView;
            // Reuses a recycled row when the ListView offers one.
            if (itemView == null){
                itemView = getLayoutInflater().inflate(R.layout.item_view, parent, false);
            }
            VideoItem currVid = SRT.get(position);
            //gets layout elements
            ImageView thumbLoc = (ImageView)itemView.findViewById(R.id.item_icon);
            TextView titleLoc = (TextView)itemView.findViewById(R.id.item_title);
            TextView descLoc = (TextView)itemView.findViewById(R.id.item_desc);

            //sets the values of the layout to the values of the videoitem
            Picasso.with(getApplicationContext()).load(currVid.getThumbnailURL()).into(thumbLoc);
            titleLoc.setText(currVid.getTitle());
            descLoc.setText(currVid.getDescription());
            return itemView;
        }
    }
}
