/*
 * Declares a class with no fields or methods, so it adds no behaviour of its own.
 */
package cn.zalvelio.www.database.dao

class GoMoreNapDataDao
