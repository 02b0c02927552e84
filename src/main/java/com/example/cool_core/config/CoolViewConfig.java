package com.example.cool_core.config;

/**
 * App-wide view settings: the layout used as the screens' top bar.
 */
public class CoolViewConfig {
    private static final CoolViewConfig INSTANCE = new CoolViewConfig();
    private int topBarLayout;

    public static CoolViewConfig getInstance() {
        return INSTANCE;
    }

    public void setTopBarLayout(int topBarLayout) {
        this.topBarLayout = topBarLayout;
    }
}
