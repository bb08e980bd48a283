package b1;

import org.cocos2dx.javascript.R;

/**
 * View ids under the names the code uses; the values are the ones aapt makes in R.
 */
public final class a_2 {
    public static final int a = R.id.a;
    public static final int b = R.id.b;
    public static final int c = R.id.c;
    public static final int d = R.id.d;
    public static final int e = R.id.e;
    public static final int f = R.id.f;
    public static final int g = R.id.g;
    public static final int k = R.id.k;
    public static final int l = R.id.l;

    private a_2() {}
}
