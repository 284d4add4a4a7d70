/*
 * Saves three periods and deletes up to and including the middle one, leaving only the latest.
 */
package cn.zalvelio.www.database.dao;

import static org.junit.Assert.assertEquals;

import cn.zalvelio.www.database.app.DatabaseLibApplication;
import cn.zalvelio.www.database.entity.MensesComeEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MensesComeDaoTest {

    /** Dropping the periods until one (up to its end) keeps the later ones. */
    @Test
    public void deletingUntilAPeriodKeepsTheLaterOnes() {
        DatabaseLibApplication.setApplication(RuntimeEnvironment.getApplication());
        MensesComeDao dao = DBDaoFactory.getMensesComeEntityDao();
        // The middle period is kept in a variable because the delete takes the saved entity
        // itself.
        MensesComeEntity february = new MensesComeEntity(null, 0, 1, "20260201", "20260205", 0, 0, 0);
        dao.saveMensesCome(new MensesComeEntity(null, 0, 0, "20260104", "20260108", 0, 0, 0));
        dao.saveMensesCome(february);
        dao.saveMensesCome(new MensesComeEntity(null, 0, 2, "20260301", "20260305", 0, 0, 0));

        dao.deleteMensesComeUntil(february);

        // One row left means February was deleted along with January.
        assertEquals(1, dao.getMensesComes().size());
        assertEquals("20260301", dao.getMensesComes().get(0).getStartDate());
    }
}
