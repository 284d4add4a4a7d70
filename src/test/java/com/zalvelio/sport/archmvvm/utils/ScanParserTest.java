/*
 * Feeds scanned strings to the scan parser and checks the type and data of the result it hands
 * back through its callback. Team invites become training-camp or race results built from the
 * URL's query ids, and anything else is passed on unchanged as unknown.
 */
package com.zalvelio.sport.archmvvm.utils;

import static org.junit.Assert.assertEquals;

import com.zalvelio.sport.archmvvm.entity.ScanGroupRace;
import com.zalvelio.sport.archmvvm.entity.ScanResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanParserTest {

    /**
     * Collects every result the parser delivers; the callback is a Kotlin function returning Unit,
     * so the Java lambda must return Unit.INSTANCE.
     */
    private static List<ScanResult> scan(String content) {
        List<ScanResult> results = new ArrayList<>();
        ScanParser.INSTANCE.parseScanContent(content, result -> {
            results.add(result);
            return kotlin.Unit.INSTANCE;
        });
        return results;
    }

    @Test
    public void aScannedTeamInviteOpensTheTeamsTrainingCampOrRace() {
        // With both a group id and a training-camp id, the link is a group training camp whose
        // data is the pair 12 and 7.
        ScanResult camp = scan("https://h5.example/invite?EzonGroupId=12&TrainingCampId=7").get(0);
        assertEquals(ScanResult.TYPE_GROUP_TRAININGCAMP, camp.getType());
        assertEquals(new ScanGroupRace(12, 7), camp.getData());

        ScanResult race = scan("https://h5.example/invite?RaceId=5").get(0);
        assertEquals(ScanResult.TYPE_PERSON_RACE, race.getType());
        // A race id alone makes a personal race with group 0.
        assertEquals(new ScanGroupRace(0, 5), race.getData());
    }

    @Test
    public void otherScannedTextIsPassedOnAsIs() {
        ScanResult other = scan("plain text").get(0);
        assertEquals(ScanResult.TYPE_UNKOWN, other.getType());
        assertEquals("plain text", other.getData());
    }
}
