package app.database.dao;

import java.util.Collections;
import java.util.List;

/**
 * Room's implementation of StubDao, which declares no queries: it needs no type converters.
 */
public final class ConverterFreeHelper implements StubDao {
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
