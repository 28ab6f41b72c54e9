/*
 * Pairs a staff id with a list of roles and renders both as a JSON object string, leaving out any
 * field that is null.
 */
package logbook;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaffRoles {

    private String staffId;

    private ArrayList<Role> roles;

    public void setRoles(ArrayList<Role> roles) {
        this.roles = roles;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (this.staffId != null) {
                jsonObject.put("staffId", this.staffId);
            }

            if (this.roles != null) {
                JSONArray jsonArray = new JSONArray();
                for ( Role entry : this.roles) {
                    // Each role goes in as the string its toString returns, so the roles array
                    // holds JSON text strings rather than nested objects. An empty list still
                    // yields an empty array.
                    jsonArray.put(entry.toString());
                }
                jsonObject.put("roles", jsonArray);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
