// Stand-in for the Cast framework (not served here): the full-screen cast controls, a row of buttons with no device behind them.
package com.google.android.gms.cast.framework.media.widget;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class ExpandedControllerActivity extends AppCompatActivity {
    private final ImageView[] buttons = new ImageView[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout bar = new LinearLayout(this);
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new ImageView(this);
            bar.addView(buttons[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        setContentView(bar);
    }

    public final ImageView getButtonImageViewAt(int index) {
        return buttons[index];
    }
}
