package com.BRADEVIK.adam.YouTubeTimeMachine;

import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import youtube.YouTubeStub;

/** Points the app at the YouTube stand-in, serving src/test/resources/youtube.tsv, and reads lists as shown. */
class StandIn {
    static void start() throws IOException {
        if (System.getProperty("youtube.root") == null) {
            HttpServer server = YouTubeStub.start(0, "src/test/resources/youtube.tsv");
            System.setProperty("youtube.root", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        }
    }

    /** Each row's title and description as the list shows them. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.item_title)).getText() + "|" + ((TextView) row.findViewById(R.id.item_desc)).getText());
        }
        return rows;
    }
}
