/*
 * Runs the secure-element stack end to end in Robolectric. Both services are created and
 * registered as the binding targets for their intents, a band is connected through the controller
 * proxy, and the SE service factory delivers an SEService. The test then uses its readers to open
 * a channel and exchange commands. Each asynchronous step reports through a callback into an
 * AtomicReference, and await pumps the main looper until that reference is filled. The band
 * address decides the outcome: one address gives a working wallet, and an empty one gives readers
 * with no element present.
 */
package com.landicorp.android.landibandb3sdk.openmobileapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.landicorp.android.landibandb3sdk.LDBandControllerProxy;
import com.landicorp.android.landibandb3sdk.openmobileapi.service.SmartcardService;
import com.landicorp.android.landibandb3sdk.services.LDDeviceOperatorServices;
import com.landicorp.android.landibandb3sdk.unionpay.LDUnionPayServiceAPI;
import com.landicorp.lklB3.BluetoothConnectListener;
import com.landicorp.util.ByteUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** The band's SE through SEService, SmartcardService, the band terminal and the band service. */
@RunWith(RobolectricTestRunner.class)
public class SEServiceTest {

    /**
     * This is the application identifier selected when the logical channel opens, and the select
     * response must echo it.
     */
    private static final byte[] WALLET_AID = ByteUtils.hexString2ByteArray("A000000333010106");

    private Application app;

    @Before
    public void bindServices() {
        app = RuntimeEnvironment.getApplication();
        // Each service is built and its binder registered with the shadow application, so a later
        // bindService for that intent gets this binder without starting a real service.
        LDDeviceOperatorServices band = Robolectric.buildService(LDDeviceOperatorServices.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, LDDeviceOperatorServices.class),
                new ComponentName(app, LDDeviceOperatorServices.class), band.onBind(new Intent()));
        SmartcardService se = Robolectric.buildService(SmartcardService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, SmartcardService.class),
                new ComponentName(app, SmartcardService.class), se.onBind(new Intent()));
    }

    /**
     * Polls up to 1000 times, idling the main looper and sleeping 10 ms each time, so it waits
     * about ten seconds at most. The final idle runs work posted after the value was set. Returns
     * null if the callback never came.
     */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 1000 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return ref.get();
    }

    /**
     * The band connection is requested and awaited before the SE service is created.
     */
    private Reader[] readers(String bandAddress) throws InterruptedException {
        final AtomicReference<Boolean> linked = new AtomicReference<Boolean>();
        new LDBandControllerProxy(app).connectDevice(bandAddress, new BluetoothConnectListener() {
            @Override
            public void onConnectStateChanged(boolean connected) {
                linked.set(connected);
            }
        });
        // The connect result itself is not checked, so with an empty address the test still goes
        // on to fetch readers.
        await(linked);
        final AtomicReference<SEService> connected = new AtomicReference<SEService>();
        LDSEServiceFactory.newInstance(app, new SEServiceCreateCallBack() {
            @Override
            public void serviceConnected(SEService seService) {
                connected.set(seService);
            }
        });
        // Throws NullPointerException if the service never connects within the wait.
        return await(connected).getReaders();
    }

    @Test
    public void aChannelToTheWalletExchangesApdus() throws Exception {
        Reader[] readers = readers("C0:11:22:33:44:66");
        assertEquals("Landi USIM:SecureBT", readers[0].getName());

        LDUnionPayServiceAPI api = new LDUnionPayServiceAPI();
        // CPLC: 45 bytes without the 9F7F2D header and the status word
        assertEquals(90, api.getCPLCInfo(readers).length());

        Channel channel = api.openLogicChannel(readers, WALLET_AID);
        assertNotNull(channel);
        String select = ByteUtils.byteArray2HexString(channel.getSelectResponse());
        // The select response is passed as the assertion message, so a failure shows it.
        assertTrue(select, select.contains("A000000333010106") && select.endsWith("9000"));
        // GET BALANCE: 4 bytes of cents and 9000
        assertEquals("000030399000", ByteUtils.byteArray2HexString(channel.transmit(ByteUtils.hexString2ByteArray("805C000204"))));
        // Closing through the API also marks the Channel object closed.
        assertTrue(api.closeLogicChannel());
        assertTrue(channel.isClosed());
    }

    @Test
    public void withoutTheBandNoSessionOpens() throws Exception {
        Reader[] readers = readers("");
        // Without a band these calls return null instead of throwing, and the reader reports no
        // element.
        assertNull(new LDUnionPayServiceAPI().openLogicChannel(readers, WALLET_AID));
        assertNull(new LDUnionPayServiceAPI().getCPLCInfo(readers));
        assertFalse(readers[0].isSecureElementPresent());
    }
}
