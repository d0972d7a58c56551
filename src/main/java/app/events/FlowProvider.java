/*
 * Exposes an event stream that callers can read through getFlow.
 */
package app.events;

import app.flow.EventStream;

public interface FlowProvider {
    EventStream getFlow();
}
