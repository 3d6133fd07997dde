package org.ixbedor.trial.waves;

public final class R {
    public static final class array {
        public static final int wavemotionnameclass=0x7f050000;
        public static final int waveschoices=0x7f050001;
        public static final int wavestriggers=0x7f050002;
        public static final int wavesstops=0x7f050003;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int backrepeatb=0x7f020000;
        public static final int backrepeatw=0x7f020001;
        public static final int bgb=0x7f020002;
        public static final int bgw=0x7f020003;
        public static final int einstein=0x7f020004;
        public static final int hand=0x7f020005;
        public static final int pause=0x7f020006;
        public static final int play=0x7f020007;
        public static final int play_pause=0x7f020008;
        public static final int quiz_btn=0x7f020009;
        public static final int radio_btn=0x7f02000a;
        public static final int radiobtn=0x7f02000b;
        public static final int rb_off=0x7f02000c;
        public static final int rb_on=0x7f02000d;
        public static final int round_button=0x7f02000e;
        public static final int round_rect=0x7f02000f;
        public static final int wavemotion=0x7f020010;
    }
    public static final class id {
        public static final int ChecktextView2=0x7f09001f;
        public static final int app=0x7f090014;
        public static final int app01=0x7f090022;
        public static final int app02=0x7f090023;
        public static final int btn01=0x7f090009;
        public static final int btn02=0x7f09000a;
        public static final int btn03=0x7f090010;
        public static final int btn04=0x7f090008;
        public static final int btnPP=0x7f090024;
        public static final int btnSS=0x7f090015;
        public static final int chrono=0x7f090025;
        public static final int duration=0x7f090026;
        public static final int et01=0x7f090011;
        public static final int et02=0x7f090012;
        public static final int gv01=0x7f090002;
        public static final int iv=0x7f090006;
        public static final int iv01=0x7f090005;
        public static final int lo02=0x7f09001d;
        public static final int radioContinuous=0x7f090018;
        public static final int radioEqual=0x7f09001b;
        public static final int radioIn=0x7f090019;
        public static final int radioOut=0x7f09001a;
        public static final int radioPulse=0x7f090017;
        public static final int radioUnequal=0x7f09001c;
        public static final int rb01=0x7f09000c;
        public static final int rb02=0x7f09000d;
        public static final int rb03=0x7f09000e;
        public static final int rb04=0x7f09000f;
        public static final int rg01=0x7f09000b;
        public static final int sbFrame=0x7f090016;
        public static final int spinnerAmp=0x7f090020;
        public static final int spinnerCh=0x7f09001e;
        public static final int spinnerFreq=0x7f090021;
        public static final int spinnerText=0x7f090013;
        public static final int tv01=0x7f090003;
        public static final int tv02=0x7f090004;
        public static final int tv03=0x7f090007;
        public static final int viewFlipper=0x7f090001;
        public static final int wavemotion1=0x7f090027;
        public static final int wavemotion2=0x7f090028;
        public static final int wavemotion3=0x7f090029;
        public static final int webView=0x7f090000;
    }
    public static final class layout {
        public static final int helpaboutlayout=0x7f030000;
        public static final int htmllayout=0x7f030001;
        public static final int launchbtngrp=0x7f030002;
        public static final int quizlayout=0x7f030003;
        public static final int sendemaillayout=0x7f030004;
        public static final int spinnertext=0x7f030005;
        public static final int twaddlayout=0x7f030006;
        public static final int twlayout=0x7f030007;
        public static final int waveslayout=0x7f030008;
    }
    public static final class menu {
        public static final int wavemotion1menu=0x7f080000;
        public static final int wavemotion2menu=0x7f080001;
        public static final int wavemotion3menu=0x7f080002;
    }
    public static final class raw {
        public static final int waves=0x7f040000;
    }
    public static final class string {
        public static final int Wavelength=0x7f060010;
        public static final int amplitude=0x7f060002;
        public static final int app_name=0x7f060000;
        public static final int back=0x7f060009;
        public static final int continuous=0x7f060005;
        public static final int equal=0x7f06000a;
        public static final int forward=0x7f060008;
        public static final int frequency=0x7f060003;
        public static final int in=0x7f06000d;
        public static final int out=0x7f06000c;
        public static final int phase=0x7f060001;
        public static final int pulse=0x7f060004;
        public static final int reset=0x7f06000e;
        public static final int start=0x7f060006;
        public static final int stop=0x7f060007;
        public static final int unequal=0x7f06000b;
        public static final int zero=0x7f06000f;
    }
    public static final class style {
        public static final int menuspinner=0x7f070000;
    }
}
