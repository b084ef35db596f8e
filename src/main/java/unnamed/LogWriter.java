/*
 * A Writer that gathers characters into a line buffer and sends each completed line to Android's
 * debug log under the FragmentManager tag. Newline characters end a line and are not logged
 * themselves.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

public final class LogWriter extends Writer {
    public final StringBuilder buffer;
    public final String tag;
    
    public LogWriter() {
        tag = "FragmentManager";
        this.buffer = new StringBuilder(128);
    }
    
    public final void flushLine() {
        StringBuilder buffer = this.buffer;
        // An empty buffer is skipped, so blank lines and repeated flushes log nothing.
        if (buffer.length() > 0) {
            Log.d(tag, buffer.toString());
            buffer.delete(0, buffer.length());
        }
    }
    
    @Override
    public final void close() {
        this.flushLine();
    }
    
    @Override
    public final void flush() {
        // flush and close both log a partial line that has no trailing newline.
        this.flushLine();
    }
    
    @Override
    public final void write(char[] cbuf, int off, int len) {
        for (int i = 0; i < len; i++) {
            char ch = cbuf[off + i];
            if (ch == '\n') {
                this.flushLine();
            } else {
                this.buffer.append(ch);
            }
        }
    }
}
