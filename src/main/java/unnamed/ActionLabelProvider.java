/*
 * Supplies display text for input bindings. keyCodeName turns an Android key code into a short
 * name, and actionLabel maps each ActionType to a localized string read through a
 * ResourceProxyImpl built on the activity's context. The constructor wires the ResourceManager and
 * the DataFolders helper to that same proxy and to this provider, so they all share one resource
 * source.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;

import com.daltelin.core.ActionType;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.core.StringUtils;

import java.lang.ref.WeakReference;

public final class ActionLabelProvider {
	public final ResourceProxyImpl resourceProxy;
	/**
	 * Held weakly so the provider does not keep the activity alive; the proxy below is built from
	 * get() at once, while the caller still holds the activity strongly.
	 */
	public final WeakReference activityRef;
	public final ResourceManager resourceManager;
	public final DataFolders keyHandler;
	public boolean longPressHandled;
	public long pressTime;

	public ActionLabelProvider(final Activity activity) {
		super();
		this.activityRef = new WeakReference(activity);
		this.resourceProxy = new ResourceProxyImpl(ResourceProxy.class, (Context) this.activityRef.get());
		this.resourceManager = new ResourceManager(this.resourceProxy);
		this.keyHandler = new DataFolders(this);
	}

	/**
	 * Strips the platform prefix, so KEYCODE_VOLUME_UP becomes VOLUME_UP; a name without the
	 * prefix is returned unchanged.
	 */
	public static String keyCodeName(int keyCode) {
		String name = KeyEvent.keyCodeToString(keyCode);
		return name.startsWith("KEYCODE_") ? name.substring("KEYCODE_".length()) : name;
	}

	public final String actionLabel(ActionType type) {
		// Dispatches on the enum ordinal, so each case number depends on the declaration order of
		// ActionType; reordering its constants changes which label an action gets. Ordinals above
		// 19 fall through to null.
		switch (type.ordinal()) {
			case 0:
				return this.resourceProxy.getString(BaseProxy.string.move_up);
			case 1:
				return this.resourceProxy.getString(BaseProxy.string.move_down);
			case 2:
				return this.resourceProxy.getString(BaseProxy.string.move_left);
			case 3:
				return this.resourceProxy.getString(BaseProxy.string.move_right);
			case 4:
				return this.resourceProxy.getString(BaseProxy.string.zoom_in);
			case 5:
				return this.resourceProxy.getString(BaseProxy.string.zoom_out);
			case 6:
				return this.resourceProxy.getString(BaseProxy.string.center_on_map);
			case 7:
				return this.resourceProxy.getString(BaseProxy.string.follow_location);
			case 8:
				return this.resourceProxy.getString(BaseProxy.string.add_favorite);
			case 9:
				return this.resourceProxy.getString(BaseProxy.string.navigation);
			case 10:
				return this.resourceProxy.getString(BaseProxy.string.route_overview);
			case 11:
				return this.resourceProxy.getString(BaseProxy.string.skip_waypoint);
			case 12:
				return this.resourceProxy.getString(BaseProxy.string.speak_turn);
			case 13:
				// Adds 3D to the orientation text so this entry differs from the plain orientation
				// label at ordinal 14.
				return StringUtils.mergeText(this.resourceProxy.getString(BaseProxy.string.map_orientation), " ", "3D");
			case 14:
				return this.resourceProxy.getString(BaseProxy.string.map_orientation);
			case 15:
				return this.resourceProxy.getString(BaseProxy.string.screen_lock);
			case 16:
				// Ordinals 16 to 19 reuse two base labels and are told apart by a trailing 1 or 2,
				// joined with a space through StringUtils.mergeText.
				return StringUtils.mergeText(this.resourceProxy.getString(BaseProxy.string.travel_distance), " ", String.valueOf(1));
			case 17:
				return StringUtils.mergeText(this.resourceProxy.getString(BaseProxy.string.travel_time), " ", String.valueOf(1));
			case 18:
				return StringUtils.mergeText(this.resourceProxy.getString(BaseProxy.string.travel_distance), " ", String.valueOf(2));
			case 19:
				return StringUtils.mergeText(this.resourceProxy.getString(BaseProxy.string.travel_time), " ", String.valueOf(2));
			default:
		}

		return null;
	}
}
