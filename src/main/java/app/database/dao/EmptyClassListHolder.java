/*
 * Supplies an empty list of classes from a static getRequiredConverters call.
 */
package app.database.dao;

import java.util.Collections;
import java.util.List;

public final class EmptyClassListHolder implements PlaceholderDao2 {
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
