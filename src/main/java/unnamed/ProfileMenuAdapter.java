/*
 * Profile adapter whose back press opens the main activity's dialog menu. kind selects which owner
 * type the activity is read from: 0 for PreferenceApplier, any other value for PreferenceApplier2.
 */
package unnamed;

import com.daltelin.cruiser.AppController;
import com.daltelin.cruiser.MainActivity;
import com.daltelin.cruiser.PreferenceApplier;
import com.daltelin.cruiser.PreferenceApplier2;
import com.daltelin.profile.ProfileAdapter;

public final class ProfileMenuAdapter extends ProfileAdapter {
    public final int kind;
    /**
     * Must be an instance of the class its kind names, and its activity reference must still
     * return a MainActivity, or onBackPressed fails.
     */
    public final AppController owner;

    public ProfileMenuAdapter(AppController owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // com.daltelin.profile.ProfileAdapter
    public final void onBackPressed() {
        switch (this.kind) {
            case 0:
                ((MainActivity) ((PreferenceApplier) this.owner).activityRef.get()).dialogMenu();
                break;
            default:
                ((MainActivity) ((PreferenceApplier2) this.owner).activityRef.get()).dialogMenu();
                break;
        }
    }
}
