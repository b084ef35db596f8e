/*
 * Imports shared files: it collects the URIs an Intent carries, opens a stream and looks up a file
 * name for each through the ProfileManager in host, and hands both lists to a ProfileImportTask on
 * a new thread. URIs that fail are logged and skipped, and a toast appears only when no stream
 * opened at all.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.UriUtils;
import com.daltelin.profile.ProfileListView;
import com.daltelin.profile.ProfileManager;

import java.util.ArrayList;
import java.util.logging.Level;

public final class IntentUriProcessor implements Runnable {
   public final TaggedWrapper host;
   public final Intent intent;

   public IntentUriProcessor(TaggedWrapper host, Intent intent) {
      this.host = host;
      this.intent = intent;
   }

   public final void run() {
      Uri[] uris;
      // A single data URI takes priority; the clip data is read only when there is none.
      if (this.intent.getData() != null) {
         uris = new Uri[]{this.intent.getData()};
      } else {
         int count = this.intent.getClipData().getItemCount();
         uris = new Uri[count];

         for(int index = 0; index < count; ++index) {
            uris[index] = this.intent.getClipData().getItemAt(index).getUri();
         }
      }

      ArrayList streams = new ArrayList(uris.length);
      ArrayList fileNames = new ArrayList(uris.length);
      int length = uris.length;

      for(int index = 0; index < length; ++index) {
         Uri uri = uris[index];

         // The stream is added before the name lookup, so a lookup that throws leaves streams one
         // longer than fileNames, and the size check below then starts no import.
         try {
            streams.add(((Activity)((ProfileManager)this.host.value).activityRef.get()).getContentResolver().openInputStream(uri));
            fileNames.add(UriUtils.getFileNameFromUri((Context)((ProfileManager)this.host.value).activityRef.get(), uri));
         } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
         }
      }

      // An empty list means every URI failed or the clip data had no items.
      if (streams.isEmpty()) {
         CoreUtils.showToast((Activity)((ProfileManager)this.host.value).activityRef.get(), ((ProfileManager)this.host.value).resourceProxy.getString(BaseProxy.string.file_invalid));
      } else {
         try {
            ProfileManager manager = (ProfileManager)this.host.value;
            // The import thread starts only when ProfileListView.sharedHolder is set and the two lists pair up. Otherwise
            // nothing happens, and no toast is shown.
            if (ProfileListView.sharedHolder != null && !streams.isEmpty() && !fileNames.isEmpty() && streams.size() == fileNames.size()) {
               new Thread(new ProfileImportTask(manager, streams, fileNames)).start();
            }
         } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
         }

      }
   }
}
