/*
 * Maps CachedPacket objects to the CACHED_PACKET SQLite table for greenDAO. Properties fixes each
 * field's ordinal and column name, and createTable lays the columns out in that order. The bind
 * and read methods depend on that order: statement positions are ordinal plus one, and cursor
 * columns are offset plus ordinal. The row id is the key; SQLite assigns it on insert and it is
 * copied back into the entity.
 */
package com.nd.sdp.im.transportlayer.cache.greenGen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nd.sdp.im.transportlayer.cache.CachedPacket;
import com.nd.sdp.imapp.fix.Hack;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CACHED_PACKET".
 */
public class CachedPacketDao extends AbstractDao<CachedPacket, Long> {

    public static final String TABLENAME = "CACHED_PACKET";

    /**
     * Properties of entity CachedPacket.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 must match the column order in createTable and the positions used by the
         * bind and read methods.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PacketContent = new Property(1, String.class, "packetContent", false, "PACKET_CONTENT");
        public final static Property PacketSeq = new Property(2, int.class, "packetSeq", false, "PACKET_SEQ");
        public final static Property PacketType = new Property(3, int.class, "packetType", false, "PACKET_TYPE");

        public Properties() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }


    public CachedPacketDao(DaoConfig config) {
        super(config);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CachedPacketDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, repeating the call on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" aliases the SQLite rowid, so an unbound id gets a new value.
        // PACKET_SEQ is UNIQUE, and every data column is NOT NULL.
        db.a( new StringBuilder()
                .append("CREATE TABLE ")
                .append(constraint)
                .append("\"CACHED_PACKET\" (")
                .append("\"_id\" INTEGER PRIMARY KEY ,")
                .append("\"PACKET_CONTENT\" TEXT NOT NULL ,")
                .append("\"PACKET_SEQ\" INTEGER NOT NULL UNIQUE ,")
                .append("\"PACKET_TYPE\" INTEGER NOT NULL );").toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, a missing table causes no error; DaoMaster's upgrade path relies on
        // this.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CACHED_PACKET\"";
        db.a(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CachedPacket entity) {
        stmt.d();

        Long id = entity.getId();
        if (id != null) {
            // Leaving position 1 unbound when id is null lets SQLite choose the rowid on insert.
            stmt.bindLong(1, id);
        }
        // PACKET_CONTENT is NOT NULL; PacketCacheImpl.insertPacket rejects empty content before
        // reaching this point.
        stmt.bindString(2, entity.getPacketContent());
        stmt.bindLong(3, entity.getPacketSeq());
        stmt.bindLong(4, entity.getPacketType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CachedPacket entity) {
        // Clears earlier bindings so that a null id does not reuse the previous entity's id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getPacketContent());
        stmt.bindLong(3, entity.getPacketSeq());
        stmt.bindLong(4, entity.getPacketType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column is NULL; offset must point at the _id column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CachedPacket readEntity(Cursor cursor, int offset) {
        CachedPacket entity = new CachedPacket(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // packetContent
            cursor.getInt(offset + 2), // packetSeq
            cursor.getInt(offset + 3) // packetType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CachedPacket entity, int offset) {
        // Refreshes an existing entity in place, using the same column offsets as the constructing
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPacketContent(cursor.getString(offset + 1));
        entity.setPacketSeq(cursor.getInt(offset + 2));
        entity.setPacketType(cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CachedPacket entity, long rowId) {
        // Copies the new rowid into the entity so that later updates and deletes, which work by
        // key, find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CachedPacket entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows update() on this table, which PacketCacheImpl.updatePacket uses.
        return true;
    }
    
}
