// Stand-in backend (the app's server can't be had): one group of endpoints.
package com.velnoren.stubbackend;

/**
 * A part's endpoints: register adds its handlers (and sign-in extras) to the backend. Each part
 * is listed once in Parts.ALL.
 */
public interface Part {
    void register(StubBackend backend);
}
