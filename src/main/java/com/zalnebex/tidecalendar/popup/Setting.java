/*
 * Presents a settings menu with three rows: font size, an install guide for automatic updates, and
 * Japan weather. Each row marks itself pressed, starts another screen and finishes this one.
 */
package com.zalnebex.tidecalendar.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.zalnebex.tidecalendar.R;
import com.zalnebex.tidecalendar.app.CalAppNew;

public class Setting extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.setting_selector);

        LinearLayout japanWeatherLayout = findViewById(R.id.ll_set_japan_weather);
        LinearLayout fontSizeLayout = findViewById(R.id.ll_set_font_size);

        fontSizeLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {

                // The pressed colour stays set, since the menu finishes right after.
                view.setBackgroundResource(R.color.setting_pressed);

                // If the launching intent has no extras, FontSizeAdjust opens directly. If it has
                // any extras, CalAppNew opens with mode adjustFontSize instead.
                if (Setting.this.getIntent().getExtras() == null) {
                    Intent intent = new Intent(Setting.this, FontSizeAdjust.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Setting.this, CalAppNew.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("mode", "adjustFontSize");
                    startActivity(intent);
                }

                // Every row ends the menu this way, so the menu does not stay open under the
                // screen it started.
                finish();
            }
        });

        LinearLayout autoUpdateLayout = findViewById(R.id.ll_set_auto_update);
        autoUpdateLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {

                view.setBackgroundResource(R.color.setting_pressed);

                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The target is named by package and class, so it resolves only while the package
                // is com.zalnebex.tidecalendar.
                intent.setComponent(new ComponentName("com.zalnebex.tidecalendar", "com.zalnebex.tidecalendar.popup.InstallGuide"));
                startActivity(intent);

                finish();
            }
        });

        japanWeatherLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {

                view.setBackgroundResource(R.color.setting_pressed);

                // JapanWeather opens in the current task, without the new-task flag the other two
                // rows set.
                startActivity(new Intent(Setting.this, JapanWeather.class));

                finish();
            }
        });
    }
}
