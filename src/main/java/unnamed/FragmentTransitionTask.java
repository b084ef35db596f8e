/*
 * A Runnable that acts on one fragment according to its type code. Code 0 starts the postponed
 * enter transition; any other value calls callStartTransitionListener with false.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentTransitionTask implements Runnable {
    public final int type;
    public final Fragment fragment;

    public FragmentTransitionTask(int i, Fragment fragment) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                this.fragment.startPostponedEnterTransition();
                return;
            default:
                this.fragment.callStartTransitionListener(false);
                return;
        }
    }
}
