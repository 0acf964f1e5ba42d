// Stand-in for the Flutter engine's BinaryMessenger. It holds the handler registered for each
// channel and the calls sent to the Dart side; the host's part (a test, the example) plays Dart:
// it delivers a call with deliver() and reads the recorded Reply.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BinaryMessenger {
    public final Map handlers = new HashMap();
    public final List sent = new ArrayList();

    public final Reply deliver(String channel, String method, Map arguments) {
        Reply reply = new Reply();
        CallHandler handler = (CallHandler) this.handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        }
        return reply;
    }

    /** The answer that reaches the Dart side. */
    public static final class Reply implements MethodResult {
        public volatile boolean answered;
        public Object result;
        public String errorCode;
        public String errorMessage;
        public boolean notImplemented;

        /**
         * A second answer overwrites the first here, whereas Flutter's reply throws
         * IllegalStateException once a reply has been submitted.
         */
        @Override
        public void success(Object result) {
            this.result = result;
            this.answered = true;
        }

        @Override
        public void error(String code, String message, Object details) {
            this.errorCode = code;
            this.errorMessage = message;
            this.answered = true;
        }

        @Override
        public void notImplemented() {
            this.notImplemented = true;
            this.answered = true;
        }

        @Override
        public String toString() {
            return this.errorCode != null ? "error " + this.errorCode + ": " + this.errorMessage
                    : this.notImplemented ? "not implemented" : String.valueOf(this.result);
        }
    }
}
