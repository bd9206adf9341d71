// Stand-in for the shrunk name of the support library's AppCompatActivity: the base of the
// activities that host a.b.f.a.i fragments. A plain framework Activity.
package android.support.v7.app;

import android.app.Activity;

public class e extends Activity {
}
