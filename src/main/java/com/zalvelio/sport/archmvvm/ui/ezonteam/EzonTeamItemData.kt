/*
 * Holds an item type code and an optional nested item of the same class.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam

class EzonTeamItemData(val itemType:Int,val ezonTeamItemData: EzonTeamItemData?) {
}
