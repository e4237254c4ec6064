package com.velnoTo.mathquiz;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The stage list and the app's start: one button for each quiz. Every quiz comes back here.
 */
public class Stages extends AppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stages);
        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.subtract).setOnClickListener(this);
        findViewById(R.id.multply).setOnClickListener(this);
        findViewById(R.id.divide).setOnClickListener(this);
        findViewById(R.id.mixquiz).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                startActivity(new Intent(Stages.this, Add.class));
                break;
            case R.id.subtract:
                startActivity(new Intent(Stages.this, Subtract.class));
                break;
            case R.id.multply:
                startActivity(new Intent(Stages.this, Multply.class));
                break;
            case R.id.divide:
                startActivity(new Intent(Stages.this, Divide.class));
                break;
            case R.id.mixquiz:
                startActivity(new Intent(Stages.this, Mixquiz.class));
                break;
        }
        // Every quiz opens a new stage list when it is left, so this one is not kept under it.
        finish();
    }
}
