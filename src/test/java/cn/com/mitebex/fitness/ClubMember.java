package cn.com.mitebex.fitness;

import cn.com.mitebex.fitness.response.UserDataInfo;
import cn.com.mitebex.fitness.usermanager.UserConfig;

import com.google.gson.Gson;

import stubs.server.ClubServer;

/** A fresh app process with a member of the seeded club signed in, as login leaves it. */
public class ClubMember {

    public static ClubServer signIn(String userid) throws Exception {
        ClubServer server = ClubServer.start();
        Host.freshProcess();
        UserDataInfo user = new Gson().fromJson(server.store.find("accounts", "userid", userid), UserDataInfo.class);
        user.setLogin(true);
        UserConfig.getInstance().saveUserInfo(user);
        return server;
    }
}
