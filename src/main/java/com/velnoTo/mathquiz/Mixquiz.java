/*
 * Runs a timed quiz of fifteen questions, each of which is an addition, subtraction,
 * multiplication or division with four answer buttons. onCreate loads the stored level and score
 * from shared preferences and calls AddOptions. AddOptions draws operands sized by the level,
 * picks an operation, and hands off to plus, minus, multiply or divide, which fill the question
 * and options and start a new 40-second countdown. A tap in onClick, or the countdown running out,
 * scores the answer and may take one of five lives through setWrong; after the one-second
 * setDelay, AddOptions builds the next question. The fields count, right, wrongg and the four
 * optionNCorrect flags carry the game state between these calls, and at count 15 the level is
 * raised and saved and the screen restarts itself, while a fifth wrong answer opens the game-over
 * dialog instead.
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

/**
 * Serves as the click listener for the four option buttons, so every tap on one of them lands in
 * onClick, where the view id tells them apart.
 */
public class Mixquiz extends AppCompatActivity implements View.OnClickListener {
    Handler handler = new Handler();
    /**
     * Index of the current question within the stage, counted from 0; AddOptions builds a question
     * for 0 to 14 and ends the stage at 15.
     */
    int count = 0;
    /**
     * Running score: onCreate loads it from the stored score, and each correct answer adds one, so
     * it keeps growing across stages.
     */
    int right = 0;
    /**
     * Wrong answers and timeouts in this run; each one hides a life, and the fifth ends the game.
     */
    int wrongg = 0;
    /**
     * Operands of the current question, drawn in AddOptions; divide rewrites val1, and val2 too
     * when it is 0.
     */
    int val1;
    int val2;
    int next = 2;
    int progressstatus;
    int current = 1;
    /**
     * Exactly one of these four flags is true once plus, minus, multiply or divide has filled the
     * options, and onClick reads them both to judge a tap and to highlight the right button.
     */
    boolean option1Correct;
    boolean option2Correct;
    boolean option3Correct;
    boolean option4Correct;
    TextView life1, life2, life3, life4, life5;
    TextView total_q, times;
    TextView score;
    TextView again, backto;
    Random randomVal1;
    Random randomVal2;
    Random randomOp;
    int random_op;
    TextToSpeech tts;
    MediaPlayer mp;
    String selected;
    TextView q;
    /**
     * Correct answers in this run only, unlike right, which starts from the stored score; the
     * game-over dialog shows this count.
     */
    int right_cur;
    /**
     * Stored stage number, read in onCreate; AddOptions uses it to set the operand bounds.
     */
    int level;
    final Context context = this;
    String label;

    /**
     * Null until the first question starts a countdown, which is why cancelTimer checks it before
     * cancelling.
     */
    CountDownTimer cTimer = null;
    Button option1, option2, option3, option4;
    /**
     * paused is set while the screen is not in front, and dialogOpen while the game-over or reset
     * dialog is shown. No countdown starts during either.
     */
    boolean paused, dialogOpen;

    /**
     * Loads a banner ad into the layout's adView; onCreate calls it once.
     */
    void setBanner_Admob() {
        AdView mAdView = findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        mAdView.loadAd(request);
    }

    /**
     * Same as back_activity; both the back press and the backto button end up here.
     */
    void close_quiz() {
        back_activity();
    }

