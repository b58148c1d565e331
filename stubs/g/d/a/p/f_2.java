// Stand-in for QMUI's display helper (not rebuilt): dp to px.
package g.d.a.p;

import android.content.Context;

public class f_2 {
    public static int a(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
