package app.model4;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Stored idcr and timestamp with a label. Only the label can be read back here.
 */
public class CounterRecord extends RealmObject {

    @PrimaryKey
    private int idcr;

    private long timestamp;

    private String label;

    public CounterRecord() {
    }

    public void setIdcr(int idcr) {
        this.idcr = idcr;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
