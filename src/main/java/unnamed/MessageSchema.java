package unnamed;

import com.google.android.gms.internal.play_billing.zzgp;

/**
 * A schema for the fields of a message.
 */
public interface MessageSchema {

	/**
	 * Are all the required fields for this message set.
	 */
	boolean isInitialized(Object message);

	/**
	 * Creates a new message with all the default values for the type.
	 */
	Object newInstance();

	/**
	 * Is <code>message</code> equal to <code>other</code>.
	 */
	boolean equalsMessage(zzgp message, zzgp other);

	/**
	 * The hash code for this message.
	 */
	int computeHashCode(zzgp message);

	/**
	 * Merges the fields from <code>other</code> into <code>destMessage</code>.
	 */
	void mergeMessage(Object destMessage, Object other);

	/**
	 * Writes all the fields of the message to the given writer.
	 */
	void writeTo(Object message, com.google.android.gms.internal.play_billing.l writer);

	/**
	 * Parses a message from a buffer.
	 */
	void parseFrom(Object message, byte[] data, int position, int limit, ParseContext extensions);

	/**
	 * Makes all the fields of the message immutable.
	 */
	void makeImmutable(Object message);

	/**
	 * Computes the length of the serialized message in bytes.
	 */
	int getSerializedSize(zzgp message);
}
