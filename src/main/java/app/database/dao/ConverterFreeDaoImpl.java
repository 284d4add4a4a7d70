package app.database.dao;

import java.util.Collections;
import java.util.List;

/**
 * Room's implementation of PlaceholderDao, which declares no queries: it needs no type converters.
 */
public final class ConverterFreeDaoImpl implements PlaceholderDao {
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
