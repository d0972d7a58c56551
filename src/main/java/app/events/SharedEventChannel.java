/*
 * Wraps one mutable event stream: getFlow hands it out for reading, and callers push events into
 * it either by a suspending emit or by a non-suspending offer.
 */
package app.events;

import app.channel.OverflowPolicy;
import app.core.UnitValue;
import app.coroutines.SuspendMarker;
import app.flow.EventStream;
import app.flow.MutableEventStream;
import app.flow.MutableStateFlowFactory;
import app.suspend.SuspendContinuation;

public final class SharedEventChannel implements FlowProvider {
    public final MutableEventStream events =
            MutableStateFlowFactory.create(16, 1,
                    OverflowPolicy.DROP_OLDEST);

    @Override public final EventStream getFlow() { return events; }

    public final Object emitEvent(AppEvent evt, SuspendContinuation cont) {
        Object r = events.emit(evt, cont);
        // A suspended emit passes the suspension marker back so the caller suspends too; any other
        // result becomes the unit value.
        return (r == SuspendMarker.COROUTINE_SUSPENDED) ? r : UnitValue.VALUE;
    }

    public final void offerEvent(AppEvent evt) { events.tryOffer(evt); }
}
