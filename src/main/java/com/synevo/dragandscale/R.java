package com.synevo.dragandscale;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int degreeRotation = 2130968835;
        public static final int srcDrawable = 2130969143;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int ghabz_background_ordinary = 2131230918;

        private drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820634;

        private string() {
        }
    }

    public static final class styleable {
        /**
         * Attributes of CustomImageView
         */
        public static final int[] CustomImageView = {2130968835, 2130969143};
        /**
         * Offset of {@link com.synevo.dragandscale.R.attr#degreeRotation} in the {@link #CustomImageView} array.
         */
        public static final int CustomImageView_degreeRotation = 0;
        /**
         * Offset of {@link com.synevo.dragandscale.R.attr#srcDrawable} in the {@link #CustomImageView} array.
         */
        public static final int CustomImageView_srcDrawable = 1;

        private styleable() {
        }
    }
}
