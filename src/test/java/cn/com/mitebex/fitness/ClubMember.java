/*
 * Helpers shared by the member-facing tests. signIn builds the signed-in state directly in
 * UserConfig from the account row ClubServer holds, so no test has to pass through the login
 * screen. await drives the main looper until a condition holds. isRead checks a message's flag on
 * the server side.
 */
package cn.com.mitebex.fitness;

import cn.com.mitebex.fitness.response.UserDataInfo;
import cn.com.mitebex.fitness.usermanager.UserConfig;

import com.google.gson.Gson;

import java.util.function.BooleanSupplier;

import stubs.server.ClubServer;

/** A fresh app process with a member of the seeded club signed in, as login leaves it. */
public class ClubMember {

    public static ClubServer signIn(String userid) throws Exception {
        ClubServer server = ClubServer.start();
        Host.freshProcess();
        // The account row is looked up by userid in the accounts list and mapped to UserDataInfo
        // with Gson. setLogin(true) then marks the user as logged in before it is saved.
        UserDataInfo user = new Gson().fromJson(server.store.find("accounts", "userid", userid), UserDataInfo.class);
        user.setLogin(true);
        UserConfig.getInstance().saveUserInfo(user);
        return server;
    }

    /** Runs the main looper until the condition holds (answers from the servers' stand-in arrive on it). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Fails with an AssertionError after 10 s of wall time. The condition is checked
            // before each 20 ms run, so a condition that already holds returns at once.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Host.run(20);
        }
    }

    /** The member's message of the id in the stand-in's list, read or not. */
    public static boolean isRead(ClubServer server, String list, String id) {
        // Returns true only when the row's isread field is exactly 1; any other number counts as
        // unread.
        return server.store.find(list, "id", id).get("isread").getAsInt() == 1;
    }
}
