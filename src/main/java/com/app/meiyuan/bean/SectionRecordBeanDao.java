/*
 * Maps SectionRecordBean onto a SQLite table through greenDAO: it creates and drops the table,
 * binds entity fields to statement parameters, and builds entities from cursor rows. Column order
 * is fixed in three places, the Properties ordinals, the CREATE TABLE statement and the bind and
 * read index offsets, and all three must change together. After an insert the generated row id is
 * written back into the entity, which is how hasKey later tells a stored entity from a new one.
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
 * DAO for table "SECTION_RECORD_BEAN".
 * The last video played in each lesson ("section-db").
 */
public class SectionRecordBeanDao extends AbstractDao<SectionRecordBean, Long> {

    /**
     * Table name used by the SQL below; changing it needs a schema migration.
     */
    public static final String TABLENAME = "SECTION_RECORD_BEAN";

    /**
     * Properties of entity SectionRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0, 1 and 2 match the cursor offsets and the bind indexes 1, 2 and 3; the _id
         * column is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LessonId = new Property(1, String.class, "lessonId", false, "LESSON_ID");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
    }


    public SectionRecordBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SectionRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT means SQLite never reuses the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"SECTION_RECORD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LESSON_ID\" TEXT," + // 1: lessonId
                "\"URL\" TEXT);"); // 2: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SECTION_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SectionRecordBean entity) {
        // Clearing first stops a reused statement keeping the previous entity's values; a field
        // left unbound because it is null is written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound so the insert lets SQLite generate the key.
            stmt.bindLong(1, id);
        }
 
        String lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindString(2, lessonId);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
    }

    /**
     * Same binding as the Database overload for a raw SQLiteStatement; the two must stay
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SectionRecordBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindString(2, lessonId);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SectionRecordBean readEntity(Cursor cursor, int offset) {
        // Reads columns in ordinal order, mapping SQL NULL to null for each field.
        SectionRecordBean entity = new SectionRecordBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // lessonId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // url
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SectionRecordBean entity, int offset) {
        // Fills an existing entity in place using the same offsets as the building overload above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLessonId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SectionRecordBean entity, long rowId) {
        // Stores the generated rowId in the entity, so a later update or delete targets the right
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SectionRecordBean entity) {
        // Returns null for a null entity or one never inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SectionRecordBean entity) {
        // Requires a non-null entity; false means it has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True, so update() may rewrite rows of this table.
        return true;
    }
    
}
