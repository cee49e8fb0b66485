/*
 * Checks "my bracelet" with nothing bound: the type chooser's three rows each open their own
 * connect or list screen. The data tab reports an unbound bracelet or Bluetooth being off, and its
 * button opens the chooser or turns Bluetooth on. With Bluetooth off, a chooser row asks to enable
 * Bluetooth instead of opening its screen. Each test signs in through Bracelets and ends its
 * process the same way.
 */
package cn.com.mitebex.fitness.tabme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.mitebex.fitness.Host;
import cn.com.mitebex.fitness.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ClubServer;

/** "My bracelet" with nothing bound: the type chooser, and the rows it opens. */
@RunWith(RobolectricTestRunner.class)
public class BraceletTypeActivityTest {

    @Before
    public void setUp() throws Exception {
        ClubServer.start();
        Host.freshProcess();
    }

    @After
    public void tearDown() throws Exception {
        Bracelets.endProcess();
    }

    @Test
    public void noBraceletBoundOpensTheTypeChooserWhoseRowsOpenEachBraceletsScreen() throws Exception {
        Bracelets.loggedInMain();
        Intent next = Bracelets.tapMyBracelet();
        assertEquals(BraceletTypeActivity.class.getName(), next.getComponent().getClassName());
        BraceletTypeActivity chooser = Host.start(next);
        ListView rows = (ListView) chooser.findViewById(R.id.lv_bracelet_lsit);
        String[] opens = {BraceletFenvetixConnenctActivity.class.getName(), BraceletK3ConnectActivity.class.getName(),
                BraceletLIstActivity.class.getName()};
        // Rows 0, 1 and 2 are clicked in order, and each nextStarted takes the intent of that
        // click, so the opens array must follow the row order.
        for (int i = 0; i < opens.length; i++) {
            rows.performItemClick(rows.getChildAt(i), i, i);
            assertEquals(opens[i], Host.nextStarted(1000).getComponent().getClassName());
        }
    }

    @Test
    public void theDataTabWithNoBraceletOffersToBindOneAndWithBluetoothOffToTurnItOn() throws Exception {
        Bracelets.loggedInMain();
        ((ViewPager) Bracelets.main.findViewById(R.id.main_viewpager)).setCurrentItem(1);
        View tab = Bracelets.tab(1).getView();
        assertEquals("手环未绑定", ((TextView) tab.findViewById(R.id.tv_state)).getText().toString());
        tab.findViewById(R.id.tv_open).performClick();
        assertEquals(BraceletTypeActivity.class.getName(), Host.nextStarted(1000).getComponent().getClassName());

        // The adapter being off shows only after the main screen pauses and resumes, which
        // refreshes the tab's state line.
        BluetoothAdapter.getDefaultAdapter().disable();
        Bracelets.mainController.pause().resume();
        assertEquals("蓝牙未开启", ((TextView) tab.findViewById(R.id.tv_state)).getText().toString());
        tab.findViewById(R.id.tv_open).performClick();
        // With Bluetooth off, the same button turns Bluetooth on directly instead of opening the
        // chooser.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    @Test
    public void withBluetoothOffARowAsksToEnableIt() throws Exception {
        Bracelets.loggedInMain();
        BluetoothAdapter.getDefaultAdapter().disable();
        BraceletTypeActivity chooser = Host.start(Bracelets.tapMyBracelet());
        ListView rows = (ListView) chooser.findViewById(R.id.lv_bracelet_lsit);
        // Drains the chooser's own queue of started activities, so the next read returns the row
        // click's intent.
        shadowOf(chooser).getNextStartedActivity();
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        // The K3 row sends the enable request instead of its connect screen; nextStarted returning
        // null after 300 ms shows that no screen opened meanwhile.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(chooser).getNextStartedActivity().getAction());
        assertEquals(null, Host.nextStarted(300));
    }
}
