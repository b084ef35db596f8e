/*
 * Opens the system create-document picker when routing reports an export, with the result returned
 * under the RoutingDocumentCreate request code.
 */
package unnamed;

import android.app.Activity;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.FileUtils;
import com.daltelin.core.RequestCode;
import com.daltelin.core.StringUtils;
import com.daltelin.routing.RoutingAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Export adapter.
 */
public final class RouteExportAdapter extends RoutingAdapter {
    public final RoadMenuClickListener routeController;

    public RouteExportAdapter(RoadMenuClickListener routeController) {
        this.routeController = routeController;
    }

    @Override
    public final void onExport(String source, Extension format) {
        DateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT);
        // Suggested name: the source's base name when source is non-empty, otherwise the localized
        // route label, an underscore and a yyyyMMdd_HHmmss timestamp; the format's name is
        // appended as the extension either way.
        ContextUtils.startDocumentCreatePicker((Activity) routeController.host.state.activityRef.get(), RequestCode.RoutingDocumentCreate.ordinal(), (!StringUtils.isEmpty(source) ? FileUtils.getBaseName(source) : routeController.host.state.resourceProxy.getString(BaseProxy.string.route) + "_" + sdf.format(new Date())) + "." + format.name());
    }
}
