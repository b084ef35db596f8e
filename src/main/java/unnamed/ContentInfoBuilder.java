/*
 * A builder contract for ContentInfoCompat. The setters supply source, clip, flags, link URI and
 * extras, and build then produces the result.
 */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

public interface ContentInfoBuilder {
	void setSource(int source);
	
	void setClip(ClipData clip);
	
	void setFlags(int flags);
	
	void setLinkUri(Uri linkUri);
	
	void setExtras(Bundle extras);
	
	ContentInfoCompat build();
}
