/*
 * Runs a timed subtraction quiz whose difficulty level and running score persist in
 * SharedPreferences. onCreate reads both and calls AddOptions, which draws two operands, puts val1
 * - val2 on a random one of four buttons and starts a 40-second countdown. A tap (onClick) or a
 * timeout (onFinish) updates the counters, hides a life through setWrong and schedules the next
 * AddOptions through setDelay; the fifth miss opens the game-over dialog instead. After fifteen
 * questions AddOptions raises and saves the level and restarts the screen. The paused and
 * dialogOpen flags stop timer() from starting a countdown while the screen is hidden or a dialog
 * shows.
 */
package com.velnoTo.mathquiz;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;
import java.util.Random;

public class Subtract extends AppCompatActivity implements View.OnClickListener {
    Handler handler = new Handler();
    /**
     * The life views are the hearts: setWrong hides them from life5 down to life1 as misses add
     * up. again opens the reset dialog and backto leaves for the stage list.
     */
    TextView life1, life2, life3, life4, life5, score, times, again, backto, total_q;
    /**
     * Zero-based index of the question on screen within the round. Each answer or timeout that
     * leaves fewer than five misses raises it by one before the next AddOptions. Values 0 to 14
     * are real questions, and reaching 15 makes AddOptions end the round instead of drawing one.
     */
    int count = 0;
    /**
     * right starts at the stored score and gains one per correct answer, so it carries over
     * between launches. wrongg counts wrong taps and timeouts on this screen only, and five of
     * them end the game. right_cur counts only this screen's correct answers and is shown in the
     * game-over dialog. val1 and val2 are the operands of the question on screen.
     */
    int right = 0, wrongg = 0, right_cur, val1, val2;
    /**
     * Each AddOptions call for questions 0 to 14 leaves exactly one of these true, the one for the
     * button showing val1 - val2. onClick reads them both to score the tap and to find which
     * button to mark as right after a miss.
     */
    boolean option1Correct, option2Correct, option3Correct, option4Correct;
    TextView question;
    String answer, selected;
    Button option1, option2, option3, option4;
    TextToSpeech tts;

    MediaPlayer mp;
    int progressstatus;
    int next = 2;
    int current = 1;
    /**
     * Drawn once per question in the range 0 to 3. It is the index of the button that gets the
     * correct answer, where 0 is option1 and 3 is option4.
     */
    int random_op;
    Random operatorRandom;
    /**
     * Difficulty read from preferences in onCreate. AddOptions uses it to choose the operand
     * range, and after each full round raises it by one, wrapping from 20 back to 0.
     */
    int level;
    /**
     * Kept for building the dialogs in gameover and againset.
     */
    final Context context = this;
    /**
     * Stays null until the first timer() call that is not blocked by a flag. cancelTimer checks
     * for null, so it may be called before any countdown exists.
     */
    CountDownTimer cTimer = null;
    /**
     * One generator per operand; operatorRandom, declared above, picks the correct button.
     */
    Random random1, random2;
    /**
     * paused is set while the screen is not in front, and dialogOpen while the game-over or reset
     * dialog is shown. No countdown starts during either.
     */
    boolean paused, dialogOpen;

