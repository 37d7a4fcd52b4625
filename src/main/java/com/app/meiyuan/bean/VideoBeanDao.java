/*
 * Maps VideoBean to the VIDEO_BEAN table through greenDAO's AbstractDao. Properties gives each
 * field its ordinal and column, createTable and dropTable manage the table, bindValues writes an
 * entity into a prepared statement, and readEntity and readKey rebuild it from a cursor. Ordinals,
 * bind indexes and cursor offsets line up: a property with ordinal n is bound at index n+1 and
 * read at offset+n, so CurrentTime, ordinal 4, binds at 5. The key is the nullable id, which
 * SQLite fills in on insert and updateKeyAfterInsert copies back.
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
 * DAO for table "VIDEO_BEAN".
 * Where each lesson video was left off, keyed by its url ("video-db").
 */
public class VideoBeanDao extends AbstractDao<VideoBean, Long> {

    public static final String TABLENAME = "VIDEO_BEAN";

    /**
     * Properties of entity VideoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is marked as the primary key; its column is named "_id", the name Android's
         * cursor adapters expect.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property CoverImg = new Property(3, String.class, "coverImg", false, "COVER_IMG");
        public final static Property CurrentTime = new Property(4, long.class, "currentTime", false, "CURRENT_TIME");
    }


    public VideoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public VideoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "VIDEO_BEAN"
        // (...), so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"TITLE\" TEXT," + // 2: title
                "\"COVER_IMG\" TEXT," + // 3: coverImg
                "\"CURRENT_TIME\" INTEGER NOT NULL );"); // 4: currentTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoBean entity) {
        // The statement is reused, so clearing first matters: a null field skips its bind, and
        // only the cleared state leaves that parameter as SQL NULL rather than the previous
        // entity's value.
        stmt.clearBindings();
 
        // A null id is left unbound, so the AUTOINCREMENT key column receives a fresh value from
        // SQLite.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String coverImg = entity.getCoverImg();
        if (coverImg != null) {
            stmt.bindString(4, coverImg);
        }
        // currentTime is a primitive long and is always bound, which matches the NOT NULL column.
        stmt.bindLong(5, entity.getCurrentTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoBean entity) {
        // Binds exactly as the DatabaseStatement version does; the two must change together, or
        // the two statement paths will store different data.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String coverImg = entity.getCoverImg();
        if (coverImg != null) {
            stmt.bindString(4, coverImg);
        }
        stmt.bindLong(5, entity.getCurrentTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column reads as null when empty, which matches the nullable Long key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VideoBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. offset lets the same code read an entity whose
        // columns start later in a joined cursor; with offset 3, url comes from column 4.
        VideoBean entity = new VideoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // coverImg
            cursor.getLong(offset + 4) // currentTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VideoBean entity, int offset) {
        // Refreshes an existing object in place instead of building a new one, with the same
        // column mapping.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCoverImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCurrentTime(cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VideoBean entity, long rowId) {
        // After an insert, the row id becomes the entity's id; for an INTEGER PRIMARY KEY column,
        // SQLite's rowid is that key, so the object now matches its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VideoBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoBean entity) {
        // A new VideoBean from the no-arg constructor has a null id, so this returns false for it
        // until it has been inserted or given an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write values such as the generated key back into VideoBean
        // objects.
        return true;
    }
    
}
