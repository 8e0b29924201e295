package androidx.test.espresso.core;

public final class R {

    public static final class id {
        public static final int view_tree_lifecycle_owner = 2131362701;

        private id() {
        }
    }

    private R() {
    }

    public static final class style {
        public static final int WhiteBackgroundDialogTheme = 2132018019;
        public static final int WhiteBackgroundTheme = 2132018020;

        private style() {
        }
    }
}
