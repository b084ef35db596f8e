/*
 * Caches the five child views of a list row, looked up once by id so later binding need not search
 * the row again. Any id absent from the row leaves its field null.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.R;

public final class ListItemHolder {

	public final ImageView primaryIcon;
	public final TextView primaryText;
	public final ImageView queryEditIcon;
	public final ImageView secondaryIcon;
	public final TextView secondaryText;

	public ListItemHolder(View view) {
		this.primaryText = (TextView) view.findViewById(android.R.id.text1);
		this.secondaryText = (TextView) view.findViewById(android.R.id.text2);
		this.primaryIcon = (ImageView) view.findViewById(android.R.id.icon1);
		this.secondaryIcon = (ImageView) view.findViewById(android.R.id.icon2);
		this.queryEditIcon = (ImageView) view.findViewById(R.id.edit_query);
	}
}
