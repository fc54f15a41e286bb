/*
 * Lets the user preview and change the calendar's font sizes for three groups of text views: day,
 * lunar and lunar info. The views are held in static lists on CalAppNew. onCreate loads the stored
 * sizes into a working array and keeps a snapshot of them. Each plus or minus button edits one
 * array slot and immediately resizes every view in the matching list. Apply saves the array and
 * broadcasts a widget update. Cancel and Back both put the snapshot sizes back on the views and
 * save nothing.
 */
package com.zalnebex.tidecalendar.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.repository.TideRepository;
import app.repository.TideUtils;

import com.zalnebex.tidecalendar.R;
import com.zalnebex.tidecalendar.app.CalAppNew;
import com.zalnebex.tidecalendar.widgets.TideWidgetR;

public class FontSizeAdjust extends Activity implements OnClickListener {

    TideRepository repository;

    Button dayIncButton, dayDecButton, lunaIncButton, lunaDecButton, lunaInfoIncButton, lunaInfoDecButton;
    Button applyButton, cancelButton;

    /**
     * Working sizes in SP: index 0 is day, 1 is lunar, 2 is lunar info. They are loaded in
     * onCreate, edited in place by the buttons, and written back only by Apply.
     */
    int[] fontSize;

    /**
     * Sizes as loaded at start; cancelAndRestore uses them to undo the live preview on the shared
     * views.
     */
    int dayTempSize, lunaTempSize, lunaInfoTempSize;

    /**
     * Back goes through the same restore path as Cancel, so previewed sizes are not left on the
     * calendar views.
     */
    @Override
    public void onBackPressed() {
        cancelAndRestore();
    }

    /**
     * The buttons changed the shared views directly, so leaving without this loop would keep the
     * unsaved sizes on screen. The stored sizes were never touched, so finishing is enough to
     * discard the change.
     */
    private void cancelAndRestore() {
        Toast.makeText(this, "글씨 크기 설정이 취소 되었습니다.", Toast.LENGTH_LONG).show();
        for (int i = 0; i < CalAppNew.textSizeArrDay.size(); i++) {
            CalAppNew.textSizeArrDay.get(i).setTextSize(
                    TypedValue.COMPLEX_UNIT_SP, dayTempSize);
        }
        for (int i = 0; i < CalAppNew.textSizeArrLuna.size(); i++) {
            CalAppNew.textSizeArrLuna.get(i).setTextSize(
                    TypedValue.COMPLEX_UNIT_SP, lunaTempSize);
        }
        for (int i = 0; i < CalAppNew.textSizeArrLunaInfo.size(); i++) {
            CalAppNew.textSizeArrLunaInfo.get(i).setTextSize(
                    TypedValue.COMPLEX_UNIT_SP, lunaInfoTempSize);
        }

        finish();
    }

    @Override
    public void onClick(View v) {
        // All eight buttons share this listener, and the view id picks the action.
        switch (v.getId()) {
            case R.id.fontsize_apply_button:
                TideUtils.showToast(this,
                        "글씨 크기 설정이 적용 되었습니다.\r\n\r\n" +
                                "바탕화면의 위젯은 수 초 후에 적용됩니다.",
                        Toast.LENGTH_LONG);
                // The only place the edited sizes are saved; every other branch changes only the
                // views in memory.
                TideUtils.setFontSizes(this, CalAppNew.CALENDAR_MODE, fontSize);

                // Home-screen widgets redraw with the new sizes once they handle this broadcast.
                TideWidgetR.sendImplicitBroadcast(getBaseContext(), new Intent(TideUtils.ACTION_UPDATE_DIRECTLY));

                finish();
                break;

            case R.id.fontsize_cancel_button:
                cancelAndRestore();
                break;


            case R.id.day_dec_button:
                // For example, a day size of 14 becomes 13, and every view in textSizeArrDay is
                // set to 13sp; the stored value stays 14 until Apply.
                fontSize[0]--;
                for (int i = 0; i < CalAppNew.textSizeArrDay.size(); i++) {
                    CalAppNew.textSizeArrDay.get(i).setTextSize(
                            TypedValue.COMPLEX_UNIT_SP, fontSize[0]);
                }
                break;
            case R.id.luna_dec_button:

                fontSize[1]--;
                for (int i = 0; i < CalAppNew.textSizeArrLuna.size(); i++) {
                    CalAppNew.textSizeArrLuna.get(i).setTextSize(
                            TypedValue.COMPLEX_UNIT_SP, fontSize[1]);
                }
                break;
            case R.id.lunainfo_dec_button:

                fontSize[2]--;
                for (int i = 0; i < CalAppNew.textSizeArrLunaInfo.size(); i++) {
                    CalAppNew.textSizeArrLunaInfo.get(i).setTextSize(
                            TypedValue.COMPLEX_UNIT_SP, fontSize[2]);
                }
                break;
            case R.id.day_inc_button:

                fontSize[0]++;
                for (int i = 0; i < CalAppNew.textSizeArrDay.size(); i++) {
                    CalAppNew.textSizeArrDay.get(i).setTextSize(
                            TypedValue.COMPLEX_UNIT_SP, fontSize[0]);
                }
                break;
            case R.id.luna_inc_button:

                fontSize[1]++;
                for (int i = 0; i < CalAppNew.textSizeArrLuna.size(); i++) {
                    CalAppNew.textSizeArrLuna.get(i).setTextSize(
                            TypedValue.COMPLEX_UNIT_SP, fontSize[1]);
                }
                break;
            case R.id.lunainfo_inc_button:

                fontSize[2]++;
                for (int i = 0; i < CalAppNew.textSizeArrLunaInfo.size(); i++) {
                    CalAppNew.textSizeArrLunaInfo.get(i).setTextSize(
                            TypedValue.COMPLEX_UNIT_SP, fontSize[2]);
                }
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_font_adjust);
        repository = TideRepository.getInstance(this);

        fontSize = TideUtils.getFontSizes(this, CalAppNew.CALENDAR_MODE);

        // The snapshot must be taken before any button edits fontSize, because the buttons change
        // that same array.
        dayTempSize = fontSize[0];
        lunaTempSize = fontSize[1];
        lunaInfoTempSize = fontSize[2];

        dayIncButton = findViewById(R.id.day_inc_button);
        dayDecButton = findViewById(R.id.day_dec_button);
        lunaIncButton = findViewById(R.id.luna_inc_button);
        lunaDecButton = findViewById(R.id.luna_dec_button);
        lunaInfoIncButton = findViewById(R.id.lunainfo_inc_button);
        lunaInfoDecButton = findViewById(R.id.lunainfo_dec_button);
        applyButton = findViewById(R.id.fontsize_apply_button);
        cancelButton = findViewById(R.id.fontsize_cancel_button);

        // Registration happens last, after fontSize and the snapshot exist, so no click can reach
        // onClick before they are set.
        dayIncButton.setOnClickListener(this);
        dayDecButton.setOnClickListener(this);
        lunaIncButton.setOnClickListener(this);
        lunaDecButton.setOnClickListener(this);
        lunaInfoIncButton.setOnClickListener(this);
        lunaInfoDecButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

    }

}
