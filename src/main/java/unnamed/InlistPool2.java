/*
 * Pool of reusable render items whose type is fixed by mode: 0 makes PooledItemArray, 1 makes
 * SymbolItem, and any other value makes TextItem. createItem builds new items. clearItem resets
 * the fields listed for that mode before reuse and returns true in every mode. The cast in
 * clearItem requires every returned item to be of the type that mode creates.
 */
package unnamed;

import java.util.Arrays;

import org.oscim.renderer.bucket.SymbolItem;
import org.oscim.renderer.bucket.TextItem;
import org.oscim.utils.pool.Inlist;
import org.oscim.utils.pool.SyncPool;

public final class InlistPool2 extends SyncPool {
    public final int mode;

    public InlistPool2(final int poolLimit, int mode) {
        super(poolLimit);
        this.mode = mode;
    }

    @Override
    public Inlist createItem() {
        return switch (this.mode) {
            case 0 ->
                new PooledItemArray();
            case 1 ->
                new SymbolItem();
            default ->
                new TextItem();
        };
    }

    @Override
    public boolean clearItem(Inlist item) {
        switch(this.mode){
            case 0 -> {
                PooledItemArray arg = (PooledItemArray) item;
                // Skips the fill when size is already 0. Otherwise it nulls every slot so a pooled
                // array holds no references to earlier contents.
                if(arg.size != 0){
                    arg.size = 0;
                    Arrays.fill(arg.items, null);
                }
            }
            case 1 -> {
                SymbolItem arg = (SymbolItem) item;
                arg.bitmap = null;
                arg.texRegion = null;
                arg.offset = null;
                // Rotation goes back to 0 so a reused symbol doesn't inherit the previous
                // rotation.
                arg.rotation = 0f;
            }
            default -> {
                TextItem arg = (TextItem) item;
                arg.label = null;
                arg.text = null;
            }
        }
        return true;
    }

}
