/*
 * Starts a minimal SuperActivity subclass and sends the connectivity broadcast twice: first with
 * no active network, then with a connected Wi-Fi one. isNetConnect is checked after each
 * broadcast. The manifest-registered receiver reacts to the broadcast. The test only changes the
 * shadow ConnectivityManager, broadcasts, and idles the main looper so the broadcast is delivered.
 */
package cn.com.mitebex.fitness.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;

/** A network change reaches the screen in front through the manifest's receiver. */
@RunWith(RobolectricTestRunner.class)
public class NetBroadcastReceiverTest {

    /**
     * Screen supplies only a layout and empty overrides for initTitle, initView and onClick.
     * Whatever reacts to the broadcast comes from SuperActivity.
     */
    public static class Screen extends SuperActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_my_news);
        }

        @Override
        public void initTitle() {
        }

        @Override
        public void initView() {
        }

        @Override
        public void onClick(View v) {
        }
    }

    @Test
    public void theScreenHearsTheNetworkComeAndGo() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null active network is how the shadow ConnectivityManager reports being offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcast delivery is queued on the main looper. Without idling it, the assertion would
        // read the state from before the broadcast.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isNetConnect());

        // A CONNECTED Wi-Fi network marked available should flip the screen back to connected.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isNetConnect());
    }
}
