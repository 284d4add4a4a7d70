/*
 * Mutable top-level state kept between RopeSportDataParser.parse calls to track continuous jumps.
 */
package cn.zalvelio.www.ble.connect.data

var lastTotalJump = -1
var lastChangeTime = 0L
var baseJump = 0
