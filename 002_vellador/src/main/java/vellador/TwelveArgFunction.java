package vellador;

/**
 * Marker type with twelve argument types and a result type; it declares no methods.
 */
public interface TwelveArgFunction<A1, A2, A3, A4, A5, A6, A7, A8, A9, A10, A11, A12, R> {}
