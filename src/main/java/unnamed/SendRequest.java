/*
 * A value object that bundles the five parts of a transport send: context, transport name, event,
 * transformer and encoding. equals and hashCode both cover all five fields, so requests with equal
 * parts match as map or set keys.
 */
package unnamed;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.runtime.TransportContext;

public final class SendRequest extends SendRequest2 {
    public final Event event;
    public final Transformer transformer;
    public final TransportContext transportContext;
    public final String transportName;
    public final Encoding encoding;

    /**
     * There are no null checks, yet equals and hashCode call methods on every field, so each
     * argument must be non-null.
     */
    public SendRequest(TransportContext transportContext, String str, Event event, Transformer transformer, Encoding encoding) {
        this.transportContext = transportContext;
        this.transportName = str;
        this.event = event;
        this.transformer = transformer;
        this.encoding = encoding;
    }

    @Override // unnamed.SendRequest2
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SendRequest2) {
            SendRequest sendRequest = (SendRequest) ((SendRequest2) obj);
            return this.transportContext.equals(sendRequest.transportContext) && this.transportName.equals(sendRequest.transportName) && this.event.equals(sendRequest.event) && this.transformer.equals(sendRequest.transformer) && this.encoding.equals(sendRequest.encoding);
        }
        return false;
    }

    @Override // unnamed.SendRequest2
    public final int hashCode() {
        // Each field's hash is XORed into an accumulator that is multiplied by 1000003 between
        // steps. With P = 1000003 and field hashes h1..h5, this gives
        // ((((h1^P)*P^h2)*P^h3)*P^h4)*P^h5, with int overflow wrapping silently.
        return ((((((((this.transportContext.hashCode() ^ 1000003) * 1000003) ^ this.transportName.hashCode()) * 1000003) ^ this.event.hashCode()) * 1000003) ^ this.transformer.hashCode()) * 1000003) ^ this.encoding.hashCode();
    }

    @Override
    public final String toString() {
        return "SendRequest{transportContext=" + this.transportContext + ", transportName=" + this.transportName + ", event=" + this.event + ", transformer=" + this.transformer + ", encoding=" + this.encoding + "}";
    }
}
