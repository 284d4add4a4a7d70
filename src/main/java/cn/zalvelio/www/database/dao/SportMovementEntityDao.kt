package cn.zalvelio.www.database.dao

/**
 * Reads and writes the user's movement records (SportMovementEntity) for the screens, uploads and
 * syncs; every query runs through SportMovementDao.
 */
class SportMovementEntityDao : BaseDao() {
}