    /**
     * Loads a banner into the adView of the layout with a default request. It touches no quiz
     * state.
     */
    void setBanner_Admob() {
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Only passes on to back_activity, which opens the stage list.
     */
    void close_quiz() {
        back_activity();

    }

    /**
     * finish() removes this quiz screen after the stage list is started, so the quiz is not kept
     * on the back stack behind it.
     */
    void back_activity() {
        Intent intent = new Intent(getApplicationContext(), Stages.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        random1 = new Random();
        random2 = new Random();
        operatorRandom = new Random();
        setBanner_Admob();
        score = findViewById(R.id.score);
        TextView levelView = findViewById(R.id.level);
        again = findViewById(R.id.ragain);
        // The again view does not restart by itself. It opens a confirmation dialog whose yes
        // button wipes the saved level and score.
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                againset();
            }
        });
        backto = findViewById(R.id.backto);
        backto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without writing preferences, so the saved score is the one AddOptions
                // wrote when the current question was drawn.
                Intent intent = new Intent(Subtract.this, Stages.class);
                startActivity(intent);
                finish();
            }
        });
        total_q = findViewById(R.id.total_q);
        question = findViewById(R.id.q);

        life1 = findViewById(R.id.life1);
        life2 = findViewById(R.id.life2);
        life3 = findViewById(R.id.life3);
        life4 = findViewById(R.id.life4);
        life5 = findViewById(R.id.life5);


        times = findViewById(R.id.times);
        option1 = findViewById(R.id.option1);
        option2 = findViewById(R.id.option2);
        option3 = findViewById(R.id.option3);
        option4 = findViewById(R.id.option4);

        // All four answer buttons share the activity's onClick, which tells them apart by view id.
        option1.setOnClickListener(this);
        option2.setOnClickListener(this);
        option3.setOnClickListener(this);
        option4.setOnClickListener(this);

        // Both values come from the preferences file named by R.string.subs. With nothing saved
        // they read as 0, so a first launch plays level 0 with a score of 0.
        SharedPreferences currentPreference = getSharedPreferences(getString(R.string.subs), Context.MODE_PRIVATE);

        // right is seeded with the stored score, which AddOptions last wrote as right - wrongg.
        // For example a stored 12, then 3 right and 1 wrong, shows and stores 14, and the next
        // launch starts right at 14.
        right = currentPreference.getInt(getString(R.string.sub_score), 0);
        level = currentPreference.getInt(getString(R.string.sub_level), 0);
        // Set once here. A level change restarts the screen, so the new instance sets it again.
        levelView.setText("Level : " + level);
        // Draws the first question. Because count is 0 and paused is still false, this also starts
        // the first countdown, which onResume then cancels and replaces.
        AddOptions();





    }

    /**
     * Stops the current countdown if one was ever created. It is used before every new countdown
     * and whenever play must stop.
     */
    void cancelTimer() {
        if (cTimer != null)
            cTimer.cancel();
    }

    /**
     * Starts a fresh 40-second countdown with one tick per second, but only while the screen is in
     * front and no dialog is open. timer() does not cancel an earlier countdown itself, so every
     * caller runs cancelTimer first to keep a single countdown.
     */
    void timer() {

        if (paused || dialogOpen) return;
        cTimer = new CountDownTimer(40000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Integer division drops the milliseconds, so 39999 ms left shows as 39.
                times.setText("Time : " + millisUntilFinished / 1000);
            }

            // A timeout counts as a miss: wrongg rises, a life is hidden, and on the fifth miss
            // setWrong opens the game-over dialog. Unlike a wrong tap, no sound is played and the
            // right button is not marked.
            public void onFinish() {
                times.setText("done!");
                // The buttons are disabled as after a tap, so the timed-out question cannot also
                // be answered during the pause.
                option1.setEnabled(false);
                option2.setEnabled(false);
                option3.setEnabled(false);
                option4.setEnabled(false);
                wrongg++;
                setWrong();
                // With fewer than five misses the round goes on. The question index advances and
                // the next question appears after the one-second delay.
                if (wrongg < 5) {
                    count++;

                    setDelay();
                }


            }
        };
        cTimer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While this flag is set, a setDelay that fires in the background still builds the next
        // question, but its timer() call returns without starting a countdown. onResume clears the
        // flag and starts one.
        paused = true;
        cancelTimer();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume gives the current question a fresh 40 s, unless a dialog is open. The time
        // that was left before the pause is not kept.
        paused = false;
        // On first launch AddOptions in onCreate has already started a countdown, and cancelling
        // it here keeps only one running.
        cancelTimer();
        timer();


    }

    @Override
    protected void onStop() {
        super.onStop();
        // onPause has already cancelled the countdown, and nothing restarts it until onResume.
        cancelTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        cancelTimer();
        // Releases the speech engine last built by sounds_right or sounds_wrong. Each earlier one
        // was shut down when it was replaced.
        if (tts != null) tts.shutdown();

    }

    /**
     * Builds the question for the current count. It draws two operands from the level's range,
     * picks the correct button, re-enables the buttons, restarts the countdown, fills the question
     * and the four labels, and saves the score. At count 15 it raises the level and restarts the
     * screen instead. onCreate calls it once, and setDelay calls it after each answer or timeout.
     */
    void AddOptions() {


        // Each level widens the operand range by ten, so level n draws both operands from 0 to
        // 10n+9. Level 2 uses nextInt(30), giving 0 to 29, so 25 - 8 asks for 17. The operands are
        // drawn independently, so val2 can exceed val1 and the answer can be negative, as in 3 - 7
        // = -4.
        if (level == 0) {
            val1 = random1.nextInt(10);
            val2 = random2.nextInt(10);
        } else if (level == 1) {
            val1 = random1.nextInt(20);
            val2 = random2.nextInt(20);
        } else if (level == 2) {
            val1 = random1.nextInt(30);
            val2 = random2.nextInt(30);
        } else if (level == 3) {
            val1 = random1.nextInt(40);
            val2 = random2.nextInt(40);
        } else if (level == 4) {
            val1 = random1.nextInt(50);
            val2 = random2.nextInt(50);
        } else if (level == 5) {
            val1 = random1.nextInt(60);
            val2 = random2.nextInt(60);
        } else if (level == 6) {
            val1 = random1.nextInt(70);
            val2 = random2.nextInt(70);
        } else if (level == 7) {
            val1 = random1.nextInt(80);
            val2 = random2.nextInt(80);
        } else if (level == 8) {
            val1 = random1.nextInt(90);
            val2 = random2.nextInt(90);
        } else if (level == 9) {
            val1 = random1.nextInt(100);
            val2 = random2.nextInt(100);
        } else if (level == 10) {
            val1 = random1.nextInt(110);
            val2 = random2.nextInt(110);
        } else if (level == 11) {
            val1 = random1.nextInt(120);
            val2 = random2.nextInt(120);
        } else if (level == 12) {
            val1 = random1.nextInt(130);
            val2 = random2.nextInt(130);
        } else if (level == 13) {
            val1 = random1.nextInt(140);
            val2 = random2.nextInt(140);
        } else if (level == 14) {
            val1 = random1.nextInt(150);
            val2 = random2.nextInt(150);
        } else if (level == 15) {
            val1 = random1.nextInt(160);
            val2 = random2.nextInt(160);
        } else if (level == 16) {
            val1 = random1.nextInt(170);
            val2 = random2.nextInt(170);
        } else if (level == 17) {
            val1 = random1.nextInt(180);
            val2 = random2.nextInt(180);
        } else if (level == 18) {
            val1 = random1.nextInt(190);
            val2 = random2.nextInt(190);
        } else if (level == 19) {
            val1 = random1.nextInt(200);
            val2 = random2.nextInt(200);
        } else if (level == 20) {
            // At level 20 val1 runs from 0 to 209, while val2 runs from 0 to 199.
            val1 = random1.nextInt(210);
            val2 = random2.nextInt(200);
        } else {
            // Any level outside 0 to 20 uses the level 0 range of 0 to 9.
            val1 = random1.nextInt(10);
            val2 = random2.nextInt(10);
        }
        // nextInt(4) gives 0 to 3, one value per button, so each button is equally likely to hold
        // the answer.
        random_op = operatorRandom.nextInt(4);
        // onClick and the timeout disable all four buttons, and they stay disabled through the
        // one-second delay until this point.
        option1.setEnabled(true);
        option2.setEnabled(true);
        option3.setEnabled(true);
        option4.setEnabled(true);
        // This is set before the switch, so the label includes every answer up to the last one,
        // and it is also set at count 15, just before the restart.
        score.setText("Score : " + (right - wrongg));

        // Cases 0 to 14 follow the same steps and differ only in the offsets of the wrong answers.
        // Case 15 ends the round. A count with no case leaves the previous question on screen and
        // only the lines after the switch run.
        switch (count) {
            case 0:
                // Clears the right and btnbg1 backgrounds that onClick set on the previous
                // question.
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                // The old countdown is cancelled before the new one, so each question gets the
                // full 40 seconds. If the screen is paused or a dialog is open, timer() starts
                // nothing and onResume or the dialog's no button starts the countdown later.
                cancelTimer();
                timer();
                question.setText("\t\t" + val1 + "\t\t" +
                        "-" + "\t\t" + val2 + "\t\t=");

                // The correct value val1 - val2 goes on the button chosen by random_op, and the
                // other three get small offsets from it. Within each branch of cases 0 to 14 the
                // four offsets differ, so no two buttons show the same number. With 25 - 8 and
                // random_op 0, the labels read A. 17, B. 14, C. 18, D. 15.
                if (random_op == 0) {
                    option1Correct = true;
                    option2Correct = false;
                    option3Correct = false;
                    option4Correct = false;
                    option1.setText("A. " + (val1 - val2));
                    option2.setText("B. " + ((val1 - val2) - 3));
                    option3.setText("C. " + ((val1 - val2) + 1));
                    option4.setText("D. " + ((val1 - val2) - 2));
                } else if (random_op == 1) {
                    option1Correct = false;
                    option2Correct = true;
                    option3Correct = false;
                    option4Correct = false;
                    option1.setText("A. " + ((val1 - val2) - 3));
                    option2.setText("B. " + (val1 - val2));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + ((val1 - val2) + 2));
                } else if (random_op == 2) {
                    option1Correct = false;
                    option2Correct = false;
                    option3Correct = true;
                    option4Correct = false;

                    option1.setText("A. " + ((val1 - val2) + 10));
                    option2.setText("B. " + ((val1 - val2) - 3));
                    option3.setText("C. " + (val1 - val2));
                    option4.setText("D. " + ((val1 - val2) + 2));
                } else if (random_op == 3) {
                    option1Correct = false;
                    option2Correct = false;
                    option3Correct = false;
                    option4Correct = true;

                    option1.setText("A. " + ((val1 - val2) + 1));
                    option2.setText("B. " + ((val1 - val2) - 1));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + (val1 - val2));
                }


                break;

            // Each following case repeats case 0 with its own offsets. The flags and the label
            // texts must change together, because onClick trusts the flags while the player reads
            // the text.
            case 1:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();
                question.setText("\t\t" + val1 + "\t\t" +
                        "-" + "\t\t" + val2 + "\t\t=");
                if (random_op == 0) {
                    option1Correct = true;
                    option2Correct = false;
                    option3Correct = false;
                    option4Correct = false;
                    option1.setText("A. " + (val1 - val2));
                    option2.setText("B. " + ((val1 - val2) - 3));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + ((val1 - val2) - 1));
                } else if (random_op == 1) {
                    option1Correct = false;
                    option2Correct = true;
                    option3Correct = false;
                    option4Correct = false;
                    option1.setText("A. " + ((val1 - val2) + 1));
                    option2.setText("B. " + (val1 - val2));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + ((val1 - val2) - 2));
                } else if (random_op == 2) {
                    option1Correct = false;
                    option2Correct = false;
                    option3Correct = true;
                    option4Correct = false;
                    option1.setText("A. " + ((val1 - val2) + 1));
                    option2.setText("B. " + ((val1 - val2) + 10));
                    option3.setText("C. " + (val1 - val2));
                    option4.setText("D. " + ((val1 - val2) - 1));
                } else if (random_op == 3) {
                    option1Correct = false;
                    option2Correct = false;
                    option3Correct = false;
                    option4Correct = true;
                    option1.setText("A. " + ((val1 - val2) - 1));
                    option2.setText("B. " + ((val1 - val2) + 10));
                    option3.setText("C. " + ((val1 - val2) + 1));
                    option4.setText("D. " + (val1 - val2));
                }



                break;
            case 2:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();
                question.setText("\t\t" + val1 + "\t\t" +
                        "-" + "\t\t" + val2 + "\t\t=");
                // At level 1 (0 to 19), 4 - 11 = -7 with random_op 0 shows A. -7, B. -10, C. -6,
                // D. 3.
                if (random_op == 0) {
                    option1Correct = true;
                    option2Correct = false;
                    option3Correct = false;
                    option4Correct = false;
                    option1.setText("A. " + (val1 - val2));
                    option2.setText("B. " + ((val1 - val2) - 3));
                    option3.setText("C. " + ((val1 - val2) + 1));
                    option4.setText("D. " + ((val1 - val2) + 10));
                } else if (random_op == 1) {
                    option1Correct = false;
                    option2Correct = true;
                    option3Correct = false;
                    option4Correct = false;
                    option1.setText("A. " + ((val1 - val2) - 1));
                    option2.setText("B. " + (val1 - val2));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + ((val1 - val2) + 2));
                } else if (random_op == 2) {
                    option1Correct = false;
                    option2Correct = false;
                    option3Correct = true;
                    option4Correct = false;
                    option1.setText("A. " + ((val1 - val2) + 10));
                    option2.setText("B. " + ((val1 - val2) + 1));
                    option3.setText("C. " + (val1 - val2));
                    option4.setText("D. " + ((val1 - val2) - 2));
                } else if (random_op == 3) {
                    option1Correct = false;
                    option2Correct = false;
                    option3Correct = false;
                    option4Correct = true;
                    option1.setText("A. " + ((val1 - val2) - 2));
                    option2.setText("B. " + ((val1 - val2) + 1));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + (val1 - val2));
                }


                break;
            case 3:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();
                question.setText("\t\t" + val1 + "\t\t" +
                        "-" + "\t\t" + val2 + "\t\t=");
                if (random_op == 0) {
                    option1Correct = true;
                    option2Correct = false;
                    option3Correct = false;
                    option4Correct = false;
                    option1.setText("A. " + (val1 - val2));
                    option2.setText("B. " + ((val1 - val2) - 3));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + ((val1 - val2) - 1));
                } else if (random_op == 1) {
                    option1Correct = false;
                    option2Correct = true;
                    option3Correct = false;
                    option4Correct = false;
                    option1.setText("A. " + ((val1 - val2) + 3));
                    option2.setText("B. " + (val1 - val2));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + ((val1 - val2) + 2));
                } else if (random_op == 2) {
                    option1Correct = false;
                    option2Correct = false;
                    option3Correct = true;
                    option4Correct = false;
                    option1.setText("A. " + ((val1 - val2) + 10));
                    option2.setText("B. " + ((val1 - val2) + 1));
                    option3.setText("C. " + (val1 - val2));
                    option4.setText("D. " + ((val1 - val2) + 20));
                } else if (random_op == 3) {
                    option1Correct = false;
                    option2Correct = false;
                    option3Correct = false;
                    option4Correct = true;
                    option1.setText("A. " + ((val1 - val2) - 2));
                    option2.setText("B. " + ((val1 - val2) + 2));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + (val1 - val2));
                }



                break;
            case 4:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();
                question.setText("\t\t" + val1 + "\t\t" +
                        "-" + "\t\t" + val2 + "\t\t=");
                if (random_op == 0) {
                    option1Correct = true;
                    option2Correct = false;
                    option3Correct = false;
                    option4Correct = false;
                    option1.setText("A. " + (val1 - val2));
                    option2.setText("B. " + ((val1 - val2) + 1));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + ((val1 - val2) - 1));
                } else if (random_op == 1) {
                    option1Correct = false;
                    option2Correct = true;
                    option3Correct = false;
                    option4Correct = false;
                    option1.setText("A. " + ((val1 - val2) + 1));
                    option2.setText("B. " + (val1 - val2));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + ((val1 - val2) - 2));
                } else if (random_op == 2) {
                    option1Correct = false;
                    option2Correct = false;
                    option3Correct = true;
                    option4Correct = false;
                    option1.setText("A. " + ((val1 - val2) + 10));
                    option2.setText("B. " + ((val1 - val2) + 1));
                    option3.setText("C. " + (val1 - val2));
                    option4.setText("D. " + ((val1 - val2) - 1));
                } else if (random_op == 3) {
                    option1Correct = false;
                    option2Correct = false;
                    option3Correct = false;
                    option4Correct = true;
                    option1.setText("A. " + ((val1 - val2) + 2));
                    option2.setText("B. " + ((val1 - val2) + 1));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + (val1 - val2));
                }



                break;
            case 5:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();
                question.setText("\t\t" + val1 + "\t\t" + "-" + "\t\t" + val2 + "\t\t=");
                if (random_op == 0) {
                    option1Correct = true;
                    option2Correct = false;
                    option3Correct = false;
                    option4Correct = false;
                    option1.setText("A. " + (val1 - val2));
                    option2.setText("B. " + ((val1 - val2) - 1));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + ((val1 - val2) + 2));
                } else if (random_op == 1) {
                    option1Correct = false;
                    option2Correct = true;
                    option3Correct = false;
                    option4Correct = false;
                    option1.setText("A. " + ((val1 - val2) + 1));
                    option2.setText("B. " + (val1 - val2));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + ((val1 - val2) - 1));
                } else if (random_op == 2) {
                    option1Correct = false;
                    option2Correct = false;
                    option3Correct = true;
                    option4Correct = false;
                    option1.setText("A. " + ((val1 - val2) + 10));
                    option2.setText("B. " + ((val1 - val2) + 1));
                    option3.setText("C. " + (val1 - val2));
                    option4.setText("D. " + ((val1 - val2) - 3));
                } else if (random_op == 3) {
                    option1Correct = false;
                    option2Correct = false;
                    option3Correct = false;
                    option4Correct = true;
                    option1.setText("A. " + ((val1 - val2) + 2));
                    option2.setText("B. " + ((val1 - val2) - 1));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + (val1 - val2));
                }


                break;
            case 6:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();
                question.setText("\t\t" + val1 + "\t\t" +
                        "-" + "\t\t" + val2 + "\t\t=");
                // At level 6 the operands run from 0 to 69. 68 - 2 = 66 with random_op 0 shows A.
                // 66, B. 67, C. 76, D. 65.
                if (random_op == 0) {
                    option1Correct = true;
                    option2Correct = false;
                    option3Correct = false;
                    option4Correct = false;
                    option1.setText("A. " + (val1 - val2));
                    option2.setText("B. " + ((val1 - val2) + 1));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + ((val1 - val2) - 1));
                } else if (random_op == 1) {
                    option1Correct = false;
                    option2Correct = true;
                    option3Correct = false;
                    option4Correct = false;
                    option1.setText("A. " + ((val1 - val2) + 1));
                    option2.setText("B. " + (val1 - val2));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + ((val1 - val2) - 2));
                } else if (random_op == 2) {
                    option1Correct = false;
                    option2Correct = false;
                    option3Correct = true;
                    option4Correct = false;
                    option1.setText("A. " + ((val1 - val2) + 10));
                    option2.setText("B. " + ((val1 - val2) + 1));
                    option3.setText("C. " + (val1 - val2));
                    option4.setText("D. " + ((val1 - val2) + 2));
                } else if (random_op == 3) {
                    option1Correct = false;
                    option2Correct = false;
                    option3Correct = false;
                    option4Correct = true;
                    option1.setText("A. " + ((val1 - val2) - 1));
                    option2.setText("B. " + ((val1 - val2) + 1));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + (val1 - val2));
                }

                break;
            case 7:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();
                question.setText("\t\t" + val1 + "\t\t" + "-" + "\t\t" + val2 + "\t\t=");
                if (random_op == 0) {
                    option1Correct = true;
                    option2Correct = false;
                    option3Correct = false;
                    option4Correct = false;
                    option1.setText("A. " + (val1 - val2));
                    option2.setText("B. " + ((val1 - val2) + 1));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + ((val1 - val2) + 2));
                } else if (random_op == 1) {
                    option1Correct = false;
                    option2Correct = true;
                    option3Correct = false;
                    option4Correct = false;
                    option1.setText("A. " + ((val1 - val2) + 1));
                    option2.setText("B. " + (val1 - val2));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + ((val1 - val2) + 2));
                } else if (random_op == 2) {
                    option1Correct = false;
                    option2Correct = false;
                    option3Correct = true;
                    option4Correct = false;
                    option1.setText("A. " + ((val1 - val2) + 10));
                    option2.setText("B. " + ((val1 - val2) + 1));
                    option3.setText("C. " + (val1 - val2));
                    option4.setText("D. " + ((val1 - val2) - 1));
                } else if (random_op == 3) {
                    option1Correct = false;
                    option2Correct = false;
                    option3Correct = false;
                    option4Correct = true;
                    option1.setText("A. " + ((val1 - val2) - 2));
                    option2.setText("B. " + ((val1 - val2) + 1));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + (val1 - val2));
                }


                break;
            case 8:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();
                question.setText("\t\t" + val1 + "\t\t" + "-" + "\t\t" + val2 + "\t\t=");
                if (random_op == 0) {
                    option1Correct = true;
                    option2Correct = false;
                    option3Correct = false;
                    option4Correct = false;
                    option1.setText("A. " + (val1 - val2));
                    option2.setText("B. " + ((val1 - val2) + 1));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + ((val1 - val2) + 20));
                } else if (random_op == 1) {
                    option1Correct = false;
                    option2Correct = true;
                    option3Correct = false;
                    option4Correct = false;
                    option1.setText("A. " + ((val1 - val2) - 1));
                    option2.setText("B. " + (val1 - val2));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + ((val1 - val2) - 10));
                } else if (random_op == 2) {
                    option1Correct = false;
                    option2Correct = false;
                    option3Correct = true;
                    option4Correct = false;
                    option1.setText("A. " + ((val1 - val2) + 10));
                    option2.setText("B. " + ((val1 - val2) + 1));
                    option3.setText("C. " + (val1 - val2));
                    option4.setText("D. " + ((val1 - val2) - 1));
                } else if (random_op == 3) {
                    option1Correct = false;
                    option2Correct = false;
                    option3Correct = false;
                    option4Correct = true;
                    option1.setText("A. " + ((val1 - val2) - 2));
                    option2.setText("B. " + ((val1 - val2) + 1));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + (val1 - val2));
                }


                break;
            case 9:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();
                question.setText("\t\t" + val1 + "\t\t" + "-" + "\t\t" + val2 + "\t\t=");
                if (random_op == 0) {
                    option1Correct = true;
                    option2Correct = false;
                    option3Correct = false;
                    option4Correct = false;
                    option1.setText("A. " + (val1 - val2));
                    option2.setText("B. " + ((val1 - val2) - 1));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + ((val1 - val2) - 10));
                } else if (random_op == 1) {
                    option1Correct = false;
                    option2Correct = true;
                    option3Correct = false;
                    option4Correct = false;
                    option1.setText("A. " + ((val1 - val2) - 1));
                    option2.setText("B. " + (val1 - val2));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + ((val1 - val2) + 20));
                } else if (random_op == 2) {
                    option1Correct = false;
                    option2Correct = false;
                    option3Correct = true;
                    option4Correct = false;
                    option1.setText("A. " + ((val1 - val2) + 10));
                    option2.setText("B. " + ((val1 - val2) + 1));
                    option3.setText("C. " + (val1 - val2));
                    option4.setText("D. " + ((val1 - val2) - 2));
                } else if (random_op == 3) {
                    option1Correct = false;
                    option2Correct = false;
                    option3Correct = false;
                    option4Correct = true;
                    option1.setText("A. " + ((val1 - val2) + 2));
                    option2.setText("B. " + ((val1 - val2) - 1));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + (val1 - val2));
                }

                break;
            case 10:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();
                question.setText("\t\t" + val1 + "\t\t" + "-" + "\t\t" + val2 + "\t\t=");
                if (random_op == 0) {
                    option1Correct = true;
                    option2Correct = false;
                    option3Correct = false;
                    option4Correct = false;
                    option1.setText("A. " + (val1 - val2));
                    option2.setText("B. " + ((val1 - val2) + 1));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + ((val1 - val2) + 20));
                } else if (random_op == 1) {
                    option1Correct = false;
                    option2Correct = true;
                    option3Correct = false;
                    option4Correct = false;
                    option1.setText("A. " + ((val1 - val2) + 1));
                    option2.setText("B. " + (val1 - val2));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + ((val1 - val2) - 10));
                } else if (random_op == 2) {
                    option1Correct = false;
                    option2Correct = false;
                    option3Correct = true;
                    option4Correct = false;
                    option1.setText("A. " + ((val1 - val2) + 10));
                    option2.setText("B. " + ((val1 - val2) + 1));
                    option3.setText("C. " + (val1 - val2));
                    option4.setText("D. " + ((val1 - val2) - 1));
                } else if (random_op == 3) {
                    option1Correct = false;
                    option2Correct = false;
                    option3Correct = false;
                    option4Correct = true;
                    option1.setText("A. " + ((val1 - val2) - 10));
                    option2.setText("B. " + ((val1 - val2) - 1));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + (val1 - val2));
                }


                break;
            case 11:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();
                question.setText("\t\t" + val1 + "\t\t" + "-" + "\t\t" + val2 + "\t\t=");
                if (random_op == 0) {
                    option1Correct = true;
                    option2Correct = false;
                    option3Correct = false;
                    option4Correct = false;
                    option1.setText("A. " + (val1 - val2));
                    option2.setText("B. " + ((val1 - val2) + 1));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + ((val1 - val2) - 2));
                } else if (random_op == 1) {
                    option1Correct = false;
                    option2Correct = true;
                    option3Correct = false;
                    option4Correct = false;
                    option1.setText("A. " + ((val1 - val2) + 1));
                    option2.setText("B. " + (val1 - val2));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + ((val1 - val2) - 1));
                } else if (random_op == 2) {
                    option1Correct = false;
                    option2Correct = false;
                    option3Correct = true;
                    option4Correct = false;
                    option1.setText("A. " + ((val1 - val2) + 10));
                    option2.setText("B. " + ((val1 - val2) + 1));
                    option3.setText("C. " + (val1 - val2));
                    option4.setText("D. " + ((val1 - val2) - 10));
                } else if (random_op == 3) {
                    option1Correct = false;
                    option2Correct = false;
                    option3Correct = false;
                    option4Correct = true;
                    option1.setText("A. " + ((val1 - val2) - 10));
                    option2.setText("B. " + ((val1 - val2) + 1));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + (val1 - val2));
                }



                break;
            case 12:

                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();
                question.setText("\t\t" + val1 + "\t\t" + "-" + "\t\t" + val2 + "\t\t=");

                if (random_op == 0) {
                    option1Correct = true;
                    option2Correct = false;
                    option3Correct = false;
                    option4Correct = false;
                    option1.setText("A. " + (val1 - val2));
                    option2.setText("B. " + ((val1 - val2) - 1));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + ((val1 - val2) - 10));
                } else if (random_op == 1) {
                    option1Correct = false;
                    option2Correct = true;
                    option3Correct = false;
                    option4Correct = false;
                    option1.setText("A. " + ((val1 - val2) + 1));
                    option2.setText("B. " + (val1 - val2));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + ((val1 - val2) - 1));
                } else if (random_op == 2) {
                    option1Correct = false;
                    option2Correct = false;
                    option3Correct = true;
                    option4Correct = false;
                    option1.setText("A. " + ((val1 - val2) + 10));
                    option2.setText("B. " + ((val1 - val2) + 1));
                    option3.setText("C. " + (val1 - val2));
                    option4.setText("D. " + ((val1 - val2) - 2));
                } else if (random_op == 3) {
                    option1Correct = false;
                    option2Correct = false;
                    option3Correct = false;
                    option4Correct = true;
                    option1.setText("A. " + ((val1 - val2) - 1));
                    option2.setText("B. " + ((val1 - val2) + 1));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + (val1 - val2));
                } // random_op 3 end

                break;
            case 13:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();
                question.setText("\t\t" + val1 + "\t\t" + "-" + "\t\t" + val2 + "\t\t=");

                if (random_op == 0) {
                    option1Correct = true;
                    option2Correct = false;
                    option3Correct = false;
                    option4Correct = false;
                    option1.setText("A. " + (val1 - val2));
                    option2.setText("B. " + ((val1 - val2) + 1));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + ((val1 - val2) - 2));
                } else if (random_op == 1) {
                    option1Correct = false;
                    option2Correct = true;
                    option3Correct = false;
                    option4Correct = false;
                    option1.setText("A. " + ((val1 - val2) + 1));
                    option2.setText("B. " + (val1 - val2));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + ((val1 - val2) - 1));
                } else if (random_op == 2) {
                    option1Correct = false;
                    option2Correct = false;
                    option3Correct = true;
                    option4Correct = false;
                    option1.setText("A. " + ((val1 - val2) + 10));
                    option2.setText("B. " + ((val1 - val2) + 1));
                    option3.setText("C. " + (val1 - val2));
                    option4.setText("D. " + ((val1 - val2) - 2));
                } else if (random_op == 3) {
                    option1Correct = false;
                    option2Correct = false;
                    option3Correct = false;
                    option4Correct = true;
                    option1.setText("A. " + ((val1 - val2) - 10));
                    option2.setText("B. " + ((val1 - val2) + 1));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + (val1 - val2));
                } // random_op 3 end
                break;
            // This is the fifteenth and last real question. After it is answered or times out,
            // count becomes 15 and the next AddOptions ends the round.
            case 14:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();
                question.setText("\t\t" + val1 + "\t\t" + "-" + "\t\t" + val2 + "\t\t=");

                if (random_op == 0) {
                    option1Correct = true;
                    option2Correct = false;
                    option3Correct = false;
                    option4Correct = false;
                    option1.setText("A. " + (val1 - val2));
                    option2.setText("B. " + ((val1 - val2) + 1));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + ((val1 - val2) - 1));
                } else if (random_op == 1) {
                    option1Correct = false;
                    option2Correct = true;
                    option3Correct = false;
                    option4Correct = false;
                    option1.setText("A. " + ((val1 - val2) + 1));
                    option2.setText("B. " + (val1 - val2));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + ((val1 - val2) - 10));
                } else if (random_op == 2) {
                    option1Correct = false;
                    option2Correct = false;
                    option3Correct = true;
                    option4Correct = false;
                    option1.setText("A. " + ((val1 - val2) + 10));
                    option2.setText("B. " + ((val1 - val2) + 1));
                    option3.setText("C. " + (val1 - val2));
                    option4.setText("D. " + ((val1 - val2) - 10));
                } else if (random_op == 3) {
                    option1Correct = false;
                    option2Correct = false;
                    option3Correct = false;
                    option4Correct = true;
                    option1.setText("A. " + ((val1 - val2) - 10));
                    option2.setText("B. " + ((val1 - val2) + 1));
                    option3.setText("C. " + ((val1 - val2) + 10));
                    option4.setText("D. " + (val1 - val2));
                } // random_op 3 end
                break;
            // Reached one delay after the fifteenth question. No question is drawn and no
            // countdown starts. The level is raised and saved with the score, and the screen
            // restarts as a new instance whose counters all begin at zero.
            case 15:

                // The test covers 0 to 19, so 19 becomes 20, and 20 or anything above wraps to 0.
                if (level <= 19) {
                    level++;
                } else
                    level = 0;
                SharedPreferences currentPreference = getSharedPreferences(getString(R.string.subs), Context.MODE_PRIVATE);


                SharedPreferences.Editor currentPreferenceEditor = currentPreference.edit();
                currentPreferenceEditor.putInt(getString(R.string.sub_level), level);
                // The lines after the switch still run after this case's break and write sub_score
                // again as right - wrongg. That second value is the one the next launch reads.
                currentPreferenceEditor.putInt(getString(R.string.sub_score), right);
                currentPreferenceEditor.commit();


                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);


                // The new instance reads the raised level in onCreate. finish() ends this one, and
                // its onPause and onDestroy release the countdown and the speech engine.
                Intent intent = new Intent(getApplicationContext(), Subtract.class);
                startActivity(intent);
                finish();
                break;
        }
        /*
         * Storing score value in preferences
         */

        SharedPreferences currentPreference = getSharedPreferences(getString(R.string.subs), Context.MODE_PRIVATE);

        // Written for every question and at count 15, so leaving the screen at any point keeps
        // right - wrongg as of the last question drawn. commit() writes before returning, on the
        // main thread.
        SharedPreferences.Editor currentPreferenceEditor = currentPreference.edit();
        currentPreferenceEditor.putInt(getString(R.string.sub_score), (right - wrongg));
        currentPreferenceEditor.commit();
        /*
         * Display current question number
         */
        total_q.setText((count + 1) + "/15");

    }

    /**
     * Only onClick calls this, on a wrong tap. Timeouts stay silent.
     */
    void sounds_wrong() {
        // A new speech engine is built for every answer, and the previous one is shut down. The
        // phrase is spoken from onInit because the engine can only speak once initialisation has
        // finished.
        if (tts != null) tts.shutdown();
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {

                // Locale.UK is requested only when initialisation did not report ERROR. The speak
                // call below runs in either case.
                if (status != TextToSpeech.ERROR) {
                    tts.setLanguage(Locale.UK);
                }
                // QUEUE_FLUSH drops anything still queued on this engine before the phrase is
                // spoken.
                tts.speak("wrong answer", TextToSpeech.QUEUE_FLUSH, null);


            }
        });
    }

    /**
     * Follows the same steps as sounds_wrong with a different phrase. Both use the tts field, so
     * the engine built last is the one onDestroy shuts down.
     */
    void sounds_right() {
        if (tts != null) tts.shutdown();
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {

                if (status != TextToSpeech.ERROR) {
                    tts.setLanguage(Locale.UK);
                }
                tts.speak("Right answer", TextToSpeech.QUEUE_FLUSH, null);


            }
        });
    }

    /**
     * Maps the miss count to a heart: the first miss hides life5, and the fifth hides life1 and
     * opens the game-over dialog. Callers raise wrongg before calling, and a value above 5 matches
     * no case.
     */
    void setWrong() {
        switch (wrongg) {
            case 1:
                life5.setVisibility(View.INVISIBLE);
                break;
            case 2:
                life4.setVisibility(View.INVISIBLE);
                break;
            case 3:
                life3.setVisibility(View.INVISIBLE);
                break;
            case 4:
                life2.setVisibility(View.INVISIBLE);
                break;
            case 5:
                life1.setVisibility(View.INVISIBLE);
                // This runs before the caller checks wrongg < 5, so the dialog is already up when
                // the caller then skips setDelay and the round stops.
                gameover();
                break;

        }
    }

    /**
     * Stops the countdown and sets dialogOpen so no later timer() call can start one behind the
     * dialog. setCancelable(false) keeps back presses and outside taps from closing it, so its two
     * buttons are the only way out, and both finish this screen.
     */
    void gameover() {
        cancelTimer();
        dialogOpen = true;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom);
        dialog.setCancelable(false);


        TextView all = dialog.findViewById(R.id.all);
        // count is not advanced after the fifth miss, so count + 1 is the number of questions
        // shown, the last one included.
        all.setText("Total Question : " + (count + 1));
        TextView correct = dialog.findViewById(R.id.correct);
        // right_cur counts only this screen's correct answers, while right also holds the score
        // loaded from preferences.
        correct.setText("Right answers : " + right_cur);
        TextView wrong = dialog.findViewById(R.id.wrong);
        wrong.setText("Wrong answers : " + wrongg);

        ImageButton dialogButton = dialog.findViewById(R.id.again);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new round at the saved level. Nothing is written here, so the score
                // kept is the one AddOptions saved for the last question.
                startActivity(new Intent(getApplicationContext(), Subtract.class));
                finish();
                dialog.dismiss();

            }
        });

        ImageButton home = dialog.findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves for the stage list without writing preferences, as the again button does.
                startActivity(new Intent(getApplicationContext(), Stages.class));
                finish();
                dialog.dismiss();

            }
        });

        dialog.show();


    }

    /**
     * Asks whether to reset progress, with the countdown stopped while the dialog is up. yes wipes
     * the saved level and score and restarts the screen. no keeps the current question and gives
     * it a fresh 40-second countdown.
     */
    void againset() {

        cancelTimer();
        dialogOpen = true;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.againset);
        dialog.setCancelable(false);

        Button yes = dialog.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                SharedPreferences currentPreference = getSharedPreferences(getString(R.string.subs), Context.MODE_PRIVATE);

                SharedPreferences.Editor currentPreferenceEditor = currentPreference.edit();
                // Writes the same values a first launch reads, then restarts so onCreate loads
                // them.
                currentPreferenceEditor.putInt(getString(R.string.sub_level), 0);
                currentPreferenceEditor.putInt(getString(R.string.sub_score), 0);
                currentPreferenceEditor.commit();
                startActivity(new Intent(getApplicationContext(), Subtract.class));
                finish();
                dialog.dismiss();
            }
        });
        Button no = dialog.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialogOpen must be cleared before timer(), which returns at once while it is
                // set.
                dialogOpen = false;
                timer();
                dialog.dismiss();
            }
        });

        dialog.show();


    }


    /**
     * Called after a tap or timeout that left fewer than five misses. count has already been
     * advanced, so the delayed AddOptions draws the next question or, at 15, ends the round.
     */
    void setDelay() {

        // The one-second pause keeps the right and wrong colours visible before the next question
        // replaces them. This Handler is created on the main thread, so AddOptions runs there. A
        // screen that was left during the pause builds no further question.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                AddOptions();
            }
        }, 1000);

    }

    /**
     * Handles a tap on any of the four answer buttons. All four are disabled and the countdown is
     * stopped first, so neither a second tap nor the timer can score the same question again. The
     * tapped button's flag decides the result, which is shown and spoken. The round then moves on
     * after one second or, at five misses, stops behind the game-over dialog.
     */
    @Override
    public void onClick(View v) {
        option1.setEnabled(false);
        option2.setEnabled(false);
        option3.setEnabled(false);
        option4.setEnabled(false);
        cancelTimer();


        switch (v.getId()) {
            case R.id.option1:
                // A right tap adds one to both right, the carried score, and right_cur, the count
                // for this screen only.
                if (option1Correct == true) {
                    sounds_right();
                    option1.setBackgroundResource(R.drawable.right);

                    right++;
                    right_cur++;
                } else {
                    sounds_wrong();
                    // btnbg1 marks the wrong pick, and the right drawable marks the button that
                    // held the answer, found by checking the other three flags. Exactly one of
                    // those flags is true.
                    option1.setBackgroundResource(R.drawable.btnbg1);
                    if (option2Correct == true) {
                        option2.setBackgroundResource(R.drawable.right);
                    } else if (option3Correct == true) {
                        option3.setBackgroundResource(R.drawable.right);
                    } else if (option4Correct == true) {
                        option4.setBackgroundResource(R.drawable.right);
                    }
                    wrongg++;
                    setWrong();

                }
                // Advances to the next question. A count already at 16 or more is set back to 15,
                // the round-ending case of AddOptions.
                if (wrongg < 5) {
                    if (count < 16) {
                        count++;
                    } else {
                        count = 15;
                    }
                    setDelay();
                } else {
                    // At five misses setWrong has already opened the game-over dialog, and no next
                    // question is scheduled.
                    cancelTimer();

                }


                break;
            case R.id.option2:
                // The option2, option3 and option4 branches repeat the option1 branch, with the
                // tapped button and the order of the flag checks changed.
                if (option2Correct == true) {
                    sounds_right();
                    option2.setBackgroundResource(R.drawable.right);

                    right++;
                    right_cur++;
                } else {
                    sounds_wrong();
                    option2.setBackgroundResource(R.drawable.btnbg1);
                    if (option1Correct == true) {
                        option1.setBackgroundResource(R.drawable.right);
                    } else if (option3Correct == true) {
                        option3.setBackgroundResource(R.drawable.right);
                    } else if (option4Correct == true) {
                        option4.setBackgroundResource(R.drawable.right);
                    }
                    wrongg++;
                    setWrong();

                }
                if (wrongg < 5) {
                    if (count < 16) {
                        count++;
                    } else {
                        count = 15;
                    }
                    setDelay();
                } else {
                    cancelTimer();

                }


                break;
            case R.id.option3:
                if (option3Correct == true) {
                    sounds_right();
                    option3.setBackgroundResource(R.drawable.right);

                    right++;
                    right_cur++;
                } else {
                    sounds_wrong();
                    option3.setBackgroundResource(R.drawable.btnbg1);
                    if (option2Correct == true) {
                        option2.setBackgroundResource(R.drawable.right);
                    } else if (option1Correct == true) {
                        option1.setBackgroundResource(R.drawable.right);
                    } else if (option4Correct == true) {
                        option4.setBackgroundResource(R.drawable.right);
                    }
                    wrongg++;
                    setWrong();

                }
                if (wrongg < 5) {
                    if (count < 16) {
                        count++;
                    } else {
                        count = 15;
                    }
                    setDelay();
                } else {
                    cancelTimer();
                }


                break;
            case R.id.option4:
                if (option4Correct == true) {
                    sounds_right();
                    option4.setBackgroundResource(R.drawable.right);

                    right++;
                    right_cur++;
                } else {
                    sounds_wrong();
                    option4.setBackgroundResource(R.drawable.btnbg1);
                    if (option2Correct == true) {
                        option2.setBackgroundResource(R.drawable.right);
                    } else if (option3Correct == true) {
                        option3.setBackgroundResource(R.drawable.right);
                    } else if (option1Correct == true) {
                        option1.setBackgroundResource(R.drawable.right);
                    }
                    wrongg++;
                    setWrong();

                }
                if (wrongg < 5) {
                    if (count < 16) {
                        count++;
                    } else {
                        count = 15;
                    }
                    setDelay();
                } else {
                    cancelTimer();
                }


                break;
        }

    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, and close_quiz then opens the stage list.
        super.onBackPressed();
        close_quiz();

    }
}
