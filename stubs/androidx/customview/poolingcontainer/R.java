// Stand-in for the R class an app build generates for androidx.customview:customview-poolingcontainer
// 1.0.0 (RecyclerView marks itself as a pooling container through these view tags). Its values are
// the app's ids, merged from src/main/res/values/recyclerview.xml and pinned in public.xml.
package androidx.customview.poolingcontainer;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int is_pooling_container_tag = 0x7f090301;
        public static final int pooling_container_listener_holder_tag = 0x7f090302;
    }
}