    /**
     * Opens Stages and finishes this activity, so the quiz is not left underneath it.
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

        // Separate generators are used for the first operand, the second operand, and the
        // operation and answer slot.
        randomVal1 = new Random();
        randomVal2 = new Random();
        randomOp = new Random();
        setBanner_Admob();

        score = findViewById(R.id.score);
        TextView levelView = findViewById(R.id.level);

        again = findViewById(R.id.ragain);
        // The ragain view opens the reset dialog built in againset.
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

                Intent gohome = new Intent(Mixquiz.this, Stages.class);
                startActivity(gohome);
                finish();

            }
        });
        // Setting a listener again replaces the one set just above, so a tap on backto runs
        // close_quiz.
        backto = findViewById(R.id.backto);
        backto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                close_quiz();

            }
        });
        total_q = findViewById(R.id.total_q);

        q = findViewById(R.id.q);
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

        option1.setOnClickListener(this);
        option2.setOnClickListener(this);
        option3.setOnClickListener(this);
        option4.setOnClickListener(this);

        // The level and score live in the private preferences file named by R.string.mix; both
        // read as 0 on the first start, when nothing is stored yet.
        SharedPreferences prefs = getSharedPreferences(getString(R.string.mix), MODE_PRIVATE);
        right = prefs.getInt(getString(R.string.mix_score), 0);
        level = prefs.getInt(getString(R.string.mix_level), 0);
        levelView.setText("Level : " + level);
        // Builds the first question, which also starts its countdown; onResume then restarts that
        // countdown from the full 40 seconds.
        AddOptions();
    }

    /**
     * Stops the current countdown; before the first timer exists there is nothing to cancel and
     * the call does nothing.
     */
    void cancelTimer() {
        if (cTimer != null)
            cTimer.cancel();
    }

    /**
     * Each question gets 40 seconds, with the label updated once a second. Callers cancel the old
     * timer first, so only one countdown runs. None starts while paused or while a dialog is open.
     */
    void timer() {
        if (paused || dialogOpen) return;

        cTimer = new CountDownTimer(40000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished / 1000 is integer division, so 38500 ms left shows as 38.
                times.setText("Time : " + millisUntilFinished / 1000);
            }

            // Running out of time counts as a wrong answer and takes a life. The question count
            // only advances, and the next question only loads after the delay, while lives remain.
            @Override
            public void onFinish() {
                times.setText("done!");
                // The buttons are disabled as after a tap, so the timed-out question cannot also
                // be answered during the pause.
                option1.setEnabled(false);
                // All four buttons are covered here, matching what onClick does after a tap.
                option2.setEnabled(false);
                option3.setEnabled(false);
                option4.setEnabled(false);
                wrongg++;
                setWrong();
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
        // Setting paused before cancelling means that no later path, such as the no button or an
        // AddOptions still queued by setDelay, starts a countdown while the screen is hidden.
        paused = true;
        cancelTimer();
    }

    /**
     * Resuming starts the current question's full 40 seconds again, unless a dialog is open.
     */
    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        cancelTimer();
        timer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Also cancelled here; in the normal lifecycle onPause has already stopped it.
        cancelTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTimer();
        // The last TextToSpeech made by sounds_right or sounds_wrong is shut down so its engine
        // connection ends with the activity.
        if (tts != null) tts.shutdown();
    }

    /**
     * Fills an addition question. It resets the option backgrounds left from the last answer,
     * restarts the countdown, then places the sum in the slot chosen by a fresh random_op. The
     * other three options are fixed offsets from the sum, and in every branch these give four
     * different values. Example: val1 3, val2 4 and random_op 2 show A 17, B 4, C 7, D 9, with C
     * correct.
     */
    void plus() {
        random_op = randomOp.nextInt(4);
        option1.setBackgroundResource(R.color.colorPrimary);
        option2.setBackgroundResource(R.color.colorPrimary);
        option3.setBackgroundResource(R.color.colorPrimary);
        option4.setBackgroundResource(R.color.colorPrimary);

        cancelTimer();
        timer();
        q.setText("\t\t" + val1 + "\t\t+\t\t" + val2 + "\t\t=");


        // random_op 0 to 3 puts the correct value in A to D, and the matching flag is the only one
        // set to true.
        if (random_op == 0) {
            option1Correct = true;
            option2Correct = false;
            option3Correct = false;
            option4Correct = false;

            option1.setText("A. " + (val1 + val2));
            option2.setText("B. " + (val1 + val2 - 3));
            option3.setText("C. " + (val1 + val2 + 1));
            option4.setText("D. " + (val1 + val2 - 2));

        } else if (random_op == 1) {
            option1Correct = false;
            option2Correct = true;
            option3Correct = false;
            option4Correct = false;

            option1.setText("A. " + (val1 + val2 - 3));
            option2.setText("B. " + (val1 + val2));
            option3.setText("C. " + (val1 + val2 + 10));
            option4.setText("D. " + (val1 + val2 + 2));

        } else if (random_op == 2) {
            option1Correct = false;
            option2Correct = false;
            option3Correct = true;
            option4Correct = false;

            option1.setText("A. " + (val1 + val2 + 10));
            option2.setText("B. " + (val1 + val2 - 3));
            option3.setText("C. " + (val1 + val2));
            option4.setText("D. " + (val1 + val2 + 2));

        } else if (random_op == 3) {
            option1Correct = false;
            option2Correct = false;
            option3Correct = false;
            option4Correct = true;

            option1.setText("A. " + (val1 + val2 + 1));
            option2.setText("B. " + (val1 + val2 - 1));
            option3.setText("C. " + (val1 + val2 + 10));
            option4.setText("D. " + (val1 + val2));

        }
    }

