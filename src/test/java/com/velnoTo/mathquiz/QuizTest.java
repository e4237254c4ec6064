/*
 * Runs every test once for each of the five quiz screens, with each screen's preference file,
 * level and score keys and operand bounds taken from the parameter rows. Tests seed level and
 * score through the preferences, start the screen, then play it by clicking the choice buttons
 * that the helpers find by working out the question's result from its text. Time is moved only
 * through idle, which advances the main looper's clock, so every delay and countdown is checked
 * against exact millisecond totals. When a screen closes, restart asserts that it finished and
 * starts whatever it launched.
 */
package com.velnoTo.mathquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * The jobs that the five quizzes share, each run on every quiz.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class QuizTest {
    /**
     * Each row fills the constructor's parameters in order, and the test name shows the quiz
     * class.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> quizzes() {
        // The quiz, its preference file and keys, and its operand bounds at level 3 (for a
        // division, the quotient's and the divisor's).
        return Arrays.asList(new Object[][] {
                {Add.class, R.string.add, R.string.add_level, R.string.add_score, 40, 40},
                {Subtract.class, R.string.subs, R.string.sub_level, R.string.sub_score, 40, 40},
                {Multply.class, R.string.multply, R.string.multply_level, R.string.multply_score, 11, 9},
                {Divide.class, R.string.divide, R.string.divide_level, R.string.divide_score, 11, 9},
                {Mixquiz.class, R.string.mix, R.string.mix_level, R.string.mix_score, 11, 9},
        });
    }

    final Class<? extends Activity> quiz;
    /**
     * The bounds are exclusive upper limits for the operands at level 3, checked only by the first
     * test.
     */
    final int file, levelKey, scoreKey, bound1, bound2;
    final Context context = RuntimeEnvironment.getApplication();

    public QuizTest(Class<? extends Activity> quiz, int file, int levelKey, int scoreKey, int bound1, int bound2) {
        this.quiz = quiz;
        this.file = file;
        this.levelKey = levelKey;
        this.scoreKey = scoreKey;
        this.bound1 = bound1;
        this.bound2 = bound2;
    }

    @Test
    public void answeringScoresAndShowsTheRightChoice() {
        // Level 3 is stored first so that the bounds in the parameter rows apply to the question.
        store(3, 0);
        Activity a = StagesTest.start(new Intent(context, quiz));
        String[] q = question(a);
        int x = Integer.parseInt(q[0]), y = Integer.parseInt(q[2]);
        // For a division the first operand is checked as the quotient: "36 / 9 =" gives x = 4 and
        // y = 9, and y must be above zero before dividing.
        if (q[1].equals("/")) {
            assertTrue(y > 0);
            x = x / y;
        }
        assertTrue(x >= 0 && x < bound1 && y >= 0 && y < bound2);
        // Exactly one of the four choices may show the true result.
        assertEquals(1, count(a, answer(a)));

        View right = option(a, true);
        right.performClick();
        assertEquals(R.drawable.right, shadowOf(right.getBackground()).getCreatedFromResId());
        assertEquals("Right answer", spoken());
        // The first engine is kept so that, after the next answer has spoken through a new one, it
        // can be checked as shut down.
        TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The score and the question count change only after a one-second pause.
        idle(1000);
        assertEquals("Score : 1", text(a, R.id.score));
        assertEquals("2/15", text(a, R.id.total_q));

        View wrong = option(a, false);
        wrong.performClick();
        // The first lost life hides the fifth life mark.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.life5).getVisibility());
        assertEquals(R.drawable.btnbg1, shadowOf(wrong.getBackground()).getCreatedFromResId());
        // After a wrong pick, that button gets the wrong background and the right choice is still
        // marked.
        assertEquals(R.drawable.right, shadowOf(option(a, true).getBackground()).getCreatedFromResId());
        assertEquals("wrong answer", spoken());
        assertTrue(shadowOf(first).isShutdown());
    }

    @Test
    public void timeoutsCostLivesUntilTheGameIsOverAndThenNoMore() {
        Activity a = StagesTest.start(new Intent(context, quiz));
        idle(500);
        // The time is read half a second in and again two seconds later, so it must drop by one
        // each second.
        int first = Integer.parseInt(text(a, R.id.times).replace("Time : ", ""));
        idle(2000);
        assertEquals(first - 2, Integer.parseInt(text(a, R.id.times).replace("Time : ", "")));
        // In all, 40100 ms after the start the countdown has run out: that costs a life and locks
        // all four choices.
        idle(37600);
        assertEquals("done!", text(a, R.id.times));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.life5).getVisibility());
        for (int id : OPTIONS) {
            assertFalse(a.findViewById(id).isEnabled());
        }
        idle(1000);
        assertEquals("2/15", text(a, R.id.total_q));
        // Each further 41000 ms lets the next question arrive and its countdown run out, so four
        // more rounds bring the lost lives to five.
        for (int i = 2; i <= 5; i++) {
            idle(41000);
        }
        assertEquals("Wrong answers : 5", text(gameOver(), R.id.wrong));
        int stored = prefs().getInt(context.getString(scoreKey), 0);
        // Once the game is over, no later timeout may change the stored score.
        idle(100000);
        assertEquals(stored, prefs().getInt(context.getString(scoreKey), 0));
    }

    @Test
    public void fifteenQuestionsRaiseTheLevelAndKeepTheScore() {
        // The buttons that held the right answer, for each operation.
        Map<String, Set<Integer>> places = new HashMap<>();
        // Level 20 is run as the second case because the level after 20 wraps to 0.
        for (int level : new int[] {0, 20}) {
            store(level, 7);
            Activity a = StagesTest.start(new Intent(context, quiz));
            for (int i = 0; i < 15; i++) {
                View right = option(a, true);
                // The answer's button is recorded under the operator, so the last check can show
                // that the right answer is not always placed on the same button.
                places.computeIfAbsent(question(a)[1], op -> new HashSet<>()).add(right.getId());
                right.performClick();
                idle(1000);
            }
            int next = level == 20 ? 0 : level + 1;
            assertEquals(next, prefs().getInt(context.getString(levelKey), -1));
            // Fifteen right answers on top of the stored 7 give a stored score of 22.
            assertEquals(22, prefs().getInt(context.getString(scoreKey), -1));
            // After the fifteenth question the screen closes and starts a fresh one, which must
            // show the new level and the kept score.
            Activity restarted = restart(a, quiz);
            assertEquals("Level : " + next, text(restarted, R.id.level));
            assertEquals("Score : 22", text(restarted, R.id.score));
        }
        assertTrue(places.toString(), places.values().stream().anyMatch(p -> p.size() > 1));
    }

    @Test
    public void theFifthLostLifeEndsTheGameWithAgainAndHome() {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(quiz).setup();
        Activity a = c.get();
        option(a, true).performClick();
        idle(1000);
        loseFiveLives(a);
        Dialog dialog = gameOver();
        String time = text(a, R.id.times);
        // A pause and resume after game over must not start the countdown again: the time text
        // stays the same 41 seconds later.
        c.pause().resume();
        idle(41000);
        assertEquals(time, text(a, R.id.times));
        // The one right answer and the five wrong ones give six questions in all.
        assertEquals("Total Question : 6", text(dialog, R.id.all));
        assertEquals("Right answers : 1", text(dialog, R.id.correct));
        assertEquals("Wrong answers : 5", text(dialog, R.id.wrong));
        dialog.findViewById(R.id.again).performClick();
        Activity again = restart(a, quiz);

        loseFiveLives(again);
        gameOver().findViewById(R.id.home).performClick();
        restart(again, Stages.class);
    }

    @Test
    public void resetAsksFirstAndClearsLevelAndScore() {
        store(5, 9);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(quiz).setup();
        Activity a = c.get();
        // Thirty seconds are spent first, so part of the countdown has run before reset is asked.
        idle(30000);
        a.findViewById(R.id.ragain).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While the reset question is showing, neither a pause and resume nor 41 seconds may cost
        // a life.
        c.pause().resume();
        idle(41000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.life5).getVisibility());
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        // After no, the countdown runs its full length again: the life is still there after 39000
        // ms and lost by 40500 ms.
        idle(39000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.life5).getVisibility());
        idle(1500);
        assertEquals("done!", text(a, R.id.times));
        idle(1000);

        // Reset opened while the next question is on its way, then no: one countdown runs.
        option(a, true).performClick();
        // Reset is opened right after an answer, so the next question arrives while the question
        // is showing.
        a.findViewById(R.id.ragain).performClick();
        idle(1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        idle(40500);
        // Only the fourth life mark is lost, so only one countdown ran; a second one would also
        // have hidden the third.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.life4).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.life3).getVisibility());

        a.findViewById(R.id.ragain).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // Yes sets both level and score to 0 and starts the quiz over.
        assertEquals(0, prefs().getInt(context.getString(levelKey), -1));
        assertEquals(0, prefs().getInt(context.getString(scoreKey), -1));
        restart(a, quiz);
    }

    @Test
    public void backWordAndBackKeyOpenStages() {
        Activity a = StagesTest.start(new Intent(context, quiz));
        option(a, false).performClick();
        a.findViewById(R.id.backto).performClick();
        // Leaving during the pause after an answer keeps the next question from coming: the count
        // stays at 1/15.
        idle(1000);
        assertEquals("1/15", text(a, R.id.total_q));
        restart(a, Stages.class);

        Activity b = StagesTest.start(new Intent(context, quiz));
        b.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        b.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        restart(b, Stages.class);
    }

    @Test
    public void noTimeRunsOutWhileTheQuizIsAway() {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(quiz).setup();
        Activity a = c.get();
        option(a, true).performClick();
        c.pause().stop();
        // While the screen is paused and stopped, 42 seconds pass without a lost life.
        idle(42000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.life5).getVisibility());
        c.restart().resume();
        // Coming back shows the question that followed the answer, and its countdown then costs
        // one life after 40500 ms.
        assertEquals("2/15", text(a, R.id.total_q));
        idle(40500);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.life5).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.life4).getVisibility());
    }

    @Test
    public void theBannerAsksForAnAd() {
        Activity a = StagesTest.start(new Intent(context, quiz));
        // The banner view keeps the request of its last loadAd call, so a non-null one shows that
        // an ad was asked for.
        assertNotNull(((AdView) a.findViewById(R.id.adView)).request);
    }

    void loseFiveLives(Activity a) {
        for (int i = 0; i < 5; i++) {
            option(a, false).performClick();
            // Each wrong pick is followed by a second's wait so that the next question is on
            // screen before the next pick.
            idle(1000);
        }
    }

    static Dialog gameOver() {
        // The game-over dialog is taken as the latest dialog shown and must still be showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Checks that the activity has closed and started the given one, and starts it.
     */
    static Activity restart(Activity old, Class<? extends Activity> next) {
        assertTrue(old.isFinishing());
        // The intent that the old screen launched is taken from its shadow and started as the
        // system would.
        Activity started = StagesTest.start(shadowOf(old).getNextStartedActivity());
        assertEquals(next, started.getClass());
        return started;
    }

    SharedPreferences prefs() {
        return context.getSharedPreferences(context.getString(file), Context.MODE_PRIVATE);
    }

    void store(int level, int score) {
        // Commit writes the values at once, so a screen started next reads them.
        prefs().edit().putInt(context.getString(levelKey), level).putInt(context.getString(scoreKey), score).commit();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * What the last speech engine says once it is ready, as the device's engine reports.
     */
    static String spoken() {
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The quiz speaks only once its engine reports ready, so the ready callback is called by
        // hand with success.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts.getLastSpokenText();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * The question shown: first operand, operator, second operand and "=".
     */
    static String[] question(Activity a) {
        // "12 + 7 =" splits into "12", "+", "7" and "=".
        return text(a, R.id.q).trim().split("\\s+");
    }

    /**
     * The true result of the question shown, worked out from its text.
     */
    static int answer(Activity a) {
        String[] q = question(a);
        int x = Integer.parseInt(q[0]), y = Integer.parseInt(q[2]);
        switch (q[1]) {
            case "+":
                return x + y;
            case "-":
                return x - y;
            case "*":
                return x * y;
            default:
                // The division must come out even: "36 / 9" gives 4.
                assertEquals(0, x % y);
                return x / y;
        }
    }

    static int number(View option) {
        // The first three characters, such as "B. ", are skipped: "B. -4" gives -4.
        return Integer.parseInt(((TextView) option).getText().toString().substring(3));
    }

    static final int[] OPTIONS = {R.id.option1, R.id.option2, R.id.option3, R.id.option4};

    static int count(Activity a, int value) {
        int n = 0;
        for (int id : OPTIONS) {
            if (number(a.findViewById(id)) == value) n++;
        }
        return n;
    }

    /**
     * The first choice that shows the true result, or the first that does not.
     */
    static View option(Activity a, boolean right) {
        int answer = answer(a);
        for (int id : OPTIONS) {
            View v = a.findViewById(id);
            // A button is taken when whether it shows the answer matches the kind asked for.
            if ((number(v) == answer) == right) return v;
        }
        throw new AssertionError("no such choice");
    }
}
