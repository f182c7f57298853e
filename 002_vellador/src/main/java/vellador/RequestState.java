package vellador;

/**
 * State of one cached request in RequestCache.requestStates: 3 while a fetch runs, 1 once it was
 * answered, 2 after a failure; timestamp is when the fetch started, in ms.
 */
public final class RequestState {
    public long timestamp;
    public int state;
}