    /**
     * Builds a subtraction question laid out the same way as plus. Both operands are drawn
     * independently, so val1 - val2 and its options can be negative: 2 - 4 with random_op 0 shows
     * A -2, B -1, C 8, D -3.
     */
    void minus() {
        random_op = randomOp.nextInt(4);
        option1.setBackgroundResource(R.color.colorPrimary);
        option2.setBackgroundResource(R.color.colorPrimary);
        option3.setBackgroundResource(R.color.colorPrimary);
        option4.setBackgroundResource(R.color.colorPrimary);

        cancelTimer();
        timer();
        q.setText("\t\t" + val1 + "\t\t-\t\t" + val2 + "\t\t=");


        if (random_op == 0) {
            option1Correct = true;
            option2Correct = false;
            option3Correct = false;
            option4Correct = false;

            option1.setText("A. " + (val1 - val2));
            option2.setText("B. " + (val1 - val2 + 1));
            option3.setText("C. " + (val1 - val2 + 10));
            option4.setText("D. " + (val1 - val2 - 1));

        } else if (random_op == 1) {
            option1Correct = false;
            option2Correct = true;
            option3Correct = false;
            option4Correct = false;

            option1.setText("A. " + (val1 - val2 + 1));
            option2.setText("B. " + (val1 - val2));
            option3.setText("C. " + (val1 - val2 + 10));
            option4.setText("D. " + (val1 - val2 - 10));

        } else if (random_op == 2) {
            option1Correct = false;
            option2Correct = false;
            option3Correct = true;
            option4Correct = false;

            option1.setText("A. " + (val1 - val2 + 10));
            option2.setText("B. " + (val1 - val2 + 1));
            option3.setText("C. " + (val1 - val2));
            option4.setText("D. " + (val1 - val2 - 10));

        } else if (random_op == 3) {
            option1Correct = false;
            option2Correct = false;
            option3Correct = false;
            option4Correct = true;

            option1.setText("A. " + (val1 - val2 - 10));
            option2.setText("B. " + (val1 - val2 + 1));
            option3.setText("C. " + (val1 - val2 + 10));
            option4.setText("D. " + (val1 - val2));

        }
    }

