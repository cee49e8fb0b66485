/*
 * Drives the wallet-facing IBLEService end to end under Robolectric. The band service and the
 * smartcard service are bound through shadow bindings, and the band proxy connects. Only after the
 * link reports back does the test bind PayService and talk to the secure element. The order
 * matters, because the status, channel and transmit calls all go through the band link.
 */
package cn.com.fenvetix.unionpay.blepayservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.landicorp.android.landibandb3sdk.LDBandControllerProxy;
import com.landicorp.android.landibandb3sdk.openmobileapi.service.SmartcardService;
import com.landicorp.android.landibandb3sdk.services.LDDeviceOperatorServices;
import com.landicorp.lklB3.BluetoothConnectListener;
import com.landicorp.util.ByteUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** The wallet's view: IBLEService of PayService over the band's SE. */
@RunWith(RobolectricTestRunner.class)
public class PayServiceTest {

    /**
     * Idles the main looper every 10 ms until the value appears or about 10 s pass, then idles
     * once more so work posted by that callback also runs.
     */
    private static void idleUntil(AtomicReference<?> ref) throws InterruptedException {
        for (int i = 0; i < 1000 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theWalletOpensAChannelAndReadsTheBalance() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LDDeviceOperatorServices band = Robolectric.buildService(LDDeviceOperatorServices.class).create().get();
        // Maps the explicit intent to the band service's binder, so a bindService from the proxy
        // or from PayService connects to this instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, LDDeviceOperatorServices.class),
                new ComponentName(app, LDDeviceOperatorServices.class), band.onBind(new Intent()));
        SmartcardService se = Robolectric.buildService(SmartcardService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, SmartcardService.class),
                new ComponentName(app, SmartcardService.class), se.onBind(new Intent()));
        final AtomicReference<Boolean> linked = new AtomicReference<Boolean>();
        new LDBandControllerProxy(app).connectDevice("C0:11:22:33:44:77", new BluetoothConnectListener() {
            @Override
            public void onConnectStateChanged(boolean connected) {
                linked.set(connected);
            }
        });
        idleUntil(linked);

        IBLEService wallet = IBLEService.Stub.asInterface(
                Robolectric.buildService(PayService.class).create().get().onBind(new Intent()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0100", wallet.bleSEStatus());

        Channel channel = wallet.openLogicChannel(ByteUtils.hexString2ByteArray("A000000333010106"));
        // A successful select ends in the ISO 7816 status word 9000.
        assertTrue(channel.getSelectResponse().endsWith("9000"));
        byte[] balance = channel.getTransCMDService().transmit(ByteUtils.hexString2ByteArray("805C000204"));
        // substring(8) drops the first 8 hex characters, so the reply must be exactly four data
        // bytes followed by 9000.
        assertEquals("9000", ByteUtils.byteArray2HexString(balance).substring(8));
        assertEquals(1, wallet.closeLogicChannel(channel.getNumber()));
    }
}
