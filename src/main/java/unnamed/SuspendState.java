package unnamed;

/**
 * State a suspended body keeps across a resume.
 */
public interface SuspendState {}
