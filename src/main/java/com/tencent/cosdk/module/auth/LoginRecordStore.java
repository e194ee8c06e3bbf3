/*
 * Stores one row per account channel id in the cosdk_login.db SQLite database, mapping the eleven
 * string fields of InnerLoginRet to columns of the same names. Every call opens its own helper and
 * closes it before returning, and all three methods lock on the class, so saves from the
 * background looper and reads from other threads do not interleave. Status fields such as ret and
 * msg are never stored.
 */
package com.tencent.cosdk.module.auth;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.cosdk.framework.COSDKSystem;

/**
 * The stored login record ("db"): one SQLite table keyed by the account channel id.
 */
public class LoginRecordStore {
    private static final String TABLE = "login_record";
    /**
     * Column order matters: values() and getRecord's column indices follow this order, so a field
     * moved here must be moved in both places too.
     */
    private static final String[] FIELDS = { "p_appid", "p_openid", "p_accesstoken", "p_nickname",
            "p_avatar", "g_cid", "c_openid", "c_accesstoken", "c_nickname", "c_avatar", "c_extinfo" };

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, "cosdk_login.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Built from FIELDS into a table of channel_id as the text primary key followed by one
            // TEXT column per field; it runs only when the database file is first made.
            StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (channel_id TEXT PRIMARY KEY");
            for (String field : FIELDS) {
                sql.append(", ").append(field).append(" TEXT");
            }
            db.execSQL(sql.append(")").toString());
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static String[] values(InnerLoginRet ret) {
        return new String[] { ret.p_appid, ret.p_openid, ret.p_accesstoken, ret.p_nickname,
                ret.p_avatar, ret.g_cid, ret.c_openid, ret.c_accesstoken, ret.c_nickname,
                ret.c_avatar, ret.c_extinfo };
    }

    /**
     * Returns null when nothing is stored for the channel.
     */
    public static synchronized InnerLoginRet getRecord(String channelId) {
        DbHelper helper = new DbHelper(COSDKSystem.getInstance().getActivity());
        try (Cursor c = helper.getReadableDatabase().query(TABLE, FIELDS, "channel_id = ?",
                new String[] { channelId }, null, null, null)) {
            // No row for the channel gives null, and the finally block still closes the helper.
            if (!c.moveToFirst()) {
                return null;
            }
            // Only the stored columns are read, so ret stays 0 and msg stays null. Example: column
            // 6 is c_openid, because FIELDS[6] is c_openid.
            InnerLoginRet ret = new InnerLoginRet();
            ret.p_appid = c.getString(0);
            ret.p_openid = c.getString(1);
            ret.p_accesstoken = c.getString(2);
            ret.p_nickname = c.getString(3);
            ret.p_avatar = c.getString(4);
            ret.g_cid = c.getString(5);
            ret.c_openid = c.getString(6);
            ret.c_accesstoken = c.getString(7);
            ret.c_nickname = c.getString(8);
            ret.c_avatar = c.getString(9);
            ret.c_extinfo = c.getString(10);
            return ret;
        } finally {
            helper.close();
        }
    }

    /**
     * Stores the record under the current account channel id, replacing the one there.
     */
    public static synchronized void save(InnerLoginRet ret) {
        ContentValues row = new ContentValues();
        // The key is the current ACCOUNT_CHANNEL_ID setting, so a record saved under one channel
        // is not found under another.
        row.put("channel_id", COSDKSystem.getInstance().getGame().getAccountChannelID());
        String[] values = values(ret);
        for (int i = 0; i < FIELDS.length; i++) {
            row.put(FIELDS[i], values[i]);
        }
        DbHelper helper = new DbHelper(COSDKSystem.getInstance().getActivity());
        try {
            // CONFLICT_REPLACE swaps out an existing row with the same channel id, so each channel
            // keeps at most one record.
            helper.getWritableDatabase().insertWithOnConflict(TABLE, null, row,
                    SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            helper.close();
        }
    }

    public static synchronized void clear() {
        DbHelper helper = new DbHelper(COSDKSystem.getInstance().getActivity());
        try {
            // Deletes every row, whatever its channel id.
            helper.getWritableDatabase().delete(TABLE, null, null);
        } finally {
            helper.close();
        }
    }
}
