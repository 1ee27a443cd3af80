/*
 * Holds one album row for the gallery: its bucket name, one image path used as its cover, and its
 * image count kept as text for direct display.
 */
package com.sybeto.programicall;

public class albumadapter {
    private String AlbumName;
    private String FirstPic;
    private String AlbumSize;

    albumadapter(String albnam, String fpic, String albsize) {
        AlbumName = albnam;
        FirstPic = fpic;
        AlbumSize = albsize;
    }

    public String getAlbumName() {
        return AlbumName;
    }

    public String getFirstPic() {
        return FirstPic;
    }

    public String getAlbumSize() {
        return AlbumSize;
    }

}
