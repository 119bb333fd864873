/*
 * Welcome screen that shows the stored user name and a welcome image. It reports a conversion to
 * Google's AdWords conversion tracking when created, and closes itself when the menu button is
 * pressed. onStart decodes the image and scales it to 90% of the display width, keeping its aspect
 * ratio.
 */
package jp.evravel.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.conversiontracking.AdWordsConversionReporter;

import jp.evravel.R;

public class DgWelcome extends DgActivity {

    private TextView name;
    private ImageView welcome;
    private Button menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.welcome);
            name = (TextView)findViewById(R.id.name);
            welcome = (ImageView)findViewById(R.id.welcome);
            menu=(Button)findViewById(R.id.menu);
            // The menu button is optional in the layout; without it no listener is attached.
            if(menu != null){
                menu.setOnClickListener(new MenuClickListener());
            }
            name.setText(DgActivity.name);
            // Google Conversion Tracking
            AdWordsConversionReporter.reportWithConversionId(getApplicationContext(), "YOUR_CONVERSION_ID", "YOUR_CONVERSION_LABEL", "1.00", true);
        } catch (Exception ex) {
            DgException.err(ex, this);
        }
    }

   @Override
   protected void onStart() {
       try {
           super.onStart();
           final Display display = getWindowManager().getDefaultDisplay();
           final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.welcome);
           welcome.setImageBitmap(bitmap);
           // 画面幅の90%に合わせて拡大縮小する
           final float factor = (float)((float)display.getWidth() / bitmap.getWidth() * 0.90);
           final LinearLayout.LayoutParams layoutParms = new LinearLayout.LayoutParams((int)(bitmap.getWidth() * factor), (int)(bitmap.getHeight() * factor));
           layoutParms.gravity = Gravity.CENTER;
           welcome.setLayoutParams(layoutParms);
           final Matrix matrix = welcome.getImageMatrix();
           // Resetting the matrix before postScale keeps the scale from compounding each time
           // onStart runs.
           matrix.reset();
           matrix.postScale(factor, factor);
           welcome.setImageMatrix(matrix);
       } catch (Exception ex) {
           DgException.err(ex, this);
       }
   }

    class MenuClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            try {
                  // Pressing the menu button only finishes this activity.
                  finish();
            }  catch (Exception ex) {
                DgException.err(ex, DgWelcome.this);
            }
        }
    }

}
