package unnamed;

/**
 * Something that holds a call's result; it adds no members.
 */
public interface ResultHolder {}
