/*
 * Stores and reads WeightEntity rows in the WeightEntity table through a Room database handle,
 * copying each of the 39 columns between the table and the entity's getters and setters. The
 * constructor builds three reusable statement adapters: two inserts that differ only in their
 * conflict clause, and one update keyed on weightTime. Each write method wraps one adapter call in
 * its own transaction. The read methods all follow one path: take a pooled query, open a cursor,
 * look up every column index by name, copy rows into new entities, then close the cursor and
 * release the query in a finally block. The reads differ only in how they filter on deleteInt, the
 * two error-flag columns and updateTime, and in whether they sort by weightTime.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.WeightEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements WeightDao against a single RoomDatabase. The only state is the database handle and
 * the three adapters fixed in the constructor, so one instance can serve every call. Each method
 * opens and closes its own cursor or borrows an adapter's statement for the length of the call,
 * and nothing is kept between calls.
 */
public final class WeightDaoImpl implements WeightDao {
  /**
   * Database that every adapter and query runs against. The adapters capture it at construction
   * and the field is final, so a DAO instance stays tied to one database for its whole life.
   */
  private final RoomDatabase __db;

  // INSERT OR IGNORE
  private final EntityInsertionAdapter<WeightEntity> __insertAdapterOfWeightEntity;

  // INSERT OR REPLACE
  private final EntityInsertionAdapter<WeightEntity> __insertionAdapterOfWeightEntity_1;

  /**
   * Used only by update. It writes all 39 columns of the row whose weightTime equals the entity's
   * weightTime. An entity with no matching row changes nothing.
   */
  private final EntityDeletionOrUpdateAdapter<WeightEntity> __updateAdapterOfWeightEntity;