    /**
     * Builds a product question with the same layout, using offsets of plus or minus 1 and 10; a 0
     * operand makes the answer 0, so 0 * 7 with random_op 3 shows A -10, B 1, C 10, D 0.
     */
    void multiply() {
        random_op = randomOp.nextInt(4);
        option1.setBackgroundResource(R.color.colorPrimary);
        option2.setBackgroundResource(R.color.colorPrimary);
        option3.setBackgroundResource(R.color.colorPrimary);
        option4.setBackgroundResource(R.color.colorPrimary);
        cancelTimer();
        timer();
        q.setText("\t\t" + val1 + "\t\t*\t\t" + val2 + "\t\t=");


        if (random_op == 0) {
            option1Correct = true;
            option2Correct = false;
            option3Correct = false;
            option4Correct = false;

            option1.setText("A. " + (val1 * val2));
            option2.setText("B. " + (val1 * val2 + 1));
            option3.setText("C. " + (val1 * val2 + 10));
            option4.setText("D. " + (val1 * val2 - 1));

        } else if (random_op == 1) {
            option1Correct = false;
            option2Correct = true;
            option3Correct = false;
            option4Correct = false;

            option1.setText("A. " + (val1 * val2 + 1));
            option2.setText("B. " + (val1 * val2));
            option3.setText("C. " + (val1 * val2 + 10));
            option4.setText("D. " + (val1 * val2 - 10));

        } else if (random_op == 2) {
            option1Correct = false;
            option2Correct = false;
            option3Correct = true;
            option4Correct = false;

            option1.setText("A. " + (val1 * val2 + 10));
            option2.setText("B. " + (val1 * val2 + 1));
            option3.setText("C. " + (val1 * val2));
            option4.setText("D. " + (val1 * val2 - 10));

        } else if (random_op == 3) {
            option1Correct = false;
            option2Correct = false;
            option3Correct = false;
            option4Correct = true;

            option1.setText("A. " + (val1 * val2 - 10));
            option2.setText("B. " + (val1 * val2 + 1));
            option3.setText("C. " + (val1 * val2 + 10));
            option4.setText("D. " + (val1 * val2));

        }
    }

    /**
     * Builds a division question whose answer is a whole number, with option offsets that match
     * those in plus.
     */
    void divide() {
        random_op = randomOp.nextInt(4);


        // A 0 divisor becomes 2, so the division below never divides by zero.
        if (val2 == 0) {
            val2=val2+2;
        }
        // Multiplying val1 by the divisor makes the division exact, with the val1 drawn in
        // AddOptions as the answer: val1 3 and val2 4 show 12 / 4 = 3, and val1 5 with val2 0
        // shows 10 / 2 = 5.
        val1 = val1 * val2;
        option1.setBackgroundResource(R.color.colorPrimary);
        option2.setBackgroundResource(R.color.colorPrimary);
        option3.setBackgroundResource(R.color.colorPrimary);
        option4.setBackgroundResource(R.color.colorPrimary);


        cancelTimer();
        timer();
        // The question shows the product as the dividend, since val1 was overwritten just above.
        q.setText("\t\t" + val1 + "\t\t/\t\t" + val2 + "\t\t=");


        if (random_op == 0) {
            option1Correct = true;
            option2Correct = false;
            option3Correct = false;
            option4Correct = false;

            option1.setText("A. " + (val1 / val2));
            option2.setText("B. " + ((val1 / val2) - 3));
            option3.setText("C. " + ((val1 / val2) + 1));
            option4.setText("D. " + ((val1 / val2) - 2));

        } else if (random_op == 1) {
            option1Correct = false;
            option2Correct = true;
            option3Correct = false;
            option4Correct = false;

            option1.setText("A. " + ((val1 / val2) - 3));
            option2.setText("B. " + (val1 / val2));
            option3.setText("C. " + ((val1 / val2) + 10));
            option4.setText("D. " + ((val1 / val2) + 2));

        } else if (random_op == 2) {
            option1Correct = false;
            option2Correct = false;
            option3Correct = true;
            option4Correct = false;

            option1.setText("A. " + ((val1 / val2) + 10));
            option2.setText("B. " + ((val1 / val2) - 3));
            option3.setText("C. " + (val1 / val2));
            option4.setText("D. " + ((val1 / val2) + 2));

        } else if (random_op == 3) {
            option1Correct = false;
            option2Correct = false;
            option3Correct = false;
            option4Correct = true;

            option1.setText("A. " + ((val1 / val2) + 1));
            option2.setText("B. " + ((val1 / val2) - 1));
            option3.setText("C. " + ((val1 / val2) + 10));
            option4.setText("D. " + (val1 / val2));

        }
    }

