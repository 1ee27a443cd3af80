/*
 * Lets the user pick an image from the device's external media store, either from a grid of all
 * images newest first or by first choosing an album from a list grouped by bucket name. Each
 * loader queries MediaStore, fills one of two lists, sets the static mode flag to 8 (grid) or 9
 * (album list), and installs a fresh adapter. That adapter reads the flag for both its view type
 * and its item count. Tapping an image sets a result carrying its file path and finishes the
 * activity, while tapping an album reloads the grid with that album's images only.
 */
package com.sybeto.programicall;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Gallery extends Activity {
    private Cursor dataCursor;
    private RequestOptions requestOptions = new RequestOptions();
    private RecyclerView recyclerView;
    List<String> photoliste = new ArrayList<>();
    List<albumadapter> albumliste = new ArrayList<>();
    TabLayout tabLayout;
    /**
     * Static, so it is shared by all instances; every loader writes it before creating its
     * adapter, because the adapter reads it for the item count and the view type of every row.
     */
    public static int hangisi=8;
    public String MsgName=null;
    public int iD=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.galerritem);


        requestOptions=requestOptions.transform(new RoundedCorners(50));
        recyclerView=(RecyclerView)findViewById(R.id.RecyclerViewID);
        tabLayout = findViewById(R.id.tab_layout);
        // Tab 0 shows all images and tab 1 the album list; other positions and reselecting a tab
        // change nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if(position==0){
                    hangisi=8;
                    getPictures();
                }else if(position==1){
                    hangisi=9;
                    getAlbumPictures();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        recyclerView.setHasFixedSize(true);
        // Starts in the all-images grid, the same view tab 0 selects.
        getPictures();

    }
    public void getPictures(){

        photoliste.clear();
        // The layout manager is replaced on every load because the grid and the album list need
        // different shapes; this one uses four columns.
        recyclerView.setLayoutManager(new GridLayoutManager(Gallery.this, 4));
        // Only the file path column is read, newest rows first by descending _ID; a null or empty
        // cursor leaves the list empty.
        dataCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media._ID + " DESC");
        if (dataCursor != null && dataCursor.getCount() > 0) {
            dataCursor.moveToFirst();
            while (dataCursor.isAfterLast() == false) {
                photoliste.add(dataCursor.getString(0));
                dataCursor.moveToNext();
            }
        }
        if (dataCursor != null) {
            dataCursor.close();
        }
        hangisi=8;
        // A new adapter is created after hangisi is set, so the RecyclerView recomputes counts and
        // view types from scratch.
        MyAdapter myAdapter=new MyAdapter();
        recyclerView.setAdapter(myAdapter);

    }

    public void getAlbumPictures(){

        albumliste.clear();
        recyclerView.setLayoutManager(new LinearLayoutManager(Gallery.this));
        // Sorting by bucket name puts each album's rows next to each other, which the grouping
        // loop below relies on.
        dataCursor = getContentResolver().query( MediaStore.Images.Media.EXTERNAL_CONTENT_URI  //The content uri that determines the contents
                ,new String[] {MediaStore.Images.Media.DATA,  MediaStore.Images.Media.BUCKET_DISPLAY_NAME} //Columns which we will load from the cursor
                ,null //Where statement, if there is any
                ,null //The array with the arguments of where statement
                ,MediaStore.Images.Media.BUCKET_DISPLAY_NAME+ " ASC" //The sort order

        );
        if (dataCursor != null && dataCursor.getCount() > 0) {
            int columnIndex = dataCursor.getColumnIndexOrThrow (MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            dataCursor.moveToFirst();
            String compare=dataCursor.getString(columnIndex);
            // firpic is overwritten on every row, so an album's cover ends up being the path of
            // its last row in this sort order.
            String firpic="";
            int say=0;
            while (dataCursor.isAfterLast() == false) {
                // A name change closes the previous album, using the path and count gathered so
                // far. Images without a bucket name sort first and form one album.
                if(Objects.equals(compare, dataCursor.getString(columnIndex))==false){
                    // For bucket names A, A, B this adds (A, second A path, "2") when B is
                    // reached, then restarts the count for B.
                    albumliste.add(new albumadapter(compare,firpic,""+say));
                    compare=dataCursor.getString(columnIndex);
                    say=0;
                }
                say++;
                firpic=dataCursor.getString(0);
                // The last row has no following name change, so its album is closed here; a
                // single-row result yields one album of size "1".
                if(dataCursor.isLast()){
                    compare=dataCursor.getString(columnIndex);
                    albumliste.add(new albumadapter(compare,firpic,""+say));
                }
                dataCursor.moveToNext();
            }
        }
        if (dataCursor != null) {
            dataCursor.close();
        }
        hangisi=9;
        MyAdapter myAdapter=new MyAdapter();
        recyclerView.setAdapter(myAdapter);

    }

    public void callAlbmimgs(String a){
        photoliste.clear();
        recyclerView.setLayoutManager(new GridLayoutManager(Gallery.this, 4));
        // All images are fetched, newest first, and filtered in Java below rather than by a where
        // clause.
        dataCursor = getContentResolver().query( MediaStore.Images.Media.EXTERNAL_CONTENT_URI  //The content uri that determines the contents
                ,new String[] {MediaStore.Images.Media.DATA ,MediaStore.Images.Media.BUCKET_DISPLAY_NAME} //Columns which we will load from the cursor
                ,null //Where statement, if there is any
                ,null //The array with the arguments of where statement
                ,MediaStore.Images.Media._ID + " DESC" //The sort order

        );
        if (dataCursor != null && dataCursor.getCount() > 0) {
            dataCursor.moveToFirst();
            int columnIndex = dataCursor.getColumnIndexOrThrow (MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            while (dataCursor.isAfterLast() == false) {
                // Objects.equals lets an album whose name is null match the rows that have no
                // bucket name.
                if(Objects.equals(a, dataCursor.getString(columnIndex))){
                    photoliste.add(dataCursor.getString(0));
                }
                dataCursor.moveToNext();
            }
        }
        if (dataCursor != null) {
            dataCursor.close();
        }
        // Switching back to mode 8 makes the adapter show photoliste as a grid of single images.
        hangisi=8;
        MyAdapter myAdapter=new MyAdapter();
        recyclerView.setAdapter(myAdapter);

    }


    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder>{

        class ViewHolder extends RecyclerView.ViewHolder{
            public ImageView MsgImg;

            public View albumView;
            public TextView AbText;
            public TextView TextSize;

            ViewHolder(View itemView,int viewType) {
                super(itemView);
                MsgImg = (ImageView) itemView.findViewById(R.id.imageView);

                // The two text views exist only in the album layout, so they stay null in image
                // holders.
                if(viewType==9){
                    albumView=itemView;
                    AbText = (TextView) itemView.findViewById(R.id.textAlbum);
                    TextSize = (TextView) itemView.findViewById(R.id.textSizee);
                }
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if(viewType==8){
                return new ViewHolder(inflater.inflate(R.layout.galerry_image_item1, parent, false), viewType);
            }else if(viewType==9){
                return new ViewHolder(inflater.inflate(R.layout.galerry_album_item1, parent, false), viewType);
            }
            // Any other view type falls back to the image layout.
            return new ViewHolder(inflater.inflate(R.layout.galerry_image_item1, parent, false), viewType);
            }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder,  int i) {
            int itemViewType=getItemViewType(i);

            if(itemViewType==8){
                // Glide loads the path with disk and memory caching both turned off, so each bind
                // reads the file again.
                Glide.with(Gallery.this).load(photoliste.get(i)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(viewHolder.MsgImg);
                    viewHolder.MsgImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent returnIntent = new Intent();
                            // With MsgName null, the path goes back under "GalleryPic" with result
                            // code 3; otherwise it goes under "Uname" together with iD and code
                            // 11.
                            if(MsgName==null) {
                                // getAdapterPosition is read at click time instead of using i, so
                                // the tapped item is looked up at its current position.
                                returnIntent.putExtra("GalleryPic", photoliste.get(viewHolder.getAdapterPosition()));
                                setResult(3, returnIntent);
                            }else{
                                returnIntent.putExtra("Uname",photoliste.get(viewHolder.getAdapterPosition()));
                                returnIntent.putExtra("iD",iD);
                                setResult(11, returnIntent);
                            }




                            finish();
                        }
                    });


            }else if(itemViewType==9){
                // The album's cover path, name and image count, already stored as a string, fill
                // the row.
                Glide.with(Gallery.this).load(albumliste.get(i).getFirstPic()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(viewHolder.MsgImg);
                viewHolder.AbText.setText(albumliste.get(i).getAlbumName());
                viewHolder.TextSize.setText(albumliste.get(i).getAlbumSize());
                viewHolder.albumView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       // Opens the grid filtered to this album, replacing the album list.
                       callAlbmimgs(albumliste.get(viewHolder.getAdapterPosition()).getAlbumName());
                    }
                });
               }
        }
        @Override
        public int getItemViewType(int position) {
            // Every row shares the single view type of the current mode.
            return hangisi;
        }

        @Override
        public int getItemCount() {
            // The count comes from whichever list the mode shows; any other mode value shows no
            // rows.
            if(hangisi==8) {
                return photoliste.size();
            }else if(hangisi==9){
                return albumliste.size();
            }
            return 0;
        }
    }
}
