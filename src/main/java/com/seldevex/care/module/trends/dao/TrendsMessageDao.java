/*
 * Defines the bl_trends_message table and maps its rows to TrendsMessage objects. Access goes
 * through the single instance kept in InstanceHolder, since the constructor is package-private.
 * onCreate builds the schema from the column-name fields, and getModel reads rows back by the same
 * names. onOpen seeds the static idCounter from the largest stored _id. onUpgrade leaves the
 * schema unchanged.
 */
package com.seldevex.care.module.trends.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seldevex.care.common.db.SQLiteOperation;
import com.seldevex.care.common.utils.Log;
import com.seldevex.care.module.trends.model.TrendsMessage;

import java.util.concurrent.atomic.AtomicInteger;

public final class TrendsMessageDao extends SQLiteOperation{

    /**
     * Static, so one counter is shared by every instance. It starts at 1 and is reset by onOpen to
     * the highest stored _id plus 1.
     */
    private static AtomicInteger idCounter = new AtomicInteger(1);

    private final String tableName = "bl_trends_message";

    private final String idColumn = "_id";
    private final String uidColumn = "uid";
    private final String fromUserIdColumn = "from_user_id";
    private final String fromUserLogoColumn = "from_user_logo";
    private final String fromUserNameColumn = "from_user_name";
    private final String toUserIdColumn = "to_user_id";
    private final String toUserLogoColumn = "to_user_logo";
    private final String toUserNameColumn = "to_user_name";
    private final String reservedTrendsIdColumn = "reserved_trends_id";
    private final String typeColumn = "type";
    private final String isReadColumn = "is_read";
    private final String createTimeColumn = "create_time";
    private final String msgSeqColumn = "msg_seq";

    /**
     * Both type fragments end with a comma, so columns can be appended one after another. The last
     * column, msg_seq, is appended without one so the list closes.
     */
    private final String integerType = " INTEGER , ";
    private final String varcharType = " VARCHAR , ";

    /**
     * Returns at most one row, the highest _id. It returns none when the table is empty.
     */
    private final String lastIdQuery = "SELECT " + idColumn + " FROM " + tableName + " ORDER BY " + idColumn + " DESC LIMIT 1";

    /**
     * Package-private, so code outside this package must use getInstance.
     */
    TrendsMessageDao() {
        super(null);
    }

    public static TrendsMessageDao getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public final Object getModel(Cursor cursor) {
        TrendsMessage message = new TrendsMessage();
        message.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
        message.setUid(cursor.getInt(cursor.getColumnIndex(uidColumn)));
        message.setFromUserId(cursor.getInt(cursor.getColumnIndex(fromUserIdColumn)));
        message.setFromUserLogo(cursor.getString(cursor.getColumnIndex(fromUserLogoColumn)));
        message.setFromUserName(cursor.getString(cursor.getColumnIndex(fromUserNameColumn)));
        message.setToUserId(cursor.getInt(cursor.getColumnIndex(toUserIdColumn)));
        message.setToUserLogo(cursor.getString(cursor.getColumnIndex(toUserLogoColumn)));
        message.setToUserName(cursor.getString(cursor.getColumnIndex(toUserNameColumn)));
        message.setReservedTrendsId(cursor.getInt(cursor.getColumnIndex(reservedTrendsIdColumn)));
        message.setType(cursor.getInt(cursor.getColumnIndex(typeColumn)));
        message.setIsRead(cursor.getInt(cursor.getColumnIndex(isReadColumn)));
        // create_time is read with getInt, so the long field only ever receives values within int
        // range from here.
        message.setCreateTime(cursor.getInt(cursor.getColumnIndex(createTimeColumn)));
        message.setMsgSeq(cursor.getInt(cursor.getColumnIndex(msgSeqColumn)));
        return message;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        final StringBuffer sqlString = new StringBuffer(512);
        sqlString.append(" CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (")
        .append(idColumn).append("\tINTEGER PRIMARY KEY , ")
        .append(uidColumn).append(integerType)
        .append(fromUserIdColumn).append(integerType)
        .append(fromUserLogoColumn).append(varcharType)
        .append(fromUserNameColumn).append(varcharType)
        .append(toUserIdColumn).append(integerType)
        .append(toUserLogoColumn).append(varcharType)
        .append(toUserNameColumn).append(varcharType)
        .append(reservedTrendsIdColumn).append(integerType)
        .append(typeColumn).append(integerType)
        .append(isReadColumn).append(integerType)
        .append(createTimeColumn).append(integerType)
        .append(msgSeqColumn).append(" INTEGER ")
        .append(" ) ");
        // The full statement is logged before it runs, so a malformed schema can be seen in the
        // log.
        Log.d("=== create db ===" + sqlString.toString());
        db.execSQL(sqlString.toString());
    }

    /**
     * Empty, so a version bump never changes this table; it keeps the layout onCreate gave it.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public final void onOpen(final SQLiteDatabase db) {
        Cursor cursor = db.rawQuery(lastIdQuery, null);
        // With stored ids up to 41 the counter becomes 42. On an empty table no row is returned,
        // and the counter keeps its current value, 1 at startup.
        if (cursor != null && cursor.moveToNext()) {
            idCounter.set(cursor.getInt(0) + 1);
        }
        // The cursor is closed whether or not a row was found.
        if (cursor != null) {
            cursor.close();
        }
    }
}