    /**
     * Builds the question for the current count, or ends the stage at count 15. The level sets the
     * operand bounds: nextInt(n) gives 0 to n-1, so level 0 draws both operands from 0 to 4, and
     * level 5 draws val1 from 0 to 14 and val2 from 0 to 10. A level outside 0 to 20 uses 0 to 9
     * for both.
     */
    void AddOptions() {
        if (level == 0) {
            val1 = randomVal1.nextInt(5);
            val2 = randomVal2.nextInt(5);
        } else if (level == 1) {
            val1 = randomVal1.nextInt(7);
            val2 = randomVal2.nextInt(5);
        } else if (level == 2) {
            val1 = randomVal1.nextInt(9);
            val2 = randomVal2.nextInt(7);
        } else if (level == 3) {
            val1 = randomVal1.nextInt(11);
            val2 = randomVal2.nextInt(9);
        } else if (level == 4) {
            val1 = randomVal1.nextInt(13);
            val2 = randomVal2.nextInt(10);
        } else if (level == 5) {
            val1 = randomVal1.nextInt(15);
            val2 = randomVal2.nextInt(11);
        } else if (level == 6) {
            val1 = randomVal1.nextInt(17);
            val2 = randomVal2.nextInt(12);
        } else if (level == 7) {
            val1 = randomVal1.nextInt(19);
            val2 = randomVal2.nextInt(13);
        } else if (level == 8) {
            val1 = randomVal1.nextInt(20);
            val2 = randomVal2.nextInt(14);
        } else if (level == 9) {
            val1 = randomVal1.nextInt(21);
            val2 = randomVal2.nextInt(15);
        } else if (level == 10) {
            val1 = randomVal1.nextInt(22);
            val2 = randomVal2.nextInt(16);
        } else if (level == 11) {
            val1 = randomVal1.nextInt(23);
            val2 = randomVal2.nextInt(17);
        } else if (level == 12) {
            val1 = randomVal1.nextInt(24);
            val2 = randomVal2.nextInt(18);
        } else if (level == 13) {
            val1 = randomVal1.nextInt(25);
            val2 = randomVal2.nextInt(19);
        } else if (level == 14) {
            val1 = randomVal1.nextInt(26);
            val2 = randomVal2.nextInt(20);
        } else if (level == 15) {
            val1 = randomVal1.nextInt(27);
            val2 = randomVal2.nextInt(21);
        } else if (level == 16) {
            val1 = randomVal1.nextInt(28);
            val2 = randomVal2.nextInt(22);
        } else if (level == 17) {
            val1 = randomVal1.nextInt(29);
            val2 = randomVal2.nextInt(23);
        } else if (level == 18) {
            val1 = randomVal1.nextInt(30);
            val2 = randomVal2.nextInt(24);
        } else if (level == 19) {
            val1 = randomVal1.nextInt(30);
            val2 = randomVal2.nextInt(25);
        } else if (level == 20) {
            val1 = randomVal1.nextInt(30);
            val2 = randomVal2.nextInt(26);
        } else {
            val1 = randomVal1.nextInt(10);
            val2 = randomVal2.nextInt(10);
        }
        // random_op decides the operation. plus, minus, multiply and divide then draw it again to
        // decide which option holds the right answer.
        random_op = randomOp.nextInt(4);

        // The last tap or timeout left the buttons disabled; they are enabled again for the new
        // question.
        option1.setEnabled(true);
        option2.setEnabled(true);
        option3.setEnabled(true);
        option4.setEnabled(true);

        // Shows right minus wrongg, so each timeout or wrong tap lowers the shown score by one.
        score.setText("Score : " + (right - wrongg));

        // Cases 0 to 14 all do the same thing, with random_op choosing plus, minus, multiply or
        // divide for that question; a count above 15 matches no case and builds nothing.
        switch (count) {
            case 0:
                if (random_op == 0) {
                    plus();
                    break;
                } else if (random_op == 1) {
                    minus();
                    break;
                } else if (random_op == 2) {
                    multiply();
                    break;
                } else if (random_op == 3) {
                    divide();
                    break;
                }
                break;
            case 1:
                if (random_op == 0) {
                    plus();
                    break;
                } else if (random_op == 1) {
                    minus();
                    break;
                } else if (random_op == 2) {
                    multiply();
                    break;
                } else if (random_op == 3) {
                    divide();
                    break;
                }
                break;

            case 2:
                if (random_op == 0) {
                    plus();
                    break;
                } else if (random_op == 1) {
                    minus();
                    break;
                } else if (random_op == 2) {
                    multiply();
                    break;
                } else if (random_op == 3) {
                    divide();
                    break;
                }
                break;

            case 3:
                if (random_op == 0) {
                    plus();
                    break;
                } else if (random_op == 1) {
                    minus();
                    break;
                } else if (random_op == 2) {
                    multiply();
                    break;
                } else if (random_op == 3) {
                    divide();
                    break;
                }
                break;

            case 4:
                if (random_op == 0) {
                    plus();
                    break;
                } else if (random_op == 1) {
                    minus();
                    break;
                } else if (random_op == 2) {
                    multiply();
                    break;
                } else if (random_op == 3) {
                    divide();
                    break;
                }
                break;


            case 5:
                if (random_op == 0) {
                    plus();
                    break;
                } else if (random_op == 1) {
                    minus();
                    break;
                } else if (random_op == 2) {
                    multiply();
                    break;
                } else if (random_op == 3) {
                    divide();
                    break;
                }
                break;

            case 6:
                if (random_op == 0) {
                    plus();
                    break;
                } else if (random_op == 1) {
                    minus();
                    break;
                } else if (random_op == 2) {
                    multiply();
                    break;
                } else if (random_op == 3) {
                    divide();
                    break;
                }
                break;

            case 7:
                if (random_op == 0) {
                    plus();
                    break;
                } else if (random_op == 1) {
                    minus();
                    break;
                } else if (random_op == 2) {
                    multiply();
                    break;
                } else if (random_op == 3) {
                    divide();
                    break;
                }
                break;


            case 8:
                if (random_op == 0) {
                    plus();
                    break;
                } else if (random_op == 1) {
                    minus();
                    break;
                } else if (random_op == 2) {
                    multiply();
                    break;
                } else if (random_op == 3) {
                    divide();
                    break;
                }
                break;


            case 9:
                if (random_op == 0) {
                    plus();
                    break;
                } else if (random_op == 1) {
                    minus();
                    break;
                } else if (random_op == 2) {
                    multiply();
                    break;
                } else if (random_op == 3) {
                    divide();
                    break;
                }
                break;


            case 10:
                if (random_op == 0) {
                    plus();
                    break;
                } else if (random_op == 1) {
                    minus();
                    break;
                } else if (random_op == 2) {
                    multiply();
                    break;
                } else if (random_op == 3) {
                    divide();
                    break;
                }
                break;


            case 11:
                if (random_op == 0) {
                    plus();
                    break;
                } else if (random_op == 1) {
                    minus();
                    break;
                } else if (random_op == 2) {
                    multiply();
                    break;
                } else if (random_op == 3) {
                    divide();
                    break;
                }
                break;


            case 12:
                if (random_op == 0) {
                    plus();
                    break;
                } else if (random_op == 1) {
                    minus();
                    break;
                } else if (random_op == 2) {
                    multiply();
                    break;
                } else if (random_op == 3) {
                    divide();
                    break;
                }
                break;

            case 13:
                if (random_op == 0) {
                    plus();
                    break;
                } else if (random_op == 1) {
                    minus();
                    break;
                } else if (random_op == 2) {
                    multiply();
                    break;
                } else if (random_op == 3) {
                    divide();
                    break;
                }
                break;


            case 14:
                if (random_op == 0) {
                    plus();
                    break;
                } else if (random_op == 1) {
                    minus();
                    break;
                } else if (random_op == 2) {
                    multiply();
                    break;
                } else if (random_op == 3) {
                    divide();
                    break;
                }
                break;

            case 15:

                // Finishing the stage moves up one level: from 19 it goes to 20, and from 20 or
                // above it wraps to 0.
                if (level <= 19) {
                    level = level + 1;

                } else {
                    level = 0;
                }
                // The new level and the running score are written with commit, which writes
                // synchronously, before the activity relaunches itself; the new instance starts
                // with count, wrongg, right_cur and all five lives back at their initial state.
                SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.mix), MODE_PRIVATE).edit();

