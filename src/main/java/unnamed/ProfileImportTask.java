/*
 * Background reader for imported profile files. streams and fileNames are parallel lists, matched
 * by index, so fileNames must have at least as many entries as streams. Each file is parsed on its
 * own, so one bad file is logged and skipped without stopping the rest. The parsed profiles are
 * then handed to whatever importer the profile list currently holds.
 */
package unnamed;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.IOUtils;
import com.daltelin.profile.Profile;
import com.daltelin.profile.ProfileImporter;
import com.daltelin.profile.ProfileListView;
import com.daltelin.profile.ProfileManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

/**
 * Reads the picked profile documents (JSON, one profile each, named after the file) and hands
 * them to the pending importer of the profile list. Each stream is closed after reading.
 */
public final class ProfileImportTask implements Runnable {
    public final ProfileManager manager;
    public final List<InputStream> streams;
    public final List<String> fileNames;

    public ProfileImportTask(ProfileManager manager, List<InputStream> streams, List<String> fileNames) {
        this.manager = manager;
        this.streams = streams;
        this.fileNames = fileNames;
    }

    @Override
    public void run() {
        // Collects only profiles that parsed. With no streams it stays empty, and an empty list is
        // still passed on.
        ArrayList<Profile> parsed = new ArrayList<>();
        for (int i = 0; i < streams.size(); i++) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(streams.get(i), StandardCharsets.UTF_8));
            try {
                Profile profile = ProfileManager.readProfile(manager, reader, fileNames.get(i));
                // A null result is dropped without logging, unlike a thrown error.
                if (profile != null) parsed.add(profile);
            } catch (Exception e) {
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            } finally {
                // Closing the reader also closes the underlying stream, so each input is released
                // even when parsing fails.
                IOUtils.closeQuietly(reader);
            }
        }
        // Read only after every file is done. If no importer is set at that moment, the parsed
        // profiles are dropped.
        ProfileImporter importer = ProfileListView.sharedHolder;
        if (importer != null) importer.insertProfiles(parsed);
    }
}
