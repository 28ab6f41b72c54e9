/*
 * Holds a role's id, name and assignable flag and renders them in toString as a JSON object string
 * that contains only the fields that are set.
 */
package logbook;

import org.json.JSONException;
import org.json.JSONObject;

public class Role {

    private String id;

    private String name;

    private Boolean assignable;

    public void setId(String id) {
        this.id = id;
    }

    public void setAssignable(Boolean assignable) {
        this.assignable = assignable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (this.id != null) {
                jsonObject.put("id", this.id);
            }
            if(this.name != null)
                jsonObject.put("name", this.name);
            if (this.assignable != null) {
                // Written under the key isAssignable rather than the field name. If a put fails,
                // the trace is printed and the JSON built so far is still returned.
                jsonObject.put("isAssignable", this.assignable);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
