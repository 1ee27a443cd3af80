/*
 * Lets the user pick a delay, a sound option and a vibration option, then saves the two options to
 * shared preferences and schedules a wake-up alarm that broadcasts to reviewrelese or hazir,
 * chosen by the static kim field. The delay spinner, the checkboxes and the ad callbacks all write
 * into static fields. The button reads those fields when clicked, so the last writes before the
 * click decide what is saved and when the alarm fires. Google Mobile Ads supplies a banner and an
 * interstitial, and Unity Ads supplies a second interstitial; toggling the vibration box may show
 * one of these ads before the vibration value is recorded.
 */
package com.sybeto.programicall;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class son extends Activity implements IUnityAdsInitializationListener {

    SharedPreferences sharedpreferences;
    /**
     * Holds the activity itself, so anonymous listeners such as the dialog and the Unity Ads
     * initializer can pass a Context without qualifying this.
     */
    Context context = this;

    /**
     * Null whenever no Google interstitial is ready: the load callback sets it, and it is cleared
     * when loading fails or after a shown ad is dismissed. The vibration checkbox tests it for
     * null to choose its ad path.
     */
    private InterstitialAd mInterstitialAd;
    private AdView adView;
    private FrameLayout adContainerView;



    /**
     * Static fields, so they outlive this activity within the process. onCreate sets them from the
     * checkboxes, so the button saves what the boxes show.
     */
    public static boolean sesdurum;
    public static boolean titresimdurum ;

    /**
     * Delay in seconds that the button adds to the current time for the alarm; the spinner
     * listener writes it.
     */
    public static int zaman;

    /**
     * Chooses the broadcast target when the button is clicked: 0 means reviewrelese, and any other
     * value means hazir. It is only read in this activity, so it keeps whatever value it last held
     * in the process, or 0 by default.
     */
    public static int kim;

    /**
     * Static, so the last scheduled PendingIntent and the AlarmManager stay referenced after this
     * activity finishes.
     */
    private static PendingIntent pendingIntent;
    private static AlarmManager alarmManager;

    String unityGameID = "YOUR_UNITY_GAME_ID";
    boolean testMode = false;
    /**
     * Unity placement id, shared by the load in onInitializationComplete and the show in the
     * vibration listener.
     */
    String gecis = "Interstitial_Android";
    /**
     * Becomes true only after Unity reports the placement loaded; the vibration listener shows a
     * Unity ad only while it is true.
     */
    boolean deg=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.son);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // Starts the Google Mobile Ads SDK. The completion callback is empty, and the banner and
        // interstitial requests below are issued right away without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        adContainerView = findViewById(R.id.ad_view_container);
        // The banner is created in code and added to the container before instal_banner sets its
        // size and loads it.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.bannermain));
        adContainerView.addView(adView);

        instal_banner();
        instal_interstitial();


        // Because this activity is passed as the listener, onInitializationComplete below loads
        // the Unity interstitial once the SDK is ready.
        UnityAds.initialize(context, unityGameID, testMode,this);




        CheckBox ses = (CheckBox) findViewById(R.id.checkBox1);
        CheckBox titresim = (CheckBox) findViewById(R.id.checkBox2);
        sesdurum = ses.isChecked();
        titresimdurum = titresim.isChecked();

        Spinner zamanspin = (Spinner) findViewById(R.id.spinner1);

        Button button = (Button) findViewById(R.id.button1);

        List<String> listzaman = new ArrayList<String>();
        listzaman.add("ŞİMDİ");
        listzaman.add("10 SANİYE SONRA");
        listzaman.add("30 SANİYE SONRA");
        listzaman.add("1 DAKİKA SONRA");
        listzaman.add("5 DAKİKA SONRA");
        listzaman.add("10 DAKİKA SONRA");
        listzaman.add("1 SAAT SONRA");
        listzaman.add("5 SAAT SONRA");

        // Item positions line up with the if checks in onItemSelected, so any label added or
        // reordered here must be matched there.
        ArrayAdapter<String> zamanadapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_expandable_list_item_1, listzaman);
        zamanadapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        zamanspin.setAdapter(zamanadapter);
        zamanspin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the position to seconds: 0 gives 1, 1 gives 10, 2 gives 30, 3 gives 60, 4
                // gives 300, 5 gives 600, 6 gives 3600 and 7 gives 18000. For example, position 4
                // stores 300, so the alarm fires five minutes after the click. Any other position
                // leaves zaman unchanged.
                if (parent.getSelectedItemPosition() == 0) {
                    zaman = 1;
                }
                if (parent.getSelectedItemPosition() == 1) {
                    zaman = 10;
                }
                if (parent.getSelectedItemPosition() == 2) {
                    zaman = 30;
                }
                if (parent.getSelectedItemPosition() == 3) {
                    zaman = 60;
                }
                if (parent.getSelectedItemPosition() == 4) {
                    zaman = 300;
                }
                if (parent.getSelectedItemPosition() == 5) {
                    zaman = 600;
                }
                if (parent.getSelectedItemPosition() == 6) {
                    zaman = 3600;
                }
                if (parent.getSelectedItemPosition() == 7) {
                    zaman = 18000;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Fallback delay of 2 seconds when the selection is cleared.
                zaman = 2;
            }
        });
        ses.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The sound choice is recorded immediately, with no ad in between.
                if (ses.isChecked()){
                    sesdurum=true;
                }
                else {
                    sesdurum=false;
                }
            }
        });
        // An available ad is shown first; the vibration setting is applied once it closes
        titresim.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The Google interstitial is preferred; a Unity ad is tried only when no Google ad
                // is held.
                if (mInterstitialAd != null) {
                    final Dialog d = new Dialog(context);
                    d.setContentView(R.layout.ads_adsvarning);
                    final TextView countdownText = (TextView) d.findViewById(R.id.textView17);
                    final TextView loadingText = (TextView) d.findViewById(R.id.textview18);

                    // Not cancelable, so back or an outside touch cannot close the countdown
                    // dialog before the ad appears.
                    d.setCancelable(false);
                    d.show();
                    // Runs for 2.5 seconds with one-second ticks. Integer division shows 2 and
                    // then 1 (about 2500 ms gives 2, about 1500 ms gives 1). onFinish then closes
                    // the dialog and shows the ad.
                    new CountDownTimer(2500,1000) {
                        public void onTick(long millisUntilFinished) {
                            loadingText.setText(getString(R.string.adsloadingstr));
                            countdownText.setText(Integer.toString((int) (millisUntilFinished / 1000)));
                        }
                        public void onFinish() {
                            d.setCancelable(true);
                            d.dismiss();
                            mInterstitialAd.show(son.this);

                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    // Clearing the reference sends later toggles to the Unity or
                                    // direct branch, since nothing in this callback loads another
                                    // Google interstitial.
                                    mInterstitialAd = null;
                                    // The box is read again when the ad is dismissed, so a change
                                    // made while the ad was up is still recorded.
                                    if (titresim.isChecked()){
                                        titresimdurum=true;
                                    }
                                    else {
                                        titresimdurum=false;
                                    }
                                }
                            });
                        }
                    }.start();


                } else {
                    // While deg is true, the vibration value is recorded only from the show
                    // callbacks, on completion or on failure.
                    if (deg){
                        UnityAds.show(son.this, gecis, new UnityAdsShowOptions(), new IUnityAdsShowListener() {
                            @Override
                            public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
                                if (titresim.isChecked()){
                                    titresimdurum=true;
                                }
                                else {
                                    titresimdurum=false;
                                }


                                Log.i("log", "onUnityAdsShowFailure = " + unityAdsShowError + "----" + s1);
                            }

                            @Override
                            public void onUnityAdsShowStart(String s) {
                                Log.i("log", "onUnityAdsShowStart");
                            }

                            @Override
                            public void onUnityAdsShowClick(String s) {
                                Log.i("log", "onUnityAdsShowClick");
                            }

                            @Override
                            public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                                Log.i("log", "onUnityAdsShowComplete");
                                if (titresim.isChecked()){
                                    titresimdurum=true;
                                }
                                else {
                                    titresimdurum=false;
                                }

                            }
                        });
                    }else{
                        // With no ad of either kind available, the vibration choice is recorded
                        // immediately.
                        if (titresim.isChecked()){
                            titresimdurum=true;
                        }
                        else {
                            titresimdurum=false;
                        }
                    }

                }
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both options go to the private preferences file degersakla under keys matching
                // the field names. commit writes synchronously, before the activity finishes.
                sharedpreferences = getApplicationContext().getSharedPreferences("degersakla", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putBoolean("sesdurum", sesdurum);
                editor.putBoolean("titresimdurum", titresimdurum);
                editor.commit();

                // Both branches build the same alarm and differ only in the class the broadcast
                // targets.
                if (kim == 0) {
                    Intent intent = new Intent(getBaseContext(), reviewrelese.class);
                    // Request code 0 with an equal intent yields the same PendingIntent, so a new
                    // click for the same target replaces an alarm still pending for it.
                    pendingIntent = PendingIntent.getBroadcast(getBaseContext(), 0, intent, 0);
                    alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    Calendar alarmStartTime = Calendar.getInstance();
                    alarmStartTime.setTimeInMillis(System.currentTimeMillis());
                    // Alarm time is now plus zaman seconds: a click at time T with zaman 60 gives
                    // T + 60000 ms.
                    alarmStartTime.add(Calendar.SECOND, zaman);
                    // RTC_WAKEUP uses wall-clock time and wakes the device if it is asleep; on
                    // newer Android versions set may deliver later than requested.
                    alarmManager.set(AlarmManager.RTC_WAKEUP,alarmStartTime.getTimeInMillis(),pendingIntent);
                    // The activity closes right after scheduling, and the broadcast arrives later
                    // on its own.
                    finish();
                }else {
                    Intent intent = new Intent(getBaseContext(), hazir.class);
                    pendingIntent = PendingIntent.getBroadcast(getBaseContext(), 0, intent, 0);
                    alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    Calendar alarmStartTime = Calendar.getInstance();
                    alarmStartTime.setTimeInMillis(System.currentTimeMillis());
                    alarmStartTime.add(Calendar.SECOND, zaman);
                    alarmManager.set(AlarmManager.RTC_WAKEUP,alarmStartTime.getTimeInMillis(),pendingIntent);
                    finish();
                }
            }
        });



    }
    @Override
    public void onBackPressed() {
        // Back goes to yenicagripage and closes this screen, rather than returning to whatever
        // activity lies beneath.
        Intent prevPage = new Intent(this, yenicagripage.class);
        startActivity(prevPage);
        finish();
    }


    private void instal_banner(){
        AdRequest adRequest = new AdRequest.Builder().build();
        // The size must be set on the AdView before loadAd, so it is computed first.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Hides the placeholder text view once a banner has loaded; onAdOpened does the
                // same.
                View view1 = findViewById(R.id.textView);
                view1.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                View view1 = findViewById(R.id.textView);
                view1.setVisibility(View.GONE);
            }
        });


    }
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width from pixels to dp, which the adaptive banner API expects: 1080
        // px at density 2.625 gives 411 dp.
        int adWidth = (int) (widthPixels / density);

        // Returns an anchored adaptive size whose height the SDK derives for that width in the
        // current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void instal_interstitial(){
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads asynchronously; until onAdLoaded runs, mInterstitialAd stays null and the
        // vibration box takes the other branches.
        InterstitialAd.load(this, getString(R.string.gecismenu), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });

    }


    @Override
    public void onPause() {
        // Forwards pause to the banner so it stops its processing while the activity is not in
        // front.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // Releases the banner before the activity is torn down.
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onInitializationComplete() {
        // Loads the Unity interstitial once the SDK is ready. The result only sets deg, which
        // decides whether the vibration listener shows a Unity ad.
        UnityAds.load(gecis, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String s) {
                Log.i("log", "onUnityAdsAdLoaded deger = true");
                deg=true;
            }

            @Override
            public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {
                Log.i("log", "onUnityAdsFailedToLoad");
                deg=false;
            }
        });
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {

    }
}
