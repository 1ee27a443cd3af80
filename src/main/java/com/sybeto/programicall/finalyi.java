/*
 * Shows a full-screen simulated incoming call, with the caller name and number read from the
 * "degersakla" preferences, and drives it through three stages: ringing, answered and ended.
 * onCreate sets the lock-screen flags and the texts, then baslangicresimleri stacks the three
 * images, starts vibration and starts a thread that posts a message every 500 ms to a UI-thread
 * Handler, which steps the animation in update_i. A tap answers (acildiktansonraresimler) or
 * declines, and every path ends in konusmasonrasi, which schedules a broadcast and exits the
 * process. The state flag is shared between the touch handlers, onDestroy and the animation
 * thread.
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
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;

public class finalyi extends Activity {
	Intent intent;
	/**
	 * Index of the next ringing animation frame. update_i keeps it in 0..3 and wraps it after 3.
	 */
	int frame = 0;
	Context context=this;
	private Thread myThread;
	/**
	 * Loop flag for the animation thread. Both touch handlers and onDestroy set it to false so the
	 * loop stops posting frames once the call is answered or ended, or the screen is left.
	 */
	private boolean state=true;
	private MediaPlayer media=null;
	private ImageView ustkisim;
	private ImageView altkisim,ustbner;
	private TextView kisiadi,kisinumarasi,cagridurumu;
	private Chronometer sayac;
	private Vibrator vibrator=null;
	private SharedPreferences sharedpreferences;
	private String shredkisiadi,shredkisinumarasi;
	private ContentResolver resolver;
	/**
	 * Read once in onCreate. The ringing touch listener splits taps at half of this width.
	 */
	public int ekrngen;
	/**
	 * Call length in seconds, parsed from the chronometer text when the answered call is ended by
	 * a tap.
	 */
	private int kacsaniyegorustu;
	private String direkgecis=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finaly);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //Portrait

		resolver = getContentResolver();//Context Resolver starteing

		ekrngen=getWindowManager().getDefaultDisplay().getWidth();//Screen width
		kisiadi=(TextView) findViewById(R.id.textView1);//Name
		kisinumarasi=(TextView) findViewById(R.id.textView2);// Number
		cagridurumu=(TextView) findViewById(R.id.textView3);// Durum mesaji
		sayac=(Chronometer) findViewById(R.id.chronometer1);// Cronometre	
		ustkisim=(ImageView) findViewById(R.id.imageView1);// Uskısım
		altkisim=(ImageView) findViewById(R.id.imageView2);// Alk Kısım
		ustbner=(ImageView) findViewById(R.id.imageView3);//Üst Baner
		sharedpreferences=getApplicationContext().getSharedPreferences("degersakla", Context.MODE_PRIVATE);//Ayar Ekranı Paylağmalar
		intent =getIntent();
		// hazir's notification PendingIntent puts id 1 here. A nonzero value therefore means the
		// screen was opened from that notification, so notification 1 is removed.
		int value = intent.getIntExtra("id", 0);// Bildirimden açıldıysa bildirimi kaldır
		if (value != 0) {
			NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			nMgr.cancel(1);
		}


		// API 27 and up use the Activity methods, API 26 uses window flags only, and older
		// versions also add FLAG_DISMISS_KEYGUARD, so the screen appears over the lock screen in
		// each case.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O_MR1){
			setShowWhenLocked(true);
			setTurnScreenOn(true);
			KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
			mKeyguardManager.requestDismissKeyguard(this, null);
			Log.i("str","oldumu");
		}else{
			if (Build.VERSION.SDK_INT==Build.VERSION_CODES.O) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
			}else{
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
			}

		}
		// Either preference is null when it was never saved. textdurum turns that into the
		// hidden-number text.
		textdurum(sharedpreferences.getString("arayanadi", null),sharedpreferences.getString("arayanno",null));//Create aşamasında Degerlerimizi yolla

		baslangicresimleri(R.drawable.ustbanner,R.drawable.bir,R.drawable.ilkkisim);//Gelen ekran Ekran Resimlerini çağır


	}

	/**
	 * Builds the ringing layout. The banner view is height/12*2 tall, and both lower views are
	 * height/12*5 and placed under it in turn. Vibration starts only when the titresimdurum
	 * preference is true, which is its default.
	 */
	public void baslangicresimleri(int bnr,int altkisi,int ustksm){
		sayac.setVisibility(View.INVISIBLE);//Chronometre ekranını kapat
		if(sharedpreferences.getBoolean("titresimdurum",true)){
			titvibo();
		}


		Display display = getWindowManager().getDefaultDisplay();//Ekran genişletmesini çektik
		int width = display.getWidth();// Ekranın genişliği
		int height = display.getHeight();//Ekranın yüksekliği
		Resources resource=context.getResources();// Resim kaynağını tanımlamamız gerekli olan fonksiyon
		// Integer division runs before multiplication. For a height of 1920 this gives 160*2 = 320
		// px for the banner view, and the bitmap below is scaled to 1920/11*4 = 174*4 = 696 px.
		RelativeLayout.LayoutParams layoutParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,height/12*2);//Baner için oran çıkarttık
		ustbner.setLayoutParams(layoutParams);//Üstteki Banerimize layoutu set ettik
		//Bitmaplerimizi burada oluşturuyoruz.
		Bitmap bm= BitmapFactory.decodeResource(resource,bnr);//Baner için bitmap
		Bitmap ar = Bitmap.createScaledBitmap(bm,width, height/11*4, true);//Yeni banerimizi genişliğe, yüksekliğe ayarlıyoruz
		ustbner.setImageBitmap(ar); //Baner içerik bitmapini üste yansıtıyoruz
		RelativeLayout.LayoutParams laparam= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height/12*5);
		laparam .addRule(RelativeLayout.BELOW,R.id.imageView3); //Alt kısmı banerin altına yerleştiriyoruz
		altkisim.setLayoutParams(laparam);//Altkısım alt nesnemiz

		altkisim.setImageResource(altkisi);//Alt nesnemize resmimizi atıyoruz
		RelativeLayout.LayoutParams laparam2= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height/12*5);
		laparam2 .addRule(RelativeLayout.BELOW, R.id.imageView2); //Üst kısmı alt kısmın altına yerleştiriyoruz
		ustkisim.setLayoutParams(laparam2);
		Bitmap bt= BitmapFactory.decodeResource(resource,ustksm);//Üst nesnemizi çekiyoruz
		Bitmap ar1 = Bitmap.createScaledBitmap(bt, width, height/11*4, true);
		ustkisim.setImageBitmap(ar1);
		//Dinleyicimiz dokunmayı dinliyor: sağ yarı aramayı açar, sol yarı sonlandırır.

		ustkisim.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event){

				if(event.getAction()==MotionEvent.ACTION_UP){
					if(event.getX()>ekrngen/2){
						state=false;
						acildiktansonraresimler(R.drawable.acbanner,R.drawable.ustkisim,R.drawable.acilincakisim,sharedpreferences.getInt("intresm",0));
						return true;
					} else {
						state=false;
						konusmasonrasi(R.drawable.bitisresim,R.drawable.ustkisim,R.drawable.bitresim);

					}

				}
				return true;
			}
		});



		// Created on the thread running onCreate, so handleMessage runs on the UI thread. update_i
		// needs this because it changes a view.
		final Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				update_i();

			}
		};
		// Posts one frame message every 500 ms while state is true. The loop re-checks state only
		// after each sleep. Exceptions, including interrupts, are swallowed and the loop
		// continues.
		myThread=new Thread(new Runnable() {
			public void run() {
				while(state)
					try{

						handler.sendMessage(handler.obtainMessage());

						Thread.sleep(500);
					}
					catch(Throwable t)
					{
					}

			}
		});
		myThread.start();

	}

	/**
	 * Ended-call screen. It stops the sound service when sesdurum is true, cancels any vibration,
	 * shows the ended status and swaps in the three end images. Here the middle bitmap is scaled
	 * to height/12*5, the same as its view.
	 */
	public void konusmasonrasi(int ubner,int alt,int ust) {
		if(sharedpreferences.getBoolean("sesdurum",true)){
			sessustur();
		}
		if (vibrator!=null){
			vibrator.cancel();//Sonlanma
		}

		sayac.setVisibility(View.INVISIBLE);

		cagridurumu.setVisibility(View.VISIBLE);
		cagridurumu.setText("Arama sonlandırıldı...");



		//Konuşma sonrası width uzunlukları
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		Resources resource = context.getResources();

		RelativeLayout.LayoutParams barlayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height / 12 * 2);
		ustbner.setLayoutParams(barlayout);
		Bitmap bm = BitmapFactory.decodeResource(resource, ubner);
		Bitmap ar = Bitmap.createScaledBitmap(bm, width, height / 11 * 4, true);
		ustbner.setImageBitmap(ar);
		RelativeLayout.LayoutParams ustlayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height / 12 * 5);
		ustlayout.addRule(RelativeLayout.BELOW, R.id.imageView3);
		altkisim.setLayoutParams(ustlayout);
		Bitmap jh = BitmapFactory.decodeResource(resource, alt);
		Bitmap nh = Bitmap.createScaledBitmap(jh, width, height / 12 * 5, true);
		altkisim.setImageBitmap(nh);

		RelativeLayout.LayoutParams altlayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height / 12 * 5);
		altlayout.addRule(RelativeLayout.BELOW, R.id.imageView2);
		ustkisim.setLayoutParams(altlayout);
		Bitmap b = BitmapFactory.decodeResource(resource, ust);
		Bitmap ar2 = Bitmap.createScaledBitmap(b, width, height / 11 * 4, true);
		ustkisim.setImageBitmap(ar2);

		// Waits 1.6 s so the ended screen stays visible. The finally block runs even if the sleep
		// is interrupted. It sets a wake-up alarm 8 s ahead for bitisanasayfareceviler and then
		// kills the process. The alarm is held by AlarmManager, so the broadcast still arrives
		// after System.exit.
		Thread time = new Thread() {
			public void run() {
				try {
					sleep(1600);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					Intent intent = new Intent(context, bitisanasayfareceviler.class);
					PendingIntent pintent = PendingIntent.getBroadcast(context, 0, intent, 0);
					AlarmManager alarmmanager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(System.currentTimeMillis());
					calendar.add(Calendar.SECOND, 8);
					alarmmanager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pintent);
					System.exit(0);
				}
			}
		};
		time.start();


	}


	/**
	 * Answered-call screen. The resim parameter is a drawable id from preferences. When resim is
	 * 0, the alt image is scaled to fit. Otherwise resim is set as is.
	 */
	public void acildiktansonraresimler(int ubner,int alt,int ust,int resim){

		if(sharedpreferences.getBoolean("sesdurum",true)){
			sessustur();
		}
		if (vibrator!=null){
			vibrator.cancel();
		}

		cagridurumu.setVisibility(View.INVISIBLE);
		// The base is set to the current elapsed time, so the chronometer counts up from 00:00.
		sayac.setVisibility(View.VISIBLE);
		sayac.setBase(SystemClock.elapsedRealtime());
		sayac.start();


		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		Resources resource=context.getResources();
		RelativeLayout.LayoutParams ykp= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height/12*2);
		ustbner.setLayoutParams(ykp);

		Bitmap bm= BitmapFactory.decodeResource(resource,ubner);
		Bitmap ar = Bitmap.createScaledBitmap(bm,width, height/11*4, true);

		ustbner.setImageBitmap(ar);
		if(resim==0){
			RelativeLayout.LayoutParams laparam= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height/12*5);
			laparam .addRule(RelativeLayout.BELOW,R.id.imageView3);
			altkisim.setLayoutParams(laparam);
			Bitmap bt= BitmapFactory.decodeResource(resource,alt);
			Bitmap ar1 = Bitmap.createScaledBitmap(bt, width, height/12*5, true);
			altkisim.setImageBitmap(ar1);
		}else{
			RelativeLayout.LayoutParams laparam= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height/12*5);
			laparam .addRule(RelativeLayout.BELOW, R.id.imageView3);
			altkisim.setLayoutParams(laparam);
			altkisim.setImageResource(resim);
		}


		RelativeLayout.LayoutParams laparam2= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height/12*5);
		laparam2 .addRule(RelativeLayout.BELOW, R.id.imageView2);
		ustkisim.setLayoutParams(laparam2);
		Bitmap bmp= BitmapFactory.decodeResource(resource,ust);
		Bitmap arr = Bitmap.createScaledBitmap(bmp, width, height/11*4, true);
		ustkisim.setImageBitmap(arr);

		// Replaces the ringing listener, so on the answered screen a release anywhere on the view
		// ends the call.
		ustkisim.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_UP){
					state=false;
					sayac.stop();

					String sayisi=sayac.getText().toString();
					// Chronometer text is MM:SS for the first hour. For example, "01:25" gives
					// 1*60+25 = 85. From one hour on the text has three parts, and
					// kacsaniyegorustu is left unchanged.
					String[] ba=sayisi.split(":");
					if(ba.length==2){
						int dna=Integer.parseInt(ba[0]);
						int sna=Integer.parseInt(ba[1]);
						kacsaniyegorustu=dna*60+sna;

					}
					konusmasonrasi(R.drawable.bitisresim,R.drawable.ustkisim,R.drawable.bitresim);
				}
				return true;
			}
		});
	}



	/**
	 * Cycles the middle image through bir, iki, uc and dort, one step for each Handler message,
	 * and wraps frame back to 0 after dort.
	 */
	public void update_i(){

		if (frame == 0) {
			altkisim.setImageResource(R.drawable.bir);
			frame++;
		} else if (frame == 1) {
			altkisim.setImageResource(R.drawable.iki);
			frame++;
		} else if (frame == 2) {
			altkisim.setImageResource(R.drawable.uc);
			frame++;
		} else if (frame == 3) {
			altkisim.setImageResource(R.drawable.dort);
			frame = 0;
		}
	}
	/**
	 * Shows the hidden-number text when both values are null, both are empty, or exactly one is
	 * null. When both are non-null, the values are shown as given, even if only one of them is
	 * empty. The shred fields keep what is displayed.
	 */
	public void textdurum(String yaz,String noyaz){
		if(yaz==null&&noyaz==null){
			kisiadi.setText("GİZLİ NUMARA");
			kisinumarasi.setText("");
			cagridurumu.setText("Gelen arama...");
			shredkisiadi="GİZLİ NUMARA";
			shredkisinumarasi="";
		}else if("".equals(yaz)&&"".equals(noyaz)){
			kisiadi.setText("GİZLİ NUMARA");
			kisinumarasi.setText("");
			cagridurumu.setText("Gelen arama...");
			shredkisiadi="GİZLİ NUMARA";
			shredkisinumarasi="";
		}else if(yaz!=null&&noyaz!=null){
			kisiadi.setText(yaz);
			kisinumarasi.setText(noyaz);
			cagridurumu.setText("Gelen arama...");
			shredkisiadi=yaz;
			shredkisinumarasi=noyaz;
		}else{
			kisiadi.setText("GİZLİ NUMARA");
			kisinumarasi.setText("");
			cagridurumu.setText("Gelen arama...");
			shredkisiadi="GİZLİ NUMARA";
			shredkisinumarasi="";
		}
	}

	Ringtone ringtone =null;
	public void sescal(){
		AudioManager sesal=(AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		// Copies the ring volume to the music stream. It then returns without playing when the
		// ring volume is 0. Otherwise it uses the default ringtone, or
		// Settings.System.DEFAULT_RINGTONE_URI when getRingtone returns null.
		sesal.setStreamVolume(AudioManager.STREAM_MUSIC, sesal.getStreamVolume(AudioManager.STREAM_RING), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
		try{
			if (sesal.getStreamVolume(AudioManager.STREAM_RING)==0) return;
			if(RingtoneManager.getRingtone(getApplicationContext(),RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)) != null){
				ringtone = RingtoneManager.getRingtone(getApplicationContext(),RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)); 
			}else{
				ringtone = RingtoneManager.getRingtone(getApplicationContext(),Settings.System.DEFAULT_RINGTONE_URI);
			}
			ringtone.play();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Stops the serisi service that hazir starts when the sesdurum preference is true.
	 */
	public void sessustur(){
		stopService(new Intent(finalyi.this,serisi.class));
	}
	public void titvibo(){
		// Waits 400 ms, vibrates 400 ms, and repeats from index 0 until vibrator.cancel is called.
		long[] pattern={400,400};
		vibrator=(Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(pattern,0);
	}
	/**
	 * Leaving the screen, with Back for example, ends the animation, the vibration and the ringing,
	 * and gives back the wake lock and the keyguard that hazir holds below API 29.
	 */
	@Override
	protected void onDestroy() {
		state=false;
		if (vibrator!=null){
			vibrator.cancel();
		}
		sessustur();
		// Both hazir fields are set only on its pre-API-29 path, so they can be null here. The
		// isHeld check stops a release of a wake lock that is no longer held.
		if (hazir.wl!=null&&hazir.wl.isHeld()){
			hazir.wl.release();
		}
		if (hazir.keyguardLock!=null){
			hazir.keyguardLock.reenableKeyguard();
		}
		super.onDestroy();
	}
}
