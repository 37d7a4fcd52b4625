/*
 * Hands out a randomly chosen placeholder drawable resource id from one of two fixed six-entry
 * sets, through one lazily created shared instance.
 */
package com.app.meiyuan.image;

import com.app.meiyuan.R;

import java.util.Random;

public class MyPlaceDrawable {

    private static Random random;
    /**
     * Creates the instance and the Random together on the first call, so both id getters depend on
     * this method having run first.
     */
    public static MyPlaceDrawable getinstens(){
        if (mybLoadDrawable==null){
            mybLoadDrawable=new MyPlaceDrawable();
            random=new Random();
        }
        return mybLoadDrawable;
    }
    public static  MyPlaceDrawable mybLoadDrawable;

    private int arrIdx;
    private int arrIdx2;

    private int[] errBgs={
            R.drawable.err_bg_1,
            R.drawable.err_bg_2,
            R.drawable.err_bg_3,
            R.drawable.err_bg_4,
            R.drawable.err_bg_5,
            R.drawable.err_bg_6,
    };

    private int[] errBgs2={
            R.drawable.err2_bg_1,
            R.drawable.err2_bg_2,
            R.drawable.err2_bg_3,
            R.drawable.err2_bg_4,
            R.drawable.err2_bg_5,
            R.drawable.err2_bg_6,
    };


    public int getDefultDrawableId() {
        // nextInt(6) gives 0 to 5, so any of the six ids can come back; the index drawn is also
        // kept in arrIdx.
        this.arrIdx = random.nextInt(errBgs.length);
        return errBgs[arrIdx];
    }

    public int getDefultRoundDrawableId() {
        this.arrIdx2 = random.nextInt(errBgs2.length);
        return errBgs2[arrIdx2];
    }


}
