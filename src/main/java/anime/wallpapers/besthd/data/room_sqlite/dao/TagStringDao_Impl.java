/*
 * Carries out TagStringDao against the Room database. Every insert goes through one shared INSERT
 * OR REPLACE adapter inside a transaction, and the delete reuses one pooled statement. The two
 * LiveData reads register a table observer on first computation and recompute whenever
 * tagTextModel changes. The Single read runs its query each time it is subscribed, on whatever
 * scheduler the caller picks. All three reads map cursor rows to TagTextModel in the same way.
 */
package anime.wallpapers.besthd.data.room_sqlite.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import anime.wallpapers.besthd.models.firebase.TagTextModel;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class TagStringDao_Impl implements TagStringDao {
  private final RoomDatabase __db;

  /**
   * One adapter serves both the single and list inserts, so both use the same SQL and binding.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTagTextModel;

  /**
   * Shared statement that hands out one reusable compiled DELETE and must be released after each
   * use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTagStringModel;

  public TagStringDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTagTextModel = new EntityInsertionAdapter<TagTextModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tagTextModel`(`tag`,`timeStamp`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TagTextModel value) {
        // The table declares tag NOT NULL, so SQLite rejects a row bound with a null tag here.
        if (value.getTag() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTag());
        }
        // The timestamp is stored as a REAL column value.
        stmt.bindDouble(2, value.getTimeStamp());
      }
    };
    this.__preparedStmtOfDeleteAllTagStringModel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tagTextModel";
        return _query;
      }
    };
  }

  @Override
  public void insertAllTagStringModel(List<TagTextModel> modelList) {
    // The whole list is inserted in one transaction, so a failure part way leaves none of it
    // applied.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTagTextModel.insert(modelList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTagTextModel(TagTextModel model) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfTagTextModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllTagStringModel() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTagStringModel.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so the pooled statement is returned even when the delete throws.
      __preparedStmtOfDeleteAllTagStringModel.release(_stmt);
    }
  }

  @Override
  public LiveData<List<TagTextModel>> getAllTagStringLiveData() {
    final String _sql = "select * from tagTextModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<TagTextModel>>() {
      // Held by the LiveData object itself; because the tracker keeps only a weak reference, this
      // field is what keeps the observer alive.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<TagTextModel> compute() {
        // Registered on the first compute only, so repeated recomputations do not add duplicate
        // observers.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("tagTextModel") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate makes the LiveData run compute again and emit the fresh rows to active
              // observers.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are found by name, so the mapping still works if the column order in the table
          // differs.
          final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
          final int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("timeStamp");
          final List<TagTextModel> _result = new ArrayList<TagTextModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TagTextModel _item;
            _item = new TagTextModel();
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            _item.setTag(_tmpTag);
            final double _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getDouble(_cursorIndexOfTimeStamp);
            _item.setTimeStamp(_tmpTimeStamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query object once this LiveData source is garbage collected.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<TagTextModel>> getListTagStringWithKeywordLimit(String KeyWord) {
    final String _sql = "SELECT * FROM  tagTextModel WHERE tag LIKE '%'|| ?|| '%' ORDER BY tag DESC LIMIT 4";
    // One bind argument, filled at index 1 before the LiveData is created, so the keyword is fixed
    // for this LiveData's lifetime.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (KeyWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, KeyWord);
    }
    return new ComputableLiveData<List<TagTextModel>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<TagTextModel> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("tagTextModel") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each recomputation reuses the same bound statement and repeats the keyword search
        // against the current rows.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
          final int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("timeStamp");
          final List<TagTextModel> _result = new ArrayList<TagTextModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TagTextModel _item;
            _item = new TagTextModel();
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            _item.setTag(_tmpTag);
            final double _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getDouble(_cursorIndexOfTimeStamp);
            _item.setTimeStamp(_tmpTimeStamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public Single<List<TagTextModel>> getAllTagStringSingle() {
    final String _sql = "SELECT * from tagTextModel";
    // The statement is acquired once, when this method is called, and reused by every subscription
    // to the returned Single.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<TagTextModel>>() {
      @Override
      public List<TagTextModel> call() throws Exception {
        // The query runs at subscription time on the subscribing thread; the repository subscribes
        // on the io scheduler to keep it off the main thread.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
          final int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("timeStamp");
          final List<TagTextModel> _result = new ArrayList<TagTextModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TagTextModel _item;
            _item = new TagTextModel();
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            _item.setTag(_tmpTag);
            final double _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getDouble(_cursorIndexOfTimeStamp);
            _item.setTimeStamp(_tmpTimeStamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled statement when the Callable is garbage collected.
        _statement.release();
      }
    });
  }
}
