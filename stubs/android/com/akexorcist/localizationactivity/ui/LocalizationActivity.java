// Stand-in for com.akexorcist:localization's LocalizationActivity, which no registry here serves. The app's
// screens only extend it and call no member of its own, so it is a plain AppCompatActivity.
package com.akexorcist.localizationactivity.ui;

import androidx.appcompat.app.AppCompatActivity;

public abstract class LocalizationActivity extends AppCompatActivity {
}
