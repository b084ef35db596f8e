// The R class of androidx.work (work-runtime), which the Android build generates for each library
// from its R.txt; this build compiles only the app's R, so it is written here. Its ids are the app's
// (the library's bools are merged into src/main/res/values/bools.xml), as in a merged build.
package androidx.work;

public final class R {
    public static final class bool {
        public static int enable_system_alarm_service_default = com.daltelin.cruiser.R.bool.enable_system_alarm_service_default;
        public static int enable_system_foreground_service_default = com.daltelin.cruiser.R.bool.enable_system_foreground_service_default;
        public static int enable_system_job_service_default = com.daltelin.cruiser.R.bool.enable_system_job_service_default;
        public static int workmanager_test_configuration = com.daltelin.cruiser.R.bool.workmanager_test_configuration;
    }
}
