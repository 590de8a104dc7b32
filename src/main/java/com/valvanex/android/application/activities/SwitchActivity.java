package com.valvanex.android.application.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valvanex.android.R;

/**
 * Launcher activity. It shows nothing: it starts the main activity that fits the device
 * (TabletMainActivity when R.bool.isTablet is true, PhoneMainActivity otherwise) and finishes.
 * The data and extras of the intent it was started with are passed on, so a deep link opened
 * through it reaches the main activity. LanguageFragment also goes through it after a language
 * change.
 */
public class SwitchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean isTablet = this.getResources().getBoolean(R.bool.isTablet);
        Intent intent = new Intent(this, isTablet ? TabletMainActivity.class : PhoneMainActivity.class);

        Intent sourceIntent = this.getIntent();
        if (sourceIntent != null) {
            intent.setData(sourceIntent.getData());
            if (sourceIntent.getExtras() != null) {
                intent.putExtras(sourceIntent.getExtras());
            }
        }

        this.startActivity(intent);
        this.finish();
    }
}
