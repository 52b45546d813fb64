// Stand-in for the flow.frame ad framework's ad type (outside code no registry serves): an ad
// network (62 GDT, 64 Pangle, 69 Kuaishou, 70 Pangle mediation) and its ad style.
package flow.frame.ad;

public class AdType {
    public final int network;
    public final int style;

    public AdType(int network, int style) {
        this.network = network;
        this.style = style;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AdType && ((AdType) o).network == network && ((AdType) o).style == style;
    }

    @Override
    public int hashCode() {
        return network * 31 + style;
    }

    @Override
    public String toString() {
        return network + "/" + style;
    }
}
