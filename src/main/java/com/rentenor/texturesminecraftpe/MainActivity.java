package com.rentenor.texturesminecraftpe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.rentenor.texturesminecraftpe.fragment.DetailFragment;
import com.rentenor.texturesminecraftpe.fragment.MainFragment;
import com.rentenor.texturesminecraftpe.utils.jewel.SettingsFragment;

/**
 * Start activity: shows MainFragment over the whole content and hands Back on to the detail and
 * settings screens, which pop their own back stack entry.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new MainFragment())
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment shown = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (shown instanceof DetailFragment) {
            ((DetailFragment) shown).onBackPressed();
        } else if (shown instanceof SettingsFragment) {
            ((SettingsFragment) shown).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
