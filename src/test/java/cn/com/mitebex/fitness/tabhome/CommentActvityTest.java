/*
 * Rates a finished class twice for the same course and checks that the server keeps one appraisal
 * per course. The rate helper opens the screen with course id, club id and consume type extras,
 * then waits for the loaded coach name. It fills in stars and text, submits, and runs the looper
 * so the reply and toast arrive.
 */
package cn.com.mitebex.fitness.tabhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import cn.com.mitebex.fitness.Host;
import cn.com.mitebex.fitness.R;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 2.13: rate a class (from a consumption record's row: the record id, club and consume type). */
@RunWith(RobolectricTestRunner.class)
public class CommentActvityTest {

    @Before
    public void setUp() throws Exception {
        Member.signIn();
    }

    @After
    public void tearDown() throws Exception {
        Host.endProcess();
    }

    /**
     * Always sends club "1" and consume type 2. The result of waitFor is ignored, so a screen that
     * loads slowly fails the caller's asserts rather than this helper.
     */
    private CommentActvity rate(String courseid, int stars, String text) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActvity.class);
        intent.putExtra("courseid", courseid);
        intent.putExtra("clubid", "1");
        intent.putExtra("consumetype", 2);
        CommentActvity comment = Host.start(intent);
        Member.waitFor(comment, "张教练", 5000);
        ((RatingBar) comment.findViewById(R.id.room_ratingbar)).setRating(stars);
        ((EditText) comment.findViewById(R.id.et_context)).setText(text);
        comment.findViewById(R.id.tv_submit).performClick();
        // Runs the looper for 1.5 seconds so the submit reply, its toast and any finish happen
        // before the caller checks them.
        Host.run(1500);
        return comment;
    }

    @Test
    public void rateAFinishedClassOnceItIsStoredWithTheCourse() throws Exception {
        CommentActvity comment = rate("o1", 4, "教练很专业");
        assertTrue(Member.shows(comment, "燃脂搏击"));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(comment.isFinishing());
        // The first stored appraisal must hold exactly the course id, star count and text that
        // were entered.
        JsonObject stored = Member.server.store.list("homeAppraisals").get(0).getAsJsonObject();
        assertEquals("o1", stored.get("courseid").getAsString());
        assertEquals(4, stored.get("coachscore").getAsInt());
        assertEquals("教练很专业", stored.get("commentcon").getAsString());

        // A second rating on "o1" must be refused with a toast and leave the screen open. The
        // store must still hold one appraisal.
        comment = rate("o1", 5, "再评一次");
        assertEquals("您已评价过该课程", ShadowToast.getTextOfLatestToast());
        assertFalse(comment.isFinishing());
        assertEquals(1, Member.server.store.list("homeAppraisals").size());
    }
}
