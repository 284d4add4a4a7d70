/*
 * Builds share and invite links for groups, races and training camps, and tells whether a link
 * carries a group or race id.
 */
package com.zalvelio.sport.app

import com.cyrorio.lib.base.app.LibApplication
import app.config.ApiEndpoints

object ShareUrls {
    private fun getCommonUrl(ezonGroupId: Long, raceId: Int, trainingCampId: Long): String {
        // The base link depends on isOverseasVersion, and each id is appended only when positive:
        // getGroupRaceUrl(12, 3) gives the base plus &EzonGroupId=12&RaceId=3, and getGroupUrl()
        // gives the base alone.
        return ((if (LibApplication.isOverseasVersion()) "http://sportapp.example/runnerKitDownLoad.html?"
        else "http://a.app.qq.com/o/simple.jsp?pkgname=com.zalvelio.sport")
                + (if (ezonGroupId > 0) "&EzonGroupId=$ezonGroupId" else "")
                + (if (raceId > 0) "&RaceId=$raceId" else "")
                + if (trainingCampId > 0) "&TrainingCampId=$trainingCampId" else "")
    }

    fun getGroupUrl(ezonGroupId: Long = 0): String {
        return getCommonUrl(ezonGroupId, 0, 0)
    }

    fun getInvitedMatchUrl(raceId: Long): String {
        // On the test server, port 8440 is added after the host.
        return "http://${ApiEndpoints.getApiHost()}${if (LibApplication.isTestServer()) ":8440" else ""}/views/invited_match.html?raceId=$raceId"
    }

    fun getGroupRaceUrl(ezonGroupId: Long, raceId: Int): String {
        return getCommonUrl(ezonGroupId, raceId, 0)
    }

    fun getGroupCampUrl(ezonGroupId: Long, trainingCampId: Long): String {
        return getCommonUrl(ezonGroupId, 0, trainingCampId)
    }

    fun isInvited(url: String): Boolean {
        // A link that carries only a TrainingCampId does not count as invited.
        return url.contains("EzonGroupId=") || url.contains("RaceId=")
    }
}
