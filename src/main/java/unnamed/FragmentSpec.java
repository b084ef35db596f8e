/*
 * Holds a fragment's tag, class and argument bundle; the fragment field is the only mutable one
 * and starts null.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class FragmentSpec {
    public final Bundle args;
    public final Class fragmentClass;
    public Fragment fragment;
    public final String tag;

    public FragmentSpec(Bundle bundle, String str, Class cls) {
        this.tag = str;
        this.fragmentClass = cls;
        this.args = bundle;
    }
}
