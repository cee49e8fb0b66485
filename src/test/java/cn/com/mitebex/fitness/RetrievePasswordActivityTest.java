/*
 * End-to-end test of password reset. The phone number asks ClubServer for a code, and the code the
 * server issued is read back from its store. That code is entered with a new password, and the
 * reset must lead to LoginActivity, where the new password then logs in.
 */
package cn.com.mitebex.fitness;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ClubServer;

@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordActivityTest {
    private ClubServer server;

    @Before
    public void setUp() throws Exception {
        server = ClubServer.start();
        Host.freshProcess();
    }

    @After
    public void tearDown() throws Exception {
        Host.endProcess();
    }

    @Test
    public void theIssuedCodeResetsThePasswordAndTheNewOneLogsIn() throws Exception {
        RetrievePasswordActivity reset = Host.start(new Intent(RuntimeEnvironment.getApplication(), RetrievePasswordActivity.class));
        ((EditText) reset.findViewById(R.id.phoneEdit)).setText("13800000001");
        reset.findViewById(R.id.sendvCode).performClick();
        // Running the looper for 1.5 s lets the code request reach ClubServer before vcodeOf reads
        // the issued code back.
        Host.run(1500);
        ((EditText) reset.findViewById(R.id.vcodeEdit)).setText(server.store.vcodeOf("13800000001"));
        ((EditText) reset.findViewById(R.id.newestpassword)).setText("newpass99");
        reset.findViewById(R.id.sendvCodeBtn).performClick();
        Intent next = Host.nextStarted(10000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // The intent from the reset screen is used as is, so the login screen tested is the one
        // the reset asked for.
        LoginActivity login = Host.start(next);
        ((EditText) login.findViewById(R.id.nameEdit)).setText("13800000001");
        ((EditText) login.findViewById(R.id.passwordEdit)).setText("newpass99");
        login.findViewById(R.id.loginBtn).performClick();
        // Reaching MainActivity with the new password shows the server stored it.
        assertEquals(MainActivity.class.getName(), Host.nextStarted(10000).getComponent().getClassName());
    }
}
