/*
 * Declares a class with no properties or methods, so instances hold no state.
 */
package com.zalvelio.sport.archmvvm.entity

class PointConfig
