/*
 * Part of the backend stand-in (see BackendStandIn): the news API under /api/ and its socket.io events.
 */
package stubserver;

class NewsApi {
    private final BackendStandIn backend;

    NewsApi(BackendStandIn backend) {
        this.backend = backend;
    }

    void register() {
    }
}
