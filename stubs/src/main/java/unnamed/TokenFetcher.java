// Stand-in for Firebase's token request (its token server can't be reached here): the request
// completes with the installation id the token is asked for.
package unnamed;

import java.io.IOException;

/**
 * Asks for a messaging token for the app installation.
 */
public final class TokenFetcher {
    public final Object installations;

    public TokenFetcher(InstallationsStore installations) {
        this.installations = installations;
    }

    /**
     * A new token request. No token server is reachable here, so the request's task completes
     * with the installation id the token is asked for; a cleared file gives a new id.
     */
    public final Object requestToken() {
        TaskResultSource source = new TaskResultSource();
        try {
            source.setResult(((InstallationsStore) this.installations).getId());
        } catch (IOException e) {
            source.setFailure(e);
        }
        return source.task;
    }
}
