/*
 * Robolectric tests of yenicagripage, the Gallery picker it opens and bitisanasayfareceviler.
 * Media is registered under MediaStore.AUTHORITY and answers with an in-memory images table. image
 * writes a real PNG and inserts its row, so Gallery's queries list it. A pick is traced end to
 * end: yenicagripage starts Gallery for a result, the test passes Gallery's result code and Intent
 * back, and the save button stores the caller and opens son.
 */
package com.sybeto.programicall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** New-call page, the Gallery picker it opens, and the receiver that reopens the main page. */
@RunWith(RobolectricTestRunner.class)
public class NewCallTest {
    /** MediaStore's images table, as the device's media provider would answer Gallery's queries. */
    public static class Media extends ContentProvider {
        /**
         * Static so that tearDown reaches the database of the instance Robolectric created; every
         * setUp replaces it.
         */
        static SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database that is lost once closed.
            db = SQLiteDatabase.create(null);
            // The _data and bucket_display_name column names match MediaStore's, since Gallery
            // queries by those names.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_display_name TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The URI is ignored, and every query goes to images without grouping.
            return db.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Appends the new row id to the URI; a failed insert would append -1.
            return Uri.withAppendedPath(uri, "" + db.insert("images", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Registered again for every test, so each one starts with an empty table.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("degersakla", 0);
    }

    @After
    public void tearDown() {
        // Closes the database that this test's provider opened.
        Media.db.close();
    }

    /**
     * Writes a 4x4 PNG into the files dir and inserts a row with its path and album name, which
     * may be null, then returns the path.
     */
    private String image(String bucket, String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getPath());
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return file.getPath();
    }

    /**
     * The list is laid out first, because findViewHolderForAdapterPosition returns null for any
     * position with no bound view.
     */
    private static RecyclerView.ViewHolder row(Gallery gallery, int position) {
        RecyclerView list = gallery.findViewById(R.id.RecyclerViewID);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void namedCallerWithPhotoFromGalleryGoesOnToSon() throws Exception {
        image("Kamera", "a.png");
        String picked = image("Kamera", "b.png");
        // resimdurum starts false, so reading true at the end proves the save wrote it.
        prefs.edit().putBoolean("resimdurum", false).commit();
        // kim starts at 1, so reading 0 afterwards proves the save set it.
        son.kim = 1;
        yenicagripage page = Robolectric.buildActivity(yenicagripage.class).setup().get();
        ((EditText) page.findViewById(R.id.editText1)).setText("Ayşe");
        ((EditText) page.findViewById(R.id.editText2)).setText("0555 111 22 33");

        page.findViewById(R.id.imageView).performClick();
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Gallery.class.getName(), request.intent.getComponent().getClassName());
        Gallery gallery = Robolectric.buildActivity(Gallery.class, request.intent).setup().get();
        // Row 0 must be b.png, the last image inserted, since that path is what resimyol is
        // expected to hold.
        row(gallery, 0).itemView.performClick();
        assertTrue(gallery.isFinishing());
        // The result is handed back by hand, using the code and Intent that Gallery set.
        shadowOf(page).receiveResult(request.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        ImageView photo = page.findViewById(R.id.imageView);
        // Glide loads off the main thread, so this polls up to 250 times, about 5 s in all, idling
        // the main looper each time so its posted callback can set the drawable.
        for (int i = 0; i < 250 && photo.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
        assertNotNull(photo.getDrawable());

        page.findViewById(R.id.button1).performClick();
        assertEquals(son.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
        assertEquals(0, son.kim);
        assertEquals("Ayşe", prefs.getString("arayanadi", null));
        assertEquals("0555 111 22 33", prefs.getString("arayanno", null));
        assertTrue(prefs.getBoolean("resimdurum", false));
        assertEquals(picked, prefs.getString("resimyol", null));
    }

    /**
     * resimdurum starts true; the save without a picked picture must overwrite it with false.
     */
    @Test
    public void emptyFieldsAndNoPhotoAreStoredAsSuch() {
        prefs.edit().putBoolean("resimdurum", true).commit();
        yenicagripage page = Robolectric.buildActivity(yenicagripage.class).setup().get();
        page.findViewById(R.id.button1).performClick();
        assertEquals("", prefs.getString("arayanadi", null));
        assertEquals("", prefs.getString("arayanno", null));
        // The default is true, so only a stored false passes.
        assertFalse(prefs.getBoolean("resimdurum", true));
        assertEquals(son.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void galleryGroupsAlbumsOpensOneAndReturnsThePickedPath() throws Exception {
        image("Kamera", "k1.png");
        image("Ekran", "e1.png");
        image("Kamera", "k2.png");
        String last = image("Kamera", "k3.png");
        // An image with no bucket name sorts first.
        image(null, "n1.png");
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        RecyclerView list = gallery.findViewById(R.id.RecyclerViewID);
        TabLayout tabs = gallery.findViewById(R.id.tab_layout);
        // Tab 0 lists each image, all five of them.
        assertEquals(5, list.getAdapter().getItemCount());

        tabs.getTabAt(1).select();
        // Tab 1 lists albums: the null bucket, Ekran and Kamera give 3 rows, with the null group
        // first showing a count of 1.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("1", ((TextView) row(gallery, 0).itemView.findViewById(R.id.textSizee)).getText().toString());
        // Tapping an album row opens it, and the one-image null album leaves 1 row.
        row(gallery, 0).itemView.performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        // Tab 1 is still selected, so selecting tab 0 and then tab 1 is needed to fire the
        // selection again and return to the albums.
        tabs.getTabAt(0).select();
        tabs.getTabAt(1).select();
        RecyclerView.ViewHolder ekran = row(gallery, 1);
        assertEquals("Ekran", ((TextView) ekran.itemView.findViewById(R.id.textAlbum)).getText().toString());
        assertEquals("1", ((TextView) ekran.itemView.findViewById(R.id.textSizee)).getText().toString());
        // The last group ends on the cursor's last row.
        RecyclerView.ViewHolder kamera = row(gallery, 2);
        assertEquals("Kamera", ((TextView) kamera.itemView.findViewById(R.id.textAlbum)).getText().toString());
        assertEquals("3", ((TextView) kamera.itemView.findViewById(R.id.textSizee)).getText().toString());

        kamera.itemView.performClick();
        // The Kamera album holds 3 images. Row 0 is k3, the last one inserted, so the result is
        // code 3 with its path.
        assertEquals(3, list.getAdapter().getItemCount());
        row(gallery, 0).itemView.performClick();
        assertEquals(3, shadowOf(gallery).getResultCode());
        assertEquals(last, shadowOf(gallery).getResultIntent().getStringExtra("GalleryPic"));
    }

    @Test
    public void galleryWithoutImagesShowsEmptyTabs() {
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        RecyclerView list = gallery.findViewById(R.id.RecyclerViewID);
        // An empty table gives zero rows in both tabs without throwing.
        assertEquals(0, list.getAdapter().getItemCount());
        ((TabLayout) gallery.findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void endOfCallAlarmOpensMainPage() {
        new bitisanasayfareceviler().onReceive(RuntimeEnvironment.getApplication(), new Intent());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // NEW_TASK is required because the receiver starts the activity from a non-Activity
        // context.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
