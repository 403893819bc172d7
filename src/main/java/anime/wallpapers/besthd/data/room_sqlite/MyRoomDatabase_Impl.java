/*
 * Builds the SQLite open helper for the tag database and wires Room's lifecycle hooks into it.
 * createAllTables sets up tagTextModel and Room's bookkeeping table. onOpen stores the connection
 * and starts invalidation tracking, which drives the DAO's LiveData queries. validateMigration
 * rejects a tagTextModel table whose columns differ from the expected layout. tagStringDao lazily
 * creates one DAO per database object.
 */
package anime.wallpapers.besthd.data.room_sqlite;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import anime.wallpapers.besthd.data.room_sqlite.dao.TagStringDao;
import anime.wallpapers.besthd.data.room_sqlite.dao.TagStringDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class MyRoomDatabase_Impl extends MyRoomDatabase {
  private volatile TagStringDao _tagStringDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 matches the version declared on the database class.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // tag is the primary key, so inserts with REPLACE collapse rows that share a tag.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tagTextModel` (`tag` TEXT NOT NULL, `timeStamp` REAL NOT NULL, PRIMARY KEY(`tag`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The value written here is the same as the first string passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"db0392aed14220141fbd2d387a65154d\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `tagTextModel`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and the tracker initialised before user callbacks run, so a
        // callback that queries or observes the database finds it ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected layout: tag as TEXT, NOT NULL and primary-key position 1, and timeStamp as
        // REAL, NOT NULL and not part of the key. Any difference from the table read back from
        // disk throws and stops the database from opening.
        final HashMap<String, TableInfo.Column> _columnsTagTextModel = new HashMap<String, TableInfo.Column>(2);
        _columnsTagTextModel.put("tag", new TableInfo.Column("tag", "TEXT", true, 1));
        _columnsTagTextModel.put("timeStamp", new TableInfo.Column("timeStamp", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTagTextModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTagTextModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTagTextModel = new TableInfo("tagTextModel", _columnsTagTextModel, _foreignKeysTagTextModel, _indicesTagTextModel);
        final TableInfo _existingTagTextModel = TableInfo.read(_db, "tagTextModel");
        if (! _infoTagTextModel.equals(_existingTagTextModel)) {
          throw new IllegalStateException("Migration didn't properly handle tagTextModel(anime.wallpapers.besthd.models.firebase.TagTextModel).\n"
                  + " Expected:\n" + _infoTagTextModel + "\n"
                  + " Found:\n" + _existingTagTextModel);
        }
      }
    }, "db0392aed14220141fbd2d387a65154d", "2ada44a7105143976ad765f492ecb9fb");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only tagTextModel is watched; writes to it invalidate the LiveData queries that observe it.
    return new InvalidationTracker(this, "tagTextModel");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tagTextModel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction ends, since SQLite refuses VACUUM
      // inside a transaction; together they shrink the file after the delete.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TagStringDao tagStringDao() {
    // Double-checked creation under this object's lock, so concurrent callers receive one shared
    // DAO.
    if (_tagStringDao != null) {
      return _tagStringDao;
    } else {
      synchronized(this) {
        if(_tagStringDao == null) {
          _tagStringDao = new TagStringDao_Impl(this);
        }
        return _tagStringDao;
      }
    }
  }
}
