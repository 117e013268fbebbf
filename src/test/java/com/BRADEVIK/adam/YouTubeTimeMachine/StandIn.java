package com.BRADEVIK.adam.YouTubeTimeMachine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import youtube.YouTubeStub;

/** Points the app at the YouTube stand-in, serving src/test/resources/youtube.tsv, and reads lists as shown. */
class StandIn {
    static void start() throws IOException {
        if (System.getProperty("youtube.root") == null) {
            HttpServer server = YouTubeStub.start(0, "src/test/resources/youtube.tsv");
            System.setProperty("youtube.root", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        }
    }

    /** Waits for the loads queued on AsyncTask's serial executor, then runs what they posted to the UI thread. */
    static void settle() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(60, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts a screen while the API takes requests and answers none (the client waits 20 s); fails when the screen waits too. */
    static void unanswered(Runnable start) throws Exception {
        start();
        String root = System.getProperty("youtube.root");
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            System.setProperty("youtube.root", "http://127.0.0.1:" + silent.getLocalPort() + "/");
            long began = System.currentTimeMillis();
            start.run();
            assertTrue("the screen waited on the network", System.currentTimeMillis() - began < 10000);
        } finally {
            System.setProperty("youtube.root", root);
        }
        settle();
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
