/*
 * Holds an object's JSON text, which GsonUtils reads through getJson and writes through setJson.
 */
package app.json6;

public interface JsonHolder<T> {
    void setJson(String json);
    String getJson();
}
