package com.sybeto.programicall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Page for a caller the user types in. The picture opens Gallery, whose pick comes back with result
 * code 3 and the file path in "GalleryPic". Going on stores the caller in the "degersakla"
 * preferences that finaly reads, then opens son for reviewrelese (kim 0).
 */
public class yenicagripage extends Activity {
    SharedPreferences sharedpreferences;
    ImageView resim;
    /**
     * Stays null until Gallery returns a pick, and a null path is stored as "no picture".
     */
    String resimyol = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yenicagripage);
        sharedpreferences = getApplicationContext().getSharedPreferences("degersakla", Context.MODE_PRIVATE);
        final EditText arayanadi = (EditText) findViewById(R.id.editText1);
        final EditText arayanno = (EditText) findViewById(R.id.editText2);
        resim = (ImageView) findViewById(R.id.imageView);
        Button button = (Button) findViewById(R.id.button1);
        resim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 3. onActivityResult checks only the result code, which Gallery also
                // sets to 3.
                startActivityForResult(new Intent(yenicagripage.this, Gallery.class), 3);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor prefEditor = sharedpreferences.edit();
                prefEditor.putString("arayanadi", arayanadi.getText().toString());
                prefEditor.putString("arayanno", arayanno.getText().toString());
                // hizliaramalar may have left resimdurum true; without a picked path finaly would
                // decode a missing file.
                prefEditor.putBoolean("resimdurum", resimyol != null);
                prefEditor.putString("resimyol", resimyol);
                // commit writes synchronously, so the caller is on disk before son opens and
                // before the alarm later reads it.
                prefEditor.commit();
                Intent intent = new Intent(yenicagripage.this, son.class);
                // son reads kim to pick the alarm's receiver: 0 aims it at reviewrelese, 1 at
                // hazir.
                son.kim = 0;
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, or a null intent, leaves the earlier pick and picture as they
        // were.
        if (resultCode == 3 && data != null) {
            resimyol = data.getStringExtra("GalleryPic");
            Glide.with(this).load(resimyol).into(resim);
        }
    }
}
