// Stand-in for the flow.frame ad framework's pool ad type (outside code no registry serves): an
// AdType under the name the pools use.
package flow.frame.ad;

public class AdPoolConfig extends AdType {
    public AdPoolConfig(int network, int style) {
        super(network, style);
    }
}
