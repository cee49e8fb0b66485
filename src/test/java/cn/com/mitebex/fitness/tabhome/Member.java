/*
 * Shared helpers for the home-tab tests. signIn keeps the ClubServer from ClubMember.signIn in a
 * static field, which the tests use to change or check stored data. The wait helpers run the main
 * looper in 50 ms steps until a text or a row count appears or the time runs out.
 */
package cn.com.mitebex.fitness.tabhome;

import android.app.Activity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.com.mitebex.fitness.ClubMember;
import cn.com.mitebex.fitness.Host;

import java.util.List;

import stubs.server.ClubServer;

/** The home tab tests' member: signed in as after a login (the servers' stand-in's own account), and list helpers. */
class Member {
    /**
     * Replaced on every signIn; tests must call signIn before touching it.
     */
    static ClubServer server;

    /** A fresh process where member 10001 is signed in, as the login screen saves them. */
    static void signIn() throws Exception {
        server = ClubMember.signIn("10001");
    }

    /** Runs the main looper until the screen shows the text (or the time is up); true when it does. */
    static boolean waitFor(Activity activity, String text, long millis) throws InterruptedException {
        // With millis of 0 or less the loop never runs, and false is returned even if the text is
        // already on screen.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Host.run(50);
            if (Host.texts(activity).contains(text)) return true;
        }
        return false;
    }

    /** Runs the main looper until the list has at least n rows (or the time is up); its row count. */
    static int waitRows(ListView list, int n, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // The count is checked before the looper runs, so a list that already has n rows returns
        // at once; the returned count can exceed n.
        while (System.currentTimeMillis() < end && rows(list).getCount() < n) {
            Host.run(50);
        }
        return rows(list).getCount();
    }

    /** The list's own adapter (a pull-to-refresh list wraps it with its header and footer). */
    static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // Unwraps the HeaderViewListAdapter that headers and footers bring, so counts and
        // positions cover only the data rows.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    static boolean shows(Activity activity, String text) {
        // Unlike waitFor, this runs no looper and checks only what is on screen now.
        List<String> texts = Host.texts(activity);
        return texts.contains(text);
    }
}
