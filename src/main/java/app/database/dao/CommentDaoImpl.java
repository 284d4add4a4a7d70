/*
 * Stores and reads CommentEntity rows through a RoomDatabase. Comments are written in batches with
 * INSERT OR REPLACE. They are queried for a user's newest updateTime, for the movementIds of
 * unread comments, or for one comment by movementId, and they are deleted by userId together with
 * movementId. The constructor builds the delete statement and the insert adapter once. Each call
 * then binds its arguments by position, with null bound as SQL NULL, and runs against the same
 * database. Reads close their cursor and release the pooled query in a finally block.
 */
package app.database.dao;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.CommentEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room's implementation of CommentDao: each query reads its rows through the cursor, and each write runs in
 * its own transaction.
 */
public final class CommentDaoImpl implements CommentDao {
  private final RoomDatabase __db;

  /**
   * Reused by deleteByUserAndMovement, which acquires it on each call and releases it in its
   * finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserAndMovement;

  private final EntityInsertionAdapter<CommentEntity> __insertionAdapterOfCommentEntity;

  public CommentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteByUserAndMovement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // userId and movementId must both match. A null argument binds NULL and deletes nothing,
        // because NULL never equals a value.
        final String _query = "DELETE FROM CommentEntity WHERE userId =? and movementId =?";
        return _query;
      }
    };
    this.__insertionAdapterOfCommentEntity = new EntityInsertionAdapter<CommentEntity>(__db) {
      @Override
      public String createQuery() {
        // A row that clashes on its key replaces the old one. The nine positions follow this
        // column order and must stay in step with bind.
        return "INSERT OR REPLACE INTO `CommentEntity` (`id`,`userId`,`updateTime`,`movementId`,`isRead`,`type`,`comment`,`question`,`answer`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommentEntity value) {
        // Nullable fields bind NULL when absent. isRead alone is a primitive and is bound directly
        // at position 5.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getUpdateTime());
        }
        if (value.getMovementId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getMovementId());
        }
        stmt.bindLong(5, value.isRead());
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getType());
        }
        if (value.getComment() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getComment());
        }
        if (value.getQuestion() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getQuestion());
        }
        if (value.getAnswer() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAnswer());
        }
      }
    };
  }

  @Override
  public long getLatestUpdateTime(final String userId) {
    // Returns the newest updateTime for the user, or 0 when the user has no comments, so 0 cannot
    // be told apart from a stored 0. In descending order a NULL updateTime sorts last, below every
    // value.
    final String _sql = "SELECT updateTime FROM CommentEntity WHERE userId =? ORDER BY updateTime DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        // Index 0 is updateTime, the only column selected.
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> getUnreadMovementIds(final String userId) {
    // isRead = 0 marks a comment as unread. Each matching row adds its movementId, so duplicates
    // are kept and a NULL movementId adds null. The result is an empty list, never null, when
    // nothing matches.
    final String _sql = "SELECT movementId FROM CommentEntity WHERE userId =? AND isRead = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CommentEntity getByMovementId(final String movementId) {
    // limit 1 with no ORDER BY returns whichever matching row comes first. The method returns null
    // when none match.
    final String _sql = "SELECT * FROM CommentEntity where movementId =? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (movementId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, movementId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final CommentEntity _result;
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfMovementId = CursorUtil.getColumnIndexOrThrow(_cursor, "movementId");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      // Column indexes are resolved before this check, so a missing column throws even when no row
      // matches.
      if(_cursor.moveToFirst()) {
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final Long _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        }
        final Long _tmpMovementId;
        if (_cursor.isNull(_cursorIndexOfMovementId)) {
          _tmpMovementId = null;
        } else {
          _tmpMovementId = _cursor.getLong(_cursorIndexOfMovementId);
        }
        final int _tmpIsRead;
        _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead);
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        final String _tmpQuestion;
        if (_cursor.isNull(_cursorIndexOfQuestion)) {
          _tmpQuestion = null;
        } else {
          _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        }
        final String _tmpAnswer;
        if (_cursor.isNull(_cursorIndexOfAnswer)) {
          _tmpAnswer = null;
        } else {
          _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        }
        // All nine values go through the constructor in column order rather than through setters.
        _result = new CommentEntity(_tmpId,_tmpUserId,_tmpUpdateTime,_tmpMovementId,_tmpIsRead,_tmpType,_tmpComment,_tmpQuestion,_tmpAnswer);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByUserAndMovement(final String userId, final String movementId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserAndMovement.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex++;
    if (movementId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, movementId);
    }
    // Binding happens first, and only the execution runs inside the transaction.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, even when the delete throws, so the shared statement can be
      // acquired again.
      __preparedStmtOfDeleteByUserAndMovement.release(_stmt);
    }
  }

  @Override
  public void insertAll(final CommentEntity... commentEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole array is inserted in one transaction, so a failure on any entity keeps none of
      // them. An empty array commits nothing.
      __insertionAdapterOfCommentEntity.insert(commentEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since every column maps to a primitive, a boxed number or a
    // string.
    return Collections.emptyList();
  }
}
