/*
 * Maps VideoInfo, a downloaded lesson video with its listing details, prices, download urls,
 * progress and local path, to the 25-column VIDEO_INFO table through greenDAO's AbstractDao.
 * Properties ordinals, bind indexes and cursor offsets share one layout: ordinal n is bound at n+1
 * and read at offset+n, so Url, ordinal 23, binds at 24 and reads at offset+23. Unlike
 * VideoBeanDao, the key id is a primitive long that is always bound, so the caller's id is stored
 * as given rather than generated. String columns may hold null; the numeric and boolean columns
 * may not.
 */
package com.app.meiyuan.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_INFO".
 * Downloaded lesson videos and their download state (DBHelper, "videoinfo" database).
 */
public class VideoInfoDao extends AbstractDao<VideoInfo, Long> {

    public static final String TABLENAME = "VIDEO_INFO";

    /**
     * Properties of entity VideoInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is a primitive long, so every VideoInfo passes a key value; two plain inserts with
         * the same id collide on the primary key.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property IconUrl = new Property(2, String.class, "iconUrl", false, "ICON_URL");
        public final static Property IconLessonUrl = new Property(3, String.class, "iconLessonUrl", false, "ICON_LESSON_URL");
        public final static Property Lessontitle = new Property(4, String.class, "lessontitle", false, "LESSONTITLE");
        public final static Property Lessonid = new Property(5, String.class, "lessonid", false, "LESSONID");
        public final static Property Edittitle = new Property(6, String.class, "edittitle", false, "EDITTITLE");
        public final static Property TeacherName = new Property(7, String.class, "teacherName", false, "TEACHER_NAME");
        public final static Property Teachericon = new Property(8, String.class, "teachericon", false, "TEACHERICON");
        public final static Property Uid = new Property(9, String.class, "uid", false, "UID");
        public final static Property Date = new Property(10, String.class, "date", false, "DATE");
        /**
         * Size, CurrentSize and VideoSize are longs in NOT NULL INTEGER columns, separate from the
         * string Msize; nothing in this class keeps these values consistent with each other.
         */
        public final static Property Size = new Property(11, long.class, "size", false, "SIZE");
        public final static Property Price = new Property(12, String.class, "price", false, "PRICE");
        /**
         * IsSelect and IsShow are TEXT columns, not booleans, so whatever string the entity holds,
         * including null, is saved and read back unchanged.
         */
        public final static Property IsSelect = new Property(13, String.class, "isSelect", false, "IS_SELECT");
        public final static Property IsShow = new Property(14, String.class, "isShow", false, "IS_SHOW");
        /**
         * IsNeedBuy is the only boolean; SQLite has no boolean type, so it is stored as INTEGER 0
         * or 1.
         */
        public final static Property IsNeedBuy = new Property(15, boolean.class, "isNeedBuy", false, "IS_NEED_BUY");
        public final static Property Sale_price = new Property(16, String.class, "sale_price", false, "SALE_PRICE");
        public final static Property Msize = new Property(17, String.class, "msize", false, "MSIZE");
        public final static Property DownloadUrl = new Property(18, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property MuUrl = new Property(19, String.class, "muUrl", false, "MU_URL");
        /**
         * DownloadState is a plain int column; its values are defined by the code that sets it,
         * not here.
         */
        public final static Property DownloadState = new Property(20, int.class, "downloadState", false, "DOWNLOAD_STATE");
        public final static Property CurrentSize = new Property(21, long.class, "currentSize", false, "CURRENT_SIZE");
        public final static Property Path = new Property(22, String.class, "path", false, "PATH");
        public final static Property Url = new Property(23, String.class, "url", false, "URL");
        public final static Property VideoSize = new Property(24, long.class, "videoSize", false, "VIDEO_SIZE");
    }


