/*
 * Check-box preference that appends the restart label in parentheses to its title when the restart
 * attribute, read without a namespace, names a boolean resource that is true.
 */
package gr.cydetro.tool;

import android.content.Context;
import android.util.AttributeSet;

public class CheckBoxPreference extends android.preference.CheckBoxPreference
{
	public CheckBoxPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		ResourceProxy resourceProxy = new ContextResourceProxy(context.getApplicationContext());
		int restartResourceID = attrs.getAttributeResourceValue(null, "restart", 0);
		boolean restart = false;
		if (restartResourceID != 0)
		{
			restart = context.getResources().getBoolean(restartResourceID);
		}
		setTitle(getTitle() + (restart ? " (" + resourceProxy.getString(ResourceProxy.ResourceStrings.tool_pref_restart) + ")" : ""));
	}
}
