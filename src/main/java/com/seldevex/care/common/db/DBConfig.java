/*
 * Names the database file, sets its schema version and lists, in call order, the table classes
 * that SQLiteHelper builds by reflection when it creates or upgrades the database.
 */
package com.seldevex.care.common.db;

import com.seldevex.care.common.dao.BaseUserInfoDao;
import com.seldevex.care.common.dao.ContentItemDao;
import com.seldevex.care.common.dao.GroupCommentDao;
import com.seldevex.care.module.article.dao.ArticleDao;
import com.seldevex.care.module.chat.dao.RecentContactDao;
import com.seldevex.care.module.chat.dao.ValidateMessageDao;
import com.seldevex.care.module.cookbook.dao.CookbookDao;
import com.seldevex.care.module.course.dao.CourseDao;
import com.seldevex.care.module.ferry.db.FerryTableOperation;
import com.seldevex.care.module.homework.db.HomeworkDao;
import com.seldevex.care.module.notice.db.NoticeDao;
import com.seldevex.care.module.trends.dao.TrendsDao;

/**
 * 数据库的配置
 */
public class DBConfig {

    public static final String DB_NAME = "teachercare.db";
    /**
     * On an existing install, raising this number makes SQLiteOpenHelper call onUpgrade with the
     * stored version and this one.
     */
    public static final int DB_VERSION = 12;

    /**
     * SQLiteHelper instantiates these by class name, giving each its context with parameter type
     * Application, and casts each to SQLiteOperation. An entry that fails is logged and skipped.
     */
    public static final String[] DBOPERATIONS = {
            BaseUserInfoDao.class.getName(), // 用户信息
            FerryTableOperation.class.getName(),
            GroupCommentDao.class.getName(),
            TrendsDao.class.getName(), // 动态
            RecentContactDao.class.getName(),// 最近联系人
            ValidateMessageDao.class.getName(), // 申请验证的dao
            NoticeDao.class.getName(),
            CookbookDao.class.getName(), // 食谱表
            CourseDao.class.getName(),
            ArticleDao.class.getName(),
            HomeworkDao.class.getName(),
            ContentItemDao.class.getName()
    };

}
