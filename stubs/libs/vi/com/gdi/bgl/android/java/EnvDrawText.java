package vi.com.gdi.bgl.android.java;

import android.graphics.Bitmap;

/** Stand-in for the map SDK class of this name (not served): the app only keeps a picture in its static field. */
public class EnvDrawText {
    public static Bitmap bmp;
}
