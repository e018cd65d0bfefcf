/*
 * Holds a ServiceStub so it can be passed wherever a ServiceLink is expected.
 */
package app.device;

public final class ConnectionWrapper implements ServiceLink {
    public final ServiceStub service;

    public ConnectionWrapper(ServiceStub service) {
        this.service = service;
    }
}
