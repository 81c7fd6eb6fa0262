package quest.mindreader.mindreader;

public final class R {

    public static final class color {
        public static int launch_bg = 2131034179;
        private color() {
        }
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131165306;
        public static int launch_background = 2131165308;
        public static int launch_logo = 2131165309;
        public static int launch_splash_icon = 2131165310;
        public static int launch_splash_transparent = 2131165311;
        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131492864;
        public static int ic_launcher_foreground = 2131492865;
        public static int ic_launcher_round = 2131492866;
        private mipmap() {
        }
    }

    public static final class style {
        public static int LaunchTheme = 2131689634;
        public static int NormalTheme = 2131689635;
        private style() {
        }
    }

    public static final class xml {
        public static int network_security_config = 2131820548;
        private xml() {
        }
    }

    private R() {
    }
}
