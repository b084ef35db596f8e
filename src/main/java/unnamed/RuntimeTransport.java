/*
 * Transport that wraps each event in a send request carrying the context, transport name,
 * transformer and encoding fixed at construction, and hands that request to the TransportRuntime.
 * send adds no callback of its own and delegates to schedule, so both paths build the request the
 * same way.
 */
package unnamed;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;

public final class RuntimeTransport implements Transport {
    public final TransportContext context;
    public final String transportName;
    public final Encoding encoding;
    public final Transformer transformer;
    public final TransportRuntime runtime;


    public RuntimeTransport(TransportContext transportContext, String transportName, Encoding encoding, Transformer transformer, TransportRuntime transportRuntime) {
        this.context = transportContext;
        this.transportName = transportName;
        this.encoding = encoding;
        this.transformer = transformer;
        this.runtime = transportRuntime;
    }

    @Override
    public final void schedule(Event event, TransportScheduleCallback transportScheduleCallback) {
        // A new builder is made for every event, so requests share no state; only the event
        // differs between requests from one transport.
        SendRequestBuilder builder = new SendRequestBuilder();
        builder.setTransportContext(this.context);
        builder.setEvent(event);
        builder.setTransportName(this.transportName);
        builder.setTransformer(this.transformer);
        builder.setEncoding(this.encoding);
        this.runtime.send(builder.build(), transportScheduleCallback);
    }

    @Override
    public final void send(Event event) {
        // The result of a plain send goes to a DispatchAdapter built with the constant 24 rather
        // than to the caller.
        this.schedule(event, new DispatchAdapter(24));
    }
}
