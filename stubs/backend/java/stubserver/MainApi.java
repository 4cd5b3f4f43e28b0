/*
 * Part of the backend stand-in (see BackendStandIn): the main API under /mobile-api/.
 */
package stubserver;

class MainApi {
    private final BackendStandIn backend;

    MainApi(BackendStandIn backend) {
        this.backend = backend;
    }

    void register() {
    }
}
