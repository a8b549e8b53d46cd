/*
 * Creates, opens and upgrades the app's SQLite database by passing each lifecycle callback on to
 * table handlers. For onCreate and onUpgrade it first instantiates every class named in
 * DBConfig.DBOPERATIONS by reflection, in listed order, then calls three DAOs obtained through
 * getInstance. onOpen reaches only those three. Callers get one shared helper from newInstance,
 * which HelperHolder builds lazily with the application object.
 */
package com.seldevex.care.common.db;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.seldevex.care.MyApplication;
import com.seldevex.care.common.utils.Log;
import com.seldevex.care.common.utils.Reflection;
import com.seldevex.care.module.chat.dao.SingleMessageDao;
import com.seldevex.care.module.chat.dao.UnreadCountDao;
import com.seldevex.care.module.trends.dao.TrendsMessageDao;

/**
 * 数据库的相关操作 处理数据库的创建，更新等操作
 *
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    private static final String TAG = "SQLiteHelper";
    /**
     * Stored so that onCreate and onUpgrade can pass it to each table class they construct by
     * reflection.
     */
    private Context context;
    private static SQLiteHelper INSTANCE;

    /**
     * Returns the helper held by HelperHolder, which is built from MyApplication.getInstance()
     * whatever context is passed in.
     */
    public static SQLiteHelper newInstance(Context context) {
        return HelperHolder.helper;
    }

    public SQLiteHelper(Context context) {
        super(context, DBConfig.DB_NAME, null, DBConfig.DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        Reflection reflection = new Reflection();
        // The try sits inside the loop, so a table class that cannot be built or whose onCreate
        // throws is logged and the remaining tables are still created.
        for (String DBOPERATION : DBConfig.DBOPERATIONS) {
            try {
                SQLiteOperation dbOperator = (SQLiteOperation) reflection.newInstance(DBOPERATION,
                        new Object[]{this.context},
                        new Class[]{Application.class});
                dbOperator.onCreate(db);
            } catch (Exception e) {
                Log.e("operate table fail! " + DBOPERATION);
                Log.e(e);
            }
        }

        // These three are created after all listed tables and are not in DBConfig.DBOPERATIONS, so
        // they are reached by direct calls here, in onOpen and in onUpgrade.
        SingleMessageDao.getInstance().onCreate(db);
        TrendsMessageDao.getInstance().onCreate(db);
        UnreadCountDao.getInstance().onCreate(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // The reflected table classes get no onOpen call; only these three do.
        SingleMessageDao.getInstance().onOpen(db);
        TrendsMessageDao.getInstance().onOpen(db);
        UnreadCountDao.getInstance().onOpen(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int paramInt1, int paramInt2) {
        // SQLiteOpenHelper passes the old version as paramInt1 and the new one as paramInt2. Each
        // table class is built fresh for this call and handles its own migration from those
        // numbers.
        Reflection reflection = new Reflection();
        for (String DBOPERATION : DBConfig.DBOPERATIONS) {
            try {
                SQLiteOperation dbOperator = (SQLiteOperation) reflection.newInstance(DBOPERATION,
                        new Object[]{this.context},
                        new Class[]{Application.class});
                dbOperator.onUpgrade(db, paramInt1, paramInt2);
            } catch (Exception e) {
                Log.e("update table fail! " + DBOPERATION);
                Log.e(e);
            }
        }
        SingleMessageDao.getInstance().onUpgrade(db, paramInt1, paramInt2);
        TrendsMessageDao.getInstance().onUpgrade(db, paramInt1, paramInt2);
        UnreadCountDao.getInstance().onUpgrade(db, paramInt1, paramInt2);
    }

    /**
     * The helper is created when this holder class is first initialised, on the first newInstance
     * call, and class initialisation makes that happen once.
     */
    static class HelperHolder {

        public static SQLiteHelper helper = new SQLiteHelper(MyApplication.getInstance());

        private HelperHolder() {
        }

    }

    /**
     *
     * 表的创建、打开和升级
     *
     */
    public interface SQLiteTable {

        public abstract void onCreate(SQLiteDatabase db);

        public abstract void onOpen(SQLiteDatabase db);

        public abstract void onUpgrade(SQLiteDatabase db, int oldVersion,
                                       int newVersion);
    }
}
