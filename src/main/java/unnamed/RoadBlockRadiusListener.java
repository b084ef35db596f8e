/*
 * On OK, reads the radius slider, stores the value as the shared last radius, and applies it to
 * one road block through the route controller.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * OK button of the resize road block dialog: the radius chosen (20 m and more) replaces that of
 * the road block at index, and the route is recalculated.
 */
public final class RoadBlockRadiusListener implements DialogInterface.OnClickListener {
    public final ActivityContext context;
    public final RadiusSelectorView view;
    public final int index;

    public RoadBlockRadiusListener(ActivityContext context, RadiusSelectorView view, int index) {
        this.context = context;
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The slider's progress is offset by 20, so progress 0 means 20 m and progress 80 means
        // 100 m. The value goes into a static field, so it outlives this dialog.
        RadiusSelectorView.radiusMeters = view.seekBar.getProgress() + 20;
        context.routeController.setNogoRadius(index, RadiusSelectorView.radiusMeters);
    }
}
