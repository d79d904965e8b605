package backend;

/**
 * An error reply: HTTP status plus a body {"code", "message"}, the shape the app's
 * ErrorNetwork.parseErrornetwork reads.
 */
public class ErrorApi extends RuntimeException {

    final int status;
    final String code;

    public ErrorApi(int status, String code, String message) {
        super(message);
        this.status = status;
        this.code = code;
    }

    public ErrorApi(int status, String message) {
        this(status, String.valueOf(status), message);
    }
}
