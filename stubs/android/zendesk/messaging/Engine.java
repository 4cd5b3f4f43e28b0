// Stand-in for the Zendesk messaging SDK's Engine type; this is not the Zendesk SDK.
package zendesk.messaging;

public interface Engine {
}
