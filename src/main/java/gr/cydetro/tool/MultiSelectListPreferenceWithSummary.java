/*
 * Multi-select list preference whose summary lists the labels of all selected entries,
 * comma-separated in entry order, refreshed on every setValues call.
 */
package gr.cydetro.tool;

import android.content.Context;
import android.preference.MultiSelectListPreference;
import android.util.AttributeSet;

import java.util.Set;

public class MultiSelectListPreferenceWithSummary extends MultiSelectListPreference
{
	public MultiSelectListPreferenceWithSummary(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	private boolean[] getCheckedStates()
	{
		final CharSequence[] entryValues = getEntryValues();
		final int length = entryValues.length;
		final Set<String> values = getValues();
		final boolean[] checked = new boolean[length];
		
		for (int i = 0; i < length; i++)
		{
			// Assumes entries and entryValues have the same length, since setSummary indexes this
			// array by entry position.
			checked[i] = values.contains(entryValues[i].toString());
		}
		
		return checked;
	}
	
	@Override
	public void setSummary (CharSequence summary)
	{
		// The argument is ignored; for example, entries Red, Green, Blue with values r, g, b and
		// selection {b, r} give "Red, Blue".
		StringBuilder summaryBuilder = new StringBuilder();
		
		boolean[] checkedStates = getCheckedStates();
		
		for (int i = 0; i < getEntries().length; i++)
		{
			final CharSequence entry = getEntries()[i];
			if (checkedStates[i])
			{
				if (summaryBuilder.length() > 0)
				{
					summaryBuilder.append(", ");
				}
				summaryBuilder.append(entry);
			}
		}
		
		super.setSummary(summaryBuilder.toString());
	}

	@Override
	public void setValues(Set<String> values)
	{
		super.setValues(values);
		
		setSummary(values.toString());
	}
}
