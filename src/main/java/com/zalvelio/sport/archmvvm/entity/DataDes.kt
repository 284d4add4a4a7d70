/*
 * Pairs a movement id with a flag marking student data.
 */
package com.zalvelio.sport.archmvvm.entity

data class DataDes(val movementId:Long, val isStudentData:Boolean)
