/*
 * Callback for a chosen calendar date, passed as separate year, month and day integers.
 */
package com.zalvelio.sport.view

interface DayClickListener {

    fun onDayClick(year:Int,month:Int,day:Int)
}
