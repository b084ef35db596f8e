/*
 * Stores the text of one XML element in a parser field when the element ends, with fieldType
 * choosing the field: 0 buffer, 1 byteBuffer, 2 position, anything else input.
 */
package unnamed;

import android.sax.EndTextElementListener;

public final class XmlTextEndListener implements EndTextElementListener {
	public final int fieldType;
	public final FreizeitkarteParser target;

	public XmlTextEndListener(FreizeitkarteParser target, int fieldType) {
		this.fieldType = fieldType;
		this.target = target;
	}

	@Override
	public final void end(String body) {
		int fieldType = this.fieldType;
		FreizeitkarteParser target = this.target;
		switch (fieldType) {
			case 0 -> target.buffer = body;
			// Replace the four-digit path segment with "latest"
			case 1 -> target.byteBuffer = body.replaceAll("\\/[0-9]{4}\\/", "/latest/");
			// A body that is not a valid long throws NumberFormatException out of the listener.
			case 2 -> target.position = Long.parseLong(body);
			default -> target.input = body;
		}
	}
}
