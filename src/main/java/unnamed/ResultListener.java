/*
 * Callback that receives a ResultData together with an integer code.
 */
package unnamed;

public interface ResultListener {
    void onResult(ResultData result, int code);
}
