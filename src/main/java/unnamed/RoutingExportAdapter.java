/*
 * On an export request, builds a default document name and opens the document-create picker with
 * it under the RoutingDocumentCreate request code.
 */
package unnamed;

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

public final class RoutingExportAdapter extends RoutingAdapter {

    public final MenuActionListener host;

    public RoutingExportAdapter(final MenuActionListener host) {
        this.host = host;
    }

    @Override
    public void onExport(final String fileName, final Extension extension) {
        final DateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT);
        final MoreMenuListener activity = host.moreMenu;
        // With a non-empty fileName its base name is kept; otherwise the name is the localized
        // route label, an underscore and the current local time as yyyyMMdd_HHmmss.
        final String defaultName = !StringUtils.isEmpty(fileName) ? FileUtils.getBaseName(fileName) : activity.activity.baseManager.resourceProxy.getString(BaseProxy.string.route) + "_" + format.format(new Date());
        // The extension's enum name becomes the suffix, and the ordinal of the request code lets
        // the picker's result be matched to this request.
        ContextUtils.startDocumentCreatePicker(activity.activity, RequestCode.RoutingDocumentCreate.ordinal(), defaultName + "." + extension.name());
    }

}
