// Stand-in for Anko's startActivity under its shrunk name (not rebuilt): delegates to AnkoInternals.
package org.jetbrains.anko.c;

import android.app.Activity;
import android.content.Context;

import kotlin.Pair;
import org.jetbrains.anko.internals.AnkoInternals;

public class a {
    public static void c(Context ctx, Class<? extends Activity> cls, Pair<String, Object>[] pairs) {
        AnkoInternals.internalStartActivity(ctx, cls, pairs);
    }
}
