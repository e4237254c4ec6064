/*
 * Runs a multiplication quiz as an Android screen. Each question shows two random operands, chosen
 * within ranges set by the stored level, and four answer buttons, one of which holds the product.
 * AddOptions builds each question and starts a 40 s countdown. A tap (onClick) or a timeout (the
 * timer's onFinish) scores it and then, through setDelay, builds the next one a second later. Five
 * misses open a game-over dialog. After fifteen questions the level goes up, level and score are
 * saved in SharedPreferences, and the screen restarts itself, rereading them in onCreate.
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

public class Multply extends AppCompatActivity implements View.OnClickListener{
    /**
     * Handles a tap on any of the four answer buttons. All four are disabled first, so a second
     * tap during the one-second pause before the next question cannot be scored again. The
     * countdown is cancelled so that its onFinish does not also record a miss for a question that
     * was already answered.
     */
    @Override
    public void onClick(View v) {
        option1.setEnabled(false);
        option2.setEnabled(false);
        option3.setEnabled(false);
        option4.setEnabled(false);
        cancelTimer();
        // The four cases follow the same steps and differ only in which flag is checked and which
        // buttons are coloured.
        switch (v.getId()) {
            case R.id.option1:
                // correctA..correctD are set by AddOptions, and exactly one of them is true for
                // any question built in cases 0 to 14, so this test decides right or wrong for
                // button A.
                if (correctA) {
                    sounds_right();
                    option1.setBackgroundResource(R.drawable.right);
                    // Both counters go up together. right started from the stored score and keeps
                    // it running across levels, while right_cur counts only this screen's correct
                    // answers for the game-over dialog.
                    right++;
                    right_cur++;
                }else{
                    sounds_wrong();
                    // On a wrong tap the pressed button gets the btnbg1 background, and the
                    // else-if chain finds the one true flag so the right answer is shown with the
                    // right drawable.
                    option1.setBackgroundResource(R.drawable.btnbg1);
                    if(correctB){
                        option2.setBackgroundResource(R.drawable.right);
                    }else if(correctC){
                        option3.setBackgroundResource(R.drawable.right);

                    }else if(correctD) {
                        option4.setBackgroundResource(R.drawable.right);
                    }
                    // wrongg is incremented before setWrong because setWrong switches on the new
                    // total to choose which life to hide; the fifth miss opens the game-over
                    // dialog from there.
                    wrongg++;
                    setWrong();

                }
                // The next question is scheduled only while fewer than five misses are recorded.
                // count moves to the next question index; for example count 14 becomes 15, and the
                // next AddOptions then takes the level-complete branch.
                if (wrongg < 5) {
                    if (count < 16) {
                        count++;
                    } else {
                        // A count of 16 or more is set back to 15, which the next AddOptions
                        // handles as level complete.
                        count = 15;
                    }
                    setDelay();
                }else{
                    // With five misses gameover has already cancelled the countdown and opened its
                    // dialog, so no further question is built and the dialog decides what happens
                    // next.
                    cancelTimer();
                }
                break;
            // Same steps as for button A, with correctB deciding the result and the highlight
            // search covering A, C and D.
            case R.id.option2:
                if (correctB) {
                    sounds_right();
                    option2.setBackgroundResource(R.drawable.right);
                    right++;
                    right_cur++;
                }else{
                    sounds_wrong();
                    option2.setBackgroundResource(R.drawable.btnbg1);
                    if(correctA){
                        option1.setBackgroundResource(R.drawable.right);
                    }else if(correctC){
                        option3.setBackgroundResource(R.drawable.right);

                    }else if(correctD) {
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
                }else{
                    cancelTimer();
                }
                break;
            // Same steps for button C; when C is wrong the highlight search checks B, then A, then
            // D.
            case R.id.option3:
                if (correctC) {
                    sounds_right();
                    option3.setBackgroundResource(R.drawable.right);
                    right++;
                    right_cur++;
                }else{
                    sounds_wrong();
                    option3.setBackgroundResource(R.drawable.btnbg1);
                    if(correctB){
                        option2.setBackgroundResource(R.drawable.right);
                    }else if(correctA){
                        option1.setBackgroundResource(R.drawable.right);

                    }else if(correctD) {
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
                }else{
                    cancelTimer();
                }
                break;
            // Same steps for button D; when D is wrong the highlight search checks B, then C, then
            // A.
            case R.id.option4:
                if (correctD) {
                    sounds_right();
                    option4.setBackgroundResource(R.drawable.right);
                    right++;
                    right_cur++;
                }else{
                    sounds_wrong();
                    option4.setBackgroundResource(R.drawable.btnbg1);
                    if(correctB){
                        option2.setBackgroundResource(R.drawable.right);
                    }else if(correctC){
                        option3.setBackgroundResource(R.drawable.right);

                    }else if(correctA) {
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
                }else{
                    cancelTimer();
                }
                break;

        }




    }

    @Override
    public void onBackPressed() {
        // Leaving by back also opens Stages through close_quiz.
        super.onBackPressed();

        close_quiz();
    }
    /**
     * Holds one speech engine at a time: each answer sound shuts down the previous engine before
     * creating a new one, and onDestroy shuts down the last.
     */
    TextToSpeech textToSpeech;
    String selected;
    String pendingText;
    TextView score;
    Handler handler = new Handler();
    Random firstOperandRandom;
    Random secondOperandRandom;
    Random operatorRandom;
    int val1,val2,random_op;
    /**
     * Index of the current question within the level, starting at 0. Values 0 to 14 build a
     * question and 15 ends the level.
     */
    int count=0;
    TextView total_q;
    /**
     * Starts from the stored score in onCreate and rises by one for each correct answer, so the
     * displayed and saved score is this value minus wrongg.
     */
    int right=0;
    /**
     * Misses on this screen, counting both wrong taps and timeouts. It starts at 0 for each new
     * screen, and reaching 5 ends the game.
     */
    int wrongg = 0;
    int next=2;
    int current = 1;
    TextView again,backto;
    /**
     * The activity itself, used as the Context for the game-over and reset dialogs.
     */
    final Context context = this;
    TextView q,times;
    Button option1,option2,option3,option4;
    /**
     * Life markers, hidden one per miss starting from life5, so after three misses only life1 and
     * life2 remain visible.
     */
    TextView life1,life2,life3,life4,life5;
    int progressstatus ;
    MediaPlayer mp;
    /**
     * level is read from preferences and chooses the operand ranges in AddOptions; right_cur
     * counts correct answers on this screen only.
     */
    int level,right_cur;

    /**
     * The countdown for the current question. It stays null until timer() first runs, which is why
     * cancelTimer checks for null.
     */
    CountDownTimer cTimer = null;

    /**
     * Which button holds the product. AddOptions sets all four for each question, so the previous
     * question's answer never carries over.
     */
    boolean correctA,correctB,correctC,correctD;
    /**
     * paused is set while the screen is not in front, and dialogOpen while the game-over or reset
     * dialog is shown. No countdown starts during either.
     */
    boolean paused,dialogOpen;
   /**
    * Requests an ad for the banner view in the layout; it is called once from onCreate after the
    * content view is set, since findViewById needs the layout in place.
    */
   void setBanner_Admob(){
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    /**
     * Called after the back press; it routes to back_activity.
     */
    void close_quiz(){
       back_activity();
    }
    /**
     * Starts the Stages screen and ends this one, so the quiz is not left on the back stack
     * beneath it.
     */
    void back_activity(){
            startActivity(new Intent(getApplicationContext(), Stages.class));
            finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_activity);


        // Fixes the screen to portrait orientation.
        setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Separate generators for the first operand, the second operand and the position of the
        // right answer; AddOptions draws from each once per question.
        firstOperandRandom = new Random();
        secondOperandRandom = new Random();
        operatorRandom = new Random();

        setBanner_Admob();



        score = findViewById(R.id.score);

        TextView levelView = findViewById(R.id.level);

        again = findViewById(R.id.ragain);
        // The reset link opens a confirmation dialog that can clear the stored level and score.
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                againset();
            }
        });

        backto = findViewById(R.id.backto);
        // Leaves the quiz for the Stages screen and finishes this one, without saving anything
        // beyond what AddOptions has already written.
        backto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Multply.this,Stages.class);
                startActivity(intent);
                finish();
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

        // The activity is the single listener for all four answer buttons, and onClick tells them
        // apart by view id.
        option1.setOnClickListener(this);
        option2.setOnClickListener(this);
        option3.setOnClickListener(this);
        option4.setOnClickListener(this);

        // Level and score live in a private preferences file whose name and keys come from string
        // resources. Missing keys read as 0, so a first launch starts at level 0 with score 0.
        SharedPreferences prefs = getSharedPreferences(getString(R.string.multply), Context.MODE_PRIVATE);

        // right starts at the stored score, so correct answers add to the total carried over from
        // earlier levels.
        right =  prefs.getInt(getString(R.string.multply_score), 0);
        level =  prefs.getInt(getString(R.string.multply_level), 0);
        levelView.setText("Level : "+level);
        // Builds the first question: count is 0 here, so case 0 runs and starts a countdown.
        // onResume then cancels it and starts a fresh one, leaving a single timer running.
        AddOptions();


    }
    /**
     * Stops the current countdown if one exists; cancelling a timer that has already finished or
     * was already cancelled is harmless, so callers invoke it freely.
     */
    void cancelTimer(){
        if(cTimer != null){
            cTimer.cancel();
        }
    }
    /**
     * Assigns a new timer to cTimer unless the screen is paused or a dialog is open. Callers cancel
     * the old one first, because an uncancelled earlier timer would still reach onFinish and count
     * a second miss.
     */
    void timer(){
        if(paused||dialogOpen) return;

        // 40 s per question with a tick every second.
        cTimer = new CountDownTimer(40000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds remaining, rounded down by integer division; for example
                // 12500 ms shows "Time : 12".
                times.setText("Time : "+millisUntilFinished / 1000);
            }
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
                // The next question is scheduled only while fewer than five misses are recorded.
                if (wrongg < 5) {
                    // Unlike onClick, a timeout raises count without the cap. After a timeout on
                    // question index 14, count is 15 and the next AddOptions completes the level.
                    count++;
                    setDelay();
                }
            }
        };
        cTimer.start();
    }
    /**
     * Marks the screen paused and stops the countdown, so no time runs out in the background. A
     * setDelay callback that runs while paused builds the question, but timer() returns early, and
     * onResume starts the countdown later.
     */
    @Override protected void onPause() {
        super.onPause();
        paused=true;
        cancelTimer();
    }
    @Override protected void onResume() {
        super.onResume();
        // Cancel before starting so that only one timer runs. Resuming gives the current question
        // a fresh 40 s rather than the time that was left, unless a dialog is open.
        paused=false;
        cancelTimer();
        timer();
    }
    /**
     * Stops the countdown again when the screen is no longer visible; onPause has normally already
     * done so.
     */
    @Override protected void onStop() {
        super.onStop();
        cancelTimer();
    }

    /**
     * Releases the countdown and the speech engine when the screen is destroyed.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        cancelTimer();
        if(textToSpeech != null) textToSpeech.shutdown();
    }

    /**
     * Builds a question or ends the level. It picks operands from ranges set by level, draws which
     * button holds the product, re-enables and scores the buttons, then switches on count. Cases 0
     * to 14 reset colours, restart the countdown and fill in the question and options; case 15
     * saves progress and restarts the screen. Finally it saves the current score and updates the
     * question counter.
     */
    void AddOptions(){
        // nextInt(n) gives 0 to n-1, so for example level 3 gives a first operand from 0 to 10 and
        // a second from 0 to 8, with a largest product of 80. Operands can be 0, which makes the
        // product 0.
        if(level==0){
            val1 = firstOperandRandom.nextInt(5);
            val2 = secondOperandRandom.nextInt(5);

        }else if(level==1){
            val1 = firstOperandRandom.nextInt(7);
            val2 = secondOperandRandom.nextInt(5);
        }
        else if(level==2){
            val1 = firstOperandRandom.nextInt(9);
            val2 = secondOperandRandom.nextInt(7);
        }
        else if(level==3){
            val1 = firstOperandRandom.nextInt(11);
            val2 = secondOperandRandom.nextInt(9);
        }
        else if(level==4){
            val1 = firstOperandRandom.nextInt(13);
            val2 = secondOperandRandom.nextInt(10);
        }else if(level==5){
            val1 = firstOperandRandom.nextInt(15);
            val2 = secondOperandRandom.nextInt(11);
        }
        else if(level==6){
            val1 = firstOperandRandom.nextInt(17);
            val2 = secondOperandRandom.nextInt(12);
        }
        else if(level==7){
            val1 = firstOperandRandom.nextInt(19);
            val2 = secondOperandRandom.nextInt(13);
        }
        else if(level==8){
            val1 = firstOperandRandom.nextInt(20);
            val2 = secondOperandRandom.nextInt(14);
        }else if(level==9){
            // From level 9 upward the first range grows by one per level and the second by one as
            // well, until both settle at level 20 with 0 to 29 and 0 to 25, a largest product of
            // 725.
            val1 = firstOperandRandom.nextInt(21);
            val2 = secondOperandRandom.nextInt(15);
        }
        else if(level==10){
            val1 = firstOperandRandom.nextInt(22);
            val2 = secondOperandRandom.nextInt(16);
        }
        else if(level==11){
            val1 = firstOperandRandom.nextInt(23);
            val2 = secondOperandRandom.nextInt(17);
        }
        else if(level==12){
            val1 = firstOperandRandom.nextInt(24);
            val2 = secondOperandRandom.nextInt(18);
        }else if(level==13){
            val1 = firstOperandRandom.nextInt(25);
            val2 = secondOperandRandom.nextInt(19);
        }
        else if(level==14){
            val1 = firstOperandRandom.nextInt(26);
            val2 = secondOperandRandom.nextInt(20);
        }
        else if(level==15){
            val1 = firstOperandRandom.nextInt(27);
            val2 = secondOperandRandom.nextInt(21);
        }
        else if(level==16){
            val1 = firstOperandRandom.nextInt(28);
            val2 = secondOperandRandom.nextInt(22);
        }else if(level==17){
            val1 = firstOperandRandom.nextInt(29);
            val2 = secondOperandRandom.nextInt(23);
        }
        else if(level==18){
            val1 = firstOperandRandom.nextInt(30);
            val2 = secondOperandRandom.nextInt(24);
        }else if(level==19){
            val1 = firstOperandRandom.nextInt(30);
            val2 = secondOperandRandom.nextInt(25);
        }else if(level==20){
            val1 = firstOperandRandom.nextInt(30);
            val2 = secondOperandRandom.nextInt(26);
        }
        else {
            // Any level outside 0 to 20 falls back to operands from 0 to 9.
            val1 = firstOperandRandom.nextInt(10);
            val2 = secondOperandRandom.nextInt(10);
        }
        // random_op is 0 to 3 and picks the button for the product: 0 for A, 1 for B, 2 for C, 3
        // for D.
        random_op = operatorRandom.nextInt(4);

        // Re-enables the buttons that onClick or the timer's onFinish disabled for the previous
        // question.
        option1.setEnabled(true);
        option2.setEnabled(true);
        option3.setEnabled(true);
        option4.setEnabled(true);
        // The score shown is right minus wrongg. For example, a stored score of 12 with 3 correct
        // answers and 1 miss on this screen shows 14.
        score.setText("Score : "+(right-wrongg));
        // Cases 0 to 14 have the same shape and differ only in the offsets used for the three
        // wrong options.
        switch (count){
            case 0:
                // Clears the right or btnbg1 highlight left from the previous answer.
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                // The old countdown is cancelled before a new one starts; otherwise the earlier
                // timer could still finish and record an extra miss.
                cancelTimer();
                timer();

                // Shows the question as the two operands, a star and an equals sign, separated by
                // tabs.
                q.setText("\t\t" + val1 + "\t\t*\t\t" + val2 + "\t\t=");

                // Example: val1 3, val2 4, random_op 0 gives A 12, B 9, C 13, D 10. When the
                // product is small, a subtracted offset can give a negative option; for example a
                // product of 0 makes B show -3.
                if (random_op == 0) {
                    correctA = true;
                    correctB = false;
                    correctC = false;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2));
                    option2.setText("B. " + (val1 * val2 - 3));
                    option3.setText("C. " + (val1 * val2 + 1));
                    option4.setText("D. " + (val1 * val2 - 2));

                } else if (random_op == 1) {
                    correctA = false;
                    correctB = true;
                    correctC = false;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2 - 3));
                    option2.setText("B. " + (val1 * val2));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2 + 2));

                } else if (random_op == 2) {
                    correctA = false;
                    correctB = false;
                    correctC = true;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2+10));
                    option2.setText("B. " + (val1 * val2 - 3));
                    option3.setText("C. " + (val1 * val2));
                    option4.setText("D. " + (val1 * val2 + 2));

                } else if (random_op == 3) {
                    correctA = false;
                    correctB = false;
                    correctC = false;
                    correctD = true;
                    option1.setText("A. " + (val1 * val2+1));
                    option2.setText("B. " + (val1 * val2-1));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2));

                }
                break;
            // Second question: same layout with different offsets; for random_op 1 and product 6
            // the options read 7, 6, 16, 4.
            case 1:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);

                cancelTimer();
                timer();

                q.setText("\t\t" + val1 + "\t\t*\t\t" + val2 + "\t\t=");

                if (random_op == 0) {
                    correctA = true;
                    correctB = false;
                    correctC = false;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2));
                    option2.setText("B. " + (val1 * val2 - 3));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2 - 1));

                } else if (random_op == 1) {
                    correctA = false;
                    correctB = true;
                    correctC = false;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2 + 1));
                    option2.setText("B. " + (val1 * val2));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2 - 2));
                } else if (random_op == 2) {
                    correctA = false;
                    correctB = false;
                    correctC = true;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2+1));
                    option2.setText("B. " + (val1 * val2+10));
                    option3.setText("C. " + (val1 * val2));
                    option4.setText("D. " + (val1 * val2 - 1));

                } else if (random_op == 3) {
                    correctA = false;
                    correctB = false;
                    correctC = false;
                    correctD = true;
                    option1.setText("A. " + (val1 * val2-1));
                    option2.setText("B. " + (val1 * val2+10));
                    option3.setText("C. " + (val1 * val2 + 1));
                    option4.setText("D. " + (val1 * val2));

                }
                break;
            case 2:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();
                q.setText("\t\t" + val1 + "\t\t*\t\t" + val2 + "\t\t=");

                if (random_op == 0) {
                    correctA = true;
                    correctB = false;
                    correctC = false;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2));
                    option2.setText("B. " + (val1 * val2 - 3));
                    option3.setText("C. " + (val1 * val2 + 1));
                    option4.setText("D. " + (val1 * val2+10));

                } else if (random_op == 1) {
                    correctA = false;
                    correctB = true;
                    correctC = false;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2 -1));
                    option2.setText("B. " + (val1 * val2));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2+2));

                } else if (random_op == 2) {
                    correctA = false;
                    correctB = false;
                    correctC = true;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2+10));
                    option2.setText("B. " + (val1 * val2 +1));
                    option3.setText("C. " + (val1 * val2));
                    option4.setText("D. " + (val1 * val2 - 2));

                } else if (random_op == 3) {
                    correctA = false;
                    correctB = false;
                    correctC = false;
                    correctD = true;
                    option1.setText("A. " + (val1 * val2-2));
                    option2.setText("B. " + (val1 * val2 + 1));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2));

                }
                break;
            // In this case the random_op 2 branch uses an offset of 20, so with a product of 15
            // the options read 25, 16, 15, 35.
            case 3:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();

                q.setText("\t\t" + val1 + "\t\t*\t\t" + val2 + "\t\t=");

                if (random_op == 0) {
                    correctA = true;
                    correctB = false;
                    correctC = false;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2));
                    option2.setText("B. " + (val1 * val2 + 1));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2-1));

                } else if (random_op == 1) {
                    correctA = false;
                    correctB = true;
                    correctC = false;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2 +3));
                    option2.setText("B. " + (val1 * val2));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2+2));

                } else if (random_op == 2) {
                    correctA = false;
                    correctB = false;
                    correctC = true;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2+10));
                    option2.setText("B. " + (val1 * val2 +1));
                    option3.setText("C. " + (val1 * val2));
                    option4.setText("D. " + (val1 * val2 + 20));

                } else if (random_op == 3) {
                    correctA = false;
                    correctB = false;
                    correctC = false;
                    correctD = true;
                    option1.setText("A. " + (val1 * val2-2));
                    option2.setText("B. " + (val1 * val2+2));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2));

                }
                break;
            case 4:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();

                q.setText("\t\t" + val1 + "\t\t*\t\t" + val2 + "\t\t=");

                if (random_op == 0) {
                    correctA = true;
                    correctB = false;
                    correctC = false;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2));
                    option2.setText("B. " + (val1 * val2 + 1));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2-1));

                } else if (random_op == 1) {
                    correctA = false;
                    correctB = true;
                    correctC = false;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2 +1));
                    option2.setText("B. " + (val1 * val2));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2-2));

                } else if (random_op == 2) {
                    correctA = false;
                    correctB = false;
                    correctC = true;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2+10));
                    option2.setText("B. " + (val1 * val2 +1));
                    option3.setText("C. " + (val1 * val2));
                    option4.setText("D. " + (val1 * val2 - 1));

                } else if (random_op == 3) {
                    correctA = false;
                    correctB = false;
                    correctC = false;
                    correctD = true;
                    option1.setText("A. " + (val1 * val2+2));
                    option2.setText("B. " + (val1 * val2+1));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2));

                }
                break;

            // With random_op 2 and product 2, D shows -1 because of the minus 3 offset.
            case 5:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();
                q.setText("\t\t" + val1 + "\t\t*\t\t" + val2 + "\t\t=");
                if (random_op == 0) {
                    correctA = true;
                    correctB = false;
                    correctC = false;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2));
                    option2.setText("B. " + (val1 * val2 -1));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2+2));

                } else if (random_op == 1) {
                    correctA = false;
                    correctB = true;
                    correctC = false;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2 + 1));
                    option2.setText("B. " + (val1 * val2));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2-1));

                } else if (random_op == 2) {
                    correctA = false;
                    correctB = false;
                    correctC = true;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2+10));
                    option2.setText("B. " + (val1 * val2 +1));
                    option3.setText("C. " + (val1 * val2));
                    option4.setText("D. " + (val1 * val2 -3));

                } else if (random_op == 3) {
                    correctA = false;
                    correctB = false;
                    correctC = false;
                    correctD = true;
                    option1.setText("A. " + (val1 * val2+2));
                    option2.setText("B. " + (val1 * val2-1));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2));

                }
                break;
            case 6:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();

                q.setText("\t\t" + val1 + "\t\t*\t\t" + val2 + "\t\t=");

                if (random_op == 0) {
                    correctA = true;
                    correctB = false;
                    correctC = false;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2));
                    option2.setText("B. " + (val1 * val2 + 1));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2-1));

                } else if (random_op == 1) {
                    correctA = false;
                    correctB = true;
                    correctC = false;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2 +1));
                    option2.setText("B. " + (val1 * val2));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2-2));

                } else if (random_op == 2) {
                    correctA = false;
                    correctB = false;
                    correctC = true;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2+10));
                    option2.setText("B. " + (val1 * val2 +1));
                    option3.setText("C. " + (val1 * val2));
                    option4.setText("D. " + (val1 * val2 +2));

                } else if (random_op == 3) {
                    correctA = false;
                    correctB = false;
                    correctC = false;
                    correctD = true;
                    option1.setText("A. " + (val1 * val2-1));
                    option2.setText("B. " + (val1 * val2+1));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2));

                }
                break;
            case 7:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();

                q.setText("\t\t" + val1 + "\t\t*\t\t" + val2 + "\t\t=");

                if (random_op == 0) {
                    correctA = true;
                    correctB = false;
                    correctC = false;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2));
                    option2.setText("B. " + (val1 * val2 + 1));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2+2));

                } else if (random_op == 1) {
                    correctA = false;
                    correctB = true;
                    correctC = false;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2 +1));
                    option2.setText("B. " + (val1 * val2));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2+2));

                } else if (random_op == 2) {
                    correctA = false;
                    correctB = false;
                    correctC = true;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2+10));
                    option2.setText("B. " + (val1 * val2 +1));
                    option3.setText("C. " + (val1 * val2));
                    option4.setText("D. " + (val1 * val2 -1));

                } else if (random_op == 3) {
                    correctA = false;
                    correctB = false;
                    correctC = false;
                    correctD = true;
                    option1.setText("A. " + (val1 * val2-2));
                    option2.setText("B. " + (val1 * val2+1));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2));

                }
                break;
            // Here the last option for random_op 0 and 1 is the product minus 10; for example 2
            // times 3 gives a D of -4.
            case 8:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();

                q.setText("\t\t" + val1 + "\t\t*\t\t" + val2 + "\t\t=");

                if (random_op == 0) {
                    correctA = true;
                    correctB = false;
                    correctC = false;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2));
                    option2.setText("B. " + (val1 * val2 + 1));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2-10));

                } else if (random_op == 1) {
                    correctA = false;
                    correctB = true;
                    correctC = false;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2-1));
                    option2.setText("B. " + (val1 * val2));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2-10));

                } else if (random_op == 2) {
                    correctA = false;
                    correctB = false;
                    correctC = true;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2+10));
                    option2.setText("B. " + (val1 * val2+1));
                    option3.setText("C. " + (val1 * val2));
                    option4.setText("D. " + (val1 * val2-1));
                } else if (random_op == 3) {
                    correctA = false;
                    correctB = false;
                    correctC = false;
                    correctD = true;
                    option1.setText("A. " + (val1 * val2-2));
                    option2.setText("B. " + (val1 * val2+1));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2));

                }
                break;
            case 9:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();

                q.setText("\t\t" + val1 + "\t\t*\t\t" + val2 + "\t\t=");

                if (random_op == 0) {
                    correctA = true;
                    correctB = false;
                    correctC = false;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2));
                    option2.setText("B. " + (val1 * val2 - 1));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2-10));

                } else if (random_op == 1) {
                    correctA = false;
                    correctB = true;
                    correctC = false;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2-1));
                    option2.setText("B. " + (val1 * val2));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2 +20));

                } else if (random_op == 2) {
                    correctA = false;
                    correctB = false;
                    correctC = true;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2+10));
                    option2.setText("B. " + (val1 * val2+1));
                    option3.setText("C. " + (val1 * val2));
                    option4.setText("D. " + (val1 * val2-2));
                } else if (random_op == 3) {
                    correctA = false;
                    correctB = false;
                    correctC = false;
                    correctD = true;
                    option1.setText("A. " + (val1 * val2+2));
                    option2.setText("B. " + (val1 * val2-1));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2));

                }
                break;
            // With random_op 0 the options are product, product plus 1, plus 10 and plus 20; for 5
            // times 4 that reads 20, 21, 30, 40.
            case 10:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();

                q.setText("\t\t" + val1 + "\t\t*\t\t" + val2 + "\t\t=");

                if (random_op == 0) {
                    correctA = true;
                    correctB = false;
                    correctC = false;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2));
                    option2.setText("B. " + (val1 * val2 + 1));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2+20));

                } else if (random_op == 1) {
                    correctA = false;
                    correctB = true;
                    correctC = false;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2+1));
                    option2.setText("B. " + (val1 * val2));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2-10));

                } else if (random_op == 2) {
                    correctA = false;
                    correctB = false;
                    correctC = true;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2+10));
                    option2.setText("B. " + (val1 * val2+1));
                    option3.setText("C. " + (val1 * val2));
                    option4.setText("D. " + (val1 * val2-1));

                } else if (random_op == 3) {
                    correctA = false;
                    correctB = false;
                    correctC = false;
                    correctD = true;
                    option1.setText("A. " + (val1 * val2-10));
                    option2.setText("B. " + (val1 * val2-1));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2));

                }
                break;
            case 11:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();

                q.setText("\t\t" + val1 + "\t\t*\t\t" + val2 + "\t\t=");

                if (random_op == 0) {
                    correctA = true;
                    correctB = false;
                    correctC = false;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2));
                    option2.setText("B. " + (val1 * val2 + 1));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2-2));

                } else if (random_op == 1) {
                    correctA = false;
                    correctB = true;
                    correctC = false;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2+1));
                    option2.setText("B. " + (val1 * val2));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2-1));

                } else if (random_op == 2) {
                    correctA = false;
                    correctB = false;
                    correctC = true;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2+10));
                    option2.setText("B. " + (val1 * val2+1));
                    option3.setText("C. " + (val1 * val2));
                    option4.setText("D. " + (val1 * val2-10));

                } else if (random_op == 3) {
                    correctA = false;
                    correctB = false;
                    correctC = false;
                    correctD = true;
                    option1.setText("A. " + (val1 * val2-10));
                    option2.setText("B. " + (val1 * val2+1));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2 ));

                }
                break;
            // Same layout; random_op 0 places the product minus 10 in D, so a product of 0 shows
            // -10 there.
            case 12:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();

                q.setText("\t\t" + val1 + "\t\t*\t\t" + val2 + "\t\t=");

                if (random_op == 0) {
                    correctA = true;
                    correctB = false;
                    correctC = false;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2));
                    option2.setText("B. " + (val1 * val2 - 1));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2-10));

                } else if (random_op == 1) {
                    correctA = false;
                    correctB = true;
                    correctC = false;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2+1));
                    option2.setText("B. " + (val1 * val2));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2-1));

                } else if (random_op == 2) {
                    correctA = false;
                    correctB = false;
                    correctC = true;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2+10));
                    option2.setText("B. " + (val1 * val2+1));
                    option3.setText("C. " + (val1 * val2));
                    option4.setText("D. " + (val1 * val2-2));

                } else if (random_op == 3) {
                    correctA = false;
                    correctB = false;
                    correctC = false;
                    correctD = true;
                    option1.setText("A. " + (val1 * val2-1));
                    option2.setText("B. " + (val1 * val2+1));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2 ));

                }
                break;
            case 13:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();

                q.setText("\t\t" + val1 + "\t\t*\t\t" + val2 + "\t\t=");

                if (random_op == 0) {
                    correctA = true;
                    correctB = false;
                    correctC = false;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2));
                    option2.setText("B. " + (val1 * val2+1));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2-2));

                } else if (random_op == 1) {
                    correctA = false;
                    correctB = true;
                    correctC = false;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2+1));
                    option2.setText("B. " + (val1 * val2));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2-1));

                } else if (random_op == 2) {
                    correctA = false;
                    correctB = false;
                    correctC = true;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2+10));
                    option2.setText("B. " + (val1 * val2+1));
                    option3.setText("C. " + (val1 * val2));
                    option4.setText("D. " + (val1 * val2-2));

                } else if (random_op == 3) {
                    correctA = false;
                    correctB = false;
                    correctC = false;
                    correctD = true;
                    option1.setText("A. " + (val1 * val2-10));
                    option2.setText("B. " + (val1 * val2+1));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2 ));

                }
                break;
            // Last question of the level. The next answer or timeout raises count to 15, and the
            // level-complete branch runs on the following call.
            case 14:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();

                q.setText("\t\t" + val1 + "\t\t*\t\t" + val2 + "\t\t=");

                if (random_op == 0) {
                    correctA = true;
                    correctB = false;
                    correctC = false;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2));
                    option2.setText("B. " + (val1 * val2+1));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2-1));

                } else if (random_op == 1) {
                    correctA = false;
                    correctB = true;
                    correctC = false;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2+1));
                    option2.setText("B. " + (val1 * val2));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2-10));

                } else if (random_op == 2) {
                    correctA = false;
                    correctB = false;
                    correctC = true;
                    correctD = false;
                    option1.setText("A. " + (val1 * val2+10));
                    option2.setText("B. " + (val1 * val2+1));
                    option3.setText("C. " + (val1 * val2));
                    option4.setText("D. " + (val1 * val2-10));

                } else if (random_op == 3) {
                    correctA = false;
                    correctB = false;
                    correctC = false;
                    correctD = true;
                    option1.setText("A. " + (val1 * val2-10));
                    option2.setText("B. " + (val1 * val2+1));
                    option3.setText("C. " + (val1 * val2 + 10));
                    option4.setText("D. " + (val1 * val2 ));

                }
                break;

            case 15:
                // all questions of this level done: advance the level and restart the quiz
                if(level<=19){
                    // Levels 0 to 19 move up by one, so 20 is the highest level reached; for
                    // example finishing level 19 stores 20.
                    level++;
                }else{
                    // Finishing level 20, or any level above 19, starts over at level 0.
                    level = 0;
                }

                // commit writes synchronously, so the new screen started below reads the updated
                // level and score in its onCreate.
                SharedPreferences prefs = getSharedPreferences(getString(R.string.multply), Context.MODE_PRIVATE);
                SharedPreferences.Editor mPrefEditor = prefs.edit();
                mPrefEditor.putInt(getString(R.string.multply_level),level);
                // This stores right, but the write after the switch puts right minus wrongg under
                // the same key, and that later value is what remains.
                mPrefEditor.putInt(getString(R.string.multply_score),right);

                mPrefEditor.commit();
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                // Starting a fresh instance resets count, wrongg, right_cur and the lives to their
                // initial state, while level and score come back from preferences.
                Intent intent = new Intent(getApplicationContext(),Multply.class);
                startActivity(intent);
                // finish only ends the activity later, so this call still continues past the
                // switch, saving the score and setting the counter text.
                finish();
                break;
        }

        // Saves right minus wrongg after every question, so a restart, reopening, or the Again
        // button in the game-over dialog picks up the score as of the last question built.
        SharedPreferences prefs = getSharedPreferences(getString(R.string.multply), Context.MODE_PRIVATE);
        SharedPreferences.Editor mPrefEditor = prefs.edit();
        mPrefEditor.putInt(getString(R.string.multply_score),right-wrongg);
        mPrefEditor.commit();

        // Shows the 1-based question number out of 15; for example count 0 shows "1/15".
        total_q.setText((count+1)+"/15");
    }
    /**
     * Each call shuts down the previous TextToSpeech engine and creates a new one. The phrase is
     * spoken only from onInit, once the engine is ready, so it plays slightly after the tap.
     */
    void sounds_wrong(){
        if(textToSpeech != null) textToSpeech.shutdown();
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.UK);
                }

                textToSpeech.speak("wrong answer", TextToSpeech.QUEUE_FLUSH, null);
            }
        });
    }
    /**
     * Works like sounds_wrong with a different phrase. When init reports an error only the
     * language is skipped, and speak is still called.
     */
    void sounds_right(){
        if(textToSpeech != null) textToSpeech.shutdown();
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.UK);
                }

                textToSpeech.speak("Right answer", TextToSpeech.QUEUE_FLUSH, null);
            }
        });
    }
    /**
     * Hides one life per miss, from life5 down to life1, and opens the game-over dialog on the
     * fifth; a count outside 1 to 5 changes nothing.
     */
    void setWrong(){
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
     * Ends the game after the fifth miss. It stops the countdown and shows a dialog with the
     * question count, correct answers and misses. Its two buttons either restart this screen at
     * the stored level or go to Stages.
     */
    void gameover(){

        cancelTimer();
        // Set so that onResume does not start a countdown behind the dialog when the screen comes
        // back to the front.
        dialogOpen=true;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom);
        // Not cancelable, so back presses and outside taps leave the dialog open, and only its two
        // buttons lead away.
        dialog.setCancelable(false);


        TextView all = dialog.findViewById(R.id.all);
        // count is not advanced after the fifth miss, so count plus one is the number of questions
        // reached; for example a fifth miss on question index 2 shows 3.
        all.setText("Total Question : "+(count+1));

        TextView correct = dialog.findViewById(R.id.correct);
        correct.setText("Right answers : "+right_cur);

        TextView wrong = dialog.findViewById(R.id.wrong);
        wrong.setText("Wrong answers : "+wrongg);

        ImageButton btn_again = dialog.findViewById(R.id.again);
        btn_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replays from the level stored in preferences with full lives and a new set of
                // questions.
                startActivity(new Intent(getApplicationContext(), Multply.class));
                finish();
                dialog.dismiss();
            }
        });

        ImageButton home = dialog.findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to the Stages screen and finishes this one.
                startActivity(new Intent(getApplicationContext(), Stages.class));
                finish();
                dialog.dismiss();
            }
        });

        dialog.show();


    }
    /**
     * Asks before clearing progress. Yes wipes the stored level and score and restarts; No resumes
     * the current question.
     */
    void againset(){

        // The countdown stops while the dialog is up, and dialogOpen keeps onResume from starting
        // another one.
        cancelTimer();
        dialogOpen=true;

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.againset);
        dialog.setCancelable(false);

        Button btn_yes = dialog.findViewById(R.id.yes);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences prefs = getSharedPreferences(getString(R.string.multply), Context.MODE_PRIVATE);
                SharedPreferences.Editor mPrefEditor = prefs.edit();
                // Both values are set to 0 and committed before the restart, so the new screen's
                // onCreate reads level 0 and score 0.
                mPrefEditor.putInt(getString(R.string.multply_level),0);
                mPrefEditor.putInt(getString(R.string.multply_score),0);
                mPrefEditor.commit();
                startActivity(new Intent(getApplicationContext(), Multply.class));
                finish();
                dialog.dismiss();
            }
        });

        Button btn_no = dialog.findViewById(R.id.no);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before timer() because timer() returns early while
                // dialogOpen is set. The current question then gets a full 40 s again; if the
                // screen is paused, onResume starts the countdown instead.
                dialogOpen=false;
                timer();
                dialog.dismiss();
            }
        });
        dialog.show();


    }
    /**
     * Shows the next question 1 s later. The Handler is created on the calling thread, and both
     * callers (button clicks and the timer's onFinish) run on the main thread, so AddOptions
     * touches views on the main thread. A screen that was left during the pause builds no further
     * question.
     */
    void setDelay(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task still runs after finish or a restart, so this check keeps it
                // from building a question on a screen that is closing.
                if(isFinishing()) return;
                AddOptions();

            }
        },1000);
    }

}
