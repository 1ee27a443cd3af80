/*
 * Start screen with no state of its own: each button starts one page, yenicagripage for a caller
 * typed in by hand or hizliaramalar for the preset callers. finish is never called, so this
 * activity stays under whichever page it opened.
 */
package com.sybeto.programicall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Start screen. One button opens the new-call page, the other the preset callers.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls, or both lookups return null and
        // setting the listeners throws.
        setContentView(R.layout.activity_main);
        Button yeniarama = (Button) findViewById(R.id.button1);
        Button hizliarama = (Button) findViewById(R.id.buttonhizliarama);
        yeniarama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, yenicagripage.class));
            }
        });
        hizliarama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, hizliaramalar.class));
            }
        });
    }
}
