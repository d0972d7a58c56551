/*
 * Click action that passes the stored facility's uuid to onSelect. Both switch paths do the same,
 * so the branch value does not change the result.
 */
package app.ui2;

import app.data.FacilityLocation;

public final class ItemSelectAction implements O5.a_2 {
    public final int branch;
    public final O5.c_2 onSelect;
    public final FacilityLocation item;


    public ItemSelectAction(O5.c_2 onSelect, FacilityLocation item, int branch) {
        this.branch = branch;
        this.onSelect = onSelect;
        this.item = item;
    }

    @Override
    public final Object a() {
        switch (this.branch) {
            case 0:
                this.onSelect.invoke(this.item.getUuid());
                return kotlin.Unit.INSTANCE;
            default:
                this.onSelect.invoke(this.item.getUuid());
                return kotlin.Unit.INSTANCE;
        }
    }

}
