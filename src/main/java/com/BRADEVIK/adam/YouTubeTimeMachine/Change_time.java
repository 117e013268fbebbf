package com.BRADEVIK.adam.YouTubeTimeMachine;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Lets the user pick a past date. The app stores the distance back to it as a whole number of
 * seconds under "offset" in the "YTT" preferences, which the other screens read.
 */
public class Change_time extends ActionBarActivity {
//Activity that lets you change the offset of the app - so it glances at an old date rather than yesterday
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_time);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //gets necessary data
        SharedPreferences settings = getSharedPreferences("YTT", MODE_PRIVATE);
        final Button button = (Button) findViewById(R.id.button);
        final DatePicker datePicker = (DatePicker) findViewById(R.id.datePicker);
        //gets text views
        final TextView currDate = (TextView) findViewById(R.id.currDate);
        final TextView vidDate = (TextView) findViewById(R.id.vidDate);
        // Stored as seconds in an int. Like the other screens, it falls back to one day when no
        // offset is stored.
        final long offset = settings.getInt("offset",60*60*24);


        final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        final Calendar calendar = new GregorianCalendar();

        //sets default time
        calendar.setTimeInMillis(System.currentTimeMillis()-(1000*offset));
        currDate.setText(sdf.format(calendar.getTime()));
        // DatePicker and Calendar both count months from 0, so the month passes straight through.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        //change the date and shared prefs if button is pressed
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DatePicker datePicker = (DatePicker) findViewById(R.id.datePicker);
                SharedPreferences settings = getSharedPreferences("YTT", MODE_PRIVATE);
                final SharedPreferences.Editor editor = settings.edit();

                // Starts at the current instant, so only the date fields change and the time of
                // day stays as now. Picking today gives an offset near 0.
                Calendar calendar = new GregorianCalendar();
                calendar.set(Calendar.YEAR, datePicker.getYear());
                calendar.set(Calendar.MONTH, datePicker.getMonth());
                calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());

                vidDate.setText(sdf.format(calendar.getTime()));
                // Seconds between now and the picked date. For example, the same time yesterday
                // gives 86400. The int cast holds up to 2147483647 seconds, about 68 years.
                long offset = (System.currentTimeMillis()-calendar.getTimeInMillis())/1000;
                editor.putInt("offset", (int)(offset));
                Log.e("MyApplication", "Offset:" + offset);
                editor.apply();
                editor.commit();

            }
        });
    }
}
