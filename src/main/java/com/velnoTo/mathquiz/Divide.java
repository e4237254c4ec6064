/*
 * Runs a timed multiple-choice division quiz. onCreate reads the stored level and score, then
 * AddOptions builds each question from count and level, marks which of four buttons holds the
 * quotient and starts a 40-second countdown. A tap (onClick) or a timeout (timer) scores the
 * question, setWrong hides one heart per miss, and setDelay builds the next question a second
 * later. After fifteen questions the level rises and the screen restarts itself, while a fifth
 * miss opens the game-over dialog instead. count, right, wrongg and the four isOption flags are
 * shared by these paths, and onClick relies on AddOptions having set the flags first.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;
import java.util.Random;

/**
 * Implements OnClickListener itself so the four answer buttons share one handler, onClick, which
 * tells them apart by view id.
 */
public class Divide extends AppCompatActivity implements OnClickListener {
    /**
     * Each question branch in AddOptions sets one of these four flags to true and the other three
     * to false. onClick reads them to score a tap and, after a miss, to find and highlight the
     * button that held the quotient.
     */
    boolean isOption1Correct;
    boolean isOption2Correct;
    boolean isOption3Correct;
    boolean isOption4Correct;
    /**
     * Zero-based index of the question within the current level. AddOptions shows count plus one
     * out of 15 and builds a question for 0 to 14. On reaching 15 it advances the level and
     * restarts the screen instead.
     */
    int count = 0;
    /**
     * Starts from the stored score and gains one per correct tap. The score line and the saved
     * score are both computed from it as right minus wrongg.
     */
    int right = 0;
    /**
     * Misses in this session, from wrong taps and timeouts alike. setWrong maps the values 1 to 5
     * onto hidden hearts, and at 5 the game ends.
     */
    int wrongg = 0;
    int next = 2;
    int current = 1;
    /**
     * Drawn from 0 to 3 for each question, it picks the button that shows the quotient: 0 is
     * option1, 1 is option2, 2 is option3 and 3 is option4.
     */
    int random_op;
    /**
     * Correct taps in this session only, unlike right, which also includes the score carried over
     * from preferences. The game-over dialog shows this one.
     */
    int right_cur;
    String answer;
    String selected;
    Button option1;
    Button option2;
    Button option3;
    Button option4;
    TextView questionText;
    TextView total_q;
    TextView score;
    TextView heart1;
    TextView heart2;
    TextView heart3;
    TextView heart4;
    TextView heart5;
    TextView times;
    /**
     * Holds the latest countdown so cancelTimer can stop it. It stays null until the first timer
     * call, and a cancelled countdown is left in place rather than cleared.
     */
    CountDownTimer cTimer = null;
    Handler handler = new Handler();
    MediaPlayer mediaPlayer;
    TextView again;
    TextView backto;
    /**
     * After AddOptions runs, val1 holds the dividend and val2 the divisor, chosen so that val1
     * divided by val2 is exact.
     */
    int val1;
    int val2;
    /**
     * Read from preferences in onCreate, it picks the operand ranges in AddOptions and rises by
     * one after each completed set of fifteen questions.
     */
    int level;
    /**
     * Separate generators for the button position and the two operands. All three are created in
     * onCreate before AddOptions first draws from them.
     */
    Random opRandom;
    Random operandRandom1;
    Random operandRandom2;
    /**
     * The latest speech engine. sounds_right and sounds_wrong replace it on each answer, and
     * onDestroy shuts down whichever one is current.
     */
    TextToSpeech tts;
    /**
     * The activity itself, used as the owner of the dialogs built in gameover and againset.
     */
    final Context context = this;
    int progressstatus;
    /**
     * paused is set while the screen is not in front, and dialogOpen while the game-over or reset
     * dialog is shown. No countdown starts during either.
     */
    boolean paused, dialogOpen;

