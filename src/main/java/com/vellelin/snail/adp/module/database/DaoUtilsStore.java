/*
 * One shared instance hands every caller the same MsgCommonDaoUtils, which keeps no state and asks
 * DaoManager for the database on each call.
 */
package com.vellelin.snail.adp.module.database;

/**
 * Hands out the DAO helpers of each table.
 */
public class DaoUtilsStore {
    private static final DaoUtilsStore INSTANCE = new DaoUtilsStore();
    private final MsgCommonDaoUtils msgCommonDaoUtils = new MsgCommonDaoUtils();

    public static DaoUtilsStore getInstance() {
        return INSTANCE;
    }

    public MsgCommonDaoUtils getMsgCommonDaoUtils() {
        return msgCommonDaoUtils;
    }
}
