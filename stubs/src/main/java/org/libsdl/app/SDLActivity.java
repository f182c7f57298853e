package org.libsdl.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the SDL / Source engine host, which is not rebuilt here: it shows the arguments and
 * the game dir that it was started with.
 */
public class SDLActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("SDL stand-in: argv=" + getIntent().getStringExtra("argv")
                + " gamedir=" + getIntent().getStringExtra("gamedir"));
        setContentView(text);
    }
}
