/*
 * Implements the ads database on Room. It builds the open helper that creates, checks and opens
 * the AdItem table, a tracker that tells observers when that table changes, and the one DAO. On
 * open, Room's helper compares the identity hash stored in room_master_table with the hashes given
 * here. createAllTables writes that row when the file is new, and onValidateSchema compares the
 * live table with the expected columns. App builds two files from this class, and each instance
 * keeps its own tables, tracker and DAO.
 */
package org.norrano.tech.newbildqibla.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The concrete database that Room.databaseBuilder finds by name. Version 1 holds the single AdItem
 * table whose columns DaoAdItem_Impl binds, with id as the primary key.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so the unlocked read in daoAdItemAccess sees a DAO fully built by another thread.
  private volatile DaoAdItem _daoAdItem;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1; a file saved at another version needs a migration before it opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AdItem` (`createtime` INTEGER NOT NULL, `viewCount` INTEGER NOT NULL, `clickCount` INTEGER NOT NULL, `id` TEXT, `fileName` TEXT, `ctime` TEXT, `sessionTimeHrs` INTEGER, `sessionTimeMin` INTEGER, `sessionTimeSec` INTEGER, `url` TEXT, `content_url` TEXT, `content_title` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Id 42 is the single row that keeps the schema's identity hash, and INSERT OR REPLACE
        // keeps it at one row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6f1c3f1c2b7e4c1a9d8e0b5a4c3d2e1f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `AdItem`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection for the base class, then sets up change tracking on it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsAdItem = new HashMap<String, TableInfo.Column>(12);
        _columnsAdItem.put("createtime", new TableInfo.Column("createtime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdItem.put("viewCount", new TableInfo.Column("viewCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdItem.put("clickCount", new TableInfo.Column("clickCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The first three columns are NOT NULL; id is primary key position 1 yet nullable, as
        // SQLite allows for TEXT keys, and every other column has position 0.
        _columnsAdItem.put("id", new TableInfo.Column("id", "TEXT", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdItem.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdItem.put("ctime", new TableInfo.Column("ctime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdItem.put("sessionTimeHrs", new TableInfo.Column("sessionTimeHrs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdItem.put("sessionTimeMin", new TableInfo.Column("sessionTimeMin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdItem.put("sessionTimeSec", new TableInfo.Column("sessionTimeSec", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdItem.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdItem.put("content_url", new TableInfo.Column("content_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdItem.put("content_title", new TableInfo.Column("content_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdItem = new TableInfo("AdItem", _columnsAdItem, _foreignKeysAdItem, _indicesAdItem);
        final TableInfo _existingAdItem = TableInfo.read(_db, "AdItem");
        // Any difference in columns, types, nullability, keys or indices fails the open, and the
        // message prints both shapes side by side.
        if (!_infoAdItem.equals(_existingAdItem)) {
          return new RoomOpenHelper.ValidationResult(false, "AdItem(org.norrano.tech.newbildqibla.models.admodels.AdItem).\n"
                  + " Expected:\n" + _infoAdItem + "\n"
                  + " Found:\n" + _existingAdItem);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6f1c3f1c2b7e4c1a9d8e0b5a4c3d2e1f", "0b9d8c7e6f5a4b3c2d1e0f9a8b7c6d5e");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
    // Only AdItem is watched; there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AdItem");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, as App's builders
    // do.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `AdItem`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends so deleted rows leave the write-ahead log
      // before space is reclaimed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer one is still
      // open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO to the converter classes it declares so Room can check that each was supplied
    // to the builder.
    _typeConvertersMap.put(DaoAdItem.class, DaoAdItem_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public DaoAdItem daoAdItemAccess() {
    // Unlocked fast path; the lock below only guards the first creation, so each database instance
    // builds one DAO.
    if (_daoAdItem != null) {
      return _daoAdItem;
    } else {
      synchronized(this) {
        if(_daoAdItem == null) {
          _daoAdItem = new DaoAdItem_Impl(this);
        }
        return _daoAdItem;
      }
    }
  }
}
