package h5.sgs.platform.libwechat;

public final class R {
    public static final class drawable {
		public static final int icon=0x7f06006d;
		
		private drawable() {
		}
    }
    public static final class string {
        public static final int app_name=0x7f0c0029;

        private string() {
        }
    }

    // No public constructor on purpose.
    private R() {
    }
}
