/*
 * Declares a Room DAO with no queries, so it offers no operations.
 */
package app.database.dao

import androidx.room.Dao

@Dao
interface PlaceholderDao2 {

}
