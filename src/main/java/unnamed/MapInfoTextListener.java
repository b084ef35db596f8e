/*
 * Stores the text of one SAX element into a MapInfo field chosen by the index given at
 * construction, so one listener instance is registered for each element.
 */
package unnamed;

import android.sax.EndTextElementListener;

public final class MapInfoTextListener implements EndTextElementListener {
    public final int fieldIndex;
    public final MapInfo target;

    public MapInfoTextListener(MapInfo info, int fieldIndex) {
        this.fieldIndex = fieldIndex;
        this.target = info;
    }
    @Override
    public final void end(String value) {
        switch (fieldIndex) {
            case 0:
                // A four-digit path segment becomes /latest/, e.g. .../1234/file.map becomes
                // .../latest/file.map.
                target.url = value.replaceAll("\\/[0-9]{4}\\/", "/latest/");
                break;
            case 1:
                // Non-numeric text throws NumberFormatException out of this callback, and so does
                // the parsing below.
                target.size = Long.parseLong(value);
                break;
            case 2:
                String str = value;
                if (str.startsWith("Freizeitkarte ")) {
                    // 14 is the length of the prefix including its trailing space, so only the
                    // rest of the name is kept.
                    str = str.substring(14);
                }
                target.name = str;
                break;
            case 3:
                target.description = value;
                break;
            case 4:
                // Coordinates arrive as integer millionths of a degree: 47500000 becomes 47.5.
                target.minLatitude = Double.parseDouble(value) / 1000000.0d;
                break;
            case 5:
                target.minLongitude = Double.parseDouble(value) / 1000000.0d;
                break;
            case 6:
                target.maxLatitude = Double.parseDouble(value) / 1000000.0d;
                break;
            default:
                // Every index of 7 or more sets maxLongitude.
                target.maxLongitude = Double.parseDouble(value) / 1000000.0d;
                break;
        }
    }
}
