// Stand-in for the channel SDK's configuration; it keeps what the SDK stand-in is set up with.
package cn.m4399.operate;

import android.content.Context;

public class OperateCenterConfig {
    public String gameKey;
    public int orientation;
    public PopLogoStyle popLogoStyle;

    public enum PopLogoStyle { POPLOGOSTYLE_ONE, POPLOGOSTYLE_TWO, POPLOGOSTYLE_THREE, POPLOGOSTYLE_FOUR }

    public enum PopWinPosition { POS_LEFT }

    public static class Builder {
        private final OperateCenterConfig config = new OperateCenterConfig();

        public Builder(Context context) {
        }

        public Builder setDebugEnabled(boolean debug) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            config.orientation = orientation;
            return this;
        }

        public Builder setPopLogoStyle(PopLogoStyle style) {
            config.popLogoStyle = style;
            return this;
        }

        public Builder setPopWinPosition(PopWinPosition position) {
            return this;
        }

        public Builder setSupportExcess(boolean supportExcess) {
            return this;
        }

        public Builder setGameKey(String gameKey) {
            config.gameKey = gameKey;
            return this;
        }

        public OperateCenterConfig build() {
            return config;
        }
    }
}
