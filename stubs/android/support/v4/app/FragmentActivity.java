// Stand-in for the support library's FragmentActivity (not served here), empty: Glide 3.7.0 tests
// `instanceof FragmentActivity` and needs the class to exist. The app's activities don't extend it.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
