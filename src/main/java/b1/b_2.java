package b1;

import org.cocos2dx.javascript.R;

/**
 * Layouts under the names the code uses; the values are the ones aapt makes in R.
 */
public final class b_2 {
    public static final int a = R.layout.a;
    public static final int b = R.layout.b;
    public static final int c = R.layout.c;
    public static final int d = R.layout.d;

    private b_2() {}
}
