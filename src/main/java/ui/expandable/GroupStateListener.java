/*
 * Callback told when a group is toggled, which also reports the selected group.
 */
package ui.expandable;

public interface GroupStateListener {
    void onGroupToggled(int groupPosition);

    int getSelectedGroup();
}
