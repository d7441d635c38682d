/*
 * Send builds an ACTION_SENDTO intent with a mailto URI, so only e-mail apps take it, with the app
 * name as subject and the typed text as body, then reports RESULT_OK and closes.
 */
package com.rentenor.texturesminecraftpe.kissrater;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.rentenor.texturesminecraftpe.R;

/** A feedback form: Send opens an e-mail with the text, addressed to the feedback address. */
public class KissRateFeedbackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kiss_rate_feedback);

        final EditText etFeedback = (EditText) findViewById(R.id.et_feedback);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)));
                email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // The text is read at tap time, so an empty field sends an empty body.
                email.putExtra(Intent.EXTRA_TEXT, etFeedback.getText().toString());
                startActivity(email);
                // OK means only that the mail was handed to an e-mail app, not that it was sent.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
