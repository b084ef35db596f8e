/*
 * Shows travel type names in a spinner, using the platform's simple spinner row layout. For both
 * the closed spinner and each row of its drop-down list, it passes the row and its position to
 * ProfileView.setTypeIcon, together with the profile view kept from construction.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.daltelin.profile.ProfileView;

import java.util.List;

/**
 * Travel type spinner of the profile view: each row carries the icon of its travel type.
 */
public final class TravelTypeAdapter extends ArrayAdapter<String> {
    public final ProfileView profileView;

    public TravelTypeAdapter(ProfileView profileView, Context context, List<String> types) {
        super(context, android.R.layout.simple_spinner_item, types);
        this.profileView = profileView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both overrides reuse the superclass row, which is a TextView for the layout given to the
        // constructor, so the cast holds; setTypeIcon gets only the position, so the order of
        // types must be the one it expects.
        TextView view = (TextView) super.getView(position, convertView, parent);
        ProfileView.setTypeIcon(profileView, view, position);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        ProfileView.setTypeIcon(profileView, view, position);
        return view;
    }
}
