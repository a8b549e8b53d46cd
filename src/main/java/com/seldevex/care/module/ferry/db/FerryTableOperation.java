/*
 * Defines the local kid_ferry table for the SQLiteOperation base. onCreate issues a CREATE TABLE
 * IF NOT EXISTS with eight columns, and onUpgrade reruns it for databases older than version 6.
 * getModel returns null rather than building an object from a cursor.
 */
package com.seldevex.care.module.ferry.db;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seldevex.care.common.db.SQLiteOperation;

public class FerryTableOperation extends SQLiteOperation {

    protected FerryTableOperation() {
        super(null);
    }

    public FerryTableOperation(Application app) {
        super(app);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tabs and spaces between column names and types are plain whitespace to SQLite, and
        // 300 is only the builder's starting capacity.
        StringBuffer sb = new StringBuffer(300);
        sb.append(" CREATE TABLE IF NOT EXISTS kid_ferry (")
                .append("pickup_id ").append("  INTEGER\t,")
                .append("kid_id").append("\tINTEGER,")
                .append("parent_id").append("\t\tINTEGER\t,")
                .append("timestamp").append("\t\tINTEGER,")
                .append("type").append("\t    INTEGER \t,")
                .append("photo").append(" \t\tVARCHAR \t,")
                .append("strRelationship").append(" \t\tVARCHAR \t,")
                .append("remark").append(" \t\tVARCHAR ")
                
                .append(")");
        db.execSQL(sb.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Because of IF NOT EXISTS, an upgrade from version 3 creates the table only when it is
        // absent, and an existing table keeps its columns; from version 6 up nothing runs.
        if (oldVersion < 6) {
            onCreate(db);
        }
    }

    @Override
    public Object getModel(Cursor cursor) {
        return null;
    }

}
