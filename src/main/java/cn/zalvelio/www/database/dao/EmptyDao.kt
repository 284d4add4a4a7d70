package cn.zalvelio.www.database.dao

/**
 * 无任何查询接口的空dao
 */
class EmptyDao : BaseDao()
