/*
 * List preference whose summary always shows the label of the selected entry and whose title gains
 * the restart label when its restart attribute names a true boolean resource.
 */
package gr.cydetro.tool;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class ListPreferenceWithSummary extends ListPreference
{
	public ListPreferenceWithSummary(Context context, AttributeSet attrs)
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

	@Override
	public void setSummary(CharSequence summary)
	{
		// The argument is ignored; setValue calls this after each change, so the summary tracks
		// the value.
		super.setSummary(getEntry());
	}

	@Override
	public void setValue(String value)
	{
		super.setValue(value);
		setSummary(value);
	}

}
