package com.almemex.ds2.app;

import com.almemex.ds2.util.Logger;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * The local tables only hold data still to be uploaded, so a new schema version starts them afresh.
 */
public class DbUpgradeListener implements DbManager.DbUpgradeListener {
    private final DS2Application application;

    public DbUpgradeListener(DS2Application application) {
        this.application = application;
    }

    @Override
    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
        try {
            db.dropDb();
        } catch (DbException e) {
            Logger.error("DbUpgradeListener", application.getPackageName() + " " + e.getMessage());
        }
    }
}
