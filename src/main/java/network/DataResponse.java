/*
 * A generic holder whose field receives the value under the JSON key "data" when Gson parses a
 * response into it.
 */
package network;

public class DataResponse<T> {

    public T data;
}