                editor.putInt(getString(R.string.mix_level), level);
                editor.putInt(getString(R.string.mix_score), right);
                editor.commit();
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);

                Intent intent = new Intent(getApplicationContext(), Mixquiz.class);
                startActivity(intent);
                finish();
                break;

        }

        // Runs for every count, case 15 included, and stores right minus wrongg as the score that
        // onCreate reads back into right.
        SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.mix), MODE_PRIVATE).edit();
        editor.putInt(getString(R.string.mix_score), right-wrongg);
        editor.commit();
        // Shows the question number counted from 1, so count 0 shows 1/15 and count 14 shows
        // 15/15.
        total_q.setText((count + 1) + "/" + 15);
    }

    /**
     * A new TextToSpeech is created for each answer, and the previous one is shut down. It can
     * only speak once its init callback runs.
     */
    void sounds_wrong() {
        if (tts != null) tts.shutdown();
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    tts.setLanguage(Locale.UK);
                }
                tts.speak("wrong answer", TextToSpeech.QUEUE_FLUSH, null);
            }
        });
    }

    /**
     * Works like sounds_wrong, but speaks the phrase for a right answer.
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
     * Hides one life per wrong answer, starting from the last: wrongg 1 hides life5, 4 hides
     * life2, and 5 hides life1 and opens gameover. Any other value changes nothing.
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
                gameover();
                break;


        }
    }

    /**
     * The dialog can't be cancelled, so the player must choose to play again or go home. Again
     * restarts this quiz, and home opens Stages.
     */
    void gameover() {
        // Stopping the timer and setting dialogOpen keeps any later timer call from starting a
        // countdown behind the dialog.
        cancelTimer();
        dialogOpen = true;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom);
        dialog.setCancelable(false);
        TextView all = dialog.findViewById(R.id.all);
        // count is zero-based, so the shown total is count + 1.
        all.setText("Total Question : " + (count + 1));
        TextView correct = dialog.findViewById(R.id.correct);
        correct.setText("Right answers : " + right_cur);
        TextView wrong = dialog.findViewById(R.id.wrong);
        wrong.setText("Wrong answers : " + wrongg);

        ImageButton again = dialog.findViewById(R.id.again);
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The relaunched quiz starts from the stored level and score, with five fresh
                // lives.
                Intent intent = new Intent(getApplicationContext(), Mixquiz.class);
                startActivity(intent);
                finish();
                dialog.dismiss();
            }
        });

        ImageButton home = dialog.findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Stages.class);
                startActivity(intent);
                finish();
                dialog.dismiss();
            }
        });

        dialog.show();


    }

    /**
     * Asks whether to reset the stored progress, and stops the countdown while the dialog is up.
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

                // Yes clears the stored level and score to 0 before restarting this quiz.
                SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.mix), MODE_PRIVATE).edit();
                editor.putInt(getString(R.string.mix_level), 0);
                editor.putInt(getString(R.string.mix_score), 0);
                editor.commit();
                Intent intent = new Intent(getApplicationContext(), Mixquiz.class);
                startActivity(intent);
                finish();
                dialog.dismiss();
            }
        });
        Button no = dialog.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialogOpen must be cleared first, because timer() returns at once while it is
                // set; the question then gets a fresh 40 seconds.
                dialogOpen = false;
                timer();
                dialog.dismiss();
            }
        });


        dialog.show();


    }

    /**
     * Waits one second so the right or wrong highlight stays visible before the next question
     * replaces it. A screen that was left during the pause builds no further question.
     */
    void setDelay() {
        // The new Handler runs the callback on the thread that called setDelay, which here is the
        // main thread, so AddOptions can update the views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                AddOptions();

            }
        }, 1000);
    }

    /**
     * Judges a tapped option. All four buttons are disabled and the countdown is cancelled first,
     * so neither a second tap nor onFinish can score the same question again. A right tap adds one
     * to both right and right_cur; a wrong one marks the tapped button, highlights the correct one
     * and calls setWrong. While wrongg is below 5, count advances and setDelay queues the next
     * question.
     */
    @Override
    public void onClick(View v) {


        option1.setEnabled(false);
        option2.setEnabled(false);
        option3.setEnabled(false);
        option4.setEnabled(false);

        cancelTimer();

        // The four cases differ only in which button and flag they test first.
        switch (v.getId()) {
            case R.id.option1:
                if (option1Correct) {
                    sounds_right();

                    option1.setBackgroundResource(R.drawable.right);
                    right++;
                    right_cur++;
                } else {
                    sounds_wrong();
                    option1.setBackgroundResource(R.drawable.btnbg1);

                    // Exactly one flag is true, so one of these branches highlights the correct
                    // answer.
                    if (option2Correct) {
                        option2.setBackgroundResource(R.drawable.right);
                    } else if (option3Correct) {
                        option3.setBackgroundResource(R.drawable.right);
                    } else if (option4Correct) {
                        option4.setBackgroundResource(R.drawable.right);
                    }


                    wrongg++;
                    setWrong();


                }

                // Example: a fourth wrong tap leaves wrongg at 4, so the game goes on; the fifth
                // leaves it at 5, and no new question is built.
                if (wrongg < 5) {
                    if (count < 16) {
                        count++;
                    } else {
                        count = 15;
                    }
                    setDelay();
                } else {
                    // At five wrong answers nothing more is queued, since setWrong has already
                    // called gameover, which stopped the timer and showed its dialog.
                    cancelTimer();
                }


                break;
            case R.id.option2:
                if (option2Correct) {
                    sounds_right();

                    option2.setBackgroundResource(R.drawable.right);
                    right++;
                    right_cur++;
                } else {
                    sounds_wrong();
                    option2.setBackgroundResource(R.drawable.btnbg1);

                    if (option1Correct) {
                        option1.setBackgroundResource(R.drawable.right);
                    } else if (option3Correct) {
                        option3.setBackgroundResource(R.drawable.right);
                    } else if (option4Correct) {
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
                if (option3Correct) {
                    sounds_right();

                    option3.setBackgroundResource(R.drawable.right);
                    right++;
                    right_cur++;
                } else {
                    sounds_wrong();
                    option3.setBackgroundResource(R.drawable.btnbg1);

                    if (option2Correct) {
                        option2.setBackgroundResource(R.drawable.right);
                    } else if (option1Correct) {
                        option1.setBackgroundResource(R.drawable.right);
                    } else if (option4Correct) {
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
                if (option4Correct) {
                    sounds_right();

                    option4.setBackgroundResource(R.drawable.right);
                    right++;
                    right_cur++;
                } else {
                    sounds_wrong();
                    option4.setBackgroundResource(R.drawable.btnbg1);

                    if (option2Correct) {
                        option2.setBackgroundResource(R.drawable.right);
                    } else if (option3Correct) {
                        option3.setBackgroundResource(R.drawable.right);
                    } else if (option1Correct) {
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

    /**
     * super finishes this activity, and close_quiz then opens Stages.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        close_quiz();
    }
}
