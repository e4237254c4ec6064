package com.velnoTo.mathquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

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
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void launcherOpensEachQuizWithAQuestionAndFourChoices() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        int[] buttons = {R.id.add, R.id.subtract, R.id.multply, R.id.divide, R.id.mixquiz};
        Class<?>[] quizzes = {Add.class, Subtract.class, Multply.class, Divide.class, Mixquiz.class};
        for (int i = 0; i < buttons.length; i++) {
            Activity stages = start(launch);
            assertEquals(Stages.class, stages.getClass());
            stages.findViewById(buttons[i]).performClick();
            Activity quiz = start(shadowOf(stages).getNextStartedActivity());
            assertEquals(quizzes[i], quiz.getClass());
            assertTrue(((TextView) quiz.findViewById(R.id.q)).getText().toString().endsWith("="));
            int[] options = {R.id.option1, R.id.option2, R.id.option3, R.id.option4};
            for (int j = 0; j < options.length; j++) {
                String text = ((TextView) quiz.findViewById(options[j])).getText().toString();
                assertTrue(text, text.matches("ABCD".charAt(j) + "\\. -?\\d+"));
            }
        }
    }
}
