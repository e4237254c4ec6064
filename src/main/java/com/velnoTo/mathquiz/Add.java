/*
 * Runs one round of an addition quiz: it draws two random operands whose range grows with the
 * stored level, shows four answer buttons with the true sum in a random slot, and gives each
 * question a 40-second countdown. A tap goes through onClick and a timeout through the timer's
 * onFinish; both update the shared counters right, wrongg and count, and a wrong answer or timeout
 * hides a heart through setWrong, with the fifth loss opening the game-over dialog. Otherwise
 * setDelay waits one second and calls AddOptions, which builds the question for the new count, or,
 * once count reaches 15, raises and saves the level and restarts the activity. The score is
 * written to a SharedPreferences file on every AddOptions call, and the level only on level-up or
 * reset. The paused and dialogOpen flags, set by the lifecycle callbacks and the two dialogs, keep
 * a countdown from starting while the screen is hidden or a dialog is up.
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
 * The activity is itself the click listener for the four answer buttons. The reset label, the back
 * label and the dialog buttons each get their own anonymous listener.
 */
public class Add extends AppCompatActivity implements View.OnClickListener {
    /**
     * There are three separate generators: one for each operand and one that picks which of the
     * four buttons carries the correct sum.
     */
    Random val1Random,val2Random,randomOpGenerator;
    TextView score,total_q,questionView,heart1,heart2,heart3,heart4,heart5,times,backto,again;
    Button option1,option2,option3,option4;
    /**
     * Every question built for count 0 to 14 sets exactly one of these flags to true, matching
     * random_op. onClick reads them both to judge a tap and to find which button to paint as the
     * correct one after a miss.
     */
    boolean isOption1Right,isOption2Right,isOption3Right,isOption4Right;
    /**
     * val1 and val2 are the operands, and random_op, from 0 to 3, picks the correct slot. count is
     * the zero-based question index, where 15 ends the round. right is the running score carried
     * between rounds through preferences, wrongg is the lives lost in this round, right_cur is the
     * right answers in this round, and level picks the operand range.
     */
    int val1,val2,random_op,count=0,right=0,wrongg=0,level,next=2,current=1,progressstatus,right_cur;
    /**
     * Kept so the anonymous listeners can build the dialogs with the activity as their Context.
     */
    final Context context = this;
    String answerText,selected;
    MediaPlayer mp;
    Handler handler=new Handler();
    /**
     * Replaced on every answer by sounds_right or sounds_wrong, and shut down in onDestroy.
     */
    TextToSpeech textToSpeech;
    /**
     * Stays null until the first countdown is created. cancelTimer checks for that before
     * cancelling.
     */
    CountDownTimer cTimer = null;
    /**
     * paused is set while the screen is not in front, and dialogOpen while the game-over or reset
     * dialog is shown. No countdown starts during either.
     */
    boolean paused,dialogOpen;
    /**
     * Loads a banner ad with a default request into the adView of the layout. onCreate calls it
     * only after setContentView, because findViewById needs the inflated layout.
     */
    void setBanner_Admob(){
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        val1Random = new Random();
        val2Random = new Random();
        randomOpGenerator=new Random();
        setBanner_Admob();
        score=findViewById(R.id.score);
        TextView levelView=findViewById(R.id.level);
        again=findViewById(R.id.ragain);
        // The reset label does not clear progress directly; it opens a confirmation dialog in
        // againset first.
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                againset();
            }
        });
        backto=findViewById(R.id.backto);
        // Goes to the Stages screen and finishes this activity, so no paused quiz is left behind
        // it.
        backto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stages is the destination of the back label, the back key and the home button of
                // the game-over dialog.
                Intent intent=new Intent(Add.this,Stages.class);
                startActivity(intent);
                Add.this.finish();
            }
        });
        // All of these views must be looked up before AddOptions runs at the end of onCreate,
        // because it writes to the option buttons, the score and the progress label.
        total_q=findViewById(R.id.total_q);
        questionView=findViewById(R.id.q);
        heart1=findViewById(R.id.life1);
        heart2=findViewById(R.id.life2);
        heart3=findViewById(R.id.life3);
        heart4=findViewById(R.id.life4);
        heart5=findViewById(R.id.life5);
        times=findViewById(R.id.times);
        option1=findViewById(R.id.option1);
        option2=findViewById(R.id.option2);
        option3=findViewById(R.id.option3);
        option4=findViewById(R.id.option4);
        // All four answer buttons share one onClick, which tells them apart by view id.
        option1.setOnClickListener(this);
        option2.setOnClickListener(this);
        option3.setOnClickListener(this);
        option4.setOnClickListener(this);
        // The level and running score are read from the preferences file named by R.string.add,
        // and both default to 0 when nothing has been stored yet.
        SharedPreferences prefs=getSharedPreferences(getString(R.string.add),MODE_PRIVATE);
        right=prefs.getInt(getString(R.string.add_score),0);
        level=prefs.getInt(getString(R.string.add_level),0);
        // The level label is set only here. A level change reaches the screen through a fresh
        // instance of this activity, which reads the new level in onCreate.
        levelView.setText("Level : "+level);
        // Builds the first question with count at 0. This also starts a countdown, which onResume
        // then cancels and replaces.
        AddOptions();
    }
    /**
     * Does nothing when no countdown has been created yet. Otherwise it stops the current one, so
     * its onFinish will not fire.
     */
    void cancelTimer(){
        if(cTimer!=null)
            cTimer.cancel();
    }
    /**
     * Starts a 40-second countdown that refreshes the time label once per second. A new
     * CountDownTimer replaces the field on each call, so callers such as AddOptions and onResume
     * cancel the previous one first.
     */
    void timer(){
        // A call made while the screen is hidden, for example by a setDelay still pending after
        // onPause, starts nothing. onResume starts the timer again when the screen returns.
        if(paused||dialogOpen) return;
        cTimer=new CountDownTimer(40000,1000) {
            public void onTick(long millisUntilFinished) {
                // The remaining seconds are shown truncated: a tick at 39990 ms left shows Time :
                // 39.
                times.setText("Time : "+(millisUntilFinished/1000));
            }
            // Runs once, when the full 40 seconds pass without a cancel, which means the question
            // went unanswered.
            public void onFinish() {
                times.setText("done!");
                // The buttons are disabled as after a tap, so the timed-out question cannot also
                // be answered during the pause.
                option1.setEnabled(false);
                option2.setEnabled(false);
                option3.setEnabled(false);
                option4.setEnabled(false);
                // A timeout costs a life the same way a wrong tap does. The question index only
                // advances, and the next question is only scheduled, while fewer than five lives
                // are lost.
                wrongg++;
                setWrong();
                if (wrongg<5){
                    count++;
                    setDelay();
                }
            }
        };
        cTimer.start();
    }
    @Override
    protected void onPause(){
        // paused is set before the cancel, so a question built after this point by a pending
        // setDelay gets no countdown while the screen is away.
        super.onPause();
        paused=true;
        cancelTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume always runs after onCreate. The timer started there is cancelled and replaced,
        // so a question shown at launch or after a return gets a fresh 40 seconds, unless a dialog
        // is open.
        paused=false;
        cancelTimer();
        timer();
    }
    @Override
    protected void onStop(){
        // This repeats the cancel from onPause, which already stopped any running countdown.
        super.onStop();
        cancelTimer();
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
        cancelTimer();
        // Releases the most recent speech engine. Earlier engines were shut down when the next
        // answer replaced them.
        if(textToSpeech!=null) textToSpeech.shutdown();
    }
    /**
     * Either builds the question for the current count or, at count 15, ends the round. Operands
     * come from 0 up to ten times (level+1) minus one. After the count branch, the score is saved
     * and the progress label set, so every call persists right minus wrongg.
     */
    void AddOptions(){
        // Each level widens both operand ranges by ten: level 0 draws 0 to 9, level 3 draws 0 to
        // 39, level 19 draws 0 to 199.
        if(level==0){
            val1=val1Random.nextInt(10);
            val2=val2Random.nextInt(10);
        }
        else if(level==1){
            val1=val1Random.nextInt(20);
            val2=val2Random.nextInt(20);
        }
        else if(level==2){
            val1=val1Random.nextInt(30);
            val2=val2Random.nextInt(30);
        }
        else if(level==3){
            val1=val1Random.nextInt(40);
            val2=val2Random.nextInt(40);
        }
        else if(level==4){
            val1=val1Random.nextInt(50);
            val2=val2Random.nextInt(50);
        }
        else if(level==5){
            val1=val1Random.nextInt(60);
            val2=val2Random.nextInt(60);
        }
        else if(level==6){
            val1=val1Random.nextInt(70);
            val2=val2Random.nextInt(70);
        }
        else if(level==7){
            val1=val1Random.nextInt(80);
            val2=val2Random.nextInt(80);
        }
        else if(level==8){
            val1=val1Random.nextInt(90);
            val2=val2Random.nextInt(90);
        }
        else if(level==9){
            val1=val1Random.nextInt(100);
            val2=val2Random.nextInt(100);
        }
        else if(level==10){
            val1=val1Random.nextInt(110);
            val2=val2Random.nextInt(110);
        }
        else if(level==11){
            val1=val1Random.nextInt(120);
            val2=val2Random.nextInt(120);
        }
        else if(level==12){
            val1=val1Random.nextInt(130);
            val2=val2Random.nextInt(130);
        }
        else if(level==13){
            val1=val1Random.nextInt(140);
            val2=val2Random.nextInt(140);
        }
        else if(level==14){
            val1=val1Random.nextInt(150);
            val2=val2Random.nextInt(150);
        }
        else if(level==15){
            val1=val1Random.nextInt(160);
            val2=val2Random.nextInt(160);
        }
        else if(level==16){
            val1=val1Random.nextInt(170);
            val2=val2Random.nextInt(170);
        }
        else if(level==17){
            val1=val1Random.nextInt(180);
            val2=val2Random.nextInt(180);
        }
        else if(level==18){
            val1=val1Random.nextInt(190);
            val2=val2Random.nextInt(190);
        }
        else if(level==19){
            val1=val1Random.nextInt(200);
            val2=val2Random.nextInt(200);
        }
        else if(level==20){
            val1=val1Random.nextInt(210);
            val2=val2Random.nextInt(200);
        }
        else {
            val1=val1Random.nextInt(10);
            val2=val2Random.nextInt(10);
        }
        // random_op, from 0 to 3, decides which button gets the true sum in the branch for the
        // current count.
        random_op=randomOpGenerator.nextInt(4);
        // Re-enables the buttons that onClick or a timeout disabled for the previous question.
        option1.setEnabled(true);
        option2.setEnabled(true);
        option3.setEnabled(true);
        option4.setEnabled(true);
        // The shown score is the running total minus the lives lost this round: with right at 12
        // and two lives lost it reads Score : 10.
        score.setText("Score : "+(right-wrongg));
        // Counts 0 to 14 each build a question with the same steps but their own fixed distractor
        // offsets, and 15 ends the round. Any other count matches no case, so only the save and
        // the label after the switch run.
        switch(count){
            case 0:
                // The backgrounds are reset because onClick painted the tapped button, and on a
                // miss the correct one, with the right or btnbg1 drawables.
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                // The countdown of the previous question is cancelled before this question's own
                // 40 seconds start.
                cancelTimer();
                timer();
                // Tabs space out the terms: with val1 3 and val2 4 the view reads 3 + 4 =.
                questionView.setText("\t\t"+val1+"\t\t+\t\t"+val2+"\t\t=");
                // With val1 3, val2 4 and random_op 0, A shows 7, B 4, C 8 and D 5. Small sums can
                // give negative distractors: 0 plus 0 shows B. -3.
                if(random_op==0) {
                    isOption1Right = true;
                    isOption2Right = false;
                    isOption3Right = false;
                    isOption4Right = false;
                    option1.setText("A. "+(val1 + val2 + 0));
                    option2.setText("B. "+(val1 + val2 - 3));
                    option3.setText("C. "+(val1 + val2 + 1));
                    option4.setText("D. "+(val1 + val2 - 2));
                }
                else if(random_op==1){
                    isOption1Right=false;
                    isOption2Right=true;
                    isOption3Right=false;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 - 3));
                    option2.setText("B. "+(val1 + val2));
                    option3.setText("C. "+(val1 + val2 +10));
                    option4.setText("D. "+(val1 + val2 + 2));
                }
                else if(random_op==2){
                    isOption1Right=false;
                    isOption2Right=false;
                    isOption3Right=true;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 10));
                    option2.setText("B. "+(val1 + val2 - 3));
                    option3.setText("C. "+(val1 + val2));
                    option4.setText("D. "+(val1 + val2 + 2));
                }
                else if(random_op==3){
                    isOption1Right=false;
                    isOption2Right=false;
                    isOption3Right=false;
                    isOption4Right=true;
                    option1.setText("A. "+(val1 + val2 +1));
                    option2.setText("B. "+(val1 + val2-1));
                    option3.setText("C. "+(val1 + val2+10));
                    option4.setText("D. "+(val1 + val2 ));
                }
                break;
            // Second question. With val1 5, val2 6 and random_op 3, D shows the sum 11, while A, B
            // and C show 10, 21 and 12.
            case 1:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();
                questionView.setText("\t\t"+val1+"\t\t+\t\t"+val2+"\t\t=");
                if(random_op==0){
                    isOption1Right=true;
                    isOption2Right=false;
                    isOption3Right=false;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 0));
                    option2.setText("B. "+(val1 + val2 - 3));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 - 1));
                }
                else if(random_op==1){
                    isOption1Right=false;
                    isOption2Right=true;
                    isOption3Right=false;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 1));
                    option2.setText("B. "+(val1 + val2 ));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 - 2));
                }
                else if(random_op==2){
                    isOption1Right=false;
                    isOption2Right=false;
                    isOption3Right=true;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 1));
                    option2.setText("B. "+(val1 + val2 + 10));
                    option3.setText("C. "+(val1 + val2 ));
                    option4.setText("D. "+(val1 + val2 - 1));
                }
                else if(random_op==3){
                    isOption1Right=false;
                    isOption2Right=false;
                    isOption3Right=false;
                    isOption4Right=true;
                    option1.setText("A. "+(val1 + val2 - 1));
                    option2.setText("B. "+(val1 + val2 + 10));
                    option3.setText("C. "+(val1 + val2 + 1));
                    option4.setText("D. "+(val1 + val2 ));
                }
                break;
            // Third question. With a sum of 9 and random_op 2, C shows 9, while A, B and D show
            // 19, 10 and 7.
            case 2:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();
                questionView.setText("\t\t"+val1+"\t\t+\t\t"+val2+"\t\t=");
                if (random_op==0){
                    isOption1Right=true;
                    isOption2Right=false;
                    isOption3Right=false;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 0));
                    option2.setText("B. "+(val1 + val2 - 3));
                    option3.setText("C. "+(val1 + val2 + 1));
                    option4.setText("D. "+(val1 + val2 + 10));
                }
                else if(random_op==1){
                    isOption1Right=false;
                    isOption2Right=true;
                    isOption3Right=false;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 - 1));
                    option2.setText("B. "+(val1 + val2 ));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 + 2));
                }
                else if(random_op==2){
                    isOption1Right=false;
                    isOption2Right=false;
                    isOption3Right=true;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 10));
                    option2.setText("B. "+(val1 + val2 + 1));
                    option3.setText("C. "+(val1 + val2 ));
                    option4.setText("D. "+(val1 + val2 - 2));
                }
                else if(random_op==3){
                    isOption1Right=false;
                    isOption2Right=false;
                    isOption3Right=false;
                    isOption4Right=true;
                    option1.setText("A. "+(val1 + val2 - 2));
                    option2.setText("B. "+(val1 + val2 + 1));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2));
                }
                break;
            // Fourth question. With 7 plus 8 and random_op 1, B shows 15, while A, C and D show
            // 18, 25 and 17.
            case 3:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();
                questionView.setText("\t\t"+val1+"\t\t+\t\t"+val2+"\t\t=");
                if (random_op==0){
                    isOption1Right=true;
                    isOption2Right=false;
                    isOption3Right=false;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 0));
                    option2.setText("B. "+(val1 + val2 - 3));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 - 1));
                }
                else if (random_op==1){
                    isOption1Right=false;
                    isOption2Right=true;
                    isOption3Right=false;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 3));
                    option2.setText("B. "+(val1 + val2 ));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 + 2));
                }
                else if (random_op==2){
                    isOption1Right=false;
                    isOption2Right=false;
                    isOption3Right=true;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 10));
                    option2.setText("B. "+(val1 + val2 + 1));
                    option3.setText("C. "+(val1 + val2 ));
                    option4.setText("D. "+(val1 + val2 + 20));
                }
                else if(random_op==3){
                    isOption1Right=false;
                    isOption2Right=false;
                    isOption3Right=false;
                    isOption4Right=true;
                    option1.setText("A. "+(val1 + val2 - 2));
                    option2.setText("B. "+(val1 + val2 + 2));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 ));
                }
                break;
            // Fifth question. With 1 plus 1 and random_op 0, A shows 2, while B, C and D show 3,
            // 12 and 1.
            case 4:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();
                questionView.setText("\t\t"+val1+"\t\t+\t\t"+val2+"\t\t=");
                if (random_op==0){
                    isOption1Right=true;
                    isOption2Right=false;
                    isOption3Right=false;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 0));
                    option2.setText("B. "+(val1 + val2 + 1));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 - 1));

                }
                else if (random_op==1){
                    isOption1Right=false;
                    isOption2Right=true;
                    isOption3Right=false;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 1));
                    option2.setText("B. "+(val1 + val2 ));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 - 2));
                }
                else if (random_op==2){
                    isOption1Right=false;
                    isOption2Right=false;
                    isOption3Right=true;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 10));
                    option2.setText("B. "+(val1 + val2 +1));
                    option3.setText("C. "+(val1 + val2 ));
                    option4.setText("D. "+(val1 + val2 - 1));
                }
                else if(random_op==3){
                    isOption1Right=false;
                    isOption2Right=false;
                    isOption3Right=false;
                    isOption4Right=true;
                    option1.setText("A. "+(val1 + val2 + 2));
                    option2.setText("B. "+(val1 + val2 + 1));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 ));
                }
                break;
            // Sixth question. With 0 plus 0 and random_op 2, C shows 0, while A, B and D show 10,
            // 1 and -3.
            case 5:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();
                questionView.setText("\t\t"+val1+"\t\t+\t\t"+val2+"\t\t=");
                if (random_op==0){
                    isOption1Right=true;
                    isOption2Right=false;
                    isOption3Right=false;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 0));
                    option2.setText("B. "+(val1 + val2 - 1));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 + 2));
                }
                else if (random_op==1){
                    isOption1Right=false;
                    isOption2Right=true;
                    isOption3Right=false;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 1));
                    option2.setText("B. "+(val1 + val2 ));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 - 1));
                }
                else if (random_op==2){
                    isOption1Right=false;
                    isOption2Right=false;
                    isOption3Right=true;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 10));
                    option2.setText("B. "+(val1 + val2 + 1));
                    option3.setText("C. "+(val1 + val2));
                    option4.setText("D. "+(val1 + val2 - 3));
                }
                else if(random_op==3){
                    isOption1Right=false;
                    isOption2Right=false;
                    isOption3Right=false;
                    isOption4Right=true;
                    option1.setText("A. "+(val1 + val2 + 2));
                    option2.setText("B. "+(val1 + val2 - 1));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 ));
                }
                break;
            // Seventh question. With a sum of 20 and random_op 3, D shows 20, while A, B and C
            // show 19, 21 and 30.
            case 6:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();
                questionView.setText("\t\t"+val1+"\t\t+\t\t"+val2+"\t\t=");
                if (random_op==0){
                    isOption1Right=true;
                    isOption2Right=false;
                    isOption3Right=false;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 0));
                    option2.setText("B. "+(val1 + val2 + 1));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 - 1));
                }
                else if (random_op==1){
                    isOption1Right=false;
                    isOption2Right=true;
                    isOption3Right=false;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 1));
                    option2.setText("B. "+(val1 + val2 ));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 - 2));
                }
                else if (random_op==2){
                    isOption1Right=false;
                    isOption2Right=false;
                    isOption3Right=true;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 10));
                    option2.setText("B. "+(val1 + val2 + 1));
                    option3.setText("C. "+(val1 + val2));
                    option4.setText("D. "+(val1 + val2 + 2));
                }
                else if(random_op==3){
                    isOption1Right=false;
                    isOption2Right=false;
                    isOption3Right=false;
                    isOption4Right=true;
                    option1.setText("A. "+(val1 + val2 - 1));
                    option2.setText("B. "+(val1 + val2 + 1));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 ));
                }
                break;
            // Eighth question. With a sum of 9 and random_op 0, A shows 9, while B, C and D show
            // 10, 19 and 11.
            case 7:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();
                questionView.setText("\t\t"+val1+"\t\t+\t\t"+val2+"\t\t=");
                if (random_op==0){
                    isOption1Right=true;
                    isOption2Right=false;
                    isOption3Right=false;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 0));
                    option2.setText("B. "+(val1 + val2 + 1));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 + 2));
                }
                else if (random_op==1){
                    isOption1Right=false;
                    isOption2Right=true;
                    isOption3Right=false;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 1));
                    option2.setText("B. "+(val1 + val2 ));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 + 2));
                }
                else if (random_op==2){
                    isOption1Right=false;
                    isOption2Right=false;
                    isOption3Right=true;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 10));
                    option2.setText("B. "+(val1 + val2 + 1));
                    option3.setText("C. "+(val1 + val2));
                    option4.setText("D. "+(val1 + val2 - 1));
                }
                else if(random_op==3){
                    isOption1Right=false;
                    isOption2Right=false;
                    isOption3Right=false;
                    isOption4Right=true;
                    option1.setText("A. "+(val1 + val2 - 2));
                    option2.setText("B. "+(val1 + val2 + 1));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 ));
                }
                break;
            // Ninth question. With a sum of 4 and random_op 1, B shows 4, while A, C and D show 3,
            // 14 and -6.
            case 8:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();
                questionView.setText("\t\t"+val1+"\t\t+\t\t"+val2+"\t\t=");
                if (random_op==0){
                    isOption1Right=true;
                    isOption2Right=false;
                    isOption3Right=false;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 0));
                    option2.setText("B. "+(val1 + val2 + 1));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 + 20));
                }
                else if (random_op==1){
                    isOption1Right=false;
                    isOption2Right=true;
                    isOption3Right=false;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 - 1));
                    option2.setText("B. "+(val1 + val2 ));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 - 10));
                }
                else if (random_op==2){
                    isOption1Right=false;
                    isOption2Right=false;
                    isOption3Right=true;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 10));
                    option2.setText("B. "+(val1 + val2 + 1));
                    option3.setText("C. "+(val1 + val2));
                    option4.setText("D. "+(val1 + val2 - 1));
                }
                else if(random_op==3){
                    isOption1Right=false;
                    isOption2Right=false;
                    isOption3Right=false;
                    isOption4Right=true;
                    option1.setText("A. "+(val1 + val2 - 2));
                    option2.setText("B. "+(val1 + val2 + 1));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 ));
                }
                break;
            // Tenth question. With a sum of 5 and random_op 0, A shows 5, while B, C and D show 4,
            // 15 and -5.
            case 9:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();
                questionView.setText("\t\t"+val1+"\t\t+\t\t"+val2+"\t\t=");
                if (random_op==0){
                    isOption1Right=true;
                    isOption2Right=false;
                    isOption3Right=false;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 0));
                    option2.setText("B. "+(val1 + val2 - 1));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 - 10));
                }
                else if (random_op==1){
                    isOption1Right=false;
                    isOption2Right=true;
                    isOption3Right=false;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 - 1));
                    option2.setText("B. "+(val1 + val2 ));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 + 20));
                }
                else if (random_op==2){
                    isOption1Right=false;
                    isOption2Right=false;
                    isOption3Right=true;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 10));
                    option2.setText("B. "+(val1 + val2 + 1));
                    option3.setText("C. "+(val1 + val2));
                    option4.setText("D. "+(val1 + val2 - 2));
                }
                else if(random_op==3){
                    isOption1Right=false;
                    isOption2Right=false;
                    isOption3Right=false;
                    isOption4Right=true;
                    option1.setText("A. "+(val1 + val2 + 2));
                    option2.setText("B. "+(val1 + val2 - 1));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 ));
                }
                break;
            // Eleventh question. With a sum of 30 and random_op 3, D shows 30, while A, B and C
            // show 20, 29 and 40.
            case 10:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();
                questionView.setText("\t\t"+val1+"\t\t+\t\t"+val2+"\t\t=");
                if (random_op==0){
                    isOption1Right=true;
                    isOption2Right=false;
                    isOption3Right=false;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 0));
                    option2.setText("B. "+(val1 + val2 + 1));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 + 20));
                }
                else if (random_op==1){
                    isOption1Right=false;
                    isOption2Right=true;
                    isOption3Right=false;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 1));
                    option2.setText("B. "+(val1 + val2 ));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 - 10));
                }
                else if (random_op==2){
                    isOption1Right=false;
                    isOption2Right=false;
                    isOption3Right=true;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 10));
                    option2.setText("B. "+(val1 + val2 + 1));
                    option3.setText("C. "+(val1 + val2));
                    option4.setText("D. "+(val1 + val2 - 1));
                }
                else if(random_op==3){
                    isOption1Right=false;
                    isOption2Right=false;
                    isOption3Right=false;
                    isOption4Right=true;
                    option1.setText("A. "+(val1 + val2 -10));
                    option2.setText("B. "+(val1 + val2 - 1));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 ));
                }
                break;
            // Twelfth question. With a sum of 7 and random_op 2, C shows 7, while A, B and D show
            // 17, 8 and -3.
            case 11:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();
                questionView.setText("\t\t"+val1+"\t\t+\t\t"+val2+"\t\t=");
                if (random_op==0){
                    isOption1Right=true;
                    isOption2Right=false;
                    isOption3Right=false;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 0));
                    option2.setText("B. "+(val1 + val2 + 1));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 - 2));
                }
                else if (random_op==1){
                    isOption1Right=false;
                    isOption2Right=true;
                    isOption3Right=false;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 1));
                    option2.setText("B. "+(val1 + val2 ));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 - 1));
                }
                else if (random_op==2){
                    isOption1Right=false;
                    isOption2Right=false;
                    isOption3Right=true;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 10));
                    option2.setText("B. "+(val1 + val2 + 1));
                    option3.setText("C. "+(val1 + val2));
                    option4.setText("D. "+(val1 + val2-10));
                }
                else if(random_op==3){
                    isOption1Right=false;
                    isOption2Right=false;
                    isOption3Right=false;
                    isOption4Right=true;
                    option1.setText("A. "+(val1 + val2 -10));
                    option2.setText("B. "+(val1 + val2 + 1));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 ));
                }
                break;
            // Thirteenth question. With a sum of 11 and random_op 0, A shows 11, while B, C and D
            // show 10, 21 and 1.
            case 12:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();
                questionView.setText("\t\t"+val1+"\t\t+\t\t"+val2+"\t\t=");
                if (random_op==0){
                    isOption1Right=true;
                    isOption2Right=false;
                    isOption3Right=false;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 0));
                    option2.setText("B. "+(val1 + val2 - 1));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 - 10));
                }
                else if (random_op==1){
                    isOption1Right=false;
                    isOption2Right=true;
                    isOption3Right=false;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 1));
                    option2.setText("B. "+(val1 + val2 ));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 - 1));
                }
                else if (random_op==2){
                    isOption1Right=false;
                    isOption2Right=false;
                    isOption3Right=true;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 10));
                    option2.setText("B. "+(val1 + val2 + 1));
                    option3.setText("C. "+(val1 + val2));
                    option4.setText("D. "+(val1 + val2 - 2));
                }
                else if(random_op==3){
                    isOption1Right=false;
                    isOption2Right=false;
                    isOption3Right=false;
                    isOption4Right=true;
                    option1.setText("A. "+(val1 + val2 - 1));
                    option2.setText("B. "+(val1 + val2 + 1));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 ));
                }
                break;
            // Fourteenth question. With a sum of 16 and random_op 3, D shows 16, while A, B and C
            // show 6, 17 and 26.
            case 13:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();
                questionView.setText("\t\t"+val1+"\t\t+\t\t"+val2+"\t\t=");
                if (random_op==0){
                    isOption1Right=true;
                    isOption2Right=false;
                    isOption3Right=false;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 0));
                    option2.setText("B. "+(val1 + val2 + 1));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 - 2));
                }
                else if (random_op==1){
                    isOption1Right=false;
                    isOption2Right=true;
                    isOption3Right=false;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 1));
                    option2.setText("B. "+(val1 + val2 ));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 - 1));
                }
                else if (random_op==2){
                    isOption1Right=false;
                    isOption2Right=false;
                    isOption3Right=true;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 10));
                    option2.setText("B. "+(val1 + val2 + 1));
                    option3.setText("C. "+(val1 + val2));
                    option4.setText("D. "+(val1 + val2 - 2));
                }
                else if(random_op==3){
                    isOption1Right=false;
                    isOption2Right=false;
                    isOption3Right=false;
                    isOption4Right=true;
                    option1.setText("A. "+(val1 + val2 -10));
                    option2.setText("B. "+(val1 + val2 + 1));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 ));
                }
                break;
            // Last question of the round. With a sum of 50 and random_op 1, B shows 50, while A, C
            // and D show 51, 60 and 40. Answering it or letting it time out moves count to 15.
            case 14:
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                cancelTimer();
                timer();
                questionView.setText("\t\t"+val1+"\t\t+\t\t"+val2+"\t\t=");
                if (random_op==0){
                    isOption1Right=true;
                    isOption2Right=false;
                    isOption3Right=false;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 0));
                    option2.setText("B. "+(val1 + val2 + 1));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 -1));
                }
                else if (random_op==1){
                    isOption1Right=false;
                    isOption2Right=true;
                    isOption3Right=false;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 1));
                    option2.setText("B. "+(val1 + val2 ));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 - 10));
                }
                else if (random_op==2){
                    isOption1Right=false;
                    isOption2Right=false;
                    isOption3Right=true;
                    isOption4Right=false;
                    option1.setText("A. "+(val1 + val2 + 10));
                    option2.setText("B. "+(val1 + val2 + 1));
                    option3.setText("C. "+(val1 + val2));
                    option4.setText("D. "+(val1 + val2-10));
                }
                else if(random_op==3){
                    isOption1Right=false;
                    isOption2Right=false;
                    isOption3Right=false;
                    isOption4Right=true;
                    option1.setText("A. "+(val1 + val2 - 10));
                    option2.setText("B. "+(val1 + val2 + 1));
                    option3.setText("C. "+(val1 + val2 + 10));
                    option4.setText("D. "+(val1 + val2 ));
                }
                break;
            // Reached only after the fifteenth answer or timeout with fewer than five lives lost.
            // A level of 19 or below goes up by one; level 20, or any stored value above it, wraps
            // back to 0.
            case 15:
                if (level<=19) {
                    level += 1;
                } else {
                    level = 0;
                }
                // The level is committed synchronously before the new instance is started, so that
                // instance reads the raised level in onCreate.
                SharedPreferences.Editor editor=getSharedPreferences(getString(R.string.add),MODE_PRIVATE).edit();
                editor.putInt(getString(R.string.add_level),level);
                editor.putInt(getString(R.string.add_score),right);
                editor.commit();
                option1.setBackgroundResource(R.color.colorPrimary);
                option2.setBackgroundResource(R.color.colorPrimary);
                option3.setBackgroundResource(R.color.colorPrimary);
                option4.setBackgroundResource(R.color.colorPrimary);
                // A fresh instance starts with count, wrongg, right_cur and the hearts at their
                // initial state, because they are instance fields; only the level and score carry
                // over through preferences.
                startActivity(new Intent(getApplicationContext(),Add.class));
                finish();
                break;
        }
        // Runs for every count, including 15, so the score key ends up holding right minus the
        // lives lost this round.
        SharedPreferences.Editor editor=getSharedPreferences(getString(R.string.add),MODE_PRIVATE).edit();
        editor.putInt(getString(R.string.add_score),right-wrongg);
        editor.commit();
        // Shows the one-based question number: count 0 reads 1/15 and count 14 reads 15/15.
        total_q.setText((count+1)+"/15");
    }
    void sounds_wrong(){
        // A new speech engine is created for each answer, and the previous one is shut down.
        // Speaking happens only in onInit because the engine cannot speak before initialization
        // finishes.
        if(textToSpeech!=null) textToSpeech.shutdown();
        textToSpeech=new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The UK locale is applied only when initialization did not report ERROR, and
                // speak is called in either case.
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.UK);
                }
                // QUEUE_FLUSH drops anything still queued on this engine before the phrase.
                textToSpeech.speak("wrong answer",TextToSpeech.QUEUE_FLUSH,null);
            }
        });

    }
    /**
     * Follows the same steps as sounds_wrong with a different phrase, and also shuts down the
     * engine left by the previous answer.
     */
    void sounds_right(){
        if(textToSpeech!=null) textToSpeech.shutdown();
        textToSpeech=new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.UK);
                }
                textToSpeech.speak("Right answer",TextToSpeech.QUEUE_FLUSH,null);
            }
        });

    }
    /**
     * Hides one heart per lost life, from heart5 down to heart1, keyed on wrongg after the caller
     * has raised it. The fifth loss also opens the game-over dialog. Values outside 1 to 5 change
     * nothing.
     */
    void setWrong(){

        switch (wrongg){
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
     * Stops the countdown and sets dialogOpen, so onResume cannot restart it behind the dialog.
     * setCancelable(false) means back and outside touches do not close it, so the player must pick
     * replay or home.
     */
    void gameover(){
        cancelTimer();
        dialogOpen=true;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom);
        dialog.setCancelable(false);
        TextView all=dialog.findViewById(R.id.all);
        // count still holds the zero-based index of the question that cost the last life, because
        // it is not advanced on the fifth loss. Losing on the seventh question therefore shows
        // Total Question : 7.
        all.setText("Total Question : "+(count+1));
        TextView correct=dialog.findViewById(R.id.correct);
        // right_cur starts at 0 in every instance, unlike right, which begins from the stored
        // total.
        correct.setText("Right answers : "+right_cur);
        TextView wrong=dialog.findViewById(R.id.wrong);
        wrong.setText("Wrong answers : "+wrongg);
        ImageButton again;
        again=dialog.findViewById(R.id.again);
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaying starts a new instance, which reads level and score back from
                // preferences. The level is unchanged, because it is written only on level-up or
                // reset.
                startActivity(new Intent(getApplicationContext(),Add.class));
                finish();
                dialog.dismiss();
            }
        });
        ImageButton home=dialog.findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves for the Stages screen and finishes this activity before closing the
                // dialog.
                startActivity(new Intent(getApplicationContext(),Stages.class));
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Asks whether to wipe progress. The countdown is stopped and dialogOpen set, so nothing runs
     * the clock while the question is on screen.
     */
    void againset(){
        cancelTimer();
        dialogOpen=true;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.againset);
        dialog.setCancelable(false);
        Button yes,no;
        yes=dialog.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Yes writes level 0 and score 0 synchronously, then restarts this activity, so
                // onCreate reads the cleared values.
                SharedPreferences.Editor editor=getSharedPreferences(getString(R.string.add),MODE_PRIVATE).edit();
                editor.putInt(getString(R.string.add_level),0);
                editor.putInt(getString(R.string.add_score),0);
                editor.commit();
                startActivity(new Intent(getApplicationContext(),Add.class));
                finish();
                dialog.dismiss();
            }
        });
        no=dialog.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No clears the flag and starts a full 40-second countdown. The time that was left
                // before the dialog opened is not kept, and timer() still starts nothing if the
                // screen is paused.
                dialogOpen=false;
                timer();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * The one-second pause keeps the right and wrong backgrounds visible before AddOptions resets
     * every button to colorPrimary. A screen that was left during the pause builds no further
     * question.
     */
    void setDelay(){
        // The no-argument Handler binds to the looper of the calling thread, here the main thread,
        // so AddOptions runs on the UI thread after the one-second pause.
        Handler handler1=new Handler();
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isFinishing()) return;
                AddOptions();
            }
        },1000);
    }
    /**
     * Handles a tap on any of the four answer buttons. All four are disabled and the countdown
     * cancelled first, so neither a second tap nor a timeout can count against the same question.
     */
    @Override
    public void onClick(View v) {
        option1.setEnabled(false);
        option2.setEnabled(false);
        option3.setEnabled(false);
        option4.setEnabled(false);
        cancelTimer();
        // Each branch follows one pattern. A right tap paints the button with the right drawable
        // and adds one to right and right_cur. A wrong tap paints it with btnbg1, paints the
        // correct button with right, and costs a life.
        switch (v.getId()){
            case R.id.option1:
                if(isOption1Right){
                    sounds_right();
                    option1.setBackgroundResource(R.drawable.right);
                    // right raises the stored running total as well as the shown score, while
                    // right_cur counts only this round for the game-over dialog.
                    right++;
                    right_cur++;
                }
                else{
                    sounds_wrong();
                    option1.setBackgroundResource(R.drawable.btnbg1);
                    // Only one flag is true per question, so at most one other button is painted
                    // as correct.
                    if(isOption2Right){
                        option2.setBackgroundResource(R.drawable.right);
                    }
                    else if(isOption3Right){
                        option3.setBackgroundResource(R.drawable.right);
                    }
                    else if(isOption4Right){
                        option4.setBackgroundResource(R.drawable.right);
                    }
                    // The life is counted before setWrong, which picks the heart to hide from the
                    // new value.
                    wrongg++;
                    setWrong();
                }
                // On the fifth lost life, setWrong has already opened the game-over dialog, so no
                // next question is scheduled.
                if(wrongg<5){
                    // A question is on screen only while count is 0 to 14, so this raises it to at
                    // most 15, and the next AddOptions call then ends the round. The else branch
                    // sets count to 15 whenever it is 16 or more.
                    if (count<16){
                        count+=1;
                    }
                    else {
                        count=15;
                    }
                    // The next question appears after the one-second pause in setDelay, so the
                    // coloured backgrounds stay visible until then.
                    setDelay();
                }
                else {
                    // This repeats the cancel from the start of onClick and from gameover.
                    cancelTimer();
                }
                break;
            // Same steps as for option1, with option2 as the tapped button and the other three
            // flags searched for the correct one.
            case R.id.option2:
                if(isOption2Right){
                    sounds_right();
                    option2.setBackgroundResource(R.drawable.right);
                    right++;
                    right_cur++;
                }
                else {
                    sounds_wrong();
                    option2.setBackgroundResource(R.drawable.btnbg1);
                    // The flags are checked in the order option1, option3, option4 to find the
                    // button to paint as correct.
                    if(isOption1Right){
                        option1.setBackgroundResource(R.drawable.right);
                    }
                    else if(isOption3Right){
                        option3.setBackgroundResource(R.drawable.right);
                    }
                    else if(isOption4Right){
                        option4.setBackgroundResource(R.drawable.right);
                    }
                    wrongg++;
                    setWrong();
                }
                if(wrongg<5){
                    if (count<16){
                        count+=1;
                    }
                    else {
                        count=15;
                    }
                    setDelay();
                }
                else {
                    cancelTimer();
                }
                break;
            // Same steps as for option1, with option3 as the tapped button.
            case R.id.option3:
                if(isOption3Right){
                    sounds_right();
                    option3.setBackgroundResource(R.drawable.right);
                    right++;
                    right_cur++;
                }
                else {
                    sounds_wrong();
                    option3.setBackgroundResource(R.drawable.btnbg1);
                    if(isOption2Right){
                        option2.setBackgroundResource(R.drawable.right);
                    }
                    else if(isOption1Right){
                        option1.setBackgroundResource(R.drawable.right);
                    }
                    else if(isOption4Right){
                        option4.setBackgroundResource(R.drawable.right);
                    }
                    wrongg++;
                    setWrong();
                }
                if(wrongg<5){
                    if (count<16){
                        count+=1;
                    }
                    else {
                        count=15;
                    }
                    setDelay();
                }
                else {
                    cancelTimer();
                }
                break;
            // Same steps as for option1, with option4 as the tapped button.
            case R.id.option4:
                if(isOption4Right){
                    sounds_right();
                    option4.setBackgroundResource(R.drawable.right);
                    right++;
                    right_cur++;
                }
                else {
                    sounds_wrong();
                    option4.setBackgroundResource(R.drawable.btnbg1);
                    if(isOption2Right){
                        option2.setBackgroundResource(R.drawable.right);
                    }
                    else if(isOption3Right){
                        option3.setBackgroundResource(R.drawable.right);
                    }
                    else if(isOption1Right){
                        option1.setBackgroundResource(R.drawable.right);
                    }
                    wrongg++;
                    setWrong();
                }
                if(wrongg<5){
                    if (count<16){
                        count+=1;
                    }
                    else {
                        count=15;
                    }
                    setDelay();
                }
                else {
                    cancelTimer();
                }
                break;
        }
    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(),Stages.class));
        finish();
    }
}
