/*
 * Shows a portrait screen of five preset callers and records the one the user taps. Each tap
 * writes that caller's picture resource, name, number and a picture flag to the "degersakla"
 * preferences, then starts son and closes this screen. Alongside this, the AppLovin SDK is
 * initialised with MAX mediation, and its callback creates and loads one interstitial ad. A tap
 * shows that ad only if it has finished loading. Back always leads to MainActivity rather than to
 * the previous screen.
 */
package com.sybeto.programicall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public class hizliaramalar extends Activity{
    /**
     * The activity itself, kept as a Context for the SDK calls below.
     */
    Context ctx = this;
    SharedPreferences sharedpreferences;
    /**
     * Stays null until the SDK init callback runs createInterstitialAd, so every use first checks
     * for null.
     */
    private MaxInterstitialAd interstitialAd ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hizliaramalar);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // hazir opens this same file and reads the same keys to fill the call notification,
        // so any key renamed here must be renamed there too.
        sharedpreferences = getApplicationContext().getSharedPreferences("degersakla", Context.MODE_PRIVATE);
        // Each of the five views is one preset caller, and each listener below follows the same
        // steps; only the picture, name and number change.
        final ImageView img=(ImageView) findViewById(R.id.imageView);
        ImageView img1=(ImageView) findViewById(R.id.imageView1);
        ImageView img2=(ImageView) findViewById(R.id.imageView2);
        ImageView img3=(ImageView) findViewById(R.id.imageView3);
        ImageView img4=(ImageView) findViewById(R.id.imageView4);
        // The mediation provider has to be set before initializeSdk is called.
        AppLovinSdk.getInstance(ctx).setMediationProvider("max");
        AppLovinSdk.initializeSdk(ctx, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                // Creating the ad here, not directly in onCreate, means a tap made before the SDK
                // is ready finds interstitialAd still null and skips the ad.
                createInterstitialAd();
            }
        });
        
        
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isReady is false while the ad is still loading or after a failed load, and in
                // that case the tap goes on without an ad.
                if (interstitialAd != null && interstitialAd.isReady()) { interstitialAd.showAd(); }
                SharedPreferences.Editor prefEditor = sharedpreferences.edit();
                // Only the drawable resource id is stored, as an int, so the reader can load the
                // picture itself later.
                prefEditor.putInt("intresm",R.drawable.kizarkadas);
                prefEditor.putString("arayanadi",getString(R.string.kizarkadas));
                prefEditor.putString("arayanno","(555) 010-0101");
                prefEditor.putBoolean("resimdurum",true);

                // commit writes synchronously, so all four values are saved before son starts and
                // this activity finishes; apply would only queue the write.
                prefEditor.commit();
                Intent intent = new Intent(hizliaramalar.this, son.class);
                // Set as a static field on the class, before startActivity, so the value is
                // already there when son is created.
                son.kim =1;
                startActivity(intent);
                // Finishing takes this screen off the back stack, so leaving son does not come
                // back here.
                finish();
            }
        });
        
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interstitialAd != null && interstitialAd.isReady()) { interstitialAd.showAd(); }
                SharedPreferences.Editor prefEditor = sharedpreferences.edit();
                prefEditor.putInt("intresm",R.drawable.erkekarkadas);
                prefEditor.putString("arayanadi",getString(R.string.erkekarkadas));
                prefEditor.putString("arayanno","(555) 010-0102");
                prefEditor.putBoolean("resimdurum",true);

                prefEditor.commit();
                Intent intent = new Intent(hizliaramalar.this, son.class);
                son.kim =1;
                startActivity(intent);
                finish();
            }
        });
        
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interstitialAd != null && interstitialAd.isReady()) { interstitialAd.showAd(); }
                SharedPreferences.Editor prefEditor = sharedpreferences.edit();
                prefEditor.putInt("intresm",R.drawable.polis);
                prefEditor.putString("arayanadi",getString(R.string.polis));
                // Unlike the other presets, this number is read from a string resource rather than
                // written as a literal.
                prefEditor.putString("arayanno",getString(R.string.polisnum));
                prefEditor.putBoolean("resimdurum",true);

                prefEditor.commit();
                Intent intent = new Intent(hizliaramalar.this, son.class);
                son.kim =1;
                startActivity(intent);
                finish();
            }
        });
        
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interstitialAd != null && interstitialAd.isReady()) { interstitialAd.showAd(); }
                SharedPreferences.Editor prefEditor = sharedpreferences.edit();
                prefEditor.putInt("intresm",R.drawable.patron);
                prefEditor.putString("arayanadi",getString(R.string.patron));
                prefEditor.putString("arayanno","(555) 010-0104");
                prefEditor.putBoolean("resimdurum",true);

                prefEditor.commit();
                Intent intent = new Intent(hizliaramalar.this, son.class);
                son.kim =1;
                startActivity(intent);
                finish();
            }
        });
        
        img4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interstitialAd != null && interstitialAd.isReady()) { interstitialAd.showAd(); }
                SharedPreferences.Editor prefEditor = sharedpreferences.edit();
                prefEditor.putInt("intresm",R.drawable.ogretmen);
                prefEditor.putString("arayanadi",getString(R.string.ogretmen));
                prefEditor.putString("arayanno","(555) 010-0105");
                prefEditor.putBoolean("resimdurum",true);

                prefEditor.commit();
                Intent intent = new Intent(hizliaramalar.this, son.class);
                son.kim =1;
                startActivity(intent);
                finish();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // A fresh MainActivity is started and this screen finished, so Back never returns to
        // whatever came before.
        Intent intent = new Intent (this, MainActivity.class);
        startActivity(intent);
        finish();
    }
    
    /**
     * Called once per onCreate, from the SDK init callback. Each new visit to this screen builds
     * its own ad object.
     */
    public void createInterstitialAd()
    {
        // The ad is bound to this activity, which is also its host when it is shown.
        interstitialAd = new MaxInterstitialAd( "YOUR_AD_UNIT_ID", this );

        interstitialAd.setListener( new MaxAdListener()
        {
            @Override
            public void onAdLoaded(final MaxAd maxAd) {}

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {}

            @Override
            public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
                // Interstitial ad failed to display; load the next one
                interstitialAd.loadAd();
            }

            @Override
            public void onAdDisplayed(final MaxAd maxAd) {}

            @Override
            public void onAdClicked(final MaxAd maxAd) {}

            @Override
            public void onAdHidden(final MaxAd maxAd) {}
        } );

        // Load the first ad
        interstitialAd.loadAd();
    }
}
