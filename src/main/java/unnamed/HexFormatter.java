/*
 * Turns a Byte into two lowercase hex digits: -1 gives ff and 10 gives 0a.
 */
package unnamed;

public final class HexFormatter implements Transformer {
    public final int kind;

    public HexFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object input) {
        return String.format("%02x", (Byte) input);
    }
}
