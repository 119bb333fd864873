/*
 * Settings screen for play options: it shows five stored preferences and writes each change back
 * to prefs at once. onCreate binds the views and attaches one listener per control. onStart calls
 * disp, which reads the stored values (or their defaults) and checks the matching controls. Each
 * listener commits only its own key, so the preference store rather than the activity holds the
 * state. The nine ban buttons are kept mutually exclusive by their listener, which unchecks the
 * other eight, and the reset button, after a confirm dialog, writes the defaults and calls disp
 * again.
 */
package jp.evravel.igo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.util.View;

@Title
public class SettingPlay extends DgActivity {

    /**
     * Heading labels (ban, chakushu, dispmode, touch, close) only get underlined and hold no
     * state.
     */
    private TextView ban;
    /**
     * Button banN stands for stored "ban" value N, so the field suffix, the ids array order in
     * BanCheckedChangeListener and the disp switch must stay aligned.
     */
    private RadioButton ban0;
    private RadioButton ban1;
    private RadioButton ban2;
    private RadioButton ban3;
    private RadioButton ban4;
    private RadioButton ban5;
    private RadioButton ban6;
    private RadioButton ban7;
    private RadioButton ban8;
    private TextView chakushu;
    private RadioGroup chakushugroup;
    private TextView dispmode;
    private RadioGroup dispmodegroup;
    private TextView touch;
    private CheckBox touchon;
    private TextView close;
    private CheckBox closeactivity;
    private Button reset;
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.settingplay);

            // Lookups must follow setContentView, or findViewById finds no views.
            ban = (TextView) findViewById(R.id.ban);
            ban0 = (RadioButton) findViewById(R.id.ban0);
            ban1 = (RadioButton) findViewById(R.id.ban1);
            ban2 = (RadioButton) findViewById(R.id.ban2);
            ban3 = (RadioButton) findViewById(R.id.ban3);
            ban4 = (RadioButton) findViewById(R.id.ban4);
            ban5 = (RadioButton) findViewById(R.id.ban5);
            ban6 = (RadioButton) findViewById(R.id.ban6);
            ban7 = (RadioButton) findViewById(R.id.ban7);
            ban8 = (RadioButton) findViewById(R.id.ban8);
            chakushu = (TextView) findViewById(R.id.chakushu);
            chakushugroup = (RadioGroup) findViewById(R.id.chakushugroup);
            dispmode = (TextView) findViewById(R.id.dispmode);
            dispmodegroup = (RadioGroup) findViewById(R.id.dispmodegroup);
            touch = (TextView) findViewById(R.id.touch);
            touchon = (CheckBox) findViewById(R.id.touchon);
            close = (TextView) findViewById(R.id.close);
            closeactivity = (CheckBox) findViewById(R.id.closeactivity);
            reset = (Button) findViewById(R.id.reset);
            
            View.setUnderLine(ban);
            View.setUnderLine(chakushu);
            View.setUnderLine(dispmode);
            View.setUnderLine(touch);
            View.setUnderLine(close);
            
            // Each button gets its own listener instance; the listener also detaches and
            // reattaches these while unchecking.
            ban0.setOnCheckedChangeListener(new BanCheckedChangeListener());
            ban1.setOnCheckedChangeListener(new BanCheckedChangeListener());
            ban2.setOnCheckedChangeListener(new BanCheckedChangeListener());
            ban3.setOnCheckedChangeListener(new BanCheckedChangeListener());
            ban4.setOnCheckedChangeListener(new BanCheckedChangeListener());
            ban5.setOnCheckedChangeListener(new BanCheckedChangeListener());
            ban6.setOnCheckedChangeListener(new BanCheckedChangeListener());
            ban7.setOnCheckedChangeListener(new BanCheckedChangeListener());
            ban8.setOnCheckedChangeListener(new BanCheckedChangeListener());
            chakushugroup.setOnCheckedChangeListener(new ChakushuCheckedChangeListener());
            dispmodegroup.setOnCheckedChangeListener(new DispmodeCheckedChangeListener());
            touchon.setOnCheckedChangeListener(new TouchCheckedChangeListener());
            closeactivity.setOnCheckedChangeListener(new CloseActivityCheckedChangeListener());
            reset.setOnClickListener(new ResetClickListener());
        } catch (Exception t) {
            DgException.err(t, this);
        }
    }
    
    @Override
    protected void onStart() {
        try {
            super.onStart();
            // Runs on every start, not just creation, so the controls are refreshed from prefs
            // each time the screen returns to the foreground.
            disp();
        } catch (Exception t) {
            DgException.err(t, this);
        }
    }
    
    private void disp() {
        try {
            // Read before the buttons are cleared, because clearing can fire the ban listener, and
            // that listener writes "ban".
            final int ban = prefs.getInt("ban", 7);
            // Clear all nine first; if the stored value is outside 0 to 8, the switch below
            // matches nothing and no button stays checked.
            ban0.setChecked(false);
            ban1.setChecked(false);
            ban2.setChecked(false);
            ban3.setChecked(false);
            ban4.setChecked(false);
            ban5.setChecked(false);
            ban6.setChecked(false);
            ban7.setChecked(false);
            ban8.setChecked(false);
            // Checking the matching button fires its listener last, so its index is the value left
            // in "ban"; e.g. stored 7 ends with ban7 checked and "ban" = 7.
            switch (ban) {
            case 0:
                ban0.setChecked(true);
                break;
            case 1:
                ban1.setChecked(true);
                break;
            case 2:
                ban2.setChecked(true);
                break;
            case 3:
                ban3.setChecked(true);
                break;
            case 4:
                ban4.setChecked(true);
                break;
            case 5:
                ban5.setChecked(true);
                break;
            case 6:
                ban6.setChecked(true);
                break;
            case 7:
                ban7.setChecked(true);
                break;
            case 8:
                ban8.setChecked(true);
                break;
            }
            // 0 maps to rect and 1 to circle; any other stored value leaves the group's current
            // selection as it is.
            final int chakushu = prefs.getInt("chakushu", 0);
            switch (chakushu) {
            case 0:
                chakushugroup.check(R.id.rect);
                break;
            case 1:
                chakushugroup.check(R.id.circle);
                break;
            }
            // 0 maps to auto and 1 to manual; other values leave the group unchanged.
            final int dispmode = prefs.getInt("dispmode", 0);
            switch (dispmode) {
            case 0:
                dispmodegroup.check(R.id.auto);
                break;
            case 1:
                dispmodegroup.check(R.id.manual);
                break;
            }
            // Defaults here (true for touch, false for close) match the values the reset dialog
            // writes.
            final boolean touch = prefs.getBoolean("touch", true);
            touchon.setChecked(touch);
            final boolean close = prefs.getBoolean("close", false);
            closeactivity.setChecked(close);
        } catch (Exception t) {
            DgException.err(t, this);
        }
    }
    
    /**
     * Stores the index of the button that changed and unchecks the rest, giving radio behavior
     * across nine separate buttons.
     */
    class BanCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(final CompoundButton buttonView,
                final boolean isChecked) {
            try {
                // Array position is the stored value, so ids[3] (ban3) saves "ban" = 3.
                final int[] ids = new int[]{R.id.ban0,R.id.ban1,R.id.ban2,R.id.ban3,R.id.ban4,R.id.ban5,R.id.ban6,R.id.ban7,R.id.ban8};
                final int id = buttonView.getId();
                for (int i = 0;i < ids.length;i++) {
                    if (id == ids[i]) {
                        // Runs whenever this button's state changes, whether it was checked or
                        // unchecked, and commits its index synchronously.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("ban", i);
                        editor.commit();
                    } else {
                        // uncheck the other buttons without triggering this listener
                        final RadioButton rd = (RadioButton) findViewById(ids[i]);
                        rd.setOnCheckedChangeListener(null);
                        rd.setChecked(false);
                        // A fresh listener instance is attached after the silent uncheck so that
                        // later user taps on this button are handled again.
                        rd.setOnCheckedChangeListener(new BanCheckedChangeListener());
                    }
                }
            } catch (Exception t) {
                DgException.err(t, SettingPlay.this);
            }
        }

    }

    /**
     * Maps the selected shape option to the "chakushu" int: rect 0, circle 1.
     */
    class ChakushuCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(final RadioGroup group, final int checkedId) {
            try {
                SharedPreferences.Editor editor = prefs.edit();
                if (checkedId == R.id.rect) {
                    editor.putInt("chakushu", 0);
                }
                if (checkedId == R.id.circle) {
                    editor.putInt("chakushu", 1);
                }
                // Commits even if checkedId matched neither id (such as -1 when the group is
                // cleared); then nothing was put and the stored value is unchanged.
                editor.commit();
            } catch (Exception t) {
                DgException.err(t, SettingPlay.this);
            }
        }

    }

    /**
     * Maps the selected mode to the "dispmode" int: auto 0, manual 1; other ids leave the stored
     * value untouched.
     */
    class DispmodeCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(final RadioGroup group, final int checkedId) {
            try {
                SharedPreferences.Editor editor = prefs.edit();
                if (checkedId == R.id.auto) {
                    editor.putInt("dispmode", 0);
                }
                if (checkedId == R.id.manual) {
                    editor.putInt("dispmode", 1);
                }
                editor.commit();
            } catch (Exception t) {
                DgException.err(t, SettingPlay.this);
            }
        }

    }

    /**
     * Stores the checkbox state directly as the "touch" boolean.
     */
    class TouchCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(final CompoundButton buttonView,
                final boolean isChecked) {
            try {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("touch", isChecked);
                editor.commit();
            } catch (Exception t) {
                DgException.err(t, SettingPlay.this);
            }
        }

    }

    /**
     * Stores the checkbox state directly as the "close" boolean.
     */
    class CloseActivityCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(final CompoundButton buttonView,
                final boolean isChecked) {
            try {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("close", isChecked);
                editor.commit();
            } catch (Exception t) {
                DgException.err(t, SettingPlay.this);
            }
        }

    }

    /**
     * Asks for confirmation before overwriting all five play settings with their defaults.
     */
    class ResetClickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(android.view.View v) {
            try {
                AlertDialog.Builder dialog = new AlertDialog.Builder(SettingPlay.this);
                dialog.setIcon(android.R.drawable.ic_dialog_info);
                dialog.setTitle("メッセージ");
                dialog.setMessage("設定値を既定値に戻しますか？");
                dialog.setPositiveButton("はい", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // These five values must match the defaults passed to the getters in
                            // disp, or a reset screen would differ from a fresh install.
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("ban", 7);
                            editor.putInt("chakushu", 0);
                            editor.putInt("dispmode", 0);
                            editor.putBoolean("touch", true);
                            editor.putBoolean("close", false);
                            editor.commit();
                            // Re-reads prefs so the controls show the defaults; the listeners
                            // fired here write back the same values.
                            disp();
                        } catch (Exception t) {
                            DgException.err(t, SettingPlay.this);
                        }
                    }
                });
                dialog.setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                });
                dialog.show();
            } catch (Exception t) {
                DgException.err(t, SettingPlay.this);
            }
        }

    }

}
