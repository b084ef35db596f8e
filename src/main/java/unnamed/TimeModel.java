/*
 * Holds a picker time as an hour kept in 24-hour form, a minute, a selection and a format, with
 * period 0 before noon and 1 from noon on. Format 1 reads and sets the hour as 24-hour. Other
 * formats show and take a 12-hour value and use period to pick the half. equals, hashCode and the
 * parcel cover format, hour, minute and selection but not period, which the constructor derives
 * from hour.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class TimeModel implements Parcelable {
    public static final Parcelable.Creator<TimeModel> CREATOR = new FullSpanItemCreator(21);
    public final int format;
    public int hour;
    public int minute;
    public int period;
    public int selection;

    public TimeModel(int format) {
        // Defaults to midnight with selection 10.
        this(0, 0, 10, format);
    }

    public TimeModel(int hour, int minute, int selection, int format) {
        this.hour = hour;
        this.minute = minute;
        this.selection = selection;
        this.format = format;
        this.period = hour >= 12 ? 1 : 0;
    }

    public static String formatText(Resources resources, CharSequence charSequence, String str) {
        try {
            // Parses the text as an integer and formats it in the configuration's locale; "7" with
            // "%02d" gives "07", and non-numeric text gives null.
            return String.format(resources.getConfiguration().locale, str, Integer.valueOf(Integer.parseInt(String.valueOf(charSequence))));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public final int getHourForDisplay() {
        int hour = this.hour;
        if (this.format == 1) {
            return hour % 24;
        }
        // Examples: hour 0 or 12 shows 12, hour 15 with period 1 shows 3, and hour 9 shows 9.
        if (hour % 12 == 0) {
            return 12;
        }
        return this.period == 1 ? hour - 12 : hour;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final void setHour(int hour) {
        if (this.format == 1) {
            this.hour = hour;
            return;
        }
        // A 12-hour value lands in the current half: 12 gives 0 in the AM half and 12 in the PM
        // half, and 3 in the PM half gives 15.
        this.hour = hour % 12 + (this.period != 1 ? 0 : 12);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimeModel)) {
            return false;
        }
        TimeModel timeModel = (TimeModel) obj;
        return this.hour == timeModel.hour && this.minute == timeModel.minute && this.format == timeModel.format && this.selection == timeModel.selection;
    }

    public final void setMinute(int minute) {
        // Wraps without carrying into the hour: 75 gives 15.
        this.minute = minute % 60;
    }

    public final void setPeriod(int period) {
        if (period != this.period) {
            this.period = period;
            int hour = this.hour;
            // Moves the hour only when it sits in the other half: 9 switched to PM becomes 21, 21
            // switched to AM becomes 9, and other cases only change period.
            if (hour < 12 && period == 1) {
                this.hour = hour + 12;
            } else {
                if (hour < 12 || period != 0) {
                    return;
                }
                this.hour = hour - 12;
            }
        }
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.format), Integer.valueOf(this.hour), Integer.valueOf(this.minute), Integer.valueOf(this.selection)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field order here must match the order CREATOR reads them back.
        parcel.writeInt(this.hour);
        parcel.writeInt(this.minute);
        parcel.writeInt(this.selection);
        parcel.writeInt(this.format);
    }
}
