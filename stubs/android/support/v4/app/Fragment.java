// Stand-in for the support library's Fragment (not served here), empty: Glide 3.7.0 needs the class to exist.
package android.support.v4.app;

public class Fragment {
}
