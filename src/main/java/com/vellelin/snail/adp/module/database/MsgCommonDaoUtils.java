/*
 * Maps AFlowerMsg objects to rows of the table and back, taking the database from DaoManager on
 * every call, so DaoManager.init must already have run.
 */
package com.vellelin.snail.adp.module.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.vellelin.snail.adp.module.database.model.AFlowerMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the push messages in the AFLOWER_MSG table.
 */
public class MsgCommonDaoUtils {

    /**
     * Inserts the message and gives it its new id.
     */
    public boolean insert(AFlowerMsg msg) {
        // SQLiteDatabase.insert returns -1 on failure, so the message then carries id -1 and the
        // method returns false.
        long id = DaoManager.getInstance().getDatabase().insert(DaoManager.MSG_TABLE, null, toValues(msg));
        msg.setId(id);
        return id != -1;
    }

    /**
     * Writes the message back under its id.
     */
    public boolean update(AFlowerMsg msg) {
        // Matches the row by _id. A message whose id is still null gives "null" as the argument,
        // matches no row and returns false.
        return DaoManager.getInstance().getDatabase().update(DaoManager.MSG_TABLE, toValues(msg),
                "_id = ?", new String[]{String.valueOf(msg.getId())}) > 0;
    }

    /**
     * All messages, newest first.
     */
    public List<AFlowerMsg> queryAll() {
        List<AFlowerMsg> list = new ArrayList<>();
        // Columns are read back by position, so their order here must match the indexes 0 to 4
        // below. An empty table gives an empty list, never null.
        try (Cursor cursor = DaoManager.getInstance().getDatabase().query(DaoManager.MSG_TABLE,
                new String[]{"_id", "TITLE", "CONTENT", "DT", "IS_READ"}, null, null, null, null, "_id DESC")) {
            while (cursor.moveToNext()) {
                AFlowerMsg msg = new AFlowerMsg();
                msg.setId(cursor.getLong(0));
                msg.setTitle(cursor.getString(1));
                msg.setContent(cursor.getString(2));
                msg.setDt(cursor.getString(3));
                msg.setIsRead(cursor.getInt(4));
                list.add(msg);
            }
        }
        return list;
    }

    /**
     * _id is left out, so insert lets AUTOINCREMENT choose it and update never changes it.
     */
    private ContentValues toValues(AFlowerMsg msg) {
        ContentValues values = new ContentValues();
        values.put("TITLE", msg.getTitle());
        values.put("CONTENT", msg.getContent());
        values.put("DT", msg.getDt());
        values.put("IS_READ", msg.getIsRead());
        return values;
    }
}
