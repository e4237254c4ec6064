/*
 * Checks that launching the app opens the stage list and that each of its five buttons opens its
 * quiz with a question ending in "=" and four lettered choices. The start helper is shared with
 * the quiz tests to open whatever screen an intent names.
 */
package com.velnoTo.mathquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StagesTest {
    /**
     * Starts the activity that an intent names, as the system would.
     */
    static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Setup carries the screen through create, start and resume, so it is showing when
            // returned.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void launcherOpensEachQuizWithAQuestionAndFourChoices() {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent is the package's own launcher entry, which must open the stage list.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        int[] buttons = {R.id.add, R.id.subtract, R.id.multply, R.id.divide, R.id.mixquiz};
        List<Class<? extends Activity>> quizzes = Arrays.asList(Add.class, Subtract.class, Multply.class, Divide.class, Mixquiz.class);
        for (int i = 0; i < buttons.length; i++) {
            // The stage list is started again for each button, because a click closes it.
            Activity stages = start(launch);
            assertEquals(Stages.class, stages.getClass());
            stages.findViewById(buttons[i]).performClick();
            Activity quiz = QuizTest.restart(stages, quizzes.get(i));
            assertTrue(QuizTest.text(quiz, R.id.q).endsWith("="));
            for (int j = 0; j < QuizTest.OPTIONS.length; j++) {
                String text = QuizTest.text(quiz, QuizTest.OPTIONS[j]);
                // The choices carry the letters A to D in order, followed by a number that may be
                // negative.
                assertTrue(text, text.matches("ABCD".charAt(j) + "\\. -?\\d+"));
            }
        }
    }
}
