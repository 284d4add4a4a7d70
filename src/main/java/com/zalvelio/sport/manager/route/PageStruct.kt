/*
 * Binds a target class to a home-page flag and a hierarchy level that dispatchPage reads.
 */
package com.zalvelio.sport.manager.route

class PageStruct(val clazz: Class<out Any>, val isHomePage: Boolean = false, val homeHierarchy: Int = 0)
