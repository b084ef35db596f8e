/*
 * Static helpers that prepare a BRouterWorker before routing. They set its profile name, profile
 * path, raw-track path, profile parameters and nogo lists, either from a mode entry in
 * serviceconfig.dat or from remote profile text cached to disk. Both configuration paths call
 * readNogos, which replaces the worker's nogo lists before any filtering. The class also unzips
 * gzip payloads that follow a 3-byte prefix, and extracts user-tunable parameters from profile
 * text.
 */
package com.daltelin.rest.brouter.offline;

import ixrelio.router.OsmNodeNamed;
import ixrelio.routingapp.BRouterWorker;
import ixrelio.routingapp.CoordinateReader;
import ixrelio.routingapp.ServiceModeConfig;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.IOUtils;
import com.daltelin.core.StringUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.zip.GZIPInputStream;

import unnamed.LayoutParamsFactory;
import unnamed.UiUtils;

public final class RestBRouterUtils {

    /**
     * Private constructor, because the class holds only static helpers.
     */
    private RestBRouterUtils() {
    }

    public static String decompress(byte[] bytes) throws IOException {
        BufferedReader br = null;
        try {
            // Skip the 3-byte header
            InputStream stream = new ByteArrayInputStream(bytes);
            byte[] bom = new byte[3];
            stream.read(bom);
            // Whatever the 3-byte read consumed is discarded, and the rest of the array is read as
            // gzip-compressed UTF-8 text.
            br = new BufferedReader(new InputStreamReader(new GZIPInputStream(stream), StandardCharsets.UTF_8));

            StringBuilder sb = new StringBuilder();
            String line = br.readLine();
            // readLine strips line terminators, so the returned string is every line joined with
            // no separators.
            while (line != null) {
                sb.append(line);
                line = br.readLine();
            }
            return sb.toString();
        } finally {
            IOUtils.closeQuietly(br);
        }
    }

    /**
     * Compares the array with the file in 8 KB chunks. It returns false when the file is missing,
     * ends before the array is matched, or a chunk would run past the array's length or differs
     * byte for byte. With an empty array, any existing file counts as equal.
     */
    private static boolean fileEqual(byte[] ba, File f) throws IOException {
        if (!f.exists()) {
            return false;
        }

        int len = ba.length;
        byte[] buf = new byte[8192];
        InputStream is = null;
        try {
            is = new FileInputStream(f);
            int ofs = 0;
            for (; ; ) {
                if (ofs == len) {
                    return true;
                }
                int n = is.read(buf, 0, 8192);
                if (n <= 0) {
                    return false;
                }
                if (ofs + n > len) {
                    return false;
                }
                for (int i = 0; i < n; i++) {
                    if (ba[ofs++] != buf[i]) {
                        return false;
                    }
                }
            }

        } finally {
            if (is != null) try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Points the worker at a fixed "remote" profile and raw-track path, then stores brfData there.
     * The text is encoded with the platform default charset. A null result means success; any
     * exception, including one from readNogos, becomes an error string instead of propagating.
     */
    public static String getConfigForRemoteProfile(BRouterWorker worker, String profileBaseDir, String brfData) {
        worker.profileName = "remote";
        worker.profilePath = LayoutParamsFactory.concat(profileBaseDir, "/brouter/profiles2/remote.brf");
        worker.rawTrackPath = LayoutParamsFactory.concat(profileBaseDir, "/brouter/modes/remote_rawtrack.dat");

        byte[] ba = brfData.getBytes();
        File profile = new File(worker.profilePath);
        try {
            readNogos(worker, profileBaseDir);
            if (fileEqual(ba, profile)) {
                // Don't write if the file already has the same content
                return null;
            }

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(profile);
                fos.write(ba);
            } finally {
                if (fos != null) try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        } catch (Exception e) {
            return "error caching remote profile: " + e;
        }
    }

    public static String getConfigFromMode(BRouterWorker worker, String profileBaseDir, String mode, String choices) {

        // Only "1", "true" or "yes" selects the fast variant. Any other value, including null,
        // selects "short".
        boolean fastpartial = "1".equals(choices) || "true".equals(choices) || "yes".equals(choices);

        mode = UiUtils.appendPair(mode, "_").append(fastpartial ? "fast" : "short").toString();

        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(profileBaseDir + "/brouter/modes/serviceconfig.dat"));
            for (; ; ) {
                String line = br.readLine();
                if (line == null) {
                    break;
                }
                // The first config line whose mode matches the suffixed mode wins, and later lines
                // are not read.
                ServiceModeConfig smc = new ServiceModeConfig(line);
                if (!smc.mode.equals(mode)) {
                    continue;
                }

                worker.profileName = smc.profile;
                // The literal "noparams" in the config means the profile is used without extra
                // parameters.
                worker.profileParams = smc.params.equals("noparams") ? null : smc.params;
                worker.profilePath = profileBaseDir + "/brouter/profiles2/" + smc.profile + ".brf";
                worker.rawTrackPath = profileBaseDir + "/brouter/modes/" + mode + "_rawtrack.dat";

                // Read nogos and drop the ones vetoed by this mode
                readNogos(worker, profileBaseDir);
                ArrayList<OsmNodeNamed> filteredNogos = new ArrayList<>(worker.nogoList);
                worker.nogoList.clear();
                for (OsmNodeNamed nogo : filteredNogos) {
                    // Vetoes are matched as "ilon,ilat" strings, so a nogo is dropped only when
                    // its integer coordinates exactly match a vetoed entry.
                    if (!smc.nogoVetos.contains(nogo.ilon + "," + nogo.ilat)) {
                        worker.nogoList.add(nogo);
                    }
                }
                ArrayList<OsmNodeNamed> filteredPolys = new ArrayList<>(worker.nogoPolygonsList);
                worker.nogoPolygonsList.clear();
                for (OsmNodeNamed nogo : filteredPolys) {
                    if (!smc.nogoVetos.contains(nogo.ilon + "," + nogo.ilat)) {
                        worker.nogoPolygonsList.add(nogo);
                    }
                }
                return null;
            }
            return "no brouter service config found for mode " + mode;
        } catch (Exception e) {
            // Any exception, such as a missing serviceconfig.dat, gives this message. A file that
            // is read fully without a match gives the message above.
            return "no brouter service config found, mode " + mode;
        } finally {
            if (br != null) try {
                br.close();
            } catch (Exception ee) {
            }
        }
    }

