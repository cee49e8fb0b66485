/*
 * Reads the merged manifest through the package manager and requires PayService to be exported. A
 * wallet in another app binds it by component name, and an unexported service would refuse that
 * bind.
 */
package cn.com.fenvetix.unionpay.blepayservice;

import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.pm.ServiceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The UnionPay wallet, another app, binds the pay service by its name (the exchange itself: PayServiceTest). */
@RunWith(RobolectricTestRunner.class)
public class PayServiceManifestTest {

    @Test
    public void anotherAppMayBindThePayService() throws Exception {
        ComponentName name = new ComponentName(RuntimeEnvironment.getApplication().getPackageName(), PayService.class.getName());
        ServiceInfo info = RuntimeEnvironment.getApplication().getPackageManager().getServiceInfo(name, 0);
        assertTrue(info.exported);
    }
}
