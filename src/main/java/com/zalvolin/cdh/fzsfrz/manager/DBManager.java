/*
 * Builds one DbUtils on "pocketdoll.db" from the application context on the first getInstance
 * call. The synchronized getter keeps concurrent first calls from creating two, and
 * PocketDollApp.applicationContext must already be set by then.
 */
package com.zalvolin.cdh.fzsfrz.manager;

import com.lidroid.xutils.DbUtils;
import com.zalvolin.cdh.fzsfrz.app.PocketDollApp;

/**
 * 描述：本地数据库，保存当前登录的用户
 */

public class DBManager {
    private static DBManager instance;
    private DbUtils db;

    private DBManager() {
        db = DbUtils.create(PocketDollApp.applicationContext, "pocketdoll.db");
    }

    public static synchronized DBManager getInstance() {
        if (instance == null) {
            instance = new DBManager();
        }
        return instance;
    }

    public DbUtils getDB() {
        return db;
    }
}