    /**
     * Scans the profile for lines shaped like "assign avoid_motorways = false # %avoid_motorways%
     * | Avoid motorways | boolean". That example gives name "avoid_motorways" (the first and last
     * characters of the trimmed field are cut off), description "Avoid motorways", type "boolean"
     * and value "false". Empty input returns null rather than an empty list.
     */
    public static List<RoutingParam> getParamsFromProfile(String profile) throws IOException {
        if (StringUtils.isEmpty(profile)) {
            return null;
        }

        ArrayList<RoutingParam> result = new ArrayList<>();
        StringReader reader = new StringReader(profile);
        BufferedReader br = new BufferedReader(reader);
        String line;
        do {
            line = br.readLine();
            // A line needs a '#' and at least two '%' characters. Inside this do-while, continue
            // jumps to the loop test, so a null line ends the loop.
            if (line == null || !line.contains("#") || !line.contains("%") || line.lastIndexOf("%") == line.indexOf("%")) {
                continue;
            }
            String descriptionSection = line.substring(line.indexOf("#") + 1);
            String lineSection = line.substring(0, line.indexOf("#"));

            try {
                String[] descriptionSectionSplit = descriptionSection.split("\\|");
                RoutingParam param = new RoutingParam();
                param.name = descriptionSectionSplit[0].trim();
                param.name = param.name.substring(1, param.name.length() - 1);
                // These names are always dropped, even when they are marked up like the other
                // parameters.
                if (param.name.equals("turnInstructionMode")
                        || param.name.equals("correctMisplacedViaPoints")
                        || param.name.equals("correctMisplacedViaPointsDistance")
                        || param.name.equals("add_beeline")
                        || param.name.equals("processUnusedTags")) {
                    continue;
                }

                param.description = descriptionSectionSplit[1].trim();
                param.type = descriptionSectionSplit[2].trim();

                String[] lineSectionSplit = lineSection.trim().split(" +");
                // The param is kept only if the second token before '#' is its name. The value is
                // set only for "assign" lines, taking the token after an optional "=".
                if (lineSectionSplit[1].equals(param.name)) {
                    if (lineSectionSplit[0].equals("assign")) {
                        if (lineSectionSplit[2].equals("=")) {
                            param.value = lineSectionSplit[3];
                        } else {
                            param.value = lineSectionSplit[2];
                        }
                    }

                    result.add(param);
                }
            } catch (Exception e) {
                // A malformed line, such as one with fewer than three '|' fields or too few
                // tokens, is logged and skipped so the remaining lines still parse.
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            }
        } while (line != null);
        return result;
    }

    public static void readNogos(BRouterWorker worker, String profileBaseDir) throws IOException {
        // Both worker lists are replaced. Nogo points are copied from the reader, and the polygon
        // list always starts out empty.
        CoordinateReader cor = CoordinateReader.obtainValidReader(profileBaseDir, true);
        worker.nogoList = new ArrayList<>(cor.nogopoints);
        worker.nogoPolygonsList = new ArrayList<>();
    }
}
