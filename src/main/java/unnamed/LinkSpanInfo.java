package unnamed;

import android.text.style.URLSpan;

//Holds a link span with its text and position
public final class LinkSpanInfo {
    /**
     * All fields start as 0 or null until a caller fills them in.
     */
    public int start, end;
    public URLSpan span;
    public String text;

    public LinkSpanInfo () {
        super();
    }
}
