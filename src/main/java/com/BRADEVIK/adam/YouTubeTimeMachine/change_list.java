package com.BRADEVIK.adam.YouTubeTimeMachine;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Edits the subscription list. Names are kept as one ";"-terminated string under "IDs", for
 * example "a;b;". Tapping a channel removes it.
 */
public class change_list
        extends ActionBarActivity {
    String[] chIDs = new String[10];
    List<VideoItem> SRT = new ArrayList<VideoItem>(); //list of search results


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_list);
        // update() runs the channel lookups on a background thread. permitAll lifts every
        // StrictMode check here.
        android.os.StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        update();

    }

    @Override
    protected void onResume() {
        super.onResume();
        final Button button = (Button) findViewById(R.id.button2);
        final EditText text = (EditText) findViewById(R.id.editText);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                SharedPreferences settings = getSharedPreferences("YTT", MODE_PRIVATE);
                final SharedPreferences.Editor editor = settings.edit();
                // An empty name and the name "youtube", in any letter case, are never added.
                if (!text.getText().toString().trim().isEmpty() && !text.getText().toString().trim().equalsIgnoreCase("youtube")) {
                    String names = settings.getString("IDs", ""); //gets string with every channel
                    // Duplicate test matches the trimmed, lowercased input against whole
                    // lowercased entries only.
                    if (!repeat(text.getText().toString().trim(), names.toLowerCase())) {//adds text to string

                        // The text is stored trimmed, so " b " turns "a;" into "a;b;".
                        names = names + text.getText().toString().trim() + ";";

                        text.setText("");
                        editor.putString("IDs", names);
                        editor.apply();
                        editor.commit();
                        update();
                    } else {
                        text.setText("");
                    }
                }
            }
        });

    }

    /**
     * True only when an entry equals newName lowercased. The list must already be lowercase for
     * matches to count.
     */
    private boolean repeat(String newName, String list) {
        boolean repeat = false;
        String[] listA = list.split(";");
        if (Arrays.asList(listA).contains(newName.toLowerCase())){
            repeat = true;
        }
        return repeat;
    }

    private void update(){
        SharedPreferences settings = getSharedPreferences("YTT", MODE_PRIVATE);

        String namesStr = settings.getString("IDs", ""); //gets string with every channel
        String[] names = namesStr.split(";");
        // getIDs can fill up to 50 slots. Unfilled slots stay null and are skipped. Each update
        // fills its own array, as an earlier lookup may still be running.
        final String[] chIDs = this.chIDs = new String[50];

        SRT.clear();
        // Shows the emptied list until the lookups below are done.
        fillList();
        // The lookups run on AsyncTask's serial executor, one update after another, and the
        // results are shown on the UI thread.
        AsyncTask.execute(new Runnable() {
            public void run() {
                final List<VideoItem> found = new ArrayList<VideoItem>();
                YoutubeChannel yc = new YoutubeChannel();
                yc.getIDs(chIDs,names);
                for (String chID : chIDs) {
                    if (chID != null) {
                        VideoItem channel = yc.getSubs(chID);
                        Log.e("MyApplication", "added channel: " + channel.getTitle());
                        found.add(channel);
                    }
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        SRT.clear();
                        SRT.addAll(found);
                        fillList();
                        // The removal listener is attached only when at least one channel loaded.
                        if (SRT.size() != 0) {
                            addClickListener(SRT);
                        }
                    }
                });
            }
        });
    }

    /**
     * Rewrites "IDs" from the titles of the items left in SRT. Afterwards the stored names are the
     * channel titles, not the text first typed.
     */
    private void changeList(){
        SharedPreferences settings = getSharedPreferences("YTT", MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();
        String subs = "";
        for (VideoItem sub : SRT) {
            subs += sub.getTitle() + ";";
        }
        editor.putString("IDs", subs);
        editor.apply();
        editor.commit();
    }

    private void fillList(){
        ArrayAdapter<VideoItem> Adapter = new myListAdapter();
        ListView list = (ListView)findViewById(R.id.listView2);
        list.setAdapter(Adapter);
    }

    private void addClickListener(final List<VideoItem> SRT) {
        final List<VideoItem> results = SRT;
        ListView list = (ListView) findViewById(R.id.listView2);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
                // results is the SRT field, so changeList must run after the removal and before
                // clear, or it would save the wrong list.
                results.remove(results.get(pos));
                changeList();
                results.clear();
                // Reloads from the rewritten preferences and rebuilds the adapter.
                update();//refreshes the list
            } });
    }

    //custom array adapter for displaying videoitems with pictures
    class myListAdapter extends ArrayAdapter<VideoItem> {
        public myListAdapter(){
            super(change_list.this,R.layout.item_view,SRT);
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
