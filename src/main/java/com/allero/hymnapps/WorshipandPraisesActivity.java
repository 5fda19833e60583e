/*
 * Shows the main layout, records which store installed the app in WpUtil's static flags for other
 * screens to read, and opens the About screen when the About button is tapped.
 */
package com.allero.hymnapps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.allero.apps.churchhymnals.R;

import common.WpUtil;

/** Main screen: the app's name and the way to the About screen. Learns which store installed the app. */
public class WorshipandPraisesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.worshipandpraises);

        // A null installer, as for an app not installed by a store, leaves both flags false,
        // because equals is called on the literal. Both flags are reassigned on every creation, so
        // a later launch can clear them.
        String installer = getPackageManager().getInstallerPackageName(getPackageName());
        WpUtil.isAmazon = "com.amazon.venezia".equals(installer);
        WpUtil.isFromGooglePlay = "com.android.vending".equals(installer);

        findViewById(R.id.btnAbout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WorshipandPraisesActivity.this, AboutActivity.class));
            }
        });
    }
}