  /**
   * Builds the three adapters up front so that each write reuses a fixed SQL string. The adapters
   * only hold the database, so no statement is compiled or run until one of the write methods is
   * called.
   */
  public WeightDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter whose two overrides together define one insert. createQuery supplies SQL
    // with 39 placeholders, and bind fills those placeholders in the same column order.
    this.__insertAdapterOfWeightEntity = new EntityInsertionAdapter<WeightEntity>(__db) {
      // The adapter compiles this text into a statement that it reuses while the statement is
      // free. The string therefore must not depend on the entity being written; values reach
      // SQLite only through bind.
      @Override
      public String createQuery() {
        // The column list and the placeholders must stay in step with bind: placeholder n receives
        // the nth column named here. Adding a column means adding a name, a question mark and a
        // bind call at the same position, in this adapter and in the other two.
        return "INSERT OR IGNORE INTO `WeightEntity` (`weightTime`,`userId`,`deviceId`,`uuid`,`age`,`weight`,`resis`,`serial`,`biaAlgVer`,`biaErrFlag`,`bceErrFlag`,`bmi`,`bfr`,`bfc`,`bwr`,`bwc`,`bmc`,`slm`,`smc`,`bpr`,`bpc`,`vfr`,`sbw`,`bmr`,`phyAge`,`score`,`weightLevel`,`bfrLevel`,`slmLevel`,`bmcLevel`,`bwrLevel`,`bprLevel`,`vfrLevel`,`smcLevel`,`bmiLevel`,`bmrLevel`,`bodyLevel`,`deleteInt`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // bind receives a statement the adapter has already acquired. It only sets values; executing
      // and releasing the statement are left to the adapter's insert call.
      @Override
      public void bind(SupportSQLiteStatement stmt, WeightEntity value) {
        // Positions 1 to 3 go straight to bindLong with no null check. These three columns are
        // therefore always written as integers, never as NULL.
        stmt.bindLong(1, value.getWeightTime());
        stmt.bindLong(2, value.getUserId());
        stmt.bindLong(3, value.getDeviceId());
        // Every nullable string follows this shape: a null getter result becomes SQL NULL through
        // bindNull, and any other value is bound as text. For example, an entity whose uuid is
        // null and whose age is "30" binds NULL at position 4 and "30" at position 5.
        if (value.getUuid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUuid());
        }
        if (value.getAge() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAge());
        }
        // Position 6 is written as text like its neighbours, so whatever string the entity holds
        // is stored as given, with no numeric conversion on the way in.
        if (value.getWeight() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWeight());
        }
        if (value.getResis() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getResis());
        }
        // serial sits between string columns but is bound as a number. Position 8 is an integer
        // even though positions 7 and 9 are text.
        stmt.bindLong(8, value.getSerial());
        if (value.getBiaAlgVer() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBiaAlgVer());
        }
        // Positions 10 and 11 hold the two flags that the valid-row queries test against 0. A null
        // here is stored as SQL NULL, and NULL never satisfies an equality test in SQL, so a row
        // with a null flag is never returned by findLatestValid or findValid.
        if (value.getBiaErrFlag() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBiaErrFlag());
        }
        if (value.getBceErrFlag() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBceErrFlag());
        }
        // Positions 12 to 26 repeat the null-to-NULL rule for each measurement string, one column
        // per position in the same order as the createQuery list.
        if (value.getBmi() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBmi());
        }
        if (value.getBfr() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBfr());
        }
        if (value.getBfc() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBfc());
        }
        if (value.getBwr() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getBwr());
        }
        if (value.getBwc() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBwc());
        }
        if (value.getBmc() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getBmc());
        }
        if (value.getSlm() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSlm());
        }
        if (value.getSmc() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSmc());
        }
        if (value.getBpr() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getBpr());
        }
        if (value.getBpc() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getBpc());
        }
        if (value.getVfr() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getVfr());
        }
        if (value.getSbw() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSbw());
        }
        if (value.getBmr() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getBmr());
        }
        if (value.getPhyAge() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getPhyAge());
        }
        if (value.getScore() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getScore());
        }
        // Positions 27 to 37 are the level columns. They are bound by the same rule as the strings
        // before them, so a missing level is stored as NULL rather than as an empty string.
        if (value.getWeightLevel() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getWeightLevel());
        }
        if (value.getBfrLevel() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getBfrLevel());
        }
        if (value.getSlmLevel() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getSlmLevel());
        }
        if (value.getBmcLevel() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getBmcLevel());
        }
        if (value.getBwrLevel() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getBwrLevel());
        }
        if (value.getBprLevel() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getBprLevel());
        }
        if (value.getVfrLevel() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getVfrLevel());
        }
        if (value.getSmcLevel() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getSmcLevel());
        }
        if (value.getBmiLevel() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getBmiLevel());
        }
        if (value.getBmrLevel() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getBmrLevel());
        }
        if (value.getBodyLevel() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getBodyLevel());
        }
        // deleteInt and updateTime close the list as integers with no null check. The reads filter
        // on deleteInt = 0 and updateTime = 0, so the values written here decide which lists a row
        // later appears in. For example, deleteInt 1 keeps a row out of findAllActive, findValid
        // and findLatestValid, but findByTime still returns it.
        stmt.bindLong(38, value.getDeleteInt());
        stmt.bindLong(39, value.getUpdateTime());
      }
    };
    // Second insert adapter. Its bind body matches the first one position for position, and only
    // the conflict clause in createQuery differs. The two must be edited together to keep their
    // column orders the same.
    this.__insertionAdapterOfWeightEntity_1 = new EntityInsertionAdapter<WeightEntity>(__db) {
      @Override
      public String createQuery() {
        // REPLACE removes any row that clashes on a uniqueness constraint before inserting.
        // Repeated writes with the same key therefore leave one row holding the values of the
        // latest write.
        return "INSERT OR REPLACE INTO `WeightEntity` (`weightTime`,`userId`,`deviceId`,`uuid`,`age`,`weight`,`resis`,`serial`,`biaAlgVer`,`biaErrFlag`,`bceErrFlag`,`bmi`,`bfr`,`bfc`,`bwr`,`bwc`,`bmc`,`slm`,`smc`,`bpr`,`bpc`,`vfr`,`sbw`,`bmr`,`phyAge`,`score`,`weightLevel`,`bfrLevel`,`slmLevel`,`bmcLevel`,`bwrLevel`,`bprLevel`,`vfrLevel`,`smcLevel`,`bmiLevel`,`bmrLevel`,`bodyLevel`,`deleteInt`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WeightEntity value) {
        // Binding starts at position 1 with weightTime, exactly as in the IGNORE adapter. The two
        // adapters produce identical rows when no clash occurs.
        stmt.bindLong(1, value.getWeightTime());
        stmt.bindLong(2, value.getUserId());
        stmt.bindLong(3, value.getDeviceId());
        if (value.getUuid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUuid());
        }
        if (value.getAge() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAge());
        }
        if (value.getWeight() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWeight());
        }
        if (value.getResis() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getResis());
        }
        // serial uses the same numeric slot as in the first adapter. Changing how serial is stored
        // means changing all three bind bodies and all five read methods together.
        stmt.bindLong(8, value.getSerial());
        if (value.getBiaAlgVer() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBiaAlgVer());
        }
        if (value.getBiaErrFlag() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBiaErrFlag());
        }
        if (value.getBceErrFlag() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBceErrFlag());
        }
        if (value.getBmi() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBmi());
        }
        if (value.getBfr() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBfr());
        }
        if (value.getBfc() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBfc());
        }
        if (value.getBwr() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getBwr());
        }
        if (value.getBwc() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBwc());
        }
        if (value.getBmc() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getBmc());
        }
        if (value.getSlm() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSlm());
        }
        if (value.getSmc() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSmc());
        }
        if (value.getBpr() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getBpr());
        }
        if (value.getBpc() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getBpc());
        }
        if (value.getVfr() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getVfr());
        }
        if (value.getSbw() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSbw());
        }
        if (value.getBmr() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getBmr());
        }
        if (value.getPhyAge() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getPhyAge());
        }
        if (value.getScore() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getScore());
        }
        if (value.getWeightLevel() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getWeightLevel());
        }
        if (value.getBfrLevel() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getBfrLevel());
        }
        if (value.getSlmLevel() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getSlmLevel());
        }
        if (value.getBmcLevel() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getBmcLevel());
        }
        if (value.getBwrLevel() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getBwrLevel());
        }
        if (value.getBprLevel() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getBprLevel());
        }
        if (value.getVfrLevel() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getVfrLevel());
        }
        if (value.getSmcLevel() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getSmcLevel());
        }
        if (value.getBmiLevel() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getBmiLevel());
        }
        if (value.getBmrLevel() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getBmrLevel());
        }
        if (value.getBodyLevel() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getBodyLevel());
        }
        // The last two positions, 38 and 39, match the last two names in this adapter's column
        // list. No further placeholder remains, unlike in the update adapter below.
        stmt.bindLong(38, value.getDeleteInt());
        stmt.bindLong(39, value.getUpdateTime());
      }
    };
    // Update adapter. Its bind fills 40 positions: 39 for the SET list and one more for the WHERE
    // key.
    this.__updateAdapterOfWeightEntity = new EntityDeletionOrUpdateAdapter<WeightEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure undo only this statement and raise an error. The
        // caller's transaction then rolls back, because setTransactionSuccessful is skipped. Since
        // the WHERE clause matches on weightTime, the SET list rewrites weightTime with the same
        // value.
        return "UPDATE OR ABORT `WeightEntity` SET `weightTime` = ?,`userId` = ?,`deviceId` = ?,`uuid` = ?,`age` = ?,`weight` = ?,`resis` = ?,`serial` = ?,`biaAlgVer` = ?,`biaErrFlag` = ?,`bceErrFlag` = ?,`bmi` = ?,`bfr` = ?,`bfc` = ?,`bwr` = ?,`bwc` = ?,`bmc` = ?,`slm` = ?,`smc` = ?,`bpr` = ?,`bpc` = ?,`vfr` = ?,`sbw` = ?,`bmr` = ?,`phyAge` = ?,`score` = ?,`weightLevel` = ?,`bfrLevel` = ?,`slmLevel` = ?,`bmcLevel` = ?,`bwrLevel` = ?,`bprLevel` = ?,`vfrLevel` = ?,`smcLevel` = ?,`bmiLevel` = ?,`bmrLevel` = ?,`bodyLevel` = ?,`deleteInt` = ?,`updateTime` = ? WHERE `weightTime` = ?";
      }

      // Uses the same binding order as the inserts for positions 1 to 39, so an entity read from
      // the table and passed back unchanged rewrites its row with identical values.
      @Override
      public void bind(SupportSQLiteStatement stmt, WeightEntity value) {
        // Position 1 writes weightTime into the SET list. The same value is bound again at
        // position 40 for the WHERE clause, so the matched row keeps its key.
        stmt.bindLong(1, value.getWeightTime());
        stmt.bindLong(2, value.getUserId());
        stmt.bindLong(3, value.getDeviceId());
        if (value.getUuid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUuid());
        }
        if (value.getAge() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAge());
        }
        if (value.getWeight() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWeight());
        }
        if (value.getResis() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getResis());
        }
        stmt.bindLong(8, value.getSerial());
        if (value.getBiaAlgVer() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBiaAlgVer());
        }
        if (value.getBiaErrFlag() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBiaErrFlag());
        }
        if (value.getBceErrFlag() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBceErrFlag());
        }
        if (value.getBmi() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBmi());
        }
        if (value.getBfr() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBfr());
        }
        if (value.getBfc() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBfc());
        }
        if (value.getBwr() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getBwr());
        }
        if (value.getBwc() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBwc());
        }
        if (value.getBmc() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getBmc());
        }
        if (value.getSlm() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSlm());
        }
        if (value.getSmc() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSmc());
        }
        if (value.getBpr() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getBpr());
        }
        if (value.getBpc() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getBpc());
        }
        if (value.getVfr() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getVfr());
        }
        if (value.getSbw() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSbw());
        }
        if (value.getBmr() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getBmr());
        }
        if (value.getPhyAge() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getPhyAge());
        }
        if (value.getScore() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getScore());
        }
        if (value.getWeightLevel() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getWeightLevel());
        }
        if (value.getBfrLevel() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getBfrLevel());
        }
        if (value.getSlmLevel() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getSlmLevel());
        }
        if (value.getBmcLevel() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getBmcLevel());
        }
        if (value.getBwrLevel() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getBwrLevel());
        }
        if (value.getBprLevel() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getBprLevel());
        }
        if (value.getVfrLevel() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getVfrLevel());
        }
        if (value.getSmcLevel() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getSmcLevel());
        }
        if (value.getBmiLevel() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getBmiLevel());
        }
        if (value.getBmrLevel() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getBmrLevel());
        }
        if (value.getBodyLevel() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getBodyLevel());
        }
        stmt.bindLong(38, value.getDeleteInt());
        stmt.bindLong(39, value.getUpdateTime());
        // Binds the WHERE key last. For an entity with weightTime 1000, this updates the row whose
        // weightTime is 1000. With no such row, the statement succeeds and changes zero rows.
        stmt.bindLong(40, value.getWeightTime());
      }
    };
  }

  /**
   * Reports that this DAO needs no type converters: every column maps directly to a long, int or
   * String binding.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(WeightEntity weight) {
    // Throws before any work if the call comes from a context tied to a suspending Room
    // transaction, so this blocking write is never mixed into one.
    __db.assertNotSuspendingTransaction();
    // The transaction makes the adapter's statement commit or roll back as a unit. Callers that
    // open their own outer transaction have this one nested inside it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWeightEntity_1.insert(weight);
      // Reached only when the adapter call returns normally. If the call throws, the transaction
      // is never marked successful, endTransaction rolls the insert back, and the exception
      // propagates to the caller.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every exit path, committing when the transaction was marked successful and rolling
      // back otherwise. Skipping it would leave the transaction open on this connection.
      __db.endTransaction();
    }
  }

  @Override
  public void insertReplace(WeightEntity weight) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires its prepared statement, binds the entity, executes it, and then
      // releases the statement for reuse by the next call.
      __insertAdapterOfWeightEntity.insert(weight);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(WeightEntity weight) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds all 40 positions and runs the update. If the OR ABORT clause fires, handle
      // throws and the finally block below rolls back.
      __updateAdapterOfWeightEntity.handle(weight);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public WeightEntity findLatestValid() {
    // LIMIT 1 after ORDER BY weightTime DESC picks the largest qualifying weightTime. With
    // qualifying rows at 100, 200 and 300, the result is the 300 row. A row at 400 with deleteInt
    // 1 or a non-zero flag is skipped.
    final String _sql = "SELECT * FROM WeightEntity WHERE biaErrFlag = 0 AND bceErrFlag = 0 AND deleteInt = 0 ORDER BY weightTime DESC LIMIT 1 ";
    // The query comes from Room's pool with zero argument slots and must be handed back after use,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as returned rather than a copied one, and null passes no
    // cancellation signal. The query therefore runs to completion on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once, by name, before any row is read. A column missing from
      // the result throws here instead of a wrong slot being read later.
      final int _cursorIndexOfWeightTime = CursorUtil.getColumnIndexOrThrow(_cursor, "weightTime");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfResis = CursorUtil.getColumnIndexOrThrow(_cursor, "resis");
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      final int _cursorIndexOfBiaAlgVer = CursorUtil.getColumnIndexOrThrow(_cursor, "biaAlgVer");
      final int _cursorIndexOfBiaErrFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "biaErrFlag");
      final int _cursorIndexOfBceErrFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bceErrFlag");
      final int _cursorIndexOfBmi = CursorUtil.getColumnIndexOrThrow(_cursor, "bmi");
      final int _cursorIndexOfBfr = CursorUtil.getColumnIndexOrThrow(_cursor, "bfr");
      final int _cursorIndexOfBfc = CursorUtil.getColumnIndexOrThrow(_cursor, "bfc");
      final int _cursorIndexOfBwr = CursorUtil.getColumnIndexOrThrow(_cursor, "bwr");
      final int _cursorIndexOfBwc = CursorUtil.getColumnIndexOrThrow(_cursor, "bwc");
      final int _cursorIndexOfBmc = CursorUtil.getColumnIndexOrThrow(_cursor, "bmc");
      final int _cursorIndexOfSlm = CursorUtil.getColumnIndexOrThrow(_cursor, "slm");
      final int _cursorIndexOfSmc = CursorUtil.getColumnIndexOrThrow(_cursor, "smc");
      final int _cursorIndexOfBpr = CursorUtil.getColumnIndexOrThrow(_cursor, "bpr");
      final int _cursorIndexOfBpc = CursorUtil.getColumnIndexOrThrow(_cursor, "bpc");
      final int _cursorIndexOfVfr = CursorUtil.getColumnIndexOrThrow(_cursor, "vfr");
      final int _cursorIndexOfSbw = CursorUtil.getColumnIndexOrThrow(_cursor, "sbw");
      final int _cursorIndexOfBmr = CursorUtil.getColumnIndexOrThrow(_cursor, "bmr");
      final int _cursorIndexOfPhyAge = CursorUtil.getColumnIndexOrThrow(_cursor, "phyAge");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfWeightLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "weightLevel");
      final int _cursorIndexOfBfrLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bfrLevel");
      final int _cursorIndexOfSlmLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "slmLevel");
      final int _cursorIndexOfBmcLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bmcLevel");
      final int _cursorIndexOfBwrLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bwrLevel");
      final int _cursorIndexOfBprLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bprLevel");
      final int _cursorIndexOfVfrLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "vfrLevel");
      final int _cursorIndexOfSmcLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "smcLevel");
      final int _cursorIndexOfBmiLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bmiLevel");
      final int _cursorIndexOfBmrLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bmrLevel");
      final int _cursorIndexOfBodyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyLevel");
      final int _cursorIndexOfDeleteInt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteInt");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      // Declared final and assigned on exactly one of the two branches below, so every path that
      // returns sets it exactly once.
      final WeightEntity _result;
      // moveToFirst is false for an empty result, and that is the only way this method returns
      // null.
      if (_cursor.moveToFirst()) {
        _result = new WeightEntity();
        // Each column is copied with the getter that matches how the adapters bind it: getLong for
        // weightTime, userId, deviceId and updateTime, getInt for serial and deleteInt, and
        // getString for the rest.
        _result.setWeightTime(_cursor.getLong(_cursorIndexOfWeightTime));
        _result.setUserId(_cursor.getLong(_cursorIndexOfUserId));
        _result.setDeviceId(_cursor.getLong(_cursorIndexOfDeviceId));
        final String _tmpUuid;
        // Nullable text columns are tested with isNull before reading, so a SQL NULL reaches the
        // entity as a Java null.
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _result.setUuid(_tmpUuid);
        final String _tmpAge;
        if (_cursor.isNull(_cursorIndexOfAge)) {
          _tmpAge = null;
        } else {
          _tmpAge = _cursor.getString(_cursorIndexOfAge);
        }
        _result.setAge(_tmpAge);
        final String _tmpWeight;
        if (_cursor.isNull(_cursorIndexOfWeight)) {
          _tmpWeight = null;
        } else {
          _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
        }
        _result.setWeight(_tmpWeight);
        final String _tmpResis;
        if (_cursor.isNull(_cursorIndexOfResis)) {
          _tmpResis = null;
        } else {
          _tmpResis = _cursor.getString(_cursorIndexOfResis);
        }
        _result.setResis(_tmpResis);
        _result.setSerial(_cursor.getInt(_cursorIndexOfSerial));
        final String _tmpBiaAlgVer;
        if (_cursor.isNull(_cursorIndexOfBiaAlgVer)) {
          _tmpBiaAlgVer = null;
        } else {
          _tmpBiaAlgVer = _cursor.getString(_cursorIndexOfBiaAlgVer);
        }
        _result.setBiaAlgVer(_tmpBiaAlgVer);
        final String _tmpBiaErrFlag;
        if (_cursor.isNull(_cursorIndexOfBiaErrFlag)) {
          _tmpBiaErrFlag = null;
        } else {
          _tmpBiaErrFlag = _cursor.getString(_cursorIndexOfBiaErrFlag);
        }
        // The flag values copied here are whatever text the row holds. The WHERE clause has
        // already restricted them to values that compare equal to 0.
        _result.setBiaErrFlag(_tmpBiaErrFlag);
        final String _tmpBceErrFlag;
        if (_cursor.isNull(_cursorIndexOfBceErrFlag)) {
          _tmpBceErrFlag = null;
        } else {
          _tmpBceErrFlag = _cursor.getString(_cursorIndexOfBceErrFlag);
        }
        _result.setBceErrFlag(_tmpBceErrFlag);
        final String _tmpBmi;
        if (_cursor.isNull(_cursorIndexOfBmi)) {
          _tmpBmi = null;
        } else {
          _tmpBmi = _cursor.getString(_cursorIndexOfBmi);
        }
        _result.setBmi(_tmpBmi);
        final String _tmpBfr;
        if (_cursor.isNull(_cursorIndexOfBfr)) {
          _tmpBfr = null;
        } else {
          _tmpBfr = _cursor.getString(_cursorIndexOfBfr);
        }
        _result.setBfr(_tmpBfr);
        final String _tmpBfc;
        if (_cursor.isNull(_cursorIndexOfBfc)) {
          _tmpBfc = null;
        } else {
          _tmpBfc = _cursor.getString(_cursorIndexOfBfc);
        }
        _result.setBfc(_tmpBfc);
        final String _tmpBwr;
        if (_cursor.isNull(_cursorIndexOfBwr)) {
          _tmpBwr = null;
        } else {
          _tmpBwr = _cursor.getString(_cursorIndexOfBwr);
        }
        _result.setBwr(_tmpBwr);
        final String _tmpBwc;
        if (_cursor.isNull(_cursorIndexOfBwc)) {
          _tmpBwc = null;
        } else {
          _tmpBwc = _cursor.getString(_cursorIndexOfBwc);
        }
        _result.setBwc(_tmpBwc);
        final String _tmpBmc;
        if (_cursor.isNull(_cursorIndexOfBmc)) {
          _tmpBmc = null;
        } else {
          _tmpBmc = _cursor.getString(_cursorIndexOfBmc);
        }
        _result.setBmc(_tmpBmc);
        final String _tmpSlm;
        if (_cursor.isNull(_cursorIndexOfSlm)) {
          _tmpSlm = null;
        } else {
          _tmpSlm = _cursor.getString(_cursorIndexOfSlm);
        }
        _result.setSlm(_tmpSlm);
        final String _tmpSmc;
        if (_cursor.isNull(_cursorIndexOfSmc)) {
          _tmpSmc = null;
        } else {
          _tmpSmc = _cursor.getString(_cursorIndexOfSmc);
        }
        _result.setSmc(_tmpSmc);
        final String _tmpBpr;
        if (_cursor.isNull(_cursorIndexOfBpr)) {
          _tmpBpr = null;
        } else {
          _tmpBpr = _cursor.getString(_cursorIndexOfBpr);
        }
        _result.setBpr(_tmpBpr);
        final String _tmpBpc;
        if (_cursor.isNull(_cursorIndexOfBpc)) {
          _tmpBpc = null;
        } else {
          _tmpBpc = _cursor.getString(_cursorIndexOfBpc);
        }
        _result.setBpc(_tmpBpc);
        final String _tmpVfr;
        if (_cursor.isNull(_cursorIndexOfVfr)) {
          _tmpVfr = null;
        } else {
          _tmpVfr = _cursor.getString(_cursorIndexOfVfr);
        }
        _result.setVfr(_tmpVfr);
        final String _tmpSbw;
        if (_cursor.isNull(_cursorIndexOfSbw)) {
          _tmpSbw = null;
        } else {
          _tmpSbw = _cursor.getString(_cursorIndexOfSbw);
        }
        _result.setSbw(_tmpSbw);
        final String _tmpBmr;
        if (_cursor.isNull(_cursorIndexOfBmr)) {
          _tmpBmr = null;
        } else {
          _tmpBmr = _cursor.getString(_cursorIndexOfBmr);
        }
        _result.setBmr(_tmpBmr);
        final String _tmpPhyAge;
        if (_cursor.isNull(_cursorIndexOfPhyAge)) {
          _tmpPhyAge = null;
        } else {
          _tmpPhyAge = _cursor.getString(_cursorIndexOfPhyAge);
        }
        _result.setPhyAge(_tmpPhyAge);
        final String _tmpScore;
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getString(_cursorIndexOfScore);
        }
        _result.setScore(_tmpScore);
        final String _tmpWeightLevel;
        if (_cursor.isNull(_cursorIndexOfWeightLevel)) {
          _tmpWeightLevel = null;
        } else {
          _tmpWeightLevel = _cursor.getString(_cursorIndexOfWeightLevel);
        }
        _result.setWeightLevel(_tmpWeightLevel);
        final String _tmpBfrLevel;
        if (_cursor.isNull(_cursorIndexOfBfrLevel)) {
          _tmpBfrLevel = null;
        } else {
          _tmpBfrLevel = _cursor.getString(_cursorIndexOfBfrLevel);
        }
        _result.setBfrLevel(_tmpBfrLevel);
        final String _tmpSlmLevel;
        if (_cursor.isNull(_cursorIndexOfSlmLevel)) {
          _tmpSlmLevel = null;
        } else {
          _tmpSlmLevel = _cursor.getString(_cursorIndexOfSlmLevel);
        }
        _result.setSlmLevel(_tmpSlmLevel);
        final String _tmpBmcLevel;
        if (_cursor.isNull(_cursorIndexOfBmcLevel)) {
          _tmpBmcLevel = null;
        } else {
          _tmpBmcLevel = _cursor.getString(_cursorIndexOfBmcLevel);
        }
        _result.setBmcLevel(_tmpBmcLevel);
        final String _tmpBwrLevel;
        if (_cursor.isNull(_cursorIndexOfBwrLevel)) {
          _tmpBwrLevel = null;
        } else {
          _tmpBwrLevel = _cursor.getString(_cursorIndexOfBwrLevel);
        }
        _result.setBwrLevel(_tmpBwrLevel);
        final String _tmpBprLevel;
        if (_cursor.isNull(_cursorIndexOfBprLevel)) {
          _tmpBprLevel = null;
        } else {
          _tmpBprLevel = _cursor.getString(_cursorIndexOfBprLevel);
        }
        _result.setBprLevel(_tmpBprLevel);
        final String _tmpVfrLevel;
        if (_cursor.isNull(_cursorIndexOfVfrLevel)) {
          _tmpVfrLevel = null;
        } else {
          _tmpVfrLevel = _cursor.getString(_cursorIndexOfVfrLevel);
        }
        _result.setVfrLevel(_tmpVfrLevel);
        final String _tmpSmcLevel;
        if (_cursor.isNull(_cursorIndexOfSmcLevel)) {
          _tmpSmcLevel = null;
        } else {
          _tmpSmcLevel = _cursor.getString(_cursorIndexOfSmcLevel);
        }
        _result.setSmcLevel(_tmpSmcLevel);
        final String _tmpBmiLevel;
        if (_cursor.isNull(_cursorIndexOfBmiLevel)) {
          _tmpBmiLevel = null;
        } else {
          _tmpBmiLevel = _cursor.getString(_cursorIndexOfBmiLevel);
        }
        _result.setBmiLevel(_tmpBmiLevel);
        final String _tmpBmrLevel;
        if (_cursor.isNull(_cursorIndexOfBmrLevel)) {
          _tmpBmrLevel = null;
        } else {
          _tmpBmrLevel = _cursor.getString(_cursorIndexOfBmrLevel);
        }
        _result.setBmrLevel(_tmpBmrLevel);
        final String _tmpBodyLevel;
        if (_cursor.isNull(_cursorIndexOfBodyLevel)) {
          _tmpBodyLevel = null;
        } else {
          _tmpBodyLevel = _cursor.getString(_cursorIndexOfBodyLevel);
        }
        _result.setBodyLevel(_tmpBodyLevel);
        // deleteInt and updateTime are read as numbers with no null check, matching the adapters,
        // which always bind them as integers.
        _result.setDeleteInt(_cursor.getInt(_cursorIndexOfDeleteInt));
        _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
      } else {
        // With no qualifying row, null tells the caller that nothing was found, so callers must
        // check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor frees its resources, and release then returns the RoomSQLiteQuery to
      // the shared pool. Both steps run even if a column lookup or a getter threw above.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WeightEntity findByTime(long time) {
    // Unlike the list queries, this one has no deleteInt filter, so a row with deleteInt 1 is
    // still returned. Use this lookup when the exact stored row is needed.
    final String _sql = "SELECT * FROM WeightEntity WHERE weightTime = ? ";
    // One argument slot is reserved in the pooled query. acquire needs the count so that the
    // statement has room for the bound value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Argument positions start at 1, so the time value fills the single question mark in the SQL.
    _statement.bindLong(_argIndex, time);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column of SELECT * is looked up even though at most one row is read, because the
      // returned entity is filled completely.
      final int _cursorIndexOfWeightTime = CursorUtil.getColumnIndexOrThrow(_cursor, "weightTime");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfResis = CursorUtil.getColumnIndexOrThrow(_cursor, "resis");
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      final int _cursorIndexOfBiaAlgVer = CursorUtil.getColumnIndexOrThrow(_cursor, "biaAlgVer");
      final int _cursorIndexOfBiaErrFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "biaErrFlag");
      final int _cursorIndexOfBceErrFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bceErrFlag");
      final int _cursorIndexOfBmi = CursorUtil.getColumnIndexOrThrow(_cursor, "bmi");
      final int _cursorIndexOfBfr = CursorUtil.getColumnIndexOrThrow(_cursor, "bfr");
      final int _cursorIndexOfBfc = CursorUtil.getColumnIndexOrThrow(_cursor, "bfc");
      final int _cursorIndexOfBwr = CursorUtil.getColumnIndexOrThrow(_cursor, "bwr");
      final int _cursorIndexOfBwc = CursorUtil.getColumnIndexOrThrow(_cursor, "bwc");
      final int _cursorIndexOfBmc = CursorUtil.getColumnIndexOrThrow(_cursor, "bmc");
      final int _cursorIndexOfSlm = CursorUtil.getColumnIndexOrThrow(_cursor, "slm");
      final int _cursorIndexOfSmc = CursorUtil.getColumnIndexOrThrow(_cursor, "smc");
      final int _cursorIndexOfBpr = CursorUtil.getColumnIndexOrThrow(_cursor, "bpr");
      final int _cursorIndexOfBpc = CursorUtil.getColumnIndexOrThrow(_cursor, "bpc");
      final int _cursorIndexOfVfr = CursorUtil.getColumnIndexOrThrow(_cursor, "vfr");
      final int _cursorIndexOfSbw = CursorUtil.getColumnIndexOrThrow(_cursor, "sbw");
      final int _cursorIndexOfBmr = CursorUtil.getColumnIndexOrThrow(_cursor, "bmr");
      final int _cursorIndexOfPhyAge = CursorUtil.getColumnIndexOrThrow(_cursor, "phyAge");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfWeightLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "weightLevel");
      final int _cursorIndexOfBfrLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bfrLevel");
      final int _cursorIndexOfSlmLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "slmLevel");
      final int _cursorIndexOfBmcLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bmcLevel");
      final int _cursorIndexOfBwrLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bwrLevel");
      final int _cursorIndexOfBprLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bprLevel");
      final int _cursorIndexOfVfrLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "vfrLevel");
      final int _cursorIndexOfSmcLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "smcLevel");
      final int _cursorIndexOfBmiLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bmiLevel");
      final int _cursorIndexOfBmrLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bmrLevel");
      final int _cursorIndexOfBodyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyLevel");
      final int _cursorIndexOfDeleteInt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteInt");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final WeightEntity _result;
      // Only the first row the cursor yields is read. With no match, the else branch below sets
      // the result to null.
      if (_cursor.moveToFirst()) {
        _result = new WeightEntity();
        // For any row this query returns, the key read here equals the time argument.
        _result.setWeightTime(_cursor.getLong(_cursorIndexOfWeightTime));
        _result.setUserId(_cursor.getLong(_cursorIndexOfUserId));
        _result.setDeviceId(_cursor.getLong(_cursorIndexOfDeviceId));
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _result.setUuid(_tmpUuid);
        final String _tmpAge;
        if (_cursor.isNull(_cursorIndexOfAge)) {
          _tmpAge = null;
        } else {
          _tmpAge = _cursor.getString(_cursorIndexOfAge);
        }
        _result.setAge(_tmpAge);
        final String _tmpWeight;
        if (_cursor.isNull(_cursorIndexOfWeight)) {
          _tmpWeight = null;
        } else {
          _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
        }
        _result.setWeight(_tmpWeight);
        final String _tmpResis;
        if (_cursor.isNull(_cursorIndexOfResis)) {
          _tmpResis = null;
        } else {
          _tmpResis = _cursor.getString(_cursorIndexOfResis);
        }
        _result.setResis(_tmpResis);
        _result.setSerial(_cursor.getInt(_cursorIndexOfSerial));
        final String _tmpBiaAlgVer;
        if (_cursor.isNull(_cursorIndexOfBiaAlgVer)) {
          _tmpBiaAlgVer = null;
        } else {
          _tmpBiaAlgVer = _cursor.getString(_cursorIndexOfBiaAlgVer);
        }
        _result.setBiaAlgVer(_tmpBiaAlgVer);
        final String _tmpBiaErrFlag;
        if (_cursor.isNull(_cursorIndexOfBiaErrFlag)) {
          _tmpBiaErrFlag = null;
        } else {
          _tmpBiaErrFlag = _cursor.getString(_cursorIndexOfBiaErrFlag);
        }
        _result.setBiaErrFlag(_tmpBiaErrFlag);
        final String _tmpBceErrFlag;
        if (_cursor.isNull(_cursorIndexOfBceErrFlag)) {
          _tmpBceErrFlag = null;
        } else {
          _tmpBceErrFlag = _cursor.getString(_cursorIndexOfBceErrFlag);
        }
        _result.setBceErrFlag(_tmpBceErrFlag);
        final String _tmpBmi;
        if (_cursor.isNull(_cursorIndexOfBmi)) {
          _tmpBmi = null;
        } else {
          _tmpBmi = _cursor.getString(_cursorIndexOfBmi);
        }
        _result.setBmi(_tmpBmi);
        final String _tmpBfr;
        if (_cursor.isNull(_cursorIndexOfBfr)) {
          _tmpBfr = null;
        } else {
          _tmpBfr = _cursor.getString(_cursorIndexOfBfr);
        }
        _result.setBfr(_tmpBfr);
        final String _tmpBfc;
        if (_cursor.isNull(_cursorIndexOfBfc)) {
          _tmpBfc = null;
        } else {
          _tmpBfc = _cursor.getString(_cursorIndexOfBfc);
        }
        _result.setBfc(_tmpBfc);
        final String _tmpBwr;
        if (_cursor.isNull(_cursorIndexOfBwr)) {
          _tmpBwr = null;
        } else {
          _tmpBwr = _cursor.getString(_cursorIndexOfBwr);
        }
        _result.setBwr(_tmpBwr);
        final String _tmpBwc;
        if (_cursor.isNull(_cursorIndexOfBwc)) {
          _tmpBwc = null;
        } else {
          _tmpBwc = _cursor.getString(_cursorIndexOfBwc);
        }
        _result.setBwc(_tmpBwc);
        final String _tmpBmc;
        if (_cursor.isNull(_cursorIndexOfBmc)) {
          _tmpBmc = null;
        } else {
          _tmpBmc = _cursor.getString(_cursorIndexOfBmc);
        }
        _result.setBmc(_tmpBmc);
        final String _tmpSlm;
        if (_cursor.isNull(_cursorIndexOfSlm)) {
          _tmpSlm = null;
        } else {
          _tmpSlm = _cursor.getString(_cursorIndexOfSlm);
        }
        _result.setSlm(_tmpSlm);
        final String _tmpSmc;
        if (_cursor.isNull(_cursorIndexOfSmc)) {
          _tmpSmc = null;
        } else {
          _tmpSmc = _cursor.getString(_cursorIndexOfSmc);
        }
        _result.setSmc(_tmpSmc);
        final String _tmpBpr;
        if (_cursor.isNull(_cursorIndexOfBpr)) {
          _tmpBpr = null;
        } else {
          _tmpBpr = _cursor.getString(_cursorIndexOfBpr);
        }
        _result.setBpr(_tmpBpr);
        final String _tmpBpc;
        if (_cursor.isNull(_cursorIndexOfBpc)) {
          _tmpBpc = null;
        } else {
          _tmpBpc = _cursor.getString(_cursorIndexOfBpc);
        }
        _result.setBpc(_tmpBpc);
        final String _tmpVfr;
        if (_cursor.isNull(_cursorIndexOfVfr)) {
          _tmpVfr = null;
        } else {
          _tmpVfr = _cursor.getString(_cursorIndexOfVfr);
        }
        _result.setVfr(_tmpVfr);
        final String _tmpSbw;
        if (_cursor.isNull(_cursorIndexOfSbw)) {
          _tmpSbw = null;
        } else {
          _tmpSbw = _cursor.getString(_cursorIndexOfSbw);
        }
        _result.setSbw(_tmpSbw);
        final String _tmpBmr;
        if (_cursor.isNull(_cursorIndexOfBmr)) {
          _tmpBmr = null;
        } else {
          _tmpBmr = _cursor.getString(_cursorIndexOfBmr);
        }
        _result.setBmr(_tmpBmr);
        final String _tmpPhyAge;
        if (_cursor.isNull(_cursorIndexOfPhyAge)) {
          _tmpPhyAge = null;
        } else {
          _tmpPhyAge = _cursor.getString(_cursorIndexOfPhyAge);
        }
        _result.setPhyAge(_tmpPhyAge);
        final String _tmpScore;
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getString(_cursorIndexOfScore);
        }
        _result.setScore(_tmpScore);
        final String _tmpWeightLevel;
        if (_cursor.isNull(_cursorIndexOfWeightLevel)) {
          _tmpWeightLevel = null;
        } else {
          _tmpWeightLevel = _cursor.getString(_cursorIndexOfWeightLevel);
        }
        _result.setWeightLevel(_tmpWeightLevel);
        final String _tmpBfrLevel;
        if (_cursor.isNull(_cursorIndexOfBfrLevel)) {
          _tmpBfrLevel = null;
        } else {
          _tmpBfrLevel = _cursor.getString(_cursorIndexOfBfrLevel);
        }
        _result.setBfrLevel(_tmpBfrLevel);
        final String _tmpSlmLevel;
        if (_cursor.isNull(_cursorIndexOfSlmLevel)) {
          _tmpSlmLevel = null;
        } else {
          _tmpSlmLevel = _cursor.getString(_cursorIndexOfSlmLevel);
        }
        _result.setSlmLevel(_tmpSlmLevel);
        final String _tmpBmcLevel;
        if (_cursor.isNull(_cursorIndexOfBmcLevel)) {
          _tmpBmcLevel = null;
        } else {
          _tmpBmcLevel = _cursor.getString(_cursorIndexOfBmcLevel);
        }
        _result.setBmcLevel(_tmpBmcLevel);
        final String _tmpBwrLevel;
        if (_cursor.isNull(_cursorIndexOfBwrLevel)) {
          _tmpBwrLevel = null;
        } else {
          _tmpBwrLevel = _cursor.getString(_cursorIndexOfBwrLevel);
        }
        _result.setBwrLevel(_tmpBwrLevel);
        final String _tmpBprLevel;
        if (_cursor.isNull(_cursorIndexOfBprLevel)) {
          _tmpBprLevel = null;
        } else {
          _tmpBprLevel = _cursor.getString(_cursorIndexOfBprLevel);
        }
        _result.setBprLevel(_tmpBprLevel);
        final String _tmpVfrLevel;
        if (_cursor.isNull(_cursorIndexOfVfrLevel)) {
          _tmpVfrLevel = null;
        } else {
          _tmpVfrLevel = _cursor.getString(_cursorIndexOfVfrLevel);
        }
        _result.setVfrLevel(_tmpVfrLevel);
        final String _tmpSmcLevel;
        if (_cursor.isNull(_cursorIndexOfSmcLevel)) {
          _tmpSmcLevel = null;
        } else {
          _tmpSmcLevel = _cursor.getString(_cursorIndexOfSmcLevel);
        }
        _result.setSmcLevel(_tmpSmcLevel);
        final String _tmpBmiLevel;
        if (_cursor.isNull(_cursorIndexOfBmiLevel)) {
          _tmpBmiLevel = null;
        } else {
          _tmpBmiLevel = _cursor.getString(_cursorIndexOfBmiLevel);
        }
        _result.setBmiLevel(_tmpBmiLevel);
        final String _tmpBmrLevel;
        if (_cursor.isNull(_cursorIndexOfBmrLevel)) {
          _tmpBmrLevel = null;
        } else {
          _tmpBmrLevel = _cursor.getString(_cursorIndexOfBmrLevel);
        }
        _result.setBmrLevel(_tmpBmrLevel);
        final String _tmpBodyLevel;
        if (_cursor.isNull(_cursorIndexOfBodyLevel)) {
          _tmpBodyLevel = null;
        } else {
          _tmpBodyLevel = _cursor.getString(_cursorIndexOfBodyLevel);
        }
        _result.setBodyLevel(_tmpBodyLevel);
        // Both trailing integers come back as stored, so a caller can inspect deleteInt to tell
        // whether the row it found is marked.
        _result.setDeleteInt(_cursor.getInt(_cursorIndexOfDeleteInt));
        _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
      } else {
        // A time with no stored row yields null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      // This cleanup runs on every exit path, including when getColumnIndexOrThrow or a getter
      // throws partway through filling the entity.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WeightEntity> findValid() {
    // The WHERE clause matches findLatestValid's. Changing the validity rule in one query but not
    // the other would make the single latest row disagree with the head of this list.
    final String _sql = "SELECT * FROM WeightEntity WHERE biaErrFlag = 0 AND bceErrFlag = 0 AND deleteInt = 0 ORDER BY weightTime DESC";
    // No arguments are bound, so acquire is called with 0 slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up once per call and reused for every row in the loop below.
      final int _cursorIndexOfWeightTime = CursorUtil.getColumnIndexOrThrow(_cursor, "weightTime");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfResis = CursorUtil.getColumnIndexOrThrow(_cursor, "resis");
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      final int _cursorIndexOfBiaAlgVer = CursorUtil.getColumnIndexOrThrow(_cursor, "biaAlgVer");
      final int _cursorIndexOfBiaErrFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "biaErrFlag");
      final int _cursorIndexOfBceErrFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bceErrFlag");
      final int _cursorIndexOfBmi = CursorUtil.getColumnIndexOrThrow(_cursor, "bmi");
      final int _cursorIndexOfBfr = CursorUtil.getColumnIndexOrThrow(_cursor, "bfr");
      final int _cursorIndexOfBfc = CursorUtil.getColumnIndexOrThrow(_cursor, "bfc");
      final int _cursorIndexOfBwr = CursorUtil.getColumnIndexOrThrow(_cursor, "bwr");
      final int _cursorIndexOfBwc = CursorUtil.getColumnIndexOrThrow(_cursor, "bwc");
      final int _cursorIndexOfBmc = CursorUtil.getColumnIndexOrThrow(_cursor, "bmc");
      final int _cursorIndexOfSlm = CursorUtil.getColumnIndexOrThrow(_cursor, "slm");
      final int _cursorIndexOfSmc = CursorUtil.getColumnIndexOrThrow(_cursor, "smc");
      final int _cursorIndexOfBpr = CursorUtil.getColumnIndexOrThrow(_cursor, "bpr");
      final int _cursorIndexOfBpc = CursorUtil.getColumnIndexOrThrow(_cursor, "bpc");
      final int _cursorIndexOfVfr = CursorUtil.getColumnIndexOrThrow(_cursor, "vfr");
      final int _cursorIndexOfSbw = CursorUtil.getColumnIndexOrThrow(_cursor, "sbw");
      final int _cursorIndexOfBmr = CursorUtil.getColumnIndexOrThrow(_cursor, "bmr");
      final int _cursorIndexOfPhyAge = CursorUtil.getColumnIndexOrThrow(_cursor, "phyAge");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfWeightLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "weightLevel");
      final int _cursorIndexOfBfrLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bfrLevel");
      final int _cursorIndexOfSlmLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "slmLevel");
      final int _cursorIndexOfBmcLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bmcLevel");
      final int _cursorIndexOfBwrLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bwrLevel");
      final int _cursorIndexOfBprLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bprLevel");
      final int _cursorIndexOfVfrLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "vfrLevel");
      final int _cursorIndexOfSmcLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "smcLevel");
      final int _cursorIndexOfBmiLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bmiLevel");
      final int _cursorIndexOfBmrLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bmrLevel");
      final int _cursorIndexOfBodyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyLevel");
      final int _cursorIndexOfDeleteInt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteInt");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      // The list is sized to the cursor's row count, so adding rows never grows it. With no
      // matching rows the method returns this empty list, never null.
      final List<WeightEntity> _result = new ArrayList<WeightEntity>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row 0 and the
      // loop ends after the last row. Rows keep the query's descending weightTime order.
      while(_cursor.moveToNext()) {
        final WeightEntity _item;
        // A fresh entity is built for each row, so callers can change one list item without
        // affecting another.
        _item = new WeightEntity();
        _item.setWeightTime(_cursor.getLong(_cursorIndexOfWeightTime));
        _item.setUserId(_cursor.getLong(_cursorIndexOfUserId));
        _item.setDeviceId(_cursor.getLong(_cursorIndexOfDeviceId));
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.setUuid(_tmpUuid);
        final String _tmpAge;
        if (_cursor.isNull(_cursorIndexOfAge)) {
          _tmpAge = null;
        } else {
          _tmpAge = _cursor.getString(_cursorIndexOfAge);
        }
        _item.setAge(_tmpAge);
        final String _tmpWeight;
        if (_cursor.isNull(_cursorIndexOfWeight)) {
          _tmpWeight = null;
        } else {
          _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
        }
        _item.setWeight(_tmpWeight);
        final String _tmpResis;
        if (_cursor.isNull(_cursorIndexOfResis)) {
          _tmpResis = null;
        } else {
          _tmpResis = _cursor.getString(_cursorIndexOfResis);
        }
        _item.setResis(_tmpResis);
        _item.setSerial(_cursor.getInt(_cursorIndexOfSerial));
        final String _tmpBiaAlgVer;
        if (_cursor.isNull(_cursorIndexOfBiaAlgVer)) {
          _tmpBiaAlgVer = null;
        } else {
          _tmpBiaAlgVer = _cursor.getString(_cursorIndexOfBiaAlgVer);
        }
        _item.setBiaAlgVer(_tmpBiaAlgVer);
        final String _tmpBiaErrFlag;
        if (_cursor.isNull(_cursorIndexOfBiaErrFlag)) {
          _tmpBiaErrFlag = null;
        } else {
          _tmpBiaErrFlag = _cursor.getString(_cursorIndexOfBiaErrFlag);
        }
        _item.setBiaErrFlag(_tmpBiaErrFlag);
        final String _tmpBceErrFlag;
        if (_cursor.isNull(_cursorIndexOfBceErrFlag)) {
          _tmpBceErrFlag = null;
        } else {
          _tmpBceErrFlag = _cursor.getString(_cursorIndexOfBceErrFlag);
        }
        _item.setBceErrFlag(_tmpBceErrFlag);
        final String _tmpBmi;
        if (_cursor.isNull(_cursorIndexOfBmi)) {
          _tmpBmi = null;
        } else {
          _tmpBmi = _cursor.getString(_cursorIndexOfBmi);
        }
        _item.setBmi(_tmpBmi);
        final String _tmpBfr;
        if (_cursor.isNull(_cursorIndexOfBfr)) {
          _tmpBfr = null;
        } else {
          _tmpBfr = _cursor.getString(_cursorIndexOfBfr);
        }
        _item.setBfr(_tmpBfr);
        final String _tmpBfc;
        if (_cursor.isNull(_cursorIndexOfBfc)) {
          _tmpBfc = null;
        } else {
          _tmpBfc = _cursor.getString(_cursorIndexOfBfc);
        }
        _item.setBfc(_tmpBfc);
        final String _tmpBwr;
        if (_cursor.isNull(_cursorIndexOfBwr)) {
          _tmpBwr = null;
        } else {
          _tmpBwr = _cursor.getString(_cursorIndexOfBwr);
        }
        _item.setBwr(_tmpBwr);
        final String _tmpBwc;
        if (_cursor.isNull(_cursorIndexOfBwc)) {
          _tmpBwc = null;
        } else {
          _tmpBwc = _cursor.getString(_cursorIndexOfBwc);
        }
        _item.setBwc(_tmpBwc);
        final String _tmpBmc;
        if (_cursor.isNull(_cursorIndexOfBmc)) {
          _tmpBmc = null;
        } else {
          _tmpBmc = _cursor.getString(_cursorIndexOfBmc);
        }
        _item.setBmc(_tmpBmc);
        final String _tmpSlm;
        if (_cursor.isNull(_cursorIndexOfSlm)) {
          _tmpSlm = null;
        } else {
          _tmpSlm = _cursor.getString(_cursorIndexOfSlm);
        }
        _item.setSlm(_tmpSlm);
        final String _tmpSmc;
        if (_cursor.isNull(_cursorIndexOfSmc)) {
          _tmpSmc = null;
        } else {
          _tmpSmc = _cursor.getString(_cursorIndexOfSmc);
        }
        _item.setSmc(_tmpSmc);
        final String _tmpBpr;
        if (_cursor.isNull(_cursorIndexOfBpr)) {
          _tmpBpr = null;
        } else {
          _tmpBpr = _cursor.getString(_cursorIndexOfBpr);
        }
        _item.setBpr(_tmpBpr);
        final String _tmpBpc;
        if (_cursor.isNull(_cursorIndexOfBpc)) {
          _tmpBpc = null;
        } else {
          _tmpBpc = _cursor.getString(_cursorIndexOfBpc);
        }
        _item.setBpc(_tmpBpc);
        final String _tmpVfr;
        if (_cursor.isNull(_cursorIndexOfVfr)) {
          _tmpVfr = null;
        } else {
          _tmpVfr = _cursor.getString(_cursorIndexOfVfr);
        }
        _item.setVfr(_tmpVfr);
        final String _tmpSbw;
        if (_cursor.isNull(_cursorIndexOfSbw)) {
          _tmpSbw = null;
        } else {
          _tmpSbw = _cursor.getString(_cursorIndexOfSbw);
        }
        _item.setSbw(_tmpSbw);
        final String _tmpBmr;
        if (_cursor.isNull(_cursorIndexOfBmr)) {
          _tmpBmr = null;
        } else {
          _tmpBmr = _cursor.getString(_cursorIndexOfBmr);
        }
        _item.setBmr(_tmpBmr);
        final String _tmpPhyAge;
        if (_cursor.isNull(_cursorIndexOfPhyAge)) {
          _tmpPhyAge = null;
        } else {
          _tmpPhyAge = _cursor.getString(_cursorIndexOfPhyAge);
        }
        _item.setPhyAge(_tmpPhyAge);
        final String _tmpScore;
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getString(_cursorIndexOfScore);
        }
        _item.setScore(_tmpScore);
        final String _tmpWeightLevel;
        if (_cursor.isNull(_cursorIndexOfWeightLevel)) {
          _tmpWeightLevel = null;
        } else {
          _tmpWeightLevel = _cursor.getString(_cursorIndexOfWeightLevel);
        }
        _item.setWeightLevel(_tmpWeightLevel);
        final String _tmpBfrLevel;
        if (_cursor.isNull(_cursorIndexOfBfrLevel)) {
          _tmpBfrLevel = null;
        } else {
          _tmpBfrLevel = _cursor.getString(_cursorIndexOfBfrLevel);
        }
        _item.setBfrLevel(_tmpBfrLevel);
        final String _tmpSlmLevel;
        if (_cursor.isNull(_cursorIndexOfSlmLevel)) {
          _tmpSlmLevel = null;
        } else {
          _tmpSlmLevel = _cursor.getString(_cursorIndexOfSlmLevel);
        }
        _item.setSlmLevel(_tmpSlmLevel);
        final String _tmpBmcLevel;
        if (_cursor.isNull(_cursorIndexOfBmcLevel)) {
          _tmpBmcLevel = null;
        } else {
          _tmpBmcLevel = _cursor.getString(_cursorIndexOfBmcLevel);
        }
        _item.setBmcLevel(_tmpBmcLevel);
        final String _tmpBwrLevel;
        if (_cursor.isNull(_cursorIndexOfBwrLevel)) {
          _tmpBwrLevel = null;
        } else {
          _tmpBwrLevel = _cursor.getString(_cursorIndexOfBwrLevel);
        }
        _item.setBwrLevel(_tmpBwrLevel);
        final String _tmpBprLevel;
        if (_cursor.isNull(_cursorIndexOfBprLevel)) {
          _tmpBprLevel = null;
        } else {
          _tmpBprLevel = _cursor.getString(_cursorIndexOfBprLevel);
        }
        _item.setBprLevel(_tmpBprLevel);
        final String _tmpVfrLevel;
        if (_cursor.isNull(_cursorIndexOfVfrLevel)) {
          _tmpVfrLevel = null;
        } else {
          _tmpVfrLevel = _cursor.getString(_cursorIndexOfVfrLevel);
        }
        _item.setVfrLevel(_tmpVfrLevel);
        final String _tmpSmcLevel;
        if (_cursor.isNull(_cursorIndexOfSmcLevel)) {
          _tmpSmcLevel = null;
        } else {
          _tmpSmcLevel = _cursor.getString(_cursorIndexOfSmcLevel);
        }
        _item.setSmcLevel(_tmpSmcLevel);
        final String _tmpBmiLevel;
        if (_cursor.isNull(_cursorIndexOfBmiLevel)) {
          _tmpBmiLevel = null;
        } else {
          _tmpBmiLevel = _cursor.getString(_cursorIndexOfBmiLevel);
        }
        _item.setBmiLevel(_tmpBmiLevel);
        final String _tmpBmrLevel;
        if (_cursor.isNull(_cursorIndexOfBmrLevel)) {
          _tmpBmrLevel = null;
        } else {
          _tmpBmrLevel = _cursor.getString(_cursorIndexOfBmrLevel);
        }
        _item.setBmrLevel(_tmpBmrLevel);
        final String _tmpBodyLevel;
        if (_cursor.isNull(_cursorIndexOfBodyLevel)) {
          _tmpBodyLevel = null;
        } else {
          _tmpBodyLevel = _cursor.getString(_cursorIndexOfBodyLevel);
        }
        _item.setBodyLevel(_tmpBodyLevel);
        _item.setDeleteInt(_cursor.getInt(_cursorIndexOfDeleteInt));
        _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        // Appended only after all 39 fields are set, so the list never holds a partly filled
        // entity.
        _result.add(_item);
      }
      // For rows at weightTime 300, 200 and 100 that all pass the filter, the list is [300, 200,
      // 100].
      return _result;
    } finally {
      // The cursor is no longer needed once every row has been copied into the list, so closing it
      // here does not affect the returned entities.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WeightEntity> findAllActive() {
    // Only deleteInt filters here, so rows with non-zero or NULL error flags are included. For
    // example, rows at 100 (flags 0), 200 (one flag non-zero) and 300 (deleteInt 1) give [200,
    // 100].
    final String _sql = "SELECT * FROM WeightEntity WHERE deleteInt = 0 ORDER BY weightTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A result lacking any of these 39 columns makes getColumnIndexOrThrow throw
      // IllegalArgumentException. The exception reaches the caller after the finally block has
      // closed the cursor.
      final int _cursorIndexOfWeightTime = CursorUtil.getColumnIndexOrThrow(_cursor, "weightTime");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfResis = CursorUtil.getColumnIndexOrThrow(_cursor, "resis");
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      final int _cursorIndexOfBiaAlgVer = CursorUtil.getColumnIndexOrThrow(_cursor, "biaAlgVer");
      final int _cursorIndexOfBiaErrFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "biaErrFlag");
      final int _cursorIndexOfBceErrFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bceErrFlag");
      final int _cursorIndexOfBmi = CursorUtil.getColumnIndexOrThrow(_cursor, "bmi");
      final int _cursorIndexOfBfr = CursorUtil.getColumnIndexOrThrow(_cursor, "bfr");
      final int _cursorIndexOfBfc = CursorUtil.getColumnIndexOrThrow(_cursor, "bfc");
      final int _cursorIndexOfBwr = CursorUtil.getColumnIndexOrThrow(_cursor, "bwr");
      final int _cursorIndexOfBwc = CursorUtil.getColumnIndexOrThrow(_cursor, "bwc");
      final int _cursorIndexOfBmc = CursorUtil.getColumnIndexOrThrow(_cursor, "bmc");
      final int _cursorIndexOfSlm = CursorUtil.getColumnIndexOrThrow(_cursor, "slm");
      final int _cursorIndexOfSmc = CursorUtil.getColumnIndexOrThrow(_cursor, "smc");
      final int _cursorIndexOfBpr = CursorUtil.getColumnIndexOrThrow(_cursor, "bpr");
      final int _cursorIndexOfBpc = CursorUtil.getColumnIndexOrThrow(_cursor, "bpc");
      final int _cursorIndexOfVfr = CursorUtil.getColumnIndexOrThrow(_cursor, "vfr");
      final int _cursorIndexOfSbw = CursorUtil.getColumnIndexOrThrow(_cursor, "sbw");
      final int _cursorIndexOfBmr = CursorUtil.getColumnIndexOrThrow(_cursor, "bmr");
      final int _cursorIndexOfPhyAge = CursorUtil.getColumnIndexOrThrow(_cursor, "phyAge");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfWeightLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "weightLevel");
      final int _cursorIndexOfBfrLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bfrLevel");
      final int _cursorIndexOfSlmLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "slmLevel");
      final int _cursorIndexOfBmcLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bmcLevel");
      final int _cursorIndexOfBwrLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bwrLevel");
      final int _cursorIndexOfBprLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bprLevel");
      final int _cursorIndexOfVfrLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "vfrLevel");
      final int _cursorIndexOfSmcLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "smcLevel");
      final int _cursorIndexOfBmiLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bmiLevel");
      final int _cursorIndexOfBmrLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bmrLevel");
      final int _cursorIndexOfBodyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyLevel");
      final int _cursorIndexOfDeleteInt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteInt");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      // Capacity equals the number of rows with deleteInt 0. An empty table or a fully marked
      // table gives an empty list.
      final List<WeightEntity> _result = new ArrayList<WeightEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WeightEntity _item;
        _item = new WeightEntity();
        _item.setWeightTime(_cursor.getLong(_cursorIndexOfWeightTime));
        _item.setUserId(_cursor.getLong(_cursorIndexOfUserId));
        _item.setDeviceId(_cursor.getLong(_cursorIndexOfDeviceId));
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.setUuid(_tmpUuid);
        final String _tmpAge;
        if (_cursor.isNull(_cursorIndexOfAge)) {
          _tmpAge = null;
        } else {
          _tmpAge = _cursor.getString(_cursorIndexOfAge);
        }
        _item.setAge(_tmpAge);
        final String _tmpWeight;
        if (_cursor.isNull(_cursorIndexOfWeight)) {
          _tmpWeight = null;
        } else {
          _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
        }
        _item.setWeight(_tmpWeight);
        final String _tmpResis;
        if (_cursor.isNull(_cursorIndexOfResis)) {
          _tmpResis = null;
        } else {
          _tmpResis = _cursor.getString(_cursorIndexOfResis);
        }
        _item.setResis(_tmpResis);
        // serial joins weightTime, userId, deviceId, deleteInt and updateTime as the six columns
        // read without an isNull check. The other 33 columns are nullable text.
        _item.setSerial(_cursor.getInt(_cursorIndexOfSerial));
        final String _tmpBiaAlgVer;
        if (_cursor.isNull(_cursorIndexOfBiaAlgVer)) {
          _tmpBiaAlgVer = null;
        } else {
          _tmpBiaAlgVer = _cursor.getString(_cursorIndexOfBiaAlgVer);
        }
        _item.setBiaAlgVer(_tmpBiaAlgVer);
        final String _tmpBiaErrFlag;
        if (_cursor.isNull(_cursorIndexOfBiaErrFlag)) {
          _tmpBiaErrFlag = null;
        } else {
          _tmpBiaErrFlag = _cursor.getString(_cursorIndexOfBiaErrFlag);
        }
        _item.setBiaErrFlag(_tmpBiaErrFlag);
        final String _tmpBceErrFlag;
        if (_cursor.isNull(_cursorIndexOfBceErrFlag)) {
          _tmpBceErrFlag = null;
        } else {
          _tmpBceErrFlag = _cursor.getString(_cursorIndexOfBceErrFlag);
        }
        _item.setBceErrFlag(_tmpBceErrFlag);
        final String _tmpBmi;
        if (_cursor.isNull(_cursorIndexOfBmi)) {
          _tmpBmi = null;
        } else {
          _tmpBmi = _cursor.getString(_cursorIndexOfBmi);
        }
        _item.setBmi(_tmpBmi);
        final String _tmpBfr;
        if (_cursor.isNull(_cursorIndexOfBfr)) {
          _tmpBfr = null;
        } else {
          _tmpBfr = _cursor.getString(_cursorIndexOfBfr);
        }
        _item.setBfr(_tmpBfr);
        final String _tmpBfc;
        if (_cursor.isNull(_cursorIndexOfBfc)) {
          _tmpBfc = null;
        } else {
          _tmpBfc = _cursor.getString(_cursorIndexOfBfc);
        }
        _item.setBfc(_tmpBfc);
        final String _tmpBwr;
        if (_cursor.isNull(_cursorIndexOfBwr)) {
          _tmpBwr = null;
        } else {
          _tmpBwr = _cursor.getString(_cursorIndexOfBwr);
        }
        _item.setBwr(_tmpBwr);
        final String _tmpBwc;
        if (_cursor.isNull(_cursorIndexOfBwc)) {
          _tmpBwc = null;
        } else {
          _tmpBwc = _cursor.getString(_cursorIndexOfBwc);
        }
        _item.setBwc(_tmpBwc);
        final String _tmpBmc;
        if (_cursor.isNull(_cursorIndexOfBmc)) {
          _tmpBmc = null;
        } else {
          _tmpBmc = _cursor.getString(_cursorIndexOfBmc);
        }
        _item.setBmc(_tmpBmc);
        final String _tmpSlm;
        if (_cursor.isNull(_cursorIndexOfSlm)) {
          _tmpSlm = null;
        } else {
          _tmpSlm = _cursor.getString(_cursorIndexOfSlm);
        }
        _item.setSlm(_tmpSlm);
        final String _tmpSmc;
        if (_cursor.isNull(_cursorIndexOfSmc)) {
          _tmpSmc = null;
        } else {
          _tmpSmc = _cursor.getString(_cursorIndexOfSmc);
        }
        _item.setSmc(_tmpSmc);
        final String _tmpBpr;
        if (_cursor.isNull(_cursorIndexOfBpr)) {
          _tmpBpr = null;
        } else {
          _tmpBpr = _cursor.getString(_cursorIndexOfBpr);
        }
        _item.setBpr(_tmpBpr);
        final String _tmpBpc;
        if (_cursor.isNull(_cursorIndexOfBpc)) {
          _tmpBpc = null;
        } else {
          _tmpBpc = _cursor.getString(_cursorIndexOfBpc);
        }
        _item.setBpc(_tmpBpc);
        final String _tmpVfr;
        if (_cursor.isNull(_cursorIndexOfVfr)) {
          _tmpVfr = null;
        } else {
          _tmpVfr = _cursor.getString(_cursorIndexOfVfr);
        }
        _item.setVfr(_tmpVfr);
        final String _tmpSbw;
        if (_cursor.isNull(_cursorIndexOfSbw)) {
          _tmpSbw = null;
        } else {
          _tmpSbw = _cursor.getString(_cursorIndexOfSbw);
        }
        _item.setSbw(_tmpSbw);
        final String _tmpBmr;
        if (_cursor.isNull(_cursorIndexOfBmr)) {
          _tmpBmr = null;
        } else {
          _tmpBmr = _cursor.getString(_cursorIndexOfBmr);
        }
        _item.setBmr(_tmpBmr);
        final String _tmpPhyAge;
        if (_cursor.isNull(_cursorIndexOfPhyAge)) {
          _tmpPhyAge = null;
        } else {
          _tmpPhyAge = _cursor.getString(_cursorIndexOfPhyAge);
        }
        _item.setPhyAge(_tmpPhyAge);
        final String _tmpScore;
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getString(_cursorIndexOfScore);
        }
        _item.setScore(_tmpScore);
        final String _tmpWeightLevel;
        if (_cursor.isNull(_cursorIndexOfWeightLevel)) {
          _tmpWeightLevel = null;
        } else {
          _tmpWeightLevel = _cursor.getString(_cursorIndexOfWeightLevel);
        }
        _item.setWeightLevel(_tmpWeightLevel);
        final String _tmpBfrLevel;
        if (_cursor.isNull(_cursorIndexOfBfrLevel)) {
          _tmpBfrLevel = null;
        } else {
          _tmpBfrLevel = _cursor.getString(_cursorIndexOfBfrLevel);
        }
        _item.setBfrLevel(_tmpBfrLevel);
        final String _tmpSlmLevel;
        if (_cursor.isNull(_cursorIndexOfSlmLevel)) {
          _tmpSlmLevel = null;
        } else {
          _tmpSlmLevel = _cursor.getString(_cursorIndexOfSlmLevel);
        }
        _item.setSlmLevel(_tmpSlmLevel);
        final String _tmpBmcLevel;
        if (_cursor.isNull(_cursorIndexOfBmcLevel)) {
          _tmpBmcLevel = null;
        } else {
          _tmpBmcLevel = _cursor.getString(_cursorIndexOfBmcLevel);
        }
        _item.setBmcLevel(_tmpBmcLevel);
        final String _tmpBwrLevel;
        if (_cursor.isNull(_cursorIndexOfBwrLevel)) {
          _tmpBwrLevel = null;
        } else {
          _tmpBwrLevel = _cursor.getString(_cursorIndexOfBwrLevel);
        }
        _item.setBwrLevel(_tmpBwrLevel);
        final String _tmpBprLevel;
        if (_cursor.isNull(_cursorIndexOfBprLevel)) {
          _tmpBprLevel = null;
        } else {
          _tmpBprLevel = _cursor.getString(_cursorIndexOfBprLevel);
        }
        _item.setBprLevel(_tmpBprLevel);
        final String _tmpVfrLevel;
        if (_cursor.isNull(_cursorIndexOfVfrLevel)) {
          _tmpVfrLevel = null;
        } else {
          _tmpVfrLevel = _cursor.getString(_cursorIndexOfVfrLevel);
        }
        _item.setVfrLevel(_tmpVfrLevel);
        final String _tmpSmcLevel;
        if (_cursor.isNull(_cursorIndexOfSmcLevel)) {
          _tmpSmcLevel = null;
        } else {
          _tmpSmcLevel = _cursor.getString(_cursorIndexOfSmcLevel);
        }
        _item.setSmcLevel(_tmpSmcLevel);
        final String _tmpBmiLevel;
        if (_cursor.isNull(_cursorIndexOfBmiLevel)) {
          _tmpBmiLevel = null;
        } else {
          _tmpBmiLevel = _cursor.getString(_cursorIndexOfBmiLevel);
        }
        _item.setBmiLevel(_tmpBmiLevel);
        final String _tmpBmrLevel;
        if (_cursor.isNull(_cursorIndexOfBmrLevel)) {
          _tmpBmrLevel = null;
        } else {
          _tmpBmrLevel = _cursor.getString(_cursorIndexOfBmrLevel);
        }
        _item.setBmrLevel(_tmpBmrLevel);
        final String _tmpBodyLevel;
        if (_cursor.isNull(_cursorIndexOfBodyLevel)) {
          _tmpBodyLevel = null;
        } else {
          _tmpBodyLevel = _cursor.getString(_cursorIndexOfBodyLevel);
        }
        _item.setBodyLevel(_tmpBodyLevel);
        _item.setDeleteInt(_cursor.getInt(_cursorIndexOfDeleteInt));
        _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        // The list's order comes from the SQL ORDER BY alone; no sorting happens in Java.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor closes and the query returns to the pool after the loop. The list built above
      // stays valid because each entity holds its own copied values.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WeightEntity> findNotUpdated() {
    // There is no ORDER BY, so the list follows whatever order SQLite returns, and callers that
    // need newest first must sort it themselves. Rows with deleteInt 1 are included when their
    // updateTime is 0.
    final String _sql = "SELECT * FROM WeightEntity WHERE updateTime = 0 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The same 39 lookups as in the other reads. This query selects on updateTime alone, but the
      // full entity is still copied so that callers get every field.
      final int _cursorIndexOfWeightTime = CursorUtil.getColumnIndexOrThrow(_cursor, "weightTime");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfResis = CursorUtil.getColumnIndexOrThrow(_cursor, "resis");
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      final int _cursorIndexOfBiaAlgVer = CursorUtil.getColumnIndexOrThrow(_cursor, "biaAlgVer");
      final int _cursorIndexOfBiaErrFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "biaErrFlag");
      final int _cursorIndexOfBceErrFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bceErrFlag");
      final int _cursorIndexOfBmi = CursorUtil.getColumnIndexOrThrow(_cursor, "bmi");
      final int _cursorIndexOfBfr = CursorUtil.getColumnIndexOrThrow(_cursor, "bfr");
      final int _cursorIndexOfBfc = CursorUtil.getColumnIndexOrThrow(_cursor, "bfc");
      final int _cursorIndexOfBwr = CursorUtil.getColumnIndexOrThrow(_cursor, "bwr");
      final int _cursorIndexOfBwc = CursorUtil.getColumnIndexOrThrow(_cursor, "bwc");
      final int _cursorIndexOfBmc = CursorUtil.getColumnIndexOrThrow(_cursor, "bmc");
      final int _cursorIndexOfSlm = CursorUtil.getColumnIndexOrThrow(_cursor, "slm");
      final int _cursorIndexOfSmc = CursorUtil.getColumnIndexOrThrow(_cursor, "smc");
      final int _cursorIndexOfBpr = CursorUtil.getColumnIndexOrThrow(_cursor, "bpr");
      final int _cursorIndexOfBpc = CursorUtil.getColumnIndexOrThrow(_cursor, "bpc");
      final int _cursorIndexOfVfr = CursorUtil.getColumnIndexOrThrow(_cursor, "vfr");
      final int _cursorIndexOfSbw = CursorUtil.getColumnIndexOrThrow(_cursor, "sbw");
      final int _cursorIndexOfBmr = CursorUtil.getColumnIndexOrThrow(_cursor, "bmr");
      final int _cursorIndexOfPhyAge = CursorUtil.getColumnIndexOrThrow(_cursor, "phyAge");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfWeightLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "weightLevel");
      final int _cursorIndexOfBfrLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bfrLevel");
      final int _cursorIndexOfSlmLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "slmLevel");
      final int _cursorIndexOfBmcLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bmcLevel");
      final int _cursorIndexOfBwrLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bwrLevel");
      final int _cursorIndexOfBprLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bprLevel");
      final int _cursorIndexOfVfrLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "vfrLevel");
      final int _cursorIndexOfSmcLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "smcLevel");
      final int _cursorIndexOfBmiLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bmiLevel");
      final int _cursorIndexOfBmrLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bmrLevel");
      final int _cursorIndexOfBodyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyLevel");
      final int _cursorIndexOfDeleteInt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteInt");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      // An empty list, not null, means every stored row has a non-zero updateTime.
      final List<WeightEntity> _result = new ArrayList<WeightEntity>(_cursor.getCount());
      // Each pass copies one row. The loop touches only rows already restricted by the WHERE
      // clause, so no filtering happens in Java.
      while(_cursor.moveToNext()) {
        final WeightEntity _item;
        _item = new WeightEntity();
        _item.setWeightTime(_cursor.getLong(_cursorIndexOfWeightTime));
        _item.setUserId(_cursor.getLong(_cursorIndexOfUserId));
        _item.setDeviceId(_cursor.getLong(_cursorIndexOfDeviceId));
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.setUuid(_tmpUuid);
        final String _tmpAge;
        if (_cursor.isNull(_cursorIndexOfAge)) {
          _tmpAge = null;
        } else {
          _tmpAge = _cursor.getString(_cursorIndexOfAge);
        }
        _item.setAge(_tmpAge);
        final String _tmpWeight;
        if (_cursor.isNull(_cursorIndexOfWeight)) {
          _tmpWeight = null;
        } else {
          _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
        }
        _item.setWeight(_tmpWeight);
        final String _tmpResis;
        if (_cursor.isNull(_cursorIndexOfResis)) {
          _tmpResis = null;
        } else {
          _tmpResis = _cursor.getString(_cursorIndexOfResis);
        }
        _item.setResis(_tmpResis);
        _item.setSerial(_cursor.getInt(_cursorIndexOfSerial));
        final String _tmpBiaAlgVer;
        if (_cursor.isNull(_cursorIndexOfBiaAlgVer)) {
          _tmpBiaAlgVer = null;
        } else {
          _tmpBiaAlgVer = _cursor.getString(_cursorIndexOfBiaAlgVer);
        }
        _item.setBiaAlgVer(_tmpBiaAlgVer);
        final String _tmpBiaErrFlag;
        if (_cursor.isNull(_cursorIndexOfBiaErrFlag)) {
          _tmpBiaErrFlag = null;
        } else {
          _tmpBiaErrFlag = _cursor.getString(_cursorIndexOfBiaErrFlag);
        }
        _item.setBiaErrFlag(_tmpBiaErrFlag);
        final String _tmpBceErrFlag;
        if (_cursor.isNull(_cursorIndexOfBceErrFlag)) {
          _tmpBceErrFlag = null;
        } else {
          _tmpBceErrFlag = _cursor.getString(_cursorIndexOfBceErrFlag);
        }
        _item.setBceErrFlag(_tmpBceErrFlag);
        final String _tmpBmi;
        if (_cursor.isNull(_cursorIndexOfBmi)) {
          _tmpBmi = null;
        } else {
          _tmpBmi = _cursor.getString(_cursorIndexOfBmi);
        }
        _item.setBmi(_tmpBmi);
        final String _tmpBfr;
        if (_cursor.isNull(_cursorIndexOfBfr)) {
          _tmpBfr = null;
        } else {
          _tmpBfr = _cursor.getString(_cursorIndexOfBfr);
        }
        _item.setBfr(_tmpBfr);
        final String _tmpBfc;
        if (_cursor.isNull(_cursorIndexOfBfc)) {
          _tmpBfc = null;
        } else {
          _tmpBfc = _cursor.getString(_cursorIndexOfBfc);
        }
        _item.setBfc(_tmpBfc);
        final String _tmpBwr;
        if (_cursor.isNull(_cursorIndexOfBwr)) {
          _tmpBwr = null;
        } else {
          _tmpBwr = _cursor.getString(_cursorIndexOfBwr);
        }
        _item.setBwr(_tmpBwr);
        final String _tmpBwc;
        if (_cursor.isNull(_cursorIndexOfBwc)) {
          _tmpBwc = null;
        } else {
          _tmpBwc = _cursor.getString(_cursorIndexOfBwc);
        }
        _item.setBwc(_tmpBwc);
        final String _tmpBmc;
        if (_cursor.isNull(_cursorIndexOfBmc)) {
          _tmpBmc = null;
        } else {
          _tmpBmc = _cursor.getString(_cursorIndexOfBmc);
        }
        _item.setBmc(_tmpBmc);
        final String _tmpSlm;
        if (_cursor.isNull(_cursorIndexOfSlm)) {
          _tmpSlm = null;
        } else {
          _tmpSlm = _cursor.getString(_cursorIndexOfSlm);
        }
        _item.setSlm(_tmpSlm);
        final String _tmpSmc;
        if (_cursor.isNull(_cursorIndexOfSmc)) {
          _tmpSmc = null;
        } else {
          _tmpSmc = _cursor.getString(_cursorIndexOfSmc);
        }
        _item.setSmc(_tmpSmc);
        final String _tmpBpr;
        if (_cursor.isNull(_cursorIndexOfBpr)) {
          _tmpBpr = null;
        } else {
          _tmpBpr = _cursor.getString(_cursorIndexOfBpr);
        }
        _item.setBpr(_tmpBpr);
        final String _tmpBpc;
        if (_cursor.isNull(_cursorIndexOfBpc)) {
          _tmpBpc = null;
        } else {
          _tmpBpc = _cursor.getString(_cursorIndexOfBpc);
        }
        _item.setBpc(_tmpBpc);
        final String _tmpVfr;
        if (_cursor.isNull(_cursorIndexOfVfr)) {
          _tmpVfr = null;
        } else {
          _tmpVfr = _cursor.getString(_cursorIndexOfVfr);
        }
        _item.setVfr(_tmpVfr);
        final String _tmpSbw;
        if (_cursor.isNull(_cursorIndexOfSbw)) {
          _tmpSbw = null;
        } else {
          _tmpSbw = _cursor.getString(_cursorIndexOfSbw);
        }
        _item.setSbw(_tmpSbw);
        final String _tmpBmr;
        if (_cursor.isNull(_cursorIndexOfBmr)) {
          _tmpBmr = null;
        } else {
          _tmpBmr = _cursor.getString(_cursorIndexOfBmr);
        }
        _item.setBmr(_tmpBmr);
        final String _tmpPhyAge;
        if (_cursor.isNull(_cursorIndexOfPhyAge)) {
          _tmpPhyAge = null;
        } else {
          _tmpPhyAge = _cursor.getString(_cursorIndexOfPhyAge);
        }
        _item.setPhyAge(_tmpPhyAge);
        final String _tmpScore;
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getString(_cursorIndexOfScore);
        }
        _item.setScore(_tmpScore);
        final String _tmpWeightLevel;
        if (_cursor.isNull(_cursorIndexOfWeightLevel)) {
          _tmpWeightLevel = null;
        } else {
          _tmpWeightLevel = _cursor.getString(_cursorIndexOfWeightLevel);
        }
        _item.setWeightLevel(_tmpWeightLevel);
        final String _tmpBfrLevel;
        if (_cursor.isNull(_cursorIndexOfBfrLevel)) {
          _tmpBfrLevel = null;
        } else {
          _tmpBfrLevel = _cursor.getString(_cursorIndexOfBfrLevel);
        }
        _item.setBfrLevel(_tmpBfrLevel);
        final String _tmpSlmLevel;
        if (_cursor.isNull(_cursorIndexOfSlmLevel)) {
          _tmpSlmLevel = null;
        } else {
          _tmpSlmLevel = _cursor.getString(_cursorIndexOfSlmLevel);
        }
        _item.setSlmLevel(_tmpSlmLevel);
        final String _tmpBmcLevel;
        if (_cursor.isNull(_cursorIndexOfBmcLevel)) {
          _tmpBmcLevel = null;
        } else {
          _tmpBmcLevel = _cursor.getString(_cursorIndexOfBmcLevel);
        }
        _item.setBmcLevel(_tmpBmcLevel);
        final String _tmpBwrLevel;
        if (_cursor.isNull(_cursorIndexOfBwrLevel)) {
          _tmpBwrLevel = null;
        } else {
          _tmpBwrLevel = _cursor.getString(_cursorIndexOfBwrLevel);
        }
        _item.setBwrLevel(_tmpBwrLevel);
        final String _tmpBprLevel;
        if (_cursor.isNull(_cursorIndexOfBprLevel)) {
          _tmpBprLevel = null;
        } else {
          _tmpBprLevel = _cursor.getString(_cursorIndexOfBprLevel);
        }
        _item.setBprLevel(_tmpBprLevel);
        final String _tmpVfrLevel;
        if (_cursor.isNull(_cursorIndexOfVfrLevel)) {
          _tmpVfrLevel = null;
        } else {
          _tmpVfrLevel = _cursor.getString(_cursorIndexOfVfrLevel);
        }
        _item.setVfrLevel(_tmpVfrLevel);
        final String _tmpSmcLevel;
        if (_cursor.isNull(_cursorIndexOfSmcLevel)) {
          _tmpSmcLevel = null;
        } else {
          _tmpSmcLevel = _cursor.getString(_cursorIndexOfSmcLevel);
        }
        _item.setSmcLevel(_tmpSmcLevel);
        final String _tmpBmiLevel;
        if (_cursor.isNull(_cursorIndexOfBmiLevel)) {
          _tmpBmiLevel = null;
        } else {
          _tmpBmiLevel = _cursor.getString(_cursorIndexOfBmiLevel);
        }
        _item.setBmiLevel(_tmpBmiLevel);
        final String _tmpBmrLevel;
        if (_cursor.isNull(_cursorIndexOfBmrLevel)) {
          _tmpBmrLevel = null;
        } else {
          _tmpBmrLevel = _cursor.getString(_cursorIndexOfBmrLevel);
        }
        _item.setBmrLevel(_tmpBmrLevel);
        final String _tmpBodyLevel;
        if (_cursor.isNull(_cursorIndexOfBodyLevel)) {
          _tmpBodyLevel = null;
        } else {
          _tmpBodyLevel = _cursor.getString(_cursorIndexOfBodyLevel);
        }
        _item.setBodyLevel(_tmpBodyLevel);
        _item.setDeleteInt(_cursor.getInt(_cursorIndexOfDeleteInt));
        // updateTime is 0 for every entity returned here, because the WHERE clause admits no other
        // value.
        _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        _result.add(_item);
      }
      // The list holds the matched rows in cursor order. For example, two rows with updateTime 0
      // and one with updateTime 5 give a list of two entities.
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, in the same order as in every
      // other read in this class.
      _cursor.close();
      _statement.release();
    }
  }
}
