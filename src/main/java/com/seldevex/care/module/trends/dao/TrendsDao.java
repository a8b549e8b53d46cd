/*
 * Stores posts in the bl_find_trends SQLite table as Trends objects. Every list query keeps only
 * rows whose user_id equals the current user's uid from UserManager. parseTrends turns a cursor
 * row into a Trends and is shared by the three queries and getModel. queryByUser and querySent
 * then attach comments from GroupCommentDao, one query per row. save replaces a row by deleting
 * its id and then inserting, while updatePublished and updateMedia change a few columns matched by
 * id. onCreate defines the table, and onUpgrade reruns it for old schema versions.
 */
package com.seldevex.care.module.trends.dao;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seldevex.care.UserManager;
import com.seldevex.care.common.dao.GroupCommentDao;
import com.seldevex.care.common.db.SQLiteOperation;
import com.seldevex.care.module.trends.model.Trends;

import java.util.ArrayList;
import java.util.List;

public class TrendsDao extends SQLiteOperation {

    /**
     * Loads comments for each row in queryByUser and querySent. queryUnsent does not use it.
     */
    private GroupCommentDao commentDao;

    /**
     * The same Application is passed to the base class and to the comment DAO, so both work
     * against that context.
     */
    public TrendsDao(Application app) {
        super(app);
        commentDao = new GroupCommentDao(app);
    }

    /**
     * @category 解析动态实体
     */
    private static Trends parseTrends(Cursor cursor) {
        // Each column is found by name, so the cursor must come from a query that selects every
        // column listed here, as select * does. The time column is read with getInt and widened to
        // long by setTime.
        Trends trends = new Trends();
        trends.setId(cursor.getInt(cursor.getColumnIndex("id")));
        trends.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
        trends.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
        trends.setName(cursor.getString(cursor.getColumnIndex("uname")));
        trends.setAvatar(cursor.getString(cursor.getColumnIndex("logo")));
        trends.setTime(cursor.getInt(cursor.getColumnIndex("time")));
        trends.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        trends.setContent(cursor.getString(cursor.getColumnIndex("content")));
        trends.setAddress(cursor.getString(cursor.getColumnIndex("address")));
        trends.setPics(cursor.getString(cursor.getColumnIndex("pics")));
        trends.setFilePaths(cursor.getString(cursor.getColumnIndex("files")));
        trends.setPraised(cursor.getInt(cursor.getColumnIndex("praised")));
        trends.setPraises(cursor.getString(cursor.getColumnIndex("praises")));
        trends.setPublished(cursor.getInt(cursor.getColumnIndex("isPublished")));
        trends.setCommentCount(cursor.getInt(cursor.getColumnIndex("comment_count")));
        // setPraiseCount clamps negatives, so a stored praise_count of -3 reads back as 0.
        trends.setPraiseCount(cursor.getInt(cursor.getColumnIndex("praise_count")));
        trends.setReader(cursor.getString(cursor.getColumnIndex("reader")));

        return trends;
    }

    /**
     * @category 查询已发表的动态
     */
    public final ArrayList queryUnsent() {
        // Returns the unsent rows, newest first. Each row gets an empty comment list instead of
        // querying comments.
        ArrayList trendsList = new ArrayList();

        // Any non-zero isPublished counts as unsent here, while querySent takes exactly 0.
        // For example, a row with isPublished 2 is listed here and never as sent.
        String sql = "select * from bl_find_trends where "
                + "user_id = " + UserManager.getUserInfo().getUid() + " and isPublished != 0  order by time desc ";

        Cursor cursor = super.getDatabase().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            Trends trends = parseTrends(cursor);

            // An empty list, rather than null, lets callers iterate the comments of unsent rows
            // without a check.
            trends.setComments(new ArrayList());
            trendsList.add(trends);
        }

        // The cursor is closed only after every row has been parsed, because parseTrends reads
        // from its current position.
        close(cursor);

