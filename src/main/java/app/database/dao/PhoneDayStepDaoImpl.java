/*
 * Saves daily phone step counts into the PhoneDayStepEntity table, writing one entity per call
 * inside a transaction and turning the uploaded flag into an integer before binding it.
 */
package app.database.dao;

import androidx.room.RoomDatabase;

import cn.zalvelio.www.database.app.BooleanIntConverter;
import cn.zalvelio.www.database.entity.PhoneDayStepEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import androidx.room.EntityInsertionAdapter;

public final class PhoneDayStepDaoImpl implements PhoneDayStepDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<PhoneDayStepEntity> insertionAdapter;

  public PhoneDayStepDaoImpl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<PhoneDayStepEntity>(db) {
      @Override
      public String createQuery() {
        // Three columns; a row that clashes with an existing key replaces the old one instead of
        // making the insert fail.
        return "INSERT OR REPLACE INTO `PhoneDayStepEntity` (`day`,`step`,`isUploaded`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PhoneDayStepEntity value) {
        if (value.getDay() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDay());
        }
        stmt.bindLong(2, value.getStep());
        final Integer _tmp;
        // The boolean upload flag is turned into an integer by BooleanIntConverter so it can be
        // bound with bindLong.
        _tmp = BooleanIntConverter.INSTANCE.booleanToInt(value.isUploaded());
        stmt.bindLong(3, _tmp);
      }
    };
  }

  @Override
  public void insert(final PhoneDayStepEntity entity) {
    db.assertNotSuspendingTransaction();
    // The insert commits only if setTransactionSuccessful is reached before the finally block;
    // otherwise it is rolled back.
    db.beginTransaction();
    try {
      insertionAdapter.insert(entity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Returns an empty list; BooleanIntConverter is called directly in bind rather than being listed
   * here.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
