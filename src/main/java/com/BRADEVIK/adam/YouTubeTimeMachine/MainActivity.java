package com.BRADEVIK.adam.YouTubeTimeMachine;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.api.client.util.DateTime;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Stack;

/**
 * Main page listing, per subscribed channel, the videos from the day at the stored offset. Tapped
 * videos queue up for the player.
 */
public class MainActivity extends ActionBarActivity{

    /**
     * Queue of chosen video ids, each followed by ";", for example "a;b;". It is passed whole to
     * the player.
     */
    String videoQueue = "";
    List<VideoItem> SRT = new ArrayList<VideoItem>(); //list of search results
    final long oneDay = 60*60*24;
    //this date format will be applied to the date text
    final DateFormat df = new SimpleDateFormat("MM/dd/yyyy");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //allows network calls on the main thread
        android.os.StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //gets the IDs from shared prefs
        SharedPreferences settings = getSharedPreferences("YTT", MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();
        videoQueue = ""; //clears list of vids to add

        // A missing flag counts as true, so the welcome dialog shows once. The flag is then stored
        // as false.
        if (settings.getBoolean("First", true)) {
            editor.putBoolean("First", false);
            editor.apply();
            new AlertDialog.Builder(this).setMessage("Welcome to Youtube Time Machine. Get started by adding some channels in the options menu.").setPositiveButton("Close", null).setCancelable(true).show();
        }
        // A missing "Refresh" counts as true, so the list reloads on every resume unless it is
        // stored as false.
        if (settings.getBoolean("Refresh", true)){
            String namesStr = settings.getString("IDs", "");
            String[] names = namesStr.split(";");
            // Seconds back from now. It defaults to one day when unset.
            long offset = settings.getInt("offset",(int)oneDay); //get this from the default if doesn't exist
            // One slot per stored name, filled by getIDs. Slots can stay null or hold the text
            // "null", and both are skipped below.
            String[] chIDs = new String[names.length];
            final TextView newText = (TextView)findViewById(R.id.vids);
            //goes through every sub
            if (names.length != 0){
                // The lookups run on AsyncTask's serial executor, one resume after another, and
                // the list is filled on the UI thread once they are done.
                AsyncTask.execute(new Runnable() {
                    public void run() {
                        final List<VideoItem> found = new ArrayList<VideoItem>();
                        YoutubeChannel yc = new YoutubeChannel();
                        yc.getIDs(chIDs,names);
                        for (String chID : chIDs) {
                            if (chID != null && !chID.equals("null")) {// if channel is found
                                MainActivity.this.addChannel(chID, found, offset);
                            }
                        }
                        runOnUiThread(new Runnable() {
                            public void run() {
                                //clears the list
                                SRT.clear();
                                SRT.addAll(found);
                                // Shows the start date of the listed day. An offset of 86400 shows
                                // yesterday's date.
                                newText.setText(df.format(new Date(System.currentTimeMillis() - 1000*offset)));
                                //fill list with data
                                fillList();
                                //makes everything do something when you click it
                                addClickListener(SRT);
                                //lets the play button work
                                playButtonClick();
                                clearButtonClick();
                            }
                        });
                    }
                });
                editor.putBoolean("Refresh",true);
            }
        }
    }

    private void addClickListener(List<VideoItem> SRT) {
        final List<VideoItem> results = SRT;
        ListView list = (ListView) findViewById(R.id.VidList);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
                // Separator rows added in addChannel have both flags false, so taps on them are
                // ignored.
                if (results.get(pos).getCanClick()) {
                    //if the current item clicked isn't a channel, add it to the list of videos
                    if (!results.get(pos).getIsChannel()) { //add to list of videos if the item isn't a title
                        Log.e("test", "list length: " + av.getChildCount());
                        Toast.makeText(MainActivity.this, "Added video: " + results.get(pos).getTitle(), Toast.LENGTH_LONG).show();


                        Log.e("test", "changing colour of item: " + pos);
                        videoQueue = videoQueue + results.get(pos).getId() + ";"; //adds to the list

                        Log.e("test", "new list: " + videoQueue);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), ChannelView.class);
                        intent.putExtra("ID", results.get(pos).getId());
                        intent.putExtra("Name", results.get(pos).getTitle());
                        MainActivity.this.startActivity(intent);
                    }
                }
            }
        });
    }

    private void playButtonClick() {
        Button button = (Button) findViewById(R.id.button3);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // With nothing queued the button does nothing.
                if (!videoQueue.equals("")) {
                    Intent intent = new Intent(getApplicationContext(), PlayerActivity.class);
                    intent.putExtra("VIDEO_ID", videoQueue);
                    MainActivity.this.startActivity(intent);
                }
            }
        });
    }

    private void clearButtonClick() {
        Button button = (Button) findViewById(R.id.button4);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Toast.makeText(MainActivity.this, "Cleared current list", Toast.LENGTH_LONG).show();
                Log.e("test", "Clearing list:");
                videoQueue = "";
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        super.onOptionsItemSelected(item);

        // The result of the super call is ignored. This always reports the item as handled.
        switch (item.getItemId()) {
            case R.id.change_time:
                startActivity(new Intent(this, Change_time.class));
                break;
            case R.id.change_list:
                startActivity(new Intent(this, change_list.class));
                break;
        }
        return true;
    }

    private void fillList(){
        ArrayAdapter<VideoItem> Adapter = new myListAdapter();
        ListView list = (ListView)findViewById(R.id.VidList);
        list.setAdapter(Adapter);
    }

    /**
     * Appends to SRT a separator (for every channel after the first), then the channel header,
     * then its videos. A channel with no videos adds nothing, not even a header.
     */
    public void addChannel(String chID, List<VideoItem> SRT, long offset){
        //create objects
        YoutubeSearch ys = new YoutubeSearch();
        YoutubeChannel yc = new YoutubeChannel();


        long ts=System.currentTimeMillis();
        //add/sub the offset
        DateTime curr = new DateTime(ts-1000*offset);
        // Passed as the first bound, like "before" in ChannelView, so the search covers the single
        // day starting at curr.
        DateTime next = new DateTime(ts-1000*offset + 1000*oneDay);//one day after curr

        //gets the channel info

        VideoItem channel = yc.getInfo(chID);

        //assigning stacks on searches
        Stack<VideoItem> Stack1 = ys.search(chID,next,curr);
        if (Stack1.size()!=0){
            if (SRT.size()!=0){//adds a separator if not the first sub
                SRT.add(new VideoItem(null,null,null,null,false,false));
            }
            SRT.add(channel);
            // Pops in reverse of push order. This is java.util.Stack via the import.
            while (!Stack1.empty()){
                SRT.add(Stack1.pop());
            }
        }
    }

    //custom array adapter for displaying videoitems with pictures
    class myListAdapter extends ArrayAdapter<VideoItem>{
        public myListAdapter(){
            // Shares the SRT field, the same list addChannel fills.
            super(MainActivity.this,R.layout.item_view,SRT);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            View itemView = convertView;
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
