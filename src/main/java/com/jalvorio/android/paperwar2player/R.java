package com.jalvorio.android.paperwar2player;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int pref_scorename_list=0x7f050000;
        public static final int pref_scorevalue_list=0x7f050001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int transparent_background=0x7f060000;
    }
    public static final class drawable {
        public static final int cover_bg=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int play_button=0x7f020002;
        public static final int play_button_off=0x7f020003;
        public static final int play_button_on=0x7f020004;
    }
    public static final class id {
        public static final int adsContains=0x7f090002;
        public static final int quickGameBtn=0x7f090000;
        public static final int xmllayoutexample_rendersurfaceview=0x7f090001;
    }
    public static final class layout {
        public static final int cover=0x7f030000;
        public static final int main=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
    }
    public static final class style {
        public static final int Theme_Transparent=0x7f080000;
    }
    public static final class xml {
        public static final int preferences=0x7f040000;
    }
}
