/*
 * Returns a new SimpleValue on each get call, built with 0 for kinds 0 and 1 and with 1 for every
 * other kind.
 */
package unnamed;

public final class ObjectFactory
        implements ValueSupplier {
    public final int kind;

    public ObjectFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 4: {
                return new SimpleValue(1);
            }
            case 3: {
                return new SimpleValue(1);
            }
            case 2: {
                return new SimpleValue(1);
            }
            case 1: {
                return new SimpleValue(0);
            }
            case 0: {
                return new SimpleValue(0);
            }
        }
        // Kinds outside 0 to 4, negatives included, get the same value as kinds 2 to 4.
        return new SimpleValue(1);
    }
}
