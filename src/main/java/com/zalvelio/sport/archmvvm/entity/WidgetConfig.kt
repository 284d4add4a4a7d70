/*
 * Empty class with no properties or behavior; instances carry no data.
 */
package com.zalvelio.sport.archmvvm.entity

class WidgetConfig()
