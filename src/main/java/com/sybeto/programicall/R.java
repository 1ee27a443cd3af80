package com.sybeto.programicall;

public final class R {
    private R() {
    }
    public static final class drawable {
        public static final int acbanner = 2131230850;
        public static final int acilincakisim = 2131230851;
        public static final int arkaresim = 2131230986;
        public static final int arkaresimler1 = 2131230987;
        public static final int bir = 2131230990;
        public static final int bitisresim = 2131230991;
        public static final int bitresim = 2131230992;
        public static final int buttondraci = 2131231001;
        public static final int callbok = 2131231002;
        public static final int dort = 2131231027;
        public static final int erkekarkadas = 2131231028;
        public static final int huanicon = 2131231031;
        public static final int ic_baseline_clear_24 = 2131231033;
        public static final int ic_baseline_local_phone_24 = 2131231034;
        public static final int ic_launcher_background = 2131231038;
        public static final int ic_launcher_foreground = 2131231039;
        public static final int icon = 2131231048;
        public static final int iki = 2131231049;
        public static final int ilkkisim = 2131231050;
        public static final int kapaicon = 2131231051;
        public static final int kizarkadas = 2131231052;
        public static final int load_ads_varning = 2131231053;
        public static final int ogretmen = 2131231125;
        public static final int patron = 2131231126;
        public static final int polis = 2131231127;
        public static final int scrl = 2131231128;
        public static final int uc = 2131231132;
        public static final int ustbanner = 2131231133;
        public static final int ustkisim = 2131231134;
        public static final int vifipromarket = 2131231135;
        public static final int yildiz = 2131231136;

        private drawable() {
        }
    }
    public static final class color {
        public static final int colorAccent = 2131099729;
        public static final int colorPrimary = 2131099730;
        public static final int colorPrimaryDark = 2131099731;

        private color() {
        }
    }
    public static final class layout {
        public static final int about = 2131558428;
        public static final int activity_main = 2131558429;
        public static final int ads_adsvarning = 2131558431;
        public static final int finaly = 2131558468;
        public static final int galerritem = 2131558469;
        public static final int galerry_album_item1 = 2131558470;
        public static final int galerry_image_item1 = 2131558471;
        public static final int hizliaramalar = 2131558472;
        public static final int oy_yildiz = 2131558548;
        public static final int remotes = 2131558549;
        public static final int son = 2131558553;
        public static final int yenicagripage = 2131558555;

        private layout() {
        }
    }
    public static final class id {
        public static final int RecyclerViewID = 2131361799;
        public static final int ad_view_container = 2131361867;
        public static final int app1img1 = 2131361924;
        public static final int bir = 2131361962;
        public static final int button1 = 2131361974;
        public static final int button17 = 2131361975;
        public static final int button18 = 2131361976;
        public static final int button19 = 2131361977;
        public static final int button3 = 2131361978;
        public static final int button4 = 2131361979;
        public static final int buttonhizliarama = 2131361981;
        public static final int checkBox1 = 2131361994;
        public static final int checkBox2 = 2131361995;
        public static final int chronometer1 = 2131361999;
        public static final int editText1 = 2131362062;
        public static final int editText2 = 2131362063;
        public static final int iki = 2131362123;
        public static final int imageView = 2131362125;
        public static final int imageView1 = 2131362126;
        public static final int imageView2 = 2131362127;
        public static final int imageView3 = 2131362128;
        public static final int imageView4 = 2131362129;
        public static final int imageView5 = 2131362130;
        public static final int imageView6 = 2131362131;
        public static final int imageView66 = 2131362132;
        public static final int layout = 2131362147;
        public static final int lineris = 2131362156;
        public static final int linerstar = 2131362157;
        public static final int rootid = 2131362290;
        public static final int scrollView1 = 2131362302;
        public static final int spinner1 = 2131362352;
        public static final int tab_layout = 2131362377;
        public static final int textAlbum = 2131362393;
        public static final int textSizee = 2131362395;
        public static final int textView = 2131362400;
        public static final int textView1 = 2131362401;
        public static final int textView10 = 2131362402;
        public static final int textView11 = 2131362403;
        public static final int textView17 = 2131362404;
        public static final int textView2 = 2131362405;
        public static final int textView3 = 2131362406;
        public static final int textView4 = 2131362407;
        public static final int textView5 = 2131362408;
        public static final int textView6 = 2131362409;
        public static final int textView7 = 2131362410;
        public static final int textView8 = 2131362411;
        public static final int textview18 = 2131362422;

        private id() {
        }
    }
    public static final class string {
        public static final int adsloadingstr = 2131951643;
        public static final int app_name = 2131951699;
        public static final int bannermain = 2131951734;
        public static final int erkekarkadas = 2131951764;
        public static final int gecismenu = 2131951773;
        public static final int kizarkadas = 2131951777;
        public static final int ogretmen = 2131951887;
        public static final int patron = 2131951893;
        public static final int polis = 2131951894;
        public static final int polisnum = 2131951895;

        private string() {
        }
    }
    public static final class mipmap {
        public static final int ic_launcher = 2131755008;
        public static final int ic_launcher_round = 2131755009;

        private mipmap() {
        }
    }
    public static final class style {
        public static final int AppTheme = 2132017194;

        private style() {
        }
    }
}
