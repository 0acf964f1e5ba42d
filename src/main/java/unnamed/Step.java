package unnamed;

/**
 * The next step a suspended worker keeps across a resume.
 */
public interface Step {}
