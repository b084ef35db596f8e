/*
 * Observes a source and hands each new value to a SortTask that runs on the task executor's task
 * thread instead of the calling thread. The task receives this observer, through which it can
 * reach the source, mapper, result LiveData and lastValue.
 */
package unnamed;

import androidx.arch.core.util.Function;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public final class MediatorObserver implements Observer {
    public final MediatorLiveData result;
    public final Object source;
    public final Function mapper;
    public final TaskExecutor executor;
    /**
     * Public and mutable; starts as null and is not written anywhere else in this class.
     */
    public Object lastValue;

    public MediatorObserver(TaskExecutor executor, Object source, Function mapper, MediatorLiveData result) {
        this.executor = executor;
        this.source = source;
        this.mapper = mapper;
        this.result = result;
        this.lastValue = null;
    }

    @Override
    public void onChanged(Object value) {
        SortTask task = new SortTask(15, this, value);
        executor.executeOnTaskThread(task);
    }
}
