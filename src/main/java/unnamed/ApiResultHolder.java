/*
 * One class plays two roles, told apart by the constructor that built it. A holder has the map and
 * null links. A listener has no map and points at its holder and its source.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * As a holder it keeps the pending task sources; as new ApiResultHolder(holder, source) it is the
 * listener that drops source from holder's map once the task completes.
 */
public final class ApiResultHolder implements CompletionListener {
    public final Object pendingTasks;
    public final ApiResultHolder holder;
    public final TaskResultSource source;

    public ApiResultHolder() {
        // Listeners remove their sources through this map, and the synchronized wrapper serialises
        // those removals with other access.
        this.pendingTasks = Collections.synchronizedMap(new HashMap());
        this.holder = null;
        this.source = null;
    }

    public ApiResultHolder(ApiResultHolder holder, TaskResultSource source) {
        this.pendingTasks = null;
        this.holder = holder;
        this.source = source;
    }

    @Override
    public void onComplete(PendingTask task) {
        ((Map) this.holder.pendingTasks).remove(this.source);
    }
}
