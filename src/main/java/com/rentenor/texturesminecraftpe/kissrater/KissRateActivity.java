package com.rentenor.texturesminecraftpe.kissrater;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.rentenor.texturesminecraftpe.R;

/**
 * Asks the user to rate the app. Rate opens the app's store page; Rate and Later both store the
 * time as "KissRate" in the "KissRate" preferences, so the prompt rests five days.
 */
public class KissRateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kiss_rate);

        findViewById(R.id.btn_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                close(RESULT_OK);
            }
        });
        findViewById(R.id.btn_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(RESULT_CANCELED);
            }
        });
    }

    private void close(int result) {
        getSharedPreferences("KissRate", Context.MODE_PRIVATE).edit()
                .putLong("KissRate", System.currentTimeMillis()).apply();
        setResult(result);
        finish();
    }
}
