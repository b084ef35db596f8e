/*
 * Groups the Dagger providers and generated factories that the datatransport runtime's scheduling
 * uses. These cover context, event store, clock, worker, scheduler, schema manager, work
 * scheduler, default scheduler, work initializer and uploader. The class declares no methods, so
 * its fields are read and assigned directly.
 */
package unnamed;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler_Factory;
import com.google.android.datatransport.runtime.scheduling.SchedulingModule_WorkSchedulerFactory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader_Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer_Factory;
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager_Factory;

import javax.inject.Provider;

public final class SchedulerComponent {

    public Factory creationFactory;
    /**
     * The raw Provider type means get() on these fields returns Object, and callers must cast the
     * result.
     */
    public Provider contextProvider;
    public Provider eventStoreProvider;
    public Provider clockProvider;
    public Provider workerProvider;
    public Provider schedulerProvider;
    public SchemaManager_Factory schemaManagerFactory;
    public SchedulingModule_WorkSchedulerFactory workSchedulerFactory;
    public DefaultScheduler_Factory defaultSchedulerFactory;
    public WorkInitializer_Factory workInitializerFactory;
    public Uploader_Factory uploaderFactory;
}
