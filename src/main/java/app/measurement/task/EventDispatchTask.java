/*
 * Holds an event's name, origin, value and timestamp, fixed at construction. When run, it passes
 * them unchanged to the owner's dispatch, so the call can be queued as a Runnable.
 */
package app.measurement.task;

public final class EventDispatchTask implements Runnable {

  public final EventSink owner;
  public final String eventName;
  public final String origin;
  public final Object value;
  public final long timestamp;

  public EventDispatchTask(EventSink owner, String eventName, String origin, Object value, long timestamp) {
    this.owner = owner;
    this.eventName = eventName;
    this.origin = origin;
    this.value = value;
    this.timestamp = timestamp;
  }

  @Override
  public final void run() {
    owner.dispatch(eventName, origin, value, timestamp);
  }

}
