/*
 * Runs each ad item operation as SQL against the AdItem table, using statements built once in the
 * constructor. Every write checks that it is not inside a suspending transaction, opens a
 * transaction, runs one adapter or shared statement and marks success before ending it, so a
 * failure part-way through rolls the whole call back. The two read methods take a pooled query,
 * look up column indexes by name, copy each row into a new AdItem through its setters, and close
 * the cursor and release the query in a finally block. Nullable columns get an explicit NULL check
 * when binding and when reading.
 */
package org.norrano.tech.newbildqibla.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.norrano.tech.newbildqibla.models.admodels.AdItem;

/**
 * Binds each AdItem getter to its column and back, in one fixed column order shared by every
 * statement below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoAdItem_Impl implements DaoAdItem {
  // Database that every statement is compiled against and that owns the transactions each method
  // opens.
  private final RoomDatabase __db;

  // Used only by insertAdItemsList; its INSERT OR IGNORE leaves an existing row untouched when a
  // new row would break a table constraint.
  private final EntityInsertionAdapter<AdItem> __insertionAdapterOfAdItem;

  // Used only by insertAdItem; its INSERT OR REPLACE deletes the conflicting row and writes the
  // new one in its place.
  private final EntityInsertionAdapter<AdItem> __insertionAdapterOfAdItem_1;

  // Deletes by id alone, so only the id of the passed item matters and its other fields are
  // ignored.
  private final EntityDeletionOrUpdateAdapter<AdItem> __deletionAdapterOfAdItem;

  // Rewrites all twelve columns of the row whose id matches the passed item.
  private final EntityDeletionOrUpdateAdapter<AdItem> __updateAdapterOfAdItem;

  // One reusable compiled statement: acquire it before use and release it after, so repeated calls
  // do not compile the SQL again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAdItems;

  // Builds all adapters up front and keeps no other state, so every method can run as soon as the
  // constructor returns.
  public DaoAdItem_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdItem = new EntityInsertionAdapter<AdItem>(__db) {
      @Override
      public String createQuery() {
        // The twelve placeholders map one-to-one, in order, to the column list, and the bind
        // indexes below must follow the same order.
        return "INSERT OR IGNORE INTO `AdItem` (`createtime`,`viewCount`,`clickCount`,`id`,`fileName`,`ctime`,`sessionTimeHrs`,`sessionTimeMin`,`sessionTimeSec`,`url`,`content_url`,`content_title`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdItem value) {
        // SQLite bind indexes start at 1, and the three primitive fields are bound without a null
        // check because they can never be null.
        stmt.bindLong(1, value.getCreatetime());
        stmt.bindLong(2, value.getViewCount());
        stmt.bindLong(3, value.getClickCount());
        // String and Integer fields may be null, so each one binds SQL NULL in that case instead
        // of calling bindString or bindLong with a null value.
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }

        if (value.getFileName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFileName());
        }

        if (value.getCtime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCtime());
        }

        // The boxed session time fields are widened to long for bindLong, so a value of 5 is
        // stored as the integer 5.
        if (value.getSessionTimeHrs() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSessionTimeHrs());
        }

        if (value.getSessionTimeMin() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getSessionTimeMin());
        }

        if (value.getSessionTimeSec() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getSessionTimeSec());
        }

        if (value.getUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUrl());
        }

        if (value.getContent_url() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getContent_url());
        }

        if (value.getContent_title() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getContent_title());
        }
      }
    };
    this.__insertionAdapterOfAdItem_1 = new EntityInsertionAdapter<AdItem>(__db) {
      @Override
      public String createQuery() {
        // Same column order and bindings as the ignore adapter; only the conflict clause differs.
        // Given an existing row with id "a" and viewCount 7, calling insertAdItem with id "a" and
        // viewCount 0 leaves one row with viewCount 0, whereas insertAdItemsList would keep the 7.
        return "INSERT OR REPLACE INTO `AdItem` (`createtime`,`viewCount`,`clickCount`,`id`,`fileName`,`ctime`,`sessionTimeHrs`,`sessionTimeMin`,`sessionTimeSec`,`url`,`content_url`,`content_title`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdItem value) {
        // Identical to the ignore adapter's bind, so a change to columns must be made in both
        // places.
        stmt.bindLong(1, value.getCreatetime());
        stmt.bindLong(2, value.getViewCount());
        stmt.bindLong(3, value.getClickCount());
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }

        if (value.getFileName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFileName());
        }

        if (value.getCtime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCtime());
        }

        if (value.getSessionTimeHrs() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSessionTimeHrs());
        }

        if (value.getSessionTimeMin() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getSessionTimeMin());
        }

        if (value.getSessionTimeSec() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getSessionTimeSec());
        }

        if (value.getUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUrl());
        }

        if (value.getContent_url() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getContent_url());
        }

        if (value.getContent_title() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getContent_title());
        }
      }
    };
    this.__deletionAdapterOfAdItem = new EntityDeletionOrUpdateAdapter<AdItem>(__db) {
      @Override
      public String createQuery() {
        // A null id binds NULL, and `id` = NULL is never true in SQL, so no row is deleted.
        return "DELETE FROM `AdItem` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdItem value) {
        // Only parameter 1 is bound because the DELETE has a single placeholder.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfAdItem = new EntityDeletionOrUpdateAdapter<AdItem>(__db) {
      @Override
      public String createQuery() {
        // Thirteen placeholders: the twelve SET values, then the id used by the WHERE clause. OR
        // REPLACE means that if the new values would break a constraint held by another row,
        // SQLite deletes that row rather than failing the update.
        return "UPDATE OR REPLACE `AdItem` SET `createtime` = ?,`viewCount` = ?,`clickCount` = ?,`id` = ?,`fileName` = ?,`ctime` = ?,`sessionTimeHrs` = ?,`sessionTimeMin` = ?,`sessionTimeSec` = ?,`url` = ?,`content_url` = ?,`content_title` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdItem value) {
        stmt.bindLong(1, value.getCreatetime());
        stmt.bindLong(2, value.getViewCount());
        stmt.bindLong(3, value.getClickCount());
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }

        if (value.getFileName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFileName());
        }

        if (value.getCtime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCtime());
        }

        if (value.getSessionTimeHrs() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSessionTimeHrs());
        }

        if (value.getSessionTimeMin() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getSessionTimeMin());
        }

        if (value.getSessionTimeSec() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getSessionTimeSec());
        }

        if (value.getUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUrl());
        }

        if (value.getContent_url() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getContent_url());
        }

        if (value.getContent_title() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getContent_title());
        }

        // Parameter 13 repeats the id for the WHERE clause, so SET `id` writes back the same value
        // and an update never moves a row to a new id.
        if (value.getId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAllAdItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in AdItem is removed.
        final String _query = "DELETE FROM AdItem";
        return _query;
      }
    };
  }

  @Override
  public void insertAdItemsList(final List<AdItem> adItem) {
    // Room's check that rejects this blocking call when it is made from within a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // Wrapping even a single statement in a transaction makes the list insert all-or-nothing: if
    // the third of five inserts throws, setTransactionSuccessful is skipped and the first two are
    // rolled back too.
    __db.beginTransaction();
    try {
      // Inserts each element of the list in turn with the same compiled statement; an empty list
      // runs no inserts and commits an empty transaction.
      __insertionAdapterOfAdItem.insert(adItem);
      // Must come after the last statement; endTransaction commits only when this flag was set on
      // this transaction.
      __db.setTransactionSuccessful();
    } finally {
      // In finally so the transaction is always ended, by commit or rollback, even when an insert
      // throws.
      __db.endTransaction();
    }
  }

  @Override
  public void insertAdItem(final AdItem adItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Replaces any conflicting row with the new one instead of skipping it, unlike the list
      // insert above.
      __insertionAdapterOfAdItem_1.insert(adItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAdItem(final AdItem adItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the item's id and runs the DELETE; a missing row simply affects zero rows and raises
      // no error.
      __deletionAdapterOfAdItem.handle(adItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAdItem(final AdItem adItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Affects zero rows when no row has the item's id, so update never creates a row.
      __updateAdapterOfAdItem.handle(adItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllAdItems() {
    __db.assertNotSuspendingTransaction();
    // Taken before the transaction starts and handed back only after it ends, so the shared
    // statement is not reused while this call still holds it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAdItems.acquire();
    __db.beginTransaction();
    try {
      // Runs the unconditional DELETE; on an empty table it affects zero rows and still commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction in the same finally returns the statement even when the
      // delete throws.
      __preparedStmtOfDeleteAllAdItems.release(_stmt);
    }
  }

  @Override
  public List<AdItem> getAllAdItems() {
    // Fixed SQL with no ORDER BY, so rows come back in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM AdItem";
    // Pooled query object sized for zero arguments; it must be released once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread with no cancellation signal and returns the open
    // cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up once by name before the loop so they need not be recomputed per row;
      // a missing column throws here rather than returning bad data.
      final int _cursorIndexOfCreatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "createtime");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCount");
      final int _cursorIndexOfClickCount = CursorUtil.getColumnIndexOrThrow(_cursor, "clickCount");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final int _cursorIndexOfSessionTimeHrs = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionTimeHrs");
      final int _cursorIndexOfSessionTimeMin = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionTimeMin");
      final int _cursorIndexOfSessionTimeSec = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionTimeSec");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfContentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "content_url");
      final int _cursorIndexOfContentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "content_title");
      // Capacity is set from the row count so the list does not need to grow while rows are added;
      // an empty table yields an empty list, never null.
      final List<AdItem> _result = new ArrayList<AdItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AdItem _item;
        _item = new AdItem();
        final long _tmpCreatetime;
        // Primitive columns are read directly without a NULL check, matching the primitive setters
        // on AdItem.
        _tmpCreatetime = _cursor.getLong(_cursorIndexOfCreatetime);
        _item.setCreatetime(_tmpCreatetime);
        final int _tmpViewCount;
        _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
        _item.setViewCount(_tmpViewCount);
        final int _tmpClickCount;
        _tmpClickCount = _cursor.getInt(_cursorIndexOfClickCount);
        _item.setClickCount(_tmpClickCount);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final String _tmpCtime;
        if (_cursor.isNull(_cursorIndexOfCtime)) {
          _tmpCtime = null;
        } else {
          _tmpCtime = _cursor.getString(_cursorIndexOfCtime);
        }
        _item.setCtime(_tmpCtime);
        // Held as Integer so a NULL column stays null rather than becoming 0, in keeping with how
        // the insert adapters bind a null field.
        final Integer _tmpSessionTimeHrs;
        if (_cursor.isNull(_cursorIndexOfSessionTimeHrs)) {
          _tmpSessionTimeHrs = null;
        } else {
          _tmpSessionTimeHrs = _cursor.getInt(_cursorIndexOfSessionTimeHrs);
        }
        _item.setSessionTimeHrs(_tmpSessionTimeHrs);
        final Integer _tmpSessionTimeMin;
        if (_cursor.isNull(_cursorIndexOfSessionTimeMin)) {
          _tmpSessionTimeMin = null;
        } else {
          _tmpSessionTimeMin = _cursor.getInt(_cursorIndexOfSessionTimeMin);
        }
        _item.setSessionTimeMin(_tmpSessionTimeMin);
        final Integer _tmpSessionTimeSec;
        if (_cursor.isNull(_cursorIndexOfSessionTimeSec)) {
          _tmpSessionTimeSec = null;
        } else {
          _tmpSessionTimeSec = _cursor.getInt(_cursorIndexOfSessionTimeSec);
        }
        _item.setSessionTimeSec(_tmpSessionTimeSec);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmpContent_url;
        if (_cursor.isNull(_cursorIndexOfContentUrl)) {
          _tmpContent_url = null;
        } else {
          _tmpContent_url = _cursor.getString(_cursorIndexOfContentUrl);
        }
        _item.setContent_url(_tmpContent_url);
        final String _tmpContent_title;
        if (_cursor.isNull(_cursorIndexOfContentTitle)) {
          _tmpContent_title = null;
        } else {
          _tmpContent_title = _cursor.getString(_cursorIndexOfContentTitle);
        }
        _item.setContent_title(_tmpContent_title);
        _result.add(_item);
      }
      // Returned from inside try; the finally block below still closes the cursor and releases the
      // query before the caller receives the list.
      return _result;
    } finally {
      // Closes the cursor before releasing the pooled query, so the query is not handed out again
      // while its cursor is still open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AdItem findAdItem(final String uniqueId) {
    // LIMIT 1 returns at most one row even if more rows share the id.
    final String _sql = "SELECT * FROM AdItem WHERE id= ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL; since id = NULL is never true, the query finds nothing and the
    // method returns null.
    if (uniqueId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uniqueId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "createtime");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCount");
      final int _cursorIndexOfClickCount = CursorUtil.getColumnIndexOrThrow(_cursor, "clickCount");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final int _cursorIndexOfSessionTimeHrs = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionTimeHrs");
      final int _cursorIndexOfSessionTimeMin = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionTimeMin");
      final int _cursorIndexOfSessionTimeSec = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionTimeSec");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfContentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "content_url");
      final int _cursorIndexOfContentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "content_title");
      final AdItem _result;
      // moveToFirst is false on an empty result, which is how a missing id turns into a null
      // return below.
      if(_cursor.moveToFirst()) {
        _result = new AdItem();
        final long _tmpCreatetime;
        _tmpCreatetime = _cursor.getLong(_cursorIndexOfCreatetime);
        _result.setCreatetime(_tmpCreatetime);
        final int _tmpViewCount;
        _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
        _result.setViewCount(_tmpViewCount);
        final int _tmpClickCount;
        _tmpClickCount = _cursor.getInt(_cursorIndexOfClickCount);
        _result.setClickCount(_tmpClickCount);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _result.setFileName(_tmpFileName);
        final String _tmpCtime;
        if (_cursor.isNull(_cursorIndexOfCtime)) {
          _tmpCtime = null;
        } else {
          _tmpCtime = _cursor.getString(_cursorIndexOfCtime);
        }
        _result.setCtime(_tmpCtime);
        final Integer _tmpSessionTimeHrs;
        if (_cursor.isNull(_cursorIndexOfSessionTimeHrs)) {
          _tmpSessionTimeHrs = null;
        } else {
          _tmpSessionTimeHrs = _cursor.getInt(_cursorIndexOfSessionTimeHrs);
        }
        _result.setSessionTimeHrs(_tmpSessionTimeHrs);
        final Integer _tmpSessionTimeMin;
        if (_cursor.isNull(_cursorIndexOfSessionTimeMin)) {
          _tmpSessionTimeMin = null;
        } else {
          _tmpSessionTimeMin = _cursor.getInt(_cursorIndexOfSessionTimeMin);
        }
        _result.setSessionTimeMin(_tmpSessionTimeMin);
        final Integer _tmpSessionTimeSec;
        if (_cursor.isNull(_cursorIndexOfSessionTimeSec)) {
          _tmpSessionTimeSec = null;
        } else {
          _tmpSessionTimeSec = _cursor.getInt(_cursorIndexOfSessionTimeSec);
        }
        _result.setSessionTimeSec(_tmpSessionTimeSec);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.setUrl(_tmpUrl);
        final String _tmpContent_url;
        if (_cursor.isNull(_cursorIndexOfContentUrl)) {
          _tmpContent_url = null;
        } else {
          _tmpContent_url = _cursor.getString(_cursorIndexOfContentUrl);
        }
        _result.setContent_url(_tmpContent_url);
        final String _tmpContent_title;
        if (_cursor.isNull(_cursorIndexOfContentTitle)) {
          _tmpContent_title = null;
        } else {
          _tmpContent_title = _cursor.getString(_cursorIndexOfContentTitle);
        }
        _result.setContent_title(_tmpContent_title);
      } else {
        // No matching row gives null rather than an exception, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list: every AdItem field maps to an SQLite integer or text column directly,
  // so no type converters are listed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
