/*
 * Sorts scanned text and reports the result through callback. Invite links accepted by
 * ShareUrls.isInvited are read for group, race and training camp ids; any other text is passed on
 * raw with code -1, and null input triggers no callback.
 */
package com.zalvelio.sport.archmvvm.utils

import android.net.Uri
import com.zalvelio.sport.app.ShareUrls
import com.zalvelio.sport.archmvvm.entity.ScanGroupRace
import com.zalvelio.sport.archmvvm.entity.ScanResult
import com.cyrorio.lib.base.utils.NumberUtils

object ScanParser {
    fun parseScanContent(content: String?, callback: (ScanResult) -> Unit) {
        content?.let {
            if (ShareUrls.isInvited(it)) {
                val uri = Uri.parse(content)
                val groupId = NumberUtils.getLong(uri.getQueryParameter("EzonGroupId"))
                val raceId = NumberUtils.getLong(uri.getQueryParameter("RaceId"))
                val trainingCampId = NumberUtils.getLong(uri.getQueryParameter("TrainingCampId"))
                // A positive group id takes priority over the race id. A nonzero camp id then
                // gives code 2, otherwise code 0; for example, EzonGroupId=5&RaceId=9 gives
                // ScanResult(0, ScanGroupRace(5, 9)). If neither id is positive, no callback runs.
                if (groupId > 0) {
                    if (trainingCampId != 0L) {
                        callback(ScanResult(2, ScanGroupRace(groupId, trainingCampId)))
                    } else {
                        callback(ScanResult(0, ScanGroupRace(groupId, raceId)))
                    }
                } else if (raceId > 0) {
                    callback(ScanResult(1, ScanGroupRace(0, raceId)))
                }
            } else {
                callback(ScanResult(-1, content))
            }
        }
    }
}
