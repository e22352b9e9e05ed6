/*
 * Maps LocalBgmSubject objects to rows of a 15-column SQLite table for greenDAO. createTable and
 * dropTable manage the table. The two bindValues overloads write an entity's fields into an insert
 * or update statement, and the readEntity overloads turn a cursor row back into an entity. Column
 * position is the contract they all share: bind index n+1, cursor offset n and Property ordinal n
 * name the same column. The key is the long _id, which updateKeyAfterInsert copies from the SQLite
 * row id after an insert.
 */
package com.mirotec.anime.nendaiki.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_BGM_SUBJECT".
 */
public class LocalBgmSubjectDao extends AbstractDao<LocalBgmSubject, Long> {

    /**
     * Must stay equal to the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "LOCAL_BGM_SUBJECT";

    public LocalBgmSubjectDao(DaoConfig config) {
        super(config);
    }

    public LocalBgmSubjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left untouched without an error; with false,
        // SQLite fails if the table is already there. The column order below sets cursor offsets 0
        // to 14 in readEntity and bind indexes 1 to 15 in bindValues.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_BGM_SUBJECT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"EPS_COUNT\" INTEGER NOT NULL ," + // 3: eps_count
                "\"NAME\" TEXT," + // 4: name
                "\"NAME_CN\" TEXT," + // 5: name_cn
                "\"SUMMARY\" TEXT," + // 6: summary
                "\"AIR_DATE\" TEXT," + // 7: air_date
                "\"AIR_WEEKDAY\" INTEGER NOT NULL ," + // 8: air_weekday
                "\"RANK\" INTEGER NOT NULL ," + // 9: rank
                "\"IMAGE_LARGE\" TEXT," + // 10: image_large
                "\"IMAGE_MEDIUM\" TEXT," + // 11: image_medium
                "\"IMAGE_SMALL\" TEXT," + // 12: image_small
                "\"IMAGE_GRID\" TEXT," + // 13: image_grid
                "\"IMAGE_COMMON\" TEXT);"); // 14: image_common
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_BGM_SUBJECT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalBgmSubject entity) {
        // The statement can be reused, and a null string below skips its bind; clearing first
        // makes such a column NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        // Bind indexes are one higher than the cursor offsets in readEntity; for example NAME
        // binds at 5 and is read at offset + 4.
        stmt.bindLong(1, entity.getId());

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        // TYPE, EPS_COUNT, AIR_WEEKDAY and RANK are NOT NULL integer columns, so they are bound
        // without a null check.
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getEps_count());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String name_cn = entity.getName_cn();
        if (name_cn != null) {
            stmt.bindString(6, name_cn);
        }

        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(7, summary);
        }

        String air_date = entity.getAir_date();
        if (air_date != null) {
            stmt.bindString(8, air_date);
        }
        stmt.bindLong(9, entity.getAir_weekday());
        stmt.bindLong(10, entity.getRank());

        String image_large = entity.getImage_large();
        if (image_large != null) {
            stmt.bindString(11, image_large);
        }

        String image_medium = entity.getImage_medium();
        if (image_medium != null) {
            stmt.bindString(12, image_medium);
        }

        String image_small = entity.getImage_small();
        if (image_small != null) {
            stmt.bindString(13, image_small);
        }

        String image_grid = entity.getImage_grid();
        if (image_grid != null) {
            stmt.bindString(14, image_grid);
        }

        String image_common = entity.getImage_common();
        if (image_common != null) {
            stmt.bindString(15, image_common);
        }
    }

    /**
     * Same indexes and null handling as the DatabaseStatement overload. A column change must be
     * made in both overloads, in createTable, in both readEntity methods and in Properties.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalBgmSubject entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getEps_count());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String name_cn = entity.getName_cn();
        if (name_cn != null) {
            stmt.bindString(6, name_cn);
        }

        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(7, summary);
        }

        String air_date = entity.getAir_date();
        if (air_date != null) {
            stmt.bindString(8, air_date);
        }
        stmt.bindLong(9, entity.getAir_weekday());
        stmt.bindLong(10, entity.getRank());

        String image_large = entity.getImage_large();
        if (image_large != null) {
            stmt.bindString(11, image_large);
        }

        String image_medium = entity.getImage_medium();
        if (image_medium != null) {
            stmt.bindString(12, image_medium);
        }

        String image_small = entity.getImage_small();
        if (image_small != null) {
            stmt.bindString(13, image_small);
        }

        String image_grid = entity.getImage_grid();
        if (image_grid != null) {
            stmt.bindString(14, image_grid);
        }

        String image_common = entity.getImage_common();
        if (image_common != null) {
            stmt.bindString(15, image_common);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it sits at the row's offset.
        return cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public LocalBgmSubject readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so a nonzero offset lets the
        // same mapping read rows that carry other columns first. Argument order must match the
        // constructor and createTable. Text columns that are NULL become null, but integer columns
        // use getInt directly, so a NULL there would read as 0.
        LocalBgmSubject entity = new LocalBgmSubject( //
                cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
                cursor.getInt(offset + 2), // type
                cursor.getInt(offset + 3), // eps_count
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name_cn
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // summary
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // air_date
                cursor.getInt(offset + 8), // air_weekday
                cursor.getInt(offset + 9), // rank
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // image_large
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // image_medium
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // image_small
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // image_grid
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // image_common
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, LocalBgmSubject entity, int offset) {
        // Overwrites every field of the given object from the row, using the same offsets and null
        // handling as the constructing overload. Nothing from the object's earlier state survives.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setEps_count(cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName_cn(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSummary(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAir_date(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAir_weekday(cursor.getInt(offset + 8));
        entity.setRank(cursor.getInt(offset + 9));
        entity.setImage_large(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setImage_medium(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setImage_small(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setImage_grid(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setImage_common(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(LocalBgmSubject entity, long rowId) {
        // _id is declared INTEGER PRIMARY KEY, which SQLite treats as the row id, so the returned
        // row id is the stored key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(LocalBgmSubject entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(LocalBgmSubject entity) {
        // The id property isn't nullable, so there is no specific value to check for.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returning true lets the base class update this entity type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity LocalBgmSubject.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must equal the column positions in createTable. long.class makes id a primitive
         * that is never null, which is why hasKey cannot tell new entities from stored ones.
         */
        public static final Property Id = new Property(0, long.class, "id", true, "_id");
        /**
         * The last argument is the quoted column name from createTable. The boolean marks the
         * primary key, and only Id sets it.
         */
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Eps_count = new Property(3, int.class, "eps_count", false, "EPS_COUNT");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Name_cn = new Property(5, String.class, "name_cn", false, "NAME_CN");
        public final static Property Summary = new Property(6, String.class, "summary", false, "SUMMARY");
        public final static Property Air_date = new Property(7, String.class, "air_date", false, "AIR_DATE");
        public final static Property Air_weekday = new Property(8, int.class, "air_weekday", false, "AIR_WEEKDAY");
        public final static Property Rank = new Property(9, int.class, "rank", false, "RANK");
        public final static Property Image_large = new Property(10, String.class, "image_large", false, "IMAGE_LARGE");
        public final static Property Image_medium = new Property(11, String.class, "image_medium", false, "IMAGE_MEDIUM");
        public final static Property Image_small = new Property(12, String.class, "image_small", false, "IMAGE_SMALL");
        public final static Property Image_grid = new Property(13, String.class, "image_grid", false, "IMAGE_GRID");
        public final static Property Image_common = new Property(14, String.class, "image_common", false, "IMAGE_COMMON");
    }

}
