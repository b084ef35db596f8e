/*
 * Routing adapter that overrides only the export hook. It builds a suggested file name and hands
 * it to the system create-document picker; the result comes back to the activity under the
 * RoutingDocumentCreate request code.
 */
package unnamed;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.FileUtils;
import com.daltelin.core.RequestCode;
import com.daltelin.core.StringUtils;
import com.daltelin.cruiser.MainActivity;
import com.daltelin.routing.RoutingAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Export chosen in the routing list menu: opens the document picker for the route file, named
 * after the source file or "route_yyyyMMdd_HHmmss", with the chosen format's extension.
 */
public final class ExportCallback extends RoutingAdapter {
    public final DialogMenuClickListener host;

    public ExportCallback(DialogMenuClickListener host) {
        this.host = host;
    }

    @Override
    public void onExport(String fileName, Extension extension) {
        MainActivity activity = host.activity;
        // A given file name keeps only its base name, e.g. trip.gpx gives trip; with no name the
        // localized route word, an underscore and a yyyyMMdd_HHmmss timestamp are used.
        // Locale.ROOT keeps the timestamp digits ASCII whatever the device language.
        String name = !StringUtils.isEmpty(fileName) ? FileUtils.getBaseName(fileName)
                : activity.baseManager.resourceProxy.getString(BaseProxy.string.route) + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date());
        // The extension constant's name is used as it is, so its spelling and case become the
        // suggested suffix.
        ContextUtils.startDocumentCreatePicker(activity, RequestCode.RoutingDocumentCreate.ordinal(), name + "." + extension.name());
    }
}