        return trendsList;
    }

    /**
     * @category 按用户列出动态
     */
    public final List queryByUser(int uid, int limit) {
        // Rows must match both the current user as owner and the given uid. The offset is fixed at
        // 0, so limit 5 returns the five newest such rows.
        List trendsList = new ArrayList();
        ArrayList trendsCommentList = new ArrayList();

        String sql = "select * from bl_find_trends where "
                + "user_id = " + UserManager.getUserInfo().getUid() + " and uid = " + uid
                + " order by time desc " + " limit " + limit + " offset " + 0;

        Cursor cursor = super.getDatabase().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            Trends trends = parseTrends(cursor);

            // Each post gets the list queryList returns for its id, which means one extra query
            // per row. The initial empty list is only a placeholder and is overwritten here.
            trendsCommentList = (ArrayList) commentDao.queryList(trends.getId(), 2);
            trends.setComments(trendsCommentList);
            trendsList.add(trends);
        }

        close(cursor);
        return trendsList;
    }

    /**
     * 保存转储动态
     */
    public final boolean save(Trends trends) {

        boolean isSuccess = false;

        // A null post returns false before anything is deleted or written.
        if ((trends == null)) {
            return isSuccess;
        }

        // 先删除数据
        final String DELETE_SQL = "delete from bl_find_trends where "
                + "id" + " = " + trends.getId();
        // The table has no primary key, so inserting alone would leave two rows with the same id.
        // Deleting first keeps one row per id. For a new id, the delete matches nothing.
        this.getDatabase().execSQL(DELETE_SQL);

        // 再插入
        SQLiteDatabase db = this.getDatabase();

        // Every column is written from the post, so a field left unset on it overwrites the stored
        // value.
        ContentValues values = new ContentValues();
        values.put("id", trends.getId());
        values.put("user_id", trends.getUserId());
        values.put("uid", trends.getUid());
        values.put("uname", trends.getName());
        values.put("logo", trends.getAvatar());

        values.put("time", trends.getTime());
        values.put("title", trends.getTitle());
        values.put("content", trends.getContent());
        values.put("address", trends.getAddress());

        values.put("pics", trends.getPics());
        values.put("files", trends.getFilePaths());

        values.put("praised", trends.getPraised());
        values.put("praises", trends.getPraises());

        values.put("isPublished", trends.getPublished());

        values.put("comment_count", trends.getCommentCount());
        values.put("praise_count", trends.getPraiseCount());
        values.put("reader", trends.getReader());

        // SQLiteDatabase.insert returns the new row ID, or -1 on error, so only a positive result
        // counts as success.
        long count = db.insert("bl_find_trends", null, values);

        if (count > 0) {
            isSuccess = true;
        }

        return isSuccess;

    }

    /**
     * @category 列出未发送的动态
     */
    public final List querySent(int pageIndex, int pageSize) {
        // pageIndex is used directly as the SQL offset, so callers must pass a row count and not a
        // page number. For example, pageIndex 20 with pageSize 10 returns the 21st to 30th newest
        // sent posts.
        List trendsList = new ArrayList();
        // Comment loading works the same way as in queryByUser: one queryList call per returned
        // post.
        ArrayList trendsCommentList = new ArrayList();

        String sql = "select * from bl_find_trends where "
                + "user_id = " + UserManager.getUserInfo().getUid() + " and isPublished = 0 "
                + " order by time desc " + " limit " + pageSize + " offset " + pageIndex;

        Cursor cursor = super.getDatabase().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            Trends trends = parseTrends(cursor);

            trendsCommentList = (ArrayList) commentDao.queryList(trends.getId(), 2);
            trends.setComments(trendsCommentList);
            trendsList.add(trends);
        }

        close(cursor);
        return trendsList;
    }

    /**
     * @category 修改发表状态
     */
    public final void updatePublished(Trends trends) {
        // Only isPublished is written. If no row has the post's id, nothing changes and no error
        // is raised.
        ContentValues values = new ContentValues();
        values.put("isPublished", trends.getPublished());

        this.getDatabase().update("bl_find_trends", values, "id=?",
                new String[] {String.valueOf(trends.getId())});
    }

    /**
     * @category 修改图片文件目录
     */
    public final void updateMedia(Trends trends) {
        // pics and files are always written together, so both must be set on the post, even when
        // only one of them changed.
        ContentValues values = new ContentValues();
        values.put("pics", trends.getPics());
        values.put("files", trends.getFilePaths());

        this.getDatabase().update("bl_find_trends", values, "id=?",
                new String[] {String.valueOf(trends.getId())});
    }

    /**
     * @category 删除动态
     */
    public final void delete(int id) {
        // Removes every row with this id from this table only. Comments stored through
        // GroupCommentDao are not touched.
        this.getDatabase().delete("bl_find_trends", "id=?", new String[] {String.valueOf(id)});
    }

    /**
     * Uses the same row mapping as the queries but attaches no comments, so getComments stays null
     * on results built here.
     */
    @Override
    public Object getModel(Cursor cursor) {
        return parseTrends(cursor);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // The column names must match those read in parseTrends and written in save. id is a plain
        // INTEGER with no uniqueness, which is why save deletes before inserting.
        StringBuffer sqlString = new StringBuffer();
        sqlString.append(" create table if not exists ").append("bl_find_trends").append(" ( ").append(" id")
                .append("\t\tINTEGER,").append(" user_id").append("\tINTEGER,").append(" uid")
                .append("\t\tINTEGER,")
                .append(" uname").append("\t\tVARCHAR,").append(" logo").append("\t\tVARCHAR,")
                .append(" time").append("\t\tINTEGER,").append(" title").append("\t    VARCHAR,")
                .append(" content").append("\tVARCHAR,")
                .append(" address").append("\tVARCHAR,").append(" pics").append("\t\tVARCHAR,")
                .append(" files").append("\t\tVARCHAR,").append(" praised").append("\tINTEGER,")
                .append(" praises").append("\tVARCHAR,")
                .append(" isPublished").append("\t\tINTEGER,").append(" comment_count").append("\t\tINTEGER,")
                .append(" praise_count").append("\t\tINTEGER,")
                .append(" reader").append("\t        VARCHAR ").append(" )");
        database.execSQL(sqlString.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Because onCreate uses if not exists, this only creates a missing table and never alters
        // an existing one. Upgrading from 5 to 7 creates it if absent; upgrading from 6 or later
        // does nothing.
        if (oldVersion < 6) {
            onCreate(db);
        }
    }

}