    /**
     * Builds a default ad request and loads it into the layout's adView. It looks the view up with
     * findViewById, so it must run after setContentView.
     */
    void setBanner_Admob() {
        /*banner Ad*/
        AdRequest adRequest_banner = new AdRequest.Builder().build();
        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest_banner);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById below, since every view field is read
        // from it.
        setContentView(R.layout.quiz_activity);
        // Portrait is requested before the questions are built. No counter of this screen is saved
        // in the Bundle, so a recreated activity starts again from the stored level and score with
        // count, wrongg and right_cur at zero.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        operandRandom1 = new Random();
        operandRandom2 = new Random();
        opRandom = new Random();
        // Called only after setContentView, because it needs the adView from this layout.
        setBanner_Admob();
        score = findViewById(R.id.score);
        TextView levelView = findViewById(R.id.level);
        again = findViewById(R.id.ragain);
        // The reset link opens a confirmation dialog rather than resetting at once. againset stops
        // the countdown while that dialog is open.
        again.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                againset();

            }
        });
        backto = findViewById(R.id.backto);
        backto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves for the Stages screen and finishes this one. count is not saved, but the
                // score last written by AddOptions stays in preferences.
                Intent intent = new Intent(Divide.this, Stages.class);
                startActivity(intent);
                finish();
            }
        });
        total_q = findViewById(R.id.total_q);
        questionText = findViewById(R.id.q);
        // Five hearts, which setWrong hides from heart5 down to heart1 as misses accumulate.
        heart1 = findViewById(R.id.life1);
        heart2 = findViewById(R.id.life2);
        heart3 = findViewById(R.id.life3);
        heart4 = findViewById(R.id.life4);
        heart5 = findViewById(R.id.life5);
        // Shows the seconds left on the countdown, or "done!" after a timeout.
        times = findViewById(R.id.times);
        option1 = findViewById(R.id.option1);
        option2 = findViewById(R.id.option2);
        option3 = findViewById(R.id.option3);
        option4 = findViewById(R.id.option4);
        // All four buttons share this activity's onClick, which scores the tap against the
        // isOption flags.
        option1.setOnClickListener(this);
        option2.setOnClickListener(this);
        option3.setOnClickListener(this);
        option4.setOnClickListener(this);
        // Level and score live in a private preferences file named by the divide string resource.
        // Both default to 0 on first launch.
        SharedPreferences sp = getSharedPreferences(getString(R.string.divide), MODE_PRIVATE);
        // right continues from the stored score, which AddOptions last wrote as right minus
        // wrongg, so misses from earlier sessions are already deducted here.
        right = sp.getInt(getString(R.string.divide_score), 0);//default 0
        level = sp.getInt(getString(R.string.divide_level), 0);
        // Set once, because level only changes just before the screen restarts itself in
        // AddOptions.
        levelView.setText("Level : " + level);
        // AddOptions must come last, since it needs the buttons, the Random instances and level.
        // With count at 0 it builds the first question and starts the countdown.
        AddOptions();
    }

    /**
     * Stops the stored countdown if one was ever started. cTimer is not cleared, so a later call
     * cancels the same object again.
     */
    void cancelTimer() {
        if (cTimer != null)
            cTimer.cancel();
    }

    /**
     * Starts a new countdown and stores it in cTimer. Callers cancel the previous one first. None
     * starts while the screen is paused or a dialog is open.
     */
    void timer() {
        if (paused || dialogOpen) return;
        // Runs 40,000 ms with a tick every 1,000 ms. onTick shows whole seconds left by integer
        // division, so 12,800 ms remaining reads "Time : 12".
        cTimer = new CountDownTimer(40000, 1000) {
            public void onTick(long millisUntilFinished) {
                times.setText("Time : " + millisUntilFinished / 1000);
            }

            // A timeout counts as a miss like a wrong tap, but no sound plays and no button is
            // marked as the correct one.
            public void onFinish() {
                times.setText("done!");
                // The buttons are disabled as after a tap, so the timed-out question cannot also
                // be answered during the pause.
                option1.setEnabled(false);
                option2.setEnabled(false);
                option3.setEnabled(false);
                option4.setEnabled(false);
                // The increment comes before setWrong so it acts on the new total. For example, a
                // third miss hides heart3, and a fifth opens the game-over dialog.
                wrongg += 1;
                setWrong();
                // count advances, and the next AddOptions is scheduled after one second, only while
                // fewer than five misses are recorded.
                if (wrongg < 5) {
                    count = count + 1;
                    setDelay();
                }
            }
        };
        cTimer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused is set, a question built by a pending setDelay in the background still
        // calls timer, but timer returns early, so nothing counts down off screen.
        paused = true;
        cancelTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AddOptions in onCreate has already started a countdown, so cancelling first keeps a
        // single one alive. Each resume restarts the full 40 seconds, unless a dialog is open.
        paused = false;
        cancelTimer();
        timer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping also cancels the countdown, so none is left running while the screen is hidden.
        cancelTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTimer();
        // Shuts down the last speech engine so it does not outlive the screen. Earlier ones were
        // shut down as each answer replaced them.
        if (tts != null) tts.shutdown();
    }

    /**
     * Builds the question for the current count. It draws operands by level, fixes the divisor and
     * dividend and refreshes the score line. The count switch then sets the button labels and the
     * correct flag and restarts the countdown, or at count 15 finishes the level. It ends by
     * saving right minus wrongg and showing the question number.
     */
    void AddOptions() {
        // Each level sets exclusive upper bounds for nextInt. Level 0 draws val1 and val2 from 0
        // to 4 each, so the largest question is 16 / 4. Later levels widen both ranges, and val1
        // stops growing at 0 to 29 from level 18 on.
        if (level == 0) {
            val1 = operandRandom1.nextInt(5);
            val2 = operandRandom2.nextInt(5);
        } else if (level == 1) {
            val1 = operandRandom1.nextInt(7);
            val2 = operandRandom2.nextInt(5);
        } else if (level == 2) {
            val1 = operandRandom1.nextInt(9);
            val2 = operandRandom2.nextInt(7);
        } else if (level == 3) {
            val1 = operandRandom1.nextInt(11);
            val2 = operandRandom2.nextInt(9);
        } else if (level == 4) {
            val1 = operandRandom1.nextInt(13);
            val2 = operandRandom2.nextInt(10);
        } else if (level == 5) {
            val1 = operandRandom1.nextInt(15);
            val2 = operandRandom2.nextInt(11);
        } else if (level == 6) {
            val1 = operandRandom1.nextInt(17);
            val2 = operandRandom2.nextInt(12);
        } else if (level == 7) {
            val1 = operandRandom1.nextInt(19);
            val2 = operandRandom2.nextInt(13);
        } else if (level == 8) {
            // Level 8 draws val1 below 20 and val2 below 14, so the largest dividend after the
            // multiplication below is 19 times 13, which is 247.
            val1 = operandRandom1.nextInt(20);
            val2 = operandRandom2.nextInt(14);
        } else if (level == 9) {
            val1 = operandRandom1.nextInt(21);
            val2 = operandRandom2.nextInt(15);
        } else if (level == 10) {
            val1 = operandRandom1.nextInt(22);
            val2 = operandRandom2.nextInt(16);
        } else if (level == 11) {
            val1 = operandRandom1.nextInt(23);
            val2 = operandRandom2.nextInt(17);
        } else if (level == 12) {
            val1 = operandRandom1.nextInt(24);
            val2 = operandRandom2.nextInt(18);
        } else if (level == 13) {
            val1 = operandRandom1.nextInt(25);
            val2 = operandRandom2.nextInt(19);
        } else if (level == 14) {
            val1 = operandRandom1.nextInt(26);
            val2 = operandRandom2.nextInt(20);
        } else if (level == 15) {
            val1 = operandRandom1.nextInt(27);
            val2 = operandRandom2.nextInt(21);
        } else if (level == 16) {
            val1 = operandRandom1.nextInt(28);
            val2 = operandRandom2.nextInt(22);
        } else if (level == 17) {
            val1 = operandRandom1.nextInt(29);
            val2 = operandRandom2.nextInt(23);
        } else if (level == 18) {
            val1 = operandRandom1.nextInt(30);
            val2 = operandRandom2.nextInt(24);
        } else if (level == 19) {
            val1 = operandRandom1.nextInt(30);
            val2 = operandRandom2.nextInt(25);
        } else if (level == 20) {
            // Level 20 is the widest: val1 below 30 and val2 below 26, so the largest question is
            // 725 / 25 = 29.
            val1 = operandRandom1.nextInt(30);
            val2 = operandRandom2.nextInt(26);
        } else {
            // Any level outside 0 to 20 falls back to 0 to 9 for both operands.
            val1 = operandRandom1.nextInt(10);
            val2 = operandRandom2.nextInt(10);
        }
        // Drawn for each question, 0 to 3, and read by the count switch to place the quotient on
        // one of the four buttons.
        random_op = opRandom.nextInt(4);
        // Re-enables the buttons that onClick or onFinish disabled, so the new question can be
        // answered.
        option1.setEnabled(true);
        option2.setEnabled(true);
        option3.setEnabled(true);
        option4.setEnabled(true);
        // Shows the running score as right minus wrongg. For example, 12 stored, 3 correct this
        // session and 2 misses reads "Score : 13".
        score.setText("Score : " + (right - wrongg));
        // nextInt can return 0, so a zero divisor becomes 2. This keeps every val1 / val2 below
        // from dividing by zero.
        if (val2 == 0) {
            val2 = val2 + 2;
        }
        // Making the dividend a product makes the quotient exact and equal to the first draw.
        // Draws 3 and 4 give "12 / 4 =" with answer 3, and draws 5 and 0 give "10 / 2 =" with
        // answer 5.
        val1 = val1 * val2;
        // Cases 0 to 14 differ only in their distractor offsets. Each one resets the four
        // backgrounds, restarts the countdown, shows the question and places the quotient on the
        // button chosen by random_op.
        switch (count) {
            case 0:
                // Clears the right and btnbg1 backgrounds that onClick put on the previous
                // question's buttons.
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                // The running countdown is cancelled before a new one starts, so only one onFinish
                // can fire per question.
                cancelTimer();
                timer();
                // Tabs pad the operands, for example showing 12, a slash, 4 and an equals sign
                // spaced apart.
                questionText.setText("\t\t" + val1 + "\t\t/" + "\t\t" + val2 + "\t\t=");

                // Every distractor is the quotient plus or minus a nonzero offset, so only the
                // flagged button shows the quotient. With quotient 3 this arrangement shows A 3, B
                // 0, C 4 and D 1. With quotient 0, B would be -3.
                if (random_op == 0) {
                    isOption1Correct = true;
                    isOption2Correct = false;
                    isOption3Correct = false;
                    isOption4Correct = false;
                    option1.setText("A. " + val1 / val2);
                    option2.setText("B. " + (val1 / val2 - 3));
                    option3.setText("C. " + (val1 / val2 + 1));
                    option4.setText("D. " + (val1 / val2 - 2));

                } else if (random_op == 1) {

                    // With quotient 3 this arrangement shows A 0, B 3, C 13 and D 5.
                    isOption1Correct = false;
                    isOption2Correct = true;
                    isOption3Correct = false;
                    isOption4Correct = false;
                    option1.setText("A. " + (val1 / val2 - 3));
                    option2.setText("B. " + val1 / val2);
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + (val1 / val2 + 2));
                } else if (random_op == 2) {

                    isOption1Correct = false;
                    isOption2Correct = false;
                    isOption3Correct = true;
                    isOption4Correct = false;
                    option1.setText("A. " + (val1 / val2 + 10));
                    option2.setText("B. " + (val1 / val2 - 3));
                    option3.setText("C. " + val1 / val2);
                    option4.setText("D. " + (val1 / val2 + 2));
                } else if (random_op == 3) {

                    isOption1Correct = false;
                    isOption2Correct = false;
                    isOption3Correct = false;
                    isOption4Correct = true;
                    option1.setText("A. " + (val1 / val2 + 1));
                    option2.setText("B. " + (val1 / val2 - 1));
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + val1 / val2);
                }

                break;

            // Second question. With quotient 4 and random_op 2, the buttons read A 5, B 14, C 4
            // and D 3.
            case 1:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);

                cancelTimer();
                timer();
                questionText.setText("\t\t" + val1 + "\t\t/" + "\t\t" + val2 + "\t\t=");
                if (random_op == 0) {

                    isOption1Correct = true;
                    isOption2Correct = false;
                    isOption3Correct = false;
                    isOption4Correct = false;
                    option1.setText("A. " + val1 / val2);
                    option2.setText("B. " + (val1 / val2 - 3));
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + (val1 / val2 - 1));
                } else if (random_op == 1) {

                    isOption1Correct = false;
                    isOption2Correct = true;
                    isOption3Correct = false;
                    isOption4Correct = false;
                    option1.setText("A. " + (val1 / val2 + 1));
                    option2.setText("B. " + val1 / val2);
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + (val1 / val2 - 2));
                } else if (random_op == 2) {

                    isOption1Correct = false;
                    isOption2Correct = false;
                    isOption3Correct = true;
                    isOption4Correct = false;
                    option1.setText("A. " + (val1 / val2 + 1));
                    option2.setText("B. " + (val1 / val2 + 10));
                    option3.setText("C. " + val1 / val2);
                    option4.setText("D. " + (val1 / val2 - 1));
                } else if (random_op == 3) {

                    isOption1Correct = false;
                    isOption2Correct = false;
                    isOption3Correct = false;
                    isOption4Correct = true;
                    option1.setText("A. " + (val1 / val2 - 1));
                    option2.setText("B. " + (val1 / val2 + 10));
                    option3.setText("C. " + (val1 / val2 + 1));
                    option4.setText("D. " + val1 / val2);
                }


                break;
            // Third question. With quotient 6 and random_op 0, the buttons read A 6, B 3, C 7 and
            // D 16.
            case 2:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);

                cancelTimer();
                timer();
                questionText.setText("\t\t" + val1 + "\t\t/" + "\t\t" + val2 + "\t\t=");

                if (random_op == 0) {
                    isOption1Correct = true;
                    isOption2Correct = false;
                    isOption3Correct = false;
                    isOption4Correct = false;
                    option1.setText("A. " + val1 / val2);
                    option2.setText("B. " + (val1 / val2 - 3));
                    option3.setText("C. " + (val1 / val2 + 1));
                    option4.setText("D. " + (val1 / val2 + 10));

                } else if (random_op == 1) {

                    isOption1Correct = false;
                    isOption2Correct = true;
                    isOption3Correct = false;
                    isOption4Correct = false;
                    option1.setText("A. " + (val1 / val2 - 1));
                    option2.setText("B. " + val1 / val2);
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + (val1 / val2 + 2));
                } else if (random_op == 2) {
                    isOption1Correct = false;
                    isOption2Correct = false;
                    isOption3Correct = true;
                    isOption4Correct = false;
                    option1.setText("A. " + (val1 / val2 + 10));
                    option2.setText("B. " + (val1 / val2 + 1));
                    option3.setText("C. " + val1 / val2);
                    option4.setText("D. " + (val1 / val2 - 2));
                } else if (random_op == 3) {
                    isOption1Correct = false;
                    isOption2Correct = false;
                    isOption3Correct = false;
                    isOption4Correct = true;
                    option1.setText("A. " + (val1 / val2 - 2));
                    option2.setText("B. " + (val1 / val2 + 1));
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + val1 / val2);
                }


                break;
            // Fourth question. random_op 2 is the only arrangement in this case with a +20 offset,
            // so quotient 2 gives A 12, B 3, C 2 and D 22.
            case 3:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);

                cancelTimer();
                timer();
                questionText.setText("\t\t" + val1 + "\t\t/" + "\t\t" + val2 + "\t\t=");
                if (random_op == 0) {

                    isOption1Correct = true;
                    isOption2Correct = false;
                    isOption3Correct = false;
                    isOption4Correct = false;
                    option1.setText("A. " + val1 / val2);
                    option2.setText("B. " + (val1 / val2 + 1));
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + (val1 / val2 - 1));
                } else if (random_op == 1) {

                    isOption1Correct = false;
                    isOption2Correct = true;
                    isOption3Correct = false;
                    isOption4Correct = false;
                    option1.setText("A. " + (val1 / val2 + 3));
                    option2.setText("B. " + val1 / val2);
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + (val1 / val2 + 2));
                } else if (random_op == 2) {

                    isOption1Correct = false;
                    isOption2Correct = false;
                    isOption3Correct = true;
                    isOption4Correct = false;
                    option1.setText("A. " + (val1 / val2 + 10));
                    option2.setText("B. " + (val1 / val2 + 1));
                    option3.setText("C. " + val1 / val2);
                    option4.setText("D. " + (val1 / val2 + 20));
                } else if (random_op == 3) {

                    isOption1Correct = false;
                    isOption2Correct = false;
                    isOption3Correct = false;
                    isOption4Correct = true;
                    option1.setText("A. " + (val1 / val2 - 2));
                    option2.setText("B. " + (val1 / val2 + 2));
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + val1 / val2);
                }
                break;
            // Fifth question. With quotient 1 and random_op 3, the buttons read A 3, B 2, C 11 and
            // D 1.
            case 4:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);

                cancelTimer();
                timer();
                questionText.setText("\t\t" + val1 + "\t\t/" + "\t\t" + val2 + "\t\t=");
                if (random_op == 0) {

                    isOption1Correct = true;
                    isOption2Correct = false;
                    isOption3Correct = false;
                    isOption4Correct = false;
                    option1.setText("A. " + val1 / val2);
                    option2.setText("B. " + (val1 / val2 + 1));
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + (val1 / val2 - 1));
                } else if (random_op == 1) {

                    isOption1Correct = false;
                    isOption2Correct = true;
                    isOption3Correct = false;
                    isOption4Correct = false;
                    option1.setText("A. " + (val1 / val2 + 1));
                    option2.setText("B. " + val1 / val2);
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + (val1 / val2 - 2));
                } else if (random_op == 2) {
                    isOption1Correct = false;
                    isOption2Correct = false;
                    isOption3Correct = true;
                    isOption4Correct = false;
                    option1.setText("A. " + (val1 / val2 + 10));
                    option2.setText("B. " + (val1 / val2 + 1));
                    option3.setText("C. " + val1 / val2);
                    option4.setText("D. " + (val1 / val2 - 1));
                } else if (random_op == 3) {
                    isOption1Correct = false;
                    isOption2Correct = false;
                    isOption3Correct = false;
                    isOption4Correct = true;
                    option1.setText("A. " + (val1 / val2 + 2));
                    option2.setText("B. " + (val1 / val2 + 1));
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + val1 / val2);
                }


                break;
            // Sixth question. With quotient 2 and random_op 2, the buttons read A 12, B 3, C 2 and
            // D -1, showing how small quotients produce negative distractors.
            case 5:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);

                cancelTimer();
                timer();
                questionText.setText("\t\t" + val1 + "\t\t/" + "\t\t" + val2 + "\t\t=");
                if (random_op == 0) {
                    isOption1Correct = true;
                    isOption2Correct = false;
                    isOption3Correct = false;
                    isOption4Correct = false;
                    option1.setText("A. " + val1 / val2);
                    option2.setText("B. " + (val1 / val2 - 1));
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + (val1 / val2 + 2));
                } else if (random_op == 1) {

                    isOption1Correct = false;
                    isOption2Correct = true;
                    isOption3Correct = false;
                    isOption4Correct = false;
                    option1.setText("A. " + (val1 / val2 + 1));
                    option2.setText("B. " + val1 / val2);
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + (val1 / val2 - 1));
                } else if (random_op == 2) {

                    isOption1Correct = false;
                    isOption2Correct = false;
                    isOption3Correct = true;
                    isOption4Correct = false;
                    option1.setText("A. " + (val1 / val2 + 10));
                    option2.setText("B. " + (val1 / val2 + 1));
                    option3.setText("C. " + val1 / val2);
                    option4.setText("D. " + (val1 / val2 - 3));
                } else if (random_op == 3) {

                    isOption1Correct = false;
                    isOption2Correct = false;
                    isOption3Correct = false;
                    isOption4Correct = true;
                    option1.setText("A. " + (val1 / val2 + 2));
                    option2.setText("B. " + (val1 / val2 - 1));
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + val1 / val2);

                }
                break;
            // Seventh question. With quotient 7 and random_op 1, the buttons read A 8, B 7, C 17
            // and D 5.
            case 6:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);

                cancelTimer();
                timer();
                questionText.setText("\t\t" + val1 + "\t\t/" + "\t\t" + val2 + "\t\t=");
                if (random_op == 0) {
                    isOption1Correct = true;
                    isOption2Correct = false;
                    isOption3Correct = false;
                    isOption4Correct = false;
                    option1.setText("A. " + val1 / val2);
                    option2.setText("B. " + (val1 / val2 + 1));
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + (val1 / val2 - 1));
                } else if (random_op == 1) {

                    isOption1Correct = false;
                    isOption2Correct = true;
                    isOption3Correct = false;
                    isOption4Correct = false;
                    option1.setText("A. " + (val1 / val2 + 1));
                    option2.setText("B. " + val1 / val2);
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + (val1 / val2 - 2));
                } else if (random_op == 2) {

                    isOption1Correct = false;
                    isOption2Correct = false;
                    isOption3Correct = true;
                    isOption4Correct = false;
                    option1.setText("A. " + (val1 / val2 + 10));
                    option2.setText("B. " + (val1 / val2 + 1));
                    option3.setText("C. " + val1 / val2);
                    option4.setText("D. " + (val1 / val2 + 2));
                } else if (random_op == 3) {

                    isOption1Correct = false;
                    isOption2Correct = false;
                    isOption3Correct = false;
                    isOption4Correct = true;
                    option1.setText("A. " + (val1 / val2 - 1));
                    option2.setText("B. " + (val1 / val2 + 1));
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + val1 / val2);

                }
                break;
            // Eighth question. With quotient 9 and random_op 0, the buttons read A 9, B 10, C 19
            // and D 11.
            case 7:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);

                cancelTimer();
                timer();
                questionText.setText("\t\t" + val1 + "\t\t/" + "\t\t" + val2 + "\t\t=");
                if (random_op == 0) {

                    isOption1Correct = true;
                    isOption2Correct = false;
                    isOption3Correct = false;
                    isOption4Correct = false;
                    option1.setText("A. " + val1 / val2);
                    option2.setText("B. " + (val1 / val2 + 1));
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + (val1 / val2 + 2));
                } else if (random_op == 1) {
                    isOption1Correct = false;
                    isOption2Correct = true;
                    isOption3Correct = false;
                    isOption4Correct = false;
                    option1.setText("A. " + (val1 / val2 + 1));
                    option2.setText("B. " + val1 / val2);
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + (val1 / val2 + 2));
                } else if (random_op == 2) {

                    isOption1Correct = false;
                    isOption2Correct = false;
                    isOption3Correct = true;
                    isOption4Correct = false;
                    option1.setText("A. " + (val1 / val2 + 10));
                    option2.setText("B. " + (val1 / val2 + 1));
                    option3.setText("C. " + val1 / val2);
                    option4.setText("D. " + (val1 / val2 - 1));
                } else if (random_op == 3) {

                    isOption1Correct = false;
                    isOption2Correct = false;
                    isOption3Correct = false;
                    isOption4Correct = true;
                    option1.setText("A. " + (val1 / val2 - 2));
                    option2.setText("B. " + (val1 / val2 + 1));
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + val1 / val2);

                }
                break;
            // Ninth question. This case uses -10 offsets, so quotient 4 with random_op 1 reads A
            // 3, B 4, C 14 and D -6.
            case 8:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);

                cancelTimer();
                timer();
                questionText.setText("\t\t" + val1 + "\t\t/" + "\t\t" + val2 + "\t\t=");
                if (random_op == 0) {
                    isOption1Correct = true;
                    isOption2Correct = false;
                    isOption3Correct = false;
                    isOption4Correct = false;
                    option1.setText("A. " + val1 / val2);
                    option2.setText("B. " + (val1 / val2 + 1));
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + (val1 / val2 - 10));
                } else if (random_op == 1) {
                    isOption1Correct = false;
                    isOption2Correct = true;
                    isOption3Correct = false;
                    isOption4Correct = false;
                    option1.setText("A. " + (val1 / val2 - 1));
                    option2.setText("B. " + val1 / val2);
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + (val1 / val2 - 10));
                } else if (random_op == 2) {
                    isOption1Correct = false;
                    isOption2Correct = false;
                    isOption3Correct = true;
                    isOption4Correct = false;
                    option1.setText("A. " + (val1 / val2 + 10));
                    option2.setText("B. " + (val1 / val2 + 1));
                    option3.setText("C. " + val1 / val2);
                    option4.setText("D. " + (val1 / val2 - 1));
                } else if (random_op == 3) {
                    isOption1Correct = false;
                    isOption2Correct = false;
                    isOption3Correct = false;
                    isOption4Correct = true;
                    option1.setText("A. " + (val1 / val2 - 2));
                    option2.setText("B. " + (val1 / val2 + 1));
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + val1 / val2);
                }
                break;
            // Tenth question. With quotient 5 and random_op 1, the buttons read A 4, B 5, C 15 and
            // D 25.
            case 9:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);

                cancelTimer();
                timer();
                questionText.setText("\t\t" + val1 + "\t\t/" + "\t\t" + val2 + "\t\t=");
                if (random_op == 0) {
                    isOption1Correct = true;
                    isOption2Correct = false;
                    isOption3Correct = false;
                    isOption4Correct = false;
                    option1.setText("A. " + val1 / val2);
                    option2.setText("B. " + (val1 / val2 - 1));
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + (val1 / val2 - 10));
                } else if (random_op == 1) {
                    isOption1Correct = false;
                    isOption2Correct = true;
                    isOption3Correct = false;
                    isOption4Correct = false;
                    option1.setText("A. " + (val1 / val2 - 1));
                    option2.setText("B. " + val1 / val2);
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + (val1 / val2 + 20));
                } else if (random_op == 2) {
                    isOption1Correct = false;
                    isOption2Correct = false;
                    isOption3Correct = true;
                    isOption4Correct = false;
                    option1.setText("A. " + (val1 / val2 + 10));
                    option2.setText("B. " + (val1 / val2 + 1));
                    option3.setText("C. " + val1 / val2);
                    option4.setText("D. " + (val1 / val2 - 2));
                } else if (random_op == 3) {
                    isOption1Correct = false;
                    isOption2Correct = false;
                    isOption3Correct = false;
                    isOption4Correct = true;
                    option1.setText("A. " + (val1 / val2 + 2));
                    option2.setText("B. " + (val1 / val2 - 1));
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + val1 / val2);
                }
                break;

            // Eleventh question. With quotient 12 and random_op 3, the buttons read A 2, B 11, C
            // 22 and D 12.
            case 10:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);

                cancelTimer();
                timer();
                questionText.setText("\t\t" + val1 + "\t\t/" + "\t\t" + val2 + "\t\t=");
                if (random_op == 0) {
                    isOption1Correct = true;
                    isOption2Correct = false;
                    isOption3Correct = false;
                    isOption4Correct = false;
                    option1.setText("A. " + val1 / val2);
                    option2.setText("B. " + (val1 / val2 + 1));
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + (val1 / val2 + 20));
                } else if (random_op == 1) {
                    isOption1Correct = false;
                    isOption2Correct = true;
                    isOption3Correct = false;
                    isOption4Correct = false;
                    option1.setText("A. " + (val1 / val2 + 1));
                    option2.setText("B. " + val1 / val2);
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + (val1 / val2 - 10));
                } else if (random_op == 2) {
                    isOption1Correct = false;
                    isOption2Correct = false;
                    isOption3Correct = true;
                    isOption4Correct = false;
                    option1.setText("A. " + (val1 / val2 + 10));
                    option2.setText("B. " + (val1 / val2 + 1));
                    option3.setText("C. " + val1 / val2);
                    option4.setText("D. " + (val1 / val2 - 1));
                } else if (random_op == 3) {
                    isOption1Correct = false;
                    isOption2Correct = false;
                    isOption3Correct = false;
                    isOption4Correct = true;
                    option1.setText("A. " + (val1 / val2 - 10));
                    option2.setText("B. " + (val1 / val2 - 1));
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + val1 / val2);
                }
                break;

            // Twelfth question. With quotient 8 and random_op 2, the buttons read A 18, B 9, C 8
            // and D -2.
            case 11:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);

                cancelTimer();
                timer();
                questionText.setText("\t\t" + val1 + "\t\t/" + "\t\t" + val2 + "\t\t=");
                if (random_op == 0) {
                    isOption1Correct = true;
                    isOption2Correct = false;
                    isOption3Correct = false;
                    isOption4Correct = false;
                    option1.setText("A. " + val1 / val2);
                    option2.setText("B. " + (val1 / val2 + 1));
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + (val1 / val2 - 2));
                } else if (random_op == 1) {
                    isOption1Correct = false;
                    isOption2Correct = true;
                    isOption3Correct = false;
                    isOption4Correct = false;
                    option1.setText("A. " + (val1 / val2 + 1));
                    option2.setText("B. " + val1 / val2);
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + (val1 / val2 - 1));
                } else if (random_op == 2) {
                    isOption1Correct = false;
                    isOption2Correct = false;
                    isOption3Correct = true;
                    isOption4Correct = false;
                    option1.setText("A. " + (val1 / val2 + 10));
                    option2.setText("B. " + (val1 / val2 + 1));
                    option3.setText("C. " + val1 / val2);
                    option4.setText("D. " + (val1 / val2 - 10));
                } else if (random_op == 3) {
                    isOption1Correct = false;
                    isOption2Correct = false;
                    isOption3Correct = false;
                    isOption4Correct = true;
                    option1.setText("A. " + (val1 / val2 - 10));
                    option2.setText("B. " + (val1 / val2 + 1));
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + val1 / val2);
                }
                break;

            // Thirteenth question. With quotient 15 and random_op 0, the buttons read A 15, B 14,
            // C 25 and D 5.
            case 12:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);

                cancelTimer();
                timer();
                questionText.setText("\t\t" + val1 + "\t\t/" + "\t\t" + val2 + "\t\t=");
                if (random_op == 0) {
                    isOption1Correct = true;
                    isOption2Correct = false;
                    isOption3Correct = false;
                    isOption4Correct = false;
                    option1.setText("A. " + val1 / val2);
                    option2.setText("B. " + (val1 / val2 - 1));
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + (val1 / val2 - 10));
                } else if (random_op == 1) {
                    isOption1Correct = false;
                    isOption2Correct = true;
                    isOption3Correct = false;
                    isOption4Correct = false;
                    option1.setText("A. " + (val1 / val2 + 1));
                    option2.setText("B. " + val1 / val2);
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + (val1 / val2 - 1));
                } else if (random_op == 2) {
                    isOption1Correct = false;
                    isOption2Correct = false;
                    isOption3Correct = true;
                    isOption4Correct = false;
                    option1.setText("A. " + (val1 / val2 + 10));
                    option2.setText("B. " + (val1 / val2 + 1));
                    option3.setText("C. " + val1 / val2);
                    option4.setText("D. " + (val1 / val2 - 2));
                } else if (random_op == 3) {
                    isOption1Correct = false;
                    isOption2Correct = false;
                    isOption3Correct = false;
                    isOption4Correct = true;
                    option1.setText("A. " + (val1 / val2 - 1));
                    option2.setText("B. " + (val1 / val2 + 1));
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + val1 / val2);
                }
                break;

            // Fourteenth question. With quotient 11 and random_op 3, the buttons read A 1, B 12, C
            // 21 and D 11.
            case 13:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);

                cancelTimer();
                timer();
                questionText.setText("\t\t" + val1 + "\t\t/" + "\t\t" + val2 + "\t\t=");
                if (random_op == 0) {
                    isOption1Correct = true;
                    isOption2Correct = false;
                    isOption3Correct = false;
                    isOption4Correct = false;
                    option1.setText("A. " + val1 / val2);
                    option2.setText("B. " + (val1 / val2 + 1));
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + (val1 / val2 - 2));
                } else if (random_op == 1) {
                    isOption1Correct = false;
                    isOption2Correct = true;
                    isOption3Correct = false;
                    isOption4Correct = false;
                    option1.setText("A. " + (val1 / val2 + 1));
                    option2.setText("B. " + val1 / val2);
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + (val1 / val2 - 1));
                } else if (random_op == 2) {
                    isOption1Correct = false;
                    isOption2Correct = false;
                    isOption3Correct = true;
                    isOption4Correct = false;
                    option1.setText("A. " + (val1 / val2 + 10));
                    option2.setText("B. " + (val1 / val2 + 1));
                    option3.setText("C. " + val1 / val2);
                    option4.setText("D. " + (val1 / val2 - 2));
                } else if (random_op == 3) {
                    isOption1Correct = false;
                    isOption2Correct = false;
                    isOption3Correct = false;
                    isOption4Correct = true;
                    option1.setText("A. " + (val1 / val2 - 10));
                    option2.setText("B. " + (val1 / val2 + 1));
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + val1 / val2);
                }
                break;

            // Fifteenth and last question of the level, shown as 15/15. With quotient 20 and
            // random_op 2, the buttons read A 30, B 21, C 20 and D 10.
            case 14:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);

                cancelTimer();
                timer();
                questionText.setText("\t\t" + val1 + "\t\t/" + "\t\t" + val2 + "\t\t=");
                if (random_op == 0) {
                    isOption1Correct = true;
                    isOption2Correct = false;
                    isOption3Correct = false;
                    isOption4Correct = false;
                    option1.setText("A. " + val1 / val2);
                    option2.setText("B. " + (val1 / val2 + 1));
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + (val1 / val2 - 1));
                } else if (random_op == 1) {
                    isOption1Correct = false;
                    isOption2Correct = true;
                    isOption3Correct = false;
                    isOption4Correct = false;
                    option1.setText("A. " + (val1 / val2 + 1));
                    option2.setText("B. " + val1 / val2);
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + (val1 / val2 - 10));
                } else if (random_op == 2) {
                    isOption1Correct = false;
                    isOption2Correct = false;
                    isOption3Correct = true;
                    isOption4Correct = false;
                    option1.setText("A. " + (val1 / val2 + 10));
                    option2.setText("B. " + (val1 / val2 + 1));
                    option3.setText("C. " + val1 / val2);
                    option4.setText("D. " + (val1 / val2 - 10));
                } else if (random_op == 3) {
                    isOption1Correct = false;
                    isOption2Correct = false;
                    isOption3Correct = false;
                    isOption4Correct = true;
                    option1.setText("A. " + (val1 / val2 - 10));
                    option2.setText("B. " + (val1 / val2 + 1));
                    option3.setText("C. " + (val1 / val2 + 10));
                    option4.setText("D. " + val1 / val2);
                }
                break;

            // Reached only after fifteen questions without a fifth miss, since count advances only
            // while wrongg is below 5. No question is built here: the level rises from 0 up to 20,
            // and from 20 it wraps back to 0.
            case 15:
                if (level <= 19) {
                    level += 1;
                } else {
                    level = 0;
                }
                // commit writes synchronously, so the new level is stored before the restarted
                // screen reads it in onCreate.
                SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.divide), MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt(getString(R.string.divide_level), level);
                // The code after the switch still runs in this case and writes the score key again
                // as right minus wrongg, so that later value is the one kept.
                editor.putInt(getString(R.string.divide_score), right);
                editor.commit();

                // These backgrounds are reset even though no question follows on this screen.
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                // Restarts this screen, so onCreate reloads the new level with count, wrongg and
                // right_cur back at zero.
                startActivity(new Intent(getApplicationContext(), Divide.class));
                finish();
                break;
        }
        // Runs after every case. For example, right 15 with two misses stores 13, which the next
        // onCreate loads into right.
        SharedPreferences sp = getSharedPreferences(getString(R.string.divide), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(getString(R.string.divide_score), right - wrongg);
        editor.commit();
        // Shows the one-based question number, so count 0 shows 1/15. At count 15 this still runs
        // after finish and shows 16/15 until the screen closes.
        total_q.setText((count + 1) + "/15");
    }

    void sounds_wrong() {
        // A new TextToSpeech is created per answer and speaks only once its engine reports init.
        // The previous one is shut down first. The listener reads the tts field, not a local, so it
        // speaks through whichever instance was assigned last.
        if (tts != null) tts.shutdown();
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // speak is still called when init reports ERROR. Only the language choice is
                // skipped in that case.
                if (status != TextToSpeech.ERROR) {
                    tts.setLanguage(Locale.UK);
                }
                // QUEUE_FLUSH drops anything still queued on this engine before speaking the
                // phrase.
                tts.speak("wrong answer", TextToSpeech.QUEUE_FLUSH, null);
            }
        });
    }

    /**
     * Same create-and-speak pattern as sounds_wrong, with the phrase for a correct tap. The
     * previous engine is shut down before the new one is created.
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
     * Hides one heart per miss, from the last to the first: heart5 on the first miss through
     * heart1 on the fifth, which also ends the game. Any other value of wrongg changes nothing.
     */
    void setWrong() {
        switch (wrongg) {
            case 1:
                heart5.setVisibility(View.INVISIBLE);
                break;
            case 2:
                heart4.setVisibility(View.INVISIBLE);
                break;
            case 3:
                heart3.setVisibility(View.INVISIBLE);
                break;
            case 4:
                heart2.setVisibility(View.INVISIBLE);
                break;
            case 5:
                heart1.setVisibility(View.INVISIBLE);

                gameover();
                break;
        }
    }

    /**
     * Stops the countdown and sets dialogOpen before showing the dialog, so a resume while it is
     * open does not restart the clock.
     */
    void gameover() {
        cancelTimer();
        dialogOpen = true;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom);
        // Not cancelable, so Back and taps outside cannot close it. Only its two buttons leave,
        // and both replace this screen.
        dialog.setCancelable(false);
        TextView all = dialog.findViewById(R.id.all);
        // count was not advanced for the question that caused the fifth miss, so count plus one is
        // that question's number. A fifth miss on the seventh question, at count 6, shows 7.
        all.setText("Total Question : " + (count + 1));
        TextView correct = dialog.findViewById(R.id.correct);
        // Uses right_cur, so answers carried in from the stored score are not counted here.
        correct.setText("Right answers : " + right_cur);
        TextView wrong = dialog.findViewById(R.id.wrong);
        wrong.setText("Wrong answers : " + wrongg);
        ImageButton again = dialog.findViewById(R.id.again);
        again.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts with the stored level and score. The fifth miss is not in that score,
                // because only AddOptions writes it and none runs after the game ends.
                Intent intent = new Intent(getApplicationContext(), Divide.class);
                startActivity(intent);
                finish();
                dialog.dismiss();
            }
        });
        ImageButton home = dialog.findViewById(R.id.home);
        home.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to the Stages screen. Level and the last written score stay in preferences.
                Intent intent = new Intent(getApplicationContext(), Stages.class);
                startActivity(intent);
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Asks for confirmation before a full reset. The countdown stops and dialogOpen is set, so
     * onResume keeps the clock stopped while the choice is open.
     */
    void againset() {
        cancelTimer();
        dialogOpen = true;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.againset);
        dialog.setCancelable(false);
        Button yes = dialog.findViewById(R.id.yes);
        yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes level 0 and score 0 synchronously before restarting, so the new screen's
                // onCreate reads the reset values.
                SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.divide), MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt(getString(R.string.divide_level), 0);
                editor.putInt(getString(R.string.divide_score), 0);
                editor.commit();
                Intent intent = new Intent(getApplicationContext(), Divide.class);
                startActivity(intent);
                finish();
                dialog.dismiss();
            }
        });
        Button no = dialog.findViewById(R.id.no);
        no.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialogOpen must be cleared before timer, whose guard would otherwise return at
                // once. The countdown restarts at the full 40 seconds, not at the time left before
                // the dialog opened.
                dialogOpen = false;
                timer();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Schedules the next question one second after an answer or timeout. During that second the
     * buttons stay disabled and keep their right and btnbg1 backgrounds.
     */
    void setDelay() {
        // A fresh Handler is used for each call rather than the handler field. Each posted
        // runnable stays queued until it runs or the isFinishing check skips it.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Runs on the thread that created this Handler, the main thread, because setDelay
                // is called from click and countdown callbacks. A screen that was left during the
                // pause builds no further question.
                if (isFinishing()) return;
                AddOptions();
            }
        }, 1000);
    }

    /**
     * Scores a tap on one of the four buttons against the flags set by the last AddOptions.
     */
    @Override
    public void onClick(View v) {
        // All buttons are disabled at once, so a second tap cannot score the same question twice.
        // AddOptions re-enables them.
        option1.setEnabled(false);
        option2.setEnabled(false);
        option3.setEnabled(false);
        option4.setEnabled(false);
        // The countdown stops before scoring, so onFinish cannot also count this question as a
        // miss.
        cancelTimer();
        switch (v.getId()) {
            case R.id.option1:
                // A correct tap counts in both right, which carries over between sessions, and
                // right_cur, which covers this session only.
                if (isOption1Correct) {
                    sounds_right();
                    option1.setBackgroundResource(R.drawable.right);
                    right += 1;
                    right_cur += 1;
                } else {
                    sounds_wrong();
                    // The tapped button gets btnbg1 and the flagged button gets right, so the
                    // quotient is visible during the one-second pause.
                    option1.setBackgroundResource(R.drawable.btnbg1);
                    if (isOption2Correct) {
                        option2.setBackgroundResource(R.drawable.right);
                    } else if (isOption3Correct) {
                        option3.setBackgroundResource(R.drawable.right);
                    } else if (isOption4Correct) {
                        option4.setBackgroundResource(R.drawable.right);
                    }
                    // Incremented before setWrong, so setWrong hides the heart for the new total
                    // and opens the game-over dialog on the fifth miss.
                    wrongg += 1;
                    setWrong();
                }
                // A fifth miss ends the flow here. count stays on the missed question for the
                // dialog, and no next question is scheduled.
                if (wrongg < 5) {
                    // Below 16 the counter advances by one, so 14 becomes 15 and the next
                    // AddOptions ends the level. At 16 or above it is set back to 15.
                    if (count < 16) {
                        count = count + 1;
                    } else {
                        count = 15;
                    }
                    setDelay();
                } else {
                    // Leaves no countdown running behind the game-over dialog that setWrong
                    // opened.
                    cancelTimer();
                }
                break;
            // Same steps as option1, using this button's flag. On a miss, the other three flags
            // are checked to find the button to mark with right.
            case R.id.option2:
                if (isOption2Correct) {
                    sounds_right();
                    option2.setBackgroundResource(R.drawable.right);
                    right += 1;
                    right_cur += 1;
                } else {
                    sounds_wrong();
                    option2.setBackgroundResource(R.drawable.btnbg1);
                    if (isOption1Correct) {
                        option1.setBackgroundResource(R.drawable.right);
                    } else if (isOption3Correct) {
                        option3.setBackgroundResource(R.drawable.right);
                    } else if (isOption4Correct) {
                        option4.setBackgroundResource(R.drawable.right);
                    }
                    wrongg += 1;
                    setWrong();
                }
                if (wrongg < 5) {
                    if (count < 16) {
                        count = count + 1;
                    } else {
                        count = 15;
                    }
                    setDelay();
                } else {
                    cancelTimer();
                }
                break;
            // Same steps as option1 for the third button. The miss branch checks option2, then
            // option1, then option4 for the flagged answer.
            case R.id.option3:
                if (isOption3Correct) {
                    sounds_right();
                    option3.setBackgroundResource(R.drawable.right);
                    right += 1;
                    right_cur += 1;

                } else {
                    sounds_wrong();
                    option3.setBackgroundResource(R.drawable.btnbg1);
                    if (isOption2Correct) {
                        option2.setBackgroundResource(R.drawable.right);
                    } else if (isOption1Correct) {
                        option1.setBackgroundResource(R.drawable.right);
                    } else if (isOption4Correct) {
                        option4.setBackgroundResource(R.drawable.right);
                    }
                    wrongg += 1;
                    setWrong();

                }
                if (wrongg < 5) {
                    if (count < 16) {
                        count = count + 1;
                    } else {
                        count = 15;
                    }
                    setDelay();
                } else {
                    cancelTimer();
                }
                break;
            // Same steps as option1 for the fourth button. On a miss, exactly one of the other
            // three flags is true and that button is marked.
            case R.id.option4:
                if (isOption4Correct) {
                    sounds_right();
                    option4.setBackgroundResource(R.drawable.right);
                    right += 1;
                    right_cur += 1;

                } else {
                    sounds_wrong();
                    option4.setBackgroundResource(R.drawable.btnbg1);
                    if (isOption2Correct) {
                        option2.setBackgroundResource(R.drawable.right);
                    } else if (isOption3Correct) {
                        option3.setBackgroundResource(R.drawable.right);
                    } else if (isOption1Correct) {
                        option1.setBackgroundResource(R.drawable.right);
                    }
                    wrongg += 1;
                    setWrong();
                }
                if (wrongg < 5) {
                    if (count < 16) {
                        count = count + 1;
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
        // The default back handling finishes this screen. Stages is then started explicitly, so
        // Back leads to the stages screen.
        super.onBackPressed();
        startActivity(new Intent(this, Stages.class));
        finish();
    }
}
