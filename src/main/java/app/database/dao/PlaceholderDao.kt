package app.database.dao

import androidx.room.Dao

/**
 * Declares no queries, so it exposes no database operations.
 */
@Dao
interface PlaceholderDao
