// Stand-in for the R class an app build generates for androidx.core 1.17.0: the view tag ids
// ViewCompat keys its per-view state with (the AAR ships only R.txt). Its values are the app's ids,
// merged from src/main/res/values/recyclerview.xml and pinned in public.xml.
package androidx.core;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int accessibility_action_clickable_span = 0x7f090310;
        public static final int accessibility_custom_action_0 = 0x7f090311;
        public static final int accessibility_custom_action_1 = 0x7f090312;
        public static final int accessibility_custom_action_2 = 0x7f090313;
        public static final int accessibility_custom_action_3 = 0x7f090314;
        public static final int accessibility_custom_action_4 = 0x7f090315;
        public static final int accessibility_custom_action_5 = 0x7f090316;
        public static final int accessibility_custom_action_6 = 0x7f090317;
        public static final int accessibility_custom_action_7 = 0x7f090318;
        public static final int accessibility_custom_action_8 = 0x7f090319;
        public static final int accessibility_custom_action_9 = 0x7f09031a;
        public static final int accessibility_custom_action_10 = 0x7f09031b;
        public static final int accessibility_custom_action_11 = 0x7f09031c;
        public static final int accessibility_custom_action_12 = 0x7f09031d;
        public static final int accessibility_custom_action_13 = 0x7f09031e;
        public static final int accessibility_custom_action_14 = 0x7f09031f;
        public static final int accessibility_custom_action_15 = 0x7f090320;
        public static final int accessibility_custom_action_16 = 0x7f090321;
        public static final int accessibility_custom_action_17 = 0x7f090322;
        public static final int accessibility_custom_action_18 = 0x7f090323;
        public static final int accessibility_custom_action_19 = 0x7f090324;
        public static final int accessibility_custom_action_20 = 0x7f090325;
        public static final int accessibility_custom_action_21 = 0x7f090326;
        public static final int accessibility_custom_action_22 = 0x7f090327;
        public static final int accessibility_custom_action_23 = 0x7f090328;
        public static final int accessibility_custom_action_24 = 0x7f090329;
        public static final int accessibility_custom_action_25 = 0x7f09032a;
        public static final int accessibility_custom_action_26 = 0x7f09032b;
        public static final int accessibility_custom_action_27 = 0x7f09032c;
        public static final int accessibility_custom_action_28 = 0x7f09032d;
        public static final int accessibility_custom_action_29 = 0x7f09032e;
        public static final int accessibility_custom_action_30 = 0x7f09032f;
        public static final int accessibility_custom_action_31 = 0x7f090330;
        public static final int tag_accessibility_actions = 0x7f090331;
        public static final int tag_accessibility_clickable_spans = 0x7f090332;
        public static final int tag_accessibility_heading = 0x7f090333;
        public static final int tag_accessibility_pane_title = 0x7f090334;
        public static final int tag_compat_insets_dispatch = 0x7f090335;
        public static final int tag_on_apply_window_listener = 0x7f090336;
        public static final int tag_on_receive_content_listener = 0x7f090337;
        public static final int tag_on_receive_content_mime_types = 0x7f090338;
        public static final int tag_screen_reader_focusable = 0x7f090339;
        public static final int tag_state_description = 0x7f09033a;
        public static final int tag_system_bar_state_monitor = 0x7f09033b;
        public static final int tag_transition_group = 0x7f09033c;
        public static final int tag_unhandled_key_event_manager = 0x7f09033d;
        public static final int tag_unhandled_key_listeners = 0x7f09033e;
        public static final int tag_window_insets_animation_callback = 0x7f09033f;
    }
}
