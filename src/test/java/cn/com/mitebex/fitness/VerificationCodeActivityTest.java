/*
 * End-to-end test of activating an existing club member's account. A code is requested for the
 * phone, read back from ClubServer and entered. The verification screen is then filled from the
 * club's record, and the register screen sets a password. Finally the new password must log in and
 * open MainActivity. Each screen is brought up from the intent the previous one started, so the
 * test follows the app's own path between screens.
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
public class VerificationCodeActivityTest {
    /**
     * The same phone is used for the code request, the store lookup and the final login.
     */
    private static final String MEMBER = "13800000002";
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
    public void activationByPhoneEndsWithAnAccountThatLogsIn() throws Exception {
        VerificationCodeActivity code = Host.start(new Intent(RuntimeEnvironment.getApplication(), VerificationCodeActivity.class));
        ((EditText) code.findViewById(R.id.phoneEdit)).setText(MEMBER);
        code.findViewById(R.id.sendvCode).performClick();
        // Running the looper for 1.5 s lets the code request reach ClubServer, so vcodeOf can read
        // the issued code.
        Host.run(1500);
        ((EditText) code.findViewById(R.id.vcodeEdit)).setText(server.store.vcodeOf(MEMBER));
        code.findViewById(R.id.sendvCodeBtn).performClick();
        Intent next = Host.nextStarted(10000);
        assertEquals(VerificationUserInfoActivity.class.getName(), next.getComponent().getClassName());

        // the club's data on the member fills the form
        VerificationUserInfoActivity info = Host.start(next);
        assertEquals("王强", ((EditText) info.findViewById(R.id.nameEdit)).getText().toString());
        // switchoverBtn moves on from the filled-in member data, and the next screen must be
        // RegisterActivity.
        info.findViewById(R.id.switchoverBtn).performClick();
        next = Host.nextStarted(10000);
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());

        RegisterActivity register = Host.start(next);
        // RegisterActivity has its own switchoverBtn, tapped before the two password fields are
        // given the same value.
        register.findViewById(R.id.switchoverBtn).performClick();
        ((EditText) register.findViewById(R.id.pwaEdit)).setText("member888");
        ((EditText) register.findViewById(R.id.pwbEdit)).setText("member888");
        register.findViewById(R.id.RegisterBtn).performClick();
        next = Host.nextStarted(10000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Host.start(next);
        ((EditText) login.findViewById(R.id.nameEdit)).setText(MEMBER);
        ((EditText) login.findViewById(R.id.passwordEdit)).setText("member888");
        login.findViewById(R.id.loginBtn).performClick();
        // Logging in with the password set at registration shows the activated account exists on
        // the server.
        assertEquals(MainActivity.class.getName(), Host.nextStarted(10000).getComponent().getClassName());
    }
}
