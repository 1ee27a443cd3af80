/*
 * Shows a full-screen incoming call: the caller name and number come from the degersakla
 * preferences, a four-frame image animation runs, and the phone vibrates unless titresimdurum is
 * false. A background thread posts a message every 500 ms to a Handler on the UI thread, and each
 * message steps update_i while the shared state flag stays true. Lifting a finger on the right
 * half of the lower image moves to the answered screen with a running chronometer. Lifting it on
 * the left half, or anywhere on the answered screen, goes to the ended screen. The ended screen
 * schedules a broadcast to bitisanasayfareceviler eight seconds ahead and then ends the process.
 */
package com.sybeto.programicall;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;

public class finaly extends Activity { 
	/**
	 * Frame index for update_i, kept from 0 to 3; at 0 the next message shows the first frame.
	 */
	int i = 0;
	Context context=this;
	private SharedPreferences sharedpreferences;
	private Thread myThread;
	private ImageView ustkisim;
	private ImageView altkisim;
	private ImageView ustbner;
	private TextView kisiadi;
	private TextView kisinumarasi;
	private TextView cagridurumu;
	private Chronometer sayac;
	/**
	 * Call length in seconds, set from the chronometer text when the answered screen is tapped.
	 */
	private int kacsaniyegorustu;
	/**
	 * Screen width in pixels, read once in onCreate; the first touch listener splits the lower
	 * image at half of it.
	 */
	public int ekrngen;
	private ContentResolver resolver;
	/**
	 * Caller name and number as textdurum shows them, with the hidden-number text and an empty
	 * number when no usable pair was stored.
	 */
	private String shredkisiadi;
	private String shredkisinumarasi;
	/**
	 * Loop flag of the animation thread, written on the UI thread by both touch paths and by
	 * onDestroy; once it is false the thread stops posting.
	 */
	private boolean state=true;
	private MediaPlayer media=null;
	private Vibrator vibrator=null;
	Ringtone ringtone=null;
	 Intent intent;
	private String direkgecis = null;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finaly);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		resolver = getContentResolver();
		this.ekrngen=getWindowManager().getDefaultDisplay().getWidth();
		ustkisim = (ImageView)findViewById(R.id.imageView1);
		altkisim = (ImageView)findViewById(R.id.imageView2);
		ustbner = (ImageView)findViewById(R.id.imageView3);
		kisiadi = (TextView) findViewById(R.id.textView1);
		kisinumarasi = (TextView) findViewById(R.id.textView2);
		cagridurumu = (TextView) findViewById(R.id.textView3);
		sayac = (Chronometer) findViewById(R.id.chronometer1);
		sharedpreferences = getApplicationContext().getSharedPreferences("degersakla", Context.MODE_PRIVATE);
		intent=getIntent();
		// A nonzero id extra cancels the notification with id 1; an Intent without the extra reads
		// 0 and skips this.
		int id = intent.getIntExtra("id", 0);
		if (id != 0) {
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(1);
		}
		// On API 27 and up the activity's own methods show it over the lock screen, wake the
		// screen and ask the system to dismiss the keyguard; API 26 sets only the show and wake
		// window flags, and older versions also add FLAG_DISMISS_KEYGUARD.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O_MR1){
			setShowWhenLocked(true);
			setTurnScreenOn(true);
			final KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
			keyguardManager.requestDismissKeyguard(this,null);
			Log.i("str","oldumu");
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			final Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED); // Kilit ekranının üzerinde göster
			window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON); // Ekranı aç
		} else {
			final Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD); // Kilidi kaldır, kilit ekranı üzerinde göster ve ekranı aç
			window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		}
		// Both keys default to null, which textdurum turns into the hidden-number text.
		String arayannumara=sharedpreferences.getString("arayanadi", null);
		String arayannumarasi=sharedpreferences.getString("arayanno", null);
		textdurum(arayannumara, arayannumarasi);
		// Starts the ringing screen, which also starts vibration and the animation thread, so it
		// runs once per onCreate.
		baslangicresimleri(R.drawable.ustbanner,R.drawable.bir,R.drawable.ilkkisim);
	}
	/**
	 * Lays out the ringing screen in twelfths of the display height: 2 for the banner, 5 for the
	 * middle image below it and 5 for the lower image below that. For a 1920-pixel display,
	 * 1920/12 is 160, giving 320, 800 and 800 pixels. The banner and lower bitmaps are scaled to
	 * (height/11)*4, here 174*4 = 696, which differs from their view heights.
	 */
	public void baslangicresimleri(int ustbannersec,int orta,int altbannersec){
		sayac.setVisibility(View.INVISIBLE);
		// Vibration is on unless titresimdurum was stored as false; a missing key counts as on.
		boolean titdurumu=sharedpreferences.getBoolean("titresimdurum", true);
		if (titdurumu) {	
			titvibo();
		}
			Display display = getWindowManager().getDefaultDisplay();
			int ekrangen = display.getWidth();
			int ekranboy = display.getHeight();

			Resources res = context.getResources();
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					(ekranboy / 12) * 2);
			ustbner.setLayoutParams(lp);
			Bitmap ust = BitmapFactory.decodeResource(res, ustbannersec);
			Bitmap bitmap_us = Bitmap.createScaledBitmap(ust, ekrangen, (ekranboy/11) * 4, true);
			ustbner.setImageBitmap(bitmap_us);
			RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					(ekranboy / 12) * 5);
			lp3.addRule(RelativeLayout.BELOW, R.id.imageView3);

			altkisim.setLayoutParams(lp3);
			altkisim.setImageResource(orta);

			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					(ekranboy / 12) * 5);
			lp2.addRule(RelativeLayout.BELOW, R.id.imageView2);

			ustkisim.setLayoutParams(lp2);
			Bitmap us = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,altbannersec), ekrangen, (ekranboy/11) * 4, true);
			ustkisim.setImageBitmap(us);
			ustkisim.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Only the finger lift counts, and returning true for every event keeps the
					// event stream coming so ACTION_UP arrives. With a 1080-pixel width the split
					// is 540: an x of 600 answers, and an x of 540 or less ends the call.
					if (event.getAction() == MotionEvent.ACTION_UP) {
						float eventx = event.getX();
						if (eventx > (ekrngen / 2)) {
							// Clearing state before switching screens stops the animation thread
							// from posting further frames over the new images.
							state=false;
							acildiktansonraresimler(R.drawable.acbanner,R.drawable.ustkisim,R.drawable.acilincakisim,sharedpreferences.getString("resimyol",null));
						} else{
							state=false;
							konusmasonrasi(R.drawable.bitisresim,R.drawable.ustkisim,R.drawable.bitresim);
						}
					}
					return true;
				}
			});
	// Created on the UI thread during onCreate, so handleMessage runs there and update_i can touch
	// views; the worker thread only posts empty messages.
	Handler handler = new Handler(){
			public void handleMessage(Message msg) {
			update_i();
			}
			};
			myThread = new Thread(new Runnable() {

			public void run() {
			// This loop posts a message every 500 ms until state turns false, which happens on
			// either touch of the lower image or when the screen is destroyed. Each message moves
			// the animation forward one frame, so the four frames repeat every 2 seconds.
			while(state) {
			try{
			handler.sendMessage(handler.obtainMessage());
			Thread.sleep(500);
			}catch(Throwable t){ }
			}
			}
			});
			myThread.start();
	}
	//Konuşma sonrası için...
	public void konusmasonrasi(int ustbannersec,int orta,int altbannersec){
		// Ends the call: stops ringing when sesdurum is on or missing, cancels vibration, shows
		// the ended text and images, then quits.
		boolean sesdurumu=sharedpreferences.getBoolean("sesdurum", true);
		if(sesdurumu){
			sessustur();
		}
		// vibrator stays null when vibration was turned off, because titvibo is never called in
		// that case.
		if(vibrator!=null){
			vibrator.cancel();
		}
		sayac.setVisibility(View.INVISIBLE);
		cagridurumu.setVisibility(View.VISIBLE);
		cagridurumu.setText("Arama sonlandırıldı...");
		Display display = getWindowManager().getDefaultDisplay();
		int ekrangen = display.getWidth();
		int ekranboy = display.getHeight();
		Resources res = context.getResources();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				(ekranboy / 12) * 2);
		ustbner.setLayoutParams(lp);
		Bitmap b2 = BitmapFactory.decodeResource(res, ustbannersec);
		Bitmap bitmap_us=Bitmap.createScaledBitmap(b2,ekrangen,(ekranboy/11)*4,true);
		ustbner.setImageBitmap(bitmap_us);
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				(ekranboy / 12) * 5);
		lp3.addRule(RelativeLayout.BELOW, R.id.imageView3);
		altkisim.setLayoutParams(lp3);
		
		// The middle image is scaled to exactly its view height, (height/12)*5, unlike the banner
		// and lower images.
		Bitmap us=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,orta),ekrangen,(ekranboy/12)*5,true);
		altkisim.setImageBitmap(us);

		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				(ekranboy / 12) * 5);
		lp2.addRule(RelativeLayout.BELOW, R.id.imageView2);

		ustkisim.setLayoutParams(lp2);
		
		Bitmap bitmap_us2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,altbannersec),ekrangen,(ekranboy/11)*4,true);
		ustkisim.setImageBitmap(bitmap_us2);

		// The worker thread waits 1.6 s so the ended screen stays visible, then sets the alarm and
		// exits; the finally block runs these steps even if the sleep is interrupted.
		new Thread() {
			public void run() {
				try {
					sleep(1600);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					Intent i = new Intent(context, bitisanasayfareceviler.class);
					PendingIntent resultPendingIntent = PendingIntent.getBroadcast(context, 0, i, 0);

					AlarmManager am = (AlarmManager) context.getSystemService(Activity.ALARM_SERVICE);
					Calendar cal = Calendar.getInstance();
					cal.setTimeInMillis(System.currentTimeMillis());
					// The broadcast is due eight seconds from now, and RTC_WAKEUP makes it fire by
					// wall-clock time and wake the device if it is asleep; AlarmManager keeps it
					// after this process ends.
					cal.add(Calendar.SECOND, 8);
					am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), resultPendingIntent);
					// Ends the whole process without finishing the activity, so the alarm has to
					// be set before this line.
					System.exit(0);
				}
			}
		}.start();
	}
	//Açtıktan sonra resimler ayarlama
	public void acildiktansonraresimler(int ustbannersec,int orta,int altbannersec,String gelenadres){
		// Answers the call: stops ringing and vibration as on the ended path, then shows the
		// chronometer in place of the status text.
		boolean sesdurumu=sharedpreferences.getBoolean("sesdurum", true);
		if(sesdurumu){
			sessustur();
		}
		if(vibrator!=null){
			vibrator.cancel();
		}
		cagridurumu.setVisibility(View.INVISIBLE);
		sayac.setVisibility(View.VISIBLE);
		// Resetting the base to now makes the chronometer count from 00:00 at the moment of
		// answering.
		sayac.setBase(SystemClock.elapsedRealtime());
		sayac.start();
		
		Display display = getWindowManager().getDefaultDisplay();
		int ekrangen = display.getWidth();
		int ekranboy = display.getHeight();
		Resources res = context.getResources();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				(ekranboy / 12) * 2);
		ustbner.setLayoutParams(lp);
		Bitmap b2 = BitmapFactory.decodeResource(res,ustbannersec);
		Bitmap bitmap_us=Bitmap.createScaledBitmap(b2,ekrangen,(ekranboy/11)*4,true);
		ustbner.setImageBitmap(bitmap_us);
		// When resimdurum is false, the middle image is the bundled resource. When it is true, the
		// image is decoded from the file path stored under "resimyol", or is the bundled resource
		// when that file can't be decoded.
		if(sharedpreferences.getBoolean("resimdurum", false)==false){
			RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					(ekranboy / 12) * 5);
			lp3.addRule(RelativeLayout.BELOW, R.id.imageView3);
			altkisim.setLayoutParams(lp3);
			Bitmap t=BitmapFactory.decodeResource(res,orta);
			Bitmap bitmap=Bitmap.createScaledBitmap(t,ekrangen, (ekranboy / 12)*5,true);
			altkisim.setImageBitmap(bitmap);
		}else if(sharedpreferences.getBoolean("resimdurum", true)==true){
			RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					(ekranboy / 12) * 5);
			lp3.addRule(RelativeLayout.BELOW, R.id.imageView3);
			altkisim.setLayoutParams(lp3);
			Bitmap t=BitmapFactory.decodeFile(gelenadres);
			if(t==null){
				t=BitmapFactory.decodeResource(res,orta);
			}
			Bitmap bitmap=Bitmap.createScaledBitmap(t,ekrangen, (ekranboy / 12)*5,true);
			altkisim.setImageBitmap(bitmap);
		}

		
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				(ekranboy / 12) * 5);
		lp2.addRule(RelativeLayout.BELOW, R.id.imageView2);
		ustkisim.setLayoutParams(lp2);
		
		Bitmap bitmap_us2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,altbannersec),ekrangen,(ekranboy/11)*4,true);
		ustkisim.setImageBitmap(bitmap_us2);
		// Replaces the answer-or-end listener, so from here any lift on the lower image ends the
		// call wherever it lands.
		ustkisim.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					state=false;
					sayac.stop();
					// Chronometer text is MM:SS under an hour, so "02:35" gives 2*60+35 = 155
					// seconds. From an hour on the text has three parts, so the length check skips
					// the parse and the field keeps its earlier value.
					String kac_saniye = sayac.getText().toString();
					String yeterler[] = kac_saniye.split(":");
					if (yeterler.length == 2) {
					int kacdk = Integer.parseInt(yeterler[0]);
					int kacsn = Integer.parseInt(yeterler[1]);
					kacsaniyegorustu = (kacdk * 60) + kacsn;
					}
						konusmasonrasi(R.drawable.bitisresim,R.drawable.ustkisim,R.drawable.bitresim);
				}							
				return true;
			}
		});
		
		
		
		}

	 // Gelen arama animasyonunun karelerini sırayla değiştirir
	public void update_i(){
	// Each call shows one frame and advances i: 0 shows bir, 1 iki, 2 uc and 3 dort before going
	// back to 0; the first call repeats bir, which baslangicresimleri already set.
	switch(i){
	case 0:
	i = i + 1;
	altkisim.setImageResource(R.drawable.bir);
	break;
	case 1:
	i = i + 1;
	altkisim.setImageResource(R.drawable.iki);
	break;
	case 2:
	i = i + 1;
	altkisim.setImageResource(R.drawable.uc);
	break;
	case 3:
	altkisim.setImageResource(R.drawable.dort);
	i = 0;
	break;
	}
	}
	//Arayanadi arayanbilgileri ve Gizli numara olayına göre textview text durumlunu halleden komut...
	public void textdurum(String gelenadi, String gelenno) {
		// The name and number are shown only when both are non-null, and then as given even if one
		// is empty. Both null, both empty or exactly one null all show the hidden-number text with
		// an empty number line. The status line reads "Gelen arama..." in every case.
		if (gelenadi == null && gelenno == null) {
			kisiadi.setText("GİZLİ NUMARA");
			kisinumarasi.setText("");
			cagridurumu.setText("Gelen arama...");
			this.shredkisiadi = "GİZLİ NUMARA";
			this.shredkisinumarasi = "";

		} else if ("".equals(gelenadi) && "".equals(gelenno)) {
			kisiadi.setText("GİZLİ NUMARA");
			kisinumarasi.setText("");
			cagridurumu.setText("Gelen arama...");
			this.shredkisiadi = "GİZLİ NUMARA";
			this.shredkisinumarasi = "";

		} else if (gelenadi != null && gelenno != null) {
			kisiadi.setText(gelenadi);
			kisinumarasi.setText(gelenno);
			cagridurumu.setText("Gelen arama...");
			this.shredkisiadi = gelenadi;
			this.shredkisinumarasi = gelenno;
		} else {
			kisiadi.setText("GİZLİ NUMARA");
			kisinumarasi.setText("");
			cagridurumu.setText("Gelen arama...");
			this.shredkisiadi = "GİZLİ NUMARA";
			this.shredkisinumarasi = "";
		}
	}

	// sescalma kismi
	public void sescal() {

		// Copies the current ring volume onto the music stream, then plays the default ringtone
		// only when the ring volume is above zero, so a silent ringer stays silent.
		AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamVolume(AudioManager.STREAM_RING), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
 		try {
			int sesdurumu = audioManager.getStreamVolume(AudioManager.STREAM_RING);
			if (sesdurumu != 0) {
				// The default ringtone URI is tried first; if no Ringtone comes back,
				// Settings.System.DEFAULT_RINGTONE_URI is used instead. Any exception is printed
				// and the method returns without sound.
				if(RingtoneManager.getRingtone(getApplicationContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))!=null){
					ringtone = RingtoneManager.getRingtone(getApplicationContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
				}else{
					ringtone = RingtoneManager.getRingtone(getApplicationContext(), Settings.System.DEFAULT_RINGTONE_URI);
				}
				ringtone.play();
			}
    	}
 		catch (Exception e) {
    		e.printStackTrace();
    		
    	}

	}
	//Sesi kapat
	 public void sessustur() {
			// Stops the serisi service; both touch paths call this only when sesdurum is on or
			// missing, while onDestroy always calls it.
			stopService(new Intent(this, serisi.class));
		}
	//Titreşimi başlat
	public void titvibo() {
		// The pattern waits 400 ms, then vibrates 400 ms, and repeat index 0 loops it until
		// cancel, so every path that leaves ringing has to call vibrator.cancel().
		long[] pattern = { 400, 400 };
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(pattern, 0);
	}
	// Leaving the screen, with Back for example, ends the animation, the vibration and the ringing,
	// and gives back the wake lock and the keyguard that reviewrelese holds below API 29.
	@Override
	protected void onDestroy() {
		// With state false, the animation thread leaves its loop after its current 500 ms sleep.
		state=false;
		if(vibrator!=null){
			vibrator.cancel();
		}
		sessustur();
		if(reviewrelese.wl!=null&&reviewrelese.wl.isHeld()){
			reviewrelese.wl.release();
		}
		if(reviewrelese.kl!=null){
			reviewrelese.kl.reenableKeyguard();
		}
		super.onDestroy();
	}
}