    public VideoInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session form ties this DAO to a DaoSession; both constructors only pass their arguments
     * on to AbstractDao.
     */
    public VideoInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // This is the same IF NOT EXISTS switch as in VideoBeanDao. The column list must stay in
        // Properties order, because the bind indexes and cursor offsets assume it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key column is INTEGER PRIMARY KEY NOT NULL without AUTOINCREMENT; SQLite still uses
        // it as the rowid, but the values come from the entity, not from a sequence.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"ICON_URL\" TEXT," + // 2: iconUrl
                "\"ICON_LESSON_URL\" TEXT," + // 3: iconLessonUrl
                "\"LESSONTITLE\" TEXT," + // 4: lessontitle
                "\"LESSONID\" TEXT," + // 5: lessonid
                "\"EDITTITLE\" TEXT," + // 6: edittitle
                "\"TEACHER_NAME\" TEXT," + // 7: teacherName
                "\"TEACHERICON\" TEXT," + // 8: teachericon
                "\"UID\" TEXT," + // 9: uid
                "\"DATE\" TEXT," + // 10: date
                "\"SIZE\" INTEGER NOT NULL ," + // 11: size
                "\"PRICE\" TEXT," + // 12: price
                "\"IS_SELECT\" TEXT," + // 13: isSelect
                "\"IS_SHOW\" TEXT," + // 14: isShow
                "\"IS_NEED_BUY\" INTEGER NOT NULL ," + // 15: isNeedBuy
                "\"SALE_PRICE\" TEXT," + // 16: sale_price
                "\"MSIZE\" TEXT," + // 17: msize
                "\"DOWNLOAD_URL\" TEXT," + // 18: downloadUrl
                "\"MU_URL\" TEXT," + // 19: muUrl
                "\"DOWNLOAD_STATE\" INTEGER NOT NULL ," + // 20: downloadState
                "\"CURRENT_SIZE\" INTEGER NOT NULL ," + // 21: currentSize
                "\"PATH\" TEXT," + // 22: path
                "\"URL\" TEXT," + // 23: url
                "\"VIDEO_SIZE\" INTEGER NOT NULL );"); // 24: videoSize
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error; passing
        // true makes that case a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoInfo entity) {
        // As in VideoBeanDao, clearing makes each skipped null string bind as SQL NULL rather than
        // keep a leftover value from the last entity.
        stmt.clearBindings();
        // Id is bound unconditionally, so every insert writes the entity's own id.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(3, iconUrl);
        }
 
        String iconLessonUrl = entity.getIconLessonUrl();
        if (iconLessonUrl != null) {
            stmt.bindString(4, iconLessonUrl);
        }
 
        String lessontitle = entity.getLessontitle();
        if (lessontitle != null) {
            stmt.bindString(5, lessontitle);
        }
 
        String lessonid = entity.getLessonid();
        if (lessonid != null) {
            stmt.bindString(6, lessonid);
        }
 
        String edittitle = entity.getEdittitle();
        if (edittitle != null) {
            stmt.bindString(7, edittitle);
        }
 
        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(8, teacherName);
        }
 
        String teachericon = entity.getTeachericon();
        if (teachericon != null) {
            stmt.bindString(9, teachericon);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(10, uid);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(11, date);
        }
        // Primitive long fields are never skipped; size goes to index 12 even when it is 0.
        stmt.bindLong(12, entity.getSize());
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(13, price);
        }
 
        String isSelect = entity.getIsSelect();
        if (isSelect != null) {
            stmt.bindString(14, isSelect);
        }
 
        String isShow = entity.getIsShow();
        if (isShow != null) {
            stmt.bindString(15, isShow);
        }
        // true is stored as 1 and false as 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(16, entity.getIsNeedBuy() ? 1L: 0L);
 
        String sale_price = entity.getSale_price();
        if (sale_price != null) {
            stmt.bindString(17, sale_price);
        }
 
        String msize = entity.getMsize();
        if (msize != null) {
            stmt.bindString(18, msize);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(19, downloadUrl);
        }
 
        String muUrl = entity.getMuUrl();
        if (muUrl != null) {
            stmt.bindString(20, muUrl);
        }
        // downloadState and currentSize bind at 21 and 22, which match ordinals 20 and 21.
        stmt.bindLong(21, entity.getDownloadState());
        stmt.bindLong(22, entity.getCurrentSize());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(23, path);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(24, url);
        }
        // videoSize is the last parameter, 25, for ordinal 24. A column appended to the table
        // would take 26 here and offset+25 in both readers.
        stmt.bindLong(25, entity.getVideoSize());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoInfo entity) {
        // Mirrors the DatabaseStatement version for Android's own statement type; any change to
        // one binding order must be copied to the other.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(3, iconUrl);
        }
 
        String iconLessonUrl = entity.getIconLessonUrl();
        if (iconLessonUrl != null) {
            stmt.bindString(4, iconLessonUrl);
        }
 
        String lessontitle = entity.getLessontitle();
        if (lessontitle != null) {
            stmt.bindString(5, lessontitle);
        }
 
        String lessonid = entity.getLessonid();
        if (lessonid != null) {
            stmt.bindString(6, lessonid);
        }
 
        String edittitle = entity.getEdittitle();
        if (edittitle != null) {
            stmt.bindString(7, edittitle);
        }
 
        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(8, teacherName);
        }
 
        String teachericon = entity.getTeachericon();
        if (teachericon != null) {
            stmt.bindString(9, teachericon);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(10, uid);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(11, date);
        }
        stmt.bindLong(12, entity.getSize());
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(13, price);
        }
 
        String isSelect = entity.getIsSelect();
        if (isSelect != null) {
            stmt.bindString(14, isSelect);
        }
 
        String isShow = entity.getIsShow();
        if (isShow != null) {
            stmt.bindString(15, isShow);
        }
        stmt.bindLong(16, entity.getIsNeedBuy() ? 1L: 0L);
 
        String sale_price = entity.getSale_price();
        if (sale_price != null) {
            stmt.bindString(17, sale_price);
        }
 
        String msize = entity.getMsize();
        if (msize != null) {
            stmt.bindString(18, msize);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(19, downloadUrl);
        }
 
        String muUrl = entity.getMuUrl();
        if (muUrl != null) {
            stmt.bindString(20, muUrl);
        }
        stmt.bindLong(21, entity.getDownloadState());
        stmt.bindLong(22, entity.getCurrentSize());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(23, path);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(24, url);
        }
        stmt.bindLong(25, entity.getVideoSize());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read with getLong directly, with no null check, because the column is NOT
        // NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public VideoInfo readEntity(Cursor cursor, int offset) {
        // offset shifts every column: with offset 2, the id is read from column 2 and videoSize
        // from column 26.
        VideoInfo entity = new VideoInfo( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // iconUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // iconLessonUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lessontitle
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lessonid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // edittitle
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // teacherName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // teachericon
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // uid
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // date
            cursor.getLong(offset + 11), // size
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // price
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // isSelect
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // isShow
            cursor.getShort(offset + 15) != 0, // isNeedBuy
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // sale_price
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // msize
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // downloadUrl
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // muUrl
            cursor.getInt(offset + 20), // downloadState
            cursor.getLong(offset + 21), // currentSize
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // path
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // url
            cursor.getLong(offset + 24) // videoSize
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VideoInfo entity, int offset) {
        // Overwrites every field of the given object, including the id, so a stale object is
        // brought fully in line with its row.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIconUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIconLessonUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLessontitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLessonid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEdittitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTeacherName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTeachericon(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSize(cursor.getLong(offset + 11));
        entity.setPrice(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsSelect(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsShow(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // getShort(...) != 0 maps the stored 0 or 1 back to false or true.
        entity.setIsNeedBuy(cursor.getShort(offset + 15) != 0);
        entity.setSale_price(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setMsize(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDownloadUrl(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setMuUrl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDownloadState(cursor.getInt(offset + 20));
        entity.setCurrentSize(cursor.getLong(offset + 21));
        entity.setPath(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setUrl(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setVideoSize(cursor.getLong(offset + 24));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VideoInfo entity, long rowId) {
        // Since _id is the rowid, the returned rowId equals the id that was bound, so setting it
        // again leaves the entity unchanged.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VideoInfo entity) {
        // Boxes the primitive id; only a null entity yields null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoInfo entity) {
        // Always throws. With a primitive long id, every entity has a key value and there is no
        // "has key" state to report, so callers cannot use this check for VideoInfo.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to write values back into VideoInfo objects, as updateKeyAfterInsert
        // does.
        return true;
    }
    
}
